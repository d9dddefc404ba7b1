package com.landalio;

// Written for the build: the callers name the package's StringDecoder by this name; each
// method hands its arguments to it unchanged.
public final class TextDecoder {
    public static String decodeChars(String s, char a, char b) {
        return StringDecoder.decode(s, a, b);
    }

    public static String decodeText(String s, char a, char b) {
        return StringDecoder.decode(s, a, b);
    }

    public static String decodeLong(String s, char a, char b, char c) {
        return StringDecoder.decodeLong(s, a, b, c);
    }

    public static String decode(String s, char a, char b, char c) {
        return StringDecoder.decodeLong(s, a, b, c);
    }
}
