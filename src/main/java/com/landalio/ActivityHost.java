package com.landalio;

// Written for the build: the activity side LifecycleMonitor.onCreate hands control back to.
public interface ActivityHost {
    void initActivity();
}
