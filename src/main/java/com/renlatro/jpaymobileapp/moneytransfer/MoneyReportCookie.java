/*
 * Holds one integer, LastTransaction, as a ksoap2 KvmSerializable so it can be filled from a SOAP
 * response and read or written by index. The constructor, getProperty, getPropertyInfo and
 * setProperty all use index 0 for this one value.
 */
package com.renlatro.jpaymobileapp.moneytransfer;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class MoneyReportCookie implements KvmSerializable {
	public String NAMESPACE = " http://services.renlatro.com/MoneyTransfer";
	public int lastTransaction;

	public MoneyReportCookie()
	{

	}
	/**
	 * Leaves lastTransaction at 0 when the element is absent or is not a SoapPrimitive; text that
	 * is not an integer makes Integer.parseInt throw NumberFormatException.
	 */
	public MoneyReportCookie(SoapObject response)
	{

		if(response.hasProperty("LastTransaction")){
			Object property = response.getProperty("LastTransaction");
			if (property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) response.getProperty("LastTransaction");
				int value = Integer.parseInt(primitive.toString());
				this.lastTransaction= value;
			}
		}

	}
	@Override
	public Object getProperty(int index) {
		Object item = null;

		switch (index) {
		case 0:
			item = this.lastTransaction;
			break;

		default:
			break;
		}

		return item;
	}

	@Override
	public int getPropertyCount() {
		return 1;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "LastTransaction";
			break;

		default:
			break;
		}

	}
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// Parses the value's text, so a null value throws NullPointerException.
			this.lastTransaction = Integer.parseInt(value.toString());
			break;

		default:
			break;
		}

	}


}
