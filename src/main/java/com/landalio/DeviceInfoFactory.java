package com.landalio;

import android.content.Context;
import android.os.Build;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Written for the build: the device description BehavioButtonTouchListener stores with its timing
// data, under the keys DeviceInfo holds.
public final class DeviceInfoFactory {
    public static final class Loader {
        public static JSONArray getDeviceInfo(Context context) {
            JSONObject version = new JSONObject();
            try {
                version.put(DeviceInfo.VERSION_OBJECT_MODEL_KEY, DeviceInfo.MODEL_STRING);
                version.put(DeviceInfo.VERSION_OBJECT_VERSION_KEY, Build.VERSION.RELEASE);
            } catch (JSONException ignored) {
                // a null key (nothing decoded) leaves the object empty
            }
            return new JSONArray().put(DeviceInfo.HEADER_OS_STRING).put(version);
        }

        private Loader() {
        }
    }

    private DeviceInfoFactory() {
    }
}
