package com.tortazo.dalsalio.tmxbhs;

// Written for the build: the logging helper ChunkSender names; it writes to android.util.Log.
public final class LogUtil {
    public static String makeTag(Class<?> type) {
        return type.getSimpleName();
    }

    public static final class Log {
        public static void d(String tag, String message) {
            android.util.Log.d(tag, message);
        }

        public static void e(String tag, String message) {
            android.util.Log.e(tag, message);
        }
    }
}
