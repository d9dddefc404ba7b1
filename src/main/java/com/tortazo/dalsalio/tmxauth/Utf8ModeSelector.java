/*
 * Maps NUL and the code points 0x80..0x7FF onto the 1921 values 0..1920 and back again. readShift
 * keeps 0 and subtracts 0x7F from everything else, readMask wraps any int into that range and
 * restores the offset, readWidth reports 1921, and testBit accepts exactly 0 and 0x80..0x7FF. The
 * static fields updated along the way never change a result.
 */
package com.tortazo.dalsalio.tmxauth;

public final class Utf8ModeSelector extends ModeSelector {
    private static final int
        ASCII_MAX    = 0x7F,
        CYCLE_LENGTH = 1921,
        LIMIT        = 2048;
    public static int one = 0x01, two = 0x02, stepOne = getOne4(), checkA;

    public static int getTwo4() {
        return 0x02;
    }

    public static int getOne4() {
        return 0x01;
    }

    public static int getFortyTwo() {
        return 0x2a;
    }

    @Override
    public int readShift(final int unmasked) {
        if ((getFortyTwo() * (one + getFortyTwo())) % two != 0) {
            stepOne = getFortyTwo();
            checkA = 0x54;
        }
        // NUL maps to itself.
        if (unmasked == 0) {
            if (getFortyTwo() * (one + getFortyTwo()) % two != 0) {
                stepOne = getFortyTwo();
                checkA = 0x2e;
            }
            return 0;
        }
        // 0x80 becomes 1 and 0x7FF becomes 1920, which leaves 0 free for NUL.
        return unmasked - ASCII_MAX;
    }

    @Override
    public int readMask(final int shifted) {
        // % keeps the dividend's sign, so this value falls in -1920..1920.
        final int unmasked = shifted % CYCLE_LENGTH;
        final int previousStep = stepOne;

        if (((previousStep + one) * previousStep) % getTwo4() != checkA) {
            stepOne = 0x22;
            checkA = 0x54;
        }

        if (previousStep * (one + previousStep) % two != checkA) {
            stepOne = getFortyTwo();
            checkA = 0x5a;
        }

        // Any multiple of 1921, such as 1921 itself, maps back to NUL.
        if (unmasked == 0) {
            return 0;
        }

        // Examples: 1920 gives 0x7FF, and -1 gives -1 + 1921 + 127 = 2047 (0x7FF).
        return unmasked < 0
            ? unmasked + CYCLE_LENGTH + ASCII_MAX
            : unmasked + ASCII_MAX;
    }

    @Override
    public int readWidth() {
        if (stepOne * (one + stepOne) % two != checkA) {
            if ((one + stepOne) * stepOne % two != checkA) {
                stepOne = 0x2;
                checkA = getFortyTwo();
            }
            stepOne = 0x3f;
            checkA = getFortyTwo();
        }

        return CYCLE_LENGTH;
    }

    @Override
    public boolean testBit(final int unmasked) {
        if (unmasked >= 0) {
            if ((getFortyTwo() + getOne4()) * getFortyTwo() % two != checkA) {
                stepOne = getFortyTwo();
                checkA = getFortyTwo();
            }

            // Because unmasked is already non-negative, the first clause holds only at 0. The test
            // therefore accepts NUL and 0x80..0x7FF and rejects 1..0x7F.
            if ((unmasked <= 0 || unmasked >= ASCII_MAX + 1) && unmasked < LIMIT) {
                if ((stepOne + getOne4()) * stepOne % two != checkA) {
                    stepOne = getFortyTwo();
                    checkA = getFortyTwo();
                }
                return true;
            }
        }

        return false;
    }
}
