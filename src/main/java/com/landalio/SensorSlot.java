package com.landalio;

// Written for the build: SensorTracker's name for SensorStats.
public class SensorSlot extends SensorStats {
}
