// Stand-in for ksoap2-android's org.ksoap2.SoapFault (ksoap2-android is not served by any
// registry here): a soap:Fault from the server. It is left in the envelope's bodyIn by the call
// and thrown by SoapSerializationEnvelope.getResponse().
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    public String faultcode;
    public String faultstring;
    public String faultactor;

    @Override
    public String getMessage() {
        return faultstring;
    }

    @Override
    public String toString() {
        return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring
                + "' faultactor: '" + faultactor + "'";
    }
}
