package com.landalio;

// Written for the build: BehavioButtonTouchListener's name for SensorStats.
public class TraceBuffer extends SensorStats {
}
