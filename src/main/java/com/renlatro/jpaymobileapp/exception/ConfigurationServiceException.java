package com.renlatro.jpaymobileapp.exception;

/**
 * A configuration property is missing or has the wrong type.
 */
public class ConfigurationServiceException extends Exception {

    public ConfigurationServiceException(String message) {
        super(message);
    }
}
