package com.landalio.android;

// Written for the build: the error NonEditTextInputHandler raises for a field registered twice.
public class FlutterJavaInterfaceException extends Exception {
    public enum ErrorCode { ENTRY_EXISTS_FOR_ID }

    public FlutterJavaInterfaceException(ErrorCode errorCode) {
        super(errorCode.name());
    }
}
