package app.inmate.payment;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Reply object of ConfirmInmateForUserRecurringPayment: whether recurring payments may be set up
 * for the inmate.
 */
public class ConfirmationData {
    public boolean confirmed;

    public ConfirmationData(SoapObject soapObject) {
        if (soapObject == null) {
            return;
        }
        if (soapObject.hasProperty("Confirmed")) {
            Object property = soapObject.getProperty("Confirmed");
            if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                confirmed = Boolean.parseBoolean(property.toString());
            } else if (property instanceof Boolean) {
                confirmed = (Boolean) property;
            }
        }
    }
}
