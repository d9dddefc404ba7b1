/*
 * Holds one category entry read from a SOAP object, tagged with the caller's slot number and its
 * creation time in milliseconds.
 */
package app.inmate.payment;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CategoryInfo {

	public String inmateId;

	public long categoryId;

	public String categoryName;

	public int slot;

	public long timestamp;

	/**
	 * There is no null check here, so a null soapObject throws NullPointerException. Keys that are
	 * missing or not a SoapPrimitive leave their fields at null or 0.
	 */
	public CategoryInfo(SoapObject soapObject, int slot) {

		if (soapObject.hasProperty("InmateId") && soapObject.getProperty("InmateId") instanceof SoapPrimitive) {
			inmateId = ((SoapPrimitive) soapObject.getProperty("InmateId")).toString();
		}
		if (soapObject.hasProperty("CategoryId") && soapObject.getProperty("CategoryId") instanceof SoapPrimitive) {
			// Parsed with Integer.parseInt and widened to long, so "42" gives 42L; non-numeric
			// text throws NumberFormatException.
			categoryId = Integer.parseInt(((SoapPrimitive) soapObject.getProperty("CategoryId")).toString());
		}
		if (soapObject.hasProperty("CategoryName") && soapObject.getProperty("CategoryName") instanceof SoapPrimitive) {
			categoryName = ((SoapPrimitive) soapObject.getProperty("CategoryName")).toString();
		}

		this.slot = slot;
		timestamp = System.currentTimeMillis();
	}

	public String serviceUrl = " http://services.payments.example/Citizens";
}
