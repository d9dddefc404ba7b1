package com.landalio;

// Written for the build: a key source the decompiled SDK sources name but lack. Its real value is
// not known, so it gives 0 and the strings it keys stay undecoded.
public final class SeedSource {
    public static int getSeed() {
        return 0;
    }
    public static int seed() {
        return 0;
    }
    public static int currentSeed() {
        return 0;
    }
}
