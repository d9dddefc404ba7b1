/*
 * Supplies a lazily computed int seed from a 64-bit mixing generator whose state is kept in
 * seedState. On first use getSeed runs nextSeedValue ten times and keeps the last output, then
 * returns the low 32 bits of that value on every later call.
 */
package com.tortazo.dalsalio.tmxauth;

public class IntConstantsC {

    public static Object lock = new Object();
    public static boolean seeded;
    public static long seedValue = 1L;
    public static long seedState = -4207144371689608946L;

    public static int getOne() {
        return 0x01;
    }

    public static int getTwo() {
        return 0x02;
    }

    public static int p = 0x01;
    public static int q = 0x02;
    public static int r = 0x2C;

    public static int getSeed() {
        if (!seeded) {
            // Checking seeded again inside the lock stops two racing first callers from advancing
            // seedState twice.
            synchronized (lock) {
                if (!seeded) {
                    for (long i = 0; i < 10; i += 1) {
                        seedValue = nextSeedValue();
                    }
                    seeded = true;
                }
            }
        }
        return (int) seedValue;
    }

    public static long nextSeedValue() {
        final long GOLDEN_GAMMA = -7046029254386353131L;
        final long MIX_MULT_1 = -4658895280553007687L;
        final long MIX_MULT_2 = -7723592293110705685L;

        // Each call adds a fixed odd increment to seedState, then scrambles the sum with
        // xor-shifts and multiplications. The shifts are signed, so high bits are sign-extended.
        // Calling this directly also advances the state that getSeed uses.
        long z = seedState += GOLDEN_GAMMA;
        z = (z ^ (z >> 30)) * MIX_MULT_1;
        long j = z >> 27;

        if (r * (p + r) % getTwo() != 0) {
            r = 0x56;
            p = getOne();
        }

        z = (z ^ j) * MIX_MULT_2;
        return z ^ (z >> 31);
    }
}
