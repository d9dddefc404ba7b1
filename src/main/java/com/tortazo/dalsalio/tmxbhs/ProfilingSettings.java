/*
 * Holds the settings for a profiling run as mutable public fields, fills them from a loosely typed
 * map, and checks them for completeness. loadFromMap reads each entry it recognizes under a key
 * that StringDecoder builds at run time from masked character codes. It converts each value by its
 * type and falls back to zero, false or null when a present value has the wrong type.
 * hasRequiredEntry then reports whether the fields needed to proceed are filled, so it means
 * something only after loadFromMap or direct field assignment. Static seed counters are tested and
 * may be overwritten by the static initializer and by both methods; they are shared by every
 * instance and nothing here synchronizes them.
 */
package com.tortazo.dalsalio.tmxbhs;

import android.app.Activity;

import com.tortazo.dalsalio.TMXProfilingConnectionsInterface;

import java.util.Map;
import java.util.Set;

/**
 * Every field is public and mutable, so callers may also set values directly instead of going
 * through loadFromMap.
 */
public final class ProfilingSettings {
    /**
     * Must be true for hasRequiredEntry to succeed; loadFromMap sets it true only from a Boolean
     * true value.
     */
    public boolean enabled = false;
    public boolean secondaryEnabled = false;
    public long timeoutMs = 0L;
    public int retryCount = 0;
    /**
     * These non-zero defaults (60, 500, 6, 65535) survive unless the input map carries the
     * matching key, in which case a non-Integer value replaces them with 0.
     */
    public int intervalSeconds = 60;
    public int batchSize = 500;
    public int threadCount = 6;
    public int maxPort = 65535;
    public int pingCount = 0;
    public int packetCount = 0;
    public int delayMs = 0;
    public int tcpPort = 0;
    public int ttl = 0;
    public int sleepMs = 0;
    public int bufferSize = 0;
    public int limit = 0;
    public int threshold = 0;
    /**
     * Checked with TextChecks.isPresent in hasRequiredEntry.
     */
    public String sessionId = null;
    /**
     * hasRequiredEntry needs this map to be non-empty and to contain one run-time-built key.
     */
    public Map<String, String> attributes = null;
    public Map<String, String> params = null;
    public Set<String> tags = null;
    public Set<String> hosts = null;
    public Activity hostActivity = null;
    /**
     * hasRequiredEntry needs this listener to be non-null.
     */
    public TMXProfilingConnectionsInterface connectionsListener = null;

    /**
     * Assigned once in the static initializer below, in declaration order, from decoded character
     * codes.
     */
    public static final String keyString01;
    public static final String keyString02;
    public static final String keyString03;
    public static final String keyString04;
    public static final String keyString05;
    public static final String keyString06;
    public static final String keyString07;
    public static final String keyString08;
    public static final String keyString09;
    public static final String keyString10;
    public static final String keyString11;
    public static final String keyString12;
    public static final String keyString13;
    public static final String keyString14;
    public static final String keyString15;
    /**
     * Static and shared across instances; the static block, hasRequiredEntry and loadFromMap may
     * reassign both seeds as a side effect.
     */
    public static int seedA = 27;
    public static int seedB;
    public static final String keyString16;
    public static final String keyString17;
    public static final String keyString18;
    public static final String keyString19;
    public static final String keyString20;
    public static final String keyString21;
    public static final String keyString22;
    public static final String keyString23;
    public static final String keyString24;
    public static final String keyString25;
    /**
     * Public and non-final, so the parity checks that read offset and modulus depend on nobody
     * changing them.
     */
    public static int offset = 1;
    public static int modulus = 2;

    static {
        // Each constant is built from two or three chars, each the low 16 bits of a MaskAlpha,
        // MaskBeta, MaskGamma or MaskDelta value XOR-ed with a fixed number. The resulting text
        // therefore depends on those mask methods at class-load time.
        keyString01 = StringDecoder.decodeTriple("",
                (char) (MaskAlpha.alpha() ^ 0xb077b7ec), (char) (MaskBeta.beta() ^ 0xb5921c1c),
                (char) (MaskAlpha.alpha() ^ 0xb077b7b6));
        keyString02 = StringDecoder.decodePair("", (char) (MaskGamma.gamma() ^ 0x7fea28d5),
                (char) (MaskAlpha.alpha() ^ 0xb077b7b4));
        keyString03 = StringDecoder.decodeTriple("",
                (char) (MaskGamma.gamma() ^ 0x7fea286b), (char) (MaskDelta.delta() ^ 0xb54af575),
                (char) (MaskDelta.delta() ^ 0xb54af589));
        keyString04 = StringDecoder.decodePair("",
                (char) (MaskAlpha.alpha() ^ 0xb077b781), (char) (MaskBeta.beta() ^ 0xb5921c90));
        keyString05 = StringDecoder.decodePair("", (char) (MaskAlpha.alpha() ^ 0xb077b791),
                (char) (MaskBeta.beta() ^ 0xb5921c9f));
        keyString06 = StringDecoder.decodeTriple("",
                (char) (MaskDelta.delta() ^ 0xb54af5af), (char) (MaskDelta.delta() ^ 0xb54af562),
                (char) (MaskDelta.delta() ^ 0xb54af58d));
        keyString07 = StringDecoder.decodePair("",
                (char) (MaskBeta.beta() ^ 0xb5921c44), (char) (MaskBeta.beta() ^ 0xb5921c91));
        keyString08 = StringDecoder.decodePair("",
                (char) (MaskAlpha.alpha() ^ 0xb077b7f9), (char) (MaskBeta.beta() ^ 0xb5921c9a));
        keyString09 = StringDecoder.decodePair("",
                (char) (MaskDelta.delta() ^ 0xb54af5c6), (char) (MaskDelta.delta() ^ 0xb54af58a));
        keyString10 = StringDecoder.decodePair("", (char) (MaskBeta.beta() ^ 0xb5921ca9),
                (char) (MaskDelta.delta() ^ 0xb54af58c));
        keyString11 = StringDecoder.decodeTriple("",
                (char) (MaskGamma.gamma() ^ 0x7fea2891), (char) (MaskGamma.gamma() ^ 0x7fea28a8),
                (char) (MaskBeta.beta() ^ 0xb5921c99));
        keyString12 = StringDecoder.decodePair("", (char) (MaskDelta.delta() ^ 0xb54af5ed),
                (char) (MaskGamma.gamma() ^ 0x7fea2843));
        keyString13 = StringDecoder.decodePair("",
                (char) (MaskGamma.gamma() ^ 0x7fea283d), (char) (MaskDelta.delta() ^ 0xb54af58e));
        keyString14 = StringDecoder.decodePair("",
                (char) (MaskDelta.delta() ^ 0xb54af596), (char) (MaskBeta.beta() ^ 0xb5921c9f));
        keyString15 = StringDecoder.decodePair("",
                (char) (MaskDelta.delta() ^ 0xb54af52c), (char) (MaskDelta.delta() ^ 0xb54af58d));
        // Seed consistency check; it only reshuffles the seed values.
        if (seedA * (offset + seedA) % modulus != 0) {
            // Worked case at load: 27 * (1 + 27) = 756 and 756 % 2 = 0, so this reset to 26 is
            // skipped with the initial values.
            seedA = getDefaultStep();
            seedB = getDefaultStep();
        }
        keyString16 = StringDecoder.decodePair("", (char) (MaskBeta.beta() ^ 0xb5921c86),
                (char) (MaskGamma.gamma() ^ 0x7fea2841));
        keyString17 = StringDecoder.decodePair("",
                (char) (MaskGamma.gamma() ^ 0x7fea280b), (char) (MaskBeta.beta() ^ 0xb5921c9b));
        keyString18 = StringDecoder.decodePair("",
                (char) (MaskBeta.beta() ^ 0xb5921c93), (char) (MaskGamma.gamma() ^ 0x7fea2845));
        keyString19 = StringDecoder.decodePair("",
                (char) (MaskGamma.gamma() ^ 0x7fea2830), (char) (MaskAlpha.alpha() ^ 0xb077b7b3));
        keyString20 = StringDecoder.decodePair("",
                (char) (MaskGamma.gamma() ^ 0x7fea2889), (char) (MaskGamma.gamma() ^ 0x7fea2842));
        keyString21 = StringDecoder.decodePair("",
                (char) (MaskDelta.delta() ^ 0xb54af537), (char) (MaskDelta.delta() ^ 0xb54af58d));
        keyString22 = StringDecoder.decodePair("",
                (char) (MaskAlpha.alpha() ^ 0xb077b7b3), (char) (MaskGamma.gamma() ^ 0x7fea2841));
        keyString23 = StringDecoder.decodePair("",
                (char) (MaskGamma.gamma() ^ 0x7fea2831), (char) (MaskDelta.delta() ^ 0xb54af589));
        keyString24 = StringDecoder.decodePair("",
                (char) (MaskDelta.delta() ^ 0xb54af5e3), (char) (MaskDelta.delta() ^ 0xb54af581));
        keyString25 = StringDecoder.decodeTriple("",
                (char) (MaskBeta.beta() ^ 0xb5921c49), (char) (MaskGamma.gamma() ^ 0x7fea28d0),
                (char) (MaskGamma.gamma() ^ 0x7fea2840));
    }

    /**
     * Constant used as the reset value for seedA and seedB.
     */
    public static int getDefaultStep() {
        return 26;
    }

    /**
     * Returns the same 2 as the initial modulus field; the checks that call this method ignore
     * later changes to that field, while the checks that read the field see them.
     */
    public static int getModulus() {
        return 2;
    }

    /**
     * Returns the value only when it is an Integer. A missing key gives null and so 0, and so do a
     * Long 30L or a String "30".
     */
    private int getIntValue(Map<String, Object> map, String key) {
        Object value = map.get(key);
        if (value instanceof Integer) {
            return (Integer) value;
        }
        return 0;
    }

    /**
     * All six conditions must hold: enabled set, a session id present, a listener set, params
     * non-empty, attributes non-empty, and attributes holding one specific key. Any failure falls
     * through to false.
     */
    public boolean hasRequiredEntry() {
        if (this.enabled && TextChecks.isPresent(this.sessionId) && this.connectionsListener != null) {
            Map<String, String> params = this.params;
            // A null map and an empty map are treated alike, as missing.
            if (params != null && params.size() > 0) {
                Map<String, String> attributes = this.attributes;
                if (attributes != null && attributes.size() > 0) {
                    // The required attribute key is rebuilt on every call rather than read from a
                    // constant.
                    String key = StringDecoder.decodeTriple("",
                            (char) (MaskBeta.beta() ^ 0xb5921cbf),
                            (char) (MaskDelta.delta() ^ 0xb54af5d9),
                            (char) (MaskDelta.delta() ^ 0xb54af588));
                    // With defaults (1 + 27) * 27 % 2 = 0 equals seedB 0, so nothing changes.
                    // After a reset to 26 and 26, 27 * 26 % 2 = 0 differs from 26, so the reset
                    // repeats on each call. The return value is unaffected either way.
                    if ((offset + seedA) * seedA % getModulus() != seedB) {
                        seedA = getDefaultStep();
                        seedB = getDefaultStep();
                    }
                    if (attributes.containsKey(key)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Each field is touched only when its key is present, so absent keys keep earlier values and
     * repeated calls merge into the same object.
     */
    public void loadFromMap(Map<String, Object> map) {
        // A null map leaves every field unchanged.
        if (map == null) {
            return;
        }
        // The presence test and the read each build their key with a separate decode call.
        if (map.containsKey(StringDecoder.decodePair("",
                (char) (MaskBeta.beta() ^ 0xb5921c82), (char) (MaskAlpha.alpha() ^ 0xb077b7b3)))) {
            Object value = map.get(StringDecoder.decodeTriple("",
                    (char) (MaskGamma.gamma() ^ 0x7fea287a), (char) (MaskBeta.beta() ^ 0xb5921c60),
                    (char) (MaskBeta.beta() ^ 0xb5921c9f)));
            // Only a Long is accepted, so an Integer 5000 stored under this key yields 0L.
            this.timeoutMs = value instanceof Long ? ((Long) value).longValue() : 0L;
        }
        if (map.containsKey(StringDecoder.decodePair("",
                (char) (MaskDelta.delta() ^ 0xb54af567), (char) (MaskAlpha.alpha() ^ 0xb077b7b7)))) {
            this.intervalSeconds = this.getIntValue(map,
                    StringDecoder.decodeTriple("",
                    (char) (MaskAlpha.alpha() ^ 0xb077b7e3), (char) (MaskBeta.beta() ^ 0xb5921c5e),
                    (char) (MaskBeta.beta() ^ 0xb5921c9d)));
        }
        if (map.containsKey(StringDecoder.decodePair("",
                (char) (MaskDelta.delta() ^ 0xb54af5ba), (char) (MaskDelta.delta() ^ 0xb54af58c)))) {
            this.batchSize = this.getIntValue(map,
                    StringDecoder.decodePair("",
                    (char) (MaskAlpha.alpha() ^ 0xb077b71b), (char) (0xb077b7b7 ^ MaskAlpha.alpha())));
        }
        if (map.containsKey(StringDecoder.decodePair("",
                (char) (MaskDelta.delta() ^ 0xb54af5dc), (char) (MaskDelta.delta() ^ 0xb54af58f)))) {
            this.threadCount = this.getIntValue(map,
                    StringDecoder.decodePair("",
                    (char) (MaskGamma.gamma() ^ 0x7fea2830), (char) (MaskBeta.beta() ^ 0xb5921c9f)));
        }
        if (map.containsKey(StringDecoder.decodePair("",
                (char) (MaskAlpha.alpha() ^ 0xb077b7f6), (char) (MaskBeta.beta() ^ 0xb5921c91)))) {
            this.maxPort = this.getIntValue(map,
                    StringDecoder.decodePair("",
                    (char) (MaskBeta.beta() ^ 0xb5921cce), (char) (MaskGamma.gamma() ^ 0x7fea2841)));
        }
        if (map.containsKey(StringDecoder.decodePair("",
                (char) (MaskDelta.delta() ^ 0xb54af5de), (char) (MaskBeta.beta() ^ 0xb5921c9e)))) {
            this.pingCount = this.getIntValue(map,
                    StringDecoder.decodePair("", (char) (MaskGamma.gamma() ^ 0x7fea283b),
                    (char) (MaskDelta.delta() ^ 0xb54af58c)));
        }
        if (map.containsKey(StringDecoder.decodePair("",
                (char) (MaskDelta.delta() ^ 0xb54af5c8), (char) (MaskGamma.gamma() ^ 0x7fea2845)))) {
            this.packetCount = this.getIntValue(map,
                    StringDecoder.decodePair("", (char) (MaskDelta.delta() ^ 0xb54af588),
                    (char) (MaskDelta.delta() ^ 0xb54af580)));
        }
        if (map.containsKey(StringDecoder.decodeTriple("",
                (char) (MaskGamma.gamma() ^ 0x7fea288c), (char) (MaskAlpha.alpha() ^ 0xb077b75a),
                (char) (MaskDelta.delta() ^ 0xb54af58c)))) {
            this.delayMs = this.getIntValue(map,
                    StringDecoder.decodePair("",
                    (char) (MaskDelta.delta() ^ 0xb54af5ab), (char) (MaskGamma.gamma() ^ 0x7fea2840)));
        }
        if (map.containsKey(StringDecoder.decodePair("",
                (char) (MaskDelta.delta() ^ 0xb54af5c6), (char) (MaskGamma.gamma() ^ 0x7fea2840)))) {
            // With offset 1 and modulus 2 the product is seedA times seedA + 1, two consecutive
            // integers, whose product is even. So this branch runs only if those statics are
            // changed.
            if (seedA * (offset + seedA) % modulus != 0) {
                seedA = 44;
                seedB = 72;
            }
            this.tcpPort = this.getIntValue(map,
                    StringDecoder.decodePair("",
                    (char) (MaskAlpha.alpha() ^ 0xb077b759), (char) (MaskDelta.delta() ^ 0xb54af58d)));
        }
        if (map.containsKey(StringDecoder.decodePair("",
                (char) (MaskGamma.gamma() ^ 0x7fea2829), (char) (MaskAlpha.alpha() ^ 0xb077b7b0)))) {
            this.ttl = this.getIntValue(map,
                    StringDecoder.decodePair("",
                    (char) (MaskGamma.gamma() ^ 0x7fea28db), (char) (MaskBeta.beta() ^ 0xb5921c9f)));
        }
        if (map.containsKey(StringDecoder.decodePair("",
                (char) (MaskDelta.delta() ^ 0xb54af554), (char) (0xb54af58c ^ MaskDelta.delta())))) {
            // A plain cast: a non-String value throws ClassCastException and stops the load,
            // leaving the later fields unread. A null value stores null.
            this.sessionId = (String) map.get(StringDecoder.decodePair("",
                    (char) (MaskDelta.delta() ^ 0xb54af5b5), (char) (MaskDelta.delta() ^ 0xb54af58f)));
        }
        boolean hasParams = map.containsKey(StringDecoder.decodePair("",
                (char) (MaskAlpha.alpha() ^ 0xb077b77d), (char) (MaskBeta.beta() ^ 0xb5921c90)));
        // Stays null unless a Map is found, so a present key whose value is not a Map clears
        // attributes.
        Map attributeMap = null;
        if (hasParams) {
            Object value = map.get(StringDecoder.decodePair("",
                    (char) (MaskGamma.gamma() ^ 0x7fea28dc), (char) (MaskAlpha.alpha() ^ 0xb077b7b1)));
            // A present key with a non-Map value clears params. The cast is unchecked, so the key
            // and value types inside the map are not verified here.
            this.params = value instanceof Map ? (Map) value : null;
        }
        if (map.containsKey(StringDecoder.decodePair("",
                (char) (MaskBeta.beta() ^ 0xb5921cdf), (char) (MaskDelta.delta() ^ 0xb54af58a)))) {
            Object value = map.get(StringDecoder.decodeTriple("",
                    (char) (MaskGamma.gamma() ^ 0x7fea281d), (char) (MaskAlpha.alpha() ^ 0xb077b749),
                    (char) (MaskAlpha.alpha() ^ 0xb077b7b5)));
            if (value instanceof Map) {
                attributeMap = (Map) value;
                // Side effect on the shared seeds only; which map gets stored does not depend on
                // it.
                if ((offset + seedA) * seedA % modulus != seedB) {
                    seedA = 4;
                    seedB = getDefaultStep();
                }
            }
            this.attributes = attributeMap;
        }
        if (map.containsKey(StringDecoder.decodeTriple("",
                (char) (MaskBeta.beta() ^ 0xb5921cb7), (char) (MaskBeta.beta() ^ 0xb5921c40),
                (char) (MaskGamma.gamma() ^ 0x7fea2842)))) {
            // A plain cast as with sessionId: a value of another type throws ClassCastException.
            this.connectionsListener = (TMXProfilingConnectionsInterface) map.get(StringDecoder.decodePair("",
                    (char) (MaskAlpha.alpha() ^ 0xb077b7d9), (char) (MaskGamma.gamma() ^ 0x7fea2844)));
        }
        if (map.containsKey(StringDecoder.decodePair("",
                (char) (MaskAlpha.alpha() ^ 0xb077b7cc), (char) (MaskAlpha.alpha() ^ 0xb077b7bc)))) {
            this.sleepMs = this.getIntValue(map,
                    StringDecoder.decodeTriple("",
                    (char) (MaskAlpha.alpha() ^ 0xb077b747), (char) (MaskGamma.gamma() ^ 0x7fea2851),
                    (char) (MaskBeta.beta() ^ 0xb5921c9d)));
        }
        if (map.containsKey(StringDecoder.decodeTriple("",
                (char) (MaskBeta.beta() ^ 0xb5921ced), (char) (MaskDelta.delta() ^ 0xb54af5f5),
                (char) (MaskGamma.gamma() ^ 0x7fea2845)))) {
            this.bufferSize = this.getIntValue(map,
                    StringDecoder.decodeTriple("",
                    (char) (MaskAlpha.alpha() ^ 0xb077b771), (char) (MaskBeta.beta() ^ 0xb5921c16),
                    (char) (MaskAlpha.alpha() ^ 0xb077b7b2)));
        }
        if (map.containsKey(StringDecoder.decodeTriple("",
                (char) (MaskDelta.delta() ^ 0xb54af507), (char) (MaskAlpha.alpha() ^ 0xb077b799),
                (char) (MaskBeta.beta() ^ 0xb5921c9d)))) {
            this.limit = this.getIntValue(map,
                    StringDecoder.decodeTriple("",
                    (char) (MaskGamma.gamma() ^ 0x7fea2802), (char) (MaskBeta.beta() ^ 0xb5921cb5),
                    (char) (0xb54af58d ^ MaskDelta.delta())));
        }
        if (map.containsKey(StringDecoder.decodeTriple("",
                (char) (MaskGamma.gamma() ^ 0x7fea2888), (char) (MaskBeta.beta() ^ 0xb5921cee),
                (char) (MaskBeta.beta() ^ 0xb5921c9e)))) {
            this.threshold = this.getIntValue(map,
                    StringDecoder.decodeTriple("",
                    (char) (MaskAlpha.alpha() ^ 0xb077b7ff), (char) (MaskBeta.beta() ^ 0xb5921c65),
                    (char) (MaskBeta.beta() ^ 0xb5921c9d)));
        }
        if (map.containsKey(StringDecoder.decodeTriple("",
                (char) (MaskGamma.gamma() ^ 0x7fea282a), (char) (MaskGamma.gamma() ^ 0x7fea28b6),
                (char) (MaskGamma.gamma() ^ 0x7fea2845)))) {
            this.retryCount = this.getIntValue(map,
                    StringDecoder.decodePair("",
                    (char) (MaskAlpha.alpha() ^ 0xb077b7c2), (char) (MaskGamma.gamma() ^ 0x7fea2845)));
        }
        if (map.containsKey(StringDecoder.decodeTriple("",
                (char) (MaskDelta.delta() ^ 0xb54af5e5), (char) (MaskAlpha.alpha() ^ 0xb077b724),
                (char) (0xb5921c9d ^ MaskBeta.beta())))) {
            Object value = map.get(StringDecoder.decodePair("",
                    (char) (MaskDelta.delta() ^ 0xb54af5d1), (char) (MaskBeta.beta() ^ 0xb5921c9e)));
            // Unlike params and attributes, a wrong-typed value leaves hostActivity as it was
            // rather than clearing it.
            if (value instanceof Activity) {
                this.hostActivity = (Activity) value;
            }
        }
        if (map.containsKey(StringDecoder.decodePair("",
                (char) (MaskBeta.beta() ^ 0xb5921cff), (char) (MaskDelta.delta() ^ 0xb54af581)))) {
            Object value = map.get(StringDecoder.decodeTriple("",
                    (char) (MaskAlpha.alpha() ^ 0xb077b7dd), (char) (MaskDelta.delta() ^ 0xb54af58e),
                    (char) (MaskDelta.delta() ^ 0xb54af58f)));
            // Only a non-empty Set replaces tags; an empty Set or another type leaves the previous
            // value.
            if (value instanceof Set && !((Set) value).isEmpty()) {
                // The stored Set comes from a second lookup with a separately built key, not from
                // the value tested above.
                this.tags = (Set) map.get(StringDecoder.decodePair("",
                        (char) (MaskGamma.gamma() ^ 0x7fea286d),
                        (char) (MaskBeta.beta() ^ 0xb5921c9b)));
            }
        }
        if (map.containsKey(StringDecoder.decodePair("",
                (char) (MaskAlpha.alpha() ^ 0xb077b712), (char) (MaskGamma.gamma() ^ 0x7fea2845)))) {
            Object value = map.get(StringDecoder.decodePair("",
                    (char) (MaskAlpha.alpha() ^ 0xb077b73c), (char) (MaskDelta.delta() ^ 0xb54af581)));
            // Same rule as tags: only a non-empty Set replaces hosts.
            if (value instanceof Set && !((Set) value).isEmpty()) {
                this.hosts = (Set) map.get(StringDecoder.decodePair("",
                        (char) (MaskAlpha.alpha() ^ 0xb077b713),
                        (char) (0xb077b7b3 ^ MaskAlpha.alpha())));
            }
        }
        boolean hasEnabledFlag = map.containsKey(StringDecoder.decodePair("",
                (char) (MaskBeta.beta() ^ 0xb5921c67), (char) (MaskGamma.gamma() ^ 0x7fea2840)));
        // Never reassigned, so it acts as the false fallback for secondaryEnabled.
        boolean defaultFlag = false;
        if (hasEnabledFlag) {
            Object value = map.get(StringDecoder.decodeTriple("",
                    (char) (MaskBeta.beta() ^ 0xb5921c8f), (char) (MaskDelta.delta() ^ 0xb54af59e),
                    (char) (0xb5921c9f ^ MaskBeta.beta())));
            boolean flag;
            // Only Boolean true enables; a present key holding false, null or the String "true"
            // sets enabled to false.
            if (value instanceof Boolean && (Boolean) value) {
                if ((offset + seedA) * seedA % getModulus() != seedB) {
                    seedA = 70;
                    seedB = getDefaultStep();
                }
                flag = true;
            } else {
                flag = false;
            }
            this.enabled = flag;
        }
        if (map.containsKey(StringDecoder.decodePair("",
                (char) (MaskGamma.gamma() ^ 0x7fea28bf), (char) (MaskDelta.delta() ^ 0xb54af58f)))) {
            Object value = map.get(StringDecoder.decodeTriple("",
                    (char) (MaskDelta.delta() ^ 0xb54af53d), (char) (MaskGamma.gamma() ^ 0x7fea2829),
                    (char) (MaskGamma.gamma() ^ 0x7fea2847)));
            // Same rule as enabled: a Boolean true gives true, and anything else under the present
            // key gives false.
            this.secondaryEnabled = value instanceof Boolean && ((Boolean) value).booleanValue() ? true : defaultFlag;
        }
    }
}
