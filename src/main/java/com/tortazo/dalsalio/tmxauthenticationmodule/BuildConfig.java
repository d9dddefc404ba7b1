package com.tortazo.dalsalio.tmxauthenticationmodule;

import com.tortazo.dalsalio.tmxauth.IntConstantsB;
import com.tortazo.dalsalio.tmxauth.IntConstantsC;
import com.tortazo.dalsalio.tmxauth.SeedGenerator;
import com.tortazo.dalsalio.tmxauth.StringDecoder;
import com.tortazo.dalsalio.tmxauth.XorShiftRandom;

public final class BuildConfig {
    public static final String BUILD_TYPE;
    public static final boolean DEBUG = false;
    public static final String FULL_VERSION_NAME;
    public static final String LIBRARY_PACKAGE_NAME;
    public static final String JNI_FILENAME;
    public static final int BUILD_ID = 12;
    public static final String THIRDPARTY_CUSTOMER = "";
    public static int stepOne;
    public static int stepTwo;
    public static int divisor;
    public static int checkResult;

    static {
        stepTwo = 1;
        stepOne = 1;
        divisor = 2;
        LIBRARY_PACKAGE_NAME = StringDecoder.decodeDouble("", (char) (SeedGenerator.getSeed() ^ 0x24608555), (char) (IntConstantsB.getConstantB() ^ 0xfe7c02cd));
        BUILD_TYPE = StringDecoder.decodeDouble("", (char) (IntConstantsB.getConstantB() ^ 0xfe7c026c), (char) (IntConstantsC.getSeed() ^ 0x42e67b92));
        FULL_VERSION_NAME = StringDecoder.decodeTriple("", (char) (IntConstantsB.getConstantB() ^ 0xfe7c02b4), (char) (IntConstantsB.getConstantB() ^ 0xfe7c0242), (char) (IntConstantsC.getSeed() ^ 0x42e67b93));
        JNI_FILENAME = StringDecoder.decodeTriple("", (char) (XorShiftRandom.nextInt() ^ 0x85540f8a), (char) (IntConstantsB.getConstantB() ^ 0xfe7c02ab), (char) (IntConstantsC.getSeed() ^ 0x42e67b97));
        // Resets the counters when the computed value does not match the stored one
        if ((stepOne + stepTwo) * stepTwo % divisor != checkResult) {
            stepTwo = getBuildSalt();
            checkResult = getBuildSalt();
        }
    }

    public static int getBuildSalt() {
        return 9;
    }
}
