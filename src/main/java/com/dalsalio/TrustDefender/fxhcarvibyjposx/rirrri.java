package com.dalsalio.TrustDefender.fxhcarvibyjposx;

// Written for the build: the string decoder this package names is not in the sources. It
// decodes nothing: every call gives an empty string.
public final class rirrri {
    public static String b006600660066f00660066(String s, char a, char b) {
        return "";
    }
}
