package app.screens;

import com.google.firebase.analytics.FirebaseAnalytics;

// Injects the analytics instance into the fragment.
public abstract class SnapSendFragmentAccessor {
    /**
     * Sets the package-private field that the analytics logging in the fragment reads.
     */
    public static void setAnalytics(SnapSendFragment fragment, FirebaseAnalytics analytics) {
        fragment.analytics = analytics;
    }
}
