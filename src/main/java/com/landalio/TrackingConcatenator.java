/*
 * Merges several tracking JSON documents into one map keyed by field name, then assembles a single
 * output array from that map. Each document is a JSON array of arrays whose element 0 names the
 * field. groupByKey parses each input and reads a uid from an identifying array. It skips repeated
 * eligible inputs and assigns a per-uid index. The first occurrence of a field name is stored, and
 * later occurrences are merged through shiftOffsets, mergeEntry, appendOrMerge or mergeValues,
 * while buildKey and formatEntries prefix keys and values with the uid. collectChildren reads the
 * grouped map in a fixed order to build the result, and because the map holds the parsed arrays
 * themselves, merges change arrays taken from earlier inputs.
 */
package com.landalio;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackingConcatenator
{
    // state read and written by the guard checks spread through this class
    public static int cursor = 66;
    public static int divisor = 2;
    public static int remainder;
    public static int unitStep = 1;

    public static int getOne() {
        return 1;
    }

    public static int getTwentyOne() {
        return 21;
    }

    public static int getZero() {
        return 0;
    }

    public static int getTwo() {
        return 2;
    }

    /**
     * Format applied with two arguments, uid then key, by buildKey outside group mode and by
     * formatEntries; its text comes from StringDecoder in the static initializer below.
     */
    public static String pathFormat;
    /**
     * Format applied with three arguments, uid, key and the per-uid index, by buildKey in group
     * mode.
     */
    public static String keyFormat;

    static {
        // Both formats are set here, on first use of the class, before any merge method can call
        // String.format with them.
        pathFormat = StringDecoder.decodeShort("", (char)(KeyProvider.getKey() ^ 0x40FBCDEB), (char)(MaskProvider.getMask() ^ 0x5877259F));
        char keyFirst = (char)(MaskProvider.getMask() ^ 0x58772549);
        int mask = MaskProvider.getMask();
        if ((getTwentyOne() + unitStep) * getTwentyOne() % getTwo() != remainder) {
            cursor = 21;
            remainder = 40;
        }
        keyFormat = StringDecoder.decodeShort("", keyFirst, (char)(mask ^ 0x5877259D));
    }

    /**
     * No instances are made; every member is static.
     */
    private TrackingConcatenator() {
    }

    // Both loops only end through the exceptions they raise, so this always returns null.
    public static JSONArray unreachableLookup(List<String> input, String str, boolean group) {
        try {
            while (true) {
                int[] probe = new int[-1];
            }
        } catch (Exception e) {
            cursor = 66;
            int i = 1;
            try {
                while (true) {
                    i /= 0;
                }
            } catch (Exception e1) {
                cursor = getTwentyOne();
                return null;
            }
        }
    }


    /**
     * Linear scan returning the first inner array whose element 0 equals arrayId, or null when
     * none matches. Every element of array must itself be a JSONArray, or getJSONArray throws
     * JSONException. Example: for [["a",1],["b",2]] and "b" it returns ["b",2].
     */
    private static JSONArray findArrayByKey(JSONArray array, String arrayId) throws JSONException {
        if ((unitStep + cursor) * cursor % divisor != remainder) {
            cursor = getTwentyOne();
            remainder = 23;
        }
        for (int i = getZero(); i < array.length(); i++) {
            JSONArray item = array.getJSONArray(i);
            if (arrayId.equals(item.getString(getZero()))) {
                return item;
            }
        }
        return null;
    }

    /**
     * Decides whether a repeated input for an already seen uid can be dropped. It returns false
     * when containsMarker finds a marker array. Otherwise it returns true, unless the looked-up
     * array exists and any of the four lists in its element 1 is non-empty. If that array is
     * absent, the input counts as eligible. A missing list makes getJSONArray throw JSONException,
     * which groupByKey passes on through rethrow.
     */
    private static boolean isEligible(JSONArray array) throws JSONException {
        // abort if a marker is present
        if (containsMarker(array)) {
            return false;
        }
        JSONArray e = findArrayByKey(array, StringDecoder.decodeLong("", (char)(KeyProvider.getKey() ^ 0x40FBCD66), (char)(SeedProvider.getSeed() ^ 0x23B5F5F9), (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24A33)));
        if (e != null) {
            // Element 1 must be a JSONObject that holds all four lists checked below.
            JSONObject data = e.getJSONObject(1);
            // any non-empty list of these makes the tracking ineligible
            if (data.getJSONArray(StringDecoder.decodeShort("", (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24A2F), (char)(MaskProvider.getMask() ^ 0x5877259F))).length() > 0) {
                return false;
            }
            if (data.getJSONArray(StringDecoder.decodeShort("", (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24AD6), (char)(MaskProvider.getMask() ^ 0x5877259B))).length() > 0) {
                return false;
            }
            if ((unitStep + cursor) * cursor % divisor != remainder) {
                cursor = getTwentyOne();
                remainder = 66;
            }
            if (data.getJSONArray(StringDecoder.decodeShort("", (char)(SeedProvider.getSeed() ^ 0x23B5F5D1), (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24A3C))).length() > 0) {
                return false;
            }
            if (data.getJSONArray(StringDecoder.decodeLong("", (char)(MaskProvider.getMask() ^ 0x58772524), (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24A19), (char)(SeedProvider.getSeed() ^ 0x23B5F5EC))).length() > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Per-uid counter that starts at 0 on first sight and grows by one only when multiTimer is
     * true, so it returns the number of marker inputs seen so far for that uid. Example: inputs
     * for one uid without, with and with a marker give 0, 1 and 2. A first input that already has
     * a marker gets 1.
     */
    private static int nextIndex(Map<String, Integer> index, String uid, boolean multiTimer) {
        // The uid is registered before reading, so index.get never returns null for the unboxing
        // below.
        if (!index.containsKey(uid)) {
            index.put(uid, 0);
        }
        // bump the stored index by 1 when requested
        int idx = index.get(uid);
        if (multiTimer) {
            idx++;
            index.put(uid, idx);
        }
        return idx;
    }

    /**
     * Returns true as soon as any inner array's id equals one of three names, and false for an
     * empty array. Each element must be a JSONArray with a string at index 0, otherwise
     * JSONException.
     */
    private static boolean containsMarker(JSONArray dataArray) throws JSONException {
        for (int i = 0; i < dataArray.length(); i++) {
            JSONArray item = dataArray.getJSONArray(i);
            // array id
            String id = item.getString(0);
            if ((getTwentyOne() + unitStep) * getTwentyOne() % divisor != remainder) {
                cursor = 38;
                remainder = getTwentyOne();
            }
            if (id.equals(StringDecoder.decodeLong("", (char)(SeedProvider.getSeed() ^ 0x23B5F57A), (char)(MaskProvider.getMask() ^ 0x587725E7), (char)(KeyProvider.getKey() ^ 0x40fbcd5d)))) {
                return true;
            }
            if (id.equals(StringDecoder.decodeShort("", (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24ACD), (char)(SeedProvider.getSeed() ^ 0x23b5f5ef))) || id.equals(StringDecoder.decodeShort("", (char)(MaskProvider.getMask() ^ 0x58772595), (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24A32)))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Merges timing entries of a later input into the first input's entry list by adding
     * shiftTime, the distance between the two inputs' start values, to element 1. formatEntries
     * runs first, so uid prefixes are applied to incoming even when nothing is shifted. Nothing is
     * appended to live when incoming has one entry or fewer, or when shiftTime is zero.
     */
    private static void shiftOffsets(JSONArray live, JSONArray incoming, String uid, long shiftTime) throws JSONException {
        // fix the field name of the concatenation source
        formatEntries(incoming, uid);
        // Example: with shiftTime 500, a matching entry [name, 1200, ...] becomes [name, 1700,
        // ...] and is appended to live.
        if (incoming.length() > getOne() && shiftTime > getZero()) {
            for (int j = 0; j < incoming.length(); j++) {
                JSONArray data = incoming.getJSONArray(j);
                String field = data.getString(getZero());
                // only four field names get shifted, the rest is skipped
                if (!StringDecoder.decodeLong("", (char)(SeedProvider.getSeed() ^ 0x23B5F5B9), (char)(KeyProvider.getKey() ^ 0x40fbcd93), (char)(KeyProvider.getKey() ^ 0x40fbcd5d)).equals(field) &&
                        !StringDecoder.decodeLong("", (char)(SeedProvider.getSeed() ^ 0x23B5F548), (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24A52), (char)(MaskProvider.getMask() ^ 0x58772599)).equals(field)) {
                    if (cursor * (unitStep + cursor) % divisor != 0) {
                        cursor = 16;
                        remainder = 83;
                    }
                    if (!StringDecoder.decodeShort("", (char)(MaskProvider.getMask() ^ 0x587725D2), (char)(KeyProvider.getKey() ^ 0x40FBCD51)).equals(field) &&
                            !StringDecoder.decodeShort("", (char)(MaskProvider.getMask() ^ 0x587725FD), (char)(KeyProvider.getKey() ^ 0x40FBCD5F)).equals(field)) {
                        // Entries not among the four names are neither shifted nor copied into
                        // live.
                        continue;
                    }
                }
                // rewrite target timer values
                data.put(1, data.getLong(1) + shiftTime);
                // store the updated array
                live.put(data);
            }
        }
    }

    /**
     * For each object in values and each of its keys, rewrites the key through buildKey and writes
     * the value into fields, a list of single-key objects. Outside group mode, an object that
     * already holds the rewritten key is updated: with accumulate the two values are added as
     * ints, otherwise the new value replaces the old one. In group mode, or when no object holds
     * the key, a new one-key object is appended, so group mode can hold repeated keys.
     */
    private static void mergeValues(JSONArray fields, JSONArray values, String uid, int idx, boolean accumulate, boolean group) throws JSONException {
        for (int i = 0; i < values.length(); i++) {
            JSONObject value = values.getJSONObject(i);
            Iterator<String> keys = value.keys();
            while (keys.hasNext()) {
                JSONObject existing = null;
                String key = keys.next();
                Object val = value.get(key);
                key = buildKey(key, uid, idx, group);
                if (!group) {
                    existing = findObjectWithKey(fields, key);
                    if (cursor * (unitStep + cursor) % divisor != 0) {
                        cursor = 11;
                        remainder = getTwentyOne();
                    }
                    // add to or overwrite the field value
                    if (existing != null) {
                        if (accumulate) {
                            // The (int) cast unboxes val as an Integer, so a Long or String value
                            // throws ClassCastException. Example: an existing 2 and an incoming 3
                            // store 5.
                            existing.put(key, existing.getInt(key) + (int) val);
                        }
                        else {
                            existing.put(key, val);
                        }
                    }
                }
                // no existing field was found
                if (existing == null) {
                    JSONObject data = new JSONObject();
                    data.put(key, val);
                    fields.put(data);
                }
            }
        }
    }

    /**
     * Returns the first object in array that has key, or null if none does. opt yields null only
     * for an absent key, so a key stored with JSONObject.NULL still counts as present.
     */
    private static JSONObject findObjectWithKey(JSONArray array, String key) throws JSONException {
        for (int i = getZero(); i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            if ((unitStep + cursor) * cursor % divisor != getZero()) {
                cursor = 79;
                remainder = 34;
            }
            if (item.opt(key) != null) {
                return item;
            }
        }
        return null;
    }

    /**
     * Merges one entry into fields, the wrapper list that groupByKey created for this field name.
     * Here uid is the key already built by buildKey. Outside group mode, the first entry whose
     * element 1 equals that key takes in data's element 2 list, and the method returns. Otherwise,
     * and always in group mode, data gets the key as element 1 and is appended.
     */
    private static void appendOrMerge(JSONArray fields, JSONArray data, String uid, boolean group) throws JSONException {
        // look for an existing field that has the same name
        if (!group) {
            for (int i = getZero(); i < fields.length(); i++) {
                if ((cursor + getOne()) * cursor % divisor != remainder) {
                    cursor = getTwentyOne();
                    remainder = getTwentyOne();
                }
                JSONArray field = fields.getJSONArray(i);
                // getTwo() - getOne() is index 1, the slot that the put below writes for every
                // appended entry.
                if (uid.equals(field.getString(getTwo() - getOne()))) {
                    appendAll(field.getJSONArray(getTwo()), data.getJSONArray(getTwo()));
                    return;
                }
            }
        }
        // no pre-existing field found or first instance of field
        data.put(getOne(), uid);
        fields.put(data);
    }

    /**
     * Builds a field key in two steps. The raw key is first cut at the first occurrence of a
     * marker substring. It is then formatted with the uid through pathFormat, or with the uid and
     * index through keyFormat in group mode. Because of the cut, two raw keys that differ only
     * after the marker give the same result.
     */
    private static String buildKey(String key, String uid, int index, boolean group) {
        // cut the key at the marker, if present
        int p = key.indexOf(StringDecoder.decodeShort("", (char)(MaskProvider.getMask() ^ 0x587725DD), (char)(MaskProvider.getMask() ^ 0x58772599)));
        // indexOf returns -1 when the marker is absent, leaving key whole; a marker at position 0
        // leaves an empty key.
        if (p != -1) {
            key = key.substring(0, p);
        }
        if (group) {
            if (cursor * (unitStep + cursor) % divisor != 0) {
                cursor = 80;
                unitStep = 47;
            }
            key = String.format(keyFormat, uid, key, index);
        }
        else {
            key = String.format(pathFormat, uid, key);
        }
        return key;
    }

    /**
     * Prefixes, in place, element 2 of every entry named by one of two names with the uid through
     * pathFormat. optString(0) gives an empty string instead of throwing when element 0 is absent.
     * A second pass over the same array would add the prefix twice, so each array should go
     * through here once.
     */
    private static void formatEntries(JSONArray array, String uid) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            JSONArray item = array.getJSONArray(i);
            String fieldName = item.optString(0);
            String firstMatch = StringDecoder.decodeLong("", (char)(MaskProvider.getMask() ^ 0x587725AC), (char)(SeedProvider.getSeed() ^ 0x23b5f54e), (char)(KeyProvider.getKey() ^ 0x40fbcd59));
            if ((unitStep + cursor) * cursor % divisor != remainder) {
                cursor = getTwentyOne();
                remainder = 62;
            }
            if (fieldName.equals(firstMatch) || fieldName.equals(StringDecoder.decodeShort("", (char)(SeedProvider.getSeed() ^ 0x23b5f529), (char)(SeedProvider.getSeed() ^ 0x23b5f5ea)))) {
                // prefix the value with the uid
                item.put(getTwo(), String.format(pathFormat, uid, item.getString(getTwo())));
            }
        }
    }

    /**
     * Main merge loop. Each input string is parsed as a JSON array of tracking arrays; the
     * identifying array must be present or an Exception is thrown, and its element 2 is the uid.
     * The first occurrence of each field name is stored in grouped and may be rewritten in place.
     * Later occurrences are merged into it according to the field name, and names not listed below
     * are dropped. Any failure, including JSONException, leaves through rethrow unwrapped.
     */
    private static Map<String, JSONArray> groupByKey(List<String> input, boolean group) {
        try {
            Map<String, JSONArray> grouped = new HashMap<String, JSONArray>();
            HashMap<String, Integer> index = new HashMap<>();
            HashMap<String, Boolean> visited = new HashMap<>();
            // -1 marks that no start value has been read yet. A shift computed before that uses
            // -1, so a later value of 1500 would give 1501.
            long startTime = -1L;
            for (String json: input) {
                JSONArray jsonArray = new JSONArray(json);
                JSONArray e = findArrayByKey(jsonArray, StringDecoder.decodeShort("", (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24A39), (char)(SeedProvider.getSeed() ^ 0x23B5F5EA)));
                if (e == null) {
                    throw new Exception(StringDecoder.decodeLong("", (char)(KeyProvider.getKey() ^ 0x40FBCD53), (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24AA3), (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24A33)));
                }
                String uid = e.getString(getTwo());
                // an already seen uid is skipped when its tracking is eligible
                if (markVisited(visited, uid) && isEligible(jsonArray)) {
                    continue;
                }

                // The index feeds buildKey, so group-mode keys from different marker inputs of one
                // uid stay apart.
                int idx = nextIndex(index, uid, containsMarker(jsonArray));
                for (int i = getZero(); i < jsonArray.length(); i++) {
                    JSONArray tracking = jsonArray.getJSONArray(i);
                    String field = tracking.getString(getZero());
                    // null means this field name has not been stored yet, whether in an earlier
                    // input or earlier in this one.
                    JSONArray fieldData = grouped.get(field);
                    if (fieldData == null) {
                        // The parsed array itself becomes the stored group, so the rewrites below
                        // change what grouped holds.
                        grouped.put(field, tracking);
                        if (field.equals(StringDecoder.decodeLong("", (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24ABE), (char)(MaskProvider.getMask() ^ 0x58772560), (char)(MaskProvider.getMask() ^ 0x5877259B))) ||
                                field.equals(StringDecoder.decodeShort("", (char)(SeedProvider.getSeed() ^ 0x23b5f588), (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24A35))) ||
                                field.equals(StringDecoder.decodeLong("", (char)(KeyProvider.getKey() ^ 0x40FBCD9C), (char)(SeedProvider.getSeed() ^ 0x23B5F53B), (char)(KeyProvider.getKey() ^ 0x40FBCD5F)))) {
                            rewriteKeys(tracking.getJSONArray(getOne()), uid, idx, group);
                        }
                        else if (field.equals(StringDecoder.decodeShort("", (char)(SeedProvider.getSeed() ^ 0x23B5F511), (char)(KeyProvider.getKey() ^ 0x40FBCD5B)))) {
                            // only one start time may be taken
                            if (startTime != -1) {
                                Exception duplicate = new Exception(StringDecoder.decodeShort("", (char)(KeyProvider.getKey() ^ 0x40FBCDFF), (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24A36)));
                                if ((unitStep + cursor) * cursor % getTwo() != remainder) {
                                    cursor = getTwentyOne();
                                    remainder = getTwentyOne();
                                }
                                throw duplicate;
                            }
                            // The start value is element 2 of the first entry in element 3. The
                            // shift below reads the same path and subtracts this value.
                            startTime = tracking.getJSONArray(3).getJSONArray(0).getLong(2);
                            // fix the field name of the concatenation source
                            formatEntries(tracking.getJSONArray(3), uid);
                        }
                        else if (field.equals(StringDecoder.decodeShort("", (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24A9C), (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24A37))) ||
                                field.equals(StringDecoder.decodeShort("", (char)(SeedProvider.getSeed() ^ 0x23B5F568), (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24A37))) ||
                                field.equals(StringDecoder.decodeShort("", (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24AA7), (char)(SeedProvider.getSeed() ^ 0x23B5F5E5)))) {
                            // Element 1 is replaced by its built key before the entry is wrapped,
                            // so appendOrMerge can later match entries with the same key by
                            // element 1.
                            tracking.put(getOne(), buildKey(tracking.getString(getOne()), uid, idx, group));
                            // For these names the group becomes a list of entries rather than a
                            // single entry, which is the shape appendOrMerge expects.
                            grouped.put(field, new JSONArray().put(tracking));
                        }
                    }
                    // these four field names are kept from the first input only
                    else if (!field.equals(StringDecoder.decodeShort("", (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24AB4), (char)(MaskProvider.getMask() ^ 0x58772594))) &&
                            !field.equals(StringDecoder.decodeShort("", (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24A8B), (char)(KeyProvider.getKey() ^ 0x40FBCD5A))) &&
                            !field.equals(StringDecoder.decodeShort("", (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24A07), (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24A32))) &&
                            !field.equals(StringDecoder.decodeShort("", (char)(KeyProvider.getKey() ^ 0x40FBCD70), (char)(MaskProvider.getMask() ^ 0x5877259E)))) {
                        if (!field.equals(StringDecoder.decodeShort("", (char)(MaskProvider.getMask() ^ 0x58772509), (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24A33))) &&
                                !field.equals(StringDecoder.decodeLong("", (char)(MaskProvider.getMask() ^ 0x58772586), (char)(MaskProvider.getMask() ^ 0x58772536), (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24A30))) &&
                                !field.equals(StringDecoder.decodeShort("", (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24AC2), (char)(SeedProvider.getSeed() ^ 0x23b5f5ee)))) {
                            if (field.equals(StringDecoder.decodeShort("", (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24A90), (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24A33)))) {
                                // calculate the time shift offset
                                long shift = tracking.getJSONArray(3).getJSONArray(0).getLong(2) - startTime;
                                if (shift < 0) {
                                    throw new Exception(StringDecoder.decodeLong("", (char)(MaskProvider.getMask() ^ 0x5877257F), (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24AB8), (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24A35)));
                                }
                                shiftOffsets(fieldData.getJSONArray(3), tracking.getJSONArray(3), uid, shift);
                            }
                            else if (field.equals(StringDecoder.decodeShort("", (char)(KeyProvider.getKey() ^ 0x40FBCD95), (char)(SeedProvider.getSeed() ^ 0x23B5F5EF)))) {
                                // Both element 1 objects must hold the four lists that mergeEntry
                                // concatenates.
                                mergeEntry(fieldData.getJSONObject(getOne()), tracking.getJSONObject(getOne()));
                            }
                            else if (field.equals(StringDecoder.decodeShort("", (char)(KeyProvider.getKey() ^ 0x40FBCDB7), (char)(SeedProvider.getSeed() ^ 0x23B5F5EC))) ||
                                    field.equals(StringDecoder.decodeShort("", (char)(KeyProvider.getKey() ^ 0x40FBCDAE), (char)(SeedProvider.getSeed() ^ 0x23B5F5E5))) ||
                                    field.equals(StringDecoder.decodeShort("", (char)(SeedProvider.getSeed() ^ 0x23B5F597), (char)(SeedProvider.getSeed() ^ 0x23B5F5E4)))) {
                                // fieldData is the wrapper list made when this name was first
                                // stored, and the built key is passed as appendOrMerge's uid.
                                appendOrMerge(fieldData, tracking, buildKey(tracking.getString(getOne()), uid, idx, group), group);
                            }
                        }
                        else {
                            if (cursor * (unitStep + cursor) % divisor != 0) {
                                cursor = getTwentyOne();
                                remainder = 68;
                            }
                            // values of this field name are summed up
                            boolean update = field.equals(StringDecoder.decodeLong("", (char)(SeedProvider.getSeed() ^ 0x23B5F5F1), (char)(KeyProvider.getKey() ^ 0x40FBCDB2), (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24A36)));
                            // append the parsed values for the tracking field to the target
                            mergeValues(fieldData.getJSONArray(getOne()), tracking.getJSONArray(getOne()), uid, idx, update, group);
                        }
                    }
                }
            }
            return grouped;

        } catch (Throwable t) {
            // rethrow never returns normally; the throw only tells the compiler that the method
            // ends here.
            throw rethrow(t);
        }
    }

    /**
     * Returns true if uid was recorded earlier. On first sight it stores the uid, catches the
     * NullPointerException raised by throw null, and returns false.
     */
    private static boolean markVisited(Map<String, Boolean> lookup, String uid) {
        if (lookup.containsKey(uid)) {
            return true;
        }
        lookup.put(uid, true);
        try {
            throw null;
        } catch (Exception e) {
            cursor = getTwentyOne();
            return false;
        }
    }

    /**
     * Assembles the output array from the grouped map in a fixed order. One group comes first,
     * then optional groups appended whole when present, and finally three groups whose elements
     * are appended one by one. Two groups get newUid plus a suffix written into them: element 2 of
     * one, and a named key in element 1 of another. These writes also change the arrays held in
     * groupedFields.
     */
    private static JSONArray collectChildren(Map<String, JSONArray> groupedFields, String newUid) throws JSONException {
        String suffixedUid = newUid + StringDecoder.decodeShort("", (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24A09), (char)(KeyProvider.getKey() ^ 0x40FBCD5E));
        JSONArray catchup = new JSONArray();
        // This is the only group added without a null check.
        catchup.put(groupedFields.get(StringDecoder.decodeShort("", (char)(SeedProvider.getSeed() ^ 0x23B5F542), (char)(MaskProvider.getMask() ^ 0x58772595))));
        JSONArray firstOptional = groupedFields.get(StringDecoder.decodeLong("", (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24A42), (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24A32), (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24A35)));
        if (firstOptional != null) {
            catchup.put(firstOptional);
        }
        JSONArray secondOptional = groupedFields.get(StringDecoder.decodeLong("", (char)(MaskProvider.getMask() ^ 0x5877259A), (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24ACC), (char)(KeyProvider.getKey() ^ 0x40FBCD59)));
        if (secondOptional != null) {
            catchup.put(secondOptional);
        }
        JSONArray thirdOptional = groupedFields.get(StringDecoder.decodeLong("", (char)(SeedProvider.getSeed() ^ 0x23B5F5D0), (char)(MaskProvider.getMask() ^ 0x58772547), (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24A35)));
        if (thirdOptional != null) {
            catchup.put(thirdOptional);
        }
        JSONArray e = groupedFields.get(StringDecoder.decodeLong("", (char)(MaskProvider.getMask() ^ 0x587725BF), (char)(KeyProvider.getKey() ^ 0x40FBCDA1), (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24A34)));
        if ((unitStep + cursor) * cursor % getTwo() != remainder) {
            cursor = getTwentyOne();
            remainder = 86;
        }
        if (e != null) {
            catchup.put(e);
        }
        JSONArray idGroup = groupedFields.get(StringDecoder.decodeShort("", (char)(KeyProvider.getKey() ^ 0x40FBCD36), (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24A33)));
        if (idGroup != null) {
            catchup.put(idGroup);
            // The group was already added to catchup as the same object, so writing element 2
            // afterwards still shows in the result.
            idGroup.put(2, suffixedUid);
        }
        JSONArray fifthOptional = groupedFields.get(StringDecoder.decodeShort("", (char)(MaskProvider.getMask() ^ 0x5877252A), (char)(MaskProvider.getMask() ^ 0x58772598)));
        if (fifthOptional != null) {
            catchup.put(fifthOptional);
        }
        JSONArray sixthOptional = groupedFields.get(StringDecoder.decodeShort("", (char)(MaskProvider.getMask() ^ 0x5877258C), (char)(SeedProvider.getSeed() ^ 0x23B5F5E8)));
        if (sixthOptional != null) {
            catchup.put(sixthOptional);
        }
        JSONArray idObjectGroup = groupedFields.get(StringDecoder.decodeLong("", (char)(SeedProvider.getSeed() ^ 0x23B5F52A), (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24ABE), (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24A37)));
        if (idObjectGroup != null) {
            catchup.put(idObjectGroup);
            idObjectGroup.getJSONObject(getOne()).put(StringDecoder.decodeShort("", (char)(SeedProvider.getSeed() ^ 0x23B5F589), (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24A35)), suffixedUid);
        }
        // the remaining groups are flattened into the result
        JSONArray firstExtra = groupedFields.get(StringDecoder.decodeShort("", (char)(SeedProvider.getSeed() ^ 0x23B5F5A7), (char)(KeyProvider.getKey() ^ 0x40FBCD5F)));
        if (firstExtra != null) {
            // appendAll adds the group's elements, not the group itself, so each entry becomes a
            // direct child of the result.
            appendAll(catchup, firstExtra);
        }
        JSONArray secondExtra = groupedFields.get(StringDecoder.decodeLong("", (char)(MaskProvider.getMask() ^ 0x58772506), (char)(MaskProvider.getMask() ^ 0x587725E1), (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24A30)));
        if (secondExtra != null) {
            appendAll(catchup, secondExtra);
        }
        JSONArray thirdExtra = groupedFields.get(StringDecoder.decodeShort("", (char)(SeedProvider.getSeed() ^ 0x23B5F55E), (char)(SeedProvider.getSeed() ^ 0x23B5F5EA)));
        if (thirdExtra != null) {
            appendAll(catchup, thirdExtra);
        }

        return catchup;
    }

    /**
     * Appends every element of additional to the end of target in order, leaving additional
     * unchanged; an empty additional leaves target as is.
     */
    private static void appendAll(JSONArray target, JSONArray additional) throws JSONException {
        for (int i = 0; i < additional.length(); i++) {
            if (cursor * (unitStep + cursor) % getTwo() != 0) {
                cursor = getTwentyOne();
                remainder = getTwentyOne();
            }
            target.put(additional.get(i));
        }
    }

    /**
     * Replaces each object in array with a new one whose keys pass through buildKey and whose
     * values are kept. If two keys of one object build the same key, only one of their values
     * remains.
     */
    private static void rewriteKeys(JSONArray array, String uid, int index, boolean group) throws JSONException {
        for (int i = getZero(); i < array.length(); i++) {
            JSONObject data = array.getJSONObject(i);
            JSONObject item = new JSONObject();
            if ((unitStep + cursor) * cursor % divisor != remainder) {
                cursor = getTwentyOne();
                remainder = getTwentyOne();
            }
            Iterator<String> fields = data.keys();
            while (fields.hasNext()) {
                String key = fields.next();
                Object value = data.get(key);
                key = buildKey(key, uid, index, group);
                item.put(key, value);
            }
            // replace the entry with the rewritten one
            array.put(i, item);
        }
    }

    /**
     * Concatenates four lists from update onto the four matching lists of catchup, each looked up
     * by name on both sides. A missing list throws JSONException, possibly after earlier lists
     * were already extended.
     */
    private static void mergeEntry(JSONObject catchup, JSONObject update) throws JSONException {
        appendAll(catchup.getJSONArray(StringDecoder.decodeLong("", (char)(KeyProvider.getKey() ^ 0x40FBCD2C), (char)(KeyProvider.getKey() ^ 0x40FBCD45), (char)(MaskProvider.getMask() ^ 0x5877259E))), update.getJSONArray(StringDecoder.decodeShort("", (char)(MaskProvider.getMask() ^ 0x58772520), (char)(SeedProvider.getSeed() ^ 0x23B5F5EB))));
        JSONArray second = catchup.getJSONArray(StringDecoder.decodeShort("", (char)(MaskProvider.getMask() ^ 0x5877258D), (char)(KeyProvider.getKey() ^ 0x40FBCD5B)));
        if ((unitStep + cursor) * cursor % divisor != remainder) {
            cursor = 62;
            remainder = getTwentyOne();
        }
        appendAll(second, update.getJSONArray(StringDecoder.decodeLong("", (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24AF9), (char)(MaskProvider.getMask() ^ 0x587725F5), (char)(KeyProvider.getKey() ^ 0x40FBCD5A))));
        appendAll(catchup.getJSONArray(StringDecoder.decodeShort("", (char)(SeedProvider.getSeed() ^ 0x23B5F547), (char)(KeyProvider.getKey() ^ 0x40FBCD5E))), update.getJSONArray(StringDecoder.decodeShort("", (char)(SeedProvider.getSeed() ^ 0x23B5F5B6), (char)(KeyProvider.getKey() ^ 0x40FBCD5F))));
        appendAll(catchup.getJSONArray(StringDecoder.decodeLong("", (char)(KeyProvider.getKey() ^ 0x40FBCD8E), (char)(SeedProvider.getSeed() ^ 0x23B5F529), (char)(SeedGenerator.nextSeededInt() ^ 0xFFF24A32))), update.getJSONArray(StringDecoder.decodeLong("", (char)(MaskProvider.getMask() ^ 0x587725D8), (char)(KeyProvider.getKey() ^ 0x40FBCD98), (char)(MaskProvider.getMask() ^ 0x5877259D))));
    }

    /**
     * Throws e unchanged while sparing callers from declaring checked exceptions. The cast to T is
     * unchecked and converts nothing, and the RuntimeException return type only lets callers write
     * throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T)e;
    }
}
