package com.renlatro.jpaymobileapp.velmetor;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sets the analytics instance of a VelmetorActivity from outside the class.
 */
public abstract class VelmetorActivityAccessor {

    /**
     * Writes the package-visible analytics field from outside the activity.
     */
    public static void setAnalytics(VelmetorActivity activity, FirebaseAnalytics analytics) {
        activity.analytics = analytics;
    }
}
