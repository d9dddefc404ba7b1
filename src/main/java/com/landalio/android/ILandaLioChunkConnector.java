package com.landalio.android;

import java.util.Map;

// Written for the build: the sink ActivityLifecycleTracker hands chunked data to (ChunkSender
// implements it).
public interface ILandaLioChunkConnector {
    void sendData(Map<String, String> data);
}
