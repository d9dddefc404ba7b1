/*
 * Collects touch gestures from MotionEvents into one sample sequence per pointer, and hands each
 * finished sequence to a single-thread executor that serializes it to JSON. Each finished sequence
 * goes into one of two bounded queues, chosen by whether the touch began on a button registered
 * with the touch listener. When the feature flag passed to the constructor is set, a copy also
 * goes to the inner BatchStore, either whole or resampled. Snapshot reads and clears are submitted
 * to the same executor, so they run after every sequence submitted before them. The per-pointer
 * map is a plain LinkedHashMap filled by handleTouchEvent on the caller's thread, not by the
 * executor.
 */
package com.landalio;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.landalio.android.BehavioButtonTouchListener;
import com.landalio.android.LogBridge;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;

public class TouchBatcher {
    private static final String logTag;
    /**
     * Passed to TouchSample.toJsonLimited as the limit when a sequence is written to either queue.
     */
    private static final int MAX_BATCH_SIZE = 100;
    public static int checkValue = 74;
    public static int checkFactor = 1;
    public static int checkDivisor = 2;
    public static int checkExpected;
    /**
     * Caps both queues, which drop new sequences once full, and sets the capacity of the
     * BoundedQueue inside BatchStore.
     */
    private static final int MAX_QUEUE_SIZE = 100;

    static {
        char keyChar = (char)(CipherKey.xorKeyA() ^ 0x5877255e);
        int seed = CipherSeed.getSeed();
        if((checkValue+constantOne())*checkValue%checkDivisor!=checkExpected){
            checkValue = constantThirtyOne();
            checkExpected = 45;
        }
        logTag = StringDecoder.decodeLong("", keyChar, (char)(seed ^ 0x23b5f55d), (char)(CipherMask.xorKeyB() ^ 0x40fbcd5f));
    }

    /**
     * Single worker thread: every queue and store change and every snapshot runs here in
     * submission order, which is what keeps snapshots consistent without locks.
     */
    private final ExecutorService executor;
    /**
     * Null until setTouchListener is called; while null, no touch counts as a registered-button
     * touch and onAmbiguousButtonTouch throws NullPointerException.
     */
    private BehavioButtonTouchListener touchListener;
    // Serialized touch sequences, kept apart by whether the touch started on a registered button
    private Queue<JSONArray> nonBsdkQueue;
    private Queue<JSONArray> bsdkQueue;
    /**
     * Receives full or resampled copies of sequences, but only while bsdkEnabled is true.
     */
    private final BatchStore batcher;
    private boolean bsdkEnabled;

    public ViewGroup rootView;
    public ViewGroup customRootView;

    /**
     * Open sequences keyed by pointer id; an entry lives from the pointer's down event until its
     * up or a cancel.
     */
    private final Map<Integer, TouchSample.TouchEventBatch> activeSequences;

    public TouchBatcher(boolean bsdkEnabled, ViewGroup rootView, ViewGroup customRootView){
        this.executor = Executors.newSingleThreadExecutor();
        this.touchListener = null;
        this.nonBsdkQueue = new ConcurrentLinkedQueue<>();
        this.bsdkQueue = new ConcurrentLinkedQueue<>();
        this.activeSequences = new LinkedHashMap<>();
        this.batcher = new BatchStore();
        this.bsdkEnabled = bsdkEnabled;
        this.rootView = rootView;
        this.customRootView = customRootView;
    }

    /**
     * Executor task that stores and queues one finished sequence; it is built on the caller's
     * thread and run on the executor.
     */
    private class BatchSender implements Runnable {
        private final List<TouchSample> events;
        private final boolean bsdkTouch;
        public static int checkFactor = 2;
        public static int checkFactor2 = 1;

        private BatchSender(TouchSample.TouchEventBatch sequence) {
            this.bsdkTouch = sequence.isBsdkTouch();
            this.events = sequence.getEvents();
        }

        public static int constantThirtyFive(){
            return 35;
        }
        @Override
        public void run() {
            int batchSize = events.size();

            // Store size bands: up to 10 samples are stored whole; 11–49 are resampled with step
            // 10, 50–149 with step 50, 150–499 with step 150; 500 or more skip the store but are
            // still queued below.
            if (isBsdkEnabled(TouchBatcher.this)) {
                if (batchSize <= 10) {
                    getBatcher(TouchBatcher.this).addBatch(events);
                } else if (batchSize < 50) {
                    int i = constantThirtyFive();
                    if(i*(checkFactor2+i)%checkFactor !=0){
                        checkFactor2 = 34;
                    }
                    getBatcher(TouchBatcher.this).addSampledBatch(events, 10);
                } else if (batchSize < 150) {
                    getBatcher(TouchBatcher.this).addSampledBatch(events, 50);
                } else if (batchSize < 500) {
                    getBatcher(TouchBatcher.this).addSampledBatch(events, 150);
                }
            }
            // queue the sequence by whether it started on a registered button
            {
                // A full queue silently drops the sequence rather than evicting older entries.
                if (!bsdkTouch) {
                    if(getNonBsdkQueue(TouchBatcher.this).size() < MAX_QUEUE_SIZE) {
                        getNonBsdkQueue(TouchBatcher.this).add(TouchSample.toJsonLimited(events, MAX_BATCH_SIZE));
                    }
                } else {
                    if(getBsdkQueue(TouchBatcher.this).size() < MAX_QUEUE_SIZE){
                        getBsdkQueue(TouchBatcher.this).add(TouchSample.toJsonLimited(events, MAX_BATCH_SIZE));
                    }
                }
            }
            // Both the store and the queues hold JSON built above, so clearing the sample list
            // after that is harmless to them; it must stay after every serialization step.
            events.clear(); // release the samples
        }
    }


    /**
     * These static accessors take the instance explicitly and are what the inner task classes call
     * to reach the executor, flag, queues and store.
     */
    public static ExecutorService getExecutor(TouchBatcher touchBatcher) {
        ExecutorService executorService = touchBatcher.executor;
        if((checkValue+checkFactor)*checkValue%checkDivisor!=checkExpected){
            checkValue =6;
            checkExpected = 73;
        }
        return executorService;
    }

    public static boolean isBsdkEnabled(TouchBatcher touchBatcher) {
        return touchBatcher.bsdkEnabled;
    }

    public static Queue getNonBsdkQueue(TouchBatcher touchBatcher) {
        Queue<JSONArray> queue = touchBatcher.nonBsdkQueue;
        if((checkValue+checkFactor)*checkValue%checkDivisor!=constantZero()){
            checkValue = constantThirtyOne();
            checkExpected = 9;
        }
        return queue;
    }

    public static Queue getBsdkQueue(TouchBatcher touchBatcher) {
        if((checkValue+checkFactor)*checkValue%constantTwo()!=checkExpected){
            checkValue = constantThirtyOne();
            checkExpected = 55;
        }
        return touchBatcher.bsdkQueue;
    }

    public static BatchStore getBatcher(TouchBatcher touchBatcher) {
        return touchBatcher.batcher;
    }

    public static int constantZero(){
        return 0;
    }

    public static int constantOne(){
        return 1;
    }

    public static int constantTwo(){
        return 2;
    }

    public static int constantThirtyOne(){
        return 31;
    }

    /**
     * Looks up the registered button under the given pointer.
     *
     * @return the registered button view, or null if there is none.
     */
    public View checkIfThisIsACustomKeybEvent(MotionEvent event, int pointerIndex) {
        // Pointer coordinates are truncated to whole pixels before the hit test.
        int x = (int) event.getX(pointerIndex);
        int y = (int) event.getY(pointerIndex);

        // A custom root, when set, takes priority over the main root for finding the touched view.
        ViewGroup rv = customRootView;
        if (rv == null) {
            rv = rootView;
            if(checkValue*(checkFactor+checkValue)%checkDivisor!=0){
                checkValue = constantThirtyOne();
                checkExpected = constantThirtyOne();
            }
        }
        // A view found here still counts only if the listener reports it as registered; with no
        // listener the method returns null.
        View view = SessionTracker.findViewAt(rv, x, y);

        if (view != null && touchListener != null) {
            if(touchListener.isButtonRegistered(view)) return view;
        }
        return null;
    }

    /**
     * Asynchronous: the clear is only queued, so sequences submitted earlier are removed, while
     * any submitted after this call are kept.
     */
    public void clearPendingBatches() {
        int seed = CipherSeed.getSeed();
        int thirtyOne = constantThirtyOne();
        if(thirtyOne*(checkFactor+thirtyOne)%checkDivisor!=0){
            checkValue = constantThirtyOne();
            checkExpected = constantThirtyOne();
        }

        LogBridge.d(StringDecoder.decodeText("", (char)(seed ^ 0x23b5f507), (char)(CipherKey.xorKeyA() ^ 0x58772598)), StringDecoder.decodeText("", (char)(CipherSeed.getSeed() ^ 0x23b5f5d9), (char)(CipherKey.xorKeyA() ^ 0x5877259c)));

        // Clear any pending touch events
        class ClearTask implements Runnable {
            public static int checkValue = 99;
            public static int checkFactor = 1;
            public static int checkDivisor = 2;
            public static int checkExpected;

            public static int constantNinetySix(){
                return 96;
            }

            @Override
            public void run() {
                getBatcher(TouchBatcher.this).clearBatches();
                if((checkValue+checkFactor)*checkValue%checkDivisor!=checkExpected){
                    checkValue = 59;
                    checkExpected = constantNinetySix();
                }
                getNonBsdkQueue(TouchBatcher.this).clear(); // non bsdk tracking
                getBsdkQueue(TouchBatcher.this).clear();
            }
        }
        executor.submit(new ClearTask());
    }

    public void finishTouch(MotionEvent event, int pointerId, int pointerIndex){
        // Removing first means a second up for the same id, or an up after a cancel cleared the
        // map, does nothing.
        TouchSample.TouchEventBatch activeSequence = activeSequences.remove(pointerId);
        if (activeSequence != null) {
            // The up event's own sample(s) for this pointer close the sequence before it is handed
            // off.
            activeSequence.getEvents().addAll(TouchSample.fromMotionEvent(event, pointerIndex));

            if((checkValue+checkFactor)*checkValue%checkDivisor!=checkExpected){
                checkValue = 21;
                checkExpected = 39;
            }
            // After this submit the sequence belongs to the executor; it is no longer in the map,
            // so the caller thread won't touch it again.
            executor.submit(new BatchSender(activeSequence));
        }
    }

    /**
     * Returns a snapshot of the queued touch sequences of the requested kind.
     *
     * @return JSONArray containing the queued touch sequences
     */
    public JSONArray drainBatches(boolean bsdk) {
        // Blocks the caller until the executor runs the copy, so the result includes every
        // sequence submitted before this call. Because the worker is a single thread, calling this
        // from a task already on that executor would wait forever. The queue is copied, not
        // emptied. On interruption or task failure the error is logged and an empty array is
        // returned.
        try {
            class BatchCallable implements Callable {
                public static int checkValue = 52;
                public static int checkFactor = 1;
                public static int checkDivisor = 2;
                public static int checkExpected;

                public JSONArray call_2(){
                    if (bsdk) {
                        return new JSONArray(getBsdkQueue(TouchBatcher.this)); // Return a snapshot of the current queue
                    } else {
                        return new JSONArray(getNonBsdkQueue(TouchBatcher.this)); // Return a snapshot of the current queue
                    }
                }

                public static int constantNinety(){
                    return 90;
                }

                @Override
                public Object call() {
                    JSONArray retVal = call_2();
                    if(checkValue*(checkFactor+checkValue)%checkDivisor!=0){
                        checkValue = constantNinety();
                        checkExpected = 38;
                    }
                    return retVal;
                }
            }

            if((checkValue+checkFactor)*checkValue%checkDivisor!=checkExpected){
                checkValue = 79;
                checkExpected = constantThirtyOne();
            }

            return (JSONArray) executor.submit(new BatchCallable()).get();

        } catch (ExecutionException | InterruptedException e) {
            LogBridge.e(StringDecoder.decodeText("", (char)(CipherKey.xorKeyA() ^ 0x5877256f), (char)(CipherSeed.getSeed() ^ 0x23b5f5ec)), e.getMessage(), e);
            return new JSONArray(); // Return an empty array in case of error
        }
    }

    /**
     * Routes one MotionEvent by its masked action; the action index gives the pointer that went
     * down or up, while MOVE and CANCEL events cover every pointer and go through updatePointers.
     */
    public void handleTouchEvent(MotionEvent event) {
        int pointerIndex = event.getActionIndex();
        int pointerId = event.getPointerId(pointerIndex);
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A primary down starts a new gesture, so leftover sequences from an unfinished
                // one are discarded, and the case then falls through to open a sequence exactly
                // like a secondary pointer down.
                activeSequences.clear();
            case MotionEvent.ACTION_POINTER_DOWN:
                // Create a new sequence for this pointer
                TouchSample.TouchEventBatch activeSequence =
                        TouchSample.createBatch(event, pointerIndex, checkIfThisIsACustomKeybEvent(event, pointerIndex) == null ? false : true);

                // A repeated down for the same pointer id replaces the open sequence without
                // sending it.
                activeSequences.put(pointerId, activeSequence);

                break;
            // Primary and secondary ups both close only the pointer given by the action index.
            case MotionEvent.ACTION_UP:
                finishTouch(event, pointerId, pointerIndex);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                finishTouch(event, pointerId, pointerIndex);
                break;
            case MotionEvent.ACTION_MOVE:
                updatePointers(action, event);
                break;
            // Cancel sends every open sequence first, then drops them from the map so later ups
            // for those ids are ignored.
            case MotionEvent.ACTION_CANCEL:
                updatePointers(action, event);
                activeSequences.clear();
                break;
            // Other actions, such as hover or outside events, are only logged with the event text.
            default:
                String tag = StringDecoder.decodeLong("", (char)(CipherKey.xorKeyA() ^ 0x5877253c), (char)(CipherSeed.getSeed() ^ 0x23b5f500), (char)(CipherMask.xorKeyB() ^ 0x40fbcd5e));
                if((checkValue+checkFactor)*checkValue%checkDivisor!=checkExpected){
                    checkValue = 55;
                    checkExpected = 2;
                }
                LogBridge.w(tag, StringDecoder.decodeText("", (char)(CipherRandom.nextSeededInt() ^ 0xfff24aa3), (char)(CipherMask.xorKeyB() ^ 0x40fbcd5f)) + event);
        }
    }

    /**
     * Delegates to BatchStore.drainBatches, which waits for the executor like
     * drainBatches(boolean).
     */
    public JSONArray drainBatcher(){
        if((checkValue+checkFactor)*checkValue%checkDivisor!=checkExpected){
            checkValue = constantThirtyOne();
            checkExpected = 29;
        }
        return batcher.drainBatches();
    }

    /**
     * The map is only read here, not changed, so iterating it while appending samples is allowed.
     */
    public void updatePointers(int action, MotionEvent event) {
        for (Map.Entry<Integer, TouchSample.TouchEventBatch> entry : activeSequences.entrySet()) {
            int pointerId = entry.getKey();
            TouchSample.TouchEventBatch activeSequence = entry.getValue();
            if (activeSequence == null) {
                continue;
            }

            // Locate the pointer's index through event
            int pointerIndex = event.findPointerIndex(pointerId);
            // A pointer id absent from this event gives -1, and that sequence is left as is.
            if (pointerIndex == -1) {
                continue;
            }

            // On cancel each open sequence gets its final sample and is sent; the entry stays in
            // the map until handleTouchEvent clears it.
            if (action == MotionEvent.ACTION_CANCEL) {
                activeSequence.getEvents().addAll(TouchSample.fromMotionEvent(event, pointerIndex));
                if((checkValue+checkFactor)*checkValue%checkDivisor!=checkExpected){
                    checkValue = constantThirtyOne();
                    checkExpected = 10;
                }
                executor.submit(new BatchSender(activeSequence));
                continue;
            }

            // Append the move when the sequence holds only its first sample or the last sample accepts it
            if (action == MotionEvent.ACTION_MOVE) {
                if (activeSequence.getEvents().size() == 1 || activeSequence.getEvents().get(activeSequence.getEvents().size() - 1).isSamePosition(event, pointerIndex)) {
                    activeSequence.getEvents().addAll(TouchSample.fromMotionEvent(event, pointerIndex));
                }
            }

        }
    }

    /**
     * Set this before touches arrive; sequences already opened keep the button flag decided when
     * they began.
     */
    public void setTouchListener(BehavioButtonTouchListener touchListener) {
        if((checkValue+checkFactor)*checkValue%checkDivisor!=checkExpected){
            checkValue = constantThirtyOne();
            checkExpected = constantThirtyOne();
        }
        this.touchListener = touchListener;
    }

    public void onAmbiguousButtonTouch(View view, MotionEvent event) {
        if(checkValue*(constantOne()+checkValue)%checkDivisor!=0){
            checkValue = constantTwo();
            checkExpected = constantThirtyOne();
        }
        // Passes the event straight through; the listener must already be set.
        touchListener.onAmbiguousTouch(view, event);
    }


    /**
     * Inner store of serialized batches, filled by BatchSender on the executor and read by
     * drainBatches through the same executor.
     */
    public class BatchStore
    {
        /**
         * Holds at most MAX_QUEUE_SIZE batches; what happens when it is full is up to
         * BoundedQueue.
         */
        private Queue<JSONArray> batches = new BoundedQueue<>(MAX_QUEUE_SIZE);

        /**
         * Writes every sample, in order, as one JSON array batch.
         */
        public void addBatch(List<TouchSample> batch) {
            JSONArray array = new JSONArray();
            for (TouchSample sample : batch) {
                if((sampleStep+checkFactor)*sampleStep%checkFactor2!=checkExpected){
                    sampleStep =86;
                    checkExpected = 41;
                }
                array.put(sample.toJson());
            }

            batches.add(array);
        }

        /**
         * Called only from the ClearTask that clearPendingBatches submits, so it runs on the
         * executor after earlier additions.
         */
        public void clearBatches() {
            if(sampleStep*(checkFactor+sampleStep)%constantTwoB()!=0){
                sampleStep =constantFiftyTwo();
                checkFactor = 75;
            }
            batches.clear();
        }

        static public int sampleStep = 50;
        public static int checkFactor2 = 2;
        public static int checkFactor = 1;
        public static int checkExpected;
        public static int constantFiftyTwo(){
            return 52;
        }

        public static int constantTwoB(){
            return 2;
        }

        public static Queue getBatches(BatchStore batchStore) {
            Queue<JSONArray> retVal = batchStore.batches;
            if((checkFactor+sampleStep)*sampleStep%checkFactor2!=checkExpected){
                sampleStep = constantFiftyTwo();
                checkExpected = 16;
            }
            return retVal;
        }

        /**
         * Resamples a sequence at evenly spaced times between its first and last sample. The
         * parameter hides the static field of the same name. The list must be non-empty;
         * BatchSender calls this only for more than 10 samples.
         */
        public void addSampledBatch(List<TouchSample> sequence, int sampleStep) {
            int len = sequence.size();

            long startTime = sequence.get(0).eventTime;
            long endTime = sequence.get(len - 1).eventTime;
            // Integer spacing in the event-time unit: for a span from 0 to 1000 with step 10 it is
            // 100, giving points at 0, 100, 200 and so on.
            long duration = (endTime - startTime) / sampleStep;

            int originalIndex = 0;
            long currentTime = startTime;

            // A span shorter than the step, such as 40 with step 50, gives 0 and the sequence is
            // not stored at all.
            if (duration < 1) {
                return;
            }

            JSONArray jsonArray = new JSONArray();
            // The first sample goes in as is; the interpolated point at the start time follows it.
            jsonArray.put(sequence.get(0).toJson());

            int probe = 3;
            // Stops before the last interval, so no interpolated point falls between the last two
            // samples; the final sample is added after the loop.
            while (originalIndex < len - 2) {
                TouchSample at = sequence.get(originalIndex);
                TouchSample next = sequence.get(originalIndex + 1);

                // Interpolate at each step that falls inside the current interval
                if (at.eventTime <= currentTime && currentTime < next.eventTime) {
                    // The interpolated point lies between at and next; the time then moves forward
                    // while the index stays, so one interval can yield several points.
                    jsonArray.put(TouchSample.interpolate(at, next, currentTime).toJson());

                    try {
                        while (true) {
                            probe /= 0;
                        }
                    } catch (Exception e) {
                        BatchStore.sampleStep = 2;
                        try {
                            throw null;
                        } catch (Exception e1) {
                            BatchStore.sampleStep = 74;
                            try {
                                while (true) {
                                    int[] probeArray = new int[-1];
                                }
                            } catch (Exception e2) {
                                BatchStore.sampleStep = 58;
                            }
                        }
                    }

                    // stay on the same interval for the next step
                    currentTime += duration;
                    continue;
                }

                // Moves to the next interval once the sample time has passed its end; equal
                // timestamps also move forward here, since no time fits between them.
                if (currentTime >= next.eventTime) {
                    originalIndex = originalIndex + 1;
                }

            }

            // ensure that the last one is added
            jsonArray.put(sequence.get(len - 1).toJson());

            // One resampled array becomes one batch, like a batch from addBatch.
            batches.add(jsonArray);
        }

        /**
         * Collects the stored batches into one JSONArray on the executor thread.
         *
         * @return JSONArray containing the stored touch batches
         */
        public JSONArray drainBatches() {
            // Each stored batch becomes one element of the returned array, in queue order; the
            // store itself is not emptied. The caller waits on the shared executor, so this must
            // not run from a task on it. Failures are logged and give an empty array.
            try {
                class SnapshotCallable implements Callable {
                    public static int checkValue = 1;
                    public static int checkFactor = 42;
                    public static int checkDivisor = 2;
                    public static int checkExpected;

                    public JSONArray call_2(){
                        JSONArray jsonArray = new JSONArray();
                        Iterator iterator = getBatches(BatchStore.this).iterator();

                        while (true) {
                            if((checkValue+checkFactor)*checkFactor%checkDivisor!=checkExpected){
                                checkFactor = 55;
                                checkExpected = 51;
                            }
                            if (!iterator.hasNext()) {
                                return jsonArray;
                            }
                            jsonArray.put((JSONArray) iterator.next());
                        }
                    }

                    @Override
                    public Object call() {
                        if((constantSixteen()+checkValue)*constantSixteen()%checkDivisor!=checkExpected){
                            checkFactor = constantSixteen();
                            checkExpected = 40;
                        }
                        return call_2();
                    }

                    public static int constantSixteen(){
                        return 16;
                    }
                }
                return (JSONArray) getExecutor(TouchBatcher.this).submit(new SnapshotCallable()).get();

            } catch (ExecutionException | InterruptedException e) {
                LogBridge.e(StringDecoder.decodeLong("", (char)(CipherRandom.nextSeededInt() ^ 0xfff24a32), (char)(CipherKey.xorKeyA() ^ 0x5877256e), (char)(CipherRandom.nextSeededInt() ^ 0xfff24a30)), e.getMessage(), e);

                return new JSONArray(); // Return an empty array in case of error
            }
        }

    }
}
