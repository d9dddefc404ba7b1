// Stand-in for ksoap2-android's org.ksoap2.serialization.MarshalFloat (ksoap2-android is not
// served by any registry here): reads float, double and decimal values.
package org.ksoap2.serialization;

import java.math.BigDecimal;
import org.ksoap2.SoapEnvelope;

public class MarshalFloat implements Marshal {
    @Override
    public Object readInstance(String text, Class type) {
        String t = text.trim();
        if (type == Float.class) {
            return Float.valueOf(t);
        }
        if (type == Double.class) {
            return Double.valueOf(t);
        }
        return new BigDecimal(t);
    }

    @Override
    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(SoapEnvelope.XSD, "float", Float.class, this);
        envelope.addMapping(SoapEnvelope.XSD, "double", Double.class, this);
        envelope.addMapping(SoapEnvelope.XSD, "decimal", BigDecimal.class, this);
    }
}
