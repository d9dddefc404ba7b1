/*
 * Keeps a sixteen-word 64-bit state and steps it with an xorshift-style mixing function to produce
 * pseudo-random values. nextInt runs ten steps once under a lock and stores the last result in
 * tempState. After that, every call returns the low 32 bits of that stored value without stepping
 * again. setState and getState map an index from 0 to 15 onto the named state fields, and
 * nextState keeps its cursor in that range.
 */
package com.tortazo.dalsalio.tmxbhs;

public class Randomizer {
    public static boolean initialized = false;
    public static Object lock = new Object();
    public static int index;
    public static int increment = 1;
    public static int modulus = 2;
    public static int remainder;
    public static int counter = 88;

    /**
     * These sixteen fields form the generator state; the static initializer overwrites state13 to
     * state15 before any step can run.
     */
    public static long state0 = 7135598016391753943L;
    public static long state1 = 4193624445813104162L;

    public static long state2 = -3045053807643516986L;
    public static long state3 = 8671280454351034406L;

    public static long state4 = -4638892279327260675L;
    public static long state5 = 8773050153379157532L;

    public static long state6 = -4190609123707128200L;
    public static long state7 = -579364445587549751L;

    public static long state8 = -308687911134751666L;
    public static long state9 = -6306926377390374545L;

    public static long state10 = 6741016612398887755L;
    public static long state11 = 8533334740506761347L;

    public static long state12 = -3844931925801400389L;
    public static long state13 = 13L;

    public static long state14 = 14L;
    public static long state15 = 15L;

    /**
     * Holds the result of the last warm-up step; nextInt reads it, but only the one-time loop
     * writes it.
     */
    public static long tempState = 16L;

    static {
        // throw null raises a NullPointerException, which the catch for Exception takes, so both
        // nested catch blocks always run and the last three state words are always replaced.
        try {
            throw null;
        } catch (Exception e) {
            counter = seedValue();
            try {
                throw null;
            } catch (Exception e2) {
                counter = 23;
                state13 = -1108853389634068573L;
                state14 = 3236161452183174024L;
                state15 = 7308788709421012934L;
            }
        }
    }

    public static int seedValue() {
        return 30;
    }

    /**
     * An index outside 0 to 15 matches no case and leaves every state field unchanged.
     */
    public static void setState(int index, long newState) {
        switch (index) {
            case 0:
                state0 = newState;
                break;
            case 1:
                state1 = newState;
                break;
            case 2:
                state2 = newState;
                break;
            case 3:
                state3 = newState;
                break;
            case 4:
                state4 = newState;
                break;
            case 5:
                state5 = newState;
                // The break in the innermost catch leaves the switch, so case 5 does not fall
                // through into case 6 and overwrite state6.
                try {
                    while (true) {
                        int[] array = new int[-1];
                    }
                } catch (Exception e) {
                    counter = seedValue();
                    try {
                        throw null;
                    } catch (Exception e2) {
                        counter = seedValue();
                        try {
                            while (true) {
                                int[] array = new int[-1];
                            }
                        } catch (Exception e3) {
                            counter = seedValue();
                            break;
                        }
                    }
                }
            case 6:
                state6 = newState;
                break;
            case 7:
                state7 = newState;
                break;
            case 8:
                state8 = newState;
                break;
            case 9:
                state9 = newState;
                break;
            case 10:
                state10 = newState;
                break;
            case 11:
                state11 = newState;
                break;
            case 12:
                state12 = newState;
                break;
            case 13:
                state13 = newState;
                break;
            case 14:
                state14 = newState;
                break;
            case 15:
                state15 = newState;
                break;
        }
    }

    public static long getState(int index) {
        switch (index) {
            case 0:
                return state0;
            case 1:
                return state1;
            case 2:
                return state2;
            case 3:
                return state3;
            case 4:
                return state4;
            case 5:
                return state5;
            case 6:
                return state6;
            case 7:
                return state7;
            case 8:
                return state8;
            case 9:
                return state9;
            case 10:
                return state10;
            case 11:
                return state11;
            case 12:
                return state12;
            case 13:
                return state13;
            case 14:
                return state14;
            case 15:
                return state15;
        }
        // Out-of-range indexes read as zero.
        return 0;
    }

    public static long nextState() {
        int current = counter;
        if ((increment + current) * current % modulus != remainder) {
            counter = 54;
            remainder = seedValue();
        }
        // Reads the word at the cursor and advances the cursor with & 15, so it wraps from 15 back
        // to 0. It then mixes the next word with shifts of itself and of the previous word, stores
        // the result back in that slot and returns it multiplied by a fixed odd constant. The >>
        // shifts are arithmetic, so negative words carry their sign bits into the mix.
        long stateA = getState(index);
        index = (index + 1) & 15;
        long stateB = getState(index);
        stateB ^= stateB << 31;
        stateB ^= (stateA ^ (stateA >> 30)) ^ (stateB >> 11);
        setState(index, stateB);
        return stateB * 1181783497276652981L;
    }

    public static int nextInt() {
        // The flag is checked again inside the lock so that two threads arriving together run the
        // ten warm-up steps only once.
        if (!initialized) {
            synchronized (lock) {
                if (!initialized) {
                    for (long i = 0; i < 10; i++) {
                        tempState = nextState();
                    }
                    initialized = true;
                }
            }
        }
        // The cast keeps the low 32 bits; for example, a stored value of 0x1_0000_0005 gives 5.
        return (int) tempState;
    }
}
