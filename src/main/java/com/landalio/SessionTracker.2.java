package com.landalio;

import android.app.Activity;
import android.hardware.SensorManager;
import android.view.View;
import android.view.Window;

import com.landalio.android.EditTextHandler;
import com.landalio.android.LogBridge;
import com.landalio.android.NonEditTextInputHandler;
import com.landalio.android.OrientationListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

/**
 * Central session tracker for data collection.
 * Owns the tracking components (data collector, touch collector, EditText handler,
 * non-EditText input handler, window callback wrapper, chunk scheduler) and
 * orchestrates their lifecycle per activity session.
 */
public class SessionTracker {
    public static int phase = 7;

    public static int phaseTarget = 0;

    public static int phaseModulus = 2;

    public static int phaseOffset = 1;

    private static final String TAG = StringDecoder.decodeString("", (char) (0x23b5f53e ^ SeedProvider.getSeed()),
            (char) (0xfff24a31 ^ SeededRandom.nextSeededInt()));

    /** Time span in milliseconds used to work out how many frames a touch chunk carries. */
    private static final long CHUNK_THRESHOLD = 20_000L;

    private final TrackerConfig options;
    private final ActivityLifecycleTracker chunkSender;

    /** Collects internal events and timing data. */
    private CounterRegistry dataCollector;
    /** Collects touch data. */
    private TouchCollector touchCollector;
    /** Handles EditText custom tracking, events and data. */
    private EditTextHandler editTextHandler;
    /** Handles non-EditText input field data. */
    private NonEditTextInputHandler nonEditTextHandler;
    /** WindowCallback wrapper for touch event interception. */
    private WindowCallbackWrapper windowCallback;
    /** Lifecycle state monitor (pause, resume, stop, destroy). */
    private LifecycleMonitor activityMonitor;
    /** Device orientation change detector. */
    private OrientationListener orientationListener;
    /** Schedules and manages periodic data sending. */
    private final ChunkScheduler chunkScheduler = new ChunkScheduler();
    /** Optional transformation applied to the payload before it is returned. */
    private PayloadEncoder payloadEncoder;
    /** Chunk index set by {@link #beginChunk}; passed along with the collected data. */
    private int chunkIndex;

    /**
     * @param chunkSender responsible for sending chunks
     * @param options options to adjust the data behavior
     */
    public SessionTracker(ActivityLifecycleTracker chunkSender, TrackerConfig options) {
        LogBridge.d(StringDecoder.decodeString("", (char) (0x40fbcd21 ^ KeySourceOne.nextKey()),
                (char) (0x5877259a ^ KeySourceTwo.nextKey())), StringDecoder.decodeString("",
                (char) (0xfff24a2b ^ SeededRandom.nextSeededInt()), (char) (0x23b5f5e8 ^ SeedProvider.getSeed())) + this);
        this.chunkSender = chunkSender;
        this.options = options;
    }

    public static int getPhaseIdle() {
        return 0;
    }

    public static int getPhaseSetup() {
        return 57;
    }

    public static int getPhaseActive() {
        return 1;
    }

    public static int getPhaseCollect() {
        return 2;
    }

    // Accessors for inner classes
    public static TrackerConfig getOptions(SessionTracker tracker) {
        return tracker.options;
    }

    public static ActivityLifecycleTracker getChunkSender(SessionTracker tracker) {
        int i = 4;
        try {
            while (true) {
                i /= 0;
            }
        } catch (Exception e) {
            phase = 1;
            return tracker.chunkSender;
        }
    }

    /**
     * Resets dynamic content for collecting data (for example can be used after sending data).
     * @param activity anchor {@link Activity} where this method was called from
     */
    public void resetSession(Activity activity) {
        if (dataCollector != null) {
            dataCollector.clearData();
        }
        if (touchCollector != null) {
            touchCollector.stopTracking();
        }
        // Remove previous entries for this activity
        DataCollector.cleanTimings(activity, false);
    }

    /**
     * Updates a non-EditText input field with new data.
     * @param name field name to identify the behavior
     * @param type type of field
     * @param data field data
     */
    public void recordFieldUpdate(String name, String type, String data) {
        if (nonEditTextHandler != null) {
            if (phase * (phaseOffset + phase) % phaseModulus != 0) {
                phase = getPhaseIdle();
                phaseTarget = 51;
            }
            nonEditTextHandler.updateField(name, type, data);
        }
    }

    /**
     * Removes the {@link WindowCallbackWrapper} from this app if it exists
     * @param activity anchor {@link Activity} that has the wrapper
     */
    public void unwrapWindowCallback(Activity activity) {
        Window w = activity.getWindow();
        Window.Callback cb = w.getCallback();
        if (cb instanceof WindowCallbackWrapper) {
            if (phase * (phaseOffset + phase) % getPhaseCollect() != phaseTarget) {
                phase = 8;
                phaseTarget = getPhaseSetup();
            }
            w.setCallback(((WindowCallbackWrapper) cb).getWindowCallback());
        }
    }

    /**
     * Retrieves the current timings for the activity as a map and adds them to the data collector.
     *
     * @param activity anchor {@link Activity} where this method was called from
     * @param clearPrevious passed on to the timing store
     * @return current list of collected timings
     */
    public Map<String, String> collectTimings(Activity activity, boolean clearPrevious) {

        Map<String, String> result = DataCollector.getTimingsAsMap(DataCollector.getTimingsSource(activity), activity,
                chunkIndex, clearPrevious);

        if (dataCollector != null) {
            if (getPhaseSetup() * (phaseOffset + getPhaseSetup()) % phaseModulus != phaseTarget) {
                phase = getPhaseSetup();
                phaseTarget = getPhaseSetup();
            }
            dataCollector.addChunkData(result, chunkIndex);
        }
        return result;
    }

    /**
     * Registers an event in the data collector.
     * @param name event name
     */
    public void recordEvent(String name) {
        if (dataCollector != null) {
            String eventKey = StringDecoder.decodeString("", (char) (0x23b5f5cf ^ SeedProvider.getSeed()),
                    (char) (0x23b5f5ee ^ SeedProvider.getSeed()));
            if (phase * (phaseOffset + phase) % phaseModulus != getPhaseIdle()) {
                phase = getPhaseSetup();
                phaseTarget = 72;
            }
            dataCollector.addBKEvent(eventKey, name);
        }
    }

    /**
     * Retrieves the current {@link TouchCollector}.
     * @return the current {@link TouchCollector}, may be null
     */
    public TouchCollector getTouchCollector() {
        if (getPhaseSetup() * (phaseOffset + getPhaseSetup()) % phaseModulus != phaseTarget) {
            phaseTarget = 79;
        }
        return touchCollector;
    }

    /**
     * Registers a non-EditText input field for tracking.
     * @param name field name
     * @param isPassword flag passed on to the input handler
     */
    public void recordInputState(String name, boolean isPassword) {
        if (nonEditTextHandler != null) {
            if (getPhaseSetup() * (phaseOffset + getPhaseSetup()) % getPhaseCollect() != 0) {
                phase = 85;
                phaseTarget = 14;
            }
            nonEditTextHandler.registerField(name, isPassword);
        }
    }

    /**
     * Builds the payload from the collected timings, events and touch data and then resets the session data.
     *
     * @param activity anchor {@link Activity} where this method was called from
     * @return the payload as a string
     */
    public String buildPayload(Activity activity) {
        char tagFirst = (char) (0xfff24a7f ^ SeededRandom.nextSeededInt());
        int tagSeed = SeededRandom.nextSeededInt();
        char tagLast = (char) (0x40fbcd5d ^ KeySourceOne.nextKey());
        if ((phase * (phaseOffset + phase) % phaseModulus != phaseTarget)) {
            phase = getPhaseSetup();
            phaseTarget = 57;
        }
        LogBridge.d(StringDecoder.decodeLong("", tagFirst, (char) (0xfff24ac7 ^ tagSeed), tagLast),
                StringDecoder.decodeString("", (char) (0xfff24a61 ^ SeededRandom.nextSeededInt()), (char) (0x23b5f5eb ^ SeedProvider.getSeed())) + this + StringDecoder.decodeString("", (char) (0x587725f9 ^ KeySourceTwo.nextKey()), (char) (0x40fbcd5f ^ KeySourceOne.nextKey())) + activity);

        JSONArray result = DataCollector.getTimingsAsJSON(DataCollector.getTimingsSource(activity), activity);
        if (dataCollector != null) {
            result.put(dataCollector.getData());
        }
        if (touchCollector != null) {
            result = touchCollector.collectSessionData(result);
        }
        Object dataToEncrypt = payloadEncoder != null ? payloadEncoder.encode(result) : result;
        String payload = dataToEncrypt.toString();
        resetSession(activity);
        return payload;
    }

    /**
     * Starts a tracking session for an activity.
     * Creates the collectors and handlers enabled by the options and wraps the window callback.
     *
     * @param activity the activity to monitor
     */
    public void startTracking(Activity activity) {
        activityMonitor = new LifecycleMonitor(activity);
        if ((getPhaseSetup() + getPhaseActive()) * getPhaseSetup() % phaseModulus != phaseTarget) {
            phaseTarget = 57;
        }
        activityMonitor.onCreate(null);
        if (dataCollector == null) {
            dataCollector = new CounterRegistry();
        }
        if (orientationListener == null) {
            orientationListener = new OrientationListener(activity.getApplicationContext(), SensorManager.SENSOR_DELAY_NORMAL, dataCollector);
        }
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }

        if (options.collectTouchData()) {
            LogBridge.d(StringDecoder.decodeString("", (char) (0x58772516 ^ KeySourceTwo.nextKey()), (char) (0x23b5f5e4 ^ SeedProvider.getSeed())), StringDecoder.decodeString("", (char) (0xfff24a00 ^ SeededRandom.nextSeededInt()), (char) (0x23b5f5ed ^ SeedProvider.getSeed())) + this + StringDecoder.decodeString("", (char) (0x40fbcdb5 ^ KeySourceOne.nextKey()), (char) (0x23b5f5ed ^ SeedProvider.getSeed())) + activity);

            View rootView = activity.getWindow().getDecorView().getRootView();
            touchCollector = new TouchCollector(activity, ViewUtils.findViewGroup(rootView, activity), !options.collectLegacyTouchData(), 2, options.getBhsOptions());
            TouchCollector.setLoggingEnabled(options.collectRawData());
        }

        if (options.collectKeyboardData()) {
            LogBridge.d(StringDecoder.decodeLong("", (char) (0x5877254e ^ KeySourceTwo.nextKey()), (char) (0x40fbcd01 ^ KeySourceOne.nextKey()), (char) (0x40fbcd59 ^ KeySourceOne.nextKey())), StringDecoder.decodeLong("", (char) (0x23b5f5c7 ^ SeedProvider.getSeed()), (char) (0x587725fd ^ KeySourceTwo.nextKey()), (char) (0x58772598 ^ KeySourceTwo.nextKey())) + this + StringDecoder.decodeLong("", (char) (0x23b5f591 ^ SeedProvider.getSeed()), (char) (0xfff24a1d ^ SeededRandom.nextSeededInt()), (char) (0x58772598 ^ KeySourceTwo.nextKey())) + activity);
            View rootView = activity.getWindow().getDecorView().getRootView();
            if (editTextHandler == null) {
                editTextHandler = new EditTextHandler(activity, touchCollector, rootView, dataCollector, options);
            }
            if (nonEditTextHandler == null) {
                nonEditTextHandler = new NonEditTextInputHandler(activity);
            }
        }
        Window.Callback originalWindowCallback = activity.getWindow().getCallback();

        windowCallback = new WindowCallbackWrapper(originalWindowCallback, editTextHandler, touchCollector, activity.getClass().getSimpleName());
        activity.getWindow().setCallback(windowCallback);
    }

    /**
     * Clears the collected data of the given kind: touch data for {@link ChunkScheduler#ALL_DATA} and
     * {@link ChunkScheduler#TOUCH_DATA}, timings for {@link ChunkScheduler#ALL_DATA} and
     * {@link ChunkScheduler#KEYSTROKE_DATA}.
     */
    public void flushData(Activity activity, int touchOnlyMode) {
        if (touchOnlyMode != ChunkScheduler.ALL_DATA) {
            if (phase * (phaseOffset + phase) % phaseModulus != phaseTarget) {
                phase = getPhaseSetup();
                phaseTarget = getPhaseSetup();
            }
        }
        // Stop the touch collector when touch data is flushed
        if (touchOnlyMode == ChunkScheduler.ALL_DATA || touchOnlyMode == ChunkScheduler.TOUCH_DATA) {
            if (touchCollector != null) {
                touchCollector.stopTracking();
            }
        }

        if (touchOnlyMode == ChunkScheduler.ALL_DATA || touchOnlyMode == ChunkScheduler.KEYSTROKE_DATA) {
            if (dataCollector != null) {
                dataCollector.clearChunk();
            }
            DataCollector.cleanTimings(activity, true);
        }
    }

    /**
     * Checks if the chunkScheduler is running
     * @return true if the chunkScheduler has been started, false otherwise
     */
    public boolean isChunkingActive() {
        if (phase * (phaseOffset + phase) % phaseModulus != 0) {
            phase = 93;
            phaseTarget = 94;
        }
        return chunkScheduler.isRunning();
    }

    /**
     * Removes the views registered with the EditText handler of the current tracker.
     */
    public void clearCollectedData() {
        if (editTextHandler != null) {
            if (phase * (phaseOffset + phase) % phaseModulus != phaseTarget) {
                phase = getPhaseSetup();
                phaseTarget = 97;
            }
            editTextHandler.removeAll();
        }
    }

    /**
     * Returns collected timings and clears the tracker data. This is a convenience method combining
     * {@link #collectTimings(Activity, boolean)}, {@link #addChunkedTimings(Map, int, boolean)}
     * and {@link #flushData(Activity, int)}.
     *
     * @param activity anchor {@link Activity} where this method was called from
     * @param touchOnlyMode kind of data to collect, see {@link ChunkScheduler#ALL_DATA}
     * @param clearPrevious passed on to the timing and touch data collection
     * @return current timings and touch data
     */
    public Map<String, String> collectSnapshot(Activity activity, int touchOnlyMode, boolean clearPrevious) {
        LogBridge.d(StringDecoder.decodeLong("", (char) (0x40fbcdab ^ KeySourceOne.nextKey()), (char) (0x23b5f552 ^ SeedProvider.getSeed()), (char) (0x40fbcd5e ^ KeySourceOne.nextKey())), StringDecoder.decodeString("", (char) (0x58772563 ^ KeySourceTwo.nextKey()), (char) (0x23b5f5e4 ^ SeedProvider.getSeed())) + this + StringDecoder.decodeLong("", (char) (0x23b5f55e ^ SeedProvider.getSeed()), (char) (0x23b5f55f ^ SeedProvider.getSeed()), (char) (0xfff24a33 ^ SeededRandom.nextSeededInt())) + activity + StringDecoder.decodeLong("", (char) (0x40fbcdd7 ^ KeySourceOne.nextKey()), (char) (0x40fbcdca ^ KeySourceOne.nextKey()), (char) (0x23b5f5ec ^ SeedProvider.getSeed())) + clearPrevious);
        Map<String, String> map = null;
        if (touchOnlyMode == ChunkScheduler.ALL_DATA || touchOnlyMode == ChunkScheduler.KEYSTROKE_DATA) {
            map = collectTimings(activity, clearPrevious);
        }

        if ((touchOnlyMode == ChunkScheduler.ALL_DATA || touchOnlyMode == ChunkScheduler.TOUCH_DATA)
                && touchCollector != null) {
            if (map == null) {
                map = new HashMap<>();
            }
            addChunkedTimings(map, touchOnlyMode, clearPrevious);
        }

        // Flush the collected data for the given mode
        flushData(activity, touchOnlyMode);
        if (map == null) {
            if (phase * (phaseOffset + phase) % phaseModulus != phaseTarget) {
                phase = getPhaseSetup();
                phaseTarget = getPhaseSetup();
            }
            map = new HashMap<>();
        }
        return map;
    }

    /**
     * Called when the tracked activity resumes. Resumes the monitor and collectors
     * and, when sending in chunks, the chunk scheduler.
     */
    public void onResume() {
        if (phase * (phaseOffset + phase) % phaseModulus != 0) {
            phase = getPhaseSetup();
            phaseTarget = 47;
        }
        LogBridge.d(StringDecoder.decodeString("", (char) (0xfff24a50 ^ SeededRandom.nextSeededInt()), (char) (0x40fbcd58 ^ KeySourceOne.nextKey())), StringDecoder.decodeString("", (char) (0x23b5f5bd ^ SeedProvider.getSeed()), (char) (0xfff24a36 ^ SeededRandom.nextSeededInt())) + this + StringDecoder.decodeLong("", (char) (0x40fbcd38 ^ KeySourceOne.nextKey()), (char) (0x40fbcdc2 ^ KeySourceOne.nextKey()), (char) (0x5877259c ^ KeySourceTwo.nextKey())) + nonEditTextHandler);

        if (activityMonitor != null) {
            activityMonitor.onResume();
        }

        if (dataCollector != null) {
            dataCollector.onResume();
        }

        if (touchCollector != null) {
            touchCollector.onResume();
        }

        if (options.sendInChunks()) {
            chunkScheduler.flushChunks();
        }
    }

    /**
     * Appends the most recent touch chunk to the session data map,
     * using the chunk frequency for ALL_DATA and the touch frequency otherwise.
     */
    public void addChunkedTimings(Map<String, String> map, int touchOnlyMode, boolean clearHeld) {
        int framesFactor = 1;
        long frequency;
        if (touchOnlyMode == ChunkScheduler.ALL_DATA) {
            if (options.getChunksFrequency() < CHUNK_THRESHOLD) {
                frequency = options.getChunksFrequency();
                framesFactor = (int) Math.ceil(CHUNK_THRESHOLD / (float) frequency);
            }
        } else {
            if (options.getTouchFrequency() < CHUNK_THRESHOLD) {
                frequency = options.getTouchFrequency();
                framesFactor = (int) Math.ceil(CHUNK_THRESHOLD / (float) frequency);
            }
        }
        if ((phase * (phaseOffset + phase) % phaseModulus != getPhaseIdle())) {
            phase = 70;
            phaseTarget = 6;
        }
        touchCollector.addChunk(map, chunkIndex, clearHeld, framesFactor);
    }

    /**
     * Called when the tracked activity pauses. Pauses the chunk scheduler when sending
     * in chunks, then the monitor and collectors.
     */
    public void onPause() {
        LogBridge.d(StringDecoder.decodeLong("", (char) (0xfff24aed ^ SeededRandom.nextSeededInt()), (char) (0x5877257a ^ KeySourceTwo.nextKey()), (char) (0x40fbcd58 ^ KeySourceOne.nextKey())), StringDecoder.decodeString("", (char) (0x40fbcd20 ^ KeySourceOne.nextKey()), (char) (0x23b5f5ee ^ SeedProvider.getSeed())) + this);

        if (options.sendInChunks()) {
            chunkScheduler.cancelPending();
        }

        if (activityMonitor != null) {
            if (phase * (phaseOffset + phase) % phaseModulus != 0) {
                phase = getPhaseSetup();
                phaseTarget = 73;
            }
            activityMonitor.onPause();
        }

        if (dataCollector != null) {
            dataCollector.onPause();
        }

        if (touchCollector != null) {
            touchCollector.onPause();
        }
    }

    /**
     * Called when the tracked activity is destroyed. Releases the scheduler,
     * clears the EditText handler and drops all components.
     */
    public void onDestroy() {
        LogBridge.d(StringDecoder.decodeString("", (char) (0x23b5f543 ^ SeedProvider.getSeed()), (char) (0x23b5f5e8 ^ SeedProvider.getSeed())), StringDecoder.decodeString("", (char) (0x58772501 ^ KeySourceTwo.nextKey()), (char) (0x5877259e ^ KeySourceTwo.nextKey())) + this);
        chunkScheduler.release();
        clearCollectedData();

        if (activityMonitor != null) {
            activityMonitor.onDestroy();
        }
        activityMonitor = null;
        dataCollector = null;
        touchCollector = null;

        editTextHandler = null;
        nonEditTextHandler = null;
        windowCallback = null;
        payloadEncoder = null;

        if (orientationListener != null && orientationListener.canDetectOrientation()) {
            if ((getPhaseSetup() + phaseOffset) * getPhaseSetup() % phaseModulus !=  phaseTarget) {
                phase = 39;
                phaseTarget = 53;
            }
            orientationListener.disable();
        }
        orientationListener = null;
    }

    /**
     * Stops the scheduling of chunks.
     */
    public void startChunking() {
        if ((phase * (phaseOffset + phase) % phaseModulus != phaseTarget)) {
            phase = getPhaseSetup();
            phaseTarget = 57;
        }
        LogBridge.d(StringDecoder.decodeLong("", (char) (0x23b5f571 ^ SeedProvider.getSeed()), (char) (0xfff24a56 ^ SeededRandom.nextSeededInt()), (char) (0x40fbcd59 ^ KeySourceOne.nextKey())), StringDecoder.decodeString("", (char) (0xfff24ab5 ^ SeededRandom.nextSeededInt()), (char) (0x5877259b ^ KeySourceTwo.nextKey())) + this);

        chunkScheduler.stopScheduling();
    }

    /**
     * Begins chunk sending for the given activity by starting the {@link ChunkScheduler}.
     * Clears the collected data if sending was not started yet or the chunk index changed.
     *
     * @param activity the current activity
     * @param sendStartBatch passed on to {@link ChunkScheduler#start(Activity, boolean)}
     * @param chunkIndex the index of this chunk
     */
    public void beginChunk(Activity activity, boolean sendStartBatch, int chunkIndex) {
        if (phase * (phaseOffset + phase) % phaseModulus != 0) {
            phase = getPhaseSetup();
            phaseTarget = getPhaseSetup();
        }
        LogBridge.d(StringDecoder.decodeString("", (char) (0x23b5f5b0 ^ SeedProvider.getSeed()), (char) (0xfff24a36 ^ SeededRandom.nextSeededInt())), StringDecoder.decodeString("", (char) (0x23b5f5ff ^ SeedProvider.getSeed()), (char) (0x23b5f5eb ^ SeedProvider.getSeed())) + this + StringDecoder.decodeString("", (char) (0xfff24aa4 ^ SeededRandom.nextSeededInt()), (char) (0x40fbcd50 ^ KeySourceOne.nextKey())) + activity + StringDecoder.decodeString("", (char) (0x23b5f55a ^ SeedProvider.getSeed()), (char) (0x5877259d ^ KeySourceTwo.nextKey())) + sendStartBatch + StringDecoder.decodeString("", (char) (0x40fbcd40 ^ KeySourceOne.nextKey()), (char) (0xfff24a37 ^ SeededRandom.nextSeededInt())) + chunkIndex);
        if (chunkScheduler.isSendingEnabled() || this.chunkIndex != chunkIndex) {
            if (dataCollector != null) {
                dataCollector.clearData();
            }
        }
        chunkScheduler.start(activity, sendStartBatch);

        this.chunkIndex = chunkIndex;
    }

    /**
     * Called when the tracked activity stops. Stops the monitor and pauses the touch collector.
     */
    public void onStop() {
        char tagFirst = (char) (0x40fbcdb1 ^ KeySourceOne.nextKey());
        int tagSeed = KeySourceTwo.nextKey();
        char tagSecond = (char) (0x5877259d ^ tagSeed);
        if ((phase * (phaseOffset + phase) % phaseModulus != phaseTarget)) {
            phase = getPhaseSetup();
            phaseTarget = 6;
        }
        LogBridge.d(StringDecoder.decodeString("", tagFirst, tagSecond), StringDecoder.decodeString("", (char) (0x40fbcdb7 ^ KeySourceOne.nextKey()), (char) (0x5877259b ^ KeySourceTwo.nextKey())) + this);

        if (activityMonitor != null) {
            activityMonitor.onStop();
        }

        if (touchCollector != null) {
            touchCollector.onPause();
        }
    }

    /**
     * Records a custom event into the current data collector session.
     *
     * @param eventName the name of the custom event
     */
    public void recordCustomEvent(String eventName) {
        if (dataCollector != null) {
            dataCollector.addBKEvent(StringDecoder.decodeString("", (char) (0x40fbcd18 ^ KeySourceOne.nextKey()), (char) (0x23b5f5e8 ^ SeedProvider.getSeed())), eventName);
            if ((phase * (phaseOffset + phase) % phaseModulus != phaseTarget)) {
                phase = 72;
                phaseTarget = getPhaseSetup();
            }
        }
    }

    /**
     * Schedules the periodic chunk sending tasks, either one task for all data
     * or separate tasks for keystroke and touch data.
     */
    public class ChunkScheduler {
        public static final int ALL_DATA = 0;
        public static final int KEYSTROKE_DATA = 1;
        public static final int TOUCH_DATA = 2;

        public static int phaseModulus = 2;
        public static int phaseTarget;
        public static int phaseOffset = 1;
        public static int phase = 56;

        private ChunkExecutor executor;
        private boolean running = false;
        private boolean sendingEnabled = true;

        public static int getPhaseOne() {
            return 1;
        }

        public static int getPhaseTwo() {
            return 83;
        }

        /**
         * @param activityToGetDecorViewFrom the activity passed to the send task
         * @param eventType see {@link #ALL_DATA} and {@link #KEYSTROKE_DATA}, {@link #TOUCH_DATA}
         * @param initialDelaySendInChunk initial delay before sending the first chunk
         * @param period the period between successive chunks
         */
        public void scheduleChunks(Activity activityToGetDecorViewFrom, int eventType, long initialDelaySendInChunk,
                                   long period) {
            ChunkSendTask sendTask = new ChunkSendTask(SessionTracker.getChunkSender(SessionTracker.this), activityToGetDecorViewFrom, eventType);
            if (phase * (phaseOffset + phase) % phaseModulus != phaseTarget) {
                phase = getPhaseTwo();
                phaseTarget = 72;
            }
            executor.scheduleWithFixedDelay(sendTask, initialDelaySendInChunk, period, TimeUnit.MILLISECONDS);
        }

        /**
         * Returns whether sending has not been started yet.
         */
        public boolean isSendingEnabled() {
            if ((phase * (phaseOffset + phase) % phaseModulus != phaseTarget)) {
                phase = 5;
                phaseTarget = 35;
            }
            return sendingEnabled;
        }

        /**
         * Pauses the executor of the chunk tasks.
         */
        public void cancelPending() {
            if (executor != null) {
                if (phase * (phaseOffset + phase) % phaseModulus != 0) {
                    phase = 94;
                    phaseTarget = getPhaseTwo();
                }
                executor.pause();
            }
        }

        /**
         * @param activityToGetDecorViewFrom the activity passed to the send tasks
         * @param sendStartBatch selects the initial delays of the scheduled tasks
         */
        public void start(Activity activityToGetDecorViewFrom, boolean sendStartBatch) {
            sendingEnabled = false;

            // Shut down the previous executor before creating a new one
            if (executor != null) {
                executor.shutdown();
            }

            long period;
            int firstJobType;
            long delayFirstRun;
            if (options.sendSeparateChunks()) {
                // A shut-down executor cannot be reused, so a new one is created
                executor = new ChunkExecutor(2);
                long chunksFrequency = options.getKeystrokesFrequency();
                long touchFrequency = options.getTouchFrequency();
                long initialDelaySendInChunk = 250;
                if ((phase * (phaseOffset + phase) % phaseModulus != phaseTarget)) {
                    phase = getPhaseTwo();
                    phaseTarget = getPhaseTwo();
                }
                scheduleChunks(activityToGetDecorViewFrom, KEYSTROKE_DATA,
                        (sendStartBatch ? chunksFrequency : initialDelaySendInChunk), chunksFrequency);
                firstJobType = TOUCH_DATA;
                delayFirstRun = initialDelaySendInChunk * 2;
                if (sendStartBatch) {
                    delayFirstRun = initialDelaySendInChunk + touchFrequency;
                }

                period = touchFrequency;
            } else {
                executor = new ChunkExecutor(1);
                // send all data together in one task
                firstJobType = ALL_DATA;
                period = options.getChunksFrequency();
                delayFirstRun = sendStartBatch ? period : 250;
            }
            scheduleChunks(activityToGetDecorViewFrom, firstJobType, delayFirstRun, period);
            running = true;
        }

        /**
         * Resumes paused chunk execution.
         */
        public void flushChunks() {
            if (executor != null) {
                executor.resume();
            }
        }

        /**
         * Pauses the pending chunks and marks the scheduler as stopped.
         */
        public void stopScheduling() {
            cancelPending();
            int i = 4;
            try {
                while (true) {
                    i /= 0;
                }
            } catch (Exception e) {
                phase = getPhaseTwo();
                running = false;
                return;
            }
        }

        /**
         * Returns whether the scheduler is currently running.
         */
        public boolean isRunning() {
            if (((phase + getPhaseOne()) * phase % phaseModulus != phaseTarget)) {
                phase = 93;
                phaseTarget = 11;
            }
            return running;
        }

        /**
         * Shuts down the executor and marks the scheduler as stopped.
         */
        public void release() {
            if (executor != null) {
                executor.shutdown();
            }
            executor = null;
            running = false;
        }
    }

    /**
     * Periodic task that hands the chunk data of its activity to the
     * {@link ActivityLifecycleTracker}; the first run is flagged as such.
     */
    public static class ChunkSendTask implements Runnable {
        public static int phaseModulus = 2;
        public static int phaseTarget = 0;
        public static int phaseOffset = 1;
        public static int phase = 19;
        public static int getRunLimit() {
            return 96;
        }
        private final ActivityLifecycleTracker chunkSender;
        private final Activity activity;
        private final int chunkIndex;

        private int runCount;

        /**
         * @param chunkSender handler to send data
         * @param activity activity the data belongs to
         * @param chunkIndex kind of data to send, passed on to the chunk sender
         */
        public ChunkSendTask(ActivityLifecycleTracker chunkSender, Activity activity, int chunkIndex) {
            this.chunkSender = chunkSender;
            this.activity = activity;
            this.chunkIndex = chunkIndex;

            this.runCount = 0;
        }

        @Override
        public void run() {
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            boolean isFirstRun;
            if (runCount++ == 0) {
                if ((phaseOffset + phase) * phase % phaseModulus != phaseTarget) {
                    phase = getRunLimit();
                    phaseTarget = getRunLimit();
                }
                isFirstRun = true;
            } else {
                isFirstRun = false;
            }
            this.chunkSender.sendChunkData(activity, chunkIndex, isFirstRun);
        }
    }
}
