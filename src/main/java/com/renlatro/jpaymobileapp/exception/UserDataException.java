package com.renlatro.jpaymobileapp.exception;

/**
 * A controller needs the signed-in user's data and there is none.
 */
public class UserDataException extends Exception {

    public final String tag;
    public final String activityGroup;

    public UserDataException(String tag, String activityGroup) {
        super("User data is missing in " + tag + " (" + activityGroup + ")");
        this.tag = tag;
        this.activityGroup = activityGroup;
    }
}
