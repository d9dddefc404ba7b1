package com.renlatro.jpaymobileapp.limitedcitizen;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TransfersCategory implements KvmSerializable {

	public String NAMESPACE = " http://services.provider.example/Citizens";
	public String inmateId;
	public int categoryId;
	public String categoryName;

	public TransfersCategory() {

	}

	public TransfersCategory(SoapObject transferCategorySoap) {

		if (transferCategorySoap.hasProperty("InmateId")) {
			Object obj = transferCategorySoap.getProperty("InmateId");
			if (obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) transferCategorySoap.getProperty("InmateId");
				this.inmateId = j.toString();
			}
		}
		// CategoryId text is parsed as a base-10 int, so "12" becomes 12. An absent or
		// non-primitive value keeps the default 0, and non-numeric text throws
		// NumberFormatException.
		if (transferCategorySoap.hasProperty("CategoryId")) {
			Object obj = transferCategorySoap.getProperty("CategoryId");
			if (obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) transferCategorySoap.getProperty("CategoryId");
				this.categoryId = Integer.parseInt(j.toString());
			}
		}
		if (transferCategorySoap.hasProperty("CategoryName")) {
			Object obj = transferCategorySoap.getProperty("CategoryName");
			if (obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) transferCategorySoap.getProperty("CategoryName");
				this.categoryName = j.toString();
			}
		}

	}

	@Override
	public Object getProperty(int arg0) {

		Object value = null;

		switch (arg0) {
		case 0:
			value = this.inmateId;
			break;
		case 1:
			// The int is boxed to an Integer here, which matches the INTEGER_CLASS that
			// getPropertyInfo declares for index 1.
			value = this.categoryId;
			break;
		case 2:
			value = this.categoryName;
			break;
		}

		return value;
	}

	@Override
	public int getPropertyCount() {

		return 3;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {

		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "InmateId";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CategoryId";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CategoryName";
			break;
		}
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
		switch (arg0) {
		case 0:
			this.inmateId = arg1.toString();
			break;
		case 1:
			// Parses arg1's text the same way as the constructor, so a value whose string form is
			// not an integer throws NumberFormatException.
			this.categoryId = Integer.parseInt(arg1.toString());
			break;
		case 2:
			this.categoryName = arg1.toString();
			break;
		}
	}

}
