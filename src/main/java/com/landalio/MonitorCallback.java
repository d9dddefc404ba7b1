package com.landalio;

// Written for the build: the listener type LifecycleMonitor keeps a (never set) reference to.
public interface MonitorCallback {
}
