/*
 * Keeps the timing and outcome of profiling runs in one shared instance: begin() counts a run and
 * stamps its start, then setResult() closes it with a message and status, so begin must come first
 * for getElapsedTime to span that run.
 */
package com.tortazo.dalsalio.tmxprofiling;

import com.tortazo.dalsalio.TMXStatusCode;

public class ProfilingSession {

    private static final ProfilingSession instance = new ProfilingSession();

    public static ProfilingSession getInstance() {
        return instance;
    }

    /* private property declarations */
    private int eventCount = 0;
    private long startTime = 0;
    private long beginTime = 0;
    private long endTime = 0;
    private String message = null;
    private TMXStatusCode status = TMXStatusCode.TMX_OK;

    /* setters */
    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }
    public void setResult(String message, TMXStatusCode status) {
        // Copying the start here keeps the reported span fixed even if begin() runs again before
        // it is read.
        this.beginTime = this.startTime;
        this.endTime = FeatureFlags.Clock.now();
        this.message = message;
        this.status = status;
    }
    public void begin() {
        this.eventCount++;
        this.startTime = FeatureFlags.Clock.now();
    }
    /* getters */
    public long getStartTime() {
        return this.startTime;
    }
    public String getMessage() {
        return this.message;
    }
    public long getElapsedTime() {
        // Zero until setResult has run, since endTime starts at 0.
        if (this.endTime == 0)
            return 0;
        return this.endTime - this.beginTime;
    }
    public long getElapsedSinceStart() {
        // Before any begin(), startTime is 0, so this returns the raw clock reading.
        return FeatureFlags.Clock.now() - this.startTime;
    }
    public int getEventCount() {
        return this.eventCount;
    }
    public TMXStatusCode getStatus() {
        return this.status;
    }
}
