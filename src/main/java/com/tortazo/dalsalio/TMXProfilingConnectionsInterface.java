package com.tortazo.dalsalio;

import java.io.InputStream;
import java.util.Map;

// Written for the build: the connection hook the behaviour module's ChunkSender and
// ProfilingSettings name; only the members they use.
public interface TMXProfilingConnectionsInterface {
    enum HttpMethod { POST }

    interface TMXHttpResponseCode {
        boolean succeeded();
    }

    interface TMXCallback {
        boolean onComplete(TMXHttpResponseCode responseCode, InputStream body);
    }

    void httpRequest(HttpMethod method, String url, Map<String, String> headers, byte[] body, TMXCallback callback);
}
