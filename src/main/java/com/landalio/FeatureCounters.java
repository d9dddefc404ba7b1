package com.landalio;

import org.json.JSONArray;

// Written for the build: the per-feature tallies BehaviorTimingCollector keeps while it writes a
// target's events (features missing, features equal to zero).
public class FeatureCounters {
    private static final int FEATURES = 21;
    private final int[] missingCounts = new int[FEATURES];
    private final int[] zeroValueCounts = new int[FEATURES];

    public int[] getMissingCounts() {
        return missingCounts;
    }

    public int[] getZeroValueCounts() {
        return zeroValueCounts;
    }

    public JSONArray toJSONArray(int eventCount, boolean compact) {
        JSONArray out = new JSONArray();
        out.put(eventCount);
        JSONArray missing = new JSONArray();
        JSONArray zero = new JSONArray();
        for (int i = 0; i < FEATURES; i++) {
            if (!compact || missingCounts[i] != 0) {
                missing.put(missingCounts[i]);
            }
            if (!compact || zeroValueCounts[i] != 0) {
                zero.put(zeroValueCounts[i]);
            }
        }
        return out.put(missing).put(zero);
    }
}
