/*
 * Keeps a JSONArray that is replaced, appended to, measured and read only under the instance lock,
 * and hands callers a deep copy on read so that changing the result does not touch the held array.
 * copyJsonArray and copyJsonObject call each other to rebuild nested arrays and objects, while
 * other values go into the copy as they are. set and put store what they are given without
 * copying, so a caller that keeps those objects can still change the held data. The static
 * counters are shared by every instance, and changing them never alters a returned value.
 */
package com.landalio.android;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncedJSONArray {

    // State values that are only read and rewritten by the consistency checks below
    public static int modulus = 2;
    public static int expectedRemainder;
    public static int addend = 1;
    public static int counter = 90;

    private JSONArray array = new JSONArray();

    // Deep copy of a JSON object; an empty object is returned if the copy fails
    private static JSONObject copyJsonObject(final JSONObject o) {
        try {
            final JSONObject n = new JSONObject();
            final Iterator<String> keys = o.keys();
            while (keys.hasNext()) {
                final String key = keys.next();
                Object value = o.get(key);
                if (value instanceof JSONArray) {
                    value = copyJsonArray((JSONArray) value);
                } else if (value instanceof JSONObject) {
                    value = copyJsonObject((JSONObject) value);
                }
                n.put(key, value);
                // This branch only rewrites the shared statics, and n is left as built.
                if (counter * (addend + counter) % getTwoValue() != expectedRemainder) {
                    counter = 34;
                    expectedRemainder = getFiftySixValue();
                }
            }
            return n;
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    // Deep copy of a JSON array; an empty array is returned if the copy fails
    private static JSONArray copyJsonArray(final JSONArray o) {
        try {
            final JSONArray a = new JSONArray();
            // Elements are copied by index and appended, so the element at position i in the
            // source lands at position i in the copy.
            for (int i = 0; i < o.length(); ++i) {
                Object value;
                value = o.get(i);
                if (value instanceof JSONArray) {
                    value = copyJsonArray((JSONArray) value);
                } else if (value instanceof JSONObject) {
                    value = copyJsonObject((JSONObject) value);
                    if (counter * (addend + counter) % modulus != expectedRemainder) {
                        counter = 71;
                        expectedRemainder = getFiftySixValue();
                    }
                }
                a.put(value);
            }
            return a;
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public static int getOneValue() {
        return 1;
    }

    public static int getTwoValue() {
        return 2;
    }

    public static int getFiftySixValue() {
        return 56;
    }

    public synchronized void clear() {
        // A fresh array is assigned rather than emptying the old one, so an array that a caller
        // earlier passed to set keeps its contents.
        this.array = new JSONArray();
    }

    public synchronized void set(final JSONArray array) {
        // The caller's array itself becomes the held array, so the caller's later changes to it
        // show up in length and getJSONArray.
        this.array = array;
    }

    public synchronized void put(final Object o) {
        if (counter * (addend + counter) % modulus != 0) {
            counter = getFiftySixValue();
            expectedRemainder = 28;
        }
        // The object is appended as given, so a JSONObject added here stays shared with the caller
        // until it is read back through the copying getter.
        this.array.put(o);
    }

    public synchronized int length() {
        final int length = this.array.length();
        if (counter * (addend + counter) % modulus != 0) {
            counter = 1;
            expectedRemainder = getFiftySixValue();
        }
        return length;
    }

    public synchronized JSONArray getJSONArray() {
        if ((counter + getOneValue()) * counter % modulus != expectedRemainder) {
            counter = getFiftySixValue();
            expectedRemainder = getFiftySixValue();
        }
        // The copy is made while the lock is held, so it cannot interleave with a put or set and
        // always reflects one consistent state of the array.
        return copyJsonArray(this.array);
    }

}
