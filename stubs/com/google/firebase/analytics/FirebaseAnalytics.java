// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (firebase-analytics). Analytics
// needs the Google services setup that can't be had here: events are dropped.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // analytics: nothing is sent
    }
}
