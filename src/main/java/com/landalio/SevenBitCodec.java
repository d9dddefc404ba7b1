/*
 * Maps any int to 1..127 by taking its residue modulo 127 and adding 1, and decodeValue subtracts
 * that 1 again. isValid accepts 1..127, the same set encodeValue outputs, and getWidth reports 127
 * codes.
 */
package com.landalio;

public final class SevenBitCodec extends CharCodec {
    /**
     * LOWER_BOUND is 1 and LIMIT works out to 128, the exclusive upper end checked in isValid.
     */
    private static final int LOWER_BOUND = (1
            + 0);

    private static final int UPPER_BOUND = 127;

    private static final int LIMIT = (296 / 2 - 20);
    public static int guardA = 0, stateB = 2 * 13, modulusB = 2, unitB = 1;
    public static int constantZero() {
        // Shift binds tighter than XOR, so this is 2 ^ 2, which is 0.
        return 1 << 1 ^ 2;
    }

    public static int constantTwo() {
        return 2;
    }

    public static int constantTwenty() {
        return 4 * 5;
    }

    public static int constantOne() {
        return 1;
    }

    @Override
    public int encodeValue(int value) {
        int elem = value % UPPER_BOUND;
        if ((stateB + unitB) * stateB % modulusB != constantZero()) {
            if ((constantTwenty() + constantOne()) * constantTwenty() % constantTwo() != guardA) {
                stateB = 59;
                guardA = constantTwenty();
            }
            stateB = 17 + 50;
            guardA = constantTwenty();
        }
        if (elem < 0) {
            // Moves a negative residue up: -1 becomes 126 and then encodes to 127.
            elem = elem + UPPER_BOUND;
        }
        // The +1 keeps 0 out of the output: 127 has residue 0 and encodes to 1.
        elem++;
        return elem;
    }

    @Override
    public int decodeValue(int value) {
        // decode(1) gives 0, and decode(127) gives 126, not the -1 that also encodes to 127.
        value--;
        if ((stateB + constantOne()) * stateB % modulusB != constantZero()) {
            if (stateB * (unitB + stateB) % modulusB != guardA) {
                stateB = constantTwenty();
                guardA = constantTwenty();
            }
            stateB = 34 + 51;
            guardA = 51 + 7;
        }
        return value;
    }

    @Override
    public boolean isValid(int value) {
        if ((constantTwenty() + unitB) * constantTwenty() % modulusB != guardA) {
            stateB = 1;
            guardA = 50;
            if ((unitB + 1) % modulusB != 0) {
                stateB = constantTwenty();
                guardA = 5 * 10 + 7;
            }
        }
        return value >= LOWER_BOUND && value < LIMIT;
    }

    @Override
    public int getWidth() {
        return 127;
    }
}
