package app.model;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * One row of a DeleteBatchCustomerLetter reply: a letter id and the status the server reports for
 * it. A letter that was deleted comes back without a status.
 */
public class LetterId {
    public long id;
    public String status;

    public LetterId(SoapObject soapObject) {
        if (soapObject == null) {
            return;
        }
        if (soapObject.hasProperty("LetterID")) {
            Object property = soapObject.getProperty("LetterID");
            if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                id = Long.parseLong(property.toString());
            } else if (property instanceof Number) {
                id = ((Number) property).longValue();
            }
        }
        if (soapObject.hasProperty("Status")) {
            Object property = soapObject.getProperty("Status");
            if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                status = property.toString();
            } else if (property instanceof String) {
                status = (String) property;
            }
        }
    }
}
