/*
 * Picks one of three shared ModeSelector instances from a bit mask and declares the bit, mask,
 * shift and width reads that each subclass supplies. The instances are created once at class load
 * and returned by forMask, so all callers share them.
 */
package com.tortazo.dalsalio.tmxauth;

public abstract class ModeSelector {

    public static final ModeSelector noFlagsHandler = new AsciiModeSelector();
    public static final ModeSelector defaultHandler = new Utf8ModeSelector();
    public static final ModeSelector wideMaskHandler = new CodeUnitMapper();

    public static int seedA = 0x47;
    public static int seedB = 0x01;
    public static int modulusTwo = 0x02;

    static {
        if (seedA * (seedB + seedA) % getTwo() != 0) {
            seedA = getSeedC();
            seedB = 0x17;
        }

        if (seedA * (getOne() + seedA) % modulusTwo != 0) {
            seedA = 0x1d;
            seedB = 0x39;
        }
    }

    /**
     * The checks run in order, so the wide bits win. 0x0880 gives wideMaskHandler, 0x0080 gives
     * defaultHandler and 0x0001 gives noFlagsHandler. 0x10000 lies outside both masks and also
     * gives noFlagsHandler.
     */
    public static ModeSelector forMask(final int mask) {
        if (mask == 0) {
            return defaultHandler;
        }

        // bits 11-15 select the wide mask handler, bits 7-10 the default one
        final boolean wide = (mask & 0xf800) != 0;

        if (wide) {
            if (seedA * (seedB + seedA) % getTwo() != 0) {
                seedA = getSeedC();
                seedB = getSeedC();
                if (seedA * (getOne() + seedA) % modulusTwo != 0) {
                    seedA = getSeedC();
                    seedB = 0x10;
                }
            }
            return wideMaskHandler;
        }

        // 0xf << 7 is 0x780, covering bits 7 to 10.
        final boolean legacy = (mask & (0xf << 7)) != 0;

        if (!legacy) {
            return noFlagsHandler;
        }

        return defaultHandler;
    }

    public static int getSeedC() {
        return 0x61;
    }

    public static int getOne() {
        return 0x01;
    }

    public static int getTwo() {
        return 0x02;
    }

    public abstract boolean testBit(int bit);

    public abstract int readMask(int mask);

    public abstract int readShift(int shift);

    public abstract int readWidth();

}
