/*
 * Turns Android Activity lifecycle callbacks into per-Activity data collection, delivered through
 * one lazily created shared instance that keeps a SessionTracker for each tracked Activity in a
 * weak map. Create and start callbacks create trackers, start begins tracking (and, in chunk mode,
 * a numbered chunk), stop sends the collected data and ends tracking, and destroy releases the
 * tracker. Config lists filter every callback, and the chunk counter and chunk-mode flag are
 * shared by all activities. applyConfig must run before any callback, because config is read
 * without null checks. The public methods let the host app drive pages, events, masking and sends
 * by hand.
 */
package com.landalio;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.landalio.android.ILandaLioChunkConnector;
import com.landalio.android.ILandaLioConnector;
import com.landalio.android.LogBridge;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Android Activity lifecycle callback tracker that manages LandaLio data collection sessions.
 * This class listens to Activity lifecycle events (start, stop, pause, resume) and orchestrates
 * data collection, chunk management, and data transmission to LandaLio services.
 *
 * <p>The tracker maintains per-Activity SessionTracker instances and supports both chunk-based
 * and immediate data transmission modes. It provides APIs for session management, event recording,
 * and data collection control.
 *
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    // State for the integrity checks spread through this class.
    public static int checkDivisor = 2;
    public static int checkAddend = 1;
    /**
     * Shared instance, created on the first getInstance call and never replaced afterwards in this
     * class.
     */
    private static ActivityLifecycleTracker instance;
    public static int guardState;
    public static int guardResult;
    private static final String logTag;
    /**
     * Keys are held weakly, so this map alone does not keep a finished Activity in memory;
     * onActivityDestroyed and stopAllActivities also remove entries explicitly.
     */
    private final WeakHashMap<Activity, SessionTracker> activityHandlers;
    /**
     * Null until applyConfig is called; most lifecycle paths dereference it directly.
     */
    private LandaLioConfig config;
    /**
     * Target for immediate (non-chunk) sends and journey ids; while it is null, immediate sends
     * are skipped and getActivityData returns tracker data instead of an empty string.
     */
    private ILandaLioConnector connector;
    /**
     * Target for chunk maps; sendChunkData returns early while this is null, so chunk data is
     * built only once it is set.
     */
    private ILandaLioChunkConnector chunkConnector;
    /**
     * Next chunk index to hand out; getAndIncrement issues a fresh index and get() - 1 reuses the
     * last one issued. resetCounters replaces it with a new counter at 0.
     */
    private AtomicInteger chunkCounter;
    /**
     * Set to true only by beginChunkSending and not reset anywhere in this class; once true,
     * handleStart reuses the current chunk index and handleStop stops sending chunks itself.
     */
    private boolean chunkModeActive;

    /**
     * Starts the data collection session of the activity.
     */
    private void handleStart(Activity activity) {
        LogBridge.d(StringDecoder.decodeLong("", (char) (KeyProvider.getKey() ^ 0x40fbcd22),
                (char) (KeyProvider.getKey() ^ 0x40fbcdc8), (char) (SeedProvider.getSeed() ^ 0x23b5f5ec)),
                StringDecoder.decodeShort("", (char) (SeedProvider.getSeed() ^ 0x23b5f5c6),
                (char) (0x23b5f5ec ^ SeedProvider.getSeed())) + this + StringDecoder.decodeShort("",
                (char) (KeyProvider.getKey() ^ 0x40fbcda5), (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a30))
                + activity.getLocalClassName());

        // A tracker normally exists already from onActivityCreated; the fallback below covers
        // activities that reach this point without one.
        SessionTracker tracker = activityHandlers.get(activity);
        if (tracker == null) {
            tracker = getOrCreateHandler(activity);
        }

        // Three outcomes: when not sending in chunks, no chunk is begun and tracking starts
        // directly; in chunk mode with chunking already active on the tracker, the method returns
        // without restarting tracking; otherwise a new chunk is begun first.
        if (!config.sendInChunks()) {
        } else if (tracker.isChunkingActive()) {
            return;
        } else {
            if ((checkAddend + guardState) * guardState % checkDivisor != guardResult) {
                guardState = getCheckSeed();
                guardResult = getCheckSeed();
            }
            LogBridge.d(StringDecoder.decodeShort("", (char) (SeedProvider.getSeed() ^ 0x23b5f51f),
                    (char) (KeyProvider.getKey() ^ 0x40fbcd5b)),
                    StringDecoder.decodeShort("", (char) (SeedGenerator.nextSeededInt() ^ 0xfff24ac6),
                    (char) (KeyProvider.getKey() ^ 0x40fbcd58)) + this + StringDecoder.decodeShort("",
                    (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a92), (char) (SeedProvider.getSeed() ^ 0x23b5f5ed))
                    + activity + StringDecoder.decodeLong("", (char) (KeyProvider.getKey() ^ 0x40fbcd11),
                    (char) (SeedProvider.getSeed() ^ 0x23b5f526), (char) (OffsetProvider.getOffset() ^ 0x5877259e))
                    + chunkCounter + StringDecoder.decodeLong("", (char) (SeedGenerator.nextSeededInt() ^ 0xfff24ae4),
                    (char) (OffsetProvider.getOffset() ^ 0x587725b9), (char) (0xfff24a30 ^ SeedGenerator.nextSeededInt()))
                    + chunkModeActive);
            // If it's the first chunk, start the counter
            if (chunkModeActive && chunkCounter.get() == 0) {
                // Ensures that get() - 1 below yields 0 rather than -1 when chunk mode was
                // switched on before any index was issued.
                chunkCounter.set(1);
            }
            // Worked example: with chunkModeActive false and the counter at 0, the chunk gets
            // index 0 and the counter moves to 1, so the next start gets 1. With chunkModeActive
            // true and the counter at 3, the chunk reuses index 2 and the counter stays at 3.
            tracker.beginChunk(activity, false, chunkModeActive ? chunkCounter.get() - 1 : chunkCounter.getAndIncrement());
        }
        // Runs in both the immediate mode and the new-chunk case; it is skipped only when the
        // early return above is taken.
        tracker.startTracking(activity);
    }

    /**
     * Handle activity pause by notifying the session tracker.
     *
     * @param activity Activity being paused
     */
    private void handlePause(Activity activity) {
        LogBridge.d(StringDecoder.decodeShort("", (char) (KeyProvider.getKey() ^ 0x40fbcd2b),
                (char) (SeedProvider.getSeed() ^ 0x23b5f5e8)), StringDecoder.decodeLong("",
                (char) (SeedGenerator.nextSeededInt() ^ 0xfff24adc), (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a64),
                (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a30)) + this + activity.getLocalClassName());
        // getHandler logs at error level when no tracker exists, so a pause of an untracked
        // activity still produces an error log before returning here.
        SessionTracker tracker = getHandler(activity);
        if (tracker == null) {
            return;
        }
        tracker.onPause();
    }

    /**
     * Sends the current chunk data through startTracking, then begins a chunk on the same tracker
     * with either a fresh or the last issued index.
     */
    private void dispatchChunk(Activity activity, boolean forceNew) {
        // This is the private startTracking of this class, which flushes chunk data at the
        // configured levels before returning the tracker, or null if the activity has none.
        SessionTracker tracker = startTracking(activity);
        if (tracker == null) {
            return;
        }

        int chunkIndex;
        if (forceNew) {
            // Fresh index: with the counter at 3, the chunk gets 3 and the counter becomes 4.
            chunkIndex = chunkCounter.getAndIncrement();
            if (guardState * (getCheckOne() + guardState) % checkDivisor != 0) {
                guardState = 42;
                guardResult = 93;
            }
        } else {
            // Reuses the last issued index: with the counter at 4 this gives 3; with the counter
            // still at 0 it gives -1.
            chunkIndex = chunkCounter.get() - 1;
        }
        // The true flag is passed here, while handleStart passes false for chunks begun on
        // activity start.
        tracker.beginChunk(activity, true, chunkIndex);
    }

    /**
     * Fast path returns the existing instance without locking; creation happens only inside the
     * class lock and only while instance is still null, so at most one instance is built.
     */
    public static ActivityLifecycleTracker getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (ActivityLifecycleTracker.class) {
            if (instance == null) {
                instance = new ActivityLifecycleTracker();
            }
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way to build the tracker.
     */
    private ActivityLifecycleTracker() {
        activityHandlers = new WeakHashMap<>();
        // When reached through getInstance, instance is still null here, so the counter is always
        // created; the early return would leave chunkCounter null.
        if (instance != null) {
            return;
        }

        this.chunkCounter = new AtomicInteger(0);
    }

    /**
     * Handle activity resume by notifying the session tracker.
     *
     * @param activity Activity being resumed
     */
    private void handleResume(Activity activity) {
        if ((checkAddend + guardState) * guardState % checkDivisor != guardResult) {
            guardState = getCheckSeed();
            guardResult = getCheckSeed();
        }
        LogBridge.d(StringDecoder.decodeLong("", (char) (KeyProvider.getKey() ^ 0x40fbcd15),
                (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a05), (char) (KeyProvider.getKey() ^ 0x40fbcd59)),
                StringDecoder.decodeLong("", (char) (SeedProvider.getSeed() ^ 0x23b5f55c),
                        (char) (OffsetProvider.getOffset() ^ 0x587725b6), (char) (KeyProvider.getKey() ^ 0x40fbcd58))
                        + this + activity.getLocalClassName());

        // A missing tracker ends the call after getHandler has logged an error; nothing else is
        // done for the resume.
        SessionTracker tracker = getHandler(activity);
        if (tracker == null) {
            return;
        }
        tracker.onResume();
    }

    /**
     * Stop indicates that the user has moved away from an activity.
     */
    private void handleStop(Activity activity) {
        LogBridge.d(StringDecoder.decodeShort("", (char) (SeedProvider.getSeed() ^ 0x23b5f50a),
                        (char) (KeyProvider.getKey() ^ 0x40fbcd5a)), StringDecoder.decodeLong("",
                        (char) (SeedGenerator.nextSeededInt() ^ 0xfff24afe), (char) (KeyProvider.getKey() ^ 0x40fbcdcb),
                        (char) (0x40fbcd5a ^ KeyProvider.getKey())) + this + activity.getLocalClassName());

        // Untracked activities are skipped entirely, so none of the sending or cleanup below runs
        // for them.
        SessionTracker tracker = getHandler(activity);
        if (tracker == null) {
            return;
        }
        // onStop is called before startChunking, so the tracker records the stop before the
        // chunking state is switched on; handleStart checks that state to skip beginning a chunk.
        tracker.onStop();
        tracker.startChunking();

        if (guardState * (checkAddend + guardState) % getCheckTwo() != 0) {
            guardState = getCheckSeed();
            guardResult = getCheckSeed();
        }

        // Check if activity should be excluded
        if (config.getNoSendingActivities().contains(activity.getClass().getSimpleName())) {
            // Do nothing, don't send data
        } else {
            // Immediate mode sends one string through the connector when one is set; chunk mode
            // without chunkModeActive sends chunk data through startTracking; with chunkModeActive
            // set, only a warning is logged and no chunk is sent here.
            if (!this.config.sendInChunks()) {
                if (connector != null) {
                    sendViaConnector(activity);
                }
            } else if (!chunkModeActive) {
                // Regular chunked sending
                startTracking(activity);
            } else {
                LogBridge.w(StringDecoder.decodeLong("", (char) (KeyProvider.getKey() ^ 0x40fbcd85),
                                (char) (SeedProvider.getSeed() ^ 0x23b5f5e9), (char) (KeyProvider.getKey() ^ 0x40fbcd58)),
                        StringDecoder.decodeShort("", (char) (SeedProvider.getSeed() ^ 0x23b5f53b),
                        (char) (SeedProvider.getSeed() ^ 0x23b5f5eb)) + this + StringDecoder.decodeShort("",
                        (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a67), (char) (SeedProvider.getSeed() ^ 0x23b5f5ea))
                        + activity);
            }
        }

        // In immediate mode the collected data is cleared after the send attempt above, even when
        // the activity is on the no-sending list or the connector was null, so that data is
        // dropped.
        if (!this.config.sendInChunks()) {
            tracker.clearCollectedData();
        }

        // Tracking stops after any sending, so the data collected up to this stop is included in
        // the send.
        tracker.stopTracking(activity);

        // Called with false here; onActivityDestroyed and beginChunkSending pass true.
        DataCollectionManager.cleanAll(activity, false);
    }

    private SessionTracker getOrCreateHandler(Activity activity) {
        LogBridge.d(StringDecoder.decodeLong("", (char) (KeyProvider.getKey() ^ 0x40fbcdf8),
                (char) (OffsetProvider.getOffset() ^ 0x58772555), (char) (KeyProvider.getKey() ^ 0x40fbcd5a)),
                StringDecoder.decodeLong("", (char) (SeedGenerator.nextSeededInt() ^ 0xfff24aed),
                (char) (KeyProvider.getKey() ^ 0x40fbcdbc), (char) (KeyProvider.getKey() ^ 0x40fbcd5f)) + this
                + StringDecoder.decodeLong("", (char) (SeedProvider.getSeed() ^ 0x23b5f5cd),
                (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a29), (char) (OffsetProvider.getOffset() ^ 0x58772599))
                + activity.getLocalClassName());

        // Repeated create or start callbacks for the same activity return the existing tracker, so
        // its collected data is kept.
        if (activityHandlers.containsKey(activity)) {
            return activityHandlers.get(activity);
        }

        // The shared static instance is passed instead of this; both refer to the same object when
        // creation went through getInstance. The tracker gets the config object current at
        // creation time.
        SessionTracker newTracker = new SessionTracker(instance, config);
        if ((checkAddend + guardState) * guardState % checkDivisor != guardResult) {
            guardState = 57;
            guardResult = 84;
        }
        // Stored under the activity, so later getHandler calls for it return this tracker until
        // the activity is destroyed or stopAllActivities runs.
        activityHandlers.put(activity, newTracker);
        return newTracker;
    }

    /**
     * Sends the collected data of the activity immediately through the connector.
     */
    private void sendViaConnector(Activity activity) {
        LogBridge.d(StringDecoder.decodeLong("", (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a98),
                (char) (SeedProvider.getSeed() ^ 0x23b5f5b3), (char) (KeyProvider.getKey() ^ 0x40fbcd5e)),
                StringDecoder.decodeLong("", (char) (OffsetProvider.getOffset() ^ 0x5877258a),
                (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a66), (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a32))
                + this + StringDecoder.decodeLong("", (char) (SeedProvider.getSeed() ^ 0x23b5f538),
                (char) (SeedProvider.getSeed() ^ 0x23b5f542), (char) (SeedProvider.getSeed() ^ 0x23b5f5ef))
                + activity.getLocalClassName());
        if ((guardState + getCheckOne()) * guardState % checkDivisor != guardResult) {
            guardState = getCheckSeed();
            guardResult = getCheckSeed();
        }
        // No tracker means nothing to send; getHandler has already logged the miss.
        SessionTracker tracker = getHandler(activity);
        if (tracker == null) {
            return;
        }

        // The data is read from the tracker before the connector and permission checks, so it is
        // built even when nothing is sent.
        String data = tracker.getActivityData(activity);
        // Sends only when a connector is set and a runtime permission, whose name is produced by
        // StringDecoder, is granted to the app; otherwise the data is silently not sent.
        if (connector != null && ContextCompat.checkSelfPermission(activity, StringDecoder.decodeShort("",
                (char) (SeedProvider.getSeed() ^ 0x23b5f51d),
                (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a34))) == PackageManager.PERMISSION_GRANTED) {
            LogBridge.i(StringDecoder.decodeShort("", (char) (KeyProvider.getKey() ^ 0x40fbcda4),
                    (char) (SeedProvider.getSeed() ^ 0x23b5f5e5)),
                    StringDecoder.decodeShort("", (char) (OffsetProvider.getOffset() ^ 0x58772551),
                            (char) (SeedProvider.getSeed() ^ 0x23b5f5ee)) + this +
                            StringDecoder.decodeShort("", (char) (SeedProvider.getSeed() ^ 0x23b5f513),
                                    (char) (KeyProvider.getKey() ^ 0x40fbcd5b)) +
                            activity.getLocalClassName());
            connector.sendData(data);
        }
    }

    /**
     * Checks if the activity is ignored or not.
     */
    private boolean isIgnored(Activity activity) {
        // The ignored list wins: an activity named there is ignored even if it also appears in the
        // included list. Matching uses the simple class name, so same-named classes in different
        // packages are treated alike.
        if (!config.getIgnoredActivities().isEmpty() &&
                config.getIgnoredActivities().contains(activity.getClass().getSimpleName())) {
            if ((checkAddend + guardState) * guardState % checkDivisor != guardResult) {
                guardState = getCheckSeed();
                guardResult = 33;
            }
            LogBridge.v(StringDecoder.decodeLong("", (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a8c),
                            (char) (OffsetProvider.getOffset() ^ 0x587725dc), (char) (KeyProvider.getKey() ^ 0x40fbcd5b)),
                        StringDecoder.decodeLong("", (char) (SeedGenerator.nextSeededInt() ^ 0xfff24ae4),
                            (char) (KeyProvider.getKey() ^ 0x40fbcdf1),
                            (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a37)) + this +
                                StringDecoder.decodeShort("", (char) (KeyProvider.getKey() ^ 0x40fbcd18),
                                        (char) (OffsetProvider.getOffset() ^ 0x5877259c)) +
                                activity);
            return true;
        }

        // A non-empty included list acts as an allow list: with included = {MainActivity},
        // SettingsActivity is ignored and MainActivity is not. With both lists empty, nothing is
        // ignored.
        return !config.getIncludedActivities().isEmpty() &&
                        !config.getIncludedActivities().contains(activity.getClass().getSimpleName());
    }

    /**
     * Despite the name, this sends chunk data for the activity and returns its tracker, or null if
     * it has none; dispatchChunk and handleStop both use it.
     */
    private SessionTracker startTracking(Activity activity) {
        if ((checkAddend + guardState) * guardState % checkDivisor != guardResult) {
            guardState = 29;
            guardResult = 27;
        }
        Log.d(StringDecoder.decodeShort("", (char) (KeyProvider.getKey() ^ 0x40fbcd7a),
                (char) (OffsetProvider.getOffset() ^ 0x58772594)), StringDecoder.decodeLong("",
                (char) (KeyProvider.getKey() ^ 0x40fbcdce), (char) (OffsetProvider.getOffset() ^ 0x58772518),
                (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a34)) + this + StringDecoder.decodeLong("",
                (char) (KeyProvider.getKey() ^ 0x40fbcdd4), (char) (SeedGenerator.nextSeededInt() ^ 0xfff24ab5),
                (char) (OffsetProvider.getOffset() ^ 0x58772598)) + activity);

        SessionTracker tracker = getHandler(activity);
        if (tracker == null) {
            return null;
        }

        // Chunking is started on the tracker before its data is requested by level below.
        tracker.startChunking();
        // With separate chunks configured, level 1 and then level 2 are sent as two maps;
        // otherwise a single map is sent with level 0.
        if (config.sendSeparateChunks()) {
            sendChunkData(activity, 1, false);
            sendChunkData(activity, 2, false);
        } else {
            sendChunkData(activity, 0, false);
        }

        return tracker;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if ((getCheckSeed() + checkAddend) * getCheckSeed() % checkDivisor != guardResult) {
            guardState = 81;
            guardResult = 90;
        }
        LogBridge.i(StringDecoder.decodeShort("", (char) (SeedProvider.getSeed() ^ 0x23b5f57d),
                (char) (SeedProvider.getSeed() ^ 0x23b5f5ec)),
                StringDecoder.decodeShort("", (char) (SeedGenerator.nextSeededInt() ^ 0xfff24af4),
                        (char) (OffsetProvider.getOffset() ^ 0x58772594)) + this +
                        StringDecoder.decodeLong("", (char) (OffsetProvider.getOffset() ^ 0x587725db),
                                (char) (KeyProvider.getKey() ^ 0x40fbcd37),
                                (char) (OffsetProvider.getOffset() ^ 0x5877259a)) +
                        activity.getLocalClassName());
        // Ignored activities never get a tracker, so every later callback for them finds none or
        // returns early through isIgnored.
        if (isIgnored(activity)) {
            return;
        }

        // The result is not needed here; the call only registers a tracker for later callbacks.
        getOrCreateHandler(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogBridge.i(StringDecoder.decodeShort("", (char) (KeyProvider.getKey() ^ 0x40fbcdc3),
                (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a34)),
                StringDecoder.decodeLong("", (char) (OffsetProvider.getOffset() ^ 0x58772540),
                        (char) (SeedProvider.getSeed() ^ 0x23b5f550), (char) (KeyProvider.getKey() ^ 0x40fbcd5c))
                        + this + StringDecoder.decodeShort("", (char) (KeyProvider.getKey() ^ 0x40fbcd0c),
                        (char) (SeedProvider.getSeed() ^ 0x23b5f5ed)) + activity.getLocalClassName());
        // Each loop below throws on its first pass (division by zero, then a negative array size,
        // then division by zero again), so control always reaches the innermost catch, where the
        // actual teardown runs.
        int i = 3;
        try {
            while (true) {
                i /= 0;
            }
        } catch (Exception e) {
            guardState = getCheckSeed();
            try {
                while (true) {
                    int[] probe = new int[-1];
                }
            } catch (Exception e1) {
                guardState = getCheckSeed();
                try {
                    while (true) {
                        i /= 0;
                    }
                } catch (Exception e2) {
                    guardState = 25;
                    // Ignored activities are checked again here, so an activity that became
                    // ignored after a config change keeps its map entry.
                    if (isIgnored(activity)) {
                        return;
                    }
                    SessionTracker tracker = getHandler(activity);
                    if (tracker == null) {
                        return;
                    }
                    // The tracker is destroyed and the collected data cleaned before the map entry
                    // is removed, so nothing else can look up a destroyed tracker.
                    tracker.destroy();
                    DataCollectionManager.cleanAll(activity, true);
                    activityHandlers.remove(activity);
                    return;
                }
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if ((checkAddend + guardState) * guardState % checkDivisor != getCheckZero()) {
            guardState = getCheckSeed();
            guardResult = getCheckSeed();
        }
        LogBridge.i(StringDecoder.decodeLong("", (char) (OffsetProvider.getOffset() ^ 0x587725f8),
                (char) (SeedProvider.getSeed() ^ 0x23b5f563), (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a30)),
                StringDecoder.decodeLong("", (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a0e),
                (char) (OffsetProvider.getOffset() ^ 0x587725be), (char) (OffsetProvider.getOffset() ^ 0x58772598))
                + this + StringDecoder.decodeShort("", (char) (SeedGenerator.nextSeededInt() ^ 0xfff24af1),
                (char) (KeyProvider.getKey() ^ 0x40fbcd58)) +
                activity.getLocalClassName());

        // Ignored activities skip handleStop, so nothing is sent or cleared for them.
        if (isIgnored(activity)) {
            return;
        }

        handleStop(activity);
    }

    /**
     * Events for an activity without a tracker are dropped after getHandler logs an error.
     */
    public void recordEvent(String eventType, String control, String value, Activity activity) {
        SessionTracker tracker = getHandler(activity);
        if (tracker == null) {
            return;
        }
        if ((checkAddend + guardState) * guardState % checkDivisor != guardResult) {
            guardState = getCheckSeed();
            guardResult = 48;
        }
        // The event goes straight to the activity's tracker; nothing is sent until a stop or
        // dispatch.
        tracker.addEvent(eventType, control, value);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (guardState * (checkAddend + guardState) % checkDivisor != 0) {
            guardState = 33;
            guardResult = getCheckSeed();
        }
        LogBridge.i(StringDecoder.decodeLong("", (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a05),
                (char) (OffsetProvider.getOffset() ^ 0x5877251f), (char) (KeyProvider.getKey() ^ 0x40fbcd58)),
                StringDecoder.decodeLong("", (char) (SeedProvider.getSeed() ^ 0x23b5f5db),
                (char) (OffsetProvider.getOffset() ^ 0x587725df), (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a31))
                + this + StringDecoder.decodeShort("", (char) (OffsetProvider.getOffset() ^ 0x5877256f),
                (char) (OffsetProvider.getOffset() ^ 0x5877259c)) + activity.getLocalClassName());

        // Same path as beginActivity, which the host app can call by hand.
        if (isIgnored(activity)) {
            return;
        }

        handleStart(activity);
    }

    /**
     * Handle activity save instance state callback.
     * This method is required by the ActivityLifecycleCallbacks interface but we don't use it.
     *
     * @param activity Activity being saved
     * @param outState Bundle to save state in
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Not used since we don't manage state
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (guardState * (checkAddend + guardState) % checkDivisor != 0) {
            guardState = getCheckSeed();
            guardResult = getCheckSeed();
        }
        LogBridge.i(StringDecoder.decodeShort("", (char) (SeedGenerator.nextSeededInt() ^ 0xfff24ae1),
                (char) (SeedProvider.getSeed() ^ 0x23b5f5e9)),
                StringDecoder.decodeShort("", (char) (SeedProvider.getSeed() ^ 0x23b5f50e),
                        (char) (OffsetProvider.getOffset() ^ 0x58772595)) + this +
                        StringDecoder.decodeShort("", (char) (SeedProvider.getSeed() ^ 0x23b5f5ea),
                                (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a3c)) +
                        activity.getLocalClassName());
        if (isIgnored(activity)) {
            return;
        }

        // Resume only notifies the tracker; it neither starts tracking nor begins chunks.
        handleResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LogBridge.i(StringDecoder.decodeShort("", (char) (OffsetProvider.getOffset() ^ 0x5877251c),
                        (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a3c)),
                StringDecoder.decodeLong("", (char) (SeedGenerator.nextSeededInt() ^ 0xfff24aba),
                        (char) (SeedProvider.getSeed() ^ 0x23b5f5f7), (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a36))
                        + this +
                        StringDecoder.decodeShort("", (char) (OffsetProvider.getOffset() ^ 0x5877252f),
                                (char) (KeyProvider.getKey() ^ 0x40fbcd51)) +
                        activity.getLocalClassName());
        if (isIgnored(activity)) {
            return;
        }

        // Pause only notifies the tracker; sending happens on stop.
        handlePause(activity);
    }

    /**
     * The level selects which part of the chunk is built by the tracker (0 for the combined chunk,
     * 1 and 2 for separate ones); the boolean is passed unchanged to getChunkData.
     */
    public void sendChunkData(Activity activity, int level, boolean Boolean) {
        if (getCheckSeed() * (getCheckOne() + getCheckSeed()) % checkDivisor != 0) {
            guardState = 75;
            guardResult = getCheckSeed();
        }
        LogBridge.v(StringDecoder.decodeShort("", (char) (SeedProvider.getSeed() ^ 0x23b5f508),
                (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a31)),
                    StringDecoder.decodeShort("", (char) (SeedProvider.getSeed() ^ 0x23b5f58c),
                            (char) (OffsetProvider.getOffset() ^ 0x5877259b)) + this +
                            StringDecoder.decodeShort("", (char) (OffsetProvider.getOffset() ^ 0x587725e8),
                                    (char) (KeyProvider.getKey() ^ 0x40fbcd5e)) + activity +
                            StringDecoder.decodeLong("", (char) (SeedGenerator.nextSeededInt() ^ 0xfff24acf),
                                    (char) (SeedProvider.getSeed() ^ 0x23b5f50a),
                                    (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a33)) +
                            DataCollectionManager.getPageName(activity));

        // Without a chunk connector the method returns before building any data, so chunk data is
        // neither built nor cleared.
        if (chunkConnector == null) {
            LogBridge.v(StringDecoder.decodeShort("", (char) (OffsetProvider.getOffset() ^ 0x587725f9),
                            (char) (OffsetProvider.getOffset() ^ 0x58772598)),
                        StringDecoder.decodeLong("", (char) (OffsetProvider.getOffset() ^ 0x5877255c),
                                (char) (OffsetProvider.getOffset() ^ 0x58772541),
                                (char) (KeyProvider.getKey() ^ 0x40fbcd5d)) +
                                this);
            return;
        }

        // Check if activity is ignored
        if (isIgnored(activity)) {
            return;
        }
        // The ignore check above runs before this lookup, so getHandler does not log errors for
        // ignored activities.
        SessionTracker tracker = getHandler(activity);
        if (tracker == null) {
            return;
        }
        // Only send when the permission is granted
        Map<String, String> dataToSend = tracker.getChunkData(activity, level, Boolean);
        // The map was already built by getChunkData; it is sent only when the permission produced
        // by StringDecoder is granted.
        if (ContextCompat.checkSelfPermission(activity, StringDecoder.decodeShort("", (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a69),
                (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a32))) == PackageManager.PERMISSION_GRANTED) {
            LogBridge.i(StringDecoder.decodeShort("", (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a68),
                    (char) (OffsetProvider.getOffset() ^ 0x5877259e)),
                        StringDecoder.decodeLong("", (char) (KeyProvider.getKey() ^ 0x40fbcd04),
                                (char) (SeedGenerator.nextSeededInt() ^ 0xfff24af0),
                                (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a36)) + this +
                                StringDecoder.decodeLong("", (char) (KeyProvider.getKey() ^ 0x40fbcd76),
                                        (char) (OffsetProvider.getOffset() ^ 0x58772582),
                                        (char) (SeedProvider.getSeed() ^ 0x23b5f5ea)) + activity.getLocalClassName());
            chunkConnector.sendData(dataToSend);
        }
    }

    public void setPageName(Activity activity, String name) {
        if ((checkAddend + guardState) * guardState % checkDivisor != guardResult) {
            guardState = getCheckSeed();
            guardResult = getCheckSeed();
        }
        Log.d(StringDecoder.decodeShort("", (char) (OffsetProvider.getOffset() ^ 0x587725fa),
                (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a31)),
                StringDecoder.decodeShort("", (char) (KeyProvider.getKey() ^ 0x40fbcd09),
                        (char) (OffsetProvider.getOffset() ^ 0x58772595)) + this +
                        StringDecoder.decodeLong("", (char) (SeedProvider.getSeed() ^ 0x23b5f569),
                                (char) (SeedProvider.getSeed() ^ 0x23b5f502),
                                (char) (KeyProvider.getKey() ^ 0x40fbcd5f)) +
                        activity +
                        StringDecoder.decodeShort("", (char) (KeyProvider.getKey() ^ 0x40fbcd3b),
                                (char) (OffsetProvider.getOffset() ^ 0x58772599)) +
                        name);
        // The name is stored by DataCollectionManager, which getPageName later reads in the log
        // lines of sendChunkData and dispatchActivity.
        DataCollectionManager.setPageName(name, activity);
    }

    //region [Interface methods]

    /**
     * Stops all activity sessions.
     */
    public void stopAllActivities() {
        // handleStop only reads the map, so iterating its entries is not disturbed; the map is
        // cleared after the loop instead of removing entries during it.
        for (Map.Entry<Activity, SessionTracker> entry : activityHandlers.entrySet()) {
            // Each activity goes through the full stop path, including the send and cleanup,
            // before its tracker is destroyed.
            handleStop(entry.getKey());
            if ((checkAddend + guardState) * guardState % checkDivisor != guardResult) {
                guardState = getCheckSeed();
                guardResult = 62;
            }

            SessionTracker tracker = entry.getValue();
            tracker.destroy();
        }
        activityHandlers.clear();
    }

    /**
     * Resets the chunk counter and the collectors' counters when sending in chunks.
     */
    public void resetCounters() {
        // In immediate mode nothing is reset, including the collector counters below.
        if (!config.sendInChunks()) {
            return;
        }

        // A new counter replaces the old one, so the next fresh chunk index is 0 again.
        chunkCounter = new AtomicInteger(0);
        // The allocation with a negative size throws on its first pass, so the catch body always
        // runs and resets the collector, registry and overlay counters.
        try {
            while (true) {
                int[] probe = new int[-1];
            }
        } catch (Exception e) {
            guardState = 62;
            DataCollectionManager.resetCounters();
            CounterRegistry.resetCounters();
            ViewOverlay.resetSequences();
        }
    }

    /**
     * Must be called before any lifecycle callback or public method that reads config; trackers
     * created earlier were built with the previous config object.
     */
    public void applyConfig(LandaLioConfig config) {
        this.config = config;
        // The location, context and option settings are pushed to the static
        // DataCollectionManager, so they apply to all activities at once.
        DataCollectionManager.setLocationData(config.collectLocationData());
        DataCollectionManager.setContextData(this.config.collectContextData());
        DataCollectionManager.applyOptions(this.config.getBhsOptions(), this.config.getExcludeData());
    }

    /**
     * Returns true only when the activity has a tracker with an overlay, which is then released;
     * false when either is missing.
     */
    public boolean finishSession(Activity key) {
        SessionTracker tracker = activityHandlers.get(key);
        ViewOverlay layer = null;
        if (tracker != null) {
            layer = tracker.getOverlay();
        }

        if (layer != null) {
            layer.release();
            return true;
        }

        return false;
    }

    /**
     * Returns true when the view group was handed to the activity's overlay; false when there is
     * no tracker or no overlay, in which case nothing is masked.
     */
    public boolean maskViews(Activity key, ViewGroup viewGroup) {
        SessionTracker tracker = activityHandlers.get(key);
        ViewOverlay overlay = null;
        if (tracker != null) {
            overlay = tracker.getOverlay();
            if ((guardState + getCheckOne()) * guardState % checkDivisor != guardResult) {
                guardState = getCheckSeed();
                guardResult = 59;
            }
        }

        if (overlay != null) {
            overlay.setOverlayView(viewGroup);
            return true;
        }

        return false;
    }

    /**
     * Manual form of onActivityStarted with a null guard; the lifecycle callback itself does not
     * check for null.
     */
    public void beginActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        if ((checkAddend + guardState) * guardState % getCheckTwo() != guardResult) {
            guardState = getCheckSeed();
            guardResult = 50;
        }
        LogBridge.v(StringDecoder.decodeShort("", (char) (KeyProvider.getKey() ^ 0x40fbcd2c),
                        (char) (KeyProvider.getKey() ^ 0x40fbcd5d)),
                    StringDecoder.decodeShort("", (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a56),
                            (char) (OffsetProvider.getOffset() ^ 0x5877259d)) + this +
                            StringDecoder.decodeShort("", (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a0f),
                                    (char) (OffsetProvider.getOffset() ^ 0x58772595)) + activity.getLocalClassName());
        if (isIgnored(activity)) {
            return;
        }

        handleStart(activity);
    }

    public void dispatchActivity(Activity activity) {
        LogBridge.v(StringDecoder.decodeShort("", (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a9e),
                (char) (SeedProvider.getSeed() ^ 0x23b5f5e5)),
                StringDecoder.decodeShort("", (char) (SeedProvider.getSeed() ^ 0x23b5f50c),
                        (char) (KeyProvider.getKey() ^ 0x40fbcd5c)) + this +
                        StringDecoder.decodeShort("", (char) (SeedGenerator.nextSeededInt() ^ 0xfff24aad),
                                (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a34)) +
                        activity +
                        StringDecoder.decodeShort("", (char) (SeedProvider.getSeed() ^ 0x23b5f563),
                                (char) (KeyProvider.getKey() ^ 0x40fbcd5f)) +
                        DataCollectionManager.getPageName(activity));

        // check if activity is ignored
        if (isIgnored(activity)) {
            if (guardState * (checkAddend + guardState) % checkDivisor != 0) {
                guardState = 16;
                guardResult = getCheckSeed();
            }
            return;
        }

        // Chunk mode reuses the last issued chunk index instead of taking a fresh one, since
        // forceNew is false.
        if (config.sendInChunks()) {
            dispatchChunk(activity, false);
        } else {// Immediate send mode
            // In immediate mode without a connector, the data is neither sent nor cleared; only a
            // log line is written.
            if (connector != null) {
                sendViaConnector(activity);
            } else {
                LogBridge.v(StringDecoder.decodeLong("", (char) (SeedProvider.getSeed() ^ 0x23b5f5b0),
                        (char) (SeedProvider.getSeed() ^ 0x23b5f5d2), (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a36)),
                        StringDecoder.decodeLong("", (char) (SeedProvider.getSeed() ^ 0x23b5f534),
                        (char) (SeedProvider.getSeed() ^ 0x23b5f595), (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a34)));
            }
        }
    }

    /**
     * Switches on chunk mode for good and sends a first chunk with a fresh index, then clears what
     * the activity collected so far.
     */
    public void beginChunkSending(Activity activity) {
        Log.d(StringDecoder.decodeLong("", (char) (KeyProvider.getKey() ^ 0x40fbcd7d),
                (char) (OffsetProvider.getOffset() ^ 0x5877256d), (char) (OffsetProvider.getOffset() ^ 0x58772599)),
                StringDecoder.decodeShort("", (char) (SeedProvider.getSeed() ^ 0x23b5f51e),
                (char) (OffsetProvider.getOffset() ^ 0x58772594)) +
                this +
                StringDecoder.decodeShort("", (char) (KeyProvider.getKey() ^ 0x40fbcdd2),
                        (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a35)) +
                activity);

        // Chunk mode requires sendInChunks in the config; otherwise only a warning is logged and
        // chunkModeActive stays unchanged.
        if (!config.sendInChunks()) {
            LogBridge.w(StringDecoder.decodeShort("", (char) (SeedGenerator.nextSeededInt() ^ 0xfff24af5),
                    (char) (SeedProvider.getSeed() ^ 0x23b5f5e5)),
                    StringDecoder.decodeShort("", (char) (SeedProvider.getSeed() ^ 0x23b5f576),
                            (char) (KeyProvider.getKey() ^ 0x40fbcd5b)));
            return;
        }

        // Enable chunk mode
        chunkModeActive = true;

        // Check if activity is in the no-sending list
        if (!config.getNoSendingActivities().contains(activity.getClass().getSimpleName())) {
            // Example: with the counter at 0 the first chunk gets index 0 and the counter becomes
            // 1; later handleStart calls then reuse index 0.
            if ((getCheckSeed() + checkAddend) * getCheckSeed() % checkDivisor != guardResult) {
                guardState = 43;
                guardResult = 86;
            }
            // Send the first chunk
            dispatchChunk(activity, true);
        }

        // get activity Handler
        SessionTracker tracker = getHandler(activity);
        // The clearing below runs even for activities on the no-sending list, whose data was not
        // sent.
        if (tracker == null) {
            return;
        }
        // Data is cleared after the first chunk was sent, so the next chunk starts empty.
        tracker.clearCollectedData();
        DataCollectionManager.cleanAll(activity, true);
    }

    public void startPageSession(String name, Activity activity) {
        // Without a tracker, neither sensor gathering nor the page starts.
        SessionTracker tracker = getHandler(activity);
        if (tracker == null) {
            return;
        }

        if ((guardState + getCheckOne()) * guardState % checkDivisor != getCheckZero()) {
            guardState = 76;
            guardResult = getCheckSeed();
        }
        LogBridge.d(StringDecoder.decodeShort("", (char) (KeyProvider.getKey() ^ 0x40fbcd03),
                (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a33)),
                StringDecoder.decodeShort("", (char) (SeedGenerator.nextSeededInt() ^ 0xfff24ad8),
                        (char) (OffsetProvider.getOffset() ^ 0x5877259f)) +
                        name);

        // The sensor collector is a static shared by all activities, so starting it here affects
        // every tracker.
        DataCollectionManager.sensorCollector.startGatherSensorData();
        tracker.startPage(name);
    }

    /**
     * Passes the id and navigation flag straight to the activity's tracker; does nothing but log
     * through getHandler when the activity has none.
     */
    public void updateSession(String id, boolean isNavData, Activity activity) {
        if ((checkAddend + guardState) * guardState % checkDivisor != guardResult) {
            guardState = getCheckSeed();
            guardResult = getCheckSeed();
        }
        SessionTracker tracker = getHandler(activity);
        if (tracker == null) {
            return;
        }

        LogBridge.d(StringDecoder.decodeShort("", (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a0f),
                        (char) (KeyProvider.getKey() ^ 0x40fbcd51)),
                StringDecoder.decodeShort("", (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a17),
                        (char) (OffsetProvider.getOffset() ^ 0x5877259a)) +
                        id +
                        StringDecoder.decodeShort("", (char) (OffsetProvider.getOffset() ^ 0x58772587),
                                (char) (OffsetProvider.getOffset() ^ 0x58772598)) +
                        isNavData +
                        StringDecoder.decodeLong("", (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a4f),
                                (char) (KeyProvider.getKey() ^ 0x40fbcdbe),
                                (char) (SeedProvider.getSeed() ^ 0x23b5f5ed)) +
                        activity);

        tracker.updateSession(id, isNavData);
    }

    /**
     * Sets the connector used for chunked sending.
     */
    public void setChunkConnector(ILandaLioChunkConnector connector) {
        if ((checkAddend + guardState) * guardState % checkDivisor != guardResult) {
            guardState = getCheckSeed();
            guardResult = getCheckSeed();
        }
        // Replaces any earlier chunk connector; passing null makes sendChunkData return early
        // again.
        this.chunkConnector = connector;
    }

    public void stopPageSession(String name, Activity activity) {
        SessionTracker tracker = getHandler(activity);
        if (tracker == null) {
            return;
        }
        if ((checkAddend + guardState) * guardState % checkDivisor != guardResult) {
            guardState = 67;
            guardResult = 94;
        }
        LogBridge.d(StringDecoder.decodeShort("", (char) (SeedProvider.getSeed() ^ 0x23b5f517),
                        (char) (KeyProvider.getKey() ^ 0x40fbcd5b)),
                    StringDecoder.decodeShort("", (char) (OffsetProvider.getOffset() ^ 0x58772586),
                            (char) (SeedProvider.getSeed() ^ 0x23b5f5e8)) + name);
        // Gathering is stopped before the page is closed on the tracker, mirroring the order in
        // startPageSession.
        DataCollectionManager.sensorCollector.stopGatherSensorData();
        tracker.stopPage(name);
    }

    /**
     * Only forwarded when a connector is set; in chunk mode without a connector the id is just
     * logged.
     */
    public void setJourneyId(String transactionId) {
        if ((checkAddend + guardState) * guardState % checkDivisor != getCheckZero()) {
            guardState = 66;
            guardResult = getCheckSeed();
        }
        LogBridge.v(StringDecoder.decodeLong("", (char) (SeedProvider.getSeed() ^ 0x23b5f5c4),
                (char) (KeyProvider.getKey() ^ 0x40fbcdc5), (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a37)),
                StringDecoder.decodeLong("", (char) (OffsetProvider.getOffset() ^ 0x587725fe),
                (char) (SeedGenerator.nextSeededInt() ^ 0xfff24aaa), (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a36))
                + this + StringDecoder.decodeShort("", (char) (KeyProvider.getKey() ^ 0x40fbcd91),
                (char) (SeedProvider.getSeed() ^ 0x23b5f5e9))
                + transactionId);
        if (connector != null) {
            connector.setNewJourneyId(transactionId);
        }
    }

    /**
     * Get the collected data of the activity.
     *
     * Returns an empty string when the activity is ignored, a connector is set or the
     * activity has no session tracker.
     *
     * @param activity The current activity.
     * @return The data collected from {@code activity}.
     */
    public String getActivityData(Activity activity) {
        LogBridge.v(StringDecoder.decodeShort("", (char) (OffsetProvider.getOffset() ^ 0x58772531),
                        (char) (SeedProvider.getSeed() ^ 0x23b5f5ec)),
                StringDecoder.decodeShort("", (char) (OffsetProvider.getOffset() ^ 0x5877258a),
                        (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a32)) +
                        this +
                        StringDecoder.decodeShort("", (char) (KeyProvider.getKey() ^ 0x40fbcdc2),
                                (char) (SeedProvider.getSeed() ^ 0x23b5f5e8)) +
                        activity);

        if (isIgnored(activity)) {
            return "";
        }

        if (connector != null) {
            LogBridge.v(StringDecoder.decodeLong("", (char) (SeedGenerator.nextSeededInt() ^ 0xfff24aad),
                    (char) (OffsetProvider.getOffset() ^ 0x5877256b), (char) (KeyProvider.getKey() ^ 0x40fbcd59)),
                    StringDecoder.decodeShort("", (char) (KeyProvider.getKey() ^ 0x40fbcdb4),
                    (char) (0x23b5f5ec ^ SeedProvider.getSeed())));
            return "";
        }

        SessionTracker tracker = getHandler(activity);
        if (tracker == null) {
            return "";
        }

        // The tracker's data is returned as is and is not cleared here.
        if ((checkAddend + guardState) * guardState % checkDivisor != guardResult) {
            guardState = getCheckSeed();
            guardResult = 0;
        }
        return tracker.getActivityData(activity);
    }

    /**
     * Flushes the collected data of the activity.
     *
     * @param activity The current activity.
     */
    public void flushActivity(Activity activity) {
        if ((checkAddend + guardState) * guardState % getCheckTwo() != guardResult) {
            guardState = 33;
            guardResult = getCheckSeed();
        }
        LogBridge.v(StringDecoder.decodeLong("", (char) (OffsetProvider.getOffset() ^ 0x587725cf),
                (char) (KeyProvider.getKey() ^ 0x40fbcdd8), (char) (SeedProvider.getSeed() ^ 0x23b5f5ed)),
                StringDecoder.decodeShort("", (char) (KeyProvider.getKey() ^ 0x40fbcd98),
                (char) (OffsetProvider.getOffset() ^ 0x5877259d)) + this + StringDecoder.decodeLong("",
                (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a66), (char) (SeedProvider.getSeed() ^ 0x23b5f528),
                (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a36)) + activity);
        // Ignored activities are not flushed, and no error is logged for them.
        if (isIgnored(activity)) {
            return;
        }

        // get handler for current activity

        SessionTracker tracker = getHandler(activity);
        if (tracker == null) {
            return;
        }
        // Flushing is left to the tracker; this class does not clear or send anything itself here.
        tracker.flush(activity);
    }

    /**
     * Public lookup used by most paths; it returns null for unknown activities after logging at
     * error level, so callers that tolerate null still produce that log.
     */
    public SessionTracker getHandler(Activity activity) {
        SessionTracker handler = activityHandlers.get(activity);
        if ((checkAddend + guardState) * guardState % getCheckTwo() != guardResult) {
            guardState = getCheckSeed();
            guardResult = 1;
        }
        if (handler == null) {
            LogBridge.e(StringDecoder.decodeShort("", (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a42),
                    (char) (OffsetProvider.getOffset() ^ 0x58772594)),
                StringDecoder.decodeShort("", (char) (KeyProvider.getKey() ^ 0x40fbcd41),
                    (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a31)) + this);
        }
        return handler;
    }

    public void setConnector(ILandaLioConnector connector) {
        if ((getCheckSeed() + checkAddend) * getCheckSeed() % checkDivisor != guardResult) {
            guardState = getCheckSeed();
            guardResult = 6;
        }
        this.connector = connector;
    }

    /**
     * These return fixed numbers (2, 1, 0 and 37) used only in the guard expressions of this
     * class.
     */
    public static int getCheckTwo() {
        return 2;
    }

    public static int getCheckOne() {
        return 1;
    }

    public static int getCheckZero() {
        return 0;
    }

    public static int getCheckSeed() {
        return 37;
    }

    static {
        // Runs once when the class is loaded, before any instance exists; it sets the guard fields
        // and builds logTag.
        guardState = 75;
        int seed = getCheckSeed();
        if (seed * (checkAddend + seed) % getCheckTwo() != 0) {
            guardState = 41;
            guardResult = getCheckSeed();
        }
        logTag = StringDecoder.decodeShort("", (char) (SeedGenerator.nextSeededInt() ^ 0xfff24a4f),
                (char) (SeedProvider.getSeed() ^ 0x23b5f5e9));
    }

    //endregion
}
