package com.tortazo.dalsalio.codec;

// Written for the build: a key source the decompiled SDK sources name but lack. Its real value is
// not known, so it gives 0 and the strings it keys stay undecoded.
public final class khhhkkh {
    public static int aa0061a006100610061() {
        return 0;
    }
}
