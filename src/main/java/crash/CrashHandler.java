package crash;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import cache.CachePrefs;

/**
 * Notes an uncaught exception before the process ends: sets the crash flag (the next start
 * offers ReportIssueActivity, which clears it) and logs the last screen shown, then hands the
 * exception to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static String lastScreen;

    private final Context context;
    private final Thread.UncaughtExceptionHandler previousHandler;

    public CrashHandler(Context context) {
        this.context = context;
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * Called by the screens as they open.
     */
    public static void setLastScreen(String screenName) {
        lastScreen = screenName;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        CachePrefs.setAppCrashed(context, true);
        FirebaseCrashlytics.getInstance().log("Last screen: " + lastScreen);
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
