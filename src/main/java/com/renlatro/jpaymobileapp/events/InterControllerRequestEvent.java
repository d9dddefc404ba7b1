package com.renlatro.jpaymobileapp.events;

/**
 * A request one controller posts on the controller bus for the controllers of its activity group.
 */
public class InterControllerRequestEvent {

    public eControllerEvent eventType;
    public Object[] params;
    public String activityGroup;

    public InterControllerRequestEvent(eControllerEvent eventType, Object[] params, String activityGroup) {
        this.eventType = eventType;
        this.params = params;
        this.activityGroup = activityGroup;
    }

}
