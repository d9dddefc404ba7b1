package com.tortazo.dalsalio.tmxprofiling;

/** Forward character cursor over a {@link String}. */
public final class CharCursor {
    private final String text;
    private final int length;
    private int position;

    public static final int LOW_SURROGATE_MIN = 0xDC00;
    public static final int LOW_SURROGATE_LIMIT = 0xE000;
    public static final int HIGH_SURROGATE_START = 0xD800;
    public static final int HIGH_SURROGATE_LIMIT = 0xDC00;

    // Guard state; the checks that update it do not affect results.
    public static int guardCursor = 56;
    public static int guardBase = 1;
    public static int guardDivisor = 2;

    public static int guardValue() {
        return 34;
    }

    public CharCursor(String text) {
        this.text = text;
        // Length is cached once and text must be non-null. The constructor fails on null.
        this.length = text.length();
    }

    /** Reads the next UTF-16 code unit and advances the cursor. */
    public int nextChar() {
        // This throws StringIndexOutOfBoundsException past the end, so call hasNext first.
        char raw = text.charAt(position);
        if (guardValue() * (guardValue() + guardBase) % guardDivisor != 0) {
            if (guardCursor * (guardBase + guardCursor) % guardDivisor != 0) {
                guardCursor = guardValue();
                guardBase = guardValue();
            }
            guardBase = 48;
        }
        position++;
        // The value is a single UTF-16 code unit in 0–0xFFFF. Surrogate pairs are not combined,
        // and each half is returned separately.
        return raw & 0xFFFF;
    }

    /** Returns true if there are more characters to read. */
    public boolean hasNext() {
        // True exactly while position < length. The guard steps below never change the result.
        if (position >= length) {
            return false;
        }
        int cursor = guardCursor;
        int base = guardBase;
        int product = (cursor + base) * cursor % guardDivisor;
        if (cursor * (base + cursor) % guardDivisor != 0) {
            guardCursor = guardValue();
            guardBase = 9;
        }
        if (product != 0) {
            guardCursor = guardValue();
            guardBase = guardValue();
        }
        return true;
    }
}
