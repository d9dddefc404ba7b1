package app.inmate.payment;

import x8.SoapObject;
import x8.SoapPrimitive;

public class CategoryInfo {

	public String inmateId;

	public long categoryId;

	public String categoryName;

	public int slot;

	public long timestamp;

	/**
	 * There is no null guard, so a null source throws NullPointerException.
	 */
	public CategoryInfo(SoapObject soapObject, int slot) {

		if (soapObject.v("InmateId") && soapObject.t("InmateId").getClass().equals(SoapPrimitive.class)) {
			inmateId = ((SoapPrimitive) soapObject.t("InmateId")).toString();
		}
		if (soapObject.v("CategoryId") && soapObject.t("CategoryId").getClass().equals(SoapPrimitive.class)) {
			// Integer.parseInt limits the id to the int range although the field is long, so
			// larger ids throw.
			categoryId = Integer.parseInt(((SoapPrimitive) soapObject.t("CategoryId")).toString());
		}
		if (soapObject.v("CategoryName") && soapObject.t("CategoryName").getClass().equals(SoapPrimitive.class)) {
			categoryName = ((SoapPrimitive) soapObject.t("CategoryName")).toString();
		}

		this.slot = slot;
		timestamp = System.currentTimeMillis();
	}

	/**
	 * The leading space is kept as written.
	 */
	public String serviceUrl = " http://services.payments.example/Citizens";
}
