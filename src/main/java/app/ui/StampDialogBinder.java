/*
 * Assigns an analytics instance to the transfer dialog's package-visible field.
 */
package app.ui;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class StampDialogBinder {
    public static void bindAnalytics(TransferStampsDialog transferStampsDialog, FirebaseAnalytics analytics) {
        transferStampsDialog.analytics = analytics;
    }
}
