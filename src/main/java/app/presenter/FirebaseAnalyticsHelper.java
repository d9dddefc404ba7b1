package app.presenter;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sets the analytics instance of a NotificationDetailController from outside this package.
 */
public abstract class FirebaseAnalyticsHelper {

    /**
     * Lets code outside this package set the field, which is not public.
     */
    public static void setFirebaseAnalytics(NotificationDetailController notificationDetailController, FirebaseAnalytics firebaseAnalytics) {
        notificationDetailController.firebaseAnalytics = firebaseAnalytics;
    }

}
