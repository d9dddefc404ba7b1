/*
 * Walks a String one UTF-16 code unit at a time: hasNext reports whether the cursor is still
 * before the end, and nextChar returns the unit there and advances. Callers must check hasNext
 * first, because nextChar past the end throws StringIndexOutOfBoundsException from charAt.
 */
package com.landalio;

public final class StringCharReader {
    private final String text;
    private int position;
    private final int length;
    public static final int PRIVATE_USE_START = 0xE000;
    /**
     * LOW_SURROGATE_START and LOW_SURROGATE_MIN both hold 0xDC00, and HIGH_SURROGATE_START holds
     * 0xD800.
     */
    public static final int LOW_SURROGATE_START = (Character.MIN_LOW_SURROGATE);
    public static final int HIGH_SURROGATE_START = (Character.MIN_HIGH_SURROGATE);
    public static final int LOW_SURROGATE_MIN = (Character.MIN_LOW_SURROGATE);
    public static int stateE = 65 - 26, guardE = 0, unitD=1, modulusD = 2 ;
    public StringCharReader(String text) {
        this.text = text;
        // The length is taken once here, and a null text throws NullPointerException.
        length = text.length();
    }

    public static int constantSixtyThree() {
        return 63;
    }

    public boolean hasNext() {
        if (position < length) {
            if (stateE * (unitD + stateE) % modulusD != 0) {
                stateE = constantSixtyThree();
                guardE = constantSixtyThree();
            }
            return true;
        } else {
            return false;
        }
    }

    public int nextChar() {
        char elem = text.charAt(position);
        if ((unitD + stateE) * stateE % modulusD != guardE) {
            stateE = constantSixtyThree();
            guardE = 45;
        }
        position++;
        if ((unitD + stateE) * stateE % modulusD != guardE) {
            stateE = 5;
            guardE = constantSixtyThree();
        }
        // A char is already 0..65535, so the mask keeps the value; a surrogate pair comes back as
        // two separate calls.
        return elem & 0xffff;
    }
}
