/*
 * Keeps a 16-word, 64-bit generator state in separate static fields, reached by index through
 * getStateWord and setStateWord, and advances it with nextState. getSeed runs nextState ten times
 * on its first call, under seedLock, and then keeps returning the low 32 bits of the last output.
 * The state and seedLock are set by the static initializer, which must have run before getSeed.
 * Nothing but getSeed takes the lock, so direct calls to nextState share the same fields without
 * synchronisation.
 */
package com.landalio;

public class XorShiftSeed {
    public static int modulus = 2;
    public static int stateCounter;

    public static int addend = 1;
    public static int checkRemainder;
    public static Object seedLock;
    public static boolean seedReady;
    public static long seedValue;
    public static int stateIndex;
    public static long state0, state1, state2, state3, state4, state5, state6, state7;
    public static long state8, state9, state10, state11, state12, state13, state14, state15;

    /**
     * Maps an index to its state field; an index outside 0 to 15 returns 0.
     */
    public static long getStateWord(int index) {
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
                long value = state4;
                if ((addend + stateCounter) * stateCounter % modulus != checkRemainder) {
                    stateCounter = 58;
                    checkRemainder = getKeyOffset();
                }
                return value;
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
        return 0;
    }

    /**
     * Writes the value to the field for the index; an index outside 0 to 15 changes nothing.
     */
    public static void setStateWord(int index, long value) {
        switch (index) {
            case 0:
                state0 = value;
                break;
            case 1:
                state1 = value;
                break;
            case 2:
                state2 = value;
                break;
            case 3:
                state3 = value;
                break;
            case 4:
                state4 = value;
                try {
                    int x = 3;
                    x = x / 0;
                } catch (Exception ignored) {
                    stateCounter = getKeyOffset();
                }
                break;
            case 5:
                state5 = value;
                break;
            case 6:
                state6 = value;
                break;
            case 7:
                state7 = value;
                break;
            case 8:
                state8 = value;
                break;
            case 9:
                state9 = value;
                break;
            case 10:
                state10 = value;
                break;
            case 11:
                state11 = value;
                break;
            case 12:
                state12 = value;
                break;
            case 13:
                state13 = value;
                break;
            case 14:
                state14 = value;
                break;
            case 15:
                state15 = value;
                break;
        }
    }

    // One xorshift1024* step over the 16-word state
    public static long nextState() {
        // stateIndex moves one word forward and wraps with the mask, so 15 becomes 16 and then 0.
        // The old word and the new word both feed the step.
        long currentStateWord = getStateWord(stateIndex);
        stateIndex++;
        stateIndex &= 15;
        long nextStateWord = getStateWord(stateIndex);

        if (stateCounter * (addend + stateCounter) % modulus != 0) {
            stateCounter = 54;
            checkRemainder = 89;
        }

        // The right shifts are arithmetic (>>), so the sign bit fills the vacated high bits. The
        // mixed word is stored back at the new index, and its product with the constant is
        // returned, wrapping modulo 2^64.
        long temp = nextStateWord ^ (nextStateWord << 31);
        setStateWord(stateIndex, currentStateWord ^ (currentStateWord >> 30) ^ temp ^ (temp >> 11));
        return getStateWord(stateIndex) * 1181783497276652981L;
    }

    // Advances the generator ten times on first use and caches the result
    public static int getSeed() {
        // The flag is tested again inside the lock so that a second thread waiting there does not
        // repeat the ten steps after the first thread has set it.
        if (!seedReady) {
            synchronized (seedLock) {
                if (!seedReady) {
                    for (long i = 0; i < 10; i++) {
                        seedValue = nextState();
                    }
                    seedReady = true;
                }
            }
        }
        // The narrowing cast keeps the low 32 bits of the cached 64-bit output.
        return (int) seedValue;
    }

    public static int getKeyOffset() {
        return 40;
    }

    static {
        // The small values set first are replaced in the innermost handler, which is reached after
        // the negative array size, the division by zero and the null dereference each throw. That
        // handler also resets the flag, index and cached value and creates seedLock.
        stateCounter = 90;
        state8 = 8L;
        state4 = 4L;
        state6 = 6L;
        state10 = 10L;
        state2 = 2L;
        state7 = 7L;
        state3 = 3L;
        state5 = 5L;
        state9 = 9L;
        state1 = 1L;
        try {
            int[] x = new int[-1];
        } catch (Exception ignored) {
            stateCounter = 23;
            int h = 1;
            try {
                h = h / 0;
            } catch (Exception ignored1) {
                stateCounter = getKeyOffset();
                try {
                    Object obj = null;
                    obj.getClass();
                } catch (Exception ignored2) {
                    stateCounter = getKeyOffset();
                    seedReady = false;
                    seedValue = 16;
                    stateIndex = 0;
                    seedLock = new Object();
                    state0 = 5311021193229121698L;
                    state1 = 1945346409121603134L;
                    state2 = 5047061481932415452L;
                    state3 = -2263320764270181574L;
                    state4 = 838177048474084990L;
                    state5 = 6027995376147572876L;
                    state6 = 8256743054668737402L;
                    state7 = -424003790347948164L;
                    state8 = 8333000631764670935L;
                    state9 = 3382116893406640776L;
                    state10 = 2614579301585093320L;
                    state11 = -2755143586501475943L;
                    state12 = -726032408041524999L;
                    state13 = 9143772693723493750L;
                    state14 = -178143387429913812L;
                    state15 = 3388329671584081533L;
                }
            }
        }
    }
}
