package com.tortazo.dalsalio.tmxdsh;

// Written for the build: this package has no decoder of its own; its keys are the ones the
// codec package's StringDecoder uses, so each method hands its arguments to that one unchanged.
public final class StringDecoder {
    public static String decodeTwo(String s, char a, char b) {
        return com.tortazo.dalsalio.codec.StringDecoder.decode(s, a, b);
    }

    public static String decodeThree(String s, char a, char b, char c) {
        return com.tortazo.dalsalio.codec.StringDecoder.decode(s, a, b, c);
    }
}
