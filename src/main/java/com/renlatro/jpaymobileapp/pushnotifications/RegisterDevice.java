package com.renlatro.jpaymobileapp.pushnotifications;

import android.app.Activity;

import com.google.firebase.messaging.FirebaseMessaging;
import com.renlatro.jpaymobileapp.pushnotifications.wstasks.RegisterPushNotificationsTask;
import com.renlatro.jpaymobileapp.util.VariableContainer;

/**
 * Older sign-in screens' push registration: takes the device's push token and registers it for the
 * signed-in user (VariableContainer.userId / accountId) unless that was already done.
 */
public final class RegisterDevice {

    private RegisterDevice() {
    }

    public static void registerDevice(final Activity activity) {
        if (VariableContainer.deviceRegJPay) {
            return;
        }
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> {
            VariableContainer.deviceRegId = token;
            VariableContainer.deviceRegistered = token != null && !token.isEmpty();
            RegisterPushNotificationsTask task = new RegisterPushNotificationsTask(null, token, null);
            task.setContext(activity);
            task.execute();
        });
    }
}
