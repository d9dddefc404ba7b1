/*
 * Holds one offender record for the MoneyTransfer SOAP service and lets ksoap2 read and write it.
 * The SoapObject constructor copies each named element of a parsed response into a field.
 * getProperty, getPropertyInfo and setProperty expose the same nine fields by index. Those three
 * switches and getPropertyCount must keep one order for serialization to line up. register has to
 * run on an envelope before parsing, so that elements typed Offender and their security question
 * list map back to this class and its nested types.
 */
package com.renlatro.jpaymobileapp.moneytransfer;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class Offender implements KvmSerializable {
	public String NAMESPACE = " http://services.renlatro.com/MoneyTransfer";

	public String offenderID;
	public String firstName;
	public String middleName;
	public String lastName;
	public String agency;
	public int agencyID;
	public String facility;
	public String housingLocation;
	public VectorSecurityQuestionAnswer securityQuestionsAnswers;
	
	public Offender() {
	}
	
	/**
	 * Each element is read only when it is present and arrived as a SoapPrimitive. An absent
	 * element, or any other value type such as a nested SoapObject, leaves the field null, or 0
	 * for agencyID.
	 */
	public Offender(SoapObject offenderObj) {
		if (offenderObj.hasProperty("OffenderID")) {
			Object received = offenderObj.getProperty("OffenderID");
			if (received.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive p = (SoapPrimitive) offenderObj.getProperty("OffenderID");
				offenderID = p.toString();
			}
		}
		
		if (offenderObj.hasProperty("FirstName")) {
			Object received = offenderObj.getProperty("FirstName");
			if (received.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive p = (SoapPrimitive) offenderObj.getProperty("FirstName");
				firstName = p.toString();
			}
		}
		
		if (offenderObj.hasProperty("MiddleName")) {
			Object received = offenderObj.getProperty("MiddleName");
			if (received.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive p = (SoapPrimitive) offenderObj.getProperty("MiddleName");
				middleName = p.toString();
			}
		}
		
		if (offenderObj.hasProperty("LastName")) {
			Object received = offenderObj.getProperty("LastName");
			if (received.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive p = (SoapPrimitive) offenderObj.getProperty("LastName");
				lastName = p.toString();
			}
		}
		
		if (offenderObj.hasProperty("Agency")) {
			Object received = offenderObj.getProperty("Agency");
			if (received.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive p = (SoapPrimitive) offenderObj.getProperty("Agency");
				agency = p.toString();
			}
		}
		
		if (offenderObj.hasProperty("AgencyID")) {
			Object received = offenderObj.getProperty("AgencyID");
			if (received.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive p = (SoapPrimitive) offenderObj.getProperty("AgencyID");
				// AgencyID text goes through Integer.parseInt, so "12" gives 12, while non-numeric
				// text throws NumberFormatException and aborts construction.
				agencyID = Integer.parseInt(p.toString());
			}
		}
		
		if (offenderObj.hasProperty("Facility")) {
			Object received = offenderObj.getProperty("Facility");
			if (received.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive p = (SoapPrimitive) offenderObj.getProperty("Facility");
				facility = p.toString();
			}
		}
		
		if (offenderObj.hasProperty("HousingLocation")) {
			Object received = offenderObj.getProperty("HousingLocation");
			if (received.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive p = (SoapPrimitive) offenderObj.getProperty("HousingLocation");
				housingLocation = p.toString();
			}
		}
		
		if (offenderObj.hasProperty("SecurityQuestionsAnswers")) {
			// The list element is cast straight to SoapObject and handed to
			// VectorSecurityQuestionAnswer, so a primitive in that slot throws ClassCastException.
			SoapObject vectorSoap = (SoapObject)offenderObj.getProperty("SecurityQuestionsAnswers");
			securityQuestionsAnswers = new VectorSecurityQuestionAnswer(vectorSoap);
		}
	}

	@Override
	public Object getProperty(int propertyIndex) {		
		// Indices 0 to 8 follow the same order as getPropertyInfo and setProperty, and any other
		// index yields null. agencyID comes back autoboxed as an Integer.
		switch (propertyIndex) {
		case 0:
			return offenderID;
		case 1:
			return firstName;
		case 2:
			return middleName;
		case 3:
			return lastName;
		case 4:
			return agency;
		case 5:
			return agencyID;
		case 6:
			return facility;
		case 7:
			return housingLocation;
		case 8:
			return securityQuestionsAnswers;
		}
		return null;
	}

	/**
	 * ksoap2 walks indices from 0 up to this count minus one, so it must change together with the
	 * three switches.
	 */
	@Override
	public int getPropertyCount() {
		return 9;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable propertyTable, PropertyInfo propertyInfo) {
		switch (propertyIndex) {
		case 0:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "OffenderID";
			break;
		case 1:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "FirstName";
			break;
		case 2:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "MiddleName";
			break;
		case 3:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "LastName";
			break;
		case 4:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "Agency";
			break;
		case 5:
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "AgencyID";
			break;
		case 6:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "Facility";
			break;
		case 7:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "HousingLocation";
			break;
		case 8:
			propertyInfo.type = PropertyInfo.VECTOR_CLASS;
			propertyInfo.name = "SecurityQuestionsAnswers";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// ksoap2 calls this to fill a mapped Offender during parsing. Scalars are converted
		// through toString, so a null value throws NullPointerException, and index 8 must be a
		// VectorSecurityQuestionAnswer.
		switch (index) {
		case 0:
			offenderID = value.toString();
			break;
		case 1:
			firstName = value.toString();
			break;
		case 2:
			middleName = value.toString();
			break;
		case 3:
			lastName = value.toString();
			break;
		case 4:
			agency = value.toString();
			break;
		case 5:
			agencyID = Integer.parseInt(value.toString());
			break;
		case 6:
			facility = value.toString();
			break;
		case 7:
			housingLocation = value.toString();
			break;
		case 8:
			securityQuestionsAnswers = (VectorSecurityQuestionAnswer)value;
			break;
		}
	}

	public void register(SoapSerializationEnvelope envelope) {
		// Maps the Offender type name in the service namespace to this class, then chains to
		// ArrayOfSecurityQuestionAnswer so its mappings land on the same envelope.
		envelope.addMapping("http://services.renlatro.com/MoneyTransfer", "Offender", getClass());
		new ArrayOfSecurityQuestionAnswer().register(envelope);
	}
}
