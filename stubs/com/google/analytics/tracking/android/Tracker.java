// Stand-in for com.google.analytics.tracking.android.Tracker (Google Analytics for Android v2,
// libGoogleAnalyticsV2; long retired and not served anywhere): analytics hits are dropped.
package com.google.analytics.tracking.android;

public class Tracker {

    Tracker() {
    }

    public void sendView(String appScreen) {
    }

    public void sendEvent(String category, String action, String label, Long value) {
    }

    public void sendTransaction(Transaction transaction) {
    }
}
