package com.renlatro.jpaymobileapp.events;

/**
 * POJO class for global events
 */
public class GlobalEvent {

    /**
     * The type of global event
     */
    public static enum eGlobalEvent {SCREEN_ON, SCREEN_OFF}

    /**
     * Stores both arguments as given; null is accepted.
     */
    public GlobalEvent(eGlobalEvent eventType, String activityGroup) {
        this.eventType = eventType;
        this.activityGroup = activityGroup;
    }

    /**
     * Public and non-final, so any holder can reassign.
     */
    public eGlobalEvent eventType;
    public String activityGroup;
}
