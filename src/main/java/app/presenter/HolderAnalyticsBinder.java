/*
 * Gives code in this package a way to set the analytics field of an EmailComposePresenter.
 */
package app.presenter;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class HolderAnalyticsBinder {
    public static void setAnalytics(EmailComposePresenter instance, FirebaseAnalytics analytics) {
        instance.analytics = analytics;
    }
}
