package com.tortazo.dalsalio.tmxprofiling;

import android.os.Build;

// Written for the build: the switches and clock the profiling sources name. The key bridge and key
// generation are off here; the levels are the device's SDK level and Android 6.0.
public final class FeatureFlags {
    public static final Clock clock = new Clock();

    public static final class Clock {
        public static long now() {
            return System.currentTimeMillis();
        }

        public long currentTime() {
            return now();
        }
    }

    public static final class Checks {
        public static boolean bridgeEnabled() {
            return false;
        }

        public static boolean keyInitAllowed() {
            return false;
        }

        public static boolean legacyKeyGenAllowed() {
            return false;
        }

        public static boolean signingAllowed() {
            return false;
        }
    }

    public static final class Levels {
        public static final class Current {
            public static int level = Build.VERSION.SDK_INT;
        }

        public static final class Threshold {
            public static int level = Build.VERSION_CODES.M;
        }
    }

    private FeatureFlags() {
    }
}
