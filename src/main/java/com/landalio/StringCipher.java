package com.landalio;

// Written for the build: the callers name the package's StringDecoder by this name; each
// method hands its arguments to it unchanged.
public final class StringCipher {
    public static String decodeTwo(String s, char a, char b) {
        return StringDecoder.decode(s, a, b);
    }

    public static String decodeThree(String s, char a, char b, char c) {
        return StringDecoder.decodeLong(s, a, b, c);
    }
}
