/*
 * Maps Unicode supplementary code points, 65536 through 1114111, onto zero-based offsets and back.
 * isInRange, toOffset and wrapIntoRange share the 65536 base, and getRangeLength reports the
 * 1048576 slots between it and the Unicode limit. Each method also checks and may overwrite the
 * shared static state fields, which never changes any returned value.
 */
package com.tortazo.dalsalio.tmxbhs;

public final class CodePointRange extends CharRangeBase {
    /**
     * One past the largest Unicode code point, 0x10FFFF.
     */
    private static final int MAX_CODE_POINT = 1114112;
    private static final int PLANE_SIZE = 1048576;
    private static final int SUPPLEMENTARY_MIN = 65536;
    public static int checkState;
    public static int stateOne = 1;
    public static int stateTwo = 69;
    public static int modulus = 2;

    public static int getOne() {
        return 1;
    }

    public static int getSixteen() {
        return 16;
    }

    public static int getTwo() {
        return 2;
    }

    public static int getZero() {
        return 0;
    }

    /**
     * Returns false for values below 65536 or at 1114112 and above; only the too-large branch
     * touches the state fields.
     */
    @Override
    public boolean isInRange(int codePoint) {
        boolean result = false;
        if (codePoint < 65536) {
            return false;
        }
        if (codePoint < 1114112) {
            result = true;
        } else {
            int state = stateTwo;
            int one = stateOne;
            int mod = modulus;
            // With the starting values (69 + 1) * 69 % 2 is 0, matching the initial checkState of
            // 0, so no reset happens.
            int computed = (state + one) * state % mod;
            if ((one + state) * state % mod != checkState) {
                stateTwo = getSixteen();
                checkState = getSixteen();
            }
            if (computed != checkState) {
                stateTwo = getSixteen();
                checkState = 11;
            }
        }
        return result;
    }

    @Override
    public int getRangeLength() {
        int state = stateTwo;
        if (state * (getOne() + state) % modulus != 0) {
            stateTwo = 97;
            modulus = getSixteen();
        }
        return 1048576;
    }

    @Override
    public int toOffset(int codePoint) {
        int state = stateTwo;
        if (state * (stateOne + state) % modulus != 0) {
            stateTwo = 36;
            checkState = getSixteen();
        }
        int updatedState = stateTwo;
        if ((stateOne + updatedState) * updatedState % modulus != checkState) {
            stateTwo = 72;
            checkState = 57;
        }
        // There is no bounds check, so 65536 maps to 0 and a BMP value gives a negative offset.
        return codePoint - 65536;
    }

    @Override
    public int wrapIntoRange(int codePoint) {
        // Java's % keeps the dividend's sign, so negatives are shifted up: -1 becomes 1048575,
        // then 1114111.
        int result = codePoint % 1048576;
        if (result < 0) {
            result += 1048576;
            int state = stateTwo;
            if ((stateOne + state) * state % modulus != getZero()) {
                stateTwo = 26;
                checkState = 16;
            }
        }
        return result + 65536;
    }
}
