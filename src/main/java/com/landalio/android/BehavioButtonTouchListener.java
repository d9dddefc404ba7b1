package com.landalio.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.landalio.BehaviorTimingCollector;
import com.landalio.DeviceInfoFactory;
import com.landalio.KeyTableA;
import com.landalio.KeyTableB;
import com.landalio.KeyTableC;
import com.landalio.LocationTracker;
import com.landalio.Pair;
import com.landalio.SeedSource;
import com.landalio.StringDecoder;
import com.landalio.SessionTracker;
import com.landalio.TokenCodes;
import com.landalio.TraceBuffer;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Touch listener for on-screen keyboard buttons. It records touches on registered buttons
 * together with touch and motion sensor samples and hands them, per registered text target,
 * to the timing collector.
 */
@SuppressLint("UseSparseArrays")
public class BehavioButtonTouchListener implements View.OnTouchListener {

    /**
     * Weight for both inputs of lerpVector, so each smoothed accelerometer or magnetometer vector
     * is the plain average of the new reading and the previous smoothed value: a new 10 and an old
     * 0 give 5.
     */
    private static final float HALF = 0.5f;
    private static final String logTag = StringDecoder.decode("", (char) (KeyTableA.nextKey() ^ 0x40fbcdc5), (char) (KeyTableB.nextKey() ^ 0x58772562), (char) (SeedSource.getSeed() ^ 0x23b5f5e8));
    /**
     * Converts SensorEvent timestamps, which are in nanoseconds, to seconds for the rotation step:
     * a gap of 20,000,000 ns becomes 0.02 s.
     */
    private static final float NANOS_TO_SECONDS = 0.000000001f;

    /**
     * Button kinds stored in ButtonInfo and switched on in handleTouch and recordEvent;
     * registerButton is only ever called with one of these three.
     */
    public static final int INPUT_BUTTON = 1;
    public static final int DELETE_BUTTON = 2;
    public static final int CLEAR_BUTTON = 3;

    /**
     * Key code reported for every delete-button event; recordEvent forces it again even if the
     * stored key id differs.
     */
    public static final int DEL_KEY = 127;
    /**
     * Key code stored for clear buttons; it is negative, so it is never a character code.
     */
    public static final int CLEAR_KEY = -5;
    /**
     * Passed with every sample to TraceBuffer.add; 60000 ms is one minute.
     */
    private static final int WINDOW_MS = 60000;

    /**
     * Registration-ordered (tag, view) pairs; while it is empty, text edits do nothing and
     * getCurrentFieldId falls back to the target id, and each pair adds a tag-to-text-length entry
     * to the timing JSON.
     */
    private LinkedList<Pair<String, TextView>> trackedViews;
    /**
     * Named key codes added by addKeyCodeEntry and written into the timing JSON after the field
     * lengths; duplicates are kept and only clearKeyCodeEntries empties it.
     */
    private LinkedList<Pair<String, Integer>> keyCodeEntries;
    private BehaviorTimingCollector dataCollector;
    /**
     * When non-null, resetTimingData refills it with the device info loaded for the context.
     */
    private SyncedJSONArray timingData;
    /**
     * Simple class name of the context passed to the constructor; used as the form name in the
     * timing JSON when formName is null or empty.
     */
    private String contextClassName;
    /**
     * Field that receives button edits and whose id labels recorded events; null means events go
     * to currentTargetId instead.
     */
    private TextView currentView;
    /**
     * Started or detached whenever the current view or target changes and before each touch,
     * depending on the type the collector holds for that id.
     */
    private SessionTracker targetListener = null;
    /**
     * When false, releases neither edit the text nor call performClick, but down and up events are
     * still handed to the collector.
     */
    private boolean clickEnabled = true;
    /**
     * Starts true and only endRecording changes it (to false); nothing in this class sets it back,
     * so after endRecording or any setCurrentTarget call, focus gains no longer change the current
     * view.
     */
    private boolean recordingActive = true;
    /**
     * Target id used for events when no text view is current; -1 means none, and then events are
     * not registered at all.
     */
    private int currentTargetId = -1;
    private String formName;
    private Context context;
    private boolean touchPending = false;
    private String pendingText = null;
    private boolean targetPressed = false;
    private Boolean cachedFlag = null;
    private boolean pendingFlag = false;
    /**
     * Set true only when no gyroscope could be registered but both magnetometer and accelerometer
     * were, meaning rotation is derived from those two sensors in the listener.
     */
    private boolean gyroAvailable = false;
    /**
     * True only when the linear acceleration sensor could not be registered and the raw
     * accelerometer was, so accelerometer readings must be high-pass filtered before use.
     */
    private boolean accelAvailable = false;
    /**
     * Every use sits behind hasTimingSource(), which returns false, so none of its methods are
     * called.
     */
    private LocationTracker locationTracker = null;
    // Samples passed to the collector with ACTION_UP; renewed after each up
    public TraceBuffer upAccelX;
    public TraceBuffer upAccelY;
    public TraceBuffer upAccelZ;
    public TraceBuffer upGyroX;
    public TraceBuffer upGyroY;
    public TraceBuffer upGyroZ;
    public TraceBuffer upPressure;
    public TraceBuffer upSize;
    public TraceBuffer upTouchMajor;
    public TraceBuffer upTouchMinor;
    // Samples passed to the collector with ACTION_DOWN; renewed after each down
    public TraceBuffer downAccelX;
    public TraceBuffer downAccelY;
    public TraceBuffer downAccelZ;
    public TraceBuffer downGyroX;
    public TraceBuffer downGyroY;
    public TraceBuffer downGyroZ;
    public TraceBuffer downPressure;
    public TraceBuffer downSize;
    public TraceBuffer downTouchMajor;
    public TraceBuffer downTouchMinor;
    /**
     * Obtained in initSensors; registerSensors and unregisterSensors attach and detach
     * sensorListener through it.
     */
    private SensorManager sensorManager;
    /**
     * Running average of magnetometer readings, updated only in the derived-rotation mode and
     * passed to SensorManager.getRotationMatrix.
     */
    private float[] smoothedMagnetic = new float[3];
    /**
     * Running average of accelerometer readings, updated only in the derived-rotation mode; it
     * starts at zero, so the first average is half the first reading.
     */
    private float[] smoothedAccel = new float[3];
    /**
     * Timestamp of the last accelerometer event used for rotation; it starts at 0, so the first
     * time step is the whole event timestamp converted to seconds.
     */
    private long lastRotationTimestamp;
    /**
     * Previous 20-term average of rotation rates; integrateGyro subtracts it from the new average
     * to get the change since the last sample.
     */
    private float[] orientationBaseline = new float[]{0, 0, 0};
    /**
     * Last rotation-rate vectors; integrateGyro keeps it at no more than 19 entries so that, with
     * the new value, 20 terms are averaged.
     */
    private Queue<float[]> rotationHistory = new LinkedList<float[]>();
    /**
     * Last rotation-change vectors, capped like rotationHistory at 19 entries for the second
     * 20-term average.
     */
    private Queue<float[]> accelHistory = new LinkedList<float[]>();
    private HashMap<View, ButtonInfo> buttonMap; // Maps registered views to their button info
    private HashMap<String, TextView> targetViews; // Lookup table to find registered fields by name

    /*
     * Register the maps and trace buffers used for the session recording
     * and start listening to the motion sensors.
     */
    public BehavioButtonTouchListener(Context context) {
        LogBridge.d(StringDecoder.decode("", (char) (SeedSource.getSeed() ^ 0x23b5f5f3), (char) (KeyTableB.nextKey() ^ 0x58772559), (char) (SeedSource.getSeed() ^ 0x23b5f5e8)), StringDecoder.decode("", (char) (KeyTableC.nextSeededInt() ^ 0xfff24aa6), (char) (KeyTableB.nextKey() ^ 0x5877256e), (char) (KeyTableA.nextKey() ^ 0x40fbcd5b)));

        // Collector created per listener; it holds targets, events, device info and the ignored
        // feature set.
        dataCollector = new BehaviorTimingCollector();
        trackedViews = new LinkedList<Pair<String, TextView>>();
        keyCodeEntries = new LinkedList<Pair<String, Integer>>();
        contextClassName = context.getClass().getSimpleName();
        buttonMap = new HashMap<View, ButtonInfo>();
        targetViews = new HashMap<String, TextView>();
        upAccelX = new TraceBuffer();
        downAccelX = new TraceBuffer();
        upGyroX = new TraceBuffer();
        downGyroX = new TraceBuffer();
        upAccelY = new TraceBuffer();
        downAccelY = new TraceBuffer();
        upGyroY = new TraceBuffer();
        downGyroY = new TraceBuffer();
        upAccelZ = new TraceBuffer();
        downAccelZ = new TraceBuffer();
        upGyroZ = new TraceBuffer();
        downGyroZ = new TraceBuffer();
        upPressure = new TraceBuffer();
        downPressure = new TraceBuffer();
        upSize = new TraceBuffer();
        downSize = new TraceBuffer();
        upTouchMajor = new TraceBuffer();
        upTouchMinor = new TraceBuffer();
        downTouchMajor = new TraceBuffer();
        downTouchMinor = new TraceBuffer();
        // Must be assigned before initSensors, which reads context to look up the sensor service.
        this.context = context;
        // sensorListener is a field initialiser, so it already exists here when registerSensors
        // passes it to the SensorManager.
        initSensors();
    }

    /**
     * Adds each token for which TokenCodes.isUnknownToken returns true to the collector's ignored
     * feature set; every other token produces only a warning, so an empty argument list changes
     * nothing.
     */
    public void addIgnoredFeatures(String... tokens) {
        for (String token : tokens) {
            if (TokenCodes.isUnknownToken(token)) {
                dataCollector.ignoreFeatureSet.add(token);
                continue;
            }
            LogBridge.w(StringDecoder.decode("", (char) (KeyTableC.nextSeededInt() ^ 0xfff24a67), (char) (SeedSource.getSeed() ^ 0x23b5f599), (char) (KeyTableB.nextKey() ^ 0x58772599)), StringDecoder.decode("", (char) (KeyTableC.nextSeededInt() ^ 0xfff24a1f), (char) (KeyTableC.nextSeededInt() ^ 0xfff24a30), (char) (SeedSource.getSeed() ^ 0x23b5f5e8)));
        }
    }

    /**
     * Swaps in fresh down buffers; the sensor listener writes through these fields, so later
     * samples land in the new objects and the next down carries only samples gathered since this
     * one.
     */
    private void resetTouchSampling() {
        this.downPressure = new TraceBuffer();
        this.downSize = new TraceBuffer();
        this.downAccelX = new TraceBuffer();
        this.downGyroX = new TraceBuffer();
        this.downAccelY = new TraceBuffer();
        this.downGyroY = new TraceBuffer();
        this.downAccelZ = new TraceBuffer();
        this.downGyroZ = new TraceBuffer();
        this.downTouchMajor = new TraceBuffer();
        this.downTouchMinor = new TraceBuffer();
    }

    /**
     * Swaps in fresh up buffers after each up, so the next up carries the samples gathered from
     * this up through the following down to that release.
     */
    private void resetTrackers() {
        this.upPressure = new TraceBuffer();
        this.upSize = new TraceBuffer();
        this.upAccelX = new TraceBuffer();
        this.upGyroX = new TraceBuffer();
        this.upAccelY = new TraceBuffer();
        this.upGyroY = new TraceBuffer();
        this.upAccelZ = new TraceBuffer();
        this.upGyroZ = new TraceBuffer();
        this.upTouchMajor = new TraceBuffer();
        this.upTouchMinor = new TraceBuffer();
    }

   /*
    * This is the touch handler. We look up the registered button info of the touched view.
    * An input button yields its character, delete and clear buttons yield their own labels
    * and key codes. Down and up events are recorded with the touch coordinates; move events
    * only feed the trace buffers.
    */
    private boolean handleTouch(View v, MotionEvent event, float x, float y) {
       // Before classifying the touch, the target listener is started or detached according to the
       // collector's type for the current view's id, the same check setCurrentView makes.
       if (currentView != null && targetListener != null) {
           if (StringDecoder.decode("", (char) (KeyTableA.nextKey() ^ 0x40fbcd4c), (char) (SeedSource.getSeed() ^ 0x23b5f5e3), (char) (SeedSource.getSeed() ^ 0x23b5f5ea)).equals(dataCollector.getTargetType(currentView.getId())))
               targetListener.start();
           else
               targetListener.onDetach();
       }
       // Defaults used if the stored type is none of the three constants; registerButton only
       // stores those three.
       int keyCode = -1;
       String keyString = "";
       // The touched view must have been registered through registerButton; the lookup result is
       // used without a null check.
       ButtonInfo buttonInfo = buttonMap.get(v);
       int buttonType = buttonInfo.getType();
       if (buttonType == INPUT_BUTTON) {
           keyCode = buttonInfo.getKeyId();
           keyString = buttonInfo.getLabel();
       } else if (buttonType == DELETE_BUTTON) {
           keyString = StringDecoder.decode("", (char) (KeyTableC.nextSeededInt() ^ 0xfff24ab9), (char) (KeyTableB.nextKey() ^ 0x5877251b), (char) (KeyTableC.nextSeededInt() ^ 0xfff24a36));
           keyCode = DEL_KEY;
       } else if (buttonType == CLEAR_BUTTON) {
           keyString = StringDecoder.decode("", (char) (SeedSource.getSeed() ^ 0x23b5f5ad), (char) (SeedSource.getSeed() ^ 0x23b5f505), (char) (KeyTableB.nextKey() ^ 0x5877259e));
           keyCode = CLEAR_KEY;
       }
       // Only down, up and move are handled; cancel and multi-pointer actions add no samples and
       // register nothing.
       switch (event.getActionMasked()) {
       case MotionEvent.ACTION_DOWN:
           // Samples are pushed first, the event is registered with the buffers, and only then are
           // the buffers renewed; renewing earlier would drop the samples of this touch.
           recordPressureAndSize(event); //!< push samples to trace buffers
           recordEvent(buttonType, keyString, keyCode, 0, x, y, v);
           resetTouchSampling();
           break;
       case MotionEvent.ACTION_UP:
           recordPressureAndSize(event); //!< gets the MotionEvents pressure and size at the event
           recordEvent(buttonType, keyString, keyCode, 1, x, y, v);
           resetTrackers();
           // performClick runs after the event and any text edit have been recorded, and only
           // while clicks are enabled.
           if (clickEnabled) v.performClick();
           break;
       case MotionEvent.ACTION_MOVE:
           recordHistoricalTouch(event); //!< push samples to trace buffers
           break;
       }
       // The event hasn't been consumed
       return false;
   }

   /*
    * Applies the button's effect to the current field on release and registers the
    * down or up event with the trace buffers collected for it.
    */
   private void recordEvent(int buttonType, String keyString, int keyCode,
           int action, double x, double y, View v) {
       // uptimeMillis counts milliseconds since boot, excluding deep sleep, so timestamps are
       // comparable within one boot only.
       long timestamp = SystemClock.uptimeMillis();
       int fieldId = getCurrentFieldId();
       // Edits happen only on release: action 1 equals MotionEvent.ACTION_UP, and the action 0
       // passed for a press equals ACTION_DOWN, which the checks below rely on.
       boolean buttonTrigger = clickEnabled && action == 1;

       switch (buttonType) {
       case INPUT_BUTTON:
           if (buttonTrigger) appendText(keyString);
           break;
       case DELETE_BUTTON:
           if (buttonTrigger) {
               deleteLastChar();
               // A delete is reported to the collector only when it was triggered, even if the
               // field was already empty and nothing was removed.
               dataCollector.registerCharacterDeleteEvent(fieldId);
           }
           keyCode = DEL_KEY;
           break;
       case CLEAR_BUTTON:
           if (buttonTrigger) clearTextField();
           // Called on both press and release and regardless of clickEnabled or whether the field
           // had text.
           dataCollector.clearDataIntegrity(fieldId);
           break;
       default:
           keyCode = -1;
           break;
       }

       // With fieldId -1 (no current view and no target id, or a view whose id is View.NO_ID)
       // neither press nor release is registered, though the text edit above may still have
       // happened.
       if (action == MotionEvent.ACTION_UP && fieldId != -1) {
           dataCollector.registerEvent(fieldId, action, keyCode, timestamp, x, y,
                   v.getWidth(), v.getHeight(), upPressure, upSize,
                   upAccelX, upGyroX, upAccelY, upGyroY, upAccelZ,
                   upGyroZ, upTouchMajor, upTouchMinor, -1);
       }

       // The press passes the current text length, measured before this key's edit because edits
       // happen on release; e.g. "12" gives 2. Without a current view, -1 is passed.
       if (action == MotionEvent.ACTION_DOWN && fieldId != -1) {
           dataCollector.registerEvent(fieldId, action, keyCode, timestamp, x, y,
                   v.getWidth(), v.getHeight(), downPressure, downSize, downAccelX,
                   downGyroX, downAccelY, downGyroY, downAccelZ, downGyroZ,
                   downTouchMajor, downTouchMinor, currentView != null ? currentView.getText().length() : -1);
       }
   }

   /**
    * @param event: touch event whose pressure, size and touch axes are added to the trace buffers.
    */
   private void recordPressureAndSize(MotionEvent event) {
       // Each reading goes to both the up and the down set, because each set covers a different
       // span of the key cycle.
       upPressure.add(event.getPressure(), WINDOW_MS);
       downPressure.add(event.getPressure(), WINDOW_MS);
       upSize.add(event.getSize(), WINDOW_MS);
       downSize.add(event.getSize(), WINDOW_MS);
       upTouchMajor.add(toDp(event.getTouchMajor()), WINDOW_MS);
       downTouchMajor.add(toDp(event.getTouchMajor()), WINDOW_MS);
       upTouchMinor.add(toDp(event.getTouchMinor()), WINDOW_MS);
       downTouchMinor.add(toDp(event.getTouchMinor()), WINDOW_MS);
   }

   /**
    * Move events batch several earlier positions; they are added oldest first, then the event's
    * own current values.
    */
   private void recordHistoricalTouch(MotionEvent event) {
       // getHistorySize is 0 when nothing was batched, and then only the current values are added
       // below.
       for (int h = 0; h < event.getHistorySize(); h++) {
           float pressure = event.getHistoricalPressure(h);
           float size = event.getHistoricalSize(h);
           float touchMajor = toDp(event.getHistoricalTouchMajor(h)); // not getTouchMajor, but historical
           float touchMinor = toDp(event.getHistoricalTouchMinor(h));
           upPressure.add(pressure, WINDOW_MS);
           downPressure.add(pressure, WINDOW_MS);
           upSize.add(size, WINDOW_MS);
           downSize.add(size, WINDOW_MS);
           upTouchMajor.add(touchMajor, WINDOW_MS);
           downTouchMajor.add(touchMajor, WINDOW_MS);
           upTouchMinor.add(touchMinor, WINDOW_MS);
           downTouchMinor.add(touchMinor, WINDOW_MS);
       }
       // The current sample comes after the historical ones so the buffers stay in time order.
       upPressure.add(event.getPressure(), WINDOW_MS);
       downPressure.add(event.getPressure(), WINDOW_MS);
       upSize.add(event.getSize(), WINDOW_MS);
       downSize.add(event.getSize(), WINDOW_MS);
       upTouchMajor.add(toDp(event.getTouchMajor()), WINDOW_MS);
       downTouchMajor.add(toDp(event.getTouchMajor()), WINDOW_MS);
       upTouchMinor.add(toDp(event.getTouchMinor()), WINDOW_MS);
       downTouchMinor.add(toDp(event.getTouchMinor()), WINDOW_MS);
   }

   /**
    * @return: the pixel length divided by the pixels of one millimetre (unit 5)
    */
   private float toDp(float px) {
       DisplayMetrics metrics = context.getResources().getDisplayMetrics();
       return px / TypedValue.applyDimension(5, 1, metrics);
   }

    /**
     * Pairs a button kind with its key id; input buttons keep a character code from 0 to 255,
     * delete buttons DEL_KEY and clear buttons CLEAR_KEY.
     */
    private class ButtonInfo {
        private int keyId;	//!<The key's value, in essence. OR, the unicode character
        private int type;	//!<keyboard key, delete or clear

        public ButtonInfo(int buttonType, int keyId) {
            this.type = buttonType;
            this.keyId = keyId;
        }
        public int getType() {
            return type;
        }
        /**
         * Turns the key id into a one-character string: 65 gives "A". handleTouch uses it only for
         * input buttons.
         */
        public String getLabel() {
            return Character.toString((char) keyId);
        }
        public int getKeyId() {
            return keyId;
        }
    }

   /*
    * Edits of the current view: an input button appends its text, a delete button
    * removes the last character and a clear button empties the field.
    */
    private void appendText(String t) {
        // Edits do nothing until at least one text target is registered and a view is current.
        if (trackedViews.isEmpty() || currentView == null) return;
        currentView.append(t);
        // Moves the cursor to the end so the next appended key follows the text just added.
        if (currentView instanceof EditText)
            ((EditText) currentView).setSelection(currentView.getText().length());
    }
    private void deleteLastChar() {
        if (trackedViews.isEmpty() || currentView == null || currentView.getText().length() <= 0)
            return;
        String currText = currentView.getText().toString();
        // Drops the last UTF-16 unit: "abc" becomes "ab".
        currentView.setText(currText.substring(0, currText.length() - 1));
        if (currentView instanceof EditText)
            ((EditText) currentView).setSelection(currentView.getText().length());
    }
    private void clearTextField() {
        // An already empty field is left alone, so its selection is not reset.
        if (trackedViews.isEmpty() || currentView == null || currentView.getText().length() <= 0)
            return;
        currentView.setText("");
        if (currentView instanceof EditText)
            ((EditText) currentView).setSelection(0);
    }

    /**
     * @return: id of the current field, or the current target id when no field is active.
     */
    private int getCurrentFieldId() {
        if (trackedViews.isEmpty() || currentView == null) {
            // Both branches yield currentTargetId, which is -1 when no target id was set.
            return currentTargetId == -1 ? -1 : currentTargetId;
        }
        return currentView.getId();
    }

    // Location tracking is not enabled.
    private boolean hasTimingSource() {
        // With false returned, every locationTracker call in this class is skipped.
        return false;
    }

    private void clearDeviceTrackers() {

	}

	public void clearDeviceData() {
		dataCollector.resetDeviceInfo();
	}

	/**
	 * Clears the collector's timing data, renews both buffer sets so no earlier samples carry
	 * over, then clears the collector's data integrity state.
	 */
	public void resetTimingData() {
		dataCollector.clearTimingData();
		if (hasTimingSource()) locationTracker.clearLocations();
		// The refill happens only when timingData has been set.
		if (this.timingData != null) this.timingData.set(DeviceInfoFactory.Loader.getDeviceInfo(context));
		resetTouchSampling();
		resetTrackers();
		dataCollector.clearDataIntegrity();
	}

	/**
	 * Builds [header string, fields, form name]: with trackedViews [("pin", view showing "123")]
	 * and keyCodeEntries [("enter", 66)], fields becomes [{"pin":3},{"enter":66}].
	 */
	private JSONArray getJsonTimingData() {
        JSONArray array = new JSONArray();
        array.put(StringDecoder.decodeShort("", (char) (KeyTableA.nextKey() ^ 0x40fbcd3d), (char) (KeyTableC.nextSeededInt() ^ 0xfff24a31)));
        JSONArray fields = new JSONArray();

        // An entry whose JSONObject.put throws is skipped and the loop continues.
        for (Pair<String, TextView> entry : trackedViews) {
            try {
                JSONObject fieldobj = new JSONObject();
                // TextView.length() is the current text length, so this reports how many
                // characters each field holds when the data is built.
                fieldobj.put(entry.getFirst(), entry.getSecond().length());
                fields.put(fieldobj);
            }
            catch (JSONException e) {

            }
        }
        for (Pair<String, Integer> entry : keyCodeEntries) {
            try {
                JSONObject keycodeobj = new JSONObject();
                keycodeobj.put(entry.getFirst(), entry.getSecond());
                fields.put(keycodeobj);
            }
            catch (JSONException e) {

            }
        }
        array.put(fields);
        // A null or empty form name falls back to the context's simple class name.
        array.put((formName != null && !formName.isEmpty()) ? formName : contextClassName);
        return array;
    }

	/**
	 * The location argument is null because hasTimingSource is false; the collector receives the
	 * timing array built from the tracked fields.
	 */
	public JSONArray getJsonSensorData() {
        clearDeviceTrackers();
        JSONArray location = hasTimingSource() ? locationTracker.getPendingLocations() : null;
        return dataCollector.getJSONTiming(getJsonTimingData(), location, null);
    }

	/**
	 * Logs the same array it returns, so the data is built once per call.
	 */
	public JSONArray dumpSensorData() {
        JSONArray array = getJsonSensorData();
        LogBridge.d(StringDecoder.decodeShort("", (char) (KeyTableA.nextKey() ^ 0x40fbcd12), (char) (SeedSource.getSeed() ^ 0x23b5f5ec)), StringDecoder.decode("", (char) (KeyTableB.nextKey() ^ 0x5877255d), (char) (KeyTableA.nextKey() ^ 0x40fbcd69), (char) (KeyTableB.nextKey() ^ 0x5877259f)) + array);
        return array;
    }

	/**
	 * Also makes targetId the fallback id, so touches without a current view are filed under it.
	 */
	public void registerTarget(int targetId, String targetName, String targetType) {
	        currentTargetId = targetId;
	        dataCollector.registerTarget(targetName, targetType, targetId);
	        LogBridge.d(StringDecoder.decodeShort("", (char) (KeyTableA.nextKey() ^ 0x40fbcdef), (char) (KeyTableC.nextSeededInt() ^ 0xfff24a33)), StringDecoder.decodeShort("", (char) (KeyTableC.nextSeededInt() ^ 0xfff24ae3), (char) (SeedSource.getSeed() ^ 0x23b5f5e5)) + targetName + StringDecoder.decodeShort("", (char) (KeyTableB.nextKey() ^ 0x587725ac), (char) (KeyTableC.nextSeededInt() ^ 0xfff24a33)) + targetType);
	    }

	/**
	 * Recording is ended first on every call, so focus gains stop changing the current view from
	 * here on. A null name clears the view and returns true; an unknown name warns, clears the
	 * view and returns false.
	 */
	public boolean setCurrentTarget(String targetName) {
	        endRecording();
	        if (targetName == null) {
	            setCurrentView(null);
	            return true;
	        }

	        // Lookup uses the tag given to registerTextTarget; if a tag was registered twice, the
	        // latest view wins.
	        TextView newView = targetViews.get(targetName);
	        if (newView == null) {
	            LogBridge.w(StringDecoder.decode("", (char) (KeyTableB.nextKey() ^ 0x587725e7), (char) (KeyTableC.nextSeededInt() ^ 0xfff24a50), (char) (SeedSource.getSeed() ^ 0x23b5f5eb)), StringDecoder.decodeShort("", (char) (SeedSource.getSeed() ^ 0x23b5f522), (char) (KeyTableC.nextSeededInt() ^ 0xfff24a36)) + targetName + StringDecoder.decodeShort("", (char) (KeyTableA.nextKey() ^ 0x40fbcdd6), (char) (KeyTableC.nextSeededInt() ^ 0xfff24a32)));
	            setCurrentView(null);
	            return false;
	        }
	        setCurrentView(newView);
	        return true;
	    }

	/**
	 * Changes the view that receives edits; with a listener set, a null view starts it, and a
	 * non-null view starts or detaches it depending on the collector's type for that view's id.
	 */
	public void setCurrentView(TextView view) {
		LogBridge.d(StringDecoder.decode("", (char) (KeyTableA.nextKey() ^ 0x40fbcdb5), (char) (KeyTableC.nextSeededInt() ^ 0xfff24ad7), (char) (KeyTableA.nextKey() ^ 0x40fbcd5c)), StringDecoder.decodeShort("", (char) (KeyTableC.nextSeededInt() ^ 0xfff24a64), (char) (SeedSource.getSeed() ^ 0x23b5f5eb)) + view);
	        this.currentView = view;
	        if (targetListener != null) {
	            if (view != null) {
	                if (StringDecoder.decode("", (char) (KeyTableC.nextSeededInt() ^ 0xfff24a32), (char) (KeyTableA.nextKey() ^ 0x40fbcde1), (char) (KeyTableB.nextKey() ^ 0x5877259b)).equals(dataCollector.getTargetType(currentView.getId())))
                    targetListener.start();
                else targetListener.onDetach();
	            } else targetListener.start();
	        }
	    }

	/**
	 * Looks the name up by view id, so two views with the same id share a name.
	 */
	public String getFieldName(TextView field) {
	        return dataCollector.getFieldName(field.getId());
	}

	public void disableClick() {
	        clickEnabled = false;
	}

	public void enableClick() {
	        clickEnabled = true;
	    }

	/**
	 * Stops sensor callbacks; the trace buffers keep their samples and registerSensors can attach
	 * the listener again.
	 */
	public void unregisterSensors() {
	        sensorManager.unregisterListener(this.sensorListener);
	        if (hasTimingSource()) locationTracker.removeUpdates();
	 }

	public void registerFieldTarget(TextView view, String tag, String label) {
	        registerTextTarget(view, tag, label, true);
	 }

	/**
	 * Registers a field by tag with the collector and both lookup tables and wraps its focus
	 * listener so focus selects the current view. preventAutoPop applies only to EditText.
	 */
	public void registerTextTarget(final TextView view, String tag, String label,
	        boolean preventAutoPop) {
	        LogBridge.d(StringDecoder.decodeShort("", (char) (SeedSource.getSeed() ^ 0x23b5f564), (char) (SeedSource.getSeed() ^ 0x23b5f5ee)), StringDecoder.decode("", (char) (KeyTableC.nextSeededInt() ^ 0xfff24adc), (char) (KeyTableB.nextKey() ^ 0x5877259f), (char) (KeyTableA.nextKey() ^ 0x40fbcd5a)) + view + StringDecoder.decodeShort("", (char) (KeyTableB.nextKey() ^ 0x58772517), (char) (KeyTableB.nextKey() ^ 0x5877259c)) + tag + StringDecoder.decode("", (char) (KeyTableB.nextKey() ^ 0x58772568), (char) (SeedSource.getSeed() ^ 0x23b5f5a4), (char) (SeedSource.getSeed() ^ 0x23b5f5ed)) + view.hasFocus());
	        // TYPE_NULL keeps the system soft keyboard from editing the field, leaving the
	        // registered buttons as the input path.
	        if (preventAutoPop && view instanceof EditText) view.setInputType(InputType.TYPE_NULL);

	        dataCollector.registerTarget(tag, label, view.getId());
	        // The list keeps every registration, duplicates included, while the map below keeps
	        // one view per tag.
	        trackedViews.add(new Pair<String, TextView>(tag, view));
	        targetViews.put(tag, view); // Add to lookup map

	        // A view that already has focus receives no focus change event, so it is made current
	        // here.
	        if (view.hasFocus()) setCurrentView(view);

	        // The existing focus listener is captured and called first from the wrapper, so the
	        // app's own handling still runs.
	        final View.OnFocusChangeListener previousListener = view.getOnFocusChangeListener();

	         view.setOnFocusChangeListener(new View.OnFocusChangeListener() {

	             /**
	              * @param v The view whose state has changed.
	              * @param hasFocus The new focus state of v.
	              */
	             @Override
	             public void onFocusChange(View v, boolean hasFocus) {
	                 LogBridge.d(StringDecoder.decodeShort("", (char) (KeyTableA.nextKey() ^ 0x40fbcdb9), (char) (SeedSource.getSeed() ^ 0x23b5f5e4)), StringDecoder.decode("", (char) (KeyTableA.nextKey() ^ 0x40fbcd1c), (char) (KeyTableB.nextKey() ^ 0x587725ef), (char) (SeedSource.getSeed() ^ 0x23b5f5ed)) + v + StringDecoder.decode("", (char) (SeedSource.getSeed() ^ 0x23b5f552), (char) (KeyTableB.nextKey() ^ 0x58772524), (char) (SeedSource.getSeed() ^ 0x23b5f5ef)) + hasFocus);
	                 if (previousListener != null) previousListener.onFocusChange(v, hasFocus);

	                 // Gaining focus selects the view only while recording is active. Otherwise,
	                 // when this view is the current one, any focus change, gain included once
	                 // recording has ended, clears the current view.
	                 if (isRecordingActive(BehavioButtonTouchListener.this) && hasFocus) {
	                     setCurrentView((TextView) v);
	                 } else if (getCurrentView(BehavioButtonTouchListener.this) == v) {
	                     setCurrentView(null);
	                 }
	             }

	        });
	    }

	public void setCompactSensorFormat(boolean active) {
	        dataCollector.useCompactSensorFormat(active);
	}

	public void setFormName(String newformName) {
	        formName = newformName;
	}
	public void registerDeleteButton(View v) {
	        registerButton(v, DELETE_BUTTON, DEL_KEY);
	 }

	/**
	 * Checks the view actually stored, which for non-Button views is the descendant chosen by
	 * registerButton.
	 */
	public boolean isButtonRegistered(View v) {
	        return buttonMap.containsKey(v);
	 }

	/**
	 * Only codes 0 to 255 are accepted: 65 registers an input button typing "A", while 300 only
	 * logs a warning and registers nothing.
	 */
	public void setButtonKeyId(View v, int keyId) {
	        if ((keyId >= 0x00) && (keyId <= 0xFF))
	            registerButton(v, INPUT_BUTTON, keyId);
	        else LogBridge.w(StringDecoder.decodeShort("", (char) (KeyTableA.nextKey() ^ 0x40fbcd15), (char) (KeyTableC.nextSeededInt() ^ 0xfff24a37)), StringDecoder.decode("", (char) (SeedSource.getSeed() ^ 0x23b5f575), (char) (KeyTableA.nextKey() ^ 0x40fbcd3e), (char) (KeyTableC.nextSeededInt() ^ 0xfff24a37)) + keyId);
	 }

	public void registerClearButton(View v) {
	        registerButton(v, CLEAR_BUTTON, CLEAR_KEY);
	}

	/**
	 * A Button is stored and listened to directly. Any other view is searched depth-first for its
	 * first TextView or ImageView (the view itself counts), and that descendant is stored and
	 * listened to instead, so only touches on it are recognised.
	 */
	private void registerButton(View v, int action, int keyCode) {
	        if (v instanceof Button) {
	            buttonMap.put(v, new ButtonInfo(action, keyCode));
	            v.setOnTouchListener(this);
	        } else {

                //!<If its NOT a button, look for a text or image view inside it

	            LogBridge.w(StringDecoder.decode("", (char) (KeyTableB.nextKey() ^ 0x587725c5), (char) (KeyTableC.nextSeededInt() ^ 0xfff24a4e), (char) (KeyTableC.nextSeededInt() ^ 0xfff24a33)), StringDecoder.decode("", (char) (KeyTableA.nextKey() ^ 0x40fbcd19), (char) (KeyTableB.nextKey() ^ 0x5877258f), (char) (KeyTableB.nextKey() ^ 0x58772598)));
	            View childView = findFirstTextOrImage(v);
	            if (childView == null) {
	                LogBridge.w(StringDecoder.decodeShort("", (char) (KeyTableA.nextKey() ^ 0x40fbcdba), (char) (SeedSource.getSeed() ^ 0x23b5f5eb)), StringDecoder.decodeShort("", (char) (KeyTableB.nextKey() ^ 0x58772505), (char) (KeyTableB.nextKey() ^ 0x5877259f)));
	                // getFirstChildView never returns null: it follows first children down to a
	                // leaf, or returns v itself when v is not a group or has no children.
	                childView = getFirstChildView(v);
	            }
	            LogBridge.d(StringDecoder.decodeShort("", (char) (KeyTableB.nextKey() ^ 0x58772584), (char) (KeyTableB.nextKey() ^ 0x5877259f)), StringDecoder.decodeShort("", (char) (KeyTableA.nextKey() ^ 0x40fbcd55), (char) (SeedSource.getSeed() ^ 0x23b5f5eb)) + childView);
	            if (childView != null) {
	                buttonMap.put(childView, new ButtonInfo(action, keyCode));
	                LogBridge.w(StringDecoder.decodeShort("", (char) (KeyTableB.nextKey() ^ 0x58772529), (char) (KeyTableB.nextKey() ^ 0x5877259d)), StringDecoder.decodeShort("", (char) (KeyTableC.nextSeededInt() ^ 0xfff24a55), (char) (KeyTableC.nextSeededInt() ^ 0xfff24a3d)) + childView.toString() + StringDecoder.decodeShort("", (char) (KeyTableC.nextSeededInt() ^ 0xfff24a7c), (char) (KeyTableC.nextSeededInt() ^ 0xfff24a33)) + (char) keyCode);
	                childView.setOnTouchListener(this);
	            }
	        }
	    }

	/**
	 * Looks up the sensor service by name through the saved context, then registers the listener.
	 */
	private void initSensors() {
	        sensorManager = (SensorManager) context.getSystemService(StringDecoder.decode("", (char) (KeyTableB.nextKey() ^ 0x5877253a), (char) (KeyTableB.nextKey() ^ 0x5877257e), (char) (SeedSource.getSeed() ^ 0x23b5f5eb)));
	        registerSensors();
	    }

	/**
	 * Feeds both buffer sets from motion sensors: linear acceleration and gyroscope values
	 * directly, or high-pass-filtered accelerometer values and a rotation rate derived from
	 * accelerometer and magnetometer when those are the fallbacks chosen in registerSensors.
	 */
	private final SensorEventListener sensorListener = new SensorEventListener() {

	// Share of the previous gravity estimate kept on each accelerometer reading; the new reading
	// contributes the remaining 0.2.
	private final float lowPassAlpha = 0.8f;
	// Gravity estimate for filterAccel; it starts at zero, so the first filtered values are large:
	// a first reading of 9.8 updates it to 1.96 and yields 7.84.
	private float[] lastAccel = new float[]{0f, 0f, 0f};

	// Weighted sum of two 3-vectors, from times tf plus to times tt; the weights are not
	// normalised, so callers pass weights summing to 1.
	private float[] lerpVector(float[] from, float[] to, float tf, float tt) {
	        float[] result = new float[]{
	                from[0] * tf + to[0] * tt,
	                from[1] * tf + to[1] * tt,
	                from[2] * tf + to[2] * tt
	        };
	        return result;
	}

	 // Converts a row-major 3x3 rotation matrix into a quaternion [x, y, z, w] using its trace:
	 // the identity matrix gives [0, 0, 0, 1].
	 private float[] rotationMatrixToQuaternion(float[] rotationMatrix) {

	        float[] result = new float[4];
	        float m00 = rotationMatrix[0];
	        float m01 = rotationMatrix[1];
	        float m02 = rotationMatrix[2];
	        float m10 = rotationMatrix[3];
	        float m11 = rotationMatrix[4];
	        float m12 = rotationMatrix[5];
	        float m20 = rotationMatrix[6];
	        float m21 = rotationMatrix[7];
	        float m22 = rotationMatrix[8];

	        // s is w = sqrt(1 + trace) / 2; when 1 + trace is negative sqrt yields NaN, and when
	        // it is zero s is 0 and the divisions below yield infinities or NaN, which pushSample
	        // later drops.
	        float s = 0.5f * (float) Math.sqrt(m00 + 1f + m11 + m22);

	        result[3] = s;
	        // Each vector component is the matching off-diagonal difference divided by 4w.
	        result[0] = 0.25f / s * (m21 - m12);
	        result[1] = 0.25f / s * (m02 - m20);
	        result[2] = 0.25f / s * (m10 - m01);

	        return result;
	    }

	 // Turns a quaternion into a rotation vector divided by time: the unit axis times the full
	 // angle over normalizeTime.
	 private float[] normalizeAxis(float[] quaternion, float normalizeTime) {

	        // For a unit quaternion theta is half the rotation angle, so 2 * theta below is the
	        // full angle. Rotating 0.1 rad about z gives [0, 0, sin 0.05, cos 0.05] and theta =
	        // 0.05; with normalizeTime 0.02, temp = 5 and the result is [0, 0, 5].
	        float theta = (float) Math.acos(quaternion[3]);
	        // For the identity quaternion theta and sine are 0, so the divisions give NaN
	        // components.
	        float temp = theta / normalizeTime * 2.0f;
	        float sine = (float) Math.sin(theta);

	        float x = quaternion[0] / sine;
	        float y = quaternion[1] / sine;
	        float z = quaternion[2] / sine;

	        float[] result = new float[]{x * temp, y * temp, z * temp};
	        return result;
	  }

	// Derives a rotation value from the smoothed accelerometer and magnetometer vectors; returns
	// zeros when getRotationMatrix reports failure.
	private float[] integrateGyro(float deltaTime) {

	        float[] result = new float[]{0f, 0f, 0f};

	        float inR[] = new float[9];

	        // getRotationMatrix returns false when it cannot build a matrix, for example when the
	        // gravity vector is too small, and then the zero result is returned.
	        if (SensorManager.getRotationMatrix(inR, null, getSmoothedAccel(BehavioButtonTouchListener.this), getSmoothedMagnetic(BehavioButtonTouchListener.this))) {

	            float[] rotationQuaternion = rotationMatrixToQuaternion(inR);
	            rotationQuaternion = normalizeAxis(rotationQuaternion, deltaTime);

	            // Running average: the new value and up to 19 stored ones, each divided by 20.
	            // Before the history fills, fewer terms are summed but still divided by 20, so the
	            // first call yields one twentieth of the value.
	            float[] baseline = new float[]{
	                    rotationQuaternion[0] / 20,
	                    rotationQuaternion[1] / 20,
	                    rotationQuaternion[2] / 20};

	            for (float[] val : getRotationHistory(BehavioButtonTouchListener.this)) {
	                baseline[0] += val[0] / 20;
	                baseline[1] += val[1] / 20;
	                baseline[2] += val[2] / 20;
	            }

	            getRotationHistory(BehavioButtonTouchListener.this).add(rotationQuaternion);
	            // The new vector is added first and the oldest removed once the size reaches 20,
	            // leaving 19 stored; a NaN that enters keeps the averages NaN until it leaves the
	            // queue.
	            if (getRotationHistory(BehavioButtonTouchListener.this).size() > 20 - 1) {
	            	getRotationHistory(BehavioButtonTouchListener.this).remove();
	            }

	            // Change of the averaged value since the previous call; the new average then
	            // becomes the baseline for the next one.
	            float[] motion = new float[]{
	                    baseline[0] - getOrientationBaseline(BehavioButtonTouchListener.this)[0],
	                    baseline[1] - getOrientationBaseline(BehavioButtonTouchListener.this)[1],
	                    baseline[2] - getOrientationBaseline(BehavioButtonTouchListener.this)[2]};
	            setOrientationBaseline(BehavioButtonTouchListener.this, baseline);

	            // A second 20-term running average, this time over the changes, is what gets
	            // returned.
	            float[] accelerator = new float[]{
	                    motion[0] / 20,
	                    motion[1] / 20,
	                    motion[2] / 20};

	            for (float[] val : getAccelHistory(BehavioButtonTouchListener.this)) {
	                accelerator[0] += val[0] / 20;
	                accelerator[1] += val[1] / 20;
	                accelerator[2] += val[2] / 20;
	            }

	            getAccelHistory(BehavioButtonTouchListener.this).add(motion);
	            if (getAccelHistory(BehavioButtonTouchListener.this).size() > 20 - 1) {
	            	getAccelHistory(BehavioButtonTouchListener.this).remove();
	            }
	            result = accelerator;
	        }

	        return result;
	    }

	// Required by SensorEventListener; accuracy changes are ignored.
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	private void filterAccel(SensorEvent event) {
	        // High-pass step per axis: update the gravity estimate with weights 0.8 and 0.2, then
	        // subtract it from the reading. With an estimate of 9.0 and a reading of 9.8, the
	        // estimate becomes 9.16 and 0.64 is pushed.
	        float[] output = new float[3];
	        // Remove the low-pass (gravity) component
	        output[0] = event.values[0] - (lastAccel[0] = lastAccel[0] * lowPassAlpha + event.values[0] * (1 - lowPassAlpha));
	        pushSample(output[0], upAccelX);
	        pushSample(output[0], downAccelX);
	        output[1] = event.values[1] - (lastAccel[1] = lastAccel[1] * lowPassAlpha + event.values[1] * (1 - lowPassAlpha));
	        pushSample(output[1], upAccelY);
	        pushSample(output[1], downAccelY);
	        output[2] = event.values[2] - (lastAccel[2] = lastAccel[2] * lowPassAlpha + event.values[2] * (1 - lowPassAlpha));
	        pushSample(output[2], upAccelZ);
	        pushSample(output[2], downAccelZ);
	    }

	// Non-finite values are dropped and the rest stored as magnitudes, so direction is lost: -0.3
	// is stored as 0.3.
	private void pushSample(float value, TraceBuffer buffer) {
	        if (Float.isNaN(value) || Float.isInfinite(value)) return;
	        buffer.add(Math.abs(value), WINDOW_MS);
	    }

	    // Each sensor type feeds both buffer sets, so a sample reaches whichever down and up come
	    // next.
	    @Override
	    public void onSensorChanged(SensorEvent event) {
	        // Linear acceleration already excludes gravity, so it is stored without filtering.
	        if (event.sensor.getType() == Sensor.TYPE_LINEAR_ACCELERATION) {
	            pushSample(event.values[0], downAccelX);
	            pushSample(event.values[0], upAccelX);
	            pushSample(event.values[1], downAccelY);
	            pushSample(event.values[1], upAccelY);
	            pushSample(event.values[2], downAccelZ);
	            pushSample(event.values[2], upAccelZ);
	        }
	        if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
	            pushSample(event.values[0], downGyroX);
	            pushSample(event.values[0], upGyroX);
	            pushSample(event.values[1], downGyroY);
	            pushSample(event.values[1], upGyroY);
	            pushSample(event.values[2], downGyroZ);
	            pushSample(event.values[2], upGyroZ);
	        }
	        // The accelerometer can be registered for two separate reasons, filtering in place of
	        // linear acceleration and deriving rotation, and each use is checked on its own. When
	        // linear acceleration works but the gyroscope does not, only the rotation branch runs.
	        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
	        	if (isAccelAvailable(BehavioButtonTouchListener.this)) {
	        		filterAccel(event);
	        	}
	        	// Without a gyroscope, rotation is derived from accelerometer and magnetometer
	        	if (isGyroAvailable(BehavioButtonTouchListener.this)
	        	        && !Float.isNaN(event.values[0]) && !Float.isNaN(event.values[1]) && !Float.isNaN(event.values[2])) {
	        	    // Rotation is computed only on accelerometer events, using the latest smoothed
	        	    // magnetometer vector, which is updated on magnetometer events below.
	        	    setSmoothedAccel(BehavioButtonTouchListener.this, lerpVector(event.values, getSmoothedAccel(BehavioButtonTouchListener.this), HALF, HALF));
	        	    // The time step comes from consecutive accelerometer timestamps: 1,000,000,000
	        	    // ns followed by 1,020,000,000 ns gives 0.02 s.
	        	    float dT = (event.timestamp - getLastRotationTimestamp(BehavioButtonTouchListener.this)) * NANOS_TO_SECONDS;
	        	    setLastRotationTimestamp(BehavioButtonTouchListener.this, event.timestamp);

	        	    float[] rotation = integrateGyro(dT);
	        	    pushSample(rotation[0], upGyroX);
	        	    pushSample(rotation[0], downGyroX);
	        	    pushSample(rotation[1], upGyroY);
	        	    pushSample(rotation[1], downGyroY);
	        	    pushSample(rotation[2], upGyroZ);
	        	    pushSample(rotation[2], downGyroZ);
	        	}
	        }

	        // Magnetometer readings are smoothed only in the derived-rotation mode; readings with
	        // a NaN component are skipped so the average stays finite.
	        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD && isGyroAvailable(BehavioButtonTouchListener.this)
	                && !Float.isNaN(event.values[0]) && !Float.isNaN(event.values[1]) && !Float.isNaN(event.values[2])) {
	            setSmoothedMagnetic(BehavioButtonTouchListener.this, lerpVector(event.values, getSmoothedMagnetic(BehavioButtonTouchListener.this), HALF, HALF));
	        }
	    }

	};

	/*
	 * Static accessors for the listener state, also used by the inner listeners.
	 */

	public static TextView getCurrentView(BehavioButtonTouchListener listener) {
	    return listener.currentView;
	}

	public static Queue<float[]> getAccelHistory(BehavioButtonTouchListener listener) {
	    return listener.accelHistory;
	}

	public static long setLastRotationTimestamp(BehavioButtonTouchListener listener, long timestamp) {
	    listener.lastRotationTimestamp = timestamp;
	    return timestamp;
	}

	public static float[] setSmoothedMagnetic(BehavioButtonTouchListener listener, float[] values) {
	    listener.smoothedMagnetic = values;
	    return values;
	}

	public static Boolean setCachedFlag(BehavioButtonTouchListener listener, Boolean flag) {
	    listener.cachedFlag = flag;
	    return flag;
	}

	public static float[] getOrientationBaseline(BehavioButtonTouchListener listener) {
	    return listener.orientationBaseline;
	}

	public static String setPendingText(BehavioButtonTouchListener listener, String text) {
	    listener.pendingText = text;
	    return text;
	}

	public static boolean isGyroAvailable(BehavioButtonTouchListener listener) {
	    return listener.gyroAvailable;
	}

	public static float[] setSmoothedAccel(BehavioButtonTouchListener listener, float[] values) {
	    listener.smoothedAccel = values;
	    return values;
	}

	public static boolean isRecordingActive(BehavioButtonTouchListener listener) {
	    return listener.recordingActive;
	}

	public static float[] setOrientationBaseline(BehavioButtonTouchListener listener, float[] values) {
	    listener.orientationBaseline = values;
	    return values;
	}

	public static Context getContext(BehavioButtonTouchListener listener) {
	    return listener.context;
	}

	public static long getLastRotationTimestamp(BehavioButtonTouchListener listener) {
	    return listener.lastRotationTimestamp;
	}

	public static float[] getSmoothedMagnetic(BehavioButtonTouchListener listener) {
	    return listener.smoothedMagnetic;
	}

	public static boolean setTargetPressed(BehavioButtonTouchListener listener, boolean pressed) {
	    listener.targetPressed = pressed;
	    return pressed;
	}

	public static Queue<float[]> getRotationHistory(BehavioButtonTouchListener listener) {
	    return listener.rotationHistory;
	}

	public static boolean isAccelAvailable(BehavioButtonTouchListener listener) {
	    return listener.accelAvailable;
	}

	public static float[] getSmoothedAccel(BehavioButtonTouchListener listener) {
	    return listener.smoothedAccel;
	}

	/**
	 * Follows first children down: LinearLayout, then its first FrameLayout, then that frame's
	 * first plain View returns that View. An empty group returns itself.
	 */
	private View getFirstChildView(View parent) {
		        if (!(parent instanceof ViewGroup)) return parent;
		        else {
		            ViewGroup container = (ViewGroup) parent;
		            return container.getChildCount() > 0 ? getFirstChildView(container.getChildAt(0)) : parent;
		        }
		    }

	/**
	 * Depth-first search in child order returning the first TextView or ImageView, the view itself
	 * first; returns null when none exists. A Button counts, since it is a TextView.
	 */
	private View findFirstTextOrImage(View v) {
		        if (v instanceof TextView || v instanceof ImageView) return v;
		        if (!(v instanceof ViewGroup)) return null;
		        ViewGroup group = (ViewGroup) v;
		        for (int i = 0; i < group.getChildCount(); i++) {
		            View childView = findFirstTextOrImage(group.getChildAt(i));
		            if (childView != null) return childView;
		        }
		        return null;
		 }

	/**
	 * Chooses sensors by availability: linear acceleration, else the raw accelerometer; gyroscope,
	 * else magnetometer plus accelerometer. registerListener returns false when the sensor is
	 * unavailable, and the collector's no-sensor flags are set when a fallback also fails.
	 */
	public void registerSensors() {
		        boolean hasAccel;
		        if (!sensorManager.registerListener(sensorListener,
		                sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION),
		                SensorManager.SENSOR_DELAY_GAME)) {
		            hasAccel = sensorManager.registerListener(sensorListener, // Fall-back on accelerometer
		                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
		                    SensorManager.SENSOR_DELAY_GAME);
		            if (hasAccel) accelAvailable = true;
		            else {
		                dataCollector.noAccSensor = true;
		            }
		        } else {
		            // hasAccel records whether the raw accelerometer is registered; with linear
		            // acceleration working it is not yet.
		            hasAccel = false;
		        }

		        // With a working gyroscope, gyroAvailable stays as it was and rotation comes
		        // straight from gyroscope events.
		        if (!sensorManager.registerListener(sensorListener,
		                sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
		                SensorManager.SENSOR_DELAY_GAME)) {
		            // Fall-back on magnetometer and accelerometer
		            boolean hasMagnetic = sensorManager.registerListener(sensorListener,
		                    sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
		                    SensorManager.SENSOR_DELAY_GAME);
		            // The raw accelerometer is registered here only if the first step did not
		            // already register it.
		            if (!hasAccel) {
		                hasAccel = sensorManager.registerListener(sensorListener,
		                        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
		                        SensorManager.SENSOR_DELAY_GAME);
		            }
		            // Derived rotation needs both inputs; if either is missing, no rotation
		            // samples are produced.
		            if (hasMagnetic && hasAccel) {
		                gyroAvailable = true;
		            } else {
		                dataCollector.noGyroSensor = true;
		                gyroAvailable = false;
		            }
		        }

		        if (hasTimingSource()) locationTracker.requestLocationUpdates();

		    }

	/*
	 * Remove focus to finish recording for the current target.
	 */
	public void endRecording() {
		        // The warning is logged only when recording was still active; later calls are
		        // silent.
		        if (recordingActive) LogBridge.w(StringDecoder.decodeShort("", (char) (SeedSource.getSeed() ^ 0x23b5f5e8), (char) (KeyTableC.nextSeededInt() ^ 0xfff24a35)), StringDecoder.decodeShort("", (char) (KeyTableA.nextKey() ^ 0x40fbcd55), (char) (KeyTableB.nextKey() ^ 0x58772595)));
		        recordingActive = false;
		   }

	public void clearKeyCodeEntries() {
		        keyCodeEntries.clear();
		   }

	/**
	 * Clears collector data and all registrations of targets and buttons; key code entries and the
	 * current view are kept.
	 */
	public void clearAll() {
		  dataCollector.clearData();
	      if (hasTimingSource()) locationTracker.clearLocations();
	      // Replaced rather than cleared; with it empty, text edits do nothing even though the
	      // wrapped focus listeners stay on their views and can still set the current view.
	      trackedViews = new LinkedList<Pair<String, TextView>>();
	      // Touch listeners are removed from every stored view, child views included, before the
	      // map is cleared, since afterwards those views could no longer be found.
	      for (View button : buttonMap.keySet()) button.setOnTouchListener(null);
	      buttonMap.clear(); // Also clear button/view associations
	      targetViews.clear();  // Clear HashMap entries
	}

	/*
	 * Stores a named key code entry for the timing data.
	 */
		public void addKeyCodeEntry(String keyName, int keyCode) {
		        // Entries keep insertion order and duplicates, and appear in that order in the
		        // timing JSON.
		        keyCodeEntries.add(new Pair<String, Integer>(keyName, Integer.valueOf(keyCode)));
		}

    /**
     * Treats the event coordinates as window coordinates and subtracts the view's window position,
     * so an event at (300, 820) on a view at (250, 800) becomes (50, 20). The view must be
     * registered.
     */
    public boolean onAmbiguousTouch(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        float x = event.getX() - location[0];
        float y = event.getY();
        return handleTouch(view, event, x, y - location[1]);
    }

    /**
     * Events delivered to a view's touch listener already carry coordinates relative to that view,
     * so they are passed unchanged.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return handleTouch(view, event, event.getX(), event.getY());
    }

    /**
     * Stores a custom numeric field unless the key is reserved.
     */
    public void putNumberField(String key, double value) {
            	// Five reserved keys are refused with a warning; any other key is written into the
            	// collector's device info, replacing an existing value.
            	if (key.equals(StringDecoder.decodeShort("", (char) (KeyTableA.nextKey() ^ 0x40fbcd17), (char) (KeyTableB.nextKey() ^ 0x5877259b))) || key.equals(StringDecoder.decode("", (char) (SeedSource.getSeed() ^ 0x23b5f506), (char) (KeyTableA.nextKey() ^ 0x40fbcd2e), (char) (KeyTableB.nextKey() ^ 0x58772599)))
            			|| key.equals(StringDecoder.decode("", (char) (KeyTableB.nextKey() ^ 0x587725b1), (char) (KeyTableA.nextKey() ^ 0x40fbcd33), (char) (KeyTableC.nextSeededInt() ^ 0xfff24a35))) || key.equals(StringDecoder.decodeShort("", (char) (KeyTableB.nextKey() ^ 0x58772541), (char) (KeyTableB.nextKey() ^ 0x5877259d))) || key.equals(StringDecoder.decodeShort("", (char) (SeedSource.getSeed() ^ 0x23b5f57d), (char) (KeyTableC.nextSeededInt() ^ 0xfff24a36))))
    					LogBridge.w(StringDecoder.decode("", (char) (KeyTableC.nextSeededInt() ^ 0xfff24aa5), (char) (KeyTableC.nextSeededInt() ^ 0xfff24a5f), (char) (SeedSource.getSeed() ^ 0x23b5f5ed)), StringDecoder.decodeShort("", (char) (KeyTableA.nextKey() ^ 0x40fbcd92), (char) (KeyTableA.nextKey() ^ 0x40fbcd59)));
    					else {
    							// JSONObject.put with a double throws JSONException for NaN or
    							// infinite values, which is logged and the value is not stored.
    							try {
                                dataCollector.deviceInfo.put(key, value);
                            } catch (JSONException e) {
                                LogBridge.e(StringDecoder.decodeShort("", (char) (KeyTableC.nextSeededInt() ^ 0xfff24a2e), (char) (SeedSource.getSeed() ^ 0x23b5f5e5)), e.getMessage(), e);
								}
    					}
    				}

    /**
     * Stores a custom string field unless the key is reserved.
     */
    public void putStringField(String key, String value) {
            	// The same five-way reserved-key check as putNumberField, with its own set of key
            	// strings.
            	if (key.equals(StringDecoder.decodeShort("", (char) (SeedSource.getSeed() ^ 0x23b5f5a1), (char) (SeedSource.getSeed() ^ 0x23b5f5ed))) || key.equals(StringDecoder.decode("", (char) (KeyTableA.nextKey() ^ 0x40fbcd4a), (char) (KeyTableA.nextKey() ^ 0x40fbcd47), (char) (KeyTableB.nextKey() ^ 0x5877259b)))
            			|| key.equals(StringDecoder.decodeShort("", (char) (KeyTableA.nextKey() ^ 0x40fbcd55), (char) (SeedSource.getSeed() ^ 0x23b5f5e5))) || key.equals(StringDecoder.decode("", (char) (KeyTableA.nextKey() ^ 0x40fbcdff), (char) (KeyTableB.nextKey() ^ 0x5877252d), (char) (SeedSource.getSeed() ^ 0x23b5f5ed))) || key.equals(StringDecoder.decodeShort("", (char) (KeyTableC.nextSeededInt() ^ 0xfff24a35), (char) (KeyTableA.nextKey() ^ 0x40fbcd51))))
    					LogBridge.w(StringDecoder.decode("", (char) (SeedSource.getSeed() ^ 0x23b5f586), (char) (KeyTableA.nextKey() ^ 0x40fbcda2), (char) (KeyTableB.nextKey() ^ 0x5877259d)), StringDecoder.decodeShort("", (char) (KeyTableB.nextKey() ^ 0x5877253d), (char) (KeyTableC.nextSeededInt() ^ 0xfff24a35)));
    					else {
    							// With Android's org.json, putting a null value removes the key
    							// from the device info instead of storing it.
    							try {
                                dataCollector.deviceInfo.put(key, value);
                            } catch (JSONException e) {
                                LogBridge.e(StringDecoder.decode("", (char) (KeyTableA.nextKey() ^ 0x40fbcdf0), (char) (KeyTableC.nextSeededInt() ^ 0xfff24a8d), (char) (SeedSource.getSeed() ^ 0x23b5f5ea)), e.getMessage(), e);
								}
    					}
    				}

    /**
     * Sets the fallback id without touching the current view, so while a view is current its id
     * still labels events.
     */
    public void setCurrentTargetId(int tid) {
            	currentTargetId = tid;
            	if (targetListener != null) {
            	// With a listener set, it is detached when the collector's type for the new id
            	// matches this constant and started otherwise.
            	if (StringDecoder.decode("", (char) (SeedSource.getSeed() ^ 0x23b5f56a), (char) (KeyTableA.nextKey() ^ 0x40fbcd26), (char) (KeyTableB.nextKey() ^ 0x5877259b)).equals(dataCollector.getTargetType(currentTargetId)))
            	targetListener.onDetach();
            	else targetListener.start();
            	}
            	LogBridge.d(StringDecoder.decode("", (char) (SeedSource.getSeed() ^ 0x23b5f536), (char) (KeyTableA.nextKey() ^ 0x40fbcdf2), (char) (KeyTableC.nextSeededInt() ^ 0xfff24a37)), StringDecoder.decode("", (char) (KeyTableC.nextSeededInt() ^ 0xfff24abc), (char) (SeedSource.getSeed() ^ 0x23b5f5b9), (char) (KeyTableA.nextKey() ^ 0x40fbcd5b)) + tid);
           	}

	/**
	 * @param targetListener
	 */
	public void setTargetListener(SessionTracker targetListener) {
		// Nothing is called on the new listener here; it is first used at the next touch,
		// setCurrentView or setCurrentTargetId.
		this.targetListener = targetListener;
	}

    public void setTouchPending(boolean state) {

        this.touchPending = false;

    }

    public void setPendingFlag(boolean state) {

        this.pendingFlag = false;

    }

}
