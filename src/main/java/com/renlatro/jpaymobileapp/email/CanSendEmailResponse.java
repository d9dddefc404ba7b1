/*
 * Holds the answer to a can-send-email query as six plain fields and maps them to and from ksoap2
 * serialization. The SoapObject constructor reads each field by name, so a partial response leaves
 * absent fields at their Java defaults of 0 or false. getProperty and getPropertyInfo expose the
 * same six fields under fixed indices 0 to 5, which is how ksoap2 walks the object when
 * serializing it.
 */
package com.renlatro.jpaymobileapp.email;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CanSendEmailResponse implements KvmSerializable {

	public int outLetterID;
	public int stampCost;
	public int stampBalance;
	public boolean hasUnlimitedStamps;
	public boolean hasAttachments;
	public boolean allowTransferForInmate;

	public CanSendEmailResponse() {
	}

	/**
	 * A field is filled only when its property is present and non-null. A SoapPrimitive is parsed
	 * from its text, so "12" becomes 12 and "true" becomes true. A value already typed as Number
	 * or Boolean is unboxed instead. Any other value type leaves the field at its default.
	 * Non-numeric primitive text makes Integer.parseInt throw NumberFormatException out of the
	 * constructor, and Boolean.parseBoolean yields false for any text other than a
	 * case-insensitive "true".
	 */
	public CanSendEmailResponse(SoapObject partialSoapCanSendEmailObject) {
		// A null source yields an object with every field at its default, the same as the
		// no-argument constructor.
		if (partialSoapCanSendEmailObject == null) {
			return;
		}

		if (partialSoapCanSendEmailObject.hasProperty("outLetterID")) {
			Object obj = partialSoapCanSendEmailObject.getProperty("outLetterID");
			// The check uses the exact class, so it matches SoapPrimitive itself and not its
			// subclasses.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) partialSoapCanSendEmailObject.getProperty("outLetterID");
				outLetterID =Integer.parseInt(j.toString()); 
			}else if (obj!= null && obj instanceof Number){
				outLetterID = (int) partialSoapCanSendEmailObject.getProperty("outLetterID");
			}
		}

		if (partialSoapCanSendEmailObject.hasProperty("stampCost")) {
			Object obj = partialSoapCanSendEmailObject.getProperty("stampCost");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) partialSoapCanSendEmailObject.getProperty("stampCost");
				stampCost =Integer.parseInt(j.toString()); 
			}else if (obj!= null && obj instanceof Number){
				stampCost = (int) partialSoapCanSendEmailObject.getProperty("stampCost");
			}
		}

		if (partialSoapCanSendEmailObject.hasProperty("stampBalance")) {
			Object obj = partialSoapCanSendEmailObject.getProperty("stampBalance");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) partialSoapCanSendEmailObject.getProperty("stampBalance");
				stampBalance = Integer.parseInt(j.toString());	
			}else if (obj!= null && obj instanceof Number){
				stampBalance= (Integer)partialSoapCanSendEmailObject.getProperty("stampBalance");
			}
		}

		if (partialSoapCanSendEmailObject.hasProperty("hasUnlimitedStamps")) {
			Object obj = partialSoapCanSendEmailObject.getProperty("hasUnlimitedStamps");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) partialSoapCanSendEmailObject.getProperty("hasUnlimitedStamps");
				hasUnlimitedStamps = Boolean.parseBoolean(j.toString()); 
			}else if (obj!= null && obj instanceof Boolean){
				hasUnlimitedStamps = (boolean) partialSoapCanSendEmailObject.getProperty("hasUnlimitedStamps");
			}
		}

		if (partialSoapCanSendEmailObject.hasProperty("hasAttachments")) {
			Object obj = partialSoapCanSendEmailObject.getProperty("hasAttachments");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) partialSoapCanSendEmailObject.getProperty("hasAttachments");
				hasAttachments = Boolean.parseBoolean(j.toString()); 
			}else if (obj!= null && obj instanceof Boolean){
				hasAttachments = (boolean) partialSoapCanSendEmailObject.getProperty("hasAttachments");
			}
		}

		if (partialSoapCanSendEmailObject.hasProperty("allowTransferForInmate")) {
			Object obj = partialSoapCanSendEmailObject.getProperty("allowTransferForInmate");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) partialSoapCanSendEmailObject.getProperty("allowTransferForInmate");
				allowTransferForInmate = Boolean.parseBoolean(j.toString());		
				
			}else if (obj!= null && obj instanceof Boolean){
				allowTransferForInmate = (boolean) partialSoapCanSendEmailObject.getProperty("allowTransferForInmate");
			}
		}
	}

	/**
	 * Index order must match getPropertyInfo below, because ksoap2 pairs a value with its name
	 * through the shared index. For example, index 2 is stampBalance in both. Indices outside 0 to
	 * 5 return null.
	 */
	@Override
	public Object getProperty(int index) {
		Object result = null;
		switch (index) {
		case 0:
			result = outLetterID;
			break;
		case 1:
			result = stampCost;
			break;
		case 2:
			result = stampBalance;
			break;
		case 3:
			result = hasUnlimitedStamps;
			break;
		case 4:
			result = hasAttachments;
			break;
		case 5:
			result = allowTransferForInmate;
			break;
		default:
			break;
		}

		return result;
	}

	/**
	 * Must equal the number of indices handled by getProperty and getPropertyInfo, so adding a
	 * field means updating all three.
	 */
	@Override
	public int getPropertyCount() {
		return 6;
	}

	/**
	 * Fills in only the type and name of arg2 for the given index and does not read the Hashtable.
	 * An unknown index leaves arg2 unchanged.
	 */
	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo arg2) {
		switch (index) {
		case 0:
			arg2.type = PropertyInfo.INTEGER_CLASS;
			arg2.name = "outLetterID";
			break;
		case 1:
			arg2.type = PropertyInfo.INTEGER_CLASS;
			arg2.name = "stampCost";
			break;
		case 2:
			arg2.type = PropertyInfo.INTEGER_CLASS;
			arg2.name = "stampBalance";
			break;
		case 3:
			arg2.type = PropertyInfo.BOOLEAN_CLASS;
			arg2.name = "hasUnlimitedStamps";
			break;
		case 4:
			arg2.type = PropertyInfo.BOOLEAN_CLASS;
			arg2.name = "hasAttachments";
			break;
		case 5:
			arg2.type = PropertyInfo.BOOLEAN_CLASS;
			arg2.name = "allowTransferForInmate";
			break;
		default:
			break;
		}
	}

	/**
	 * Leaves every field unchanged. Instances get their values through the SoapObject constructor.
	 */
	@Override
	public void setProperty(int arg0, Object arg1) {
	}
}
