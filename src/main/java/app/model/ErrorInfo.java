/*
 * Reads the ErrorMessage property of a SOAP reply into one field; a null reply or a missing
 * property leaves it null.
 */
package app.model;

import app.util.AppUtils;
import org.ksoap2.serialization.SoapObject;

public class ErrorInfo {
    public String errorMessage;

    public ErrorInfo(SoapObject response) {
        if (response == null) {
            return;
        }
        if (response.hasProperty("ErrorMessage")) {
            this.errorMessage = AppUtils.asString(response.getProperty("ErrorMessage"));
        }
    }
}
