package com.dalsalio.TrustDefender.ikgvwknnplektoe;

// Written for the build: the string decoder this package names is not in the sources. It
// decodes nothing: every call gives an empty string.
public final class dtdtdd {
    public static String b006En006En006En(String s, char a, char b) {
        return "";
    }

    public static String bnn006En006En(String s, char a, char b, char c) {
        return "";
    }
}
