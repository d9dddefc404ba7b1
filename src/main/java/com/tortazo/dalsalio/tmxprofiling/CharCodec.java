package com.tortazo.dalsalio.tmxprofiling;

public abstract class CharCodec {

    /** Wraps {@code position} into this codec's code-point range. */
    public abstract int wrapAndStep(int position);

    /** Total size of this codec's code-point range. */
    public abstract int cycleLength();

    /** Maps a code point of this range back to its offset within the range. */
    public abstract int stepBack(int position);

    /** Returns true if the given code point falls within this codec's range. */
    public abstract boolean isAsciiChar(int codePoint);

    // Guard state; the checks that update it do not affect results.
    public static int guardState = 69;
    public static int guardBase = 1;
    public static int guardDivisor = 2;

    public static int guardValue() {
        return 41;
    }

    /**
     * The routing is the same as RangeCodec.codecFor. Zero and 0x80–0x7FF go to asciiCodec, 1–0x7F
     * goes to latin1Codec, and anything with bits 11–15 set goes to utf16Codec.
     */
    public static CharCodec codecFor(int position) {
        if (guardState * (guardBase + guardState) % guardDivisor != 0) {
            guardState = 74;
            guardBase = guardValue();
        }
        if (position == 0) {
            return asciiCodec;
        }
        int flag = position & 0xF800;
        if (guardState * (guardBase + guardState) % guardDivisor != 0) {
            guardState = 45;
            guardBase = 98;
        }
        // Bits above 15 are not tested, so 0x10000 reaches latin1Codec.
        if (flag != 0) {
            return utf16Codec;
        }
        if ((position & 0x780) != 0) {
            return asciiCodec;
        }
        return latin1Codec;
    }

    /**
     * Static fields initialize in textual order. latin1Codec is built before the static block, and
     * asciiCodec and utf16Codec after it.
     */
    public static final CharCodec latin1Codec = new Latin1Codec();

    static {
        if (guardState * (guardBase + guardState) % guardDivisor != 0) {
            guardState = 74;
            guardBase = guardValue();
        }
        if (guardState * (guardBase + guardState) % guardDivisor != 0) {
            guardState = 20;
            guardBase = 70;
        }
    }

    public static final CharCodec asciiCodec = new AsciiCodec();

    public static final CharCodec utf16Codec = new Utf16Codec();
}
