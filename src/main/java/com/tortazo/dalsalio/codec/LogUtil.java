package com.tortazo.dalsalio.codec;

// Written for the build: the logging helper ProfileCollector names; it writes to android.util.Log
// while enabled.
public final class LogUtil {
    private static volatile boolean enabled = true;

    public static String tagFor(Class<?> type) {
        return type.getSimpleName();
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static final class Logger {
        public static void d(String tag, String message) {
            if (enabled) {
                android.util.Log.d(tag, message);
            }
        }
    }
}
