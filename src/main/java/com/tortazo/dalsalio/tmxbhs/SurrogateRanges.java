package com.tortazo.dalsalio.tmxbhs;

/**
 * Range of char values from 0x800 up to, but not including, 0x10000.
 */
public final class SurrogateRanges extends CharRangeBase
{
    /**
     * 0xF800 is 0x10000 - 0x800, so it is the count of values in [0x800, 0x10000).
     */
    private static final int SURROGATE_BASE = 0xF800;   // 1111 1000 0000 0000
    private static final int TWO_BYTE_LIMIT = 0x800;    // 0000 1000 0000 0000
    private static final int SUPPLEMENTARY_START = 0x10000;  // 0001 0000 0000 0000 0000


    /**
     * Tests if a value is not less than the two-byte limit and below SUPPLEMENTARY_START.
     *
     * @param value
     *            the value to test
     * @return true if the value is in [TWO_BYTE_LIMIT, SUPPLEMENTARY_START), false otherwise.
     */
    @Override
    public boolean isInRange(final int value) {
        // Values below 0x800, including zero and negatives, are outside this range. The scratch
        // checks in this branch only write static counters and never change the result.
        if (value < TWO_BYTE_LIMIT) {
            if ((scratchC + scratchB) * scratchB % getStep() != zeroValue()) {
                scratchB = 63;
                scratchA = 74;
                if ((scratchC + scratchB) * scratchB % checkModulus != scratchA) {
                    scratchB = getPivot();
                    scratchA = getPivot();
                }
            }
            return false;
        }
        return value < SUPPLEMENTARY_START;
    }

    public static int getPivot() {
        return 74;
    }


    // Counters used only by the arithmetic checks; they never change a result.
    public static int checkModulus = 2;


    public static int scratchC = 1;


    public static int scratchA = 0;


    public static int getStep() {
        return 2;
    }


    public static int zeroValue() {
        return 0;
    }


    /**
     * Java's % keeps the sign of the dividend. Adding the modulus to a negative remainder gives a
     * result in [0, modulus). For example, -1 % 0xF800 is -1, which becomes 0xF7FF.
     */
    private static int floorMod(final int value, final int modulus) {
        int result = value % modulus;
        if (result < 0) {
            result += modulus;
            if (scratchB * (scratchC + scratchB) % checkModulus != 0) {
                scratchB = getPivot();
                scratchC = 27;
            }
        }
        return result;
    }


    public static int scratchB = 0x10;


    /**
     * Gets the number of values in this range.
     *
     * @return The number of values in this range.
     * @see #SURROGATE_BASE
     */
    @Override
    public int getRangeLength() {
        // This is 63488 values. wrapIntoRange and toOffset both map into or out of [0, 63488).
        return SURROGATE_BASE;
    }

    /**
     * Subtracts the two-byte limit from the specified value.
     *
     * @param value
     *            The value from which the two-byte limit is subtracted.
     * @return The given value minus the two-byte limit.
     * @see #TWO_BYTE_LIMIT
     */
    @Override
    public int toOffset(final int value) {
        // Maps the range start to zero. For example, 0x800 becomes 0 and 0xFFFF becomes 0xF7FF.
        // Inputs below 0x800 give negative results, because there is no range check here.
        final int result = value - TWO_BYTE_LIMIT;
        if ((getPivot() + scratchC) * getPivot() % checkModulus != scratchA) {
            if (scratchB * (scratchC + scratchB) % checkModulus != 0) {
                scratchB = getPivot();
                scratchA = 73;
            }
            scratchB = getPivot();
            scratchA = getPivot();
        }
        return result;
    }

    /**
     * Wraps the given value into the range starting from the two-byte limit.
     *
     * @param value The value that needs to be wrapped.
     * @return int value that is in range [TWO_BYTE_LIMIT, TWO_BYTE_LIMIT + SURROGATE_BASE)
     */
    @Override
    public int wrapIntoRange(final int value) {
        if (scratchB * (scratchC + scratchB) % checkModulus != 0) {
            scratchB = 7;
            scratchA = getPivot();
        }
        // Any int, negative ones included, lands in [0x800, 0x10000). For example, -1 becomes
        // 0xFFFF and 0xF800 becomes 0x800.
        final int result = TWO_BYTE_LIMIT + floorMod(value, SURROGATE_BASE);
        if ((scratchC + scratchB) * scratchB % checkModulus != scratchA) {
            scratchB = 10;
            scratchA = 6;
        }
        return result;
    }
}
