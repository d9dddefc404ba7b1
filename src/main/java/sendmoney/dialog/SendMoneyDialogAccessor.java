package sendmoney.dialog;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Static entry point for setting the package-private analytics field from outside the package.
 */
public abstract class SendMoneyDialogAccessor {

    /**
     * Sets the analytics instance on the dialog.
     */
    public static void setAnalytics(SendMoneyDialog instance, FirebaseAnalytics analytics) {
        // Must run before the dialog starts, because onStart logs through this instance.
        instance.analytics = analytics;
    }
}
