// Stand-in for com.google.analytics.tracking.android.EasyTracker (Google Analytics for Android v2,
// libGoogleAnalyticsV2; long retired and not served anywhere): analytics hits are dropped.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker {

    private static EasyTracker instance;
    private static Tracker tracker;

    private Context context;

    private EasyTracker() {
    }

    public static synchronized EasyTracker getInstance() {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    public static synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = new Tracker();
        }
        return tracker;
    }

    public void setContext(Context context) {
        this.context = context != null ? context.getApplicationContext() : null;
    }

    public void activityStart(Activity activity) {
        setContext(activity);
    }

    public void activityStop(Activity activity) {
    }
}
