package com.tortazo.dalsalio.tmxprofiling;

// Written for the build: the decoder for the profiling server's configuration payload is not in the
// sources (nor is the server). It decodes nothing: the result is always null, which
// ProfileXmlParser treats as "no configuration".
public final class TextDecoder {
    public static String decode(byte[] data, String prefix, String separator) {
        return null;
    }

    private TextDecoder() {
    }
}
