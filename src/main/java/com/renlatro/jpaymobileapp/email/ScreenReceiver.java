package com.renlatro.jpaymobileapp.email;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps track of whether the device screen is on, for the compose screens (registered while one is
 * attached).
 */
public class ScreenReceiver extends BroadcastReceiver {

    public static boolean screenOn = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            screenOn = false;
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            screenOn = true;
        }
    }
}
