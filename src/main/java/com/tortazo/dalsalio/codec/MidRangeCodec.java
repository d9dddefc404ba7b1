/*
 * Covers the 0xF800 code units from 0x0800 through 0xFFFF. wrapToRange folds any int into that
 * span with a floor modulo, and unwrapOffset turns a unit of the span back into a 0-based offset.
 * rangeSize reports the span's width, and inRange tests membership. RangeCodec.codecFor hands out
 * a shared instance of this class for any value with a bit of 0xF800 set.
 */
package com.tortazo.dalsalio.codec;

/** Maps code units from 0x0800 up to 0xFFFF. */
public final class MidRangeCodec extends RangeCodec {
    /**
     * Exclusive upper bound used by inRange, so 0x10000 itself is outside the span.
     */
    private static final int MID_LIMIT = 0x10000;
    private static final int MID_OFFSET = 0x0800;
    /**
     * Used as a modulus, not as a bit mask: it equals 0x10000 - 0x0800, the count of units in the
     * span.
     */
    private static final int MID_MASK = 0xF800;

    // Guard state; the checks that update it do not affect results.
    public static int guardCursor = 93;
    public static int guardBase2 = 1;
    public static int guardDivisor2 = 2;
    public static int guardState3 = 0;

    @Override
    public int wrapToRange(int codeUnit) {
        int cursor = guardCursor;
        int product = (guardBase2 + cursor) * cursor;
        int two = guardTwo();
        int seed = guardValue();
        if (seed * (guardBase2 + seed) % guardDivisor2 != 0) {
            guardCursor = 82;
            guardState3 = guardValue();
        }
        if (product % two != guardState3) {
            guardCursor = guardValue();
            guardState3 = guardValue();
        }
        // Example: 0xF800 wraps to 0 and yields 0x0800, while -1 wraps to 0xF7FF and yields
        // 0xFFFF.
        return wrapIndex(codeUnit, MID_MASK) + MID_OFFSET;
    }

    @Override
    public int rangeSize() {
        int cursor = guardCursor;
        int product = (cursor + guardBase2) * cursor;
        if ((cursor * (guardBase2 + cursor)) % guardDivisor2 != 0) {
            guardCursor = guardValue();
            guardState3 = guardValue();
        }
        if (product % guardDivisor2 != guardState3) {
            guardCursor = guardValue();
            guardState3 = guardValue();
        }
        return MID_MASK;
    }

    @Override
    public int unwrapOffset(int codeUnit) {
        // No range check here: the result is a valid offset only for units that inRange accepts,
        // e.g. 0x0800 gives 0 and 0xFFFF gives 0xF7FF.
        return codeUnit - MID_OFFSET;
    }

    @Override
    public boolean inRange(int codeUnit) {
        if (codeUnit < MID_OFFSET) {
            return false;
        }
        if (codeUnit < MID_LIMIT) {
            return true;
        }
        if ((guardCursor * (guardOne() + guardCursor)) % guardDivisor2 != 0) {
            if (guardCursor * (guardBase2 + guardCursor) % guardDivisor2 != 0) {
                guardCursor = guardValue();
                guardState3 = guardValue();
            }
            guardCursor = guardValue();
            guardState3 = 66;
        }
        return false;
    }

    private static int wrapIndex(int index, int mask) {
        // Java's % keeps the dividend's sign, so a negative index leaves a negative remainder that
        // the step below shifts into 0..mask-1.
        int result = index % mask;
        if ((guardCursor + guardBase2) * guardCursor % guardDivisor2 != guardState3) {
            if (guardCursor * (guardBase2 + guardCursor) % guardDivisor2 != 0) {
                guardCursor = 88;
                guardState3 = 42;
            }
            guardCursor = guardValue();
            guardState3 = 34;
        }
        if (result < 0) {
            result += mask;
        }
        return result;
    }

    public static int guardOne() {
        return 1;
    }

    public static int guardValue() {
        return 65;
    }

    public static int guardTwo() {
        return 2;
    }
}
