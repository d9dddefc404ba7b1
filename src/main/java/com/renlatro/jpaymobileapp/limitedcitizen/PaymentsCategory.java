/*
 * Holds one payment category record exchanged with a SOAP service through ksoap2, as four string
 * fields. The SoapObject constructor copies values out of a service response. The KvmSerializable
 * methods expose the same four fields under indices 0 to 3, so ksoap2 can write the object or fill
 * it. getProperty, getPropertyInfo and setProperty must agree on that index order, and
 * getPropertyCount must equal the number of indices they handle.
 */
package com.renlatro.jpaymobileapp.limitedcitizen;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PaymentsCategory implements KvmSerializable {

	public String NAMESPACE = " http://services.provider.example/Citizens";
	public String inmateId;
	public String pymtCategoryId;
	public String pymtCategoryName;
	public String pymtCategoryDetail;

	public PaymentsCategory() {

	}

	/**
	 * Reads a field only when the named property is present and its value's class is exactly
	 * SoapPrimitive. An absent property, or a value of another class such as a nested SoapObject,
	 * leaves the field null. Each present property value must be non-null, because getClass is
	 * called on it.
	 */
	public PaymentsCategory(SoapObject paymentCategorySoap) {

		if (paymentCategorySoap.hasProperty("InmateId")) {
			Object obj = paymentCategorySoap.getProperty("InmateId");
			if (obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) paymentCategorySoap.getProperty("InmateId");
				this.inmateId = j.toString();
			}
		}
		if (paymentCategorySoap.hasProperty("PymtCategoryId")) {
			Object obj = paymentCategorySoap.getProperty("PymtCategoryId");
			if (obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) paymentCategorySoap.getProperty("PymtCategoryId");
				this.pymtCategoryId = j.toString();
			}
		}
		if (paymentCategorySoap.hasProperty("PymtCategoryName")) {
			Object obj = paymentCategorySoap.getProperty("PymtCategoryName");
			if (obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) paymentCategorySoap.getProperty("PymtCategoryName");
				this.pymtCategoryName = j.toString();
			}
		}
		if (paymentCategorySoap.hasProperty("PymtCategoryDetail")) {
			Object obj = paymentCategorySoap.getProperty("PymtCategoryDetail");
			if (obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) paymentCategorySoap.getProperty("PymtCategoryDetail");
				this.pymtCategoryDetail = j.toString();
			}
		}

	}

	@Override
	public Object getProperty(int arg0) {

		// An index outside 0 to 3 matches no case and returns null.
		String value = null;

		switch (arg0) {
		case 0:
			value = this.inmateId;
			break;
		case 1:
			value = this.pymtCategoryId;
			break;
		case 2:
			value = this.pymtCategoryName;
			break;
		case 3:
			value = this.pymtCategoryDetail;
			break;
		}

		return value;
	}

	@Override
	public int getPropertyCount() {

		return 4;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {

		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "InmateId";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PymtCategoryId";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PymtCategoryName";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PymtCategoryDetail";
			break;
		}
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
		// Stores arg1's string form, so arg1 must be non-null for indices 0 to 3; any other index
		// is ignored.
		switch (arg0) {
		case 0:
			this.inmateId = arg1.toString();
			break;
		case 1:
			this.pymtCategoryId = arg1.toString();
			break;
		case 2:
			this.pymtCategoryName = arg1.toString();
			break;
		case 3:
			this.pymtCategoryDetail = arg1.toString();
			break;
		}
	}

}
