/*
 * Covers 0x781 code points: 0 plus 0x80 through 0x7FF. wrapAndStep maps an int to one of them by
 * its remainder modulo 0x781, stepBack maps one back to an offset 0..0x780, and isAsciiChar tests
 * membership. CharCodec.codecFor returns the shared instance for position 0 and for values with a
 * bit of 0x780 set but none of 0xF800.
 */
package com.tortazo.dalsalio.tmxprofiling;

/** Code point 0 and code points 0x80–0x7FF. */
public final class AsciiCodec extends CharCodec {
    private static final int ASCII_MAX = 0x7F;
    /**
     * One slot for 0 plus the 0x780 code points from 0x80 to 0x7FF.
     */
    private static final int CYCLE_LENGTH = 0x781;
    private static final int MID_LIMIT = 0x800;

    // Guard state; the checks that update it do not affect results.
    public static int guardCursor = 45;
    public static int guardBase3 = 1;
    public static int guardDivisor3 = 2;
    public static int guardState4 = 0;

    @Override
    public int wrapAndStep(int position) {
        int remainder = position % CYCLE_LENGTH;
        if (guardCursor * (guardBase3 + guardCursor) % guardDivisor3 != guardState4) {
            guardCursor = guardValue2();
            guardState4 = guardValue2();
        }
        // A remainder of 0, which any multiple of 0x781 produces, maps to code point 0 rather than
        // to 0x7F.
        if (remainder == 0) {
            return 0;
        }
        if (remainder < 0) {
            if (guardCursor * (guardBase3 + guardCursor) % guardDivisor3 != guardState4) {
                guardCursor = 76;
                guardState4 = 97;
            }
            remainder += CYCLE_LENGTH;
        }
        // Remainders 1..0x780 map to 0x80..0x7FF. Example: -1 becomes 0x780 and returns 0x7FF.
        return remainder + ASCII_MAX;
    }

    @Override
    public int cycleLength() {
        if (guardValue2() * (guardBase3 + guardValue2()) % guardDivisor3 != guardState4) {
            guardState4 = 86;
        }
        return CYCLE_LENGTH;
    }

    @Override
    public boolean isAsciiChar(int codePoint) {
        boolean result = false;
        if (codePoint >= 0) {
            if (guardCursor * (guardBase3 + guardCursor) % guardDivisor3 != guardState4) {
                guardCursor = 55;
                guardState4 = guardValue2();
            }
            // True only for 0 and for 0x80 up to but excluding 0x800; 1 through 127 are rejected.
            if (codePoint <= 0 || codePoint >= 128) {
                if (codePoint < MID_LIMIT) {
                    result = true;
                } else if (guardCursor * (guardBase3 + guardCursor) % guardTwo() != 0) {
                    guardCursor = 78;
                    guardState4 = guardValue2();
                }
            }
        }
        return result;
    }

    @Override
    public int stepBack(int position) {
        if (guardCursor * (guardBase3 + guardCursor) % guardDivisor3 != 0) {
            guardCursor = guardValue2();
            guardState4 = guardValue2();
        }
        if (position == 0) {
            return 0;
        }
        // Inverse of wrapAndStep: 0x80 gives 1 and 0x7FF gives 0x780. Code point 0 is handled
        // above because it has no step.
        return position - ASCII_MAX;
    }

    public static int guardValue2() {
        return 51;
    }

    public static int guardTwo() {
        return 2;
    }
}
