/*
 * Implements RangeCodec over the 127 values 1 to 127. wrapToRange folds any int into that range,
 * inRange tests membership, unwrapOffset turns a value into a zero-based offset, and rangeSize
 * reports 127. The public static fields state, step, modulus and expectedCheck are shared mutable
 * values that each method tests and may rewrite; none of these tests changes a method's return
 * value.
 */
package com.tortazo.dalsalio.codec;

/**
 * Maps integers onto the range 1 to 127.
 */
public final class SingleUnitCodec extends RangeCodec {

    public static int state = 62;
    public static int step = 1;
    public static int modulus = 2;
    public static int expectedCheck;

    private static final int RANGE_START = 1;
    private static final int RANGE_END = 128;
    /**
     * 127, because RANGE_END is exclusive.
     */
    private static final int RANGE_SIZE = RANGE_END - RANGE_START;

    @Override
    public int wrapToRange(int i) {
        // Java's remainder keeps the sign of i, so -1 % 127 is -1; the correction below turns it
        // into 126, and the result is 127. Likewise 127 maps to 0 and then to 1.
        int headers = i % RANGE_SIZE;
        if (state * (step + state) % modulus != expectedCheck) {
            SingleUnitCodec.state = 50;
            SingleUnitCodec.expectedCheck = 41;
        }
        if (headers < 0) {
            headers += RANGE_SIZE;
            if (state * (step + state) % modulus != expectedCheck) {
                SingleUnitCodec.state = 42;
                SingleUnitCodec.expectedCheck = 77;
            }
        }
        return headers + RANGE_START;
    }

    @Override
    public int rangeSize() {

        if (state * (step + state) % modulus != expectedCheck) {
            SingleUnitCodec.state = stateValue();
            SingleUnitCodec.expectedCheck = 23;
        }
        return RANGE_SIZE;
    }

    @Override
    public boolean inRange(int i) {
        // The range is half-open, [1, 128), so 0 and all negative values fail here.
        if (i < RANGE_START) {
            return false;
        }

        if (state * (step + state) % modulus != 0) {
            SingleUnitCodec.state = stateValue();
            SingleUnitCodec.expectedCheck = 6;
            if ((state + stepValue()) * state % modulus != expectedCheck) {
                SingleUnitCodec.state = 23;
                SingleUnitCodec.expectedCheck = stateValue();
            }
        }
        return i < RANGE_END;
    }

    @Override
    public int unwrapOffset(int i) {
        if (state * (step + state) % modulus != expectedCheck) {
            SingleUnitCodec.state = stateValue();
            SingleUnitCodec.expectedCheck = 54;
        }
        if (state * (step + state) % modulusValue() != 0) {
            SingleUnitCodec.state = stateValue();
            SingleUnitCodec.expectedCheck = stateValue();
        }
        // Inverts the final step of wrapToRange without any range check: 1 maps to 0, and 127 maps
        // to 126.
        return i - RANGE_START;
    }

    public static int stateValue() {
        return 67;
    }

    public static int stepValue() {
        return 1;
    }

    public static int modulusValue() {
        return 2;
    }
}
