package com.landalio;

// Written for the build: a key source the decompiled SDK sources name but lack. Its real value is
// not known, so it gives 0 and the strings it keys stay undecoded.
public final class SeedGenerator {
    public static int nextSeededInt() {
        return 0;
    }
}
