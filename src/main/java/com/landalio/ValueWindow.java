package com.landalio;

// Written for the build: BehaviorCollector's name for DistributionStats (buckets over a value range).
public class ValueWindow extends DistributionStats {
    public ValueWindow(int bucketCount, double rangeMin, double rangeMax) {
        super(bucketCount, rangeMin, rangeMax);
    }
}
