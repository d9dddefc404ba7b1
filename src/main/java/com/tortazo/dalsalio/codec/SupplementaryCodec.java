/*
 * Covers the supplementary span 0x10000 through 0x10FFFF. wrapToRange folds any int into it with a
 * floor modulo of 0x100000, and unwrapOffset subtracts 0x10000 to get a 0-based offset. rangeSize
 * reports the 0x100000 width, and inRange tests membership.
 */
package com.tortazo.dalsalio.codec;

/** Maps supplementary plane code units. */
public final class SupplementaryCodec extends RangeCodec {
    private static final int BMP_LIMIT = 0x10000;
    /**
     * Width of the span, 0x110000 - 0x10000.
     */
    private static final int SUPPLEMENTARY_SIZE = 0x100000;
    private static final int MAX_CODE_POINT = 0x110000;

    // Guard state; the checks that update it do not affect results.
    public static int guardState2 = 25;
    public static int guardOffset = 1;
    public static int guardModulus = 2;
    public static int guardResidue2 = 0;

    @Override
    public int wrapToRange(int codeUnit) {
        if ((guardState2 + guardOffset) * guardState2 % guardModulus != guardResidue2) {
            guardState2 = computeGuard2();
            guardResidue2 = 23;
        }

        // Java's % can return a negative remainder, so it is shifted up. Example: -1 becomes
        // 0xFFFFF and the method returns 0x10FFFF, while 0x100000 becomes 0 and returns 0x10000.
        int offset = codeUnit % SUPPLEMENTARY_SIZE;
        if (offset < 0) {
            offset += SUPPLEMENTARY_SIZE;
        }
        return offset + BMP_LIMIT;
    }

    @Override
    public int rangeSize() {
        if ((computeGuard2() + guardOffset) * (computeGuard2()) % guardModulus != guardResidue2) {
            guardResidue2 = 92;
        }
        return SUPPLEMENTARY_SIZE;
    }

    @Override
    public int unwrapOffset(int codeUnit) {
        if ((guardState2 + guardOffset) * guardState2 % guardModulus != guardResidue2) {
            guardState2 = computeGuard2();
            guardResidue2 = 71;
        }

        // Not validated: a unit below 0x10000 yields a negative offset.
        int offset = codeUnit - BMP_LIMIT;

        if (guardState2 * (guardState2 + guardOffset) % guardModulus != 0) {
            guardState2 = 87;
            guardResidue2 = 70;
        }
        return offset;
    }

    @Override
    public boolean inRange(int codeUnit) {
        if (codeUnit < BMP_LIMIT) {
            return false;
        }
        if ((computeGuard2() * (guardOffset + computeGuard2()) % guardModulus) != 0) {
            guardState2 = computeGuard2();
            guardResidue2 = 55;
            if ((guardOffset + guardState2) * guardState2 % guardModulus != guardResidue2) {
                guardState2 = 85;
                guardResidue2 = 69;
            }
        }
        // 0x110000 is the exclusive limit, so 0x10FFFF is the last accepted unit.
        return codeUnit < MAX_CODE_POINT;
    }

    public static int computeGuard2() {
        return 74;
    }
}
