package com.tortazo.dalsalio.tmxprofiling;

import android.util.Log;

// Written for the build: the logging helper the profiling sources name; it writes to
// android.util.Log.
public final class LogHelper {
    public static final Logger logger = new Logger();

    public static String tagFor(Class<?> type) {
        return type.getSimpleName();
    }

    public static String tagOf(Class<?> type) {
        return tagFor(type);
    }

    public static void warn(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    public static void logException(String tag, String message, String detail) {
        Log.w(tag, message + detail);
    }

    public static void logThrowable(String tag, String message, String detail) {
        Log.e(tag, message + detail);
    }

    public static final class Logger {
        public void debug(String tag, String message) {
            Log.d(tag, message);
        }

        public void warn(String tag, String message) {
            Log.w(tag, message);
        }

        public void error(String tag, String message, Throwable error) {
            Log.e(tag, message, error);
        }
    }

    public static final class Detail {
        public static void message(String tag, String message) {
            Log.d(tag, message);
        }

        public static void notice(String tag, String message) {
            Log.i(tag, message);
        }

        public static void warning(String tag, String message, String detail) {
            Log.w(tag, message + detail);
        }

        public static void error(String tag, String message, String detail) {
            Log.e(tag, message + detail);
        }
    }

    private LogHelper() {
    }
}
