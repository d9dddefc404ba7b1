/*
 * Lets code outside the dialog set a BuyStampsDialog's package-private FirebaseAnalytics field.
 */
package app.mail;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class DialogAnalytics {
    public static void setAnalytics(BuyStampsDialog mailBatchDialog, FirebaseAnalytics firebaseAnalytics) {
        mailBatchDialog.analytics = firebaseAnalytics;
    }
}
