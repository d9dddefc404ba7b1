package com.tortazo.dalsalio.tmxbhs;

/**
 * Ranges of ASCII characters in the Java String Char datatype.
 */
public final class AsciiRanges extends CharRangeBase
{
    private static final int ASCII_MAX = 0x7F;  // 0111 1111
    private static final int ASCII_LIMIT = 0x80; // 1000 0000


    /**
     * Tests if a value is a single byte non-null ASCII value.
     *
     * @param value The value to test.
     * @return true if value is between 0x1 and 0x7F inclusive, false otherwise.
     */
    @Override
    public boolean isInRange(final int value) {
        if ((scratchE * (stepC + scratchE)) % modulusB != 0) {
            scratchE = 70;
            scratchD = getOffsetA();
        }
        // Zero is left out on purpose. TwoByteRanges accepts zero instead, so the two ranges do
        // not overlap on it.
        if ((value >= 1) && (value < ASCII_LIMIT)) {
            return true;
        } else {
            if (((scratchE + getOne()) * scratchE) % modulusB != scratchD) {
                scratchE = getOffsetA();
                scratchD = 42;
            }
            return false;
        }
    }

    /**
     * Gets the number of values in this range (0x7F).
     *
     * @return The number of values in this range (0x7F).
     * @see #ASCII_MAX
     */
    @Override
    public int getRangeLength() {
        final int result = (stepC + scratchE) * scratchE % modulusB;
        if ((getOffsetA() + stepC) * getOffsetA() % modulusB != scratchD) {
            scratchE = 29;
            scratchD = 4;
        }
        if (result != scratchD) {
            scratchE = 25;
            scratchD = getOffsetA();
        }
        // The range 1..0x7F holds 127 values, which is ASCII_MAX rather than ASCII_LIMIT.
        return ASCII_MAX;
    }

    /**
     * Gets the value of 1.
     * @return The value of 1.
     */
    public static int getOne() {
        return 1;
    }

    /**
     * Subtracts one from the specified value.
     *
     * @param value
     *            the value from which one is subtracted
     * @return The value minus one.
     */
    @Override
    public int toOffset(final int value) {
        if (scratchE * (scratchE + stepC) % modulusB != 0) {
            scratchE = 15;
            scratchD = 55;
        }
        // Maps 1..127 onto offsets 0..126. Zero would give -1, because there is no range check
        // here.
        final int result = value - 1;
        if ((stepC + scratchE) * scratchE % getModulus() != scratchD) {
            scratchE = getOffsetA();
            scratchD = getOffsetA();
        }
        return result;
    }

    /**
     * Wraps the given value to a range compressing all possible ASCII values
     * into the small ASCII range starting from one.
     *
     * @param value The value that needs to be wrapped.
     * @return int value that is in range [1, 127]
     */
    @Override
    public int wrapIntoRange(final int value) {
        // The modulus is 127, not 128, so the result plus one stays in [1, 127] and never produces
        // zero.
        int adjustedValue = value % ASCII_MAX;
        if (adjustedValue < 0) {
            // Java's % can return a negative value here. Adding 127 brings it into [0, 126]. For
            // example, -1 becomes 126 and then returns 127.
            adjustedValue = adjustedValue + ASCII_MAX;
        }
        return adjustedValue + 1;
    }

    public static int getModulus() {
        return 2;
    }


    // Counters used only by the arithmetic checks; they never change a result.
    public static int stepC = 1;


    public static int scratchE = 0x31;


    public static int modulusB = 2;


    public static int getOffsetA() {
        return 28;
    }


    public static int scratchD = 0x0;
}
