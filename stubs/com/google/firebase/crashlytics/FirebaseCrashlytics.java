// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (firebase-crashlytics). Crash
// reporting needs the Google services setup that can't be had here: messages and exceptions go to
// the device log only, and no crash from an earlier run is known.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";

    private static FirebaseCrashlytics instance;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public boolean didCrashOnPreviousExecution() {
        return false;
    }

    public void log(String message) {
        Log.i(TAG, message);
    }

    public void recordException(Throwable throwable) {
        Log.w(TAG, "recorded exception", throwable);
    }
}
