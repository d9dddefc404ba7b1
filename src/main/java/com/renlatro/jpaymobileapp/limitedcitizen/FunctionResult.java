/*
 * Carries the outcome of a remote call decoded from a SOAP response: a success flag, a numeric
 * error code, a text error code and a message. The SoapObject constructor fills the fields by
 * property name. getProperty and getPropertyInfo expose the fields to ksoap2 by index 0 to 3, so
 * their index order and the count of 4 from getPropertyCount must match.
 */
package com.renlatro.jpaymobileapp.limitedcitizen;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FunctionResult implements KvmSerializable {
	public boolean success;
	public int errorCode;
	public String errorCodeString;
	public String errorMessage;
	
	public FunctionResult() {
		
	}

	/**
	 * Absent, null or other-typed properties leave the defaults false, 0 and null, so a response
	 * with no "success" element reads as a failure with error code 0. The first name is lower-case
	 * while the others are capitalized, and each is looked up with exactly the spelling shown.
	 */
	public FunctionResult(SoapObject soapObject) {
		if (soapObject != null) {
			if (soapObject.hasProperty("success")) {
				Object obj = soapObject.getProperty("success");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					success = Boolean.parseBoolean(j.toString());
				} else if (obj != null && obj instanceof Boolean) {
					success = (Boolean) obj;
				}
			}
			if (soapObject.hasProperty("ErrorCode")) {
				Object obj = soapObject.getProperty("ErrorCode");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					// Integer.parseInt throws NumberFormatException on non-numeric or
					// out-of-int-range text, and the exception escapes the constructor; for
					// example "42" gives 42, but "42.0" throws.
					errorCode = Integer.parseInt(j.toString());
				} else if (obj != null && obj instanceof Number) {
					errorCode = (Integer) obj;
				}
			}	
			if (soapObject.hasProperty("ErrorCodeString")) {
				Object obj = soapObject.getProperty("ErrorCodeString");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					errorCodeString = j.toString();
				} else if (obj != null && obj instanceof String) {
					errorCodeString = (String) obj;
				}
			}	
			if (soapObject.hasProperty("ErrorMessage")) {
				Object obj = soapObject.getProperty("ErrorMessage");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j = (SoapPrimitive) obj;
					errorMessage = j.toString();
				} else if (obj != null && obj instanceof String) {
					errorMessage = (String) obj;
				}
			}	
		}
	}

	public void setProperty(int arg0, Object arg1) {

	}
	
	/**
	 * Indices 0 and 1 return the primitives boxed as Boolean and Integer, and any index beyond 3
	 * returns null.
	 */
	public Object getProperty(int arg0) {
		Object result = null;
		switch (arg0) {
   		case 0: result = success; break; 
   		case 1: result = errorCode; break; 
   		case 2: result = errorCodeString; break; 
   		case 3: result = errorMessage; break;
   	}
		return result;
	}

	public int getPropertyCount() {
		return 4;
	}
	
	/**
	 * Each index must describe the value that getProperty returns at the same index, with a
	 * matching name and type.
	 */
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
		switch (arg0) {
   		case 0:
   			arg2.type = PropertyInfo.BOOLEAN_CLASS;
   			arg2.name = "success";
   			break;
   		case 1:
   			arg2.type = PropertyInfo.INTEGER_CLASS;
   			arg2.name = "ErrorCode";
   			break;
   		case 2:
		    arg2.type = PropertyInfo.STRING_CLASS;
		    arg2.name = "ErrorCodeString";
		    break;
   		case 3:
		    arg2.type = PropertyInfo.STRING_CLASS;
		    arg2.name = "ErrorMessage";
		    break;
   		}
	}
}
