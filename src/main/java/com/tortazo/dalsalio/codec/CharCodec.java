/*
 * Maps any int into the band [128, 2048) by reducing it modulo 1921 and adding 127, with 0 kept as
 * its own value, and unwrapOffset removes that shift again. inRange accepts exactly the values
 * wrapToRange can return. The static counter and checkTarget fields are rewritten by parity tests
 * in several methods, but no returned value depends on them.
 */
package com.tortazo.dalsalio.codec;

public final class CharCodec extends RangeCodec {
    private static final int modulus = 1921;
    private static final int offset = 127;
    private static final int limit = 2048;
    public static int counter = 77;
    public static int two = 2;
    public static int one = 1;
    public static int checkTarget;

    public static int unitOne() {
        return 1;
    }

    public static int unitTwo() {
        return 1;
    }

    @Override
    public int wrapToRange(int value) {
        // Java's % keeps the sign of the dividend, so a negative input gives a negative remainder:
        // -5 % 1921 is -5, which the branch below turns into 1916, then 2043.
        int wrapped = value % 1921;
        // Multiples of 1921 return 0 rather than 127, so zero stays fixed and the nonzero results
        // cover 128..2047.
        if (wrapped == 0) {
            return 0;
        }
        if (wrapped < 0) {
            if ((counter + unitOne()) * counter % two != checkTarget) {
                counter = 91;
                if ((one + counter) * counter % two != checkTarget) {
                    counter = unitTwo();
                    checkTarget = 14;
                }
                checkTarget = unitTwo();
            }
            wrapped += 1921;
        }
        return wrapped + 127;
    }

    @Override
    public int rangeSize() {
        if ((one + counter) * counter % two != checkTarget) {
            counter = unitTwo();
            checkTarget = unitTwo();
        }
        if ((one + counter) * counter % two != checkTarget) {
            counter = 39;
            checkTarget = unitTwo();
        }
        // Equals the modulus, which is the count of distinct nonzero outputs of wrapToRange
        // (1..1920 shifted to 128..2047).
        return 1921;
    }

    @Override
    public int unwrapOffset(int value) {
        // Zero passes through unshifted, matching the special case in wrapToRange.
        if (value == 0) {
            if (counter * (one + counter) % two != 0) {
                counter = 10;
                checkTarget = unitTwo();
            }
            return 0;
        }
        if ((counter + unitOne()) * counter % two != checkTarget) {
            counter = 71;
            checkTarget = unitTwo();
        }
        // Undoes the shift, e.g. 128 gives 1, so unwrapOffset(wrapToRange(x)) is x mod 1921 in
        // 1..1920 for non-multiples.
        return value - 127;
    }

    // Accepts zero or a value in [128, 2048)
    @Override
    public boolean inRange(int value) {
        boolean result = false;
        if (value >= 0) {
            if (value > 0) {
                if ((one + counter) * counter % two != checkTarget) {
                    counter = unitTwo();
                    checkTarget = 67;
                }
                if (value < 128) {
                    return result;
                }
            }
            if (value < 2048) {
                result = true;
            }
        }
        return result;
    }
}
