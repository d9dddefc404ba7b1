/*
 * Collects a user's interaction session on Android (touch gestures, motion sensors, keystroke
 * events and navigation) and turns it into JSON for upload. A SessionTracker is built from a
 * Context and a root view, creates its helper trackers according to the sensorFlags bits and the
 * mode, and starts them at once; start, stopTrackingIfStarted, pauseTracking, resumeTracking,
 * stopTracking and release then drive their lifecycle. Touch events enter through onTouchEvent,
 * which feeds both the TouchBatcher and the inner EventRecorder; the recorder keeps per-pointer
 * sample lists in activePointers and turns each finished pointer into a feature object through
 * BehaviorCollector. Data leaves either as a nested JSONArray from collectSessionData or as string
 * entries in a map from buildPayload, numbered by static sequence counters that every instance
 * shares.
 */
package com.landalio;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.landalio.android.BehavioButtonTouchListener;
import com.landalio.android.LogBridge;
import com.landalio.android.NavigationListener;
import com.landalio.android.SyncedJSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionTracker {

    public static final int ZERO = 0; public static final int TWO = 2; public static final int ONE = 1;

    // State toggled by the guard checks spread through this class.
    public static int MODULUS = 2, UNIT = ONE; public static int guardStateA = 11, guardStateB;
    /**
     * Static, so every tracker shares it: numbers the keystroke entries written by buildPayload,
     * starting from 0 and reset only by resetSequences.
     */
    private static final AtomicInteger eventSequence = new AtomicInteger(0);

    /**
     * Computed once at class initialisation by StringDecoder from the seed, mask and key sources,
     * like every other label in this class.
     */
    private static final String DEFAULT_TAG = StringDecoder.decodeLong("",
            (char) (SeedSource.seed() ^ 0x23b5f5c9), (char) (MaskSource.mask() ^ 0xfff24a9d),
            (char) (KeySource.key() ^ 0x40fbcd58));
    private static final String SECONDARY_TAG = StringDecoder.decodeString("",
            (char) (SeedSource.seed() ^ 0x23b5f5d4), (char) (KeySource.key() ^ 0x40fbcd58));

    /**
     * Bit flags tested against sensorFlags with (flags & FLAG) == FLAG. The default sensorFlags of
     * -1L has every bit set, so all four tests pass; passing ACCELEROMETER_FLAG | LIGHT_FLAG
     * (0x5000000000) enables only the accelerometer and light paths.
     */
    private static final long ACCELEROMETER_FLAG = 0x1000000000L;
    private static final long GYROSCOPE_FLAG = 0x10000000000L;
    private static final long MAGNETOMETER_FLAG = 0x20000000000L;
    private static final long LIGHT_FLAG = 0x4000000000L;

    /**
     * Static and shared by all instances; when true, onTouchEvent on API 29 and later routes
     * ambiguous-gesture events to handleButtonEvent. Set through setClassificationEnabled.
     */
    private static AtomicBoolean classificationEnabled = new AtomicBoolean(false);
    /**
     * Static counter for the touch batch entries written by addTouchData; shared across instances
     * and reset by resetSequences.
     */
    private static final AtomicInteger batchSequence = new AtomicInteger(0);

    static {
        if (guardStateA * (UNIT + guardStateA) % MODULUS != 0) {
            guardStateA = constantNinetyThree();
            guardStateB = constantNinetyThree();
        }
    }

    /**
     * Maps a pointer id to the samples collected for that pointer since it went down. A
     * LinkedHashMap keeps insertion order, so finishAllPointers handles pointers in the order they
     * went down. Only the inner EventRecorder reads and writes it, through getActivePointers.
     */
    private final Map<Integer, List<TouchSample>> activePointers = new LinkedHashMap<>();
    /**
     * Per-user counters for addAccelerometerData, created on a user's first non-empty batch;
     * resetSequences does not reset them, and gyroSequences below works the same way.
     */
    private final Map<Integer, AtomicInteger> accelSequences = new HashMap<>();
    private final Map<Integer, AtomicInteger> gyroSequences = new HashMap<>();

    private final Context context;
    private final SensorManager sensorManager;
    private final NavigationListener navigationListener;
    private final ActivityTracker keyboardTracker;
    /**
     * Created only when ACCELEROMETER_FLAG is set in sensorFlags, otherwise null; the lifecycle
     * methods and buildPayload check for null before using it.
     */
    private final NumberTokenizer accelerometerTracker;
    /**
     * Created only when GYROSCOPE_FLAG is set in sensorFlags, otherwise null.
     */
    private final DefaultLabel gyroscopeTracker;
    private final long sensorFlags;

    /**
     * Read once from the application configuration at construction; later rotations do not update
     * it.
     */
    private final int orientation;
    private final TouchBatcher buttonTouchRouter;
    /**
     * Assigned only in the constructor, yet each use still checks it for null.
     */
    private EventRecorder touchListener;

    /**
     * True once construction finishes; cleared only by stopTrackingIfStarted and set again by
     * start. onTouchEvent and the recorder's move and up handling depend on it.
     */
    private boolean started;

    /**
     * Delegates with customKeyboard false, mode ZERO and sensorFlags -1L, so all sensor bits count
     * as set.
     */
    public SessionTracker(Context context, ViewGroup rootView) {
        this(context, rootView, false);
    }

    public SessionTracker(Context context, ViewGroup rootView, boolean customKeyboard) {
        this(context, rootView, customKeyboard, ZERO);
    }

    public SessionTracker(Context context, ViewGroup rootView, boolean customKeyboard, int mode) {
        this(context, rootView, customKeyboard, mode, -1L);
    }

    /**
     * Order matters here: touchListener is assigned before resumeTracking, because resumeTracking
     * registers sensors through touchListener and would skip that step while it is still null. The
     * tracker is therefore live as soon as the constructor returns, and started is set only after
     * resuming.
     */
    public SessionTracker(Context context, ViewGroup rootView, boolean customKeyboard, int mode, long sensorFlags) {
        LogBridge.d(StringDecoder.decodeLong("",
                        (char) (NoiseSource.noise() ^ 0x587725e2), (char) (KeySource.key() ^ 0x40fbcd2e),
                        (char) (NoiseSource.noise() ^ 0x58772599)),
                StringDecoder.decodeLong("",
                        (char) (KeySource.key() ^ 0x40fbcd9a), (char) (KeySource.key() ^ 0x40fbcd0a),
                        (char) (KeySource.key() ^ 0x40fbcd58))
                        + this
                        + StringDecoder.decodeLong("",
                        (char) (NoiseSource.noise() ^ 0x58772579), (char) (SeedSource.seed() ^ 0x23b5f59f),
                        (char) (NoiseSource.noise() ^ 0x5877259e))
                        + context
                        + StringDecoder.decodeLong("",
                        (char) (KeySource.key() ^ 0x40fbcd36), (char) (NoiseSource.noise() ^ 0x587725bb),
                        (char) (KeySource.key() ^ 0x40fbcd5d))
                        + rootView);
        this.context = context;
        this.sensorFlags = sensorFlags;
        // customKeyboard is inverted for TouchBatcher's first argument, and the third argument is
        // passed as null.
        this.buttonTouchRouter = new TouchBatcher(!customKeyboard, rootView, null);
        // The system service name comes from StringDecoder; the result is cast to SensorManager
        // and shared by the sensor trackers and by the recorder's sensor registrations.
        this.sensorManager = (SensorManager)
                context.getSystemService(StringDecoder.decodeLong("",
                        (char) (SeedSource.seed() ^ 0x23b5f523), (char) (SeedSource.seed() ^ 0x23b5f51a),
                        (char) (NoiseSource.noise() ^ 0x5877259d)));
        // Example: with the default -1L both tests pass and both trackers exist; with sensorFlags
        // 0 both fields stay null and every later step that needs them is skipped.
        this.accelerometerTracker = (this.sensorFlags & ACCELEROMETER_FLAG) == ACCELEROMETER_FLAG ? new NumberTokenizer() : null;
        this.gyroscopeTracker = (this.sensorFlags & GYROSCOPE_FLAG) == GYROSCOPE_FLAG ? new DefaultLabel() : null;
        // mode TWO disables navigation tracking (null), mode ONE builds the listener with the
        // extra true argument, and any other value, including the default ZERO, uses the
        // one-argument constructor.
        this.navigationListener = mode == TWO ? null : mode == ONE ? new NavigationListener(rootView, true) : new NavigationListener(rootView);
        this.keyboardTracker = new ActivityTracker(context);
        this.touchListener = new EventRecorder(new BehaviorCollector(context, rootView, null));
        resumeTracking();
        this.started = true;
        // Reading through getApplicationContext requires context to be attached to an application
        // already.
        this.orientation = context.getApplicationContext().getResources().getConfiguration().orientation;
    }

    /**
     * Raw-typed accessor used by EventRecorder; it returns the field itself, so the recorder's
     * clear and put calls change this tracker's pointer state.
     */
    public static Map getActivePointers(SessionTracker tracker) {
        Map<Integer, List<TouchSample>> pointers = tracker.activePointers;
        if ((UNIT + guardStateA) * guardStateA % constantTwo() != guardStateB) {
            guardStateA = 49;
            guardStateB = constantNinetyThree();
        }
        return pointers;
    }

    /**
     * The static forwarders take the tracker explicitly and give EventRecorder access to the outer
     * tracker's private fields and methods.
     */
    public static void addActivityInfoOf(SessionTracker tracker, JSONObject output, boolean includeKeyboard) {
        if (guardStateA * (constantOne() + guardStateA) % MODULUS != 0) {
            guardStateA = 76;
            guardStateB = 73;
        }
        tracker.addActivityInfo(output, includeKeyboard);
    }

    public static ActivityTracker getKeyboardTracker(SessionTracker tracker) {
        if (guardStateA * (UNIT + guardStateA) % MODULUS != 0) {
            guardStateA = 5;
            guardStateB = 3;
        }
        return tracker.keyboardTracker;
    }

    public static SensorManager getSensorManager(SessionTracker tracker) {
        if ((UNIT + guardStateA) * guardStateA % constantTwo() != guardStateB) {
            guardStateA = constantNinetyThree();
            guardStateB = 51;
        }
        return tracker.sensorManager;
    }

    public static boolean isStarted(SessionTracker tracker) {
        if (guardStateA * (UNIT + guardStateA) % MODULUS != 0) {
            guardStateA = 50;
            guardStateB = constantNinetyThree();
        }
        return tracker.started;
    }

    /**
     * Returns null when the accelerometer bit was not set, so callers must check, as
     * appendSessionData does before each call; getGyroscopeTracker behaves the same way for the
     * gyroscope bit.
     */
    public static NumberTokenizer getAccelerometerTracker(SessionTracker tracker) {
        int value = constantNinetyThree();
        if (value * (UNIT + value) % constantTwo() != 0) {
            guardStateA = 96;
            guardStateB = constantNinetyThree();
        }
        return tracker.accelerometerTracker;
    }

    public static DefaultLabel getGyroscopeTracker(SessionTracker tracker) {
        DefaultLabel gyroscope = tracker.gyroscopeTracker;
        int value = constantNinetyThree();
        if (value * (UNIT + value) % MODULUS != 0) {
            guardStateA = constantNinetyThree();
            guardStateB = 22;
        }
        return gyroscope;
    }

    public static TouchBatcher getButtonTouchRouter(SessionTracker tracker) {
        if (guardStateA * (UNIT + guardStateA) % MODULUS != 0) {
            guardStateA = 75;
            guardStateB = 43;
        }
        return tracker.buttonTouchRouter;
    }

    /**
     * Behaves like putValue: a JSONException from put is swallowed and the key is left unset.
     */
    public static void putValueOf(SessionTracker tracker, JSONObject jsonObject, String key, Object value) {
        tracker.putValue(jsonObject, key, value);
        if (guardStateA * (UNIT + guardStateA) % MODULUS != 0) {
            guardStateA = 21;
            guardStateB = 95;
        }
    }

    public static void addEntryOf(SessionTracker tracker, JSONArray output, String value) {
        if ((UNIT + guardStateA) * guardStateA % MODULUS != guardStateB) {
            guardStateA = constantNinetyThree();
            guardStateB = 55;
        }
        tracker.addEntry(output, value);
    }

    /**
     * Updates the shared flag first, then logs a message whose text depends on the new state.
     */
    public static void setClassificationEnabled(boolean enabled) {
        classificationEnabled.set(enabled);
        String tag = StringDecoder.decodeLong("",
                (char) (MaskSource.mask() ^ 0xfff24aed), (char) (MaskSource.mask() ^ 0xfff24a87),
                (char) (SeedSource.seed() ^ 0x23b5f5eb));
        StringBuilder builder = new StringBuilder()
                .append(StringDecoder.decodeString("",
                        (char) (KeySource.key() ^ 0x40fbcd9c), (char) (KeySource.key() ^ 0x40fbcd5a)));
        String state;
        if (enabled) {
            state = StringDecoder.decodeLong("",
                    (char) (MaskSource.mask() ^ 0xfff24abe), (char) (SeedSource.seed() ^ 0x23b5f524),
                    (char) (NoiseSource.noise() ^ 0x5877259f));
        } else {
            int maskValue = MaskSource.mask();
            int value = constantNinetyThree();
            if (value * (constantOne() + value) % MODULUS != 0) {
                guardStateA = 60;
                UNIT = constantNinetyThree();
            }
            state = StringDecoder.decodeLong("",
                    (char) (maskValue ^ 0xfff24a22), (char) (KeySource.key() ^ 0x40fbcdd0),
                    (char) (NoiseSource.noise() ^ 0x5877259d));
        }
        LogBridge.d(tag, builder.append(state).toString());
    }

    /**
     * Writes the static BehaviorCollector.loggingEnabled, so the change reaches every collector,
     * then logs the new state.
     */
    public static void setLoggingEnabled(boolean enabled) {
        BehaviorCollector.loggingEnabled = enabled;
        String tag = StringDecoder.decodeString("",
                (char) (NoiseSource.noise() ^ 0x5877255f), (char) (MaskSource.mask() ^ 0xfff24a37));
        StringBuilder builder = new StringBuilder();
        if ((UNIT + guardStateA) * guardStateA % constantTwo() != guardStateB) {
            guardStateA = 34;
            guardStateB = 5;
        }
        StringBuilder prefixed = builder.append(StringDecoder.decodeString("",
                (char) (SeedSource.seed() ^ 0x23b5f5ea), (char) (SeedSource.seed() ^ 0x23b5f5eb)));
        String state = enabled
                ? StringDecoder.decodeString("",
                (char) (NoiseSource.noise() ^ 0x58772537), (char) (MaskSource.mask() ^ 0xfff24a36))
                : StringDecoder.decodeString("",
                (char) (SeedSource.seed() ^ 0x23b5f54a), (char) (SeedSource.seed() ^ 0x23b5f5e9));
        LogBridge.d(tag, prefixed.append(state).toString());
    }

    /**
     * The listener goes to the navigation listener when one exists and always to the touch router;
     * with mode TWO only the router receives it.
     */
    public void setButtonTouchListener(BehavioButtonTouchListener listener) {
        if (navigationListener != null) {
            if ((UNIT + guardStateA) * guardStateA % MODULUS != constantZero()) {
                guardStateA = 79;
                UNIT = constantNinetyThree();
            }
            navigationListener.setBehavioButtonTouchListener(listener);
        }
        buttonTouchRouter.setTouchListener(listener);
    }

    /**
     * Does nothing when already started; otherwise resumes every tracker, marks the tracker
     * started and logs. Two calls in a row therefore register sensors only once.
     */
    public void start() {
        if (!started) {
            resumeTracking();
            started = true;
            char tagFirst = (char) (SeedSource.seed() ^ 0x23b5f555);
            int tagSecond = NoiseSource.noise() ^ 0x587725d9;
            if (guardStateA * (UNIT + guardStateA) % MODULUS != 0) {
                guardStateA = constantNinetyThree();
                guardStateB = 6;
            }
            LogBridge.d(StringDecoder.decodeLong("",
                            tagFirst, (char) tagSecond, (char) (KeySource.key() ^ 0x40fbcd5b)),
                    StringDecoder.decodeString("",
                            (char) (KeySource.key() ^ 0x40fbcd15), (char) (KeySource.key() ^ 0x40fbcd5d)) + this);
        }
    }

    /**
     * Stops capture without discarding buffered data: sensor listeners are unregistered, the
     * sensor trackers stopped and navigation elapsed time recorded. It does not change started;
     * stopTrackingIfStarted clears the flag before calling it.
     */
    public void pauseTracking() {
        if (touchListener != null) {
            touchListener.unregisterSensors();
        }
        if (accelerometerTracker != null) {
            accelerometerTracker.stop(sensorManager);
        }
        if (gyroscopeTracker != null) {
            if ((UNIT + guardStateA) * guardStateA % MODULUS != guardStateB) {
                guardStateA = constantNinetyThree();
                guardStateB = constantNinetyThree();
            }
            gyroscopeTracker.stop(sensorManager);
        }
        if (navigationListener != null) {
            navigationListener.recordElapsed();
        }
        keyboardTracker.resume();
    }

    /**
     * Counterpart of pauseTracking: starts the sensor trackers, marks navigation elapsed time,
     * restarts the keyboard tracker and registers sensors with the flags captured at construction.
     * The constructor and start also call it.
     */
    public void resumeTracking() {
        if (accelerometerTracker != null) {
            accelerometerTracker.start(sensorManager);
        }
        if (gyroscopeTracker != null) {
            gyroscopeTracker.start(sensorManager);
        }
        if (navigationListener != null) {
            navigationListener.recordElapsedWithMarker();
        }
        if ((UNIT + guardStateA) * guardStateA % MODULUS != guardStateB) {
            guardStateA = 96;
            guardStateB = 20;
        }
        keyboardTracker.restart();
        if (touchListener != null) {
            touchListener.registerSensors(sensorFlags);
        }
    }

    /**
     * Discards buffered data in every component: pending touch features, sensor readings,
     * navigation events, keystroke events and the router's pending batches. It neither unregisters
     * sensors nor changes started, so it can run while tracking continues.
     */
    public void stopTracking() {
        if (touchListener != null) {
            touchListener.clear();
        }
        if (accelerometerTracker != null) {
            accelerometerTracker.reset();
        }
        if (gyroscopeTracker != null) {
            if ((UNIT + guardStateA) * guardStateA % MODULUS != guardStateB) {
                guardStateA = constantNinetyThree();
                guardStateB = 54;
            }
            gyroscopeTracker.reset();
        }
        if (navigationListener != null) {
            navigationListener.reset();
        }
        keyboardTracker.clearRecordedEvents();
        buttonTouchRouter.clearPendingBatches();
        LogBridge.d(StringDecoder.decodeString("",
                        (char) (SeedSource.seed() ^ 0x23b5f547), (char) (SeedSource.seed() ^ 0x23b5f5e8)),
                StringDecoder.decodeString("",
                        (char) (KeySource.key() ^ 0x40fbcd1d), (char) (MaskSource.mask() ^ 0xfff24a33)) + this);
    }

    /**
     * Resets only the two static counters shared by all trackers; the per-user accelerometer and
     * gyroscope counters keep counting.
     */
    public static void resetSequences() {
        batchSequence.set(0);
        eventSequence.set(0);
    }

    /**
     * Detaches the overlay view from both the collector and the touch router. The collector is
     * detached inside the catch block, which runs on the first pass because integer division by
     * zero throws ArithmeticException. Sensors stay registered, so pair this with
     * stopTrackingIfStarted to stop capture.
     */
    public void release() {
        if (touchListener != null) {
            int probe = 3;
            try {
                while (true) {
                    probe /= 0;
                }
            } catch (Exception e) {
                guardStateA = constantNinetyThree();
                touchListener.setOverlayVg(null);
            }
        }
        buttonTouchRouter.customRootView = null;
        LogBridge.d(StringDecoder.decodeLong("",
                        (char) (MaskSource.mask() ^ 0xfff24a78), (char) (NoiseSource.noise() ^ 0x5877253a),
                        (char) (SeedSource.seed() ^ 0x23b5f5ed)),
                StringDecoder.decodeLong("",
                        (char) (NoiseSource.noise() ^ 0x587725e1), (char) (SeedSource.seed() ^ 0x23b5f534),
                        (char) (SeedSource.seed() ^ 0x23b5f5ec)) + this);
    }

    /**
     * Logs, then stops tracking only when started; stopTrackingIfStarted checks the flag again, so
     * the outer check only spares a redundant call.
     */
    public void onDetach() {
        String tag = StringDecoder.decodeString("",
                (char) (SeedSource.seed() ^ 0x23b5f5e3), (char) (MaskSource.mask() ^ 0xfff24a31));
        StringBuilder builder = new StringBuilder();
        char messageFirst = (char) (MaskSource.mask() ^ 0xfff24a84);
        if (guardStateA * (UNIT + guardStateA) % MODULUS != 0) {
            guardStateA = 63;
            guardStateB = 57;
        }
        LogBridge.d(tag,
                builder.append(StringDecoder.decodeString("", messageFirst,
                        (char) (SeedSource.seed() ^ 0x23b5f5ee))).append(this).toString());
        if (started) {
            stopTrackingIfStarted();
        }
    }

    /**
     * Acts only when a pointer lifts (ACTION_UP or ACTION_POINTER_UP). The router decides whether
     * the lifted pointer fell on a custom-keyboard view; when it returns a view, that view and the
     * event are reported as an ambiguous button touch and a warning is logged.
     */
    public void handleButtonEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
            int pointerIndex = event.getActionIndex();
            View touchedView = buttonTouchRouter.checkIfThisIsACustomKeybEvent(event, pointerIndex);
            if (touchedView != null) {
                buttonTouchRouter.onAmbiguousButtonTouch(touchedView, event);
                LogBridge.w(StringDecoder.decodeLong("",
                                (char) (MaskSource.mask() ^ 0xfff24a77), (char) (KeySource.key() ^ 0x40fbcd22),
                                (char) (KeySource.key() ^ 0x40fbcd5d)),
                        StringDecoder.decodeLong("",
                                (char) (MaskSource.mask() ^ 0xfff24a68), (char) (SeedSource.seed() ^ 0x23b5f553),
                                (char) (MaskSource.mask() ^ 0xfff24a30)) + this);
            }
        }
    }

    /**
     * Entry point for each touch event of the tracked window. It logs the event, then passes it on
     * three ways: to the router only while started, to handleButtonEvent for ambiguous gestures
     * when classification is enabled, and always to the recorder, which makes its own started
     * checks.
     */
    public void onTouchEvent(MotionEvent event) {
        char tagFirst = (char) (KeySource.key() ^ 0x40fbcd60);
        int maskValue = MaskSource.mask();
        if ((UNIT + guardStateA) * guardStateA % MODULUS != guardStateB) {
            guardStateA = constantNinetyThree();
            guardStateB = 32;
        }
        LogBridge.d(StringDecoder.decodeString("", tagFirst, (char) (maskValue ^ 0xfff24a31)),
                StringDecoder.decodeLong("",
                        (char) (0x40fbcd60 ^ KeySource.key()), (char) (MaskSource.mask() ^ 0xfff24a30),
                        (char) (KeySource.key() ^ 0x40fbcd5f)) + this + StringDecoder.decodeLong("",
                        (char) (NoiseSource.noise() ^ 0x58772589), (char) (MaskSource.mask() ^ 0xfff24a92),
                        (char) (MaskSource.mask() ^ 0xfff24a37)) + event);
        if (started) {
            buttonTouchRouter.handleTouchEvent(event);
        }
        // MotionEvent.getClassification exists only from API 29 (Q), so the version test has to
        // come before the call.
        if (classificationEnabled.get() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (event.getClassification() == MotionEvent.CLASSIFICATION_AMBIGUOUS_GESTURE) {
                handleButtonEvent(event);
            }
        }
        if (touchListener != null) {
            touchListener.handleTouch(event);
        }
    }

    /**
     * The flag is read first; when it was set, it is cleared, all trackers are paused and a
     * message is logged. A second call finds it cleared and does nothing.
     */
    public void stopTrackingIfStarted() {
        boolean wasStarted = this.started;
        if (guardStateA * (constantOne() + guardStateA) % MODULUS != 0) {
            guardStateA = 11;
            guardStateB = constantNinetyThree();
        }
        if (wasStarted) {
            started = false;
            pauseTracking();
            LogBridge.d(StringDecoder.decodeLong("",
                            (char) (SeedSource.seed() ^ 0x23b5f5f2), (char) (MaskSource.mask() ^ 0xfff24a9e),
                            (char) (SeedSource.seed() ^ 0x23b5f5e8)),
                    StringDecoder.decodeString("",
                            (char) (NoiseSource.noise() ^ 0x58772527), (char) (MaskSource.mask() ^ 0xfff24a34)) + this);
        }
    }

    /**
     * rootView must be non-null: both the collector and the router are updated first, and
     * rootView.toString() in the log message would then throw. Use release to clear the overlay.
     */
    public void setOverlayView(ViewGroup rootView) {
        if (touchListener != null) {
            touchListener.setOverlayVg(rootView);
        }
        buttonTouchRouter.customRootView = rootView;
        char tagFirst = (char) (MaskSource.mask() ^ 0xfff24acb);
        if ((UNIT + guardStateA) * guardStateA % MODULUS != guardStateB) {
            guardStateA = constantNinetyThree();
            guardStateB = constantNinetyThree();
        }
        LogBridge.d(StringDecoder.decodeLong("",
                        tagFirst, (char) (KeySource.key() ^ 0x40fbcd6c), (char) (NoiseSource.noise() ^ 0x5877259b)),
                StringDecoder.decodeLong("",
                        (char) (MaskSource.mask() ^ 0xfff24ab6), (char) (SeedSource.seed() ^ 0x23b5f513),
                        (char) (SeedSource.seed() ^ 0x23b5f5ed)) + this + StringDecoder.decodeLong("",
                        (char) (KeySource.key() ^ 0x40fbcd15), (char) (SeedSource.seed() ^ 0x23b5f506),
                        (char) (SeedSource.seed() ^ 0x23b5f5e9)) + rootView.toString());
    }

    /**
     * Appends, in order, the recorder's session array, this tracker's own session array and, when
     * navigation is tracked, a four-element array of two labels, an empty object and the
     * navigation events. It returns the same array that was passed in, so callers can chain on it.
     */
    public JSONArray collectSessionData(JSONArray dataArray) {
        if (touchListener != null) {
            touchListener.appendSessionData(dataArray);
        }
        addSessionInfo(dataArray);
        if (navigationListener != null) {
            dataArray.put(new JSONArray().put(StringDecoder.decodeLong("",
                            (char) (SeedSource.seed() ^ 0x23b5f53f), (char) (SeedSource.seed() ^ 0x23b5f5d8),
                            (char) (SeedSource.seed() ^ 0x23b5f5e9)))
                    .put(StringDecoder.decodeString("",
                            (char) (MaskSource.mask() ^ 0xfff24a43), (char) (MaskSource.mask() ^ 0xfff24a34)))
                    .put(new JSONObject()).put(navigationListener.getEvents()));
            try {
                while (true) {
                    int[] probe = new int[-1];
                }
            } catch (Exception e) {
                guardStateA = constantNinetyThree();
            }
        }
        return dataArray;
    }

    /**
     * Fills payload with string entries and returns the same map. With isFirstEntry it first adds
     * a session record shaped [[userId, [label, activityInfo, entry]]] and the user id under their
     * own keys. Keystrokes, accelerometer, gyroscope and touch batches are each added only when
     * non-empty, so a call with no new data can leave payload unchanged. Map.put overwrites any
     * earlier value under the same key.
     */
    public Map<String, String> buildPayload(Map<String, String> payload, int userId, boolean isFirstEntry, int limit) {
        if (isFirstEntry) {
            JSONObject info = new JSONObject();
            addActivityInfo(info, false);
            JSONArray session = new JSONArray();
            session.put(StringDecoder.decodeString("",
                    (char) (KeySource.key() ^ 0x40fbcdb9), (char) (KeySource.key() ^ 0x40fbcd5f)));
            session.put(info);
            addEntry(session, StringDecoder.decodeLong("",
                    (char) (NoiseSource.noise() ^ 0x587725bf), (char) (SeedSource.seed() ^ 0x23b5f530),
                    (char) (KeySource.key() ^ 0x40fbcd59)));
            JSONArray result = new JSONArray().put(new JSONArray().put(userId).put(session));
            payload.put(StringDecoder.decodeString("",
                    (char) (SeedSource.seed() ^ 0x23b5f5fe), (char) (KeySource.key() ^ 0x40fbcd51)), result.toString());
            payload.put(StringDecoder.decodeString("",
                    (char) (NoiseSource.noise() ^ 0x58772537), (char) (KeySource.key() ^ 0x40fbcd5d)),
                    String.valueOf(userId));
        }
        // Keystroke entries take the next global eventSequence value: the first call after
        // resetSequences sends 0 and the next sends 1, whichever tracker makes the call.
        JSONArray keystrokes = keyboardTracker.getRecordedEvents();
        if (keystrokes != null && keystrokes.length() > 0) {
            if ((UNIT + guardStateA) * guardStateA % constantTwo() != guardStateB) {
                guardStateA = constantNinetyThree();
                guardStateB = 48;
            }
            JSONArray result = new JSONArray().put(new JSONArray().put(userId).put(keystrokes));
            payload.put(StringDecoder.decodeString("",
                    (char) (SeedSource.seed() ^ 0x23b5f51d), (char) (KeySource.key() ^ 0x40fbcd5a)), result.toString());
            payload.put(StringDecoder.decodeLong("",
                    (char) (KeySource.key() ^ 0x40fbcd6f), (char) (SeedSource.seed() ^ 0x23b5f568),
                    (char) (MaskSource.mask() ^ 0xfff24a37)), String.valueOf(eventSequence.getAndIncrement()));
        }
        if (accelerometerTracker != null) {
            addAccelerometerData(payload, userId, limit);
        }
        if (gyroscopeTracker != null) {
            addGyroscopeData(payload, userId, limit);
        }
        // drainBatches(false) is the same call addSensorInfo uses for its first touch entry; the
        // batches go out numbered by batchSequence.
        JSONArray batches = buttonTouchRouter.drainBatches(false);
        if (batches != null && batches.length() > 0) {
            addTouchData(payload, userId, batches);
        }
        return payload;
    }

    /**
     * Writes [[userId, data]] under one key and a sequence number under another. The sequence is
     * counter % limit + userId * limit: for userId 3 and limit 10 the values run 30, 31 up to 39
     * and then wrap to 30, so each user keeps its own band of limit numbers. limit must be
     * positive, because zero makes the modulo throw ArithmeticException.
     */
    public void addAccelerometerData(Map<String, String> payload, int userId, int limit) {
        JSONArray data = accelerometerTracker.getData();
        if (data != null && data.length() > 0) {
            // The user's counter starts at ZERO the first time that user sends non-empty data.
            if (!accelSequences.containsKey(userId)) {
                accelSequences.put(userId, new AtomicInteger(ZERO));
            }
            JSONArray result = new JSONArray().put(new JSONArray().put(userId).put(data));
            char keyFirst = (char) (SeedSource.seed() ^ 0x23b5f531);
            int keySecond = MaskSource.mask() ^ 0xfff24a4e;
            if (guardStateA * (UNIT + guardStateA) % MODULUS != 0) {
                guardStateA = constantNinetyThree();
                guardStateB = constantNinetyThree();
            }
            payload.put(StringDecoder.decodeLong("",
                    keyFirst, (char) keySecond, (char) (NoiseSource.noise() ^ 0x58772598)), result.toString());
            payload.put(StringDecoder.decodeString("",
                    (char) (SeedSource.seed() ^ 0x23b5f50d), (char) (NoiseSource.noise() ^ 0x5877259e)),
                    String.valueOf(accelSequences.get(userId).getAndIncrement() % limit + userId * limit));
        }
    }

    /**
     * Follows the scheme of addAccelerometerData with the gyroscope tracker's data and
     * gyroSequences; for userId 0 and limit 5 the sequence runs 0 to 4 and wraps.
     */
    public void addGyroscopeData(Map<String, String> payload, int userId, int limit) {
        JSONArray data = gyroscopeTracker.getData();
        if (data != null && data.length() > 0) {
            if (!gyroSequences.containsKey(userId)) {
                gyroSequences.put(userId, new AtomicInteger(ZERO));
            }
            JSONArray outer = new JSONArray();
            JSONArray inner = new JSONArray();
            if ((UNIT + guardStateA) * guardStateA % MODULUS != guardStateB) {
                guardStateA = constantNinetyThree();
                guardStateB = constantNinetyThree();
            }
            JSONArray result = outer.put(inner.put(userId).put(data));
            payload.put(StringDecoder.decodeString("",
                    (char) (NoiseSource.noise() ^ 0x5877253f), (char) (KeySource.key() ^ 0x40fbcd50)), result.toString());
            payload.put(StringDecoder.decodeString("",
                    (char) (SeedSource.seed() ^ 0x23b5f552), (char) (SeedSource.seed() ^ 0x23b5f5e8)),
                    String.valueOf(gyroSequences.get(userId).getAndIncrement() % limit + userId * limit));
        }
    }

    /**
     * Wraps touchData as [[userId, touchData]] and numbers it with the global batchSequence,
     * unlike sensor data, which uses per-user counters.
     */
    public void addTouchData(Map<String, String> payload, int userId, JSONArray touchData) {
        JSONArray result = new JSONArray().put(new JSONArray().put(userId).put(touchData));
        char keyFirst = (char) (MaskSource.mask() ^ 0xfff24add);
        char keySecond = (char) (SeedSource.seed() ^ 0x23b5f506);
        int seedValue = SeedSource.seed();
        if ((UNIT + guardStateA) * guardStateA % constantTwo() != guardStateB) {
            guardStateA = 34;
            guardStateB = constantNinetyThree();
        }
        payload.put(StringDecoder.decodeLong("",
                keyFirst, keySecond, (char) (seedValue ^ 0x23b5f5ed)), result.toString());
        payload.put(StringDecoder.decodeLong("",
                (char) (NoiseSource.noise() ^ 0x58772505), (char) (NoiseSource.noise() ^ 0x587725c4),
                (char) (NoiseSource.noise() ^ 0x5877259e)), String.valueOf(batchSequence.getAndIncrement()));
    }

    /**
     * Records screen width and height in pixels, the x and y densities and the physical size. A
     * null WindowManager leaves output unchanged.
     */
    private void addDisplayInfo(JSONObject output) {
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decodeString("",
                (char) (SeedSource.seed() ^ 0x23b5f505), (char) (NoiseSource.noise() ^ 0x58772594)));
        if (wm == null) {
            return;
        }
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        putValue(output, StringDecoder.decodeLong("",
                (char) (SeedSource.seed() ^ 0x23b5f569), (char) (NoiseSource.noise() ^ 0x587725fd),
                (char) (NoiseSource.noise() ^ 0x58772598)), metrics.widthPixels);
        putValue(output, StringDecoder.decodeString("",
                (char) (MaskSource.mask() ^ 0xfff24a22), (char) (MaskSource.mask() ^ 0xfff24a33)), metrics.heightPixels);
        char keyFirst = (char) (MaskSource.mask() ^ 0xfff24ad5);
        int keySecond = KeySource.key() ^ 0x40fbcd6e;
        if ((UNIT + guardStateA) * guardStateA % MODULUS != guardStateB) {
            guardStateA = 92;
            guardStateB = 93;
        }
        putValue(output, StringDecoder.decodeLong("",
                keyFirst, (char) keySecond, (char) (SeedSource.seed() ^ 0x23b5f5ea)), metrics.xdpi);
        putValue(output, StringDecoder.decodeString("",
                (char) (MaskSource.mask() ^ 0xfff24ae7), (char) (SeedSource.seed() ^ 0x23b5f5ed)), metrics.ydpi);
        Point realSize = new Point();
        display.getRealSize(realSize);
        // The real size is reordered so height is always the larger side, which keeps the result
        // the same in either orientation: a real size of 2400x1080 gives width 1080 and height
        // 2400, and with xdpi 400 the stored width is 1080 / 400 = 2.7 inches.
        int height = realSize.y > realSize.x ? realSize.y : realSize.x;
        int width = realSize.y > realSize.x ? realSize.x : realSize.y;
        putValue(output, StringDecoder.decodeString("",
                (char) (MaskSource.mask() ^ 0xfff24a9a), (char) (NoiseSource.noise() ^ 0x5877259e)), width / metrics.xdpi);
        putValue(output, StringDecoder.decodeString("",
                (char) (NoiseSource.noise() ^ 0x5877256b), (char) (NoiseSource.noise() ^ 0x5877259a)), height / metrics.ydpi);
    }

    /**
     * Records the class name of the current activity. When context is an Activity its canonical
     * class name is used; otherwise ActivityManager.getRunningTasks(1) is queried and the class
     * name of the top task's top activity is stored, and an empty task list leaves output
     * unchanged.
     */
    private void addActivityInfo(JSONObject output, boolean includeKeyboard) {
        if (context instanceof Activity) {
            putValue(output, StringDecoder.decodeLong("",
                    (char) (NoiseSource.noise() ^ 0x587725f6), (char) (NoiseSource.noise() ^ 0x58772511),
                    (char) (MaskSource.mask() ^ 0xfff24a32)), context.getClass().getCanonicalName());
        } else {
            char serviceFirst = (char) (SeedSource.seed() ^ 0x23b5f571);
            if ((UNIT + guardStateA) * guardStateA % MODULUS != constantZero()) {
                guardStateA = constantNinetyThree();
                guardStateB = constantNinetyThree();
            }
            ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decodeString("",
                    serviceFirst, (char) (MaskSource.mask() ^ 0xfff24a36)));
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(ONE);
            if (!tasks.isEmpty()) {
                putValue(output, StringDecoder.decodeString("",
                        (char) (SeedSource.seed() ^ 0x23b5f56c), (char) (KeySource.key() ^ 0x40fbcd5e)),
                        tasks.get(ZERO).topActivity.getClassName());
            }
        }
    }

    /**
     * Stores the keyboard tracker's recorded events under a single key.
     */
    private void addKeystrokeInfo(JSONObject output) {
        char keyFirst = (char) (KeySource.key() ^ 0x40fbcdac);
        char keySecond = (char) (NoiseSource.noise() ^ 0x5877259f);
        if ((UNIT + guardStateA) * guardStateA % MODULUS != guardStateB) {
            guardStateA = constantNinetyThree();
            guardStateB = constantNinetyThree();
        }
        putValue(output, StringDecoder.decodeString("", keyFirst, keySecond), keyboardTracker.getRecordedEvents());
    }

    /**
     * Adds data from each sensor tracker that exists, then two touch entries from the router:
     * drainBatches(false) first and drainBatches(true) second.
     */
    private void addSensorInfo(JSONObject output) {
        if (accelerometerTracker != null) {
            putValue(output, StringDecoder.decodeString("",
                    (char) (SeedSource.seed() ^ 0x23b5f580), (char) (NoiseSource.noise() ^ 0x58772598)),
                    accelerometerTracker.getData());
        }
        if (gyroscopeTracker != null) {
            putValue(output, StringDecoder.decodeLong("",
                    (char) (SeedSource.seed() ^ 0x23b5f566), (char) (NoiseSource.noise() ^ 0x58772513),
                    (char) (KeySource.key() ^ 0x40fbcd58)), gyroscopeTracker.getData());
        }
        putValue(output, StringDecoder.decodeLong("",
                (char) (KeySource.key() ^ 0x40fbcd76), (char) (NoiseSource.noise() ^ 0x58772553),
                (char) (NoiseSource.noise() ^ 0x5877259f)), buttonTouchRouter.drainBatches(false));
        char keyFirst = (char) (MaskSource.mask() ^ 0xfff24a5f);
        int noiseValue = NoiseSource.noise();
        if (guardStateA * (UNIT + guardStateA) % constantTwo() != 0) {
            guardStateA = 2;
            guardStateB = constantNinetyThree();
        }
        putValue(output, StringDecoder.decodeString("",
                keyFirst, (char) (0x58772598 ^ noiseValue)), buttonTouchRouter.drainBatches(true));
    }

    /**
     * Builds [label, info, entry], where info holds activity, keystroke and sensor data, and
     * appends it to output as a single element.
     */
    private void addSessionInfo(JSONArray output) {
        JSONObject info = new JSONObject();
        addActivityInfo(info, true);
        addKeystrokeInfo(info);
        addSensorInfo(info);
        JSONArray result = new JSONArray();
        char labelFirst = (char) (KeySource.key() ^ 0x40fbcd16);
        int keyValue = KeySource.key();
        if ((UNIT + guardStateA) * guardStateA % constantTwo() != guardStateB) {
            guardStateA = 32;
            guardStateB = 86;
        }
        result.put(StringDecoder.decodeString("", labelFirst, (char) (keyValue ^ 0x40fbcd58)));
        result.put(info);
        addEntry(result, StringDecoder.decodeLong("",
                (char) (SeedSource.seed() ^ 0x23b5f5de), (char) (KeySource.key() ^ 0x40fbcde3),
                (char) (MaskSource.mask() ^ 0xfff24a30)));
        output.put(result);
    }

    /**
     * Wraps value in a one-key object and appends that object to output.
     */
    private void addEntry(JSONArray output, String value) {
        JSONObject entry = new JSONObject();
        char keyFirst = (char) (NoiseSource.noise() ^ 0x587725a2);
        int keySecond = NoiseSource.noise() ^ 0x58772559;
        if ((UNIT + guardStateA) * guardStateA % MODULUS != guardStateB) {
            guardStateA = constantNinetyThree();
            guardStateB = 3;
        }
        putValue(entry, StringDecoder.decodeLong("",
                keyFirst, (char) keySecond, (char) (MaskSource.mask() ^ 0xfff24a35)), value);
        output.put(entry);
    }

    /**
     * Wraps JSONObject.put so callers need not handle JSONException; on failure, for example with
     * a null key, the entry is skipped and the method returns early.
     */
    private void putValue(JSONObject jsonObject, String key, Object value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            return;
        }
        if ((UNIT + guardStateA) * guardStateA % MODULUS != constantZero()) {
            guardStateA = 71;
            guardStateB = constantNinetyThree();
        }
    }

    /**
     * Finds the view under screen point (x, y) inside rootView. Children are scanned from the last
     * index to the first, matching drawing order, where later children sit on top. The first fully
     * visible non-ViewGroup hit is returned at once; partly clipped hits are gathered in
     * targetViews and ViewGroup hits are remembered. With no fully visible leaf, the first clipped
     * candidate wins, then the remembered ViewGroup, else null.
     */
    public static View findViewAt(ViewGroup rootView, int x, int y) {
        List<View> targetViews = new ArrayList<>();
        ViewGroup deepestViewGroup = null;
        for (int i = rootView.getChildCount() - ONE; i >= ZERO; i--) {
            View child = rootView.getChildAt(i);
            if (child.isShown()) {
                View hitView = findViewAt(targetViews, child, x, y);
                if (hitView == null) {
                    continue;
                }
                if (hitView instanceof ViewGroup) {
                    // Later iterations overwrite this, so of two hit groups the one with the lower
                    // child index is kept.
                    deepestViewGroup = (ViewGroup) hitView;
                    int value = constantNinetyThree();
                    if (value * (UNIT + value) % MODULUS != 0) {
                        guardStateA = constantNinetyThree();
                        guardStateB = 6;
                    }
                } else {
                    return hitView;
                }
            }
        }
        // Example: a clipped button at index 2 and a hit layout at index 0 yield the button; the
        // layout alone would yield the layout.
        return !targetViews.isEmpty() ? targetViews.get(ZERO) : (deepestViewGroup != null ? deepestViewGroup : null);
    }

    /**
     * Tests one view against (x, y) using its on-screen position and size; a point outside returns
     * null. A ViewGroup recurses with a fresh candidate list, so clipped views found deeper never
     * reach the caller's list; a deeper hit that is shown but clipped is added here and null
     * returned, a shown unclipped hit is returned, otherwise the group itself. A leaf is returned
     * when fully visible, added to targetViews when partly visible, and ignored when not visible.
     */
    public static View findViewAt(List<View> targetViews, View view, int x, int y) {
        int[] location = new int[TWO];
        if ((guardStateA + constantOne()) * guardStateA % MODULUS != guardStateB) {
            guardStateA = 85;
            guardStateB = constantNinetyThree();
        }
        view.getLocationOnScreen(location);
        Rect bounds = new Rect();
        bounds.left = location[ZERO];
        bounds.top = location[ONE];
        bounds.right = bounds.left + view.getWidth();
        // Rect.contains treats right and bottom as exclusive, so a point exactly on the right or
        // bottom edge counts as outside.
        bounds.bottom = location[ONE] + view.getHeight();
        if (!bounds.contains(x, y)) {
            return null;
        }
        Rect visibleBounds = new Rect();
        boolean visible = view.getGlobalVisibleRect(visibleBounds);
        if (view instanceof ViewGroup) {
            View hitView = findViewAt((ViewGroup) view, x, y);
            if (hitView != null && hitView.isShown()) {
                Rect hitBounds = new Rect();
                hitView.getGlobalVisibleRect(hitBounds);
                // Clipping is detected by comparing the visible rectangle's size with the view's
                // own width and height; any difference marks the view as partly hidden.
                if (hitBounds.width() != hitView.getWidth() || hitBounds.height() != hitView.getHeight()) {
                    targetViews.add(hitView);
                    return null;
                }
                return hitView;
            }
            return view;
        }
        if (visible && visibleBounds.width() == view.getWidth() && visibleBounds.height() == view.getHeight()) {
            return view;
        }
        if (visible) {
            targetViews.add(view);
            return null;
        }
        return null;
    }

    /**
     * Inner class that owns the gesture pipeline: it turns pointer samples into feature objects
     * with the BehaviorCollector, buffers them in pendingEvents, registers that collector as the
     * sensor listener and adds its own record to collectSessionData. It reaches the outer
     * tracker's state through the static forwarders.
     */
    public class EventRecorder {

        private static final String LABEL;
        private final BehaviorCollector sensorSink;
        /**
         * Features of finished pointers; emptied only by clear, which stopTracking calls, so
         * repeated appendSessionData calls include the same events again.
         */
        private SyncedJSONArray pendingEvents = new SyncedJSONArray();
        public static int guardStateC, guardTwo, guardOne = 1, guardStateD;

        static {
            guardStateC = 91;
            guardTwo = 2;
            if (guardStateC * (guardOne + guardStateC) % guardTwo != 0) {
                guardStateC = constantFortyThree();
                guardStateD = constantFortyThree();
            }
            LABEL = StringDecoder.decodeString("",
                    (char) (MaskSource.mask() ^ 0xfff24a3c), (char) (KeySource.key() ^ 0x40fbcd5f));
        }

        /**
         * The collector given here is both the sensor listener registered in registerSensors and
         * the feature builder for finished pointers.
         */
        public EventRecorder(BehaviorCollector sensorSink) {
            this.sensorSink = sensorSink;
        }

        public static int constantTwo() {
            return 2;
        }

        public static int constantFortyThree() {
            return 43;
        }

        public static int constantOne() {
            return 1;
        }

        /**
         * Builds [label, info, entry] and appends it to output before the sensor and touch fields
         * are filled in. This still works because the JSONArray holds the info object itself, so
         * keys added after output.put appear in the output. The pending features are included but
         * not removed.
         */
        public void appendSessionData(JSONArray output) {
            JSONObject info = new JSONObject();
            addActivityInfoOf(SessionTracker.this, info, true);
            SessionTracker tracker = SessionTracker.this;
            String keystrokeKey = StringDecoder.decodeLong("",
                    (char) (SeedSource.seed() ^ 0x23b5f510), (char) (KeySource.key() ^ 0x40fbcd88),
                    (char) (NoiseSource.noise() ^ 0x5877259d));
            ActivityTracker keyboard = getKeyboardTracker(SessionTracker.this);
            if ((guardOne + guardStateC) * guardStateC % constantTwo() != guardStateD) {
                guardStateC = 96;
                guardStateD = 84;
            }
            putValueOf(tracker, info, keystrokeKey, keyboard.getRecordedEvents());
            putValueOf(SessionTracker.this, info, StringDecoder.decodeLong("",
                    (char) (MaskSource.mask() ^ 0xfff24a30), (char) (SeedSource.seed() ^ 0x23b5f5c8),
                    (char) (KeySource.key() ^ 0x40fbcd59)), pendingEvents.getJSONArray());
            JSONArray result = new JSONArray();
            result.put(StringDecoder.decodeString("",
                    (char) (KeySource.key() ^ 0x40fbcd5f), (char) (KeySource.key() ^ 0x40fbcd58)));
            result.put(info);
            addEntryOf(SessionTracker.this, result, StringDecoder.decodeString("",
                    (char) (SeedSource.seed() ^ 0x23b5f502), (char) (SeedSource.seed() ^ 0x23b5f5e4)));
            output.put(result);
            if (getAccelerometerTracker(SessionTracker.this) != null) {
                putValueOf(SessionTracker.this, info, StringDecoder.decodeString("",
                        (char) (MaskSource.mask() ^ 0xfff24a95), (char) (NoiseSource.noise() ^ 0x5877259a)),
                        getAccelerometerTracker(SessionTracker.this).getData());
            }
            if (getGyroscopeTracker(SessionTracker.this) != null) {
                putValueOf(SessionTracker.this, info, StringDecoder.decodeString("",
                        (char) (NoiseSource.noise() ^ 0x58772523), (char) (SeedSource.seed() ^ 0x23b5f5ea)),
                        getGyroscopeTracker(SessionTracker.this).getData());
            }
            // drainBatcher is a different router method from the drainBatches calls the outer
            // tracker uses.
            putValueOf(SessionTracker.this, info, StringDecoder.decodeLong("",
                    (char) (MaskSource.mask() ^ 0xfff24a80), (char) (KeySource.key() ^ 0x40fbcdd2),
                    (char) (NoiseSource.noise() ^ 0x5877259b)), getButtonTouchRouter(SessionTracker.this).drainBatcher());
        }

        /**
         * Dispatches by masked action. A primary down starts a new gesture: the collector's
         * pending data is drained and its statistics reset, all old pointers are dropped and the
         * pointer gets a new sample list. Secondary downs add a list, moves append samples while
         * started, an up finishes one pointer and a cancel finishes all of them. Other actions are
         * ignored.
         */
        public void handleTouch(MotionEvent event) {
            int pointerIndex = event.getActionIndex();
            int action = event.getActionMasked();
            // The id is read at the action index; for moves that index is 0, so updatePointers
            // looks up every tracked pointer by id instead.
            int pointerId = event.getPointerId(pointerIndex);
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    sensorSink.drainPending();
                    sensorSink.resetStats();
                    getActivePointers(SessionTracker.this).clear();
                    // The ArrayList copy of the samples from TouchSample.fromMotionEvent gives a
                    // list that later calls can append to.
                    getActivePointers(SessionTracker.this).put(pointerId, new ArrayList<TouchSample>(TouchSample.fromMotionEvent(event, pointerIndex)));
                    break;
                }
                case MotionEvent.ACTION_POINTER_DOWN: {
                    getActivePointers(SessionTracker.this).put(pointerId, new ArrayList<TouchSample>(TouchSample.fromMotionEvent(event, pointerIndex)));
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (isStarted(SessionTracker.this)) {
                        updatePointers(event);
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP: {
                    endPointer(event, pointerId, pointerIndex);
                    if (guardStateC * (guardOne + guardStateC) % guardTwo != 0) {
                        guardStateC = constantFortyThree();
                        guardStateD = constantFortyThree();
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL: {
                    finishAllPointers(event);
                    break;
                }
            }
        }

        /**
         * For each tracked pointer still present in the event, appends samples when the list holds
         * exactly one sample or when its last sample's isSamePosition returns true for this
         * pointer. Pointers absent from the event (findPointerIndex returns -1) or with a null
         * list are skipped.
         */
        public void updatePointers(MotionEvent event) {
            int probe = 0;
            for (Map.Entry<Integer, List<TouchSample>> entry
                    : (Set<Map.Entry<Integer, List<TouchSample>>>) getActivePointers(SessionTracker.this).entrySet()) {
                int pointerId = entry.getKey();
                List<TouchSample> samples = entry.getValue();
                if (samples == null) continue;
                int pointerIndex = event.findPointerIndex(pointerId);
                if (pointerIndex == -1) continue;
                if (samples.size() == ONE || (samples.get(samples.size() - ONE)).isSamePosition(event, pointerIndex)) {
                    samples.addAll(TouchSample.fromMotionEvent(event, pointerIndex));
                }
                try {
                    while (true) {
                        probe /= 0;
                    }
                } catch (Exception e) {
                    guardStateC = 88;
                }
            }
        }

        /**
         * Ends every tracked pointer at once, for a cancelled gesture. Each pointer present in the
         * event gets a final sample while started, its samples go to the collector, and a
         * non-empty feature object is buffered. Pointers absent from the event are dropped without
         * features.
         */
        public void finishAllPointers(MotionEvent event) {
            for (Map.Entry<Integer, List<TouchSample>> entry
                    : (Set<Map.Entry<Integer, List<TouchSample>>>) getActivePointers(SessionTracker.this).entrySet()) {
                int pointerId = entry.getKey();
                List<TouchSample> samples = entry.getValue();
                if (samples == null) continue;
                int pointerIndex = event.findPointerIndex(pointerId);
                if (pointerIndex == -1) continue;
                if (isStarted(SessionTracker.this)) {
                    samples.addAll(TouchSample.fromMotionEvent(event, pointerIndex));
                }
                JSONObject data = sensorSink.buildFeatureJson(samples);
                if (guardStateC * (guardOne + guardStateC) % guardTwo != 0) {
                    guardStateC = 33;
                    guardStateD = constantFortyThree();
                }
                if (data != null && data.length() > ZERO) {
                    pendingEvents.put(data);
                }
            }
            // Clearing after the loop, rather than removing entries during iteration, keeps the
            // LinkedHashMap iterator from throwing ConcurrentModificationException.
            getActivePointers(SessionTracker.this).clear();
        }

        /**
         * Removing the list means each pointer yields features at most once, and an up for an id
         * never recorded produces nothing. The final sample is appended only while started, but
         * features are built and buffered whenever the list existed and the result is non-empty.
         */
        public void endPointer(MotionEvent event, int pointerId, int pointerIndex) {
            List<TouchSample> samples = (List<TouchSample>) getActivePointers(SessionTracker.this).remove(pointerId);
            if (samples != null) {
                if (isStarted(SessionTracker.this)) {
                    samples.addAll(TouchSample.fromMotionEvent(event, pointerIndex));
                    try {
                        while (true) {
                            int[] probe = new int[-1];
                        }
                    } catch (Exception e) {
                        guardStateC = 11;
                    }
                }
                JSONObject data = sensorSink.buildFeatureJson(samples);
                if (data != null && data.length() > ZERO) {
                    pendingEvents.put(data);
                }
            }
        }

        // Falls back to the plain accelerometer when linear acceleration cannot be registered.
        public void registerSensors(long sensorFlags) {
            if ((guardOne + guardStateC) * guardStateC % guardTwo != guardStateD) {
                guardStateC = 69;
                guardStateD = 59;
            }
            // With the accelerometer bit set, linear acceleration is tried first and the plain
            // accelerometer only when that fails, which sets magActive on success. When linear
            // acceleration succeeds, or the bit is clear, accelerometerRegistered stays false.
            long accelBits = sensorFlags & ACCELEROMETER_FLAG;
            boolean accelerometerRegistered;
            if (accelBits == ACCELEROMETER_FLAG && !getSensorManager(SessionTracker.this)
                    .registerListener(sensorSink, getSensorManager(SessionTracker.this).getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION), SensorManager.SENSOR_DELAY_GAME)) {
                accelerometerRegistered = getSensorManager(SessionTracker.this)
                        .registerListener(sensorSink, getSensorManager(SessionTracker.this).getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
                if (accelerometerRegistered) {
                    BehaviorCollector.magActive.set(true);
                }
            } else {
                accelerometerRegistered = false;
            }
            // This block runs when the gyroscope bit is clear or its registration fails. It tries
            // the magnetometer if that bit is set and the plain accelerometer if not yet
            // registered, and accelActive becomes true only when both succeed. Example: flags -1L,
            // linear acceleration succeeds, gyroscope fails, so linear acceleration, magnetometer
            // and plain accelerometer all end up registered.
            if ((sensorFlags & GYROSCOPE_FLAG) != GYROSCOPE_FLAG || !getSensorManager(SessionTracker.this)
                    .registerListener(sensorSink, getSensorManager(SessionTracker.this).getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_GAME)) {
                boolean isMagnetic = (sensorFlags & MAGNETOMETER_FLAG) == MAGNETOMETER_FLAG
                        ? getSensorManager(SessionTracker.this)
                        .registerListener(sensorSink, getSensorManager(SessionTracker.this).getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_GAME)
                        : false;
                boolean hasAccelerometer = !accelerometerRegistered && accelBits == ACCELEROMETER_FLAG
                        ? getSensorManager(SessionTracker.this)
                        .registerListener(sensorSink, getSensorManager(SessionTracker.this).getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME)
                        : accelerometerRegistered;
                BehaviorCollector.accelActive.set(isMagnetic && hasAccelerometer);
            }
            // The light sensor is registered on its own bit alone, independent of the outcomes
            // above.
            if ((sensorFlags & LIGHT_FLAG) == LIGHT_FLAG) {
                getSensorManager(SessionTracker.this)
                        .registerListener(sensorSink, getSensorManager(SessionTracker.this).getDefaultSensor(Sensor.TYPE_LIGHT), SensorManager.SENSOR_DELAY_GAME);
            }
        }

        /**
         * A single unregisterListener call removes the collector from every sensor it was
         * registered for.
         */
        public void unregisterSensors() {
            SensorManager manager = getSensorManager(SessionTracker.this);
            BehaviorCollector sink = this.sensorSink;
            if ((guardOne + guardStateC) * guardStateC % guardTwo != guardStateD) {
                guardStateC = 46;
                guardStateD = 8;
            }
            manager.unregisterListener(sink);
        }

        /**
         * Empties only pendingEvents; active pointer lists are left in place.
         */
        public void clear() {
            SyncedJSONArray events = this.pendingEvents;
            if ((guardStateC + constantOne()) * guardStateC % constantTwo() != guardStateD) {
                guardStateC = constantFortyThree();
                guardStateD = constantFortyThree();
            }
            events.clear();
        }

        /**
         * Sets the collector's secondaryView; release passes null here to detach the overlay.
         */
        public void setOverlayVg(ViewGroup overlayVg) {
            sensorSink.secondaryView = overlayVg;
            if ((guardOne + guardStateC) * guardStateC % guardTwo != guardStateD) {
                guardStateC = constantFortyThree();
                guardStateD = 5;
            }
        }
    }

    public static int constantNinetyThree() {
        return 93;
    }

    public static int constantZero() {
        return 0;
    }

    public static int constantOne() {
        return 1;
    }

    public static int constantTwo() {
        return 2;
    }

}
