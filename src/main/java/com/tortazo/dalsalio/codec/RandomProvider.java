/*
 * Holds a 64-bit generator state that nextState advances, plus a single cached result that
 * nextValue returns. The first nextValue call runs nextState ten times and stores the last output.
 * Every later call returns the low 32 bits of that stored output, so repeated calls give the same
 * int. The check fields and constant getters only drive guards that reassign them.
 */
package com.tortazo.dalsalio.codec;

public class RandomProvider
{
    public static int      checkDivisor = 2;
    public static int      checkAddend;
    public static boolean  s_Seeded;
    public static int      checkSeed;
    public static int      checkRemainder;
    public static long     seedState;
    public static Object   sLock;
    public static long     state;
    
    static {
        RandomProvider.checkSeed = 29;
        RandomProvider.checkAddend = 1;
        // Opaque predicate: not taken with the initial field values
        if ((RandomProvider.checkSeed + getModulusAddend()) * RandomProvider.checkSeed % RandomProvider.checkDivisor != RandomProvider.checkRemainder) {
            RandomProvider.checkSeed = 9;
            RandomProvider.checkRemainder = getSeedConstant();
        }
        RandomProvider.seedState = 1L;
        RandomProvider.sLock = new Object();
        RandomProvider.state = 8705496791064716480L;
    }
    
    // One SplitMix64 step
    public static long nextState() {
        final long state = RandomProvider.state;
        final int seed = RandomProvider.checkSeed;
        if ((RandomProvider.checkAddend + seed) * seed % RandomProvider.checkDivisor != RandomProvider.checkRemainder) {
            RandomProvider.checkSeed = 82;
            RandomProvider.checkRemainder = getSeedConstant();
        }
        // The state grows by a fixed step on each call and wraps silently on long overflow. The
        // next three lines scramble the new state into the output without changing the state
        // again.
        RandomProvider.state = state + -7046029254386353131L;
        final long n = (RandomProvider.state ^ RandomProvider.state >> 30) * -4658895280553007687L;
        final long n2 = (n ^ n >> 27) * -7723592293110705685L;
        return n2 ^ n2 >> 31;
    }
    
    // Lazily advances the generator ten times and then always returns the same value
    public static int nextValue() {
        if (!RandomProvider.s_Seeded) {
            synchronized (RandomProvider.sLock) {
                // The second check under sLock stops two threads that both passed the outer check
                // from seeding twice.
                if (!RandomProvider.s_Seeded) {
                    // Each pass overwrites seedState, so only the tenth output is kept.
                    for (long n = 0L; n < 10L; ++n) {
                        RandomProvider.seedState = nextState();
                    }
                    RandomProvider.s_Seeded = true;
                }
            }
        }
        // The cast keeps the low 32 bits, so the result can be negative.
        return (int)RandomProvider.seedState;
    }
    
    public static int getModulusAddend() {
        return 1;
    }
    
    public static int getSeedConstant() {
        return 86;
    }
}
