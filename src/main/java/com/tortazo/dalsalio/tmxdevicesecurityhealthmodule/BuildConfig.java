package com.tortazo.dalsalio.tmxdevicesecurityhealthmodule;

import com.tortazo.dalsalio.codec.KeyGenerator;
import com.tortazo.dalsalio.codec.KeySource;
import com.tortazo.dalsalio.codec.KeyStream;
import com.tortazo.dalsalio.codec.RandomProvider;
import com.tortazo.dalsalio.codec.StringDecoder;

public final class BuildConfig
{
    public static int      seedB = 9;
    public static int      buildSeedA = 1;
    public static int      seedDivisor = 2;
    public static int      seedCheck;
    public static final String THIRDPARTY_CUSTOMER = "";
    public static final String LIBRARY_PACKAGE_NAME;
    public static final int BUILD_ID = 12;
    public static final String BUILD_TYPE;
    public static final String FULL_VERSION_NAME;
    public static final String JNI_FILENAME;
    public static final boolean DEBUG = false;
    
    public static int getFallbackValue() {
        return 66;
    }
    
    static {
        LIBRARY_PACKAGE_NAME = StringDecoder.decodeWithTwoKeys("", (char)(KeySource.nextValue() ^ 0x18BADC03), (char)(KeySource.nextValue() ^ 0x18BADC07));
        final char firstKey = (char)(KeyStream.nextValue() ^ 0x970448AE);
        final char secondKey = (char)(RandomProvider.nextValue() ^ 0x3C4BE611);
        final int seed = BuildConfig.seedB;
        // Opaque predicate: not taken with the initial field values
        if ((BuildConfig.buildSeedA + seed) * seed % BuildConfig.seedDivisor != BuildConfig.seedCheck) {
            BuildConfig.seedB = getFallbackValue();
            BuildConfig.seedCheck = 2;
        }
        BUILD_TYPE = StringDecoder.decodeWithTwoKeys("", firstKey, secondKey);
        FULL_VERSION_NAME = StringDecoder.decodeWithThreeKeys("", (char)(KeySource.nextValue() ^ 0x18BADC33), (char)(KeyGenerator.nextValue() ^ 0x5ABF122A), (char)(KeyStream.nextValue() ^ 0x97044894));
        JNI_FILENAME = StringDecoder.decodeWithTwoKeys("", (char)(RandomProvider.nextValue() ^ 0x3C4BE6DB), (char)(KeySource.nextValue() ^ 0x18BADC06));
    }
}
