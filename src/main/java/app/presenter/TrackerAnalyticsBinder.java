/*
 * Gives code in this package a way to set the analytics field of a SnapPreviewController.
 */
package app.presenter;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class TrackerAnalyticsBinder {
    public static void setAnalytics(SnapPreviewController instance, FirebaseAnalytics analytics) {
        instance.analytics = analytics;
    }
}
