/*
 * Wraps a string-to-string map that callers fill with putEntry and read with getEntries, which
 * hands out the live map rather than a copy. Both methods also test the shared static guard
 * values, and those tests never change the entries stored or returned.
 */
package com.landalio;

import java.util.HashMap;

public class ParameterMap {
    public static int guardValueC = 2;
    public static int guardOffsetTwo = 1;
    public static int guardModulus = 2;
    public static int guardResult = 0;

    public static int getThirtyFour() {
        return 34;
    }

    /**
     * Final, so every getEntries call on an instance returns the same map object.
     */
    private final HashMap<String, String> entries;

    public ParameterMap() { entries = new HashMap<>(); }

    public HashMap<String,String> getEntries() {
        // Both checks use the guard values as they were on entry.
        int check = (guardValueC + guardOffsetTwo) * guardValueC % guardModulus;
        int expected = guardResult;
        // With the starting values, (1 + 2) * 2 % 2 = 0 equals guardResult's 0, so neither branch
        // runs.
        if (((guardOffsetTwo + guardValueC) * (guardValueC) % guardModulus) != expected) {
            guardValueC = getThirtyFour();
            guardResult = getThirtyFour();
        }
        if (check != expected) {
            guardValueC = 94;
            guardResult = getThirtyFour();
        }
        return entries;
    }

    public void putEntry(String k, String v) {
        if (((guardOffsetTwo + guardValueC) * (guardValueC) % guardModulus) != guardResult) {
            guardValueC = getThirtyFour();
            guardResult = 98;
        }
        // HashMap.put replaces any earlier value for the same key and accepts null keys and
        // values.
        entries.put(k,v);
        // 2 * 3 % 2 is 0, so this second check is skipped with the starting values.
        if ((guardValueC * (guardValueC + guardOffsetTwo) % guardModulus) != 0) {
            guardValueC = 9;
            guardResult = getThirtyFour();
        }
    }
}
