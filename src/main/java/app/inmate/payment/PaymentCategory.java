package app.inmate.payment;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PaymentCategory {

	public String sourceName;

	/**
	 * With a null source even sourceName stays null, because the return comes before it is set.
	 */
	public PaymentCategory(String sourceName2, SoapObject soapObject) {

		if (soapObject == null)
			return;

		sourceName = sourceName2;
		// t is called with no null check, so a present key whose value is null throws
		// NullPointerException here.
		if (soapObject.hasProperty("InmateId") && soapObject.getProperty("InmateId").getClass().equals(SoapPrimitive.class)) {
			inmateId = ((SoapPrimitive) soapObject.getProperty("InmateId")).toString();
		}
		if (soapObject.hasProperty("PymtCategoryId") && soapObject.getProperty("PymtCategoryId").getClass().equals(SoapPrimitive.class)) {
			categoryId = ((SoapPrimitive) soapObject.getProperty("PymtCategoryId")).toString();
		}
		if (soapObject.hasProperty("PymtCategoryName") && soapObject.getProperty("PymtCategoryName").getClass().equals(SoapPrimitive.class)) {
			categoryName = ((SoapPrimitive) soapObject.getProperty("PymtCategoryName")).toString();
		}
		if (soapObject.hasProperty("PymtCategoryDetail") && soapObject.getProperty("PymtCategoryDetail").getClass().equals(SoapPrimitive.class)) {
			categoryDetail = ((SoapPrimitive) soapObject.getProperty("PymtCategoryDetail")).toString();
		}
	}

	public String inmateId;
	public String categoryId;
	public String categoryName;
	public String categoryDetail;

	public String serviceUrl = "http://services.payments.example/Citizens";

}
