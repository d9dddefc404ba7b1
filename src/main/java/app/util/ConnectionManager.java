package app.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Transports and request headers for the SOAP clients. Every transport made here points at the
 * configured server (Session2.secureUrl, from the remote-config value android_secure_url) and
 * records the HTTP status of its last call, which the clients read after a failure: a failure on
 * an HTTP 200 reply means the server is under maintenance.
 */
public class ConnectionManager {

    /** HTTP status of the last SOAP call; 0 when no reply was received. */
    public static class HttpStatus {
        public int statusCode;
    }

    private static final HttpStatus lastResponse = new HttpStatus();

    public static String getBaseUrl() {
        return Session2.secureUrl;
    }

    public static HttpTransportSE createTransport(String path, int timeout) {
        return new HttpTransportSE(getBaseUrl() + path, timeout) {
            @Override
            public List call(String soapAction, SoapEnvelope envelope, List headers)
                    throws IOException, XmlPullParserException {
                lastResponse.statusCode = 0;
                try {
                    return super.call(soapAction, envelope, headers);
                } finally {
                    lastResponse.statusCode = getLastStatusCode();
                }
            }
        };
    }

    public static HttpStatus getLastResponse() {
        return lastResponse;
    }

    /** The HTTP headers a signed-in request carries: the WS_AUTH_TOKEN from the last login. */
    public static List getDefaultHeaders() {
        List headers = new ArrayList();
        if (Session2.userProfile != null && Session2.userProfile.displayName != null) {
            headers.add(new HeaderProperty("WS_AUTH_TOKEN", Session2.userProfile.displayName));
        }
        return headers;
    }
}
