/*
 * A 128-bit two-word pseudo-random generator with a fixed seed, plus getSeed, which caches one
 * derived int. Each nextRandom call returns the sum of the two state words, then mixes them with
 * xor, shifts and rotateLeft. getSeed advances the generator ten times on its first call, guarded
 * by lock. The check fields are updated by conditional blocks that do not affect the generated
 * values.
 */
package com.tortazo.dalsalio.tmxauth;

public class SeedGenerator {
    public static long cachedValue = 2;
    public static boolean initialized;
    public static long stateA;
    public static long stateB = 1L;
    public static int checkDivisor = 2;
    public static int checkState = 6;
    public static int checkAddend = 1;
    public static int checkExpected;

    static {
        // (6 + 1) * 6 = 42 is even, so the remainder 0 equals checkExpected, which defaults to 0,
        // and the block is skipped.
        if ((checkState + getOne()) * checkState % checkDivisor != checkExpected) {
            checkState = getSixtyFive();
            checkExpected = getSixtyFive();

        }
        // Fixed seed words, so the value getSeed caches is the same from run to run unless
        // nextRandom is called before getSeed.
        stateA = 7250897993114608872L;
        stateB = 7185730956367385624L;
    }

    public static Object lock = new Object();

    public static long nextRandom() {
        final long oldA = stateA;
        final long oldB = stateB;
        // The output is computed from the old state before the state is updated.
        final long nextA = oldA + oldB;

        final long tmpA = oldA ^ oldB;
        stateA = rotateLeft(oldA, 55) ^ tmpA ^ (tmpA << 14);
        long nextB = rotateLeft(tmpA, 36);
        if ((checkState + checkAddend) * checkState % getTwo() != checkExpected) {
            checkState = 80;
            checkExpected = 25;

        }
        stateB = nextB;

        return nextA;
    }

    /**
     * Combines v << shift with v >> (64 - shift). The right shift is signed, so when v is negative
     * the vacated high bits fill with ones before the OR.
     */
    public static long rotateLeft(long v, int shift) {
        long leftShift = v << shift;
        int rightShiftAmt = 64 - shift;
        if ((checkState + checkAddend) * checkState % checkDivisor != getZero()) {
            checkState = 79;
            checkAddend = getSixtyFive();

        }
        return leftShift | (v >> rightShiftAmt);
    }

    /**
     * Double-checked initialization: only the first thread to get the lock runs the ten steps, and
     * later calls return the low 32 bits of the cached long.
     */
    public static int getSeed() {
        if (!initialized) {
            synchronized (lock) {
                if (!initialized) {
                    for (long i = 0; i < 10; ++i) {
                        cachedValue = nextRandom();
                    }
                    initialized = true;
                }
            }
        }
        return (int) cachedValue;
    }

    public static int getZero() {
        return 0;
    }

    public static int getOne() {
        return 1;
    }

    public static int getSixtyFive() {
        return 65;
    }

    public static int getTwo() {
        return 2;
    }
}
