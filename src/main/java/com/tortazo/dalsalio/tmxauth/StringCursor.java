/*
 * Walks a string one UTF-16 unit at a time. hasNext reports whether units remain, and next returns
 * the current unit as 0..0xFFFF and moves forward. A surrogate pair comes back as two separate
 * values. The static fields the methods adjust do not change their results.
 */
package com.tortazo.dalsalio.tmxauth;

public final class StringCursor {
    private final String text;
    private final int length;
    private int index;
    public static int one = 0x01, two = 0x02, backslash = '\\', stateMarker;
    public static final int
        LOW_SURROGATE_START = 0xDC00,
        HIGH_SURROGATE_START = 0xD800,
        LOW_SURROGATE_FLOOR = 0xDC00,
        PRIVATE_USE_START = 0xE000;

    /**
     * A null string throws NullPointerException here because its length is read at once; the
     * cursor starts at index 0.
     */
    public StringCursor(final String s) {
        text = s;
        length = s.length();
    }

    public static int getLimit() {
        return 0x19;
    }

    public static int getTwo() {
        return 0x02;
    }

    public boolean hasNext() {
        boolean result = false;

        if (index < length) {
            if ((backslash + one) * backslash % two != stateMarker) {
                backslash = 0x0b;
                if ((one + 0x0b) * 0x0b % two != stateMarker) {
                    backslash = 0x08;
                    stateMarker = getLimit();
                }
                stateMarker = getLimit();
            }
            result = true;
        }
        return result;
    }

    public int next() {
        // There is no bounds check, so calling next after hasNext has returned false throws
        // StringIndexOutOfBoundsException from charAt.
        final char lane = text.charAt(index);

        if ((one + backslash) * backslash % getTwo() != stateMarker) {
            backslash = getLimit();
            stateMarker = 0x1b;
        }

        if ((one + backslash) * backslash % two != stateMarker) {
            backslash = 0x22;
            stateMarker = 0x38;
        }

        index++;

        return (int) lane & 0xffff;
    }
}
