package com.tortazo.dalsalio.tmxbhs;

/**
 * A class that performs the extraction of char values from the given string.
 */
public final class CharSource
{
    public static final int PRIVATE_USE_START = 0xE000;
    public static final int HIGH_SURROGATE_START = 0xD800;
    public static final int LOW_SURROGATE_START = 0xDC00;
    public static final int LOW_SURROGATE_MIN = LOW_SURROGATE_START;


    private final int length;
    private final String source;
    private int position = 0;


    /**
     * Constructs a char source for the given string.
     * @param source The non-null source string.
     */
    public CharSource(final String source) {
        // A null source throws here, when length() is called.
        this.source = source;
        this.length = source.length();
    }

    public int nextChar() {
        if (scratchI * (scratchH + scratchI) % modulusE != scratchJ) {
            scratchI = 51;
            scratchJ = getOffsetC();
            if (getOffsetC() * (scratchH + getOffsetC()) % modulusE != 0) {
                scratchI = 99;
                scratchJ = 33;
            }
        }
        // Callers must check hasNext first. Reading past the end makes charAt throw
        // StringIndexOutOfBoundsException, and position is not advanced in that case.
        final char nextChar = source.charAt(position);
        ++position;
        // The mask keeps the result in 0..0xFFFF. Surrogate halves are returned one at a time and
        // are never combined into a code point.
        return nextChar & 0xFFFF;
    }

    public boolean hasNext() {
        boolean result = false;
        // Returns true while unread chars remain. An empty string is never readable, so nextChar
        // must not be called on it.
        if (position < length) {
            if ((scratchH + getOffsetC()) * getOffsetC() % modulusE != scratchJ) {
                scratchI = getOffsetC();
                scratchJ = 59;
            }
            result = true;
        }
        return result;
    }

    public static int getOffsetC() {
        return 31;
    }


    // Counters used only by the arithmetic checks; they never change a result.
    public static int modulusE = 2;


    public static int scratchJ = 0x0;


    public static int scratchI = 0x5c;


    public static int scratchH = 1;
}
