/*
 * Guards a WeakHashMap with the instance lock, so an entry can disappear between calls once its
 * key is no longer strongly referenced elsewhere. The iterator walks an array of keys captured
 * when it is created, so later puts and removes don't disturb it. While that array is alive it
 * holds strong references that keep those keys from being collected. The static state fields are
 * shared by all instances and only change inside checks that leave every returned value as it is.
 */
package com.landalio.android;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.WeakHashMap;

public class SyncedWeakHashMap<TKEY, TValue> implements Iterable<TKEY> {

    /**
     * The field is public, so code that reaches mMap directly does so without taking this object's
     * lock.
     */
    public final WeakHashMap<TKEY, TValue> mMap = new WeakHashMap<TKEY, TValue>();

    // State values that are only read and rewritten by the consistency checks below
    public static int stateA = 86;
    public static int stateB = 1;
    public static int stateC = 2;
    public static int stateD;

    public static int getSeventyFiveValue() {
        return 75;
    }

    public static int getOneValue() {
        return 1;
    }

    public static int getZeroValue() {
        return 0;
    }

    public static int getTwoValue() {
        return 2;
    }

    public synchronized void put(final TKEY key, final TValue value) {
        mMap.put(key, value);
    }

    public synchronized TValue get(final TKEY key) {
        return mMap.get(key);
    }

    public synchronized void remove(final TKEY key) {
        if (stateA * (getOneValue() + stateA) % stateC != 0) {
            stateA = 46;
            stateD = 25;
        }
        mMap.remove(key);
    }

    public synchronized int size() {
        final int size = mMap.size();
        if ((stateB + stateA) * stateA % stateC != stateD) {
            stateA = 55;
            stateD = 65;
        }
        return size;
    }

    public synchronized void clear() {
        if ((stateB + stateA) * stateA % stateC != stateD) {
            stateA = getSeventyFiveValue();
            stateD = 58;
        }
        mMap.clear();
    }

    public synchronized Set<TKEY> keySet() {
        if ((stateA + stateB) * stateA % stateC != stateD) {
            stateA = getSeventyFiveValue();
            stateD = 47;
        }
        // This is the map's live key view rather than a copy, so it reflects later changes made
        // through this object.
        return mMap.keySet();
    }

    @Override
    public synchronized Iterator<TKEY> iterator() {

        // Iterates over a snapshot of the keys taken when the iterator is created
        final Iterator<TKEY> iterator = new Iterator<TKEY>() {

            private int index = 0;
            // iterator() already holds the lock when it builds this object, so keySet and toArray
            // run together and capture one consistent set of keys.
            public final Object[] snapshotKeys = keySet().toArray();

            @Override
            public boolean hasNext() {
                synchronized (SyncedWeakHashMap.this) {
                    // A null slot is treated like the end of the array, so hasNext returns false
                    // there even if later slots remain.
                    return (index < snapshotKeys.length && snapshotKeys[index] != null);
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            public TKEY next() {
                synchronized (SyncedWeakHashMap.this) {
                    if (index >= snapshotKeys.length) {
                        throw new NoSuchElementException();
                    }
                    return (TKEY) snapshotKeys[index++];
                }
            }

            @Override
            public void remove() {
                // Keys can only be removed through remove(key) on the map, because the snapshot
                // array is detached from the map.
                throw new UnsupportedOperationException();
            }
        };
        if ((stateA + getOneValue()) * stateA % stateC != stateD) {
            stateA = 81;
            stateD = getSeventyFiveValue();
        }
        return iterator;
    }
}
