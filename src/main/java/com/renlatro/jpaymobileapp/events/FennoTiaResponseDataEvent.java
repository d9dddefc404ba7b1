package com.renlatro.jpaymobileapp.events;

import app.fennotia.VmcEventType;
import app.model.WsResult;

import service.ServiceError;

/**
 * The view-model layer's reply to a FennoTiaRequestDataEvent: exactly one of data, error
 * (a failed call) or backendResult (a server status that is not a success) is set.
 */
public class FennoTiaResponseDataEvent {

    public FennoTiaRequestDataEvent requestEvent;
    public Object data;
    public ServiceError error;
    public WsResult backendResult;
    public boolean isStillRunning;
    public boolean isLocalData;

    public FennoTiaResponseDataEvent(FennoTiaRequestDataEvent requestEvent, Object data, ServiceError error, WsResult backendResult) {
        this.requestEvent = requestEvent;
        this.data = data;
        this.error = error;
        this.backendResult = backendResult;
    }

    /**
     * A reply that carries no data, only that the request is done.
     */
    public FennoTiaResponseDataEvent(FennoTiaRequestDataEvent requestEvent, boolean done) {
        this.requestEvent = requestEvent;
    }

    public VmcEventType getEventType() {
        return requestEvent.eventType;
    }

    public int getHashCode() {
        return requestEvent.hashCode;
    }
}
