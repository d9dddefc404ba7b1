package com.tortazo.dalsalio.tmxbhs;

// Written for the build: the callers name the package's StringDecoder by this name; each
// method hands its arguments to it unchanged.
public final class fifffii {
    public static String xxx007800780078x(String s, char a, char b) {
        return StringDecoder.decodeKeyed(s, a, b);
    }

    public static String xx0078007800780078x(String s, char a, char b, char c) {
        return StringDecoder.decode(s, a, b, c);
    }
}
