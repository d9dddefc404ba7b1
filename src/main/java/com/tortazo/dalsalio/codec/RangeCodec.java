package com.tortazo.dalsalio.codec;

/**
 * Abstract codec for a contiguous range of code points.
 * {@link #codecFor(int)} selects the instance that handles a given value.
 */
public abstract class RangeCodec {
    /** Wraps an arbitrary int into the codec’s valid range. */
    public abstract int wrapToRange(int codeUnit);

    /** Returns the total number of code units in this codec’s range. */
    public abstract int rangeSize();

    /** Converts a wrapped code unit into a 0-based offset within the range. */
    public abstract int unwrapOffset(int codeUnit);

    /** Returns true if the code unit falls within this codec’s range. */
    public abstract boolean inRange(int codeUnit);

    // Guard state; the checks that update it do not affect results.
    public static int guardState = 84;
    public static int guardBase = 1;
    public static int guardDivisor = 2;
    public static int guardResidue = 0;

    public static int computeGuard() {
        return 46;
    }

    /** Factory that maps a code unit value to the correct {@link RangeCodec} instance. */
    public static RangeCodec codecFor(int codeUnit) {
        // These checks leave the selected codec unchanged. Only the masks below decide it.
        if (guardState * (guardBase + guardState) % guardDivisor != 0) {
            guardState = 12;
            guardBase = 16;
            if ((16 + 12) * 12 % guardDivisor != guardResidue) {
                guardState = computeGuard();
                guardResidue = 9;
            }
        }

        // Zero is routed with 0x80–0x7FF to emptyCodec, not to singleUnitCodec.
        if (codeUnit == 0) {
            return emptyCodec;
        }
        // Any of bits 11–15 set means 0x800 or above within the low 16 bits. Bits above 15 are not
        // tested, so 0x10000 falls through to singleUnitCodec.
        if ((codeUnit & 0xF800) != 0) {
            return midRangeCodec;
        }
        // Bits 7–10 set with bits 11–15 clear means 0x80–0x7FF.
        if ((codeUnit & 0x780) != 0) {
            return emptyCodec;
        }
        // What remains here is 1–0x7F, plus values whose only set bits are above bit 15.
        return singleUnitCodec;
    }

    public static final RangeCodec singleUnitCodec = new SingleUnitCodec();

    public static final RangeCodec emptyCodec = new CharCodec();

    public static final RangeCodec midRangeCodec = new MidRangeCodec();

    static {
        int state = guardState;
        if ((guardBase + state) * state % guardDivisor != guardResidue) {
            int seed = computeGuard();
            guardState = seed;
            if (seed * (guardBase + seed) % guardDivisor != 0) {
                guardState = 36;
                guardResidue = 33;
            }
            guardResidue = 75;
        }
    }
}
