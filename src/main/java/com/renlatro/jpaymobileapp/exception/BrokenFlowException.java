package com.renlatro.jpaymobileapp.exception;

/**
 * A screen was reached in a state its flow does not allow (e.g. without its activity).
 */
public class BrokenFlowException extends Exception {

    public final String activityGroup;

    public BrokenFlowException(String where, String activityGroup) {
        super("Broken flow at " + where + " (" + activityGroup + ")");
        this.activityGroup = activityGroup;
    }
}
