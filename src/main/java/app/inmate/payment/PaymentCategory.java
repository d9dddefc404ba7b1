package app.inmate.payment;

import x8.SoapObject;
import x8.SoapPrimitive;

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
		if (soapObject.v("InmateId") && soapObject.t("InmateId").getClass().equals(SoapPrimitive.class)) {
			inmateId = ((SoapPrimitive) soapObject.t("InmateId")).toString();
		}
		if (soapObject.v("PymtCategoryId") && soapObject.t("PymtCategoryId").getClass().equals(SoapPrimitive.class)) {
			categoryId = ((SoapPrimitive) soapObject.t("PymtCategoryId")).toString();
		}
		if (soapObject.v("PymtCategoryName") && soapObject.t("PymtCategoryName").getClass().equals(SoapPrimitive.class)) {
			categoryName = ((SoapPrimitive) soapObject.t("PymtCategoryName")).toString();
		}
		if (soapObject.v("PymtCategoryDetail") && soapObject.t("PymtCategoryDetail").getClass().equals(SoapPrimitive.class)) {
			categoryDetail = ((SoapPrimitive) soapObject.t("PymtCategoryDetail")).toString();
		}
	}

	public String inmateId;
	public String categoryId;
	public String categoryName;
	public String categoryDetail;

	public String serviceUrl = "http://services.payments.example/Citizens";

}
