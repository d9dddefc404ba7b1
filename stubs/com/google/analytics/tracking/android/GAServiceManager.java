// Stand-in for com.google.analytics.tracking.android.GAServiceManager (Google Analytics for Android v2,
// libGoogleAnalyticsV2; long retired and not served anywhere): analytics hits are dropped.
package com.google.analytics.tracking.android;

public class GAServiceManager {

    private static GAServiceManager instance;

    private GAServiceManager() {
    }

    public static synchronized GAServiceManager getInstance() {
        if (instance == null) {
            instance = new GAServiceManager();
        }
        return instance;
    }

    public void dispatch() {
    }
}
