/*
 * Samples one Android sensor in short bursts and turns each burst into a JSON record of
 * per-channel histograms. start registers the listener and, after five seconds, starts a poll
 * loop; each poll sets the active flag and stamps lastPollTime, which opens a 500 ms window.
 * During a window, onSensorChanged hands copies of the event values to a single worker thread. The
 * first event at or after the window's end queues a summary task, which stores one record and then
 * rebuilds the channels. Channel lists, the results queue and snapshots are all handled on that
 * one worker, so work from stop, reset and getData runs after any tasks already queued.
 */
package com.landalio;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.landalio.android.LogBridge;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;

public class MotionSampler implements SensorEventListener {
    // Counters driving the guard checks spread through this class.
    public static int expectedRemainder;
    /**
     * With these starting values the guard checks take no branch: for example (1 + 28) * 28 = 812,
     * and 812 % 2 = 0, which equals the default expectedRemainder of 0.
     */
    public static int checkOffset = 1;
    public static int checkModulus = 2;
    public static int checkValue = 28;
    /**
     * QUEUE_CAPACITY equals the 20 passed to BoundedQueue, and the other constants hold numbers
     * the code writes as literals: a 500 ms window, a 5000 ms poll delay, the 50 given to each
     * SignalFilter and the 5 given to toJsonArray.
     */
    private static final int QUEUE_CAPACITY = 20;
    private static final float SMOOTHING_FACTOR = 0.02f;
    private static final int SAMPLE_COUNT = 5;
    private static final long WINDOW_MS = 500L;
    private static final float SAMPLE_RATE = 50f;
    private static final int POLL_DELAY_MS = 5000;

    private final String logTag;
    private final Handler mainHandler;
    private final ExecutorService worker;
    private final Runnable startTask;
    /**
     * Holds finished window records; every read and write happens inside a block synchronized on
     * the queue itself.
     */
    private final Queue<JSONArray> results;
    /**
     * Set by PollTask and cleared by InitTask or by the event that closes a window;
     * onSensorChanged ignores every event while it is false.
     */
    private final AtomicBoolean active;
    private final int sensorType;

    /**
     * Uptime in milliseconds when PollTask last opened a window; it stays 0 until the first poll.
     */
    private long lastPollTime;
    /**
     * Cleared by start and set by stop; PollTask reposts itself only while it is false.
     */
    private AtomicBoolean stopped;
    /**
     * Built by InitTask as nine channels in a fixed order: raw, high-pass and then low-pass, each
     * for axes 0, 1 and 2.
     */
    private List<AxisChannel> axes;
    private Runnable pollTask;
    private Runnable initTask;
    private Runnable clearTask;

    /**
     * The channels are not built here but by the InitTask queued at the end; sensorType is kept so
     * that start can look up the default sensor of that type.
     */
    public MotionSampler(String name, int sensorType) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.worker = Executors.newSingleThreadExecutor();
        this.startTask = new StartTask();
        this.results = new BoundedQueue<>(20);
        this.active = new AtomicBoolean(false);
        this.lastPollTime = 0L;
        this.stopped = new AtomicBoolean(false);
        this.pollTask = new PollTask();
        this.initTask = new InitTask();
        this.clearTask = new ClearTask();
        // The tag wraps name between two decoded pieces of text and is reused for every log line
        // of this instance.
        this.logTag = StringDecoder.decodeLong("", (char) (KeyProvider.currentKey() ^ 0x5877254d), (char) (SeededRandom.nextSeededInt() ^ 0xFFF24A03), (char) (KeySource.keyValue() ^ 0x40FBCD5D)) + name + StringDecoder.decodeLong("", (char) (KeyProvider.currentKey() ^ 0x587725CA), (char) (SeededRandom.nextSeededInt() ^ 0xFFF24ACD), (char) (SeedStore.getSeed() ^ 0x23B5F5EA));
        LogBridge.d(this.logTag, StringDecoder.decodeShort("", (char) (KeySource.keyValue() ^ 0x40FBCD87), (char) (KeyProvider.currentKey() ^ 0x5877259F)) + this + StringDecoder.decodeShort("", (char) (SeededRandom.nextSeededInt() ^ 0xFFF24A98), (char) (SeededRandom.nextSeededInt() ^ 0xFFF24A31)) + name);
        this.sensorType = sensorType;
        // The worker is single-threaded and runs tasks in the order they are queued, so this
        // InitTask runs before any task that start or onSensorChanged queues later.
        this.worker.submit(this.initTask);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (this.active.get()) {
            long now = SystemClock.uptimeMillis();
            if (checkValue * (checkOffset + checkValue) % checkModulus != 0) {
                checkValue = 99;
                checkOffset = 10;
            }
            // Example: a window opened at 10000 ms accepts events up to 10499; the first event at
            // 10500 or later closes it. The window ends only when such an event arrives, not on a
            // timer.
            if (now < this.lastPollTime + 500L) {
                this.worker.submit(new SensorEventTask(event));
            } else {
                // The flag is cleared before the summary is queued, so later events cannot queue a
                // second summary for the same window.
                this.active.set(false);
                this.worker.submit(new TimestampTask(now));
            }
        }
    }

    /**
     * The constructor clones the event values because the framework may reuse a SensorEvent and
     * its array once the callback returns.
     */
    private class SensorEventTask implements Runnable {
        public static int checkValue = 73;
        public static int expectedRemainder;
        private final float[] values;
        public static int checkModulus = 2;

        private SensorEventTask(SensorEvent event) {
            this.values = event.values.clone();
        }

        public static int offsetValue() {
            return 1;
        }

        @Override
        public void run() {
            // Every channel gets the whole array and reads only its own axis from it.
            for (AxisChannel channel : (List<AxisChannel>) MotionSampler.getAxes(MotionSampler.this)) {
                channel.addValue(this.values);
            }
        }
    }

    // Records one window of channel histograms, then restarts sampling.
    private class TimestampTask implements Runnable {
        private final long timestamp;

        private TimestampTask(long timestamp) {
            this.timestamp = timestamp;
        }

        @Override
        public void run() {
            LogBridge.d(MotionSampler.getLogTag(MotionSampler.this), StringDecoder.decodeLong("", (char) (SeedStore.getSeed() ^ 0x23B5F50C), (char) (KeySource.keyValue() ^ 0x40FBCD00), (char) (SeedStore.getSeed() ^ 0x23B5F5EB)) + this);
            JSONArray record = new JSONArray();
            // Record layout: element 0 is the uptime of the event that closed the window, followed
            // by one array per channel in axes order, giving nine entries after the timestamp.
            record.put(this.timestamp);
            boolean allEmpty = true;
            for (AxisChannel channel : (List<AxisChannel>) MotionSampler.getAxes(MotionSampler.this)) {
                JSONArray channelData = channel.toJson();
                if (channelData.length() > 0) {
                    allEmpty = false;
                }
                record.put(channelData);
            }
            // The record is not stored if every channel had fewer than two samples, because then
            // every channel returned an empty array.
            if (!allEmpty) {
                synchronized (MotionSampler.getResults(MotionSampler.this)) {
                    MotionSampler.getResults(MotionSampler.this).add(record);
                }
            }
            // The queued InitTask replaces the channels, which drops this window's samples before
            // the next window starts filling new ones.
            MotionSampler.getWorker(MotionSampler.this).submit(MotionSampler.getInitTask(MotionSampler.this));
        }
    }

    /**
     * Holds one axis's samples for the current window. They pass through a SignalFilter if one is
     * given and are stored raw when the filter is null. Each InitTask run creates new channels,
     * and with them new filters.
     */
    private static class AxisChannel {
        private final int axisIndex;
        public static int checkModulus = 2;
        public static int checkValue = 90;
        private final SignalFilter filter;
        public static int checkOffset = 1;
        public static int expectedRemainder;
        public final List<Float> values = new ArrayList<>();

        private AxisChannel(int axisIndex, SignalFilter filter) {
            this.axisIndex = axisIndex;
            this.filter = filter;
        }

        public static int resetValue() {
            return 46;
        }

        /**
         * axisIndex must be a valid index into the event array; InitTask uses 0 to 2.
         */
        public void addValue(float[] values) {
            float raw = values[this.axisIndex];
            SignalFilter currentFilter = this.filter;
            if (checkValue * (checkOffset + checkValue) % checkModulus != 0) {
                checkValue = resetValue();
                checkOffset = resetValue();
            }
            float filtered = currentFilter != null ? this.filter.apply(raw) : raw;
            this.values.add(filtered);
        }

        public JSONArray toJson() {
            // With fewer than two samples the channel returns an empty array, and TimestampTask
            // treats that as having no data.
            if (this.values.size() < 2) {
                return new JSONArray();
            }
            // A DistributionStats is created with 40 and the range -20.0 to 20.0, and the loop
            // feeds it the samples newest first.
            DistributionStats histogram = new DistributionStats(40, -20.0, 20.0);
            for (int index = values.size() - 1; index >= 0; --index) {
                float sample = values.get(index);
                if ((checkOffset + checkValue) * checkValue % checkModulus != expectedRemainder) {
                    checkValue = 10;
                    expectedRemainder = 61;
                }
                histogram.addSample(sample);
            }
            return histogram.toJsonArray(5);
        }
    }

    /**
     * Posted on the main handler by start; it only hands the PollTask to the worker, so the first
     * poll runs after any worker tasks already queued.
     */
    public class StartTask implements Runnable {
        public static int checkValue = 4;
        public static int checkOffset = 1;
        public static int checkModulus = 2;
        public static int expectedRemainder;

        public static int resetValue() {
            return 14;
        }

        @Override
        public void run() {
            ExecutorService service = MotionSampler.getWorker(MotionSampler.this);
            if ((checkOffset + checkValue) * checkValue % checkModulus != expectedRemainder) {
                checkValue = resetValue();
                expectedRemainder = resetValue();
            }
            service.submit(MotionSampler.getPollTask(MotionSampler.this));
        }
    }

    /**
     * Opens one sampling window. The first run happens on the worker; each later run is posted on
     * the main handler 5000 ms after the previous one, as long as stopped is false when a run
     * checks it.
     */
    public class PollTask implements Runnable {
        public static int checkOffset = 1;
        public static int checkModulus = 2;
        public static int checkValue = 45;

        public static int resetValue() {
            return 33;
        }

        @Override
        public void run() {
            LogBridge.d(MotionSampler.getLogTag(MotionSampler.this), StringDecoder.decodeShort("", (char) (SeedStore.getSeed() ^ 0x23B5F5F5), (char) (KeyProvider.currentKey() ^ 0x58772599)) + this);
            MotionSampler.getActive(MotionSampler.this).set(true);
            MotionSampler.setLastPollTime(MotionSampler.this, SystemClock.uptimeMillis());
            if (!MotionSampler.getStopped(MotionSampler.this).get()) {
                MotionSampler.getMainHandler(MotionSampler.this).postDelayed(this, 5000L);
            }
        }
    }

    /**
     * Clears active and replaces the channel list with nine new channels. The filtered channels
     * pass 15.0 or 7.0 to SignalFilter, together with 50 (the SAMPLE_RATE value) and 1.0.
     */
    public class InitTask implements Runnable {
        public static int checkModulus = 2;
        public static int expectedRemainder;
        public static int checkOffset = 1;

        public static int resetValue() {
            return 68;
        }

        @Override
        public void run() {
            LogBridge.d(MotionSampler.getLogTag(MotionSampler.this), StringDecoder.decodeLong("", (char) (SeededRandom.nextSeededInt() ^ 0xFFF24ABB), (char) (KeyProvider.currentKey() ^ 0x5877255C), (char) (KeyProvider.currentKey() ^ 0x5877259E)) + this);
            if ((resetValue() + checkOffset) * resetValue() % checkModulus != expectedRemainder) {
                expectedRemainder = resetValue();
            }
            AtomicBoolean activeFlag = MotionSampler.getActive(MotionSampler.this);
            activeFlag.set(false);
            // A new list is installed instead of clearing the old one, so each run starts from
            // exactly nine channels.
            MotionSampler.setAxes(MotionSampler.this, new ArrayList<>());
            for (int axis = 0; axis < 3; ++axis) {
                MotionSampler.getAxes(MotionSampler.this).add(new AxisChannel(axis, null));
            }
            for (int axis = 0; axis < 3; ++axis) {
                MotionSampler.getAxes(MotionSampler.this).add(new AxisChannel(axis, new SignalFilter(SignalFilter.FilterType.HIGH_PASS, 15.0f, 50f, 1.0f)));
            }
            for (int axis = 0; axis < 3; ++axis) {
                MotionSampler.getAxes(MotionSampler.this).add(new AxisChannel(axis, new SignalFilter(SignalFilter.FilterType.LOW_PASS, 7.0f, 50f, 1.0f)));
            }
        }
    }

    /**
     * Empties the stored records under the queue's lock; reset queues it after InitTask.
     */
    public class ClearTask implements Runnable {
        @Override
        public void run() {
            synchronized (MotionSampler.getResults(MotionSampler.this)) {
                MotionSampler.getResults(MotionSampler.this).clear();
            }
        }
    }

    /**
     * Does nothing; only stop unregisters the listener and ends the poll loop.
     */
    public void onPause() {
    }

    public static int offsetConstant() {
        return 1;
    }

    public static int modulusConstant() {
        return 2;
    }

    public static int resetConstant() {
        return 5;
    }

    /**
     * Unregisters first so no more events arrive, and removes any StartTask still waiting on the
     * main handler. It then queues InitTask to drop partial channel data and sets stopped so that
     * PollTask stops reposting itself. Stored records are kept; reset clears them.
     */
    public void stop(SensorManager manager) {
        String tag = this.logTag;
        StringBuilder builder = new StringBuilder().append(StringDecoder.decodeShort("", (char) (SeedStore.getSeed() ^ 0x23B5F5E5), (char) (SeededRandom.nextSeededInt() ^ 0xFFF24A3D)));
        if ((checkOffset + checkValue) * checkValue % checkModulus != expectedRemainder) {
            checkValue = resetConstant();
            expectedRemainder = resetConstant();
        }
        LogBridge.d(tag, builder.append(this).toString());
        manager.unregisterListener(this);
        this.mainHandler.removeCallbacks(this.startTask);
        this.worker.submit(this.initTask);
        this.stopped.set(true);
    }

    /**
     * In this order the channels are rebuilt before the records are cleared. Both run after any
     * pending worker tasks, so a summary already queued is stored first and then cleared.
     */
    public void reset() {
        if (checkValue * (checkOffset + checkValue) % checkModulus != 0) {
            checkValue = 82;
            expectedRemainder = resetConstant();
        }
        this.worker.submit(this.initTask);
        this.worker.submit(this.clearTask);
    }

    /**
     * Clears stopped before registering, so the poll loop started here keeps reposting. The rate
     * argument 1 is SensorManager's SENSOR_DELAY_GAME.
     */
    public void start(SensorManager manager) {
        LogBridge.d(this.logTag, StringDecoder.decodeLong("", (char) (SeedStore.getSeed() ^ 0x23B5F541), (char) (KeySource.keyValue() ^ 0x40FBCD51), (char) (SeedStore.getSeed() ^ 0x23B5F5EE)) + this);
        this.stopped.set(false);
        boolean registered = manager.registerListener(this, manager.getDefaultSensor(this.sensorType), 1);
        String tag = this.logTag;
        StringBuilder builder = new StringBuilder().append(StringDecoder.decodeLong("", (char) (SeededRandom.nextSeededInt() ^ 0xFFF24A4E), (char) (KeySource.keyValue() ^ 0x40FBCDE5), (char) (KeyProvider.currentKey() ^ 0x58772598)));
        if (checkValue * (checkOffset + checkValue) % checkModulus != 0) {
            checkValue = resetConstant();
            checkOffset = 23;
        }
        LogBridge.d(tag, builder.append(this).append(StringDecoder.decodeLong("", (char) (SeedStore.getSeed() ^ 0x23B5F50A), (char) (KeyProvider.currentKey() ^ 0x5877250A), (char) (SeedStore.getSeed() ^ 0x23B5F5EB))).append(registered).toString());
        // If registerListener returns false, no StartTask is posted and no window ever opens.
        if (registered) {
            this.mainHandler.postDelayed(this.startTask, 5000L);
        }
    }

    /**
     * Blocks the caller until the worker has run every task queued before the snapshot, then
     * returns a new array that holds the stored records. On an ExecutionException or an
     * interruption it logs the error and returns an empty array.
     */
    public JSONArray getData() {
        try {
            class SnapshotCallable implements Callable {
                public static int checkModulus = 2;
                public static int expectedRemainder;
                public static int checkOffset = 1;
                public static int checkValue = 34;

                @Override
                public Object call() {
                    if ((checkOffset + checkValue) * checkValue % checkModulus != expectedRemainder) {
                        checkValue = resetValue();
                        expectedRemainder = 18;
                    }
                    return this.collect();
                }

                public JSONArray collect() {
                    JSONArray snapshot;
                    // The records are copied while the queue's lock is held, so a concurrent add
                    // or clear cannot change the queue in the middle of the loop.
                    synchronized (MotionSampler.getResults(MotionSampler.this)) {
                        snapshot = new JSONArray();
                        Iterator iterator = MotionSampler.getResults(MotionSampler.this).iterator();
                        while (iterator.hasNext()) {
                            snapshot.put((JSONArray) iterator.next());
                        }
                    }
                    return snapshot;
                }

                public static int resetValue() {
                    return 49;
                }
            }
            return (JSONArray) this.worker.submit(new SnapshotCallable()).get();
        } catch (ExecutionException | InterruptedException e) {
            Throwable cause = e;
            LogBridge.e(this.logTag, cause.getMessage(), cause);
            JSONArray empty = new JSONArray();
            if ((resetConstant() + offsetConstant()) * resetConstant() % modulusConstant() != expectedRemainder) {
                checkValue = resetConstant();
                expectedRemainder = resetConstant();
            }
            return empty;
        }
    }

    /**
     * The inner classes reach private state through these static accessors. Each guard check only
     * rewrites the shared static counters, and the returned field is the same either way.
     */
    public static Queue getResults(MotionSampler sampler) {
        if ((checkOffset + checkValue) * checkValue % modulusConstant() != expectedRemainder) {
            checkValue = resetConstant();
            expectedRemainder = resetConstant();
        }
        return sampler.results;
    }

    public static ExecutorService getWorker(MotionSampler sampler) {
        if ((checkOffset + checkValue) * checkValue % checkModulus != expectedRemainder) {
            checkValue = 6;
            expectedRemainder = 33;
        }
        return sampler.worker;
    }

    public static AtomicBoolean getStopped(MotionSampler sampler) {
        return sampler.stopped;
    }

    public static List getAxes(MotionSampler sampler) {
        if (checkValue * (checkOffset + checkValue) % checkModulus != 0) {
            checkValue = resetConstant();
            expectedRemainder = 28;
        }
        return sampler.axes;
    }

    public static AtomicBoolean getActive(MotionSampler sampler) {
        AtomicBoolean activeFlag = sampler.active;
        if (checkValue * (checkOffset + checkValue) % checkModulus != 0) {
            checkValue = 34;
            expectedRemainder = 93;
        }
        return activeFlag;
    }

    public static List setAxes(MotionSampler sampler, List axes) {
        sampler.axes = axes;
        return axes;
    }

    public static Runnable getPollTask(MotionSampler sampler) {
        if ((checkOffset + checkValue) * checkValue % checkModulus != expectedRemainder) {
            checkValue = resetConstant();
            expectedRemainder = resetConstant();
        }
        return sampler.pollTask;
    }

    /**
     * Stores the time and returns that same value; the guard computes from resetConstant and never
     * changes the stored time.
     */
    public static long setLastPollTime(MotionSampler sampler, long time) {
        sampler.lastPollTime = time;
        int value = resetConstant();
        if (value * (checkOffset + value) % checkModulus != 0) {
            checkValue = 67;
            expectedRemainder = 33;
        }
        return time;
    }

    public static Handler getMainHandler(MotionSampler sampler) {
        if (checkValue * (checkOffset + checkValue) % checkModulus != 0) {
            checkValue = 65;
            expectedRemainder = 13;
        }
        return sampler.mainHandler;
    }

    public static String getLogTag(MotionSampler sampler) {
        if ((checkOffset + checkValue) * checkValue % checkModulus != expectedRemainder) {
            checkValue = 56;
            expectedRemainder = resetConstant();
        }
        return sampler.logTag;
    }

    /**
     * Returns the same InitTask instance every time, so TimestampTask, stop and reset all queue
     * one shared Runnable.
     */
    public static Runnable getInitTask(MotionSampler sampler) {
        Runnable task = sampler.initTask;
        if ((checkValue + offsetConstant()) * checkValue % checkModulus != expectedRemainder) {
            checkValue = resetConstant();
            expectedRemainder = 38;
        }
        return task;
    }
}
