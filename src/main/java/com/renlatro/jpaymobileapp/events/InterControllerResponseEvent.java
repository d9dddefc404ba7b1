package com.renlatro.jpaymobileapp.events;

import service.ServiceError;

/**
 * The answer to an InterControllerRequestEvent; it carries the request it answers.
 */
public class InterControllerResponseEvent {

    public InterControllerRequestEvent requestEvent;
    public Object[] data;

    /** Set when the request failed. */
    public ServiceError error;

    public InterControllerResponseEvent(InterControllerRequestEvent requestEvent, Object[] data) {
        this.requestEvent = requestEvent;
        this.data = data;
    }

    public eControllerEvent getEventType() {
        return requestEvent.eventType;
    }
}
