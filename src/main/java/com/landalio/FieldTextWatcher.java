package com.landalio;

import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import org.json.JSONArray;

import java.lang.ref.WeakReference;

// Written for the build: the per-field key-timing record EditTextMonitor keeps. Each key event is
// kept as [kind, time from start, pressure, flight/press sensor means]; the typed characters are not
// kept.
public class FieldTextWatcher implements TextWatcher {
    private String fieldType;
    private String fieldName;
    private WeakReference<EditText> editText;
    private boolean registered;
    private long startTime;
    private JSONArray timings = new JSONArray();

    public FieldTextWatcher(String fieldType, String fieldName, EditText editText) {
        this.fieldType = fieldType;
        this.fieldName = fieldName;
        this.editText = new WeakReference<>(editText);
        this.startTime = SystemClock.uptimeMillis();
    }

    public synchronized void addKeyEvent(int kind, int unicodeChar, long fromStart, int position, double pressure,
                                         SensorStats acc, SensorStats gyro) {
        JSONArray event = new JSONArray();
        event.put(kind).put(fromStart).put(position);
        try {
            event.put(pressure);
            event.put(acc != null ? acc.getMean() : 0.0).put(gyro != null ? gyro.getMean() : 0.0);
        } catch (org.json.JSONException ignored) {
            // NaN or infinite values are left out
        }
        timings.put(event);
    }

    public synchronized void clear() {
        timings = new JSONArray();
        startTime = SystemClock.uptimeMillis();
    }

    public long getStartTime() {
        return startTime;
    }

    public void removeEditTextRef() {
        editText = new WeakReference<>(null);
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setRegistered() {
        registered = true;
    }

    public void changeFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public synchronized JSONArray getJSONArrayEditTextTimings() {
        return timings;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public String toString() {
        return fieldName + "/" + fieldType;
    }
}
