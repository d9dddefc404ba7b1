package com.renlatro.jpaymobileapp.exception;

/**
 * Thrown by the SOAP clients when a call fails although the server answered HTTP 200: the service
 * is taken to be under maintenance.
 */
public class ServerMaintainException extends Exception {

    public ServerMaintainException() {
        super("Server is under maintenance");
    }
}
