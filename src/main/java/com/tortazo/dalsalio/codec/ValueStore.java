package com.tortazo.dalsalio.codec;

// Written for the build: the store DbAccess reads numbered values from; it lives in the SDK's
// native part, which is not in the sources, so every value is 0.
public final class ValueStore {
    private static final ValueStore INSTANCE = new ValueStore();

    public static ValueStore getInstance() {
        return INSTANCE;
    }

    public long getValue(int id) {
        return 0L;
    }
}
