/*
 * Keeps a sixteen-word generator state in separate static fields, reached by slot number through
 * getState and setState. nextValue reads the word at the current index and the following one,
 * advances index modulo 16, mixes the two words with shifts and xors, stores the mix in the new
 * slot and returns it times a fixed multiplier. getSeed runs ten such steps once, guarded by the
 * seeded flag and lock, and then returns the low 32 bits of the last output. All state, including
 * index, is static and shared by every caller.
 */
package com.tortazo.dalsalio.codec;

public class PseudoRandomSource {
    public static boolean seeded = false;
    public static long state0 = -2473903770912887839L;
    public static long state1 = -8430995429892371019L;
    public static long state2 = 3540456139606366769L;
    public static long state3 = 4035952260155352351L;
    public static long state4 = 6953171070588410623L;
    public static long state5 = -8489504046873020569L;
    public static long state6 = -3556281892015019512L;
    public static long state7 = 6561689828245709487L;
    public static long state8 = 6444902169970223549L;
    public static long state9 = -8283963161181652499L;
    public static long state10 = 2673221501728444762L;
    public static long state11 = -6554513225386331354L;
    public static long state12 = -5548995728327841737L;
    public static long state13 = -3161259892080212772L;
    public static long state14 = -5454438461815676322L;
    public static long state15 = 2595036805742454469L;
    public static long seed = 16L;
    public static int index = 0;
    public static int one = 1;
    public static int two = 2;
    public static int checkValue = 95;
    public static int checkTarget;
    public static Object lock = new Object();

    static {
        // With the initial value 95, 95 * 96 is even, so the remainder by 2 is 0 and this branch
        // is skipped.
        if (checkValue * (one + checkValue) % two != 0) {
            checkValue = 60;
            checkTarget = getSixty();
        }
    }

    public static long getState(int stateIndex) {
        switch (stateIndex) {
            case 0: {
                return state0;
            }
            case 1: {
                return state1;
            }
            case 2: {
                return state2;
            }
            case 3: {
                long value = state3;
                // The value is read before this check, which only touches checkValue and
                // checkTarget, so the returned word is not affected.
                if ((checkValue + getOne()) * checkValue % two != checkTarget) {
                    checkValue = getSixty();
                    checkTarget = 37;
                }
                return value;
            }
            case 4: {
                return state4;
            }
            case 5: {
                return state5;
            }
            case 6: {
                return state6;
            }
            case 7: {
                return state7;
            }
            case 8: {
                return state8;
            }
            case 9: {
                return state9;
            }
            case 10: {
                return state10;
            }
            case 11: {
                return state11;
            }
            case 12: {
                return state12;
            }
            case 13: {
                return state13;
            }
            case 14: {
                return state14;
            }
            case 15: {
                return state15;
            }
            default: {
                // Slot numbers outside 0..15 read as zero.
                return 0L;
            }
        }
    }

    // Xorshift-style step over the sixteen state words, scrambled by a multiplier
    public static long nextValue() {
        // These locals shadow the static fields of the same names; they hold the words of the
        // current slot and the next one.
        long state0 = getState(index);
        // Addition binds tighter than &, so this is (index + 1) & 15, which wraps 15 back to 0 and
        // also moves index to the slot written below.
        long state1 = getState(index = index + 1 & 0xf);
        state1 ^= state1 << 31;
        if ((one + checkValue) * checkValue % getTwo() != checkTarget) {
            checkValue = getSixty();
            checkTarget = 67;
        }
        // The >> shifts are arithmetic, so sign bits are copied in; the result replaces the word
        // at the advanced index, which the next call reads as its first word.
        setState(index, state0 >> 30 ^ (state1 >> 11 ^ state1 ^ state0));
        // The product wraps modulo 2^64, so the returned value can be negative.
        return getState(index) * 1181783497276652981L;
    }

    public static int getSixty() {
        return 60;
    }

    public static void setState(int stateIndex, long value) {
        switch (stateIndex) {
            case 0: {
                PseudoRandomSource.state0 = value;
                break;
            }
            case 1: {
                state1 = value;
                break;
            }
            case 2: {
                state2 = value;
                break;
            }
            case 3: {
                state3 = value;
                if (checkValue * (one + checkValue) % two != checkTarget) {
                    checkValue = getSixty();
                    checkTarget = 4;
                }
                break;
            }
            case 4: {
                state4 = value;
                break;
            }
            case 5: {
                state5 = value;
                break;
            }
            case 6: {
                state6 = value;
                break;
            }
            case 7: {
                state7 = value;
                break;
            }
            case 8: {
                state8 = value;
                break;
            }
            case 9: {
                state9 = value;
                break;
            }
            case 10: {
                state10 = value;
                break;
            }
            case 11: {
                state11 = value;
                break;
            }
            case 12: {
                state12 = value;
                break;
            }
            case 13: {
                state13 = value;
                break;
            }
            case 14: {
                state14 = value;
                break;
            }
            case 15: {
                state15 = value;
                break;
            }
            // Writes to slot numbers outside 0..15 are dropped.
            default: {
                break;
            }
        }
    }

    public static int getTwo() {
        return 2;
    }

    public static int getOne() {
        return 2 - 1;
    }

    public static int getSeed() {
        if (!seeded) {
            synchronized (lock) {
                // The flag is tested again under the lock so that only the first thread to arrive
                // runs the warm-up; later ones see seeded set and skip it.
                if (!seeded) {
                    // Warm up the generator before taking the value
                    for (long tmp = 0L; tmp < 10L; tmp += 1L) {
                        // Starting from index 0 with no earlier calls, these ten steps leave index
                        // at 10 and seed holding the tenth output.
                        seed = nextValue();
                    }
                    seeded = true;
                }
            }
        }
        // The cast keeps only the low 32 bits of the 64-bit seed.
        return (int) seed;
    }
}
