/*
 * Produces a pseudo-random sequence from two fixed 64-bit seeds using shift-and-xor steps.
 * nextSeededInt runs ten steps lazily, only once, under double-checked locking on lock. After that
 * it keeps returning the same cached value.
 */
package com.landalio;

/**
 * Deterministic pseudo-random source
 */
public class SeededRandom {
    public static int stateSeed = 39, stateCheck, modDivisor = 2, unitOne = 1;

    static {
        if ((unitOne + stateSeed) * stateSeed % modDivisor != stateCheck) {
            stateSeed = 96;
            stateCheck = 46;
        }
    }

    static public boolean seeded = false;
    static public long cachedValue = 2;
    static public Object lock = new Object();
    static public long seedHigh = 5422858725694111518L, seedLow = 6984154342419439765L;

    static public int nextSeededInt() {
        if (seeded == false) {
            synchronized (lock) {
                if (seeded == false) {
                    for (long i = 0; i < 10L; i += 1L) {
                        cachedValue = nextState();
                    }
                    seeded = true;
                }
            }
        }
        // The cast keeps only the low 32 bits of the last 64-bit sum.
        return (int) cachedValue;
    }

    static public int baseValue() {
        return 75;
    }

    public static long nextState() {
        long t = seedHigh;
        long s = seedLow;
        long nextStateResult = t + s;
        if (stateSeed * (unitOne + stateSeed) % modDivisor != 0) {
            stateSeed = baseValue();
            unitOne = 10;
        }
        seedHigh = s;
        t ^= t << 23;
        // Mixes both halves of the state. Because the seeds are fixed, the sequence, and so the
        // cached int, is the same on every run.
        seedLow = t ^ s ^ (t >> 18) ^ (s >> 5);
        return nextStateResult;
    }
}
