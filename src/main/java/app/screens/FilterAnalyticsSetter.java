/*
 * Assigns a FirebaseAnalytics instance straight into an SnsFilterFragment's package-visible
 * firebaseAnalytics field.
 */
package app.screens;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class FilterAnalyticsSetter {

    public static void setAnalytics(SnsFilterFragment fragment, FirebaseAnalytics firebaseAnalytics) {
        fragment.firebaseAnalytics = firebaseAnalytics;
    }
}
