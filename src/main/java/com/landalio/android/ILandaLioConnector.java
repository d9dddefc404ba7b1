package com.landalio.android;

// Written for the build: the sink ActivityLifecycleTracker hands an activity's collected data to.
public interface ILandaLioConnector {
    void sendData(String data);

    void setNewJourneyId(String journeyId);
}
