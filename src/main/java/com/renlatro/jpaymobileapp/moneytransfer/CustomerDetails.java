/*
 * Carries a customer's name, phone number, address and birth date as eleven string fields for SOAP
 * exchange through ksoap2. The SoapObject constructor copies named response elements into fields.
 * getProperty, getPropertyInfo and setProperty address the same fields by index, from 0 for
 * FirstName to 10 for DateOfBirth, so the three switches and getPropertyCount must stay aligned.
 * Every value is kept as text with no parsing.
 */
package com.renlatro.jpaymobileapp.moneytransfer;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CustomerDetails implements KvmSerializable {
	
	public String firstName;
	public String middleName;
	public String lastName;
	public String phoneNum;
	public String streetAddress;
	public String streetAddress2;
	public String city;
	public String state;
	public String zip;
	public String country;
	public String dateOfBirth;
	
	/**
	 * Leaves every field null, so an instance can be filled field by field or through setProperty.
	 */
	public CustomerDetails() {
	}
	
	/**
	 * Reads each element by name, and an absent element leaves its field null. Neither the
	 * argument nor an element's value is checked for null here, so callers must pass a SoapObject,
	 * and any element that is present must hold a value.
	 */
	public CustomerDetails(SoapObject customerContactData){
		
		if (customerContactData.hasProperty("FirstName"))
		{
			Object obj = customerContactData.getProperty("FirstName");
			// Only an exact SoapPrimitive is copied. A nested SoapObject or a subclass leaves the
			// field null.
			if (obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) customerContactData.getProperty("FirstName");
				firstName = j.toString();
			}
		}
		
		if (customerContactData.hasProperty("MiddleName"))
		{
			Object obj = customerContactData.getProperty("MiddleName");
			if (obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) customerContactData.getProperty("MiddleName");
				middleName = j.toString();
			}
		}
		
		if (customerContactData.hasProperty("LastName"))
		{
			Object obj = customerContactData.getProperty("LastName");
			if (obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) customerContactData.getProperty("LastName");
				lastName = j.toString();
			}
		}
		
		if (customerContactData.hasProperty("PhoneNum"))
		{
			Object obj = customerContactData.getProperty("PhoneNum");
			if (obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) customerContactData.getProperty("PhoneNum");
				phoneNum = j.toString();
			}
		}
		
		if (customerContactData.hasProperty("StreetAddress"))
		{
			Object obj = customerContactData.getProperty("StreetAddress");
			if (obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) customerContactData.getProperty("StreetAddress");
				streetAddress = j.toString();
			}
		}
		
		if (customerContactData.hasProperty("StreetAddress2"))
		{
			Object obj = customerContactData.getProperty("StreetAddress2");
			if (obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) customerContactData.getProperty("StreetAddress2");
				streetAddress2 = j.toString();
			}
		}
		
		if (customerContactData.hasProperty("City"))
		{
			Object obj = customerContactData.getProperty("City");
			if (obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) customerContactData.getProperty("City");
				city = j.toString();
			}
		}
		
		if (customerContactData.hasProperty("State"))
		{
			Object obj = customerContactData.getProperty("State");
			if (obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) customerContactData.getProperty("State");
				state = j.toString();
			}
		}
		
		if (customerContactData.hasProperty("Zip"))
		{
			Object obj = customerContactData.getProperty("Zip");
			if (obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) customerContactData.getProperty("Zip");
				zip = j.toString();
			}
		}
		
		if (customerContactData.hasProperty("Country"))
		{
			Object obj = customerContactData.getProperty("Country");
			if (obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) customerContactData.getProperty("Country");
				country = j.toString();
			}
		}
		
		if (customerContactData.hasProperty("DateOfBirth"))
		{
			Object obj = customerContactData.getProperty("DateOfBirth");
			// Stored as the raw text received, in whatever format the service sends; nothing here
			// checks or converts it.
			if (obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) customerContactData.getProperty("DateOfBirth");
				dateOfBirth = j.toString();
			}
		}
	}

	public String NAMESPACE = " http://services.renlatro.com/MoneyTransfer";

	@Override
	public Object getProperty(int index) {
		switch(index){
		case 0:
			return firstName;
		case 1:
			return middleName;
		case 2:
			return lastName;
		case 3:
			return phoneNum;
		case 4:
			return streetAddress;
		case 5:
			return streetAddress2;
		case 6:
			return city;
		case 7:
			return state;
		case 8:
			return zip;
		case 9:
			return country;
		case 10:
			return dateOfBirth;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Matches the eleven cases in each switch.
		return 11;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch(index){
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "FirstName";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "MiddleName";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "LastName";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PhoneNum";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "StreetAddress";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "StreetAddress2";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "City";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "State";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Zip";
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Country";
			break;
		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DateOfBirth";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object o) {
		switch(index){
		case 0:
			firstName = o.toString();
			break;
		case 1:
			middleName = o.toString();
			break;
		case 2:
			lastName = o.toString();
			break;
		case 3:
			phoneNum = o.toString();
			break;
		case 4:
			streetAddress = o.toString();
			break;
		case 5:
			streetAddress2 = o.toString();
			break;
		case 6:
			city = o.toString();
			break;
		case 7:
			state = o.toString();
			break;
		case 8:
			zip = o.toString();
			break;
		case 9:
			country = o.toString();
			break;
		case 10:
			dateOfBirth = o.toString();
			break;
		}
	}

}
