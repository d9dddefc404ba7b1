package com.renlatro.jpaymobileapp.exception;

/**
 * A request failed for lack of network or by timeout; carries the login data of the session it
 * failed in, if any.
 */
public class NetworkException extends Exception {

    public Object loginData;

    public NetworkException(String message) {
        super(message);
    }

    public NetworkException(Object loginData, String message) {
        super(message);
        this.loginData = loginData;
    }
}
