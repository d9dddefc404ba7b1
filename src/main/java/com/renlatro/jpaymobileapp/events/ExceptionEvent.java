package com.renlatro.jpaymobileapp.events;

/**
 * A failure a controller reports to the activity controller of its activity group.
 */
public class ExceptionEvent {

    public Exception exception;
    public String activityGroup;

    public ExceptionEvent(Exception exception, String activityGroup) {
        this.exception = exception;
        this.activityGroup = activityGroup;
    }
}
