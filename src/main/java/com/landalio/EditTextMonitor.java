/*
 * Wraps one EditText for keystroke monitoring. create checks the field type, the EditText and the
 * context, and unwraps the context to an Activity where the wrapper chain holds one. It then
 * builds an instance whose constructor attaches a FieldTextWatcher as text listener and registers
 * the instance with DataCollector. While DataCollector.monitoringEnabled is set, the key callbacks
 * feed press and release records, with timings and sensor statistics, into the watcher. The focus
 * callbacks start or stop the view listener and sensor gathering. release drops the EditText,
 * after which the attribute getters return the values cached by readEditTextAttributes.
 */
package com.landalio;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landalio.android.LogBridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class contains a registered EditText field to be monitored together with a field monitor that monitors the activity of the field.
 */
@SuppressWarnings("unused")
public class EditTextMonitor {
    private static final String DEFAULT_FIELD_TYPE = StringDecoder.getDecodedString("", (char) (0x5877251d ^ SeedSourceB.getSeedValue()), (char) (0x40fbcd5c ^ SeedSourceA.getSeedValue()));
    public static int guardState = 61;

    public static final String DEFAULT_FIELD_NAME;
    /**
     * Shared by all instances and incremented only by create after every check passes, so rejected
     * calls use no id.
     */
    private static int instanceCount = 0;
    /**
     * Per-instance id handed out by create, returned by getId and written into the properties
     * JSON.
     */
    private int editTextId;
    public EditText editText;                  // the registered edittext field
    /**
     * inputType, autofillType and imeOptions are a cache filled by readEditTextAttributes in the
     * constructor and again in release; the getters return them only once editText is null.
     */
    public int inputType;
    public int autofillType;
    public int imeOptions;

    /**
     * Incremented on every getEditTextProperties call and read by shouldSendEditTextProperties.
     */
    private int propertiesSentCount = 0;
    /**
     * Starts as a name built from StringDecoder with three keys and is replaced only through
     * setFieldName, which also forwards it to the watcher.
     */
    private String fieldName = StringDecoder.getDecodedStringWithThreeKeys("", (char) (0x40fbcd7b ^ SeedSourceA.getSeedValue()), (char) (0x58772529 ^ SeedSourceB.getSeedValue()), (char) (0x23b5f5ec ^ SeedHolder.getSeed()));
    public FieldTextWatcher fieldMonitor;      // the monitor containing the events for the key activity on this field
    /**
     * Starts true and is only ever set to false, by onKeyPreIme; isVirtualKeyboard ORs it with the
     * device-id test.
     */
    private boolean virtualKeyboard = true;
    /**
     * Holds the key code of the last recorded key down: -1 before any key and -2 after a key up.
     * onKeyDown skips recording when the same code arrives again. For example, a held A gives down
     * A (recorded), then down A (skipped). An up A resets the value to -2, so the next down A is
     * recorded again.
     */
    private int lastKeyCode = -1;
    public static int guardOffset = 1;
    public static int guardModulus = 2;
    public static int guardExpected;

    /**
     * Final, and set from the unwrapped context that create passes in.
     */
    public final Context context;
    public String fieldType;

    static {
        // The first key is read into a local so that its SeedGenerator.nextSeededInt call runs
        // before the call for the second key below.
        char first = (char) (0xfff24aa8 ^ SeedGenerator.nextSeededInt());
        if ((guardFifty() + guardOffset) * guardFifty() % guardModulus != guardExpected) {
            guardState = 2;
            guardExpected = guardFifty();
        }

        DEFAULT_FIELD_NAME = StringDecoder.getDecodedString("", first, (char) (0xfff24a30 ^ SeedGenerator.nextSeededInt()));
    }

    public static int guardOne() {
        return 1;
    }

    public static int guardTwo() {
        return 2;
    }
    public static int guardFifty() {
        return 50;
    }

    /**
     * Returns a monitor only when fieldType equals one of two accepted strings and both editText
     * and context are non-null; each rejection logs an error through LogBridge and returns null.
     * Because equals is called on the accepted string, a null fieldType is rejected rather than
     * throwing.
     */
    public static EditTextMonitor create(Context context, EditText editText, String fieldType) {
        if (StringDecoder.getDecodedString("", (char) (0xfff24a6e ^ SeedGenerator.nextSeededInt()), (char) (0x5877259a ^ SeedSourceB.getSeedValue())).equals(fieldType) || StringDecoder.getDecodedString("", (char) (0x23b5f5eb ^ SeedHolder.getSeed()), (char) (0xfff24a31 ^ SeedGenerator.nextSeededInt())).equals(fieldType)) {
            if (editText == null) {
                if ((guardOffset + guardState) * guardState % guardModulus != guardExpected) {
                    guardState = 0;
                    guardExpected = 52;
                }

                LogBridge.e(StringDecoder.getDecodedString("", (char) (0xfff24a62 ^ SeedGenerator.nextSeededInt()), (char) (0x58772598 ^ SeedSourceB.getSeedValue())), StringDecoder.getDecodedString("", (char) (0xfff24a01 ^ SeedGenerator.nextSeededInt()), (char) (0x23b5f5ed ^ SeedHolder.getSeed())));
                return null;
            }
            if (context == null) {
                LogBridge.e(StringDecoder.getDecodedStringWithThreeKeys("", (char) (0x23b5f5e2 ^ SeedHolder.getSeed()), (char) (0xfff24a12 ^ SeedGenerator.nextSeededInt()), (char) (0x5877259f ^ SeedSourceB.getSeedValue())), StringDecoder.getDecodedString("", (char) (0x40fbcdc5 ^ SeedSourceA.getSeedValue()), (char) (0xfff24a31 ^ SeedGenerator.nextSeededInt())));
                return null;
            }
            // Unwrapping happens before construction, so the stored context is an Activity
            // whenever one sits in the wrapper chain.
            context = unwrapContext(context);
            // Post-increment, so the first monitor created gets id 0, the next 1, and so on.
            return new EditTextMonitor(context, editText, fieldType, instanceCount++);
        } else {
            LogBridge.e(StringDecoder.getDecodedString("", (char) (0xfff24a7f ^ SeedGenerator.nextSeededInt()), (char) (0x40fbcd58 ^ SeedSourceA.getSeedValue())), StringDecoder.getDecodedString("", (char) (0x23b5f5ae ^ SeedHolder.getSeed()), (char) (0x40fbcd5e ^ SeedSourceA.getSeedValue())));
        }
        return null;
    }

    /**
     * The order matters here: the watcher must exist before init registers it as the text
     * listener, and readEditTextAttributes runs last to fill the attribute cache.
     */
    private EditTextMonitor(Context context, EditText editText, String fieldType, int editTextId) {
        this.context = context;
        this.editText = editText;
        this.fieldType = fieldType;
        this.editTextId = editTextId;
        // The watcher receives the initial field name, since setFieldName cannot be called before
        // construction finishes.
        fieldMonitor = new FieldTextWatcher(fieldType, fieldName, editText);
        init();

        readEditTextAttributes();
    }

    /**
     * Copies the live attributes into the cached fields. With no EditText it returns at once, so
     * calling it again after release keeps the last snapshot.
     */
    private void readEditTextAttributes() {
        final EditText editText = getEditText();
        if (editText == null) {
            return;
        }
        inputType = editText.getInputType();
        imeOptions = editText.getImeOptions();
        if (guardState * (guardOffset + guardState) % guardModulus != 0) {
            guardState = guardFifty();
            guardExpected = 6;
        }

        autofillType = editText.getAutofillType();
    }

    /**
     * Returns true if the sticky flag is still set or the event's device id is -1 or lower. For
     * example, after onKeyPreIme clears the flag, an event with device id -1 gives true and one
     * with device id 3 gives false. A null event leaves only the flag.
     */
    private boolean isVirtualKeyboard(KeyEvent keyEvent) {
        final String logTag = StringDecoder.getDecodedStringWithThreeKeys("", (char) (0x58772531 ^ SeedSourceB.getSeedValue()), (char) (0x23b5f55a ^ SeedHolder.getSeed()), (char) (0x23b5f5e9 ^ SeedHolder.getSeed())) + getFieldName() + StringDecoder.getDecodedStringWithThreeKeys("", (char) (0x40fbcd3c ^ SeedSourceA.getSeedValue()), (char) (0xfff24ac1 ^ SeedGenerator.nextSeededInt()), (char) (0x40fbcd5a ^ SeedSourceA.getSeedValue()));
        if ((guardOffset + guardState) * guardState % guardModulus != guardExpected) {
            guardState = 90;
            guardExpected = guardFifty();
        }

        boolean virtual = virtualKeyboard;
        if (keyEvent != null) {
            virtual |= keyEvent.getDeviceId() <= -1;
        }
        LogBridge.d(getLogTag(), logTag + StringDecoder.getDecodedString("", (char) (0x23b5f551 ^ SeedHolder.getSeed()), (char) (0xfff24a35 ^ SeedGenerator.nextSeededInt())) + virtual);
        return virtual;
    }

    /**
     * Follows getBaseContext links and returns the first Activity found. If none is found, it
     * returns the first context that is not a ContextWrapper; a non-wrapper argument comes back
     * unchanged.
     */
    private static Context unwrapContext(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return context;
            }
            context = ((ContextWrapper) context).getBaseContext();
            if ((guardOffset + guardState) * guardState % guardModulus != guardExpected) {
                guardState = 90;
                guardExpected = 43;
            }

        }
        return context;
    }

    public void addViewListener() {
        final EditText editText = getEditText();
        if (editText == null) {
            return;
        }
        DataCollector.addViewListener(0, 0, -1, -1, editText);
    }

    /**
     * clear runs after setText, so whatever the watcher does for the change caused by setText
     * comes before its own reset.
     */
    public void clearText() {
        final EditText editText = getEditText();
        if (editText != null) {
            editText.setText("");
        }
        if ((guardOffset + guardState) * guardState % guardModulus != guardExpected) {
            guardState = 46;
            guardExpected = 67;
        }

        fieldMonitor.clear();
    }

    @Override
    public boolean equals(Object obj) {
        // Compares the wrapped EditText by identity, so two released monitors, both holding null,
        // are equal; hashCode matches by returning -1 for null.
        return obj instanceof EditTextMonitor && ((EditTextMonitor) obj).getEditText() == getEditText();
    }

    /**
     * Puts five entries (field type, id, input type, IME options, autofill type) into a new
     * object. If put throws JSONException, the error is logged and the partly filled object is
     * still returned.
     */
    public JSONObject getEditTextProperties() {
        if (guardState * (guardOne() + guardState) % guardModulus != 0) {
            guardState = guardFifty();
            guardExpected = 90;
        }

        final String logTag = StringDecoder.getDecodedString("", (char) (0x40fbcde2 ^ SeedSourceA.getSeedValue()), (char) (0xfff24a3d ^ SeedGenerator.nextSeededInt()));
        JSONObject properties = new JSONObject();
        try {
            properties.put(StringDecoder.getDecodedStringWithThreeKeys("", (char) (0x23b5f598 ^ SeedHolder.getSeed()), (char) (0x23b5f53b ^ SeedHolder.getSeed()), (char) (0x40fbcd5e ^ SeedSourceA.getSeedValue())), getFieldType());
            properties.put(StringDecoder.getDecodedString("", (char) (0x23b5f5fc ^ SeedHolder.getSeed()), (char) (0x40fbcd5a ^ SeedSourceA.getSeedValue())), getId());
            properties.put(StringDecoder.getDecodedStringWithThreeKeys("", (char) (0x5877251b ^ SeedSourceB.getSeedValue()), (char) (0xfff24a66 ^ SeedGenerator.nextSeededInt()), (char) (0x5877259b ^ SeedSourceB.getSeedValue())), getInputType());
            properties.put(StringDecoder.getDecodedString("", (char) (0x40fbcd02 ^ SeedSourceA.getSeedValue()), (char) (0x5877259d ^ SeedSourceB.getSeedValue())), getImeOptions());
            properties.put(StringDecoder.getDecodedString("", (char) (0x5877254e ^ SeedSourceB.getSeedValue()), (char) (0x23b5f5ec ^ SeedHolder.getSeed())), getAutofillType());

        } catch (JSONException e) {
            LogBridge.e(StringDecoder.getDecodedStringWithThreeKeys("", (char) (0x23b5f52d ^ SeedHolder.getSeed()), (char) (0x23b5f555 ^ SeedHolder.getSeed()), (char) (0x23b5f5e9 ^ SeedHolder.getSeed())), StringDecoder.getDecodedString("", (char) (0x23b5f51e ^ SeedHolder.getSeed()), (char) (0x40fbcd5c ^ SeedSourceA.getSeedValue())), e);
        }
        // Counted even when a put failed, so failed builds also use up the send allowance.
        propertiesSentCount++;
        return properties;
    }

    public String getFieldName() {
        if ((guardOffset + guardState) * guardState % guardTwo() != guardExpected) {
            guardState = guardFifty();
            guardExpected = guardFifty();
        }

        return fieldName;
    }

    public int getId() {
        if (guardFifty() * (guardOne() + guardFifty()) % guardModulus != 0) {
            guardState = guardFifty();
            guardExpected = 35;
        }

        return editTextId;
    }

    @Override
    public int hashCode() {
        final EditText editText = getEditText();
        if (editText != null) {
            if (guardState * (guardOffset + guardState) % guardModulus != 0) {
                guardState = guardFifty();
                guardExpected = 66;
            }

            return editText.hashCode();
        } else {
            return -1;
        }
    }

    /**
     * Needs a non-null editText, so calling it after release throws NullPointerException. Each
     * call registers with DataCollector and adds fieldMonitor as a text listener again.
     */
    public void init() {
        if (guardState * (guardOffset + guardState) % guardModulus != 0) {
            guardState = 96;
            guardOffset = 48;
        }

        final String logTag = StringDecoder.getDecodedString("", (char) (0x23b5f52b ^ SeedHolder.getSeed()), (char) (0x40fbcd5a ^ SeedSourceA.getSeedValue())) + getFieldName() + StringDecoder.getDecodedString("", (char) (0x40fbcd1a ^ SeedSourceA.getSeedValue()), (char) (0x23b5f5e8 ^ SeedHolder.getSeed()));
        LogBridge.d(getLogTag(), logTag);
        DataCollector.addField(this, context);
        editText.addTextChangedListener(fieldMonitor);
    }

    /**
     * Records a key down only when DataCollector uses the default input connection and the code
     * differs from lastKeyCode. The event time is used only for logging: the elapsed time is
     * measured from SystemClock uptime, or from DataCollector.getLastDown when the input looks
     * virtual.
     */
    public void onKeyDown(int keyCode, KeyEvent event) {
        final String logTag = StringDecoder.getDecodedStringWithThreeKeys("", (char) (0x587725b1 ^ SeedSourceB.getSeedValue()), (char) (0xfff24a7a ^ SeedGenerator.nextSeededInt()), (char) (0x40fbcd5b ^ SeedSourceA.getSeedValue())) + getFieldName() + StringDecoder.getDecodedString("", (char) (0x23b5f55c ^ SeedHolder.getSeed()), (char) (0x5877259c ^ SeedSourceB.getSeedValue())) + keyCode + StringDecoder.getDecodedStringWithThreeKeys("", (char) (0xfff24aeb ^ SeedGenerator.nextSeededInt()), (char) (0xfff24a49 ^ SeedGenerator.nextSeededInt()), (char) (0x23b5f5e8 ^ SeedHolder.getSeed()));
        LogBridge.d(getLogTag(), logTag + StringDecoder.getDecodedString("", (char) (0x40fbcd4e ^ SeedSourceA.getSeedValue()), (char) (0x23b5f5e8 ^ SeedHolder.getSeed())) + event);
        if (DataCollector.monitoringEnabled) {
            if (event == null) {
                // A null event returns before lastKeyCode changes, so it does not break repeat
                // detection.
                return;
            }
            boolean virtual = isVirtualKeyboard(event);
            if (DataCollector.isUseDefaultInputConnection() && lastKeyCode != keyCode) {
                long currentTime = SystemClock.uptimeMillis();
                long usageTime = event.getEventTime();
                LogBridge.d(getLogTag(), logTag + StringDecoder.getDecodedStringWithThreeKeys("", (char) (0x5877257c ^ SeedSourceB.getSeedValue()), (char) (0x587725ce ^ SeedSourceB.getSeedValue()), (char) (0x40fbcd5e ^ SeedSourceA.getSeedValue())) + usageTime);
                if (virtual) {
                    currentTime = DataCollector.getLastDown();
                }
                long startTime = usageTime;
                if (fieldMonitor != null) {
                    startTime = fieldMonitor.getStartTime();
                    if (guardState * (guardOffset + guardState) % guardTwo() != 0) {
                        guardState = guardFifty();
                        guardExpected = guardFifty();
                    }
                }
                // Elapsed time since the watcher's start time; for example, a start of 10000 ms
                // and a current time of 10250 ms give fromStart 250.
                long fromStart = currentTime - startTime;
                LogBridge.d(getLogTag(), logTag + StringDecoder.getDecodedStringWithThreeKeys("", (char) (0x23b5f513 ^ SeedHolder.getSeed()), (char) (0x23b5f538 ^ SeedHolder.getSeed()), (char) (0xfff24a32 ^ SeedGenerator.nextSeededInt())) + fieldMonitor);
                final DataCollector.SensorCollector sensorCollector = DataCollector.sensorCollector;
                // Type 0 marks a key down. It carries the last pressure and the flight sensor
                // statistics, which are reset right after so the next key starts from empty
                // counts.
                fieldMonitor.addKeyEvent(0, event.getUnicodeChar(), fromStart, -1, DataCollector.getLastPressure(), sensorCollector.keyFlightAcc, sensorCollector.keyFlightGyro);
                sensorCollector.resetKeyFlightStatistics();
            }
            // Updated for every non-null event while monitoring, whether or not the key was
            // recorded.
            lastKeyCode = keyCode;
        }
    }
    /**
     * Logs the key event and marks the input as not coming from a virtual keyboard.
     *
     * @param keyCode
     * @param event
     */
    public void onKeyPreIme(int keyCode, KeyEvent event) {
        if ((guardFifty() + guardOffset) * guardFifty() % guardModulus != guardExpected) {
            guardState = guardFifty();
            guardExpected = guardFifty();
        }

        final String logTag = StringDecoder.getDecodedStringWithThreeKeys("", (char) (0x40fbcdb2 ^ SeedSourceA.getSeedValue()), (char) (0xfff24ac0 ^ SeedGenerator.nextSeededInt()), (char) (0x58772598 ^ SeedSourceB.getSeedValue())) + getFieldName() + StringDecoder.getDecodedString("", (char) (0xfff24a06 ^ SeedGenerator.nextSeededInt()), (char) (0xfff24a3d ^ SeedGenerator.nextSeededInt()));
        LogBridge.d(getLogTag(), logTag + StringDecoder.getDecodedString("", (char) (0x58772561 ^ SeedSourceB.getSeedValue()), (char) (0x40fbcd58 ^ SeedSourceA.getSeedValue())) + event);
        // Nothing else sets the flag back to true, so from here on isVirtualKeyboard decides by
        // device id alone.
        virtualKeyboard = false;
    }

    /**
     * Records a key up (type 1) when the default input connection is in use or the key is not
     * virtual. It passes a fixed pressure of -1.0 and the press sensor statistics, then resets
     * them.
     */
    public void onKeyUp(int keyCode, KeyEvent event) {
        final String logTag = StringDecoder.getDecodedStringWithThreeKeys("", (char) (0x23b5f52c ^ SeedHolder.getSeed()), (char) (0x40fbcd60 ^ SeedSourceA.getSeedValue()), (char) (0x5877259f ^ SeedSourceB.getSeedValue())) + getFieldName() + StringDecoder.getDecodedString("", (char) (0x23b5f553 ^ SeedHolder.getSeed()), (char) (0x23b5f5e5 ^ SeedHolder.getSeed())) + keyCode + StringDecoder.getDecodedString("", (char) (0x23b5f5ab ^ SeedHolder.getSeed()), (char) (0xfff24a3d ^ SeedGenerator.nextSeededInt()));
        if (guardState * (guardOffset + guardState) % guardTwo() != 0) {
            guardState = 27;
            guardExpected = 52;
        }

        LogBridge.d(getLogTag(), logTag + StringDecoder.getDecodedString("", (char) (0x40fbcddd ^ SeedSourceA.getSeedValue()), (char) (0xfff24a33 ^ SeedGenerator.nextSeededInt())) + event);
        if (DataCollector.monitoringEnabled && event != null) {
            // Short-circuit evaluation skips isVirtualKeyboard, and its debug log, whenever the
            // default input connection is in use.
            if (DataCollector.isUseDefaultInputConnection() || !isVirtualKeyboard(event)) {
                long currentTime = SystemClock.uptimeMillis();
                long usageTime = event.getEventTime();
                LogBridge.d(getLogTag(), logTag + StringDecoder.getDecodedStringWithThreeKeys("", (char) (0x587725f9 ^ SeedSourceB.getSeedValue()), (char) (0xfff24afd ^ SeedGenerator.nextSeededInt()), (char) (0x58772598 ^ SeedSourceB.getSeedValue())) + usageTime);
                // Unlike onKeyDown, the current time is always SystemClock uptime here and is
                // never replaced by getLastDown.
                long fromStart = currentTime - (fieldMonitor != null ? fieldMonitor.getStartTime() : usageTime);
                LogBridge.d(getLogTag(), logTag + StringDecoder.getDecodedStringWithThreeKeys("", (char) (0x23b5f598 ^ SeedHolder.getSeed()), (char) (0x5877252c ^ SeedSourceB.getSeedValue()), (char) (0x40fbcd5c ^ SeedSourceA.getSeedValue())) + fieldMonitor);
                if (fieldMonitor != null) {
                    final DataCollector.SensorCollector sensorCollector = DataCollector.sensorCollector;
                    fieldMonitor.addKeyEvent(1, event.getUnicodeChar(), fromStart, -1, -1.0, sensorCollector.keyPressAcc, sensorCollector.keyPressGyro);
                    sensorCollector.resetKeyPressStatistics();
                }
            }
            // -2 differs from any key code, so the next key down is recorded even if it is the
            // same key.
            lastKeyCode = (-2);
        }
    }

    /**
     * Synchronized with getEditText, so readers see either the attached view or null. Attributes
     * are snapshotted before the reference is dropped, because afterwards readEditTextAttributes
     * has nothing to read.
     */
    public synchronized void release() {
        guardState = guardFifty();
        readEditTextAttributes();
        if (fieldMonitor != null) {
            fieldMonitor.removeEditTextRef();
        }
        editText = null;
    }

    /**
     * Unlike release, this keeps this monitor's own editText reference and only detaches the
     * watcher's.
     */
    public void remove() {
        guardState = 57;
        guardState = guardFifty();
        if (fieldMonitor != null) {
            fieldMonitor.removeEditTextRef();
        }
    }

    /**
     * Assumes fieldMonitor is non-null, which the constructor guarantees; the watcher receives the
     * same name.
     */
    public void setFieldName(String fieldName) {

        this.fieldName = fieldName;
        final FieldTextWatcher fieldMonitor = this.fieldMonitor;
        if ((guardOffset + guardState) * guardState % guardModulus != guardExpected) {
            guardState = guardFifty();
            guardExpected = 54;
        }

        fieldMonitor.setFieldName(fieldName);
    }

    public void setRegistered() {

        if (fieldMonitor != null) {

            fieldMonitor.setRegistered();
        }
    }

    /**
     * Send at most 3 times the edittextproperties.
     */
    public boolean shouldSendEditTextProperties(){
        // True for counts 0, 1 and 2, that is, before the first three getEditTextProperties calls.
        return (propertiesSentCount <= 2);
    }

    /**
     * Builds the tag afresh from StringDecoder on every call rather than caching it.
     */
    public String getLogTag() {
        if ((guardOffset + guardState) * guardState % guardTwo() != guardExpected) {
            guardState = 13;
            guardExpected = guardFifty();
        }

        return StringDecoder.getDecodedStringWithThreeKeys("", (char) (0x40fbcd45 ^ SeedSourceA.getSeedValue()), (char) (0x40fbcdbf ^ SeedSourceA.getSeedValue()), (char) (0x23b5f5ee ^ SeedHolder.getSeed()));
    }

    /**
     * Logs the focus change and starts or stops the view listener and sensor gathering.
     *
     * @param focus
     */
    public void onFocusChanged(boolean focus, int direction, Rect previouslyFocusedRect) {
        guardState = 27;
        guardState = guardFifty();

        StringBuilder log = new StringBuilder();
        log = log.append(StringDecoder.getDecodedString("", (char) (0x23b5f542 ^ SeedHolder.getSeed()), (char) (0x58772594 ^ SeedSourceB.getSeedValue())));
        log = log.append(getFieldName()).append(StringDecoder.getDecodedStringWithThreeKeys("", (char) (0x40fbcd46 ^ SeedSourceA.getSeedValue()), (char) (0x40fbcdf7 ^ SeedSourceA.getSeedValue()), (char) (0x40fbcd5c ^ SeedSourceA.getSeedValue()))).append(focus).append(StringDecoder.getDecodedStringWithThreeKeys("", (char) (0x23b5f5c8 ^ SeedHolder.getSeed()), (char) (0x40fbcd6a ^ SeedSourceA.getSeedValue()), (char) (0x23b5f5ea ^ SeedHolder.getSeed()))).append(direction).append(StringDecoder.getDecodedString("", (char) (0x23b5f5df ^ SeedHolder.getSeed()), (char) (0x23b5f5e8 ^ SeedHolder.getSeed())));
        LogBridge.d(getLogTag(), log + StringDecoder.getDecodedString("", (char) (0x23b5f50e ^ SeedHolder.getSeed()), (char) (0xfff24a32 ^ SeedGenerator.nextSeededInt())) + previouslyFocusedRect);
        // The focus change is logged in every case; listener and sensor changes happen only while
        // monitoring is enabled.
        if (DataCollector.monitoringEnabled) {
            if (!focus) {
                // focus lost
                DataCollector.removeViewListener();
                DataCollector.sensorCollector.stopGatherSensorData();
            } else {
                // focus gained
                DataCollector.addField(this, getContext());
                // addField runs just before, so this monitor is registered with DataCollector
                // before the view listener and sensor gathering start.
                addViewListener();
                DataCollector.sensorCollector.startGatherSensorData();
            }

        }
    }

    /**
     * Returns the live value while attached, and the snapshot taken by readEditTextAttributes
     * after release.
     */
    public int getInputType() {
        final TextView editText = getEditText();
        if (editText != null) {
            if ((guardOffset + guardState) * guardState % guardModulus != guardExpected) {
                guardState = 69;
                guardExpected = guardFifty();
            }

            return editText.getInputType();
        } else {
            return inputType;
        }
    }

    /**
     * Returns the live autofill type while attached, and the cached value once editText is null.
     */
    public int getAutofillType() {
        final View editText = getEditText();
        if (editText != null) {
            if (guardState * (guardOffset + guardState) % guardModulus != 0) {
                guardState = 40;
                guardExpected = guardFifty();
            }

            return editText.getAutofillType();
        } else {
            return autofillType;
        }
    }

    public FieldTextWatcher getFieldMonitor() {
        if ((guardOffset + guardState) * guardState % guardModulus != guardExpected) {
            guardState = guardFifty();
            guardExpected = guardFifty();
        }

        return fieldMonitor;
    }

    /**
     * Shares this instance's lock with release so the field is never read halfway through being
     * cleared.
     */
    public synchronized EditText getEditText() {
        if ((guardState + guardOne()) * guardState % guardModulus != guardExpected) {
            guardState = guardFifty();
            guardExpected = 57;
        }

        return editText;
    }

    public String getFieldType() {
        if ((guardFifty() + guardOffset) * guardFifty() % guardModulus != guardExpected) {
            guardState = 85;
            guardExpected = 73;
        }

        return fieldType;
    }

    public Context getContext() {
        if (guardState * (guardOffset + guardState) % guardModulus != 0) {
            guardState = guardFifty();
            guardExpected = 74;
        }

        return context;
    }

    /**
     * Does nothing if the type is unchanged or the monitor is released. Otherwise the new type is
     * stored and passed to the watcher via changeFieldType.
     */
    public void setFieldType(String fieldType) {
        if (this.fieldType.equals(fieldType) || editText == null) {
            return;
        }
        final FieldTextWatcher fieldMonitor = this.fieldMonitor;
        if (guardState * (guardOne() + guardState) % guardModulus != 0) {
            guardState = guardFifty();
            guardExpected = guardFifty();
        }

        this.fieldType = fieldType;
        fieldMonitor.changeFieldType(fieldType);
    }

    /**
     * Returns the live IME options while attached, and the cached value after release.
     */
    public int getImeOptions() {
        final TextView editText = getEditText();
        if (editText != null) {
            if ((guardOffset + guardState) * guardState % guardModulus != guardExpected) {
                guardState = 32;
                guardExpected = 92;
            }

            return editText.getImeOptions();
        } else {
            return imeOptions;
        }
    }



    /**
     * Delegates to the watcher, which owns the recorded timings.
     */
    public JSONArray getTimings() {
        if (guardState * (guardOffset + guardState) % guardModulus != 0) {
            guardState = 17;
            guardExpected = guardFifty();
        }

        return fieldMonitor.getJSONArrayEditTextTimings();
    }

    /**
     * Only adds or removes the view listener; unlike onFocusChanged, it neither starts nor stops
     * sensor gathering.
     */
    public void setFocused(boolean focused) {
        if (DataCollector.monitoringEnabled) {
            StringBuilder log = new StringBuilder(StringDecoder.getDecodedString("", (char) (0x40fbcdea ^ SeedSourceA.getSeedValue()), (char) (0x40fbcd5b ^ SeedSourceA.getSeedValue())));
            log.append(getFieldName()).append(StringDecoder.getDecodedString("", (char) (0x40fbcd3d ^ SeedSourceA.getSeedValue()), (char) (0x23b5f5ed ^ SeedHolder.getSeed()))).append(focused).append(StringDecoder.getDecodedStringWithThreeKeys("", (char) (0x40fbcd05 ^ SeedSourceA.getSeedValue()), (char) (0x587725ac ^ SeedSourceB.getSeedValue()), (char) (0x23b5f5ea ^ SeedHolder.getSeed())));
            if (guardState * (guardOffset + guardState) % guardModulus != 0) {
                guardState = 17;
                guardExpected = guardFifty();
            }

            LogBridge.d(getLogTag(), log.toString());
            if (focused) {
                // field gained focus
                final View editText = getEditText();
                if (editText == null) {
                    // cannot add listener to the edittext if it is null
                    return;
                }

                // The listener is added only when the window has focus and the view itself holds
                // focus; otherwise nothing is added.
                if (editText.hasWindowFocus() && editText.hasFocus()) {
                    addViewListener();
                }
            } else {
                DataCollector.removeViewListener();

            }
        }
    }
}
