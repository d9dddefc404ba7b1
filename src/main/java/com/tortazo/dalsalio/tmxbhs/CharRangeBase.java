/*
 * Sorts a code point into one of three shared range objects by which bits it sets, and declares
 * what each range subclass supplies: its length, mapping to and from offsets, a membership test
 * and wrapping of values back into range. The three instances are built once in the static
 * initializer and handed out by forChar.
 */
package com.tortazo.dalsalio.tmxbhs;

public abstract class CharRangeBase {
    public static int modulus = 2;
    public static int increment;
    public static int counter;
    public static int remainder;
    public static final CharRangeBase ASCII;
    public static final CharRangeBase TWO_BYTE;
    public static final CharRangeBase SURROGATE;

    static {
        counter = 90;
        increment = 1;
        AsciiRanges ascii = new AsciiRanges();
        int current = counter;
        if (current * (increment + current) % modulus != 0) {
            counter = seedValue();
            remainder = seedValue();
            if ((counter + stepValue()) * counter % modulus != baseValue()) {
                counter = seedValue();
                remainder = 74;
            }
        }
        ASCII = ascii;
        TWO_BYTE = new TwoByteRanges();
        SURROGATE = new SurrogateRanges();
    }

    public static int baseValue() {
        return 0;
    }

    public static int seedValue() {
        return 15;
    }

    public static int stepValue() {
        return 1;
    }

    /**
     * Only bits 7 to 15 are tested: 0x41 matches neither mask and gives ASCII, 0x3A9 & 0x780 is
     * 0x380 and gives TWO_BYTE, and 0x4E2D & 0xF800 is 0x4800 and gives SURROGATE. A negative
     * value always sets the high mask, and a value such as 0x10041 that clears both masks is
     * classed as ASCII.
     */
    public static CharRangeBase forChar(int i) {
        // Zero is handled like a two-byte value.
        if (i == 0) {
            return TWO_BYTE;
        }
        if ((0xf800 & i) != 0) {
            int current = counter;
            if (current * (increment + current) % modulus != 0) {
                counter = seedValue();
                remainder = seedValue();
            }
            return SURROGATE;
        }
        if ((i & 0x780) != 0) {
            int current = counter;
            if ((increment + current) * current % modulus != remainder) {
                counter = 95;
                remainder = 38;
            }
            return TWO_BYTE;
        }
        return ASCII;
    }

    public abstract int getRangeLength();
    public abstract int toOffset(int i);
    public abstract boolean isInRange(int c);
    public abstract int wrapIntoRange(int c);
    /**
     * Unless a subclass overrides it, mapping back from an offset is the same as wrapping the
     * value into range.
     */
    public int fromOffset(int c) { return wrapIntoRange(c); }
}
