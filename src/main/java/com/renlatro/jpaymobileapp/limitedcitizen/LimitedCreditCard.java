/*
 * Represents a stored payment card as the service reports it: card type, last four digits, expiry
 * text and a numeric id. The SoapObject constructor decodes each named property and converts the
 * type text through WS_Enums.eCardType.fromString. getProperty turns the enum back into text, so
 * the serializer sees four plain values at indices 0 to 3.
 */
package com.renlatro.jpaymobileapp.limitedcitizen;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class LimitedCreditCard implements KvmSerializable {
	public WS_Enums.eCardType type;
	public String last4Digits;
	public String expDate;
	public int cardID;
	
	public LimitedCreditCard() {
		
	}

	/**
	 * Missing or null properties leave their fields at null or 0.
	 */
	public LimitedCreditCard(SoapObject soapObject) {
		if (soapObject != null) {
			if (soapObject.hasProperty("Type")) {
				Object obj = soapObject.getProperty("Type");
				// Type is read only when it arrives as a SoapPrimitive, so a plain String value is
				// ignored and type stays null.
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					type = WS_Enums.eCardType.fromString(j.toString());
				}
			}	
			
			if (soapObject.hasProperty("Last4Digits")) {
				Object obj = soapObject.getProperty("Last4Digits");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					last4Digits = j.toString();
				} else if (obj != null && obj instanceof String) {
					last4Digits = (String) obj;
				}
			}	
			
			if (soapObject.hasProperty("ExpDate")) {
				Object obj = soapObject.getProperty("ExpDate");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					expDate = j.toString();
				} else if (obj != null && obj instanceof String) {
					expDate = (String) obj;
				}
			}	
			
			if (soapObject.hasProperty("CardID")) {
				Object obj = soapObject.getProperty("CardID");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					// parseInt throws NumberFormatException on non-numeric text, which ends
					// construction.
					cardID = Integer.parseInt(j.toString());
				} else if (obj != null && obj instanceof Number) {
					cardID = (Integer) obj;
				}
			}	

		}
	}

	public void setProperty(int arg0, Object arg1) {

	}
	
	public Object getProperty(int arg0) {
		Object result = null;
		switch (arg0) {
   		// Converting the enum to text here pairs with the STRING_CLASS type declared at index 0 in
   		// getPropertyInfo. A null type is passed on as null rather than throwing.
   		case 0: result = type != null ? type.toString() : null; break; 
   		case 1: result = last4Digits; break; 
   		case 2: result = expDate; break; 
   		case 3: result = cardID; break;
   	}
		return result;
	}

	public int getPropertyCount() {
		return 4;
	}
	
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
		switch (arg0) {
   		case 0:
		    arg2.type = PropertyInfo.STRING_CLASS;
		    arg2.name = "Type";
		    break;
   		case 1:
		    arg2.type = PropertyInfo.STRING_CLASS;
		    arg2.name = "Last4Digits";
		    break;
   		case 2:
		    arg2.type = PropertyInfo.STRING_CLASS;
		    arg2.name = "ExpDate";
		    break;
   		case 3:
   			arg2.type = PropertyInfo.INTEGER_CLASS;
   			arg2.name = "CardID";
   			break;
   		}	
	}
}
