/*
 * Holds one security question for the MoneyTransfer SOAP service: a WS_Enums.eSecurityQuestions
 * type and its text. The SoapObject constructor reads both from a parsed element. The index-based
 * KvmSerializable methods expose them to ksoap2 in a fixed order, type then text.
 */
package com.renlatro.jpaymobileapp.moneytransfer;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SecurityQuestion implements KvmSerializable {
	public String NAMESPACE = " http://services.renlatro.com/MoneyTransfer";

	public WS_Enums.eSecurityQuestions securityQuestionType;
	public String securityQuestionText;

	public SecurityQuestion() {
	}
	
	public SecurityQuestion(SoapObject securityQuestionObj) {
		// Each element is copied only when it is present as a SoapPrimitive, otherwise the field
		// stays null. The type text becomes the enum through fromString.
		if (securityQuestionObj.hasProperty("SecurityQuestionType")) {
			Object sType = securityQuestionObj.getProperty("SecurityQuestionType");
			if (sType.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive p = (SoapPrimitive)securityQuestionObj.getProperty("SecurityQuestionType");
				securityQuestionType = WS_Enums.eSecurityQuestions.fromString(p.toString());
			}			
		}
		if (securityQuestionObj.hasProperty("SecurityQuestionText")) {
			Object text = securityQuestionObj.getProperty("SecurityQuestionText");
			if(text.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive p = (SoapPrimitive)securityQuestionObj.getProperty("SecurityQuestionText");
				securityQuestionText = p.toString();
			}
		}
	}

	@Override
	public Object getProperty(int propertyIndex) {		
		// The enum goes out in its string form, which matches the STRING_CLASS type declared for
		// index 0. Other indices give null.
		switch (propertyIndex) {
		case 0:
			return securityQuestionType.toString();
		case 1:
			return securityQuestionText;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable propertyTable, PropertyInfo propertyInfo) {
		switch (propertyIndex) {
		case 0:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "SecurityQuestionType";
			break;
		case 1:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "SecurityQuestionText";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// Index 0 turns incoming text back into the enum with fromString, mirroring getProperty.
		switch (index) {
		case 0:
			securityQuestionType = WS_Enums.eSecurityQuestions.fromString(value.toString());
			break;
		case 1:
			securityQuestionText = value.toString();
			break;
		}		
	}
}
