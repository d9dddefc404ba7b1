/*
 * Holds direct-post settings decoded from a SOAP response and exposes them to the ksoap2
 * serializer. The SoapObject constructor reads each property by name. getProperty,
 * getPropertyCount and getPropertyInfo describe the same three values by index 0 to 2, so those
 * three methods must stay in step.
 */
package com.renlatro.jpaymobileapp.limitedcitizen;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class DirectPostSettings implements KvmSerializable {
	
	public String directPostUrl;
	public String directPostSignedFields;
	public boolean saveFullCardNumber;
	
	public DirectPostSettings() {
		
	}

	/**
	 * Each property is optional, and a missing or null one leaves its field at the default of null
	 * or false. Values that arrive as SoapPrimitive are read through toString, and plain String or
	 * Boolean values are taken directly. A value of any other type is ignored.
	 */
	public DirectPostSettings(SoapObject soapObject) {
		if (soapObject != null) {
			if (soapObject.hasProperty("DirectPostUrl")) {
				Object obj = soapObject.getProperty("DirectPostUrl");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					directPostUrl = j.toString();
				} else if (obj != null && obj instanceof String) {
					directPostUrl = (String) obj;
				}
			}	
			if (soapObject.hasProperty("DirectPostSignedFields")) {
				Object obj = soapObject.getProperty("DirectPostSignedFields");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					directPostSignedFields = j.toString();
				} else if (obj != null && obj instanceof String) {
					directPostSignedFields = (String) obj;
				}
			}	
			if (soapObject.hasProperty("SaveFullCardNumber")) {
				Object obj = soapObject.getProperty("SaveFullCardNumber");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					// parseBoolean yields true only for the text "true" in any letter case, so "1"
					// or "yes" become false.
					saveFullCardNumber = Boolean.parseBoolean(j.toString());
				} else if (obj != null && obj instanceof Boolean) {				
					saveFullCardNumber = (Boolean) obj;
				}
			}	
		}
	}

	public void setProperty(int arg0, Object arg1) {

	}
	
	/**
	 * An index outside 0 to 2 returns null, and index 2 returns the boolean boxed as Boolean.
	 */
	public Object getProperty(int arg0) {
		Object result = null;
		switch (arg0) {
   		case 0: result = directPostUrl; break; 
   		case 1: result = directPostSignedFields; break; 
   		case 2: result = saveFullCardNumber; break;
   	}
		return result;
	}

	public int getPropertyCount() {
		return 3;
	}
	
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
		switch (arg0) {
   		case 0:
		    arg2.type = PropertyInfo.STRING_CLASS;
		    arg2.name = "DirectPostUrl";
		    break;
   		case 1:
		    arg2.type = PropertyInfo.STRING_CLASS;
		    arg2.name = "DirectPostSignedFields";
		    break;
   		case 2:
   			arg2.type = PropertyInfo.BOOLEAN_CLASS;
   			arg2.name = "SaveFullCardNumber";
   			break;
   		}	
	}
}
