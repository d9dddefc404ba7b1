package com.tortazo.dalsalio.codec;

import java.util.Map;

// Written for the build: the per-call options ProfileCollector reads. The key it is stored under
// in the host's map is not in the sources, so loadFromMap reads nothing and the flags stay 0.
public final class SessionData {
    public long timeoutMillis;

    public void loadFromMap(Map<String, Object> defaults) {
    }
}
