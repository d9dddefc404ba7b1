/*
 * Maps ints into a code space where 0 stays 0 and every other residue modulo 1921 is shifted up by
 * 127, so encoded values fall in 128..2047. decodeValue only removes the shift and so returns the
 * residue, not the original input. isValid accepts exactly 0 and 128..2047, the values encodeValue
 * can produce, and getWidth reports the count of residues.
 */
package com.landalio;

public final class ExtendedCodec extends CharCodec {

    private static final int SHIFT = 127;
    private static final int LIMIT_HIGH = 2048;
    private static final int MODULUS = 1921;
    public static int stateD = 76 - 13, modulusC = 2, guardC, unitC = 1;

    public static int constantEight() {
        return (8);
    }

    public static int constantZero() {
        return 0;
    }

    @Override
    public int encodeValue(int value) {
        // Java's remainder keeps the sign of the dividend, so -5 stays -5 here instead of becoming
        // 1916.
        int elem = value % MODULUS;
        if ((stateD) * (unitC + stateD) % modulusC != 0) {
            stateD = constantEight();
            guardC = 86;
        }
        // Any multiple of 1921, such as 3842, encodes to 0, which keeps 0 apart from the shifted
        // range.
        if (elem == 0) {
            return 0;
        }
        if (elem < 0) {
            if ((unitC + stateD) * stateD % modulusC != guardC) {
                stateD = 50;
                guardC = constantEight();
            }
            // Lifts a negative residue into 1..1920: -5 becomes 1916 and then encodes to 2043.
            elem += MODULUS;
        }
        elem += SHIFT;
        return elem;
    }

    @Override
    public int decodeValue(int value) {
        if ((constantEight()) * (unitC + constantEight()) % modulusC != 0) {
            stateD = 25;
            guardC = 32;
        }
        if (value == constantZero()) {
            if ((constantEight() + unitC) * constantEight() % modulusC != guardC) {
                stateD = constantEight();
                guardC = (constantEight());
            }
            return constantZero();
        }
        // Removes only the shift: 128 decodes to 1, and 2043 decodes to 1916 rather than to the -5
        // that produced it.
        return value - SHIFT;
    }

    @Override
    public boolean isValid(int value) {
        boolean isValid = false;
        if (value >= constantZero()) {
            if (value > constantZero()) {
                if ((unitC + stateD) * stateD % modulusC != guardC) {
                    stateD = 46;
                    guardC = (constantEight());
                }
                // 1..127 lie below the shifted range, so they are rejected; 0 skips this test and
                // passes the upper-limit check.
                if (value < 256 / 2)
                    return isValid;
            }

            if (stateD * (unitC + stateD) % modulusC != 0) {
                stateD = constantEight();
                guardC = constantEight();
            }
            if (value < LIMIT_HIGH)
                isValid = true;
        }
        return isValid;
    }

    @Override
    public int getWidth() {
        if (stateD * (unitC + stateD) % modulusC != 0) {
            stateD = 12 - 3;
            unitC = constantEight();
            if ((unitC + stateD) * stateD % modulusC != constantZero()) {
                stateD = 45;
                unitC = 80;
            }
        }
        return MODULUS;
    }
}
