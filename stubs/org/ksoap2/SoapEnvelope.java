// Stand-in for ksoap2-android's org.ksoap2.SoapEnvelope (ksoap2-android is not served by any
// registry here). It writes the SOAP 1.1 Envelope/Body around the request and reads the reply:
// the first element of the Body goes to bodyIn (a SoapFault for soap:Fault). What the body holds
// is written and read by SoapSerializationEnvelope.
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SoapEnvelope {
    public static final int VER10 = 100;
    public static final int VER11 = 110;
    public static final int VER12 = 120;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    public int version;
    public Object bodyIn;
    public Object bodyOut;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The whole request document, UTF-8. */
    public byte[] createRequestData() {
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        out.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
                .append("\" xmlns:c=\"").append(ENC).append("\" xmlns:v=\"").append(ENV).append("\">");
        out.append("<v:Header /><v:Body>");
        writeBody(out);
        out.append("</v:Body></v:Envelope>");
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Reads a reply document: bodyIn becomes the Body's first element (or a SoapFault). */
    public void parse(InputStream in) throws IOException, XmlPullParserException {
        KXmlParser p = new KXmlParser();
        p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        p.setInput(in, null);
        bodyIn = null;
        p.nextTag();
        p.require(XmlPullParser.START_TAG, null, "Envelope");
        while (p.nextTag() == XmlPullParser.START_TAG) {
            if (!"Body".equals(p.getName())) {
                skip(p);
                continue;
            }
            boolean first = true;
            while (p.nextTag() == XmlPullParser.START_TAG) {
                if (!first) {
                    skip(p);
                } else if ("Fault".equals(p.getName())) {
                    bodyIn = readFault(p);
                } else {
                    bodyIn = readBody(p);
                }
                first = false;
            }
        }
    }

    /** Writes bodyOut as the Body's content. */
    protected void writeBody(StringBuilder out) {
    }

    /** Reads the Body's first element; the parser stands on its start tag and ends on its end tag. */
    protected Object readBody(XmlPullParser p) throws IOException, XmlPullParserException {
        skip(p);
        return null;
    }

    private static SoapFault readFault(XmlPullParser p) throws IOException, XmlPullParserException {
        SoapFault fault = new SoapFault();
        while (p.nextTag() == XmlPullParser.START_TAG) {
            String name = p.getName();
            if ("faultcode".equals(name)) {
                fault.faultcode = p.nextText().trim();
            } else if ("faultstring".equals(name)) {
                fault.faultstring = p.nextText().trim();
            } else if ("faultactor".equals(name)) {
                fault.faultactor = p.nextText().trim();
            } else {
                skip(p);
            }
        }
        return fault;
    }

    protected static void skip(XmlPullParser p) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int event = p.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document", p, null);
            }
        }
    }

    protected static void escape(StringBuilder out, String s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '&': out.append("&amp;"); break;
                case '"': out.append("&quot;"); break;
                default:
                    if (c >= 0x20 || c == '\t' || c == '\n' || c == '\r') {
                        out.append(c); // other control characters cannot appear in XML 1.0
                    }
            }
        }
    }
}
