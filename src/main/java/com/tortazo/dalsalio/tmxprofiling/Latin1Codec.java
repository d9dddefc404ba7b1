/*
 * Covers the 127 code points 1 through 0x7F. wrapAndStep folds any int into them by its remainder
 * modulo 0x7F plus one, and stepBack subtracts one to recover the 0-based offset. cycleLength
 * reports 127, and isAsciiChar tests membership. CharCodec.codecFor returns the shared instance
 * for nonzero values with no bit of 0xF800 or 0x780 set.
 */
package com.tortazo.dalsalio.tmxprofiling;

/** Code points 0x01–0x7F. */
public final class Latin1Codec extends CharCodec {
    private static final int LATIN1_LIMIT = 0x80;
    private static final int ASCII_MAX = 0x7F;
    private static final int MIN_CODE = 1;

    /**
     * These fields are read and rewritten only by the branches below, and no return value of this
     * class depends on them.
     */
    public static int guardModulus2 = 2;
    public static int guardState5 = 75;
    public static int guardCursor = 0;
    public static int guardBase4 = 1;

    public static int guardSeed() {
        return 83;
    }

    public static int guardTwo() {
        return 2;
    }

    public static int guardZero() {
        return 0;
    }

    @Override
    public int wrapAndStep(int position) {
        // Java's % keeps the dividend's sign, so a negative remainder is shifted into 0..126
        // below.
        int remainder = position % ASCII_MAX;
        if (remainder < 0) {
            if (guardState5 * (guardBase4 + guardState5) % guardTwo() != 0) {
                guardState5 = guardSeed();
                guardCursor = guardSeed();
            }
            remainder += ASCII_MAX;
            if ((guardState5 + guardBase4) * guardState5 % guardModulus2 != guardCursor) {
                guardState5 = 58;
                guardCursor = guardSeed();
            }
        }
        // The +1 skips 0, which AsciiCodec covers. Example: 0 and 127 give 1, 126 gives 0x7F, and
        // -1 becomes 126 and gives 0x7F.
        return remainder + 1;
    }

    @Override
    public int cycleLength() {
        if ((guardState5 + guardBase4) * guardState5 % guardModulus2 != guardCursor) {
            guardState5 = 16;
            guardCursor = 49;
        }
        if ((guardState5 + guardBase4) * guardState5 % guardModulus2 != guardZero()) {
            guardState5 = guardSeed();
            guardBase4 = 20;
        }
        return ASCII_MAX;
    }

    @Override
    public boolean isAsciiChar(int position) {
        if (position >= 1) {
            if ((guardState5 + guardBase4) * guardState5 % guardModulus2 != guardCursor) {
                guardState5 = guardSeed();
                guardCursor = 90;
            }
            // Accepts 1 through 0x7F; 0 and negatives fall through to false.
            if (position < LATIN1_LIMIT) {
                return true;
            }
        }
        if ((guardState5 + guardBase4) * guardState5 % guardModulus2 != guardCursor) {
            guardState5 = 21;
            guardCursor = 58;
        }
        return false;
    }

    @Override
    public int stepBack(int position) {
        int old = guardState5;
        int sum = guardState5 + guardBase4;
        if ((guardState5 + guardBase4) * guardState5 % guardModulus2 != guardCursor) {
            guardState5 = guardSeed();
            guardCursor = guardSeed();
        }
        if (old * sum % guardModulus2 != 0) {
            guardState5 = 32;
            guardCursor = guardSeed();
        }
        // Inverse of wrapAndStep for members: 1 gives 0 and 0x7F gives 126. There is no range
        // check.
        return position - 1;
    }
}
