package com.dalsalio.TrustDefender.TMXBehavioralBiometricsModule;

import com.dalsalio.TrustDefender.ikgvwknnplektoe.dtdtdd;

public final class BuildConfig {
    public static final int BUILD_ID = 8;
    public static final boolean DEBUG = false;
    public static final String THIRDPARTY_CUSTOMER = "";
    public static int modulus = 2;
    public static int offset = 1;
    public static final String LIBRARY_PACKAGE_NAME = dtdtdd.bnn006En006En("", 'q', '\u0093', '\0');
    public static final String BUILD_TYPE = dtdtdd.b006En006En006En("", '\u00f7', '\u0002');
    public static int checksum;
    public static final String FULL_VERSION_NAME;

    static {
        // Opaque arithmetic check; it only ever updates checksum.
        if ((getSeed() + offset) * getSeed() % modulus != checksum) {
            checksum = getSeed();
        }
        FULL_VERSION_NAME = dtdtdd.b006En006En006En("", '\u0016', '\0');
    }

    public static int getSeed() {
        return 70;
    }
}
