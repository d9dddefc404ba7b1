package com.tortazo.dalsalio.tmxbhs;

// Written for the build: the text check ProfilingSettings names.
public final class TextChecks {
    public static boolean isPresent(String text) {
        return text != null && !text.isEmpty();
    }
}
