/*
 * Assigns a FirebaseAnalytics instance straight into a NotificationFragment's package-visible
 * analytics field.
 */
package app.screens;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class AnalyticsFieldSetter {

    public static void setAnalytics(NotificationFragment fragment, FirebaseAnalytics firebaseAnalytics) {
        fragment.analytics = firebaseAnalytics;
    }
}
