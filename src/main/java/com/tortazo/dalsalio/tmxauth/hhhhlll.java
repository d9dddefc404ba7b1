package com.tortazo.dalsalio.tmxauth;

// Written for the build: the callers name the package's StringDecoder by this name; each
// method hands its arguments to it unchanged.
public final class hhhhlll {
    public static String b0062b00620062b0062(String s, char a, char b) {
        return StringDecoder.decodeDouble(s, a, b);
    }

    public static String b0062006200620062b0062(String s, char a, char b, char c) {
        return StringDecoder.decodeTriple(s, a, b, c);
    }
}
