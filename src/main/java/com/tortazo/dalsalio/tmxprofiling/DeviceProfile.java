package com.tortazo.dalsalio.tmxprofiling;

import android.content.Context;

// Written for the build: the profiling context DeviceKeySigner reads the Context from.
public final class DeviceProfile {
    public Context context;
}
