package com.tortazo.dalsalio.codec;

import android.content.Context;

// Written for the build: the collection engine ProfileCollector drives is not in the sources. This
// stand-in keeps the settings it is given and collects nothing: it never reports itself
// initialised and has no entries to hand out.
public final class CollectorManager {
    private static final CollectorManager INSTANCE = new CollectorManager();

    private int timeoutSeconds;
    private boolean started;

    public static CollectorManager getInstance() {
        return INSTANCE;
    }

    public void setTimeoutSeconds(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    public void initialize(Context context, String name, boolean autoCollect, boolean retryOnFailure) {
    }

    public boolean isInitialized() {
        return false;
    }

    public boolean hasActiveCollection() {
        return started;
    }

    public void startCollection(Context context, int options, int priority, boolean enabled) throws InterruptedException {
        started = true;
    }

    public void resetState() {
        started = false;
    }

    public void flushState() {
    }

    public DataEntry[] fetchDeviceEntries(Context context) throws InterruptedException {
        return null;
    }

    public DataEntry[] fetchEndpointEntries(Context context) throws InterruptedException {
        return null;
    }

    public DataEntry[] fetchSessionEntries(Context context) throws InterruptedException {
        return null;
    }
}
