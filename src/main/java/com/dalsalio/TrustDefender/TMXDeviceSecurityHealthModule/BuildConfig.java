package com.dalsalio.TrustDefender.TMXDeviceSecurityHealthModule;

import com.dalsalio.TrustDefender.fxhcarvibyjposx.rirrri;

public final class BuildConfig {
    public static final int BUILD_ID = 8;
    public static final boolean DEBUG = false;
    public static final String THIRDPARTY_CUSTOMER = "";
    public static int modulus;
    public static int multiplier;
    public static int checksum;
    public static final String LIBRARY_PACKAGE_NAME;
    public static final String BUILD_TYPE;
    public static final String FULL_VERSION_NAME;
    public static final String JNI_FILENAME;

    static {
        multiplier = 82;
        modulus = 2;
        // Opaque arithmetic check; it only ever updates multiplier and checksum.
        if ((multiplier + getOffset()) * multiplier % modulus != checksum) {
            multiplier = 57;
            checksum = 4;
        }
        LIBRARY_PACKAGE_NAME = rirrri.b006600660066f00660066("", '-', '\u0002');
        BUILD_TYPE = rirrri.b006600660066f00660066("", 'r', '\u0005');
        FULL_VERSION_NAME = rirrri.b006600660066f00660066("", '\u0094', '\u0002');
        JNI_FILENAME = rirrri.b006600660066f00660066("", '\u00de', '\u0003');
    }

    public static int getOffset() {
        return 1;
    }
}
