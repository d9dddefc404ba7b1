package com.landalio;

import org.json.JSONObject;

// Written for the build: BehaviorCollector's name for TimingStatistics; toJson is its computeStats.
public class StatsWindow extends TimingStatistics {
    public JSONObject toJson(int decimalPlaces) {
        return computeStats(decimalPlaces);
    }
}
