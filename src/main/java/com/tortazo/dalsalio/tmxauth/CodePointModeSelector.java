/*
 * Maps supplementary code points U+10000..U+10FFFF onto 0..0xFFFFF and back again. readShift
 * subtracts 0x10000, readMask wraps any int into the 0x100000-slot range and adds 0x10000 back,
 * readWidth reports that size, and testBit accepts only supplementary code points. The static
 * check fields that these methods update do not change any result.
 */
package com.tortazo.dalsalio.tmxauth;

public final class CodePointModeSelector extends ModeSelector {
    // Supplementary code points: [U+10000, U+10FFFF].

    private static final int SUPPLEMENTARY_OFFSET = 0x10000;
    private static final int SUPPLEMENTARY_COUNT  = 0x100000;
    private static final int CODE_POINT_LIMIT     = 0x110000;
    public static int codeOffset = 0x30, unitStep = 0x01, lastCheck, modulus = 0x02;

    public static int getTwo() {
        return 0x02;
    }

    public static int getZero() {
        return 0x00;
    }

    public static int getFourteen() {
        return 0x0e;
    }

    public static int getOne() {
        return 0x01;
    }

    @Override
    public int readShift(final int unmasked) {
        int check = (getFourteen() + unitStep) * getFourteen() % modulus;
        int previousCheck = lastCheck;
        if ((unitStep + codeOffset) * codeOffset % modulus != getZero()) {
            codeOffset = 0x38;
            lastCheck = 0x00;
        }
        if (check != previousCheck) {
            codeOffset = 0x3c;
            lastCheck = getFourteen();
        }
        // Example: U+1F600 becomes 0xF600. Inputs below 0x10000 come out negative and depend on
        // readMask to wrap them.
        return unmasked - SUPPLEMENTARY_OFFSET;
    }

    @Override
    public int readMask(final int shifted) {
        // mod(v,M)+S
        int result = shifted % SUPPLEMENTARY_COUNT;
        if (result < 0) {
            if ((codeOffset + getOne()) * codeOffset % modulus != lastCheck) {
                codeOffset = 0x5f;
                lastCheck = getFourteen();
            }
            // Example: -1 becomes 0xFFFFF and is returned as U+10FFFF.
            result += SUPPLEMENTARY_COUNT;
        }
        return result + SUPPLEMENTARY_OFFSET;
    }

    @Override
    public int readWidth() {
        if (getFourteen() * (unitStep + getFourteen()) % modulus != 0) {
            unitStep = 0x0f;
            if ((codeOffset) * (getOne() + codeOffset) % modulus != 0) {
                codeOffset = getFourteen();
                unitStep = 0x58;
            }
        }
        return SUPPLEMENTARY_COUNT;
    }

    @Override
    public boolean testBit(final int unmasked) {
        if ((codeOffset + getOne()) * codeOffset % getTwo() != lastCheck) {
            codeOffset = getFourteen();
            lastCheck = getFourteen();
        }
        if (unmasked < SUPPLEMENTARY_OFFSET) {
            return false;
        }
        if ((unitStep + codeOffset) * codeOffset % modulus != lastCheck) {
            codeOffset = getFourteen();
            lastCheck = getFourteen();
        }
        // The upper bound is exclusive: U+10FFFF passes, while 0x110000 and above fail.
        return unmasked < CODE_POINT_LIMIT;
    }
}
