// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging): a
// plain Service whose callbacks do nothing unless overridden (no Firebase connection exists here,
// see FirebaseMessaging).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
