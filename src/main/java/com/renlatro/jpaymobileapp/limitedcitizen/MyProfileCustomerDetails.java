/*
 * Holds a customer's profile as twelve String fields and moves it to and from SOAP through
 * ksoap2's KvmSerializable contract. The SoapObject constructor copies each named property that
 * arrives as a SoapPrimitive into its field as text, with no parsing, so every value, DateOfBirth
 * included, stays in the service's string form. getProperty, getPropertyInfo and setProperty share
 * one index order, 0 to 11, matching the count from getPropertyCount, and ksoap2 walks those
 * indexes to write or fill the object.
 */
package com.renlatro.jpaymobileapp.limitedcitizen;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class MyProfileCustomerDetails implements KvmSerializable{
	public String NAMESPACE = " http://services.vendor.example/Citizens";
    public String cellPhone;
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
	 * Leaves all twelve fields null until they are set through setProperty or directly.
	 */
	public MyProfileCustomerDetails() {
		super();
	}

	@SuppressWarnings({ "unused" })
	public MyProfileCustomerDetails(SoapObject soapObj) {
		super();
		
		// A present but null property is skipped before getClass() is called on it.
		if (soapObj.hasProperty("CellPhone")) {
			// hasProperty is checked first because ksoap2's getProperty(String) throws when the
			// name is absent.
			Object property = soapObj.getProperty("CellPhone");
			if(property != null && property.getClass().equals(SoapPrimitive.class)){
				// The text is stored unchanged, with no trimming or validation.
				SoapPrimitive primitive =(SoapPrimitive)soapObj.getProperty("CellPhone");
				cellPhone = primitive.toString();
			}
		}
		if (soapObj.hasProperty("FirstName")) {
			Object property = soapObj.getProperty("FirstName");
			if(property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive)soapObj.getProperty("FirstName");
				firstName = primitive.toString();
			}
		}
		if (soapObj.hasProperty("MiddleName")) {
			Object property = soapObj.getProperty("MiddleName");
			if(property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive)soapObj.getProperty("MiddleName");
				middleName = primitive.toString();
			}
		}
		if (soapObj.hasProperty("LastName")) {
			Object property = soapObj.getProperty("LastName");
			if(property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive)soapObj.getProperty("LastName");
				lastName = primitive.toString();
			}
		}
		if (soapObj.hasProperty("PhoneNum")) {
			Object property = soapObj.getProperty("PhoneNum");
			if(property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive)soapObj.getProperty("PhoneNum");
				phoneNum = primitive.toString();
			}
		}
		if (soapObj.hasProperty("StreetAddress")) {
			Object property = soapObj.getProperty("StreetAddress");
			if(property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive)soapObj.getProperty("StreetAddress");
				streetAddress = primitive.toString();
			}
		}
		if (soapObj.hasProperty("StreetAddress2")) {
			Object property = soapObj.getProperty("StreetAddress2");
			if(property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive)soapObj.getProperty("StreetAddress2");
				streetAddress2 = primitive.toString();
			}
		}
		if (soapObj.hasProperty("City")) {
			Object property = soapObj.getProperty("City");
			if(property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive)soapObj.getProperty("City");
				city = primitive.toString();
			}
		}
		if (soapObj.hasProperty("State")) {
			Object property = soapObj.getProperty("State");
			if(property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive)soapObj.getProperty("State");
				state = primitive.toString();
			}
		}
		if (soapObj.hasProperty("Zip")) {
			Object property = soapObj.getProperty("Zip");
			if(property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive)soapObj.getProperty("Zip");
				zip = primitive.toString();
			}
		}
		if (soapObj.hasProperty("Country")) {
			Object property = soapObj.getProperty("Country");
			if(property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive)soapObj.getProperty("Country");
				country = primitive.toString();
			}
		}
		if (soapObj.hasProperty("DateOfBirth")) {
			Object property = soapObj.getProperty("DateOfBirth");
			if(property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive)soapObj.getProperty("DateOfBirth");
				dateOfBirth = primitive.toString();
			}
		}
	}

	@Override
		public Object getProperty(int arg0) {
			switch (arg0) {
			case 0:
				return this.cellPhone;
			case 1:
				return firstName;
			case 2:
				return middleName;
			case 3:
				return lastName;
			case 4:
				return phoneNum;
			case 5:
				return streetAddress;
			case 6:
				return streetAddress2;
			case 7:
				return city;
			case 8:
				return state;
			case 9:
				return zip;
			case 10:
				return country;
			case 11:
				return dateOfBirth;
			default:
				return null;
			}
		}

		@Override
		public int getPropertyCount() {
			// Must stay equal to the number of cases in the three index-based methods.
			return 12;
		}

		@Override
		public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
			switch (index){
		    case 0:
		         info.type = PropertyInfo.STRING_CLASS;
		         info.name = "CellPhone";
		         break;
		    case 1:
		         info.type = PropertyInfo.STRING_CLASS;
		         info.name = "FirstName";
		         break;
		    case 2:
		         info.type = PropertyInfo.STRING_CLASS;
		         info.name = "MiddleName";
		         break;
		    case 3:
		         info.type = PropertyInfo.STRING_CLASS;
		         info.name = "LastName";
		         break;
		    case 4:
		         info.type = PropertyInfo.STRING_CLASS;
		         info.name = "PhoneNum";
		         break;
		    case 5:
		         info.type = PropertyInfo.STRING_CLASS;
		         info.name = "StreetAddress";
		         break;
		    case 6:
		         info.type = PropertyInfo.STRING_CLASS;
		         info.name = "StreetAddress2";
		         break;
		    case 7:
		         info.type = PropertyInfo.STRING_CLASS;
		         info.name = "City";
		         break;
		    case 8:
		         info.type = PropertyInfo.STRING_CLASS;
		         info.name = "State";
		         break;
		    case 9:
		         info.type = PropertyInfo.STRING_CLASS;
		         info.name = "Zip";
		         break;
		    case 10:
		         info.type = PropertyInfo.STRING_CLASS;
		         info.name = "Country";
		         break;
		    case 11:
		         info.type = PropertyInfo.STRING_CLASS;
		         info.name = "DateOfBirth";
		         break;
			}
		}

		@Override
		public void setProperty(int index, Object value) {
			switch (index){
		    case 0:
		    	cellPhone = value.toString();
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
		    	phoneNum = value.toString();
		    	break;
		    case 5:
		    	streetAddress = value.toString();
		    	break;
		    case 6:
		    	streetAddress2 = value.toString();
		    	break;
		    case 7:
		    	city = value.toString();
		    	break;
		    case 8:
		    	state = value.toString();
		    	break;
		    case 9:
		    	zip = value.toString();
		    	break;
		    case 10:
		    	country = value.toString();
		    	break;
		    case 11:
		    	dateOfBirth = value.toString();
		    	break;
			}
		}
}
