// Stand-in for ksoap2-android's org.ksoap2.transport.HttpResponseException (ksoap2-android is not
// served by any registry here): a reply whose HTTP status is neither 200 nor a 500 carrying a
// soap:Fault.
package org.ksoap2.transport;

import java.io.IOException;

public class HttpResponseException extends IOException {
    private final int statusCode;

    public HttpResponseException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
