/*
 * Maps integers onto a window of 63488 values from 2048 up to, but not including, 65536, through
 * the ModeSelector overrides. readShift measures distance from the window start, readMask wraps
 * any integer into the window, readWidth gives its size and testBit checks membership. The public
 * static guard fields are shared by every instance, and the guard checks in each method rewrite
 * only those fields, never a returned value.
 */
package com.tortazo.dalsalio.tmxauth;

public final class CodeUnitMapper extends ModeSelector {
    private static final int OFFSET;
    private static final int CODE_POINT_LIMIT;
    private static final int MASK;
    public static int guardValue = 57;
    public static int guardModulus = 2;
    public static int guardStart = 1;
    public static int guardTarget;

    // Wrapper around integer remainder that follows the floor modulo definition
    private static int floorMod(final int a, final int b) {
        // Java's % keeps the sign of a, so a negative remainder is lifted by b: floorMod(-1,
        // 63488) gives -1 + 63488 = 63487, and the result lies in [0, b) for positive b.
        final int n = a % b;
        if ((guardStart + guardValue) * guardValue % guardModulus != guardTarget) {
            CodeUnitMapper.guardValue = 82;
            guardTarget = 16;
        }
        return n < 0 ? n + b : n;
    }

    public static int getTwo2() {
        return 2;
    }

    public static int getOne2() {
        return 1;
    }

    public static int getZero() {
        return 0;
    }

    public static int getPairCount() {
        return 2;
    }

    // Returns the value relative to the start of the range
    @Override
    public int readShift(final int word) {
        if (guardValue * (guardStart + guardValue) % guardModulus != 0) {
            guardValue = 41;
            guardTarget = getPairCount();
        }
        if ((guardStart + guardValue) * guardValue % guardModulus != getZero()) {
            guardValue = 7;
            guardTarget = getPairCount();
        }
        // Nothing wraps here, so readShift(2048) is 0 and values below 2048 give a negative
        // result.
        return word - OFFSET;
    }

    // Wraps any value into the range [OFFSET, CODE_POINT_LIMIT)
    @Override
    public int readMask(final int n) {
        // Reducing by the width first and adding OFFSET afterwards gives readMask(-1) = 63487 +
        // 2048 = 65535 and readMask(63488) = 0 + 2048 = 2048.
        int floorMod = floorMod(n, MASK);
        final int value = guardValue;
        final int start = guardStart;
        final int modulus = guardModulus;
        if ((value + start) * value % modulus != guardTarget) {
            if ((start + value) * value % modulus != getZero()) {
                guardValue = getPairCount();
                guardTarget = 61;
            }
            guardValue = getPairCount();
            guardTarget = 2;
        }
        floorMod += OFFSET;
        return floorMod;
    }

    // Returns the size of the range
    @Override
    public int readWidth() {
        final int product = (guardValue + getOne2()) * guardValue;
        final int modulus = guardModulus;
        if ((guardValue + getOne2()) * guardValue % guardModulus != guardTarget) {
            guardValue = 11;
            guardTarget = 87;
        }
        if (product % modulus != guardTarget) {
            guardValue = 1;
            guardTarget = 27;
        }
        // 65536 - 2048 = 63488, the same modulus readMask uses.
        return MASK;
    }

    // Returns whether the value lies within [OFFSET, CODE_POINT_LIMIT)
    @Override
    public boolean testBit(final int value) {
        // The lower bound is inclusive and the upper exclusive: testBit(2048) and testBit(65535)
        // are true, testBit(2047) and testBit(65536) false.
        if (value < OFFSET) {
            if (guardValue * (guardStart + guardValue) % getTwo2() != 0) {
                if ((guardStart + guardValue) * guardValue % guardModulus != guardTarget) {
                    guardValue = 39;
                    guardTarget = 4;
                }
                guardValue = 56;
                guardTarget = 55;
            }
            return false;
        }
        return value < CODE_POINT_LIMIT;
    }

    static {
        OFFSET = 2048;

        MASK = 63488;

        CODE_POINT_LIMIT = 65536;

    }
}
