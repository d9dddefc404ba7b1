package com.tortazo.dalsalio.tmxbehaviosecmodule;

import com.tortazo.dalsalio.tmxbhs.IntConstantsA;
import com.tortazo.dalsalio.tmxbhs.IntConstantsD;
import com.tortazo.dalsalio.tmxbhs.IntConstantsE;
import com.tortazo.dalsalio.tmxbhs.SeededRandom;
import com.tortazo.dalsalio.tmxbhs.TextDecoder;

public final class BuildConfig {
    public static final String BUILD_TYPE;
    public static final boolean DEBUG = false;
    public static final String FULL_VERSION_NAME;
    public static final String LIBRARY_PACKAGE_NAME;
    public static final String VERSION_NAME;
    public static final int BUILD_ID = 12;
    public static final String THIRDPARTY_CUSTOMER = "";
    public static int seedB;
    public static int seedC;
    public static int seedD;

    static {
        seedD = 1;
        seedB = 2;
        seedC = 44;
        LIBRARY_PACKAGE_NAME = TextDecoder.decode("", (char) (IntConstantsE.getConstantE() ^ 0xb54af5fd), (char) (IntConstantsE.getConstantE() ^ 0xb54af59d), (char) (IntConstantsD.getConstantD() ^ 0xb077b7b5));
        BUILD_TYPE = TextDecoder.decodeKeyed("", (char) (SeededRandom.nextSeededInt() ^ 0xb5921cad), (char) (IntConstantsD.getConstantD() ^ 0xb077b7b1));
        FULL_VERSION_NAME = TextDecoder.decode("", (char) (SeededRandom.nextSeededInt() ^ 0xb5921cdd), (char) (0xb54af5fd ^ IntConstantsE.getConstantE()), (char) (IntConstantsE.getConstantE() ^ 0xb54af58c));
        VERSION_NAME = TextDecoder.decodeKeyed("", (char) (IntConstantsA.nextInt() ^ 0x7fea28ba), (char) (IntConstantsA.nextInt() ^ 0x7fea2842));
        // Resets the counters when the computed value is not zero
        if (seedC * (seedD + seedC) % seedB != 0) {
            seedC = getBuildSalt();
            seedD = 76;
        }
    }

    public static int getBuildSalt() {
        return 15;
    }
}
