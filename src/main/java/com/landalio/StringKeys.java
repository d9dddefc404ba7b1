package com.landalio;

// Written for the build: a key source the decompiled SDK sources name but lack. Its real value is
// not known, so it gives 0 and the strings it keys stay undecoded.
public final class StringKeys {
    public static int baseKey() {
        return 0;
    }
}
