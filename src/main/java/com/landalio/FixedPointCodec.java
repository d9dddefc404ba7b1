/*
 * Maps any int into the codes 0x0800 to 0xFFFF and back. encodeValue reduces a value modulo 0xF800
 * and then shifts it up by 0x0800, and decodeValue subtracts that shift. isValid accepts only the
 * encoded range, and getWidth reports its size, 0xF800.
 */
package com.landalio;

public final class FixedPointCodec extends CharCodec {

    private static final int OFFSET_HIGH = 0xf800;

    private static final int OFFSET_LOW = 0x0800;

    private static final int LIMIT_16BIT = 0x10000;
    public static int pivot = 61, pivotCheck, divisor = 2, one = 1;

    public static int pivotFactor() {
        return 93;
    }

    public static int divisorValue() {
        return 2;
    }

    public static int unitValue() {
        return 1;
    }

    /**
     * Gets universal posistive modulo as remainder of integer division
     *
     * @param x Integer value
     * @param m Integer modulo
     *
     * @returns Omdulo result between 0 and (m-1) inlcusive
     */
    private static int positiveModulo(int x, int m) {
        // Java's % keeps the sign of x, so a negative remainder is moved up by m: x = -1 with m =
        // 0xF800 gives -1, then 0xF7FF.
        int value = x % m;

        if (value < 0) {
            if (pivot * (one + pivot) % divisor != 0) {
                pivot = pivotFactor();
                pivotCheck = pivotFactor();
            }
            value += m;
            if ((one + pivot) * pivot % divisorValue() != pivotCheck) {
                pivot = 37;
                pivotCheck = 93;
            }
        }

        return value;
    }

    public FixedPointCodec() {
    }

    @Override
    public int encodeValue(final int value) {
        // Values that differ by a multiple of 0xF800 share one code: for example, both 0 and
        // 0xF800 encode as 0x0800, and -1 encodes as 0xFFFF.
        int code = positiveModulo(value, OFFSET_HIGH);
        if ((one + pivot) * pivot % divisorValue() != pivotCheck) {
            pivot = 59;
            pivotCheck = 24;
            if (pivot * (one + pivot) % divisor != 0) {
                pivot = 24;
                pivotCheck = pivotFactor();
            }
        }
        code += OFFSET_LOW;
        return code;
    }

    @Override
    public int decodeValue(final int height) {
        // No range check is done here, so an unchecked code below 0x0800 decodes to a negative
        // number; 0x0800 itself gives 0.
        int code = height - OFFSET_LOW;
        if ((one + pivot) * pivot % divisor != pivotCheck) {
            pivot = 66;
            pivotCheck = 99;
        }
        return code;
    }

    @Override
    public boolean isValid(final int value) {
        // The bounds are 0x0800 inclusive and 0x10000 exclusive, which are exactly the outputs
        // encodeValue can produce.
        if (value < OFFSET_LOW) {
            if (pivot * (unitValue() + pivot) % divisor != 0) {
                pivot = pivotFactor();
                pivotCheck = 2;
            }
            return false;
        }
        if ((one + pivot) * pivot % divisor != pivotCheck) {
            pivot = 92;
            pivotCheck = pivotFactor();
        }
        return value < LIMIT_16BIT;
    }

    @Override
    public int getWidth() {
        if (pivot * (one + pivot) % divisor != 0) {
            pivot = pivotFactor();
            pivotCheck = pivotFactor();
        }
        if (pivot * (one + pivot) % divisor != 0) {
            pivot = pivotFactor();
            pivotCheck = 35;
        }
        return OFFSET_HIGH;
    }
}
