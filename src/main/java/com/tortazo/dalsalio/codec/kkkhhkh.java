package com.tortazo.dalsalio.codec;

// Written for the build: the callers name the package's StringDecoder by this name; each
// method hands its arguments to it unchanged.
public final class kkkhhkh {
    public static String y00790079y0079yy(String s, char a, char b) {
        return StringDecoder.decode(s, a, b);
    }

    public static String y0079y00790079yy(String s, char a, char b, char c) {
        return StringDecoder.decode(s, a, b, c);
    }
}
