/*
 * Lets same-package code set a MediaFundDialog's analytics field directly, outside the
 * dependency-injection step in populateViews.
 */
package com.renlatro.jpaymobileapp.media;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class MediaFundAnalyticsBinder {
    public static void setAnalytics(MediaFundDialog mediaFundDialog, FirebaseAnalytics analytics){
        mediaFundDialog.analytics = analytics;
    }
}
