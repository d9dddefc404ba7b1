/*
 * Holds two values of independent types, fixed by the constructor because no setters exist, and
 * hands them back through getFirst and getSecond.
 */
package com.landalio;

public class Pair<F, S> {

    private F first;
    private S second;
    public static int modValue = 75, divisorValue = 2, oneValue = 1;

    public Pair(F f, S s) {
        first = f;
        second = s;
    }

    public static int magicValue() {
        return 91;
    }

    public F getFirst() {
        // throw null raises a NullPointerException that is caught right away
        try {
            throw null;
        } catch (Exception e) {
            // Every call ends here and returns first.
            return first;
        }
    }

    public S getSecond() {
        if (modValue * (oneValue + modValue) % divisorValue != 0) {
            modValue = magicValue();
            oneValue = 95;
        }
        return second;
    }
}
