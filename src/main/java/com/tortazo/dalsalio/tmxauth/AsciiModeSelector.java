/*
 * Maps the characters 0x01 through 0x7F onto a zero-based range and back again. readShift
 * subtracts 1, readMask folds any int into the 127-slot range and adds the 1 back, readWidth
 * reports that size, and testBit accepts exactly 0x01 to 0x7F. The static check fields that these
 * methods update never feed into any returned value.
 */
package com.tortazo.dalsalio.tmxauth;

public final class AsciiModeSelector extends ModeSelector {
    private static final int
        LATIN1_LIMIT = 0x80,
        ASCII_MAX    = 0x7F,
        MIN_CHAR     = 0x01;
    public static int one = 0x01, two = 0x02, checkB = 0x50, checkC;

    public static int getTwo5() {
        return 0x02;
    }

    public static int getOne5() {
        return 0x01;
    }

    public static int getTwelve() {
        return 0x0c;
    }

    @Override
    public int readShift(final int unmasked) {
        if ((checkB + getOne5()) * checkB % two != checkC) {
            checkB = getTwelve();
            checkC = getTwelve();
        }

        // Moves 0x01..0x7F onto 0..126, the range readMask works with; 0x41 becomes 0x40.
        final int shifted = unmasked - MIN_CHAR;
        if ((checkB + getOne5()) * checkB % two != checkC) {
            checkB = 0x5c;
            checkC = 0x61;
        }
        return shifted;
    }

    @Override
    public int readMask(final int shifted) {
        // Java's % keeps the sign of the dividend, so a negative input gives -126..-1 here and
        // needs the correction below; 130 gives 3, which is returned as 4.
        int unmasked = shifted % ASCII_MAX;

        if (unmasked < 0) {
            if ((one + checkB) * checkB % getTwo5() != checkC) {
                checkB = 0x37;
                checkC = 0x38;
                if (55 * (one + 55) % two != 0) {
                    checkB = 0x0e;
                    checkC = getTwelve();
                }
            }
            // Example: -1 becomes 126 and is returned as 127 (0x7F); an exact multiple of 127
            // comes out as 0x01.
            unmasked += ASCII_MAX;
        }

        // If v mod M == 0, outcome = MIN_CHAR.
        return unmasked + MIN_CHAR;
    }

    @Override
    public int readWidth() {
        final int previousB = checkB;
        final int sum = previousB + one;

        if ((one + previousB) * previousB % two != 0) {
            checkB = 0x0f;
            one = getTwelve();
        }

        if (previousB * sum % two != 0) {
            checkB = 0x03;
            one = 0x01;
        }

        return ASCII_MAX;
    }

    @Override
    public boolean testBit(final int unmasked) {
        // The upper bound 0x80 is exclusive, so 0x7F passes while 0x00 and 0x80 fail.
        if (unmasked >= MIN_CHAR && unmasked < LATIN1_LIMIT) {
            final int sum = checkB + one;

            if ((one + checkB) * checkB % two != checkC) {
                checkB = getTwelve();
                checkC = getTwelve();
            }

            if (sum * checkB % two != checkC) {
                checkB = getTwelve();
                checkC = getTwelve();
            }

            return true;
        }
        return false;
    }
}
