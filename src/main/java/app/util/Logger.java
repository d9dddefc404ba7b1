package app.util;

import android.util.Log;

/**
 * The app's log: thin wrappers over android.util.Log. Exceptions go to the error log with their
 * stack trace.
 */
public class Logger {

    private static final String TAG = "JPay";

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message, Throwable t) {
        Log.d(tag, String.valueOf(message), t);
    }

    public static void d(String tag, String message) {
        debug(tag, message);
    }

    public static void logDebug(String tag, String message) {
        debug(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        info(tag, message);
    }

    public static void logInfo(String tag, String message) {
        info(tag, message);
    }

    public static void log(String tag, String message) {
        info(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void logWarning(String tag, String message) {
        warn(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        error(tag, message);
    }

    public static void logError(String tag, String message) {
        error(tag, message);
    }

    public static void logError(String tag, String message, Throwable t) {
        Log.e(tag, String.valueOf(message), t);
    }

    public static void logException(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void error(Throwable t) {
        logException(t);
    }

    public static void exception(Throwable t) {
        logException(t);
    }

    public static void logError(Throwable t) {
        logException(t);
    }

    public static void log(Throwable t) {
        logException(t);
    }
}
