package com.landalio;

// Written for the build: the callers name the package's StringDecoder by this name; each
// method hands its arguments to it unchanged.
public final class eellell {
    public static String k006B006B006B006Bkk(String s, char a, char b) {
        return StringDecoder.decode(s, a, b);
    }

    public static String k006Bkkk006Bk(String s, char a, char b, char c) {
        return StringDecoder.decodeLong(s, a, b, c);
    }
}
