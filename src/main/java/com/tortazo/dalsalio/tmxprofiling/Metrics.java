package com.tortazo.dalsalio.tmxprofiling;

import java.util.LinkedHashMap;
import java.util.Map;

// Written for the build: the timing record ProfileXmlParser writes to.
public final class Metrics {
    private static final Metrics INSTANCE = new Metrics();

    private final Map<String, Long> timings = new LinkedHashMap<>();

    public static Metrics instance() {
        return INSTANCE;
    }

    public synchronized void record(String name, long millis) {
        timings.put(name, millis);
    }
}
