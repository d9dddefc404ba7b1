package com.landalio;

import android.content.Context;
import android.view.View;

import com.landalio.android.NonEditTextInputHandler;

// Written for the build: the SDK-wide collection switchboard the field monitors and handlers call.
// Its implementation is not in the sources. This stand-in keeps monitoring off, so the callers
// record nothing; registrations are accepted and dropped.
public final class DataCollector {
    public static boolean monitoringEnabled = false;
    public static final SensorCollector sensorCollector = new SensorCollector();

    // The sensor statistics gathered while a key is in flight and while it is pressed.
    public static final class SensorCollector {
        public final SensorStats keyFlightAcc = new SensorStats();
        public final SensorStats keyFlightGyro = new SensorStats();
        public final SensorStats keyPressAcc = new SensorStats();
        public final SensorStats keyPressGyro = new SensorStats();

        public void startGatherSensorData() {
        }

        public void stopGatherSensorData() {
        }

        public void resetKeyFlightStatistics() {
            keyFlightAcc.clear();
            keyFlightGyro.clear();
        }

        public void resetKeyPressStatistics() {
            keyPressAcc.clear();
            keyPressGyro.clear();
        }
    }

    public static boolean isUseDefaultInputConnection() {
        return false;
    }

    public static long getLastDown() {
        return 0L;
    }

    public static double getLastPressure() {
        return -1.0;
    }

    public static void addField(EditTextMonitor monitor, Context context) {
    }

    public static void addViewListener(int left, int top, int right, int bottom, View view) {
    }

    public static void removeViewListener() {
    }

    public static void removeViewListener(View view) {
    }

    public static void addKeyDownListener(Context context) {
    }

    public static boolean removeKeyDownListener(Context context) {
        return true;
    }

    public static void addNonEditTextInputHandler(NonEditTextInputHandler handler, Context context) {
    }

    public static void release(Context context) {
    }

    private DataCollector() {
    }
}
