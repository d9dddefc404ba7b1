package com.landalio;

// Written for the build: a key source the decompiled SDK sources name but lack. Its real value is
// not known, so it gives 0 and the strings it keys stay undecoded.
public final class KeyMask40fb {
    public static int value() {
        return 0;
    }
}
