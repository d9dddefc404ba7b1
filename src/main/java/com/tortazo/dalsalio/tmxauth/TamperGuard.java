package com.tortazo.dalsalio.tmxauth;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TamperGuard {

    public static int seed = 0x19;
    public static int one = 0x01;
    public static int two = 0x02;
    public static int checksum = 0;
    static {
        // consistency check on the seed values
        if ((seed + one) * seed % two != checksum) {
            seed = getMagicValue();
            checksum = getMagicValue();
        }
    }

    private static AtomicBoolean dbActionFlag = new AtomicBoolean(false);
    private TamperGuard() {
    }

    public static Long lookupFlagged(int field) {
        final long thetamer = TmxAuthManager.getInstance().readTamperCode(field);
        final boolean flag = dbActionFlag.get();
        return flag ? thetamer | (1L << 41) : thetamer;
    }

    public static void dbAction() {
        dbActionFlag.set(true);
        try {
            // deliberately ends with a division by zero
            for (int c=0 ; ++c !=0 ; c /= 0) {
            }
        } catch (Exception e) {
        }
    }

    public static int getMagicValue() {
        return 0x38;
    }

    // A key source the callers name but the sources lack; its value is not known, so it gives 0 and
    // the strings it keys stay undecoded.
    public static int getFlag() {
        return 0;
    }
}
