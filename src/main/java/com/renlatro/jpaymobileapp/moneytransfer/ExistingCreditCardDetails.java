/*
 * Identifies a stored card by a numeric ID and a code string for SOAP calls through ksoap2. The
 * two fields are exposed as index 0 (JPayCardID, an integer) and index 1 (Code, a string) through
 * matching getProperty, getPropertyInfo and setProperty switches. register maps the element name
 * to this class on an envelope.
 */
package com.renlatro.jpaymobileapp.moneytransfer;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ExistingCreditCardDetails implements KvmSerializable {
	
	public int jPayCardID;
	public String code;
	
	public ExistingCreditCardDetails() {
	}
	
	/**
	 * Copies only exact SoapPrimitive values. JPayCardID text such as "57" becomes 57, and
	 * non-numeric text throws NumberFormatException. The argument and any element that is present
	 * must not be null.
	 */
	public ExistingCreditCardDetails(SoapObject existingCardDetailData){
		
		if (existingCardDetailData.hasProperty("JPayCardID"))
		{
			Object obj = existingCardDetailData.getProperty("JPayCardID");
			if (obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) existingCardDetailData.getProperty("JPayCardID");
				jPayCardID = Integer.parseInt(j.toString());
			}
		}
		
		if (existingCardDetailData.hasProperty("Code"))
		{
			Object obj = existingCardDetailData.getProperty("Code");
			if (obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) existingCardDetailData.getProperty("Code");
				code = j.toString();
			}
		}
	}

	public String NAMESPACE = " http://services.renlatro.com/MoneyTransfer";

	@Override
	public Object getProperty(int index) {
		switch(index){
		case 0:
			return jPayCardID;
		case 1:
			return code;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch(index){
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "JPayCardID";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Code";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object o) {
		switch(index){
		case 0:
			jPayCardID = Integer.parseInt(o.toString());
			break;
		case 1:
			code = o.toString();
			break;
		}
	}
	
	public void register(SoapSerializationEnvelope soapEnvelope)
	{
		soapEnvelope.addMapping("http://services.renlatro.com/MoneyTransfer", "ExistingCreditCardDetails", this.getClass());
	}

}
