/*
 * Holds one payment category read from a SOAP object, together with the caller's source name. The
 * four category fields are copied as text from keys that are present and hold a SoapPrimitive.
 */
package app.inmate.payment;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PaymentCategory {

	public String sourceName;

	public PaymentCategory(String sourceName2, SoapObject soapObject) {

		if (soapObject == null)
			return;

		// Set only after the null check, so a null response leaves sourceName null. serviceUrl is
		// still set, because its field initializer runs before the constructor body.
		sourceName = sourceName2;
		// A present key whose value is null is skipped, so its field stays null.
		if (soapObject.hasProperty("InmateId") && soapObject.getProperty("InmateId") instanceof SoapPrimitive) {
			inmateId = ((SoapPrimitive) soapObject.getProperty("InmateId")).toString();
		}
		if (soapObject.hasProperty("PymtCategoryId") && soapObject.getProperty("PymtCategoryId") instanceof SoapPrimitive) {
			// PymtCategoryId is kept as a string with no numeric parsing, so any text value is
			// accepted.
			categoryId = ((SoapPrimitive) soapObject.getProperty("PymtCategoryId")).toString();
		}
		if (soapObject.hasProperty("PymtCategoryName") && soapObject.getProperty("PymtCategoryName") instanceof SoapPrimitive) {
			categoryName = ((SoapPrimitive) soapObject.getProperty("PymtCategoryName")).toString();
		}
		if (soapObject.hasProperty("PymtCategoryDetail") && soapObject.getProperty("PymtCategoryDetail") instanceof SoapPrimitive) {
			categoryDetail = ((SoapPrimitive) soapObject.getProperty("PymtCategoryDetail")).toString();
		}
	}

	public String inmateId;
	public String categoryId;
	public String categoryName;
	public String categoryDetail;

	public String serviceUrl = "http://services.payments.example/Citizens";

}
