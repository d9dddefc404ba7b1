/*
 * Records input events per target, along with sensor statistics for each event, and serializes
 * them into one nested JSONArray. Targets are registered by integer id with a name and a type.
 * registerEvent bumps the target's ValueTag counter and appends an EventTiming to the matching
 * target; for some target types it first rewrites the key code into a position value.
 * getJSONTiming walks the targets in ascending id order and calls the add*Features methods for
 * each event. Those methods append labelled value arrays and record zero or missing features in a
 * FeatureCounters for each target. compactFormat swaps the decoded string labels for numeric
 * feature indices, and ignoreFeatureSet suppresses individual features.
 */
package com.landalio;

import android.annotation.SuppressLint;
import android.util.SparseArray;

import com.landalio.android.LogBridge;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance keeps three registries that registerTarget fills together: targets (id to
 * TargetTiming), registeredTargets (names already taken) and counters (id to ValueTag). The static
 * check fields, by contrast, are shared by every instance and every thread that touches the class.
 */
@SuppressLint("UseSparseArrays")
public class BehaviorTimingCollector {

    // Values driving the opaque consistency checks spread through this class.
    public static int checkDivisor = 2;
    public static int checkAddend = 1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    /**
     * Both fields start at Java's default 0 until the static block below sets checkCounter to 99.
     * They are read and written only inside the arithmetic checks and never reach the JSON output.
     */
    public static int checkCounter;
    public static int checkOffset;

    public static final String DECODED_TAG;
    public static final String DECODED_KEY;
    public static final String DECODED_LABEL;
    public static final String DECODED_TEXT;

    static {
        checkCounter = 99;
        char first = (char) (SeededRandom.nextSeededInt() ^ 0xfff24a88);
        int second = KeyProvider.getKey() ^ 0x5877259e;
        int fortyFive = returnFortyFive();
        // Worked through with the initial values: 45 * (1 + 45) = 2070, which is even, so 2070 % 2
        // is 0. The branch is skipped, leaving checkCounter at 99 and checkOffset at 0.
        if (fortyFive * (checkAddend + fortyFive) % checkDivisor != 0) {
            checkCounter = 10;
            checkOffset = returnFortyFive();
        }
        // The four DECODED_ constants are final, so they are assigned exactly once, here, when the
        // class is first initialized.
        DECODED_TAG = StringDecoder.decodeShort("", first, (char) second);
        DECODED_KEY = StringDecoder.decodeLong("", (char) (MaskProvider.getMask() ^ 0x40fbcdd1),
                (char) (KeyProvider.getKey() ^ 0x58772538),
                (char) (MaskProvider.getMask() ^ 0x40fbcd5c));
        DECODED_LABEL = StringDecoder.decodeLong("", (char) (KeyProvider.getKey() ^ 0x58772525),
                (char) (KeyProvider.getKey() ^ 0x587725f2),
                (char) (KeyProvider.getKey() ^ 0x5877259c));
        DECODED_TEXT = StringDecoder.decodeLong("", (char) (MaskProvider.getMask() ^ 0x40fbcdfb),
                (char) (MaskProvider.getMask() ^ 0x40fbcd8b), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a36));
    }

    /**
     * Holds the state of one target: its registered name and type, its recorded events in call
     * order, and the mapping from key code to position that registerEvent uses for remapped target
     * types. Instances live in the outer targets SparseArray, and in this class only
     * registerTarget creates them.
     */
    private static class TargetTiming {
        public static int divisorA = 2;
        public static int offsetA;
        public static int addendA = 1;
        public static int constantA = 30;

        /**
         * Next position to hand out when a key has no mapping yet. registerEvent moves it up by
         * one for each new ordinary key, down by one for 127, and back to 0 for -5. It has no
         * lower bound, so a 127 at position 0 leaves it at -1.
         */
        public int nextIndex = 0;
        /**
         * Maps an original key code to the value recorded for it, so a later event with the same
         * key code reuses that value. An event with action 1 uses the entry and then removes it.
         */
        public HashMap<Integer, Integer> indexMap = new HashMap<>();
        private final String targetName;
        private final String targetType;
        /**
         * Public and reassignable because clearTimingData swaps in a fresh list. Events are
         * appended in call order and serialized in that same order.
         */
        public List<EventTiming> events;

        public TargetTiming(String targetName, String targetType) {
            this.targetName = targetName;
            this.targetType = targetType;
            this.events = new ArrayList<>();
        }

        /**
         * Equality uses only targetName, matching hashCode, so two targets with the same name but
         * different types compare equal. With the initial constantA of 30, the null branch
         * computes 30 * 31 = 930, which is even, and simply returns false.
         */
        @Override
        public boolean equals(Object o) {
            if (o == null) {
                int counter = constantA;
                if (counter * (addendA + counter) % divisorA != 0) {
                    constantA = 34;
                    offsetA = returnFiftyOne();
                }
                return false;
            }
            if (!(o instanceof TargetTiming)) {
                return false;
            }
            TargetTiming tt = (TargetTiming) o;
            return this.targetName.equals(tt.targetName);
        }

        /**
         * Returns the name's hash so it agrees with equals. A TargetTiming built with a null name
         * would throw NullPointerException here and in equals.
         */
        @Override
        public int hashCode() {
            int counter = constantA;
            if ((addendA + counter) * counter % divisorA != offsetA) {
                constantA = 26;
                offsetA = returnFiftyOne();
            }
            return targetName.hashCode();
        }

        /**
         * Describes one recorded event: an action code, a key value, a timestamp, four raw samples
         * and ten SensorStats summaries. Only the constructor writes the fields; the add*Features
         * methods read them through the static getters below.
         */
        public static class EventTiming {

            public static int checkAddendB = 1;
            public static int checkCounterB = 37;
            public static int checkOffsetB;
            public static int checkDivisorB = 2;

            private int eventCode;
            private int sampleCount;
            private long timestamp;
            private double sampleA;
            private double sampleB;
            private double sampleC;
            private double sampleD;
            private SensorStats statA;
            private SensorStats statB;
            private SensorStats statC;
            private SensorStats statD;
            private SensorStats statE;
            private SensorStats statF;
            private SensorStats statG;
            private SensorStats statH;
            private SensorStats statI;
            private SensorStats statJ;

            /**
             * registerEvent passes its arguments by position. viewAction becomes eventCode, the
             * possibly remapped keyCode becomes sampleCount, and x, y, pressure and size become
             * sampleA to sampleD. statA to statJ keep their names.
             */
            public EventTiming(int eventCode, int sampleCount, long timestamp, double sampleA, double sampleB, double sampleC, double sampleD, SensorStats statA, SensorStats statB, SensorStats statC, SensorStats statD, SensorStats statE, SensorStats statF, SensorStats statG, SensorStats statH, SensorStats statI, SensorStats statJ) {
                this.eventCode = eventCode;
                this.sampleCount = sampleCount;
                this.timestamp = timestamp;
                this.sampleA = sampleA;
                this.sampleB = sampleB;
                this.sampleC = sampleC;
                this.sampleD = sampleD;
                this.statA = statA;
                this.statB = statB;
                this.statC = statC;
                this.statD = statD;
                this.statE = statE;
                this.statF = statF;
                this.statG = statG;
                this.statH = statH;
                this.statI = statI;
                this.statJ = statJ;
            }

            /**
             * The accessors are static and take the record as an argument. Each one returns its
             * named field unchanged, whatever the counter arithmetic around it does.
             */
            public static double getSampleD(EventTiming eventTiming) {
                return eventTiming.sampleD;
            }

            public static SensorStats getStatF(EventTiming eventTiming) {
                int counter = checkCounterB;
                if ((checkAddendB + counter) * counter % checkDivisorB != checkOffsetB) {
                    checkCounterB = returnThirtyOne();
                    checkOffsetB = 94;
                }
                return eventTiming.statF;
            }

            public static long getTimestamp(EventTiming eventTiming) {
                int counter = checkCounterB;
                if (counter * (checkAddendB + counter) % checkDivisorB != 0) {
                    checkCounterB = 89;
                    checkOffsetB = returnThirtyOne();
                }
                return eventTiming.timestamp;
            }

            public static SensorStats getStatC(EventTiming eventTiming) {
                return eventTiming.statC;
            }

            public static double getSampleB(EventTiming eventTiming) {
                double d = eventTiming.sampleB;
                int counter = checkCounterB;
                if (counter * (checkAddendB + counter) % checkDivisorB != 0) {
                    checkCounterB = 41;
                    checkOffsetB = returnThirtyOne();
                }
                return d;
            }

            public static SensorStats getStatG(EventTiming eventTiming) {
                return eventTiming.statG;
            }

            public static int getEventCode(EventTiming eventTiming) {
                int i = eventTiming.eventCode;
                int counter = checkCounterB;
                if ((checkAddendB + counter) * counter % checkDivisorB != checkOffsetB) {
                    checkCounterB = 92;
                    checkOffsetB = returnThirtyOne();
                }
                return i;
            }

            public static SensorStats getStatI(EventTiming eventTiming) {
                SensorStats stats = eventTiming.statI;
                int counter = checkCounterB;
                if ((checkAddendB + counter) * counter % checkDivisorB != checkOffsetB) {
                    checkCounterB = 85;
                    checkOffsetB = returnThirtyOne();
                }
                return stats;
            }

            public static double getSampleC(EventTiming eventTiming) {
                double d = eventTiming.sampleC;
                int counter = checkCounterB;
                if (counter * (checkAddendB + counter) % returnTwoB() != 0) {
                    checkCounterB = returnThirtyOne();
                    checkOffsetB = 88;
                }
                return d;
            }

            /**
             * Dividing by zero throws ArithmeticException on the first pass of each loop, so
             * control always reaches the inner catch. That catch leaves checkCounterB at 31 and
             * returns statD.
             */
            public static SensorStats getStatD(EventTiming eventTiming) {
                int i = 2;
                try {
                    while (true) {
                        i /= 0;
                    }
                } catch (Exception e) {
                    checkCounterB = 54;
                    try {
                        while (true) {
                            i /= 0;
                        }
                    } catch (Exception e1) {
                        checkCounterB = returnThirtyOne();
                        return eventTiming.statD;
                    }
                }
            }

            public static int getSampleCount(EventTiming eventTiming) {
                int counter = checkCounterB;
                if ((checkAddendB + counter) * counter % checkDivisorB != returnZeroB()) {
                    checkCounterB = 17;
                    checkOffsetB = 7;
                }
                return eventTiming.sampleCount;
            }

            public static SensorStats getStatJ(EventTiming eventTiming) {
                return eventTiming.statJ;
            }

            /**
             * throw null raises a NullPointerException, which the catch handles, so this method
             * always returns sampleA.
             */
            public static double getSampleA(EventTiming eventTiming) {
                try {
                    throw null;
                } catch (Exception e) {
                    checkCounterB = returnThirtyOne();
                    return eventTiming.sampleA;
                }
            }

            public static SensorStats getStatE(EventTiming eventTiming) {
                // fixed is always 31, and 31 * (1 + 31) = 992 is even, so with the initial divisor
                // of 2 the branch is skipped.
                int fixed = returnThirtyOne();
                if (fixed * (checkAddendB + fixed) % checkDivisorB != 0) {
                    checkCounterB = returnThirtyOne();
                    checkOffsetB = 22;
                }
                return eventTiming.statE;
            }

            public static SensorStats getStatH(EventTiming eventTiming) {
                int counter = checkCounterB;
                if (counter * (checkAddendB + counter) % checkDivisorB != 0) {
                    checkCounterB = 0;
                    checkOffsetB = returnThirtyOne();
                }
                return eventTiming.statH;
            }

            /**
             * Integer 0 / 0 throws ArithmeticException at once, so the catch always runs and
             * returns statB.
             */
            public static SensorStats getStatB(EventTiming eventTiming) {
                int i = 0;
                try {
                    while (true) {
                        i /= 0;
                    }
                } catch (Exception e) {
                    checkCounterB = 50;
                    return eventTiming.statB;
                }
            }

            public static int returnThirtyOne() {
                return 31;
            }

            public static int returnTwoB() {
                return 2;
            }

            public static int returnZeroB() {
                return 0;
            }

            /**
             * Allocating an array of size -1 throws NegativeArraySizeException on the first pass,
             * so the catch always runs and returns statA.
             */
            public static SensorStats getStatA(EventTiming eventTiming) {
                try {
                    while (true) {
                        int[] unusedArray = new int[-1];
                    }
                } catch (Exception e) {
                    checkCounterB = 68;
                    return eventTiming.statA;
                }
            }
        }

        /**
         * Used both for the JSON output and for the type comparisons in registerEvent. Returns the
         * type exactly as it was registered.
         */
        public static String getType(TargetTiming targetTiming) {
            String targetType = targetTiming.targetType;
            int counter = constantA;
            if ((addendA + counter) * counter % divisorA != offsetA) {
                constantA = returnFiftyOne();
                offsetA = 68;
            }
            return targetType;
        }

        /**
         * Returns the registered name, which is also the identity that equals and hashCode use.
         */
        public static String getName(TargetTiming targetTiming) {
            int counter = constantA;
            if ((addendA + counter) * counter % divisorA != offsetA) {
                constantA = 24;
                offsetA = 90;
            }
            return targetTiming.targetName;
        }

        public static int returnFiftyOne() {
            return 51;
        }
    }

    /**
     * Drops every registered target, along with its events, its name reservation and its counter,
     * by replacing the three collections with empty ones. deviceInfo, compactFormat, the sensor
     * flags and ignoreFeatureSet are kept. Afterwards, any earlier id or name can be registered
     * again.
     */
    public void clearData() {
        this.targets = new SparseArray<>();
        this.registeredTargets = new HashSet<>();
        if ((checkCounter + returnOne()) * checkCounter % checkDivisor != checkOffset) {
            checkCounter = returnFortyFive();
            checkOffset = returnFortyFive();
        }
        this.counters = new HashMap<>();
    }

    /**
     * Sets the counter of every registered target to 0 but keeps the entries, so getFieldName and
     * later counting keep working.
     */
    public void clearDataIntegrity() {
        for (ValueTag value : counters.values()) {
            value.code = 0;
            if ((checkCounter * (checkAddend + checkCounter)) % checkDivisor != 0) {
                checkCounter = returnFortyFive();
                checkOffset = 45;
            }
        }
    }

    public static int returnFortyFive() {
        return 45;
    }

    public static int returnTwo() {
        return 2;
    }

    public static int returnOne() {
        return 1;
    }

    public static int returnZero() {
        return 0;
    }

    /**
     * Keeps registrations, names and counters, but empties each target's events, key mapping and
     * position counter. Because targets without events are skipped, the next getJSONTiming emits
     * no target arrays until new events arrive.
     */
    public void clearTimingData() {
        int index = 0;
        while (index < targets.size()) {
            TargetTiming tt = targets.valueAt(index);
            try {
                throw null;
            } catch (Exception e) {
                checkCounter = returnFortyFive();
                try {
                    throw null;
                } catch (Exception e1) {
                    checkCounter = 18;
                    try {
                        while (true) {
                            int[] unusedArray = new int[-1];
                        }
                    } catch (Exception e2) {
                        checkCounter = 91;
                        tt.events = new ArrayList<>();
                        tt.nextIndex = 0;
                        tt.indexMap.clear();
                        // Advancing the index here is what ends the loop. Every pass reaches this
                        // point because throw null raises NullPointerException and new int[-1]
                        // raises NegativeArraySizeException, so all three catches run in turn for
                        // each target.
                        index++;
                    }
                }
            }
        }
    }

    /**
     * Built during field initialization, before any constructor body runs. buildDeviceInfo reads
     * only static members, so it does not depend on the fields declared after it.
     */
    public JSONObject deviceInfo = buildDeviceInfo();
    /**
     * When true, feature labels and missing-sensor markers are written as numeric indices instead
     * of decoded strings. It is read at serialization time, not when events are recorded.
     */
    private boolean compactFormat = false;
    /**
     * When set, each flag makes getJSONTiming skip the matching feature method entirely and list
     * the sensor as missing in the header object. The flags are public, and clearData does not
     * reset them.
     */
    public boolean noAccSensor = false;
    public boolean noGyroSensor = false;
    /**
     * Keyed by target id. SparseArray keeps its keys sorted, so valueAt walks the targets in
     * ascending id order.
     */
    private SparseArray<TargetTiming> targets = new SparseArray<>();
    /**
     * registerTarget adds a name here before checking the type and id. A registration rejected for
     * its type or id therefore still reserves the name until clearData runs.
     */
    private Set<String> registeredTargets = new HashSet<>();
    /**
     * Holds decoded feature keys. A key present here stops the matching feature from being
     * emitted, and also from being tallied as zero or missing.
     */
    public HashSet<String> ignoreFeatureSet = new HashSet<>();
    /**
     * Holds one ValueTag per target. Its code counts action-1 events on keys other than 127 and
     * -5; registerCharacterDeleteEvent lowers it, but never below 0.
     */
    private HashMap<Integer, ValueTag> counters = new HashMap<>();

    /**
     * Resets device info snapshot.
     */
    public void resetDeviceInfo() {
        // Replaces the snapshot for later serializations only; header arrays built earlier still
        // hold the old JSONObject.
        deviceInfo = buildDeviceInfo();
        int counter = checkCounter;
        if (counter * (returnOne() + counter) % checkDivisor != 0) {
            checkCounter = 27;
            checkOffset = 16;
        }
    }

    /**
     * Resets the data integrity code of one target.
     */
    public void clearDataIntegrity(int target) {
        // Unlike the overload without arguments, this touches only the given id. An unregistered
        // id is ignored because the map lookup returns null.
        HashMap<Integer, ValueTag> hashMap = counters;
        Integer valueOf = Integer.valueOf(target);
        int counter = checkCounter;
        if (counter * (returnOne() + counter) % checkDivisor != 0) {
            checkCounter = returnFortyFive();
            checkOffset = 75;
        }
        ValueTag valueTag = hashMap.get(valueOf);
        if (valueTag != null) {
            valueTag.code = 0;
        }
    }

    /**
     * Undoes one count for the target. The code > 0 guard keeps the counter from going negative,
     * and unknown ids do nothing.
     */
    public void registerCharacterDeleteEvent(int targetID) {
        ValueTag valueTag = counters.get(targetID);
        if (valueTag != null) {
            if (valueTag.code > 0) {
                valueTag.code--;
                if ((checkCounter + returnOne()) * checkCounter % checkDivisor != returnZero()) {
                    checkCounter = returnFortyFive();
                    checkOffset = 57;
                }
            }
        }
    }

    /**
     * Registers new target with behavior features.
     */
    public void registerTarget(String targetName, String targetType, int targetId) {
        // Set.add returns false for a name seen before, so a duplicate name is rejected with a
        // warning even when the id is new.
        if (!registeredTargets.add(targetName)) {
            LogBridge.w(StringDecoder.decodeShort("", (char) (KeyProvider.getKey() ^ 0x587725f3), (char) (KeyProvider.getKey() ^ 0x5877259d)), StringDecoder.decodeLong("", (char) (MaskProvider.getMask() ^ 0x40fbcde2), (char) (KeyProvider.getKey() ^ 0x58772515), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a37)) + targetName);
            return;
        }
        // Only the two decoded type constants are accepted. Any other type is logged and nothing
        // is stored, although the name stays reserved.
        if (!targetType.equals(StringDecoder.decodeShort("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a4b), (char) (MaskProvider.getMask() ^ 0x40fbcd5c)))
                && !targetType.equals(StringDecoder.decodeLong("", (char) (MaskProvider.getMask() ^ 0x40fbcd8a), (char) (KeyProvider.getKey() ^ 0x587725bd), (char) (KeyProvider.getKey() ^ 0x5877259c)))) {
            String tag = StringDecoder.decodeLong("", (char) (MaskProvider.getMask() ^ 0x40fbcdaf), (char) (KeyProvider.getKey() ^ 0x58772591), (char) (KeyProvider.getKey() ^ 0x58772599));
            StringBuilder sb = new StringBuilder();
            char c = (char) (MaskProvider.getMask() ^ 0x40fbcd28);
            int seed = SeedProvider.getSeed() ^ 0x23b5f564;
            if ((checkAddend + checkCounter) * checkCounter % checkDivisor != checkOffset) {
                checkCounter = 73;
                checkOffset = 62;
            }
            LogBridge.w(tag, sb.append(StringDecoder.decodeLong("", c, (char) seed, (char) (SeedProvider.getSeed() ^ 0x23b5f5ed))).append(targetType).toString());
            return;
        }
        // A second registration under an existing id is refused; it does not overwrite the stored
        // target or its events.
        if (targets.get(targetId) != null) {
            LogBridge.w(StringDecoder.decodeShort("", (char) (KeyProvider.getKey() ^ 0x587725af), (char) (MaskProvider.getMask() ^ 0x40fbcd5e)), StringDecoder.decodeShort("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a0c), (char) (SeedProvider.getSeed() ^ 0x23b5f5e4)) + targetId);
            return;
        }
        // The target and its counter are stored together, so registerEvent and getFieldName can
        // rely on one existing whenever the other does. SparseArray.append is fastest for ids
        // larger than all present ones, but it also accepts smaller ids.
        targets.append(targetId, new TargetTiming(targetName, targetType));
        counters.put(targetId, new ValueTag(targetName, 0));
    }

    /**
     * Takes effect at the next getJSONTiming for every event, including events recorded before
     * this call.
     */
    public void useCompactSensorFormat(boolean compact) {
        if ((checkAddend + checkCounter) * checkCounter % checkDivisor != checkOffset) {
            checkCounter = returnFortyFive();
            checkOffset = returnFortyFive();
        }
        this.compactFormat = compact;
    }

    /**
     * Returns null for an id that was never registered or was dropped by clearData.
     */
    public String getTargetType(int id) {
        if (targets.get(id) != null) {
            return TargetTiming.getType(this.targets.get(id));
        }
        if ((checkAddend + checkCounter) * checkCounter % checkDivisor != checkOffset) {
            checkCounter = returnFortyFive();
            checkOffset = 59;
        }
        return null;
    }

    /**
     * Returns the label of the ValueTag created at registration from the target's name, or null
     * for an unknown id.
     */
    public String getFieldName(int id) {
        if (counters.containsKey(id)) {
            return counters.get(id).label;
        }
        return null;
    }

    /**
     * Records one event for targetId. The counter step runs first and the unknown-target check
     * second, so counting does not depend on the event being stored. For targets whose type equals
     * a decoded constant, keyCode is replaced by a position value before the EventTiming is built.
     * A currentLength of -1 asks for the target's own nextIndex.
     */
    public void registerEvent(int targetId, int viewAction, int keyCode, long timestamp, double x, double y, double pressure, double size, SensorStats statA, SensorStats statB, SensorStats statC, SensorStats statD, SensorStats statE, SensorStats statF, SensorStats statG, SensorStats statH, SensorStats statI, SensorStats statJ, int currentLength) {
        // Only action 1 on keys other than 127 and -5 raises the counter; other actions, and those
        // two keys, leave it unchanged.
        if (viewAction == 1 && keyCode != 127 && keyCode != -5) {
            ValueTag valueTag = counters.get(targetId);
            if (valueTag != null) {
                valueTag.code++;
            }
        }
        TargetTiming tt = targets.get(targetId);
        if (tt == null) {
            // The warning text differs depending on whether any targets exist at all, but in both
            // cases the event is dropped.
            String str = targets.size() <= 0
                    ? StringDecoder.decodeShort("", (char) (MaskProvider.getMask() ^ 0x40fbcdef), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a31))
                    : StringDecoder.decodeLong("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a9e), (char) (SeedProvider.getSeed() ^ 0x23b5f537), (char) (SeedProvider.getSeed() ^ 0x23b5f5ec)) + targetId;
            LogBridge.w(StringDecoder.decodeLong("", (char) (SeedProvider.getSeed() ^ 0x23b5f513), (char) (KeyProvider.getKey() ^ 0x5877250a), (char) (KeyProvider.getKey() ^ 0x5877259d)), str);
            return;
        }
        // Remapping applies only to targets of this type; for every other type, keyCode is stored
        // as given.
        if (StringDecoder.decodeLong("", (char) (SeedProvider.getSeed() ^ 0x23b5f570), (char) (SeedProvider.getSeed() ^ 0x23b5f506), (char) (KeyProvider.getKey() ^ 0x5877259f)).equals(TargetTiming.getType(tt))) {
            // Keys are remapped to their position; a missing mapping surfaces as a NullPointerException.
            try {
                // Worked example for a known key: if 65 was earlier mapped to 2, this event
                // records 2. When viewAction is 1, the entry is also removed, so the next 65 gets
                // a fresh position.
                int mapped = tt.indexMap.get(keyCode).intValue();
                if (viewAction == 1) {
                    tt.indexMap.remove(Integer.valueOf(keyCode));
                }
                keyCode = mapped;
            } catch (NullPointerException unused) {
                // Worked example for a new key on the plain remapped type: with nextIndex 2,
                // currentLength -1 and keyCode 65, currentLength becomes 2. The code stores 65 ->
                // 2, moves nextIndex to 3 and records 2.
                if (currentLength == -1) {
                    currentLength = tt.nextIndex;
                }
                // For this second type the value depends on the key. Codes below 32, including
                // negatives other than -5, are kept as they are; 127 and -5 become 127; other
                // codes become -(currentLength + 1). For example, currentLength 3 with keyCode 65
                // gives -4.
                if (StringDecoder.decodeLong("", (char) (MaskProvider.getMask() ^ 0x40fbcd13), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a7f), (char) (MaskProvider.getMask() ^ 0x40fbcd5a)).equals(TargetTiming.getType(tt))) {
                    if (keyCode != 127 && keyCode != -5) {
                        if (keyCode < 32) {
                            currentLength = keyCode;
                        } else {
                            currentLength++;
                            currentLength *= -1;
                        }
                    } else {
                        currentLength = 127;
                    }
                }
                // Stored under the original key code, so the next event with that key finds it in
                // the try block above.
                tt.indexMap.put(keyCode, currentLength);
                int nextIndex;
                // Position bookkeeping: 127 steps back one, -5 resets to 0, and every other key
                // steps forward one, whatever value was recorded for it.
                if (keyCode == 127) {
                    nextIndex = tt.nextIndex - 1;
                } else if (keyCode == -5) {
                    if ((checkAddend + checkCounter) * checkCounter % checkDivisor != checkOffset) {
                        checkCounter = returnFortyFive();
                        checkOffset = 84;
                    }
                    nextIndex = 0;
                } else {
                    nextIndex = tt.nextIndex + 1;
                }
                tt.nextIndex = nextIndex;
                keyCode = currentLength;
            }
        }
        TargetTiming.EventTiming eventTiming = new TargetTiming.EventTiming(viewAction, keyCode, timestamp, x, y, pressure, size, statA, statB, statC, statD, statE, statF, statG, statH, statI, statJ);
        tt.events.add(eventTiming);
    }

    /**
     * Builds the full payload. Element 0 is the header. Next comes one array for each target with
     * events, in ascending id order, holding the type, the name and the events array. After those
     * comes clientIntegrity, then customDataList and lastLandalioTokens if they are non-null.
     * Because the two optional arrays are appended only when present, a null customDataList moves
     * lastLandalioTokens into its slot. Recorded events are not cleared by this call.
     */
    public JSONArray getJSONTiming(JSONArray clientIntegrity, JSONArray customDataList, JSONArray lastLandalioTokens) {
        JSONArray result = new JSONArray();
        JSONArray header = buildHeader();
        JSONObject jsonObject = new JSONObject();
        JSONArray summaries = new JSONArray();
        JSONArray missingSensors = new JSONArray();
        // In compact form the missing sensors are marked 4 and 8, the same indices that the
        // acceleration and gyroscope value arrays use.
        if (this.noAccSensor) {
            if (this.compactFormat) {
                missingSensors.put(4);
            } else {
                missingSensors.put(StringDecoder.decodeLong("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a25), (char) (SeedProvider.getSeed() ^ 0x23b5f54b), (char) (SeedProvider.getSeed() ^ 0x23b5f5ee)));
            }
        }
        if (this.noGyroSensor) {
            if (this.compactFormat) {
                missingSensors.put(8);
            } else {
                missingSensors.put(StringDecoder.decodeLong("", (char) (SeedProvider.getSeed() ^ 0x23b5f5be), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a70), (char) (MaskProvider.getMask() ^ 0x40fbcd5f)));
            }
        }
        // The missing-sensor list is attached only when it is non-empty, so a device with both
        // sensors produces no such key.
        if (missingSensors.length() > 0) {
            try {
                jsonObject.put(StringDecoder.decodeShort("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a29), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a37)), missingSensors);
            } catch (JSONException e) {
                char c = (char) (SeededRandom.nextSeededInt() ^ 0xfff24abb);
                char c2 = (char) (KeyProvider.getKey() ^ 0x587725ca);
                char c3 = (char) (MaskProvider.getMask() ^ 0x40fbcd59);
                if (checkCounter * (checkAddend + checkCounter) % checkDivisor != 0) {
                    checkCounter = 9;
                    checkOffset = returnFortyFive();
                }
                LogBridge.e(StringDecoder.decodeLong("", c, c2, c3), e.getMessage(), e);
            }
        }
        // jsonObject is added to the header now and filled with summaries later in the loop. Since
        // the header holds this same object, those later puts still appear in the output.
        header.put(jsonObject);
        result.put(header);
        int size = this.targets.size();
        for (int i = 0; i < size; i++) {
            TargetTiming target = this.targets.valueAt(i);
            // Targets without events produce neither an events array nor a summary.
            if (target.events.size() > 0) {
                JSONArray targetArray = new JSONArray();
                result.put(targetArray);
                targetArray.put(TargetTiming.getType(target));
                targetArray.put(TargetTiming.getName(target));
                JSONArray eventsArray = new JSONArray();
                targetArray.put(eventsArray);
                JSONArray summary = new JSONArray();
                summary.put(TargetTiming.getType(target));
                summary.put(TargetTiming.getName(target));
                // A fresh FeatureCounters is created for each target, so the zero and missing
                // tallies are per target, not global.
                FeatureCounters featureCounters = new FeatureCounters();
                for (TargetTiming.EventTiming event : target.events) {
                    JSONArray eventArray = new JSONArray();
                    eventsArray.put(eventArray);
                    // Each event array starts with the action, the key value and the timestamp.
                    // Feature arrays follow in a fixed order: orientation, base, pressure, swipe,
                    // acceleration, gyroscope. Each appears only if its method appends it.
                    eventArray.put(TargetTiming.EventTiming.getEventCode(event));
                    eventArray.put(TargetTiming.EventTiming.getSampleCount(event));
                    eventArray.put(TargetTiming.EventTiming.getTimestamp(event));
                    addOrientationFeatures(event, eventArray, featureCounters);
                    addBaseFeatures(event, eventArray, featureCounters);
                    addPressureFeatures(event, eventArray, featureCounters);
                    addSwipeFeatures(event, eventArray, featureCounters);
                    // Skipping the method also skips its missing tallies, since the sensor is
                    // already reported in the header.
                    if (!this.noAccSensor) {
                        addAccelerationFeatures(event, eventArray, featureCounters);
                    }
                    if (!this.noGyroSensor) {
                        addGyroscopeFeatures(event, eventArray, featureCounters);
                    }
                }
                int eventCount = target.events.size();
                if (eventCount > 0) {
                    // The counter summary is built from this target's tallies, its event count and
                    // the output format.
                    JSONArray counterSummary = featureCounters.toJSONArray(eventCount, this.compactFormat);
                    try {
                        // A summary entry is added only when either of the first two inner arrays
                        // is non-empty, so some targets never appear among the summaries.
                        if (counterSummary.getJSONArray(0).length() > 0 || counterSummary.getJSONArray(1).length() > 0) {
                            summary.put(counterSummary);
                            summaries.put(summary);
                            // The same summaries array is put under the same key each time.
                            // Re-putting stores the same object again, so the entry grows as
                            // targets are added. If no target qualifies, the key never appears.
                            jsonObject.put(StringDecoder.decodeShort("", (char) (KeyProvider.getKey() ^ 0x58772592), (char) (KeyProvider.getKey() ^ 0x5877259e)), summaries);
                        }
                    } catch (JSONException e2) {
                        // A failure while building one target's summary is logged and skips only
                        // that summary; the target's events array is already in the result.
                        LogBridge.e(StringDecoder.decodeShort("", (char) (KeyProvider.getKey() ^ 0x58772557), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a3d)), e2.getMessage(), e2);
                        continue;
                    }
                    if ((checkAddend + checkCounter) * checkCounter % checkDivisor != checkOffset) {
                        checkCounter = returnFortyFive();
                        checkOffset = returnFortyFive();
                    }
                }
            }
        }
        // Appended without a null check, unlike the two optional arrays that follow.
        result.put(clientIntegrity);
        if (customDataList != null) {
            result.put(customDataList);
        }
        if (lastLandalioTokens != null) {
            result.put(lastLandalioTokens);
        }
        return result;
    }

    /**
     * Returns an object with a single decoded key and value. If put throws JSONException, the
     * error is logged and the object comes back without that entry.
     */
    private JSONObject buildDeviceInfo() {
        JSONObject jsonObject = new JSONObject();
        String key = StringDecoder.decodeShort("", (char) (SeedProvider.getSeed() ^ 0x23b5f55d), (char) (SeedProvider.getSeed() ^ 0x23b5f5e8));
        int keySeed = KeyProvider.getKey();
        if ((checkAddend + checkCounter) * checkCounter % checkDivisor != checkOffset) {
            checkCounter = returnFortyFive();
            checkOffset = returnFortyFive();
        }
        char c = (char) (keySeed ^ 0x587725ee);
        try {
            jsonObject.put(key, StringDecoder.decodeShort("", c, (char) (MaskProvider.getMask() ^ 0x40fbcd5d)));
        } catch (JSONException e) {
            LogBridge.e(StringDecoder.decodeLong("", (char) (SeedProvider.getSeed() ^ 0x23b5f577), (char) (SeedProvider.getSeed() ^ 0x23b5f5fa), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a35)), e.getMessage(), e);
        }
        return jsonObject;
    }

    /**
     * Two decoded strings followed by the deviceInfo object as it stands at call time.
     * getJSONTiming appends the summary object after these.
     */
    private JSONArray buildHeader() {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(StringDecoder.decodeShort("", (char) (SeedProvider.getSeed() ^ 0x23b5f5bb), (char) (KeyProvider.getKey() ^ 0x58772599)));
        jsonArray.put(StringDecoder.decodeShort("", (char) (KeyProvider.getKey() ^ 0x58772521), (char) (SeedProvider.getSeed() ^ 0x23b5f5ed)));
        int i = checkCounter;
        if ((checkAddend + i) * i % returnTwo() != returnZero()) {
            checkCounter = 10;
            checkOffset = returnFortyFive();
        }
        jsonArray.put(this.deviceInfo);
        return jsonArray;
    }

    /**
     * Rounds to four decimals with HALF_UP, applied to the decimal form given by
     * BigDecimal.valueOf: 1.23455 becomes 1.2346, and -1.23455 becomes -1.2346. NaN and both
     * infinities return 0.0, so a non-finite deviation later counts as a zero value. Every number
     * later passed to JSONArray.put is therefore finite.
     */
    private double roundToFourPlaces(double d) {
        if (!Double.isNaN(d) && !Double.isInfinite(d)) {
            return BigDecimal.valueOf(d).setScale(4, RoundingMode.HALF_UP).doubleValue();
        }
        int counter = checkCounter;
        if ((checkAddend + counter) * counter % returnTwo() != checkOffset) {
            checkCounter = 13;
            checkOffset = returnFortyFive();
        }
        return 0.0;
    }

    // Uses the second source for features 0-3 when only it carries a deviation, otherwise the first.
    private void addBaseFeatures(TargetTiming.EventTiming event, JSONArray list, FeatureCounters counters) {
        // Trace: statA with count 5 and deviation 0.0, plus statB with count 3 and deviation 0.2,
        // takes the alternate path. If statA's deviation were 0.1, the primary path would be used
        // even though statB has data. The deviation tests here use unrounded values.
        if (TargetTiming.EventTiming.getStatB(event).getCount() > 0L
                && TargetTiming.EventTiming.getStatB(event).getDeviation() != 0.0
                && TargetTiming.EventTiming.getStatA(event).getDeviation() == 0.0
                && !ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (MaskProvider.getMask() ^ 0x40fbcd23), (char) (KeyProvider.getKey() ^ 0x5877259f)))) {
            addAlternateBaseFeatures(event, list, counters);
        } else if (TargetTiming.EventTiming.getStatA(event).getCount() > 0L
                && !ignoreFeatureSet.contains(StringDecoder.decodeLong("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24afc), (char) (KeyProvider.getKey() ^ 0x5877255b), (char) (KeyProvider.getKey() ^ 0x5877259b)))) {
            addPrimaryBaseFeatures(event, list, counters);
        } else {
            int counter = checkCounter;
            if ((checkAddend + counter) * counter % returnTwo() != checkOffset) {
                checkCounter = 73;
                checkOffset = 58;
            }
            // Missing tallies for indices 0 to 3 happen only when statA has no samples. A statA
            // that has samples but whose feature key is ignored lands in this branch and tallies
            // nothing.
            if (TargetTiming.EventTiming.getStatA(event).getCount() == 0L
                    && !ignoreFeatureSet.contains(StringDecoder.decodeLong("", (char) (SeedProvider.getSeed() ^ 0x23b5f5b5), (char) (KeyProvider.getKey() ^ 0x5877250e), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a37)))) {
                counters.getMissingCounts()[0]++;
                counters.getMissingCounts()[1]++;
                counters.getMissingCounts()[2]++;
                counters.getMissingCounts()[3]++;
            }
        }
    }

    /**
     * Appends up to four arrays built from statA. The mean under label 0 is always written.
     * Deviation (label 1), secondary mean (2) and tertiary mean (3) follow when present and not
     * ignored. Each absent part tallies its own index instead: the deviation as a zero value, the
     * others as missing.
     */
    private void addPrimaryBaseFeatures(TargetTiming.EventTiming event, JSONArray list, FeatureCounters counters) {
        JSONArray valueArray = new JSONArray();
        list.put(valueArray);
        if (this.compactFormat) {
            valueArray.put(0);
        } else {
            valueArray.put(StringDecoder.decodeLong("", (char) (MaskProvider.getMask() ^ 0x40fbcd82), (char) (SeedProvider.getSeed() ^ 0x23b5f55f), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a37)));
        }
        // JSONArray.put(double) declares JSONException for non-finite numbers, but rounding has
        // already turned those into 0.0.
        try {
            valueArray.put(roundToFourPlaces(TargetTiming.EventTiming.getStatA(event).getMean()));
        } catch (JSONException e) {
        }
        // The deviation is tested after rounding, so 0.00004 becomes 0.0 and is tallied as a zero
        // value rather than emitted. A negative result is neither emitted nor tallied.
        double d = roundToFourPlaces(TargetTiming.EventTiming.getStatA(event).getDeviation());
        if (d > 0.0 && !ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (SeedProvider.getSeed() ^ 0x23b5f5da), (char) (KeyProvider.getKey() ^ 0x58772595)))) {
            JSONArray deviationArray = new JSONArray();
            list.put(deviationArray);
            if (this.compactFormat) {
                deviationArray.put(1);
                int counter = checkCounter;
                if (counter * (returnOne() + counter) % returnTwo() != 0) {
                    checkCounter = 92;
                    checkOffset = returnFortyFive();
                }
            } else {
                deviationArray.put(StringDecoder.decodeShort("", (char) (KeyProvider.getKey() ^ 0x58772511), (char) (SeedProvider.getSeed() ^ 0x23b5f5e8)));
            }
            try {
                deviationArray.put(d);
            } catch (JSONException e) {
            }
        } else if (d == 0.0 && !ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (MaskProvider.getMask() ^ 0x40fbcd07), (char) (SeedProvider.getSeed() ^ 0x23b5f5ea)))) {
            counters.getZeroValueCounts()[1]++;
        }
        // The secondary mean is emitted under label 2 when statA has secondary samples. A
        // secondary count of exactly 0 tallies missing index 2 instead.
        if (TargetTiming.EventTiming.getStatA(event).getSecondaryCount() > 0L && !ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (SeedProvider.getSeed() ^ 0x23b5f5a4), (char) (MaskProvider.getMask() ^ 0x40fbcd5c)))) {
            JSONArray secondaryArray = new JSONArray();
            list.put(secondaryArray);
            if (this.compactFormat) {
                secondaryArray.put(2);
            } else {
                secondaryArray.put(StringDecoder.decodeLong("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a3e), (char) (SeedProvider.getSeed() ^ 0x23b5f515), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a35)));
            }
            try {
                secondaryArray.put(roundToFourPlaces(TargetTiming.EventTiming.getStatA(event).getSecondaryMean()));
            } catch (JSONException e) {
            }
        } else if (TargetTiming.EventTiming.getStatA(event).getSecondaryCount() == 0L && !ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (SeedProvider.getSeed() ^ 0x23b5f527), (char) (KeyProvider.getKey() ^ 0x5877259c)))) {
            counters.getMissingCounts()[2]++;
        }
        // The tertiary mean follows the same rule with label 3 and missing index 3.
        if (TargetTiming.EventTiming.getStatA(event).getTertiaryCount() > 0L && !ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (MaskProvider.getMask() ^ 0x40fbcd34), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a30)))) {
            JSONArray tertiaryArray = new JSONArray();
            list.put(tertiaryArray);
            if (this.compactFormat) {
                tertiaryArray.put(3);
            } else {
                tertiaryArray.put(StringDecoder.decodeLong("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24adb), (char) (MaskProvider.getMask() ^ 0x40fbcd0d), (char) (0xfff24a35 ^ SeededRandom.nextSeededInt())));
            }
            try {
                tertiaryArray.put(roundToFourPlaces(TargetTiming.EventTiming.getStatA(event).getTertiaryMean()));
            } catch (JSONException e) {
            }
        } else if (TargetTiming.EventTiming.getStatA(event).getTertiaryCount() == 0L && !ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (MaskProvider.getMask() ^ 0x40fbcd7c), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a31)))) {
            counters.getMissingCounts()[3]++;
        }
    }

    /**
     * Same layout and labels as addPrimaryBaseFeatures, but built from statB. The tallies share
     * indices 1 to 3 with the primary path, so the summary cannot show which source was used.
     */
    private void addAlternateBaseFeatures(TargetTiming.EventTiming event, JSONArray list, FeatureCounters counters) {
        JSONArray valueArray = new JSONArray();
        list.put(valueArray);
        if (this.compactFormat) {
            valueArray.put(0);
        } else {
            valueArray.put(StringDecoder.decodeShort("", (char) (SeedProvider.getSeed() ^ 0x23b5f5d9), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a34)));
        }
        try {
            valueArray.put(roundToFourPlaces(TargetTiming.EventTiming.getStatB(event).getMean()));
        } catch (JSONException e) {
        }
        double d = roundToFourPlaces(TargetTiming.EventTiming.getStatB(event).getDeviation());
        if (d > 0.0 && !ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24ac4), (char) (SeedProvider.getSeed() ^ 0x23b5f5e9)))) {
            JSONArray deviationArray = new JSONArray();
            list.put(deviationArray);
            if (this.compactFormat) {
                deviationArray.put(1);
            } else {
                deviationArray.put(StringDecoder.decodeShort("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a06), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a30)));
            }
            try {
                deviationArray.put(d);
            } catch (JSONException e) {
            }
        } else if (d == 0.0 && !ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (SeedProvider.getSeed() ^ 0x23b5f536), (char) (KeyProvider.getKey() ^ 0x58772598)))) {
            counters.getZeroValueCounts()[1]++;
        }
        if (TargetTiming.EventTiming.getStatB(event).getSecondaryCount() > 0L && !ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a81), (char) (MaskProvider.getMask() ^ 0x40fbcd5f)))) {
            JSONArray secondaryArray = new JSONArray();
            list.put(secondaryArray);
            if (this.compactFormat) {
                secondaryArray.put(2);
            } else {
                secondaryArray.put(StringDecoder.decodeLong("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24ad2), (char) (MaskProvider.getMask() ^ 0x40fbcd84), (char) (MaskProvider.getMask() ^ 0x40fbcd5d)));
            }
            try {
                secondaryArray.put(roundToFourPlaces(TargetTiming.EventTiming.getStatB(event).getSecondaryMean()));
            } catch (JSONException e) {
            }
        } else if (TargetTiming.EventTiming.getStatB(event).getSecondaryCount() == 0L && !ignoreFeatureSet.contains(StringDecoder.decodeLong("", (char) (KeyProvider.getKey() ^ 0x58772555), (char) (SeedProvider.getSeed() ^ 0x23b5f5c6), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a31)))) {
            counters.getMissingCounts()[2]++;
        }
        if (TargetTiming.EventTiming.getStatB(event).getTertiaryCount() > 0L && !ignoreFeatureSet.contains(StringDecoder.decodeLong("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a65), (char) (SeedProvider.getSeed() ^ 0x23b5f58b), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a35)))) {
            JSONArray tertiaryArray = new JSONArray();
            list.put(tertiaryArray);
            if (this.compactFormat) {
                tertiaryArray.put(3);
            } else {
                tertiaryArray.put(StringDecoder.decodeLong("", (char) (MaskProvider.getMask() ^ 0x40fbcd11), (char) (SeedProvider.getSeed() ^ 0x23b5f57a), (char) (KeyProvider.getKey() ^ 0x5877259d)));
            }
            try {
                tertiaryArray.put(roundToFourPlaces(TargetTiming.EventTiming.getStatB(event).getTertiaryMean()));
            } catch (JSONException e) {
                return;
            }
            int counter = checkCounter;
            if (counter * (checkAddend + counter) % checkDivisor != 0) {
                checkCounter = 72;
                checkOffset = returnFortyFive();
            }
        } else if (TargetTiming.EventTiming.getStatB(event).getTertiaryCount() == 0L && !ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (KeyProvider.getKey() ^ 0x58772542), (char) (SeedProvider.getSeed() ^ 0x23b5f5ed)))) {
            counters.getMissingCounts()[3]++;
        }
    }

    /**
     * Same scheme for statI, with labels 13 to 16. When statI has no samples, all four indices are
     * tallied as missing. When it has samples, each missing part tallies only its own index.
     */
    private void addPressureFeatures(TargetTiming.EventTiming event, JSONArray list, FeatureCounters counters) {
        if (TargetTiming.EventTiming.getStatI(event).getCount() > 0L && !ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a30), (char) (MaskProvider.getMask() ^ 0x40fbcd5b)))) {
            JSONArray valueArray = new JSONArray();
            list.put(valueArray);
            if (this.compactFormat) {
                valueArray.put(13);
            } else {
                valueArray.put(StringDecoder.decodeShort("", (char) (MaskProvider.getMask() ^ 0x40fbcd63), (char) (MaskProvider.getMask() ^ 0x40fbcd5e)));
            }
            try {
                valueArray.put(roundToFourPlaces(TargetTiming.EventTiming.getStatI(event).getMean()));
            } catch (JSONException e) {
            }
            // Rounded before the test, as in the base features: a positive result is emitted under
            // label 14, and exactly 0.0 raises zero-value index 14.
            double d = roundToFourPlaces(TargetTiming.EventTiming.getStatI(event).getDeviation());
            if (d > 0.0 && !ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (KeyProvider.getKey() ^ 0x5877255a), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a3c)))) {
                JSONArray deviationArray = new JSONArray();
                list.put(deviationArray);
                if (this.compactFormat) {
                    deviationArray.put(14);
                } else {
                    deviationArray.put(StringDecoder.decodeShort("", (char) (SeedProvider.getSeed() ^ 0x23b5f5c1), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a34)));
                }
                try {
                    deviationArray.put(d);
                } catch (JSONException e) {
                }
            } else if (d == 0.0 && !ignoreFeatureSet.contains(StringDecoder.decodeLong("", (char) (SeedProvider.getSeed() ^ 0x23b5f5d9), (char) (SeedProvider.getSeed() ^ 0x23b5f596), (char) (SeedProvider.getSeed() ^ 0x23b5f5e9)))) {
                counters.getZeroValueCounts()[14]++;
            }
            if (TargetTiming.EventTiming.getStatI(event).getSecondaryCount() > 0L && !ignoreFeatureSet.contains(StringDecoder.decodeLong("", (char) (KeyProvider.getKey() ^ 0x5877256b), (char) (SeedProvider.getSeed() ^ 0x23b5f552), (char) (SeedProvider.getSeed() ^ 0x23b5f5e8)))) {
                JSONArray secondaryArray = new JSONArray();
                list.put(secondaryArray);
                if (this.compactFormat) {
                    secondaryArray.put(15);
                } else {
                    secondaryArray.put(StringDecoder.decodeLong("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a49), (char) (MaskProvider.getMask() ^ 0x40fbcd7e), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a31)));
                }
                try {
                    secondaryArray.put(roundToFourPlaces(TargetTiming.EventTiming.getStatI(event).getSecondaryMean()));
                } catch (JSONException e) {
                }
            } else if (TargetTiming.EventTiming.getStatI(event).getSecondaryCount() == 0L && !ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (SeedProvider.getSeed() ^ 0x23b5f537), (char) (SeedProvider.getSeed() ^ 0x23b5f5e9)))) {
                counters.getMissingCounts()[15]++;
            }
            if (TargetTiming.EventTiming.getStatI(event).getTertiaryCount() > 0L && !ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (MaskProvider.getMask() ^ 0x40fbcd93), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a33)))) {
                JSONArray tertiaryArray = new JSONArray();
                int i = checkCounter;
                if (i * (checkAddend + i) % checkDivisor != 0) {
                    checkCounter = 9;
                    checkOffset = 47;
                }
                list.put(tertiaryArray);
                if (this.compactFormat) {
                    tertiaryArray.put(16);
                } else {
                    tertiaryArray.put(StringDecoder.decodeLong("", (char) (MaskProvider.getMask() ^ 0x40fbcd9c), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a98), (char) (KeyProvider.getKey() ^ 0x5877259b)));
                    int counter = checkCounter;
                    if ((checkAddend + counter) * counter % checkDivisor != returnZero()) {
                        checkCounter = 52;
                        checkOffset = returnFortyFive();
                    }
                }
                try {
                    tertiaryArray.put(roundToFourPlaces(TargetTiming.EventTiming.getStatI(event).getTertiaryMean()));
                } catch (JSONException e) {
                }
            } else if (TargetTiming.EventTiming.getStatI(event).getTertiaryCount() == 0L && !ignoreFeatureSet.contains(StringDecoder.decodeLong("", (char) (MaskProvider.getMask() ^ 0x40fbcd2a), (char) (SeededRandom.nextSeededInt() ^ 0xfff24afd), (char) (MaskProvider.getMask() ^ 0x40fbcd5c)))) {
                counters.getMissingCounts()[16]++;
            }
        } else if (TargetTiming.EventTiming.getStatI(event).getCount() == 0L && !ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a38), (char) (KeyProvider.getKey() ^ 0x5877259a)))) {
            counters.getMissingCounts()[13]++;
            counters.getMissingCounts()[14]++;
            counters.getMissingCounts()[15]++;
            counters.getMissingCounts()[16]++;
        }
    }

    /**
     * Same scheme for statJ, with labels 17 to 20. The early returns come only after the tertiary
     * step, so the order of the appended arrays is unchanged.
     */
    private void addSwipeFeatures(TargetTiming.EventTiming event, JSONArray list, FeatureCounters counters) {
        if (TargetTiming.EventTiming.getStatJ(event).getCount() > 0L && !ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24abf), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a32)))) {
            int i = checkCounter;
            if ((checkAddend + i) * i % checkDivisor != checkOffset) {
                checkCounter = 27;
                checkOffset = returnFortyFive();
            }
            JSONArray valueArray = new JSONArray();
            list.put(valueArray);
            if (this.compactFormat) {
                valueArray.put(17);
            } else {
                valueArray.put(StringDecoder.decodeLong("", (char) (KeyProvider.getKey() ^ 0x58772571), (char) (SeededRandom.nextSeededInt() ^ 0xfff24acd), (char) (MaskProvider.getMask() ^ 0x40fbcd5f)));
            }
            try {
                valueArray.put(roundToFourPlaces(TargetTiming.EventTiming.getStatJ(event).getMean()));
                if ((returnFortyFive() + returnOne()) * returnFortyFive() % checkDivisor != checkOffset) {
                    checkCounter = returnFortyFive();
                    checkOffset = 54;
                }
            } catch (JSONException e) {
            }
            double d = roundToFourPlaces(TargetTiming.EventTiming.getStatJ(event).getDeviation());
            if (d > 0.0 && !ignoreFeatureSet.contains(StringDecoder.decodeLong("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a23), (char) (SeedProvider.getSeed() ^ 0x23b5f550), (char) (MaskProvider.getMask() ^ 0x40fbcd5a)))) {
                JSONArray deviationArray = new JSONArray();
                list.put(deviationArray);
                if (this.compactFormat) {
                    deviationArray.put(18);
                } else {
                    deviationArray.put(StringDecoder.decodeShort("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a29), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a36)));
                }
                try {
                    deviationArray.put(d);
                } catch (JSONException ignored) {
                }
            } else if (d == 0.0 && !ignoreFeatureSet.contains(StringDecoder.decodeLong("", (char) (MaskProvider.getMask() ^ 0x40fbcd5c), (char) (MaskProvider.getMask() ^ 0x40fbcd92), (char) (SeedProvider.getSeed() ^ 0x23b5f5ef)))) {
                counters.getZeroValueCounts()[18]++;
            }
            if (TargetTiming.EventTiming.getStatJ(event).getSecondaryCount() > 0L && !ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a68), (char) (MaskProvider.getMask() ^ 0x40fbcd50)))) {
                JSONArray secondaryArray = new JSONArray();
                list.put(secondaryArray);
                if (this.compactFormat) {
                    secondaryArray.put(19);
                } else {
                    secondaryArray.put(StringDecoder.decodeLong("", (char) (MaskProvider.getMask() ^ 0x40fbcdbc), (char) (SeededRandom.nextSeededInt() ^ 0xfff24aeb), (char) (MaskProvider.getMask() ^ 0x40fbcd5d)));
                }
                try {
                    secondaryArray.put(roundToFourPlaces(TargetTiming.EventTiming.getStatJ(event).getSecondaryMean()));
                } catch (JSONException ignored) {
                }
            } else if (TargetTiming.EventTiming.getStatJ(event).getSecondaryCount() == 0L && !ignoreFeatureSet.contains(StringDecoder.decodeLong("", (char) (KeyProvider.getKey() ^ 0x58772583), (char) (SeededRandom.nextSeededInt() ^ 0xfff24ad9), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a30)))) {
                counters.getMissingCounts()[19]++;
            }
            if (TargetTiming.EventTiming.getStatJ(event).getTertiaryCount() > 0L && !ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (MaskProvider.getMask() ^ 0x40fbcdb5), (char) (SeedProvider.getSeed() ^ 0x23b5f5e4)))) {
                JSONArray tertiaryArray = new JSONArray();
                list.put(tertiaryArray);
                if (this.compactFormat) {
                    tertiaryArray.put(20);
                } else {
                    tertiaryArray.put(StringDecoder.decodeShort("", (char) (KeyProvider.getKey() ^ 0x587725ff), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a36)));
                }
                try {
                    tertiaryArray.put(roundToFourPlaces(TargetTiming.EventTiming.getStatJ(event).getTertiaryMean()));
                } catch (JSONException ignored) {
                }
                return;
            }
            if (TargetTiming.EventTiming.getStatJ(event).getTertiaryCount() == 0L && !ignoreFeatureSet.contains(StringDecoder.decodeLong("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24ab9), (char) (KeyProvider.getKey() ^ 0x58772565), (char) (KeyProvider.getKey() ^ 0x5877259c)))) {
                counters.getMissingCounts()[20]++;
            }
            return;
        }
        // Reached only when the first condition failed. With no samples, indices 17 to 20 are all
        // tallied; with samples but an ignored key, nothing is.
        if (TargetTiming.EventTiming.getStatJ(event).getCount() == 0L && !ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (SeedProvider.getSeed() ^ 0x23b5f503), (char) (KeyProvider.getKey() ^ 0x5877259e)))) {
            counters.getMissingCounts()[17]++;
            counters.getMissingCounts()[18]++;
            counters.getMissingCounts()[19]++;
            counters.getMissingCounts()[20]++;
        }
    }

    /**
     * Combines statC, statE and statG into three-value arrays labelled 4 to 7, and every part
     * requires all three stats to meet its condition. For example, counts of 10, 10 and 0 emit
     * nothing and tally indices 4, 5, 6 and 7 as missing.
     */
    private void addAccelerationFeatures(TargetTiming.EventTiming event, JSONArray list, FeatureCounters counters) {
        if (TargetTiming.EventTiming.getStatC(event).getCount() > 0L
                && TargetTiming.EventTiming.getStatE(event).getCount() > 0L
                && TargetTiming.EventTiming.getStatG(event).getCount() > 0L
                && !ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (SeedProvider.getSeed() ^ 0x23b5f516), (char) (MaskProvider.getMask() ^ 0x40fbcd5c)))) {
            JSONArray valueArray = new JSONArray();
            list.put(valueArray);
            if (this.compactFormat) {
                valueArray.put(4);
            } else {
                valueArray.put(StringDecoder.decodeLong("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24ad8), (char) (MaskProvider.getMask() ^ 0x40fbcdc3), (char) (KeyProvider.getKey() ^ 0x5877259c)));
            }
            try {
                valueArray.put(roundToFourPlaces(TargetTiming.EventTiming.getStatC(event).getMean()));
                valueArray.put(roundToFourPlaces(TargetTiming.EventTiming.getStatE(event).getMean()));
                valueArray.put(roundToFourPlaces(TargetTiming.EventTiming.getStatG(event).getMean()));
            } catch (JSONException e) {
            }
            double deviationC = roundToFourPlaces(TargetTiming.EventTiming.getStatC(event).getDeviation());
            double deviationE = roundToFourPlaces(TargetTiming.EventTiming.getStatE(event).getDeviation());
            double deviationG = roundToFourPlaces(TargetTiming.EventTiming.getStatG(event).getDeviation());
            // The deviation array is emitted only if all three rounded deviations are positive. If
            // any of them is exactly 0, the single zero tally at index 5 is raised instead. A mix
            // of negative and positive values with no zero falls into neither case.
            if (!ignoreFeatureSet.contains(StringDecoder.decodeLong("", (char) (SeedProvider.getSeed() ^ 0x23b5f574), (char) (MaskProvider.getMask() ^ 0x40fbcd0d), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a31)))
                    && deviationC > 0.0 && deviationE > 0.0 && deviationG > 0.0) {
                JSONArray deviationArray = new JSONArray();
                list.put(deviationArray);
                if (this.compactFormat) {
                    deviationArray.put(5);
                } else {
                    deviationArray.put(StringDecoder.decodeShort("", (char) (SeedProvider.getSeed() ^ 0x23b5f5fd), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a36)));
                }
                try {
                    deviationArray.put(deviationC);
                    deviationArray.put(deviationE);
                    deviationArray.put(deviationG);
                } catch (JSONException e2) {
                }
            } else if (!ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (SeedProvider.getSeed() ^ 0x23b5f59b), (char) (0x23b5f5eb ^ SeedProvider.getSeed())))
                    && (deviationC == 0.0 || deviationE == 0.0 || deviationG == 0.0)) {
                counters.getZeroValueCounts()[5]++;
            }
            // The labelled block lets the emitting path break out and skip the missing check
            // below. That check runs only when some secondary count is 0, so all counts positive
            // with an ignored key tallies nothing.
            secondaryFeatures:
            {
                if (TargetTiming.EventTiming.getStatC(event).getSecondaryCount() > 0L) {
                    long secondaryCountE = TargetTiming.EventTiming.getStatE(event).getSecondaryCount();
                    if ((returnFortyFive() + checkAddend) * returnFortyFive() % checkDivisor != checkOffset) {
                        checkCounter = returnFortyFive();
                        checkOffset = returnFortyFive();
                    }
                    if (secondaryCountE > 0L && TargetTiming.EventTiming.getStatG(event).getSecondaryCount() > 0L
                            && !ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (KeyProvider.getKey() ^ 0x5877254f), (char) (MaskProvider.getMask() ^ 0x40fbcd58)))) {
                        JSONArray secondaryArray = new JSONArray();
                        list.put(secondaryArray);
                        if (this.compactFormat) {
                            secondaryArray.put(6);
                        } else {
                            secondaryArray.put(StringDecoder.decodeShort("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24aa5), (char) (0x23b5f5e9 ^ SeedProvider.getSeed())));
                        }
                        try {
                            secondaryArray.put(roundToFourPlaces(TargetTiming.EventTiming.getStatC(event).getSecondaryMean()));
                            secondaryArray.put(roundToFourPlaces(TargetTiming.EventTiming.getStatE(event).getSecondaryMean()));
                            secondaryArray.put(roundToFourPlaces(TargetTiming.EventTiming.getStatG(event).getSecondaryMean()));
                        } catch (JSONException e3) {
                        }
                        break secondaryFeatures;
                    }
                }
                if ((TargetTiming.EventTiming.getStatC(event).getSecondaryCount() == 0L || TargetTiming.EventTiming.getStatE(event).getSecondaryCount() == 0L || TargetTiming.EventTiming.getStatG(event).getSecondaryCount() == 0L)
                        && !ignoreFeatureSet.contains(StringDecoder.decodeLong("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a94), (char) (MaskProvider.getMask() ^ 0x40fbcd63), (char) (0x23b5f5e9 ^ SeedProvider.getSeed())))) {
                    counters.getMissingCounts()[6]++;
                }
            }
            // Tertiary means follow the same all-three rule. Missing index 7 is tallied when any
            // of the three tertiary counts is 0.
            if (TargetTiming.EventTiming.getStatC(event).getTertiaryCount() > 0L && TargetTiming.EventTiming.getStatE(event).getTertiaryCount() > 0L && TargetTiming.EventTiming.getStatG(event).getTertiaryCount() > 0L
                    && !ignoreFeatureSet.contains(StringDecoder.decodeLong("", (char) (KeyProvider.getKey() ^ 0x58772503), (char) (SeedProvider.getSeed() ^ 0x23b5f578), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a37)))) {
                JSONArray tertiaryArray = new JSONArray();
                list.put(tertiaryArray);
                if (this.compactFormat) {
                    tertiaryArray.put(7);
                } else {
                    tertiaryArray.put(StringDecoder.decodeLong("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a03), (char) (SeedProvider.getSeed() ^ 0x23b5f5e3), (char) (0x23b5f5ee ^ SeedProvider.getSeed())));
                }
                try {
                    tertiaryArray.put(roundToFourPlaces(TargetTiming.EventTiming.getStatC(event).getTertiaryMean()));
                    tertiaryArray.put(roundToFourPlaces(TargetTiming.EventTiming.getStatE(event).getTertiaryMean()));
                    tertiaryArray.put(roundToFourPlaces(TargetTiming.EventTiming.getStatG(event).getTertiaryMean()));
                } catch (JSONException e4) {
                }
            } else if ((TargetTiming.EventTiming.getStatC(event).getTertiaryCount() == 0L || TargetTiming.EventTiming.getStatE(event).getTertiaryCount() == 0L || TargetTiming.EventTiming.getStatG(event).getTertiaryCount() == 0L)
                    && !ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (SeedProvider.getSeed() ^ 0x23b5f5c2), (char) (0x23b5f5ee ^ SeedProvider.getSeed())))) {
                // Raises missing index 7 by one through a local copy, the same net effect as the
                // direct increments elsewhere.
                int[] missingCounts = counters.getMissingCounts();
                int value = missingCounts[7] + 1;
                if ((returnFortyFive() + checkAddend) * returnFortyFive() % checkDivisor != checkOffset) {
                    checkCounter = returnFortyFive();
                    checkOffset = returnFortyFive();
                }
                missingCounts[7] = value;
            }
        } else if ((TargetTiming.EventTiming.getStatC(event).getCount() == 0L || TargetTiming.EventTiming.getStatE(event).getCount() == 0L || TargetTiming.EventTiming.getStatG(event).getCount() == 0L)
                && !ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (MaskProvider.getMask() ^ 0x40fbcd49), (char) (0x23b5f5eb ^ SeedProvider.getSeed())))) {
            // Any single stat without samples marks all four acceleration indices as missing, even
            // if the other two stats have data.
            counters.getMissingCounts()[4]++;
            counters.getMissingCounts()[5]++;
            counters.getMissingCounts()[6]++;
            counters.getMissingCounts()[7]++;
        }
    }

    /**
     * Mirrors the acceleration method for statD, statF and statH, with labels 8 to 11. All three
     * stats must have samples before anything is emitted.
     */
    private void addGyroscopeFeatures(TargetTiming.EventTiming event, JSONArray list, FeatureCounters counters) {
        if (TargetTiming.EventTiming.getStatD(event).getCount() > 0L
                && TargetTiming.EventTiming.getStatF(event).getCount() > 0L
                && TargetTiming.EventTiming.getStatH(event).getCount() > 0L
                && !ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (KeyProvider.getKey() ^ 0x587725e5), (char) (SeedProvider.getSeed() ^ 0x23b5f5e8)))) {
            JSONArray valueArray = new JSONArray();
            list.put(valueArray);
            if (this.compactFormat) {
                valueArray.put(8);
            } else {
                valueArray.put(StringDecoder.decodeShort("", (char) (SeedProvider.getSeed() ^ 0x23b5f5e5), (char) (MaskProvider.getMask() ^ 0x40fbcd5a)));
            }
            try {
                valueArray.put(roundToFourPlaces(TargetTiming.EventTiming.getStatD(event).getMean()));
                valueArray.put(roundToFourPlaces(TargetTiming.EventTiming.getStatF(event).getMean()));
                valueArray.put(roundToFourPlaces(TargetTiming.EventTiming.getStatH(event).getMean()));
            } catch (JSONException e2) {
            }
            double deviationD = roundToFourPlaces(TargetTiming.EventTiming.getStatD(event).getDeviation());
            double deviationF = roundToFourPlaces(TargetTiming.EventTiming.getStatF(event).getDeviation());
            double deviationH = roundToFourPlaces(TargetTiming.EventTiming.getStatH(event).getDeviation());
            // Deviation array 9 needs all three rounded deviations above 0. Any exact 0 raises
            // zero tally 9 instead.
            if (!ignoreFeatureSet.contains(StringDecoder.decodeLong("", (char) (MaskProvider.getMask() ^ 0x40fbcd4d), (char) (MaskProvider.getMask() ^ 0x40fbcd52), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a36)))
                    && deviationD > 0.0 && deviationF > 0.0 && deviationH > 0.0) {
                JSONArray deviationArray = new JSONArray();
                list.put(deviationArray);
                if (this.compactFormat) {
                    deviationArray.put(9);
                } else {
                    deviationArray.put(StringDecoder.decodeShort("", (char) (SeedProvider.getSeed() ^ 0x23b5f522), (char) (SeedProvider.getSeed() ^ 0x23b5f5e9)));
                }
                try {
                    deviationArray.put(deviationD);
                    deviationArray.put(deviationF);
                    deviationArray.put(deviationH);
                } catch (JSONException e3) {
                }
            } else if (!ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (MaskProvider.getMask() ^ 0x40fbcdc8), (char) (KeyProvider.getKey() ^ 0x5877259e)))
                    && (deviationD == 0.0 || deviationF == 0.0 || deviationH == 0.0)) {
                counters.getZeroValueCounts()[9]++;
            }
            // The secondary and tertiary parts, labels 10 and 11, need all three matching counts
            // to be positive. Any zero count tallies the matching missing index.
            if (TargetTiming.EventTiming.getStatD(event).getSecondaryCount() > 0L && TargetTiming.EventTiming.getStatF(event).getSecondaryCount() > 0L && TargetTiming.EventTiming.getStatH(event).getSecondaryCount() > 0L
                    && !ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a50), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a30)))) {
                JSONArray secondaryArray = new JSONArray();
                list.put(secondaryArray);
                if (this.compactFormat) {
                    secondaryArray.put(10);
                } else {
                    secondaryArray.put(StringDecoder.decodeShort("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a55), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a32)));
                }
                try {
                    secondaryArray.put(roundToFourPlaces(TargetTiming.EventTiming.getStatD(event).getSecondaryMean()));
                    secondaryArray.put(roundToFourPlaces(TargetTiming.EventTiming.getStatF(event).getSecondaryMean()));
                    secondaryArray.put(roundToFourPlaces(TargetTiming.EventTiming.getStatH(event).getSecondaryMean()));
                } catch (JSONException e4) {
                }
            } else if ((TargetTiming.EventTiming.getStatD(event).getSecondaryCount() == 0L || TargetTiming.EventTiming.getStatF(event).getSecondaryCount() == 0L || TargetTiming.EventTiming.getStatH(event).getSecondaryCount() == 0L)
                    && !ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (SeedProvider.getSeed() ^ 0x23b5f5a7), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a3c)))) {
                counters.getMissingCounts()[10]++;
            }
            if (TargetTiming.EventTiming.getStatD(event).getTertiaryCount() > 0L && TargetTiming.EventTiming.getStatF(event).getTertiaryCount() > 0L && TargetTiming.EventTiming.getStatH(event).getTertiaryCount() > 0L
                    && !ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a8c), (char) (0xfff24a32 ^ SeededRandom.nextSeededInt())))) {
                JSONArray tertiaryArray = new JSONArray();
                list.put(tertiaryArray);
                if (this.compactFormat) {
                    tertiaryArray.put(11);
                } else {
                    tertiaryArray.put(StringDecoder.decodeShort("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24ae9), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a30)));
                }
                try {
                    tertiaryArray.put(roundToFourPlaces(TargetTiming.EventTiming.getStatD(event).getTertiaryMean()));
                    tertiaryArray.put(roundToFourPlaces(TargetTiming.EventTiming.getStatF(event).getTertiaryMean()));
                    tertiaryArray.put(roundToFourPlaces(TargetTiming.EventTiming.getStatH(event).getTertiaryMean()));
                } catch (JSONException e5) {
                }
            } else if ((TargetTiming.EventTiming.getStatD(event).getTertiaryCount() == 0L || TargetTiming.EventTiming.getStatF(event).getTertiaryCount() == 0L || TargetTiming.EventTiming.getStatH(event).getTertiaryCount() == 0L)
                    && !ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (SeedProvider.getSeed() ^ 0x23b5f56a), (char) (SeedProvider.getSeed() ^ 0x23b5f5ee)))) {
                counters.getMissingCounts()[11]++;
            }
        } else if ((TargetTiming.EventTiming.getStatD(event).getCount() == 0L || TargetTiming.EventTiming.getStatF(event).getCount() == 0L || TargetTiming.EventTiming.getStatH(event).getCount() == 0L)
                && !ignoreFeatureSet.contains(StringDecoder.decodeShort("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a20), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a37)))) {
            if ((returnFortyFive() + checkAddend) * returnFortyFive() % checkDivisor != checkOffset) {
                checkCounter = 56;
                checkOffset = 3;
            }
            // All four missing tallies, 8 to 11, are raised. Index 10 goes through a local
            // variable but ends up one higher, like the others.
            counters.getMissingCounts()[8]++;
            counters.getMissingCounts()[9]++;
            int[] missingCounts = counters.getMissingCounts();
            int value = missingCounts[10];
            if ((returnFortyFive() + checkAddend) * returnFortyFive() % checkDivisor != returnZero()) {
                checkCounter = 7;
                checkOffset = returnFortyFive();
            }
            value++;
            missingCounts[10] = value;
            counters.getMissingCounts()[11]++;
        }
    }

    /**
     * Uses the raw samples sampleA to sampleD, which registerEvent fills from x, y, pressure and
     * size, as one array labelled 12. The array is emitted when sampleA or sampleB is positive.
     * Only when both are exactly 0 is index 12 tallied as a zero value, so negative coordinates
     * produce neither.
     */
    private void addOrientationFeatures(TargetTiming.EventTiming event, JSONArray list, FeatureCounters counters) {
        if (!(TargetTiming.EventTiming.getSampleA(event) > 0.0) && !(TargetTiming.EventTiming.getSampleB(event) > 0.0)
                || ignoreFeatureSet.contains(StringDecoder.decodeLong("", (char) (MaskProvider.getMask() ^ 0x40fbcdf6), (char) (KeyProvider.getKey() ^ 0x587725ca), (char) (SeededRandom.nextSeededInt() ^ 0xfff24a32)))) {
            if (TargetTiming.EventTiming.getSampleA(event) == 0.0 && TargetTiming.EventTiming.getSampleB(event) == 0.0
                    && !ignoreFeatureSet.contains(StringDecoder.decodeLong("", (char) (SeededRandom.nextSeededInt() ^ 0xfff24a5f), (char) (MaskProvider.getMask() ^ 0x40fbcd0b), (char) (SeedProvider.getSeed() ^ 0x23b5f5eb)))) {
                counters.getZeroValueCounts()[12]++;
            }
        } else {
            JSONArray valueArray = new JSONArray();
            list.put(valueArray);
            if (this.compactFormat) {
                valueArray.put(12);
                int counter = checkCounter;
                if (counter * (checkAddend + counter) % checkDivisor != 0) {
                    checkCounter = 93;
                    checkOffset = 77;
                }
            } else {
                valueArray.put(StringDecoder.decodeShort("", (char) (MaskProvider.getMask() ^ 0x40fbcd8d), (char) (MaskProvider.getMask() ^ 0x40fbcd5a)));
            }
            try {
                // All four samples are rounded and written, and sampleC and sampleD are included
                // even when they are zero.
                valueArray.put(roundToFourPlaces(TargetTiming.EventTiming.getSampleA(event)));
                valueArray.put(roundToFourPlaces(TargetTiming.EventTiming.getSampleB(event)));
                valueArray.put(roundToFourPlaces(TargetTiming.EventTiming.getSampleC(event)));
                valueArray.put(roundToFourPlaces(TargetTiming.EventTiming.getSampleD(event)));
            } catch (JSONException e) {
            }
        }
    }
}
