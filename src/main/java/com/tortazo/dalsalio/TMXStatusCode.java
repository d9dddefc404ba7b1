package com.tortazo.dalsalio;

// Written for the build: the profiling status ProfilingSession keeps; only the value it names.
public enum TMXStatusCode {
    TMX_OK
}
