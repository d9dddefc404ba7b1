/*
 * Assigns an analytics instance to a dialog's package-visible field from outside that dialog.
 */
package app.galnorel;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class PlayerPurchaseDialogBinder {

    public static void setAnalytics(PlayerPurchaseDialog dialog, FirebaseAnalytics analytics) {
        dialog.analytics = analytics;
    }
}
