/*
 * Produces a fixed int by running a sixteen-word xorshift-style generator whose state lives in
 * static slots. The static initializer seeds the slots. next() reads two neighbouring slots
 * through getSlot, mixes them, writes the result back with setSlot, and returns it scaled by a
 * constant. getValue() runs next() ten times, once, under a lock, and caches the last output; the
 * forwarding methods at the end all return that cached value. All state is static and shared, so
 * every caller draws from the same sequence.
 */
package com.tortazo.dalsalio.tmxauth;

public class IntConstantsB {
    // === Group A: Static init & bounds init ===
    public static int seed;
    public static int divisor;
    public static int one;
    /**
     * Stays 0 unless one of the guarded branches below fires; the parity tests compare against it.
     */
    public static int checkValue;

    // === Group B: getValue() + synchronized block ===
    public static boolean initialized;
    public static long cachedResult;
    public static Object lock;

    // === Group C: next() ===
    public static int index;

    // === XOR shift slots (16) ===
    public static long slot0, slot1, slot2, slot3, slot4, slot5, slot6, slot7;
    public static long slot8, slot9, slot10, slot11, slot12, slot13, slot14, slot15;

    static {
        slot2 = 2L;
        slot3 = 3L;
        slot1 = 1L;

        // Group A init
        one = 1;
        divisor = 2;
        seed = 5;
        // seed*(one+seed) multiplies two consecutive ints, which is always even, so the remainder
        // by 2 is 0; with seed 5 that is 30 % 2 == 0, and the branch is skipped.
        if (!(seed * (one + seed) % divisor == 0)) {
            seed = ninetyFive();
            checkValue = ninetyFive();
        }

        // Group B init
        initialized = false;
        cachedResult = 16;
        lock = new Object();

        // Group C init
        index = 0;

        // Slot init
        slot0 = -4451060510230577029L;
        slot1 = 2291315883602453840L;
        slot2 = -2107959040552056207L;
        slot3 = 4111748315061808885L;
        slot4 = -2785847124145481864L;
        slot5 = -2253036827136138004L;
        slot6 = 3336226596319427290L;
        slot7 = 8913557155233004376L;
        slot8 = 9053337153036237889L;
        slot9 = -1404847594607142811L;
        slot10 = -4401006839768731435L;
        slot11 = -6446833846877788808L;
        slot12 = 2075948225640485256L;
        slot13 = -3041008669591208024L;
        slot14 = 5758080251382129328L;
        slot15 = 7831833861126929259L;
    }

    // === Generator method ===
    public static long next() {
        long s0i = getSlot(index);
        // Advances the index modulo 16 by masking, so 15 wraps to 0 and getSlot never reaches its
        // default case from here.
        index = (index + 1) & 15;
        long s1i = getSlot(index);

        // Same parity test as the static block; it holds while checkValue is 0, so seed and
        // checkValue are left unchanged.
        if (!(seed * (one + seed) % divisor == checkValue)) {
            seed = ninetyFive();
            checkValue = 96;
        }

        s1i ^= s1i << 31;
        // The new word is built from the previous slot's word and this one by shifts and xors; >>
        // is a signed shift, so the sign bit is copied into the vacated bits.
        s1i ^= s0i ^ (s1i >> 11) ^ (s0i >> 30);
        setSlot(index, s1i);
        // Output is the stored word times an odd constant, wrapping on overflow; the slot itself
        // keeps the unscaled word.
        return getSlot(index) * 1181783497276652981L;
    }

    public static int getValue() {
        if (!initialized) {
            synchronized (lock) {
                // Checked again inside the lock so a thread that waited does not rerun the loop
                // after another thread finished it.
                if (!initialized) {
                    int i = 0;
                    while (i < 10) {
                        cachedResult = next();
                        i = i + 1;
                    }
                    initialized = true;
                }
            }
        }
        // Only the low 32 bits of the tenth next() output are returned; the starting 16 is always
        // replaced before initialized becomes true.
        return (int) cachedResult;
    }

    public static long getSlot(int slotIndex) {
        switch (slotIndex) {
            case 0: return slot0;
            case 1: return slot1;
            case 2: return slot2;
            case 3:
                long val3 = slot3;
                if (!(seed * (one + seed) % divisor == checkValue)) {
                    seed = 78;
                    checkValue = ninetyFive();
                }
                return val3;
            case 4: return slot4;
            case 5: return slot5;
            case 6: return slot6;
            case 7: return slot7;
            case 8: return slot8;
            case 9: return slot9;
            case 10: return slot10;
            case 11: return slot11;
            case 12: return slot12;
            case 13: return slot13;
            case 14: return slot14;
            case 15: return slot15;
            // Indices outside 0..15 read as 0.
            default: return 0L;
        }
    }

    public static void setSlot(int slotIndex, long value) {
        switch (slotIndex) {
            case 0: slot0 = value; break;
            case 1: slot1 = value; break;
            case 2: slot2 = value; break;
            case 3: slot3 = value; break;
            case 4: slot4 = value; break;
            case 5: slot5 = value; break;
            case 6: slot6 = value; break;
            case 7: slot7 = value; break;
            case 8: slot8 = value; break;
            case 9:
                // two() returns 2, so this is the same parity test, skipped while checkValue is 0.
                if (!(seed * (one + seed) % two() == checkValue)) {
                    seed = 34;
                    checkValue = 28;
                }
                slot9 = value;
                break;
            case 10: slot10 = value; break;
            case 11: slot11 = value; break;
            case 12: slot12 = value; break;
            case 13: slot13 = value; break;
            case 14: slot14 = value; break;
            case 15: slot15 = value; break;
            // Writes to indices outside 0..15 are dropped.
            default: break;
        }
    }

    public static int two() {
        return 2;
    }

    public static int ninetyFive() {
        return 95;
    }

    // Names the callers use for getValue().
    public static int getSeed() { return getValue(); }
    public static int getValueB() { return getValue(); }
    public static int nextValue() { return getValue(); }
    public static int readConstant() { return getValue(); }
    public static int getConstantB() { return getValue(); }
}
