// Stand-in for ksoap2-android's org.ksoap2.transport.HttpTransportSE (ksoap2-android is not served
// by any registry here): POSTs the envelope to the URL over HttpURLConnection with SOAPAction and
// Content-Type text/xml, and reads the reply into the envelope.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {
    /** When set, requestDump and responseDump keep the last call's XML. */
    public boolean debug;
    public String requestDump;
    public String responseDump;

    private final String url;
    private final int timeout;
    private int lastStatusCode;

    public HttpTransportSE(String url) {
        this(url, 20000);
    }

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    /** HTTP status of the last call on this transport (0 before any reply). */
    public int getLastStatusCode() {
        return lastStatusCode;
    }

    public void call(String soapAction, SoapEnvelope envelope)
            throws HttpResponseException, IOException, XmlPullParserException {
        call(soapAction, envelope, null);
    }

    /**
     * Sends the envelope with the given HeaderProperty list as HTTP headers and returns the reply's
     * HTTP headers. A soap:Fault (HTTP 500) is left in envelope.bodyIn.
     */
    public List call(String soapAction, SoapEnvelope envelope, List headers)
            throws HttpResponseException, IOException, XmlPullParserException {
        byte[] request = envelope.createRequestData();
        requestDump = debug ? new String(request, StandardCharsets.UTF_8) : null;
        responseDump = null;

        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        byte[] reply;
        List<HeaderProperty> replyHeaders = new ArrayList<>();
        try {
            con.setConnectTimeout(timeout);
            con.setReadTimeout(timeout);
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
            con.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            if (headers != null) {
                for (Object o : headers) {
                    HeaderProperty h = (HeaderProperty) o;
                    if (h.getKey() != null && h.getValue() != null) {
                        con.setRequestProperty(h.getKey(), h.getValue());
                    }
                }
            }
            try (OutputStream os = con.getOutputStream()) {
                os.write(request);
            }
            lastStatusCode = con.getResponseCode();
            for (Map.Entry<String, List<String>> e : con.getHeaderFields().entrySet()) {
                if (e.getKey() != null) {
                    for (String v : e.getValue()) {
                        replyHeaders.add(new HeaderProperty(e.getKey(), v));
                    }
                }
            }
            reply = readAll(lastStatusCode >= HttpURLConnection.HTTP_BAD_REQUEST ? con.getErrorStream() : con.getInputStream());
        } finally {
            con.disconnect();
        }
        if (debug) {
            responseDump = new String(reply, StandardCharsets.UTF_8);
        }
        if (lastStatusCode != HttpURLConnection.HTTP_OK && lastStatusCode != HttpURLConnection.HTTP_INTERNAL_ERROR) {
            throw new HttpResponseException("HTTP request failed, HTTP status: " + lastStatusCode, lastStatusCode);
        }
        try {
            envelope.parse(new ByteArrayInputStream(reply));
        } catch (IOException | XmlPullParserException e) {
            if (lastStatusCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                throw new HttpResponseException("HTTP request failed, HTTP status: 500", HttpURLConnection.HTTP_INTERNAL_ERROR);
            }
            throw e;
        }
        if (lastStatusCode == HttpURLConnection.HTTP_INTERNAL_ERROR && !(envelope.bodyIn instanceof SoapFault)) {
            throw new HttpResponseException("HTTP request failed, HTTP status: 500", HttpURLConnection.HTTP_INTERNAL_ERROR);
        }
        return replyHeaders;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) {
            return out.toByteArray();
        }
        try (InputStream is = in) {
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return out.toByteArray();
    }
}
