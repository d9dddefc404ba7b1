package com.renlatro.jpaymobileapp.exception;

/**
 * A screen was attached to a controller that its activity does not hold.
 */
public class MissingControllerException extends Exception {

    public final String controllerName;
    public final String activityGroup;

    public MissingControllerException(String controllerName, String activityGroup) {
        super("Missing controller " + controllerName + " (" + activityGroup + ")");
        this.controllerName = controllerName;
        this.activityGroup = activityGroup;
    }
}
