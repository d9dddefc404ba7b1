/*
 * Holds a customer's contact and identity details as strings and moves them to and from the
 * MoneyTransfer SOAP service through ksoap2. Data comes in by one of two paths. The SoapObject
 * constructor copies each named child element that arrives as a SoapPrimitive. Otherwise, once
 * register has mapped the element name to this class, the envelope creates an instance and fills
 * it through setProperty. To write an instance, the serializer calls getPropertyCount,
 * getPropertyInfo and getProperty, which share one index order from 0 (Email) to 13 (DateOfBirth),
 * so all four must change together when a field is added.
 */
package com.renlatro.jpaymobileapp.moneytransfer;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class MoneyTransactionCustomerDetails implements KvmSerializable {
	public String NAMESPACE = " http://services.renlatro.com/MoneyTransfer";
	
	/**
	 * Every field stays null until the parsing constructor or setProperty assigns it, and
	 * getProperty hands that null to the serializer unchanged.
	 */
	public String email;
	public String customerInmateRelationship;
	public String driverLicense; 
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
	 * Creates an empty instance: ksoap2 needs it to build objects reflectively when reading a
	 * mapped element, and MoneyTransactionDetails.register uses it to call register.
	 */
	public MoneyTransactionCustomerDetails() {
		
	}
	
	/**
	 * Each block follows the same steps: check that the property exists, then copy its text only
	 * if the value's class is exactly SoapPrimitive. An absent property, or one that arrives as
	 * another type such as a nested SoapObject, leaves the field null. For example, a LastName
	 * child holding Smith sets lastName to "Smith" through SoapPrimitive.toString. A null obj
	 * throws NullPointerException at the first hasProperty call.
	 */
	public MoneyTransactionCustomerDetails(SoapObject obj)
	{
        if (obj.hasProperty("Email"))
        {
        	Object result = obj.getProperty("Email");
        	// The comparison uses equals on Class objects, so it is an exact type match: a
        	// subclass of SoapPrimitive would also be skipped.
        	if(result.getClass().equals(SoapPrimitive.class)){
    			SoapPrimitive j =(SoapPrimitive) obj.getProperty("Email");
    			email = j.toString();
        	}
        }    		

        if (obj.hasProperty("CustomerInmateRelationship"))
        {
        	Object result = obj.getProperty("CustomerInmateRelationship");
        	if(result.getClass().equals(SoapPrimitive.class)){
    			SoapPrimitive j =(SoapPrimitive) obj.getProperty("CustomerInmateRelationship");
    			customerInmateRelationship = j.toString();
        	}
        }    		

        if (obj.hasProperty("DriverLicense"))
        {
        	Object result = obj.getProperty("DriverLicense");
        	if(result.getClass().equals(SoapPrimitive.class)){
    			SoapPrimitive j =(SoapPrimitive) obj.getProperty("DriverLicense");
    			driverLicense = j.toString();
        	}
        }    		

        if (obj.hasProperty("FirstName"))
        {
        	Object result = obj.getProperty("FirstName");
        	if(result.getClass().equals(SoapPrimitive.class)){
    			SoapPrimitive j =(SoapPrimitive) obj.getProperty("FirstName");
    			firstName = j.toString();
        	}
        }    		

        if (obj.hasProperty("MiddleName"))
        {
        	Object result = obj.getProperty("MiddleName");
        	if(result.getClass().equals(SoapPrimitive.class)){
    			SoapPrimitive j =(SoapPrimitive) obj.getProperty("MiddleName");
    			middleName = j.toString();
        	}
        }    		

        if (obj.hasProperty("LastName"))
        {
        	Object result = obj.getProperty("LastName");
        	if(result.getClass().equals(SoapPrimitive.class)){
    			SoapPrimitive j =(SoapPrimitive) obj.getProperty("LastName");
    			lastName = j.toString();
        	}
        }    		

        if (obj.hasProperty("PhoneNum"))
        {
        	Object result = obj.getProperty("PhoneNum");
        	if(result.getClass().equals(SoapPrimitive.class)){
    			SoapPrimitive j =(SoapPrimitive) obj.getProperty("PhoneNum");
    			phoneNum = j.toString();
        	}
        }    		

        if (obj.hasProperty("StreetAddress"))
        {
        	Object result = obj.getProperty("StreetAddress");
        	if(result.getClass().equals(SoapPrimitive.class)){
    			SoapPrimitive j =(SoapPrimitive) obj.getProperty("StreetAddress");
    			streetAddress = j.toString();
        	}
        }    		

        if (obj.hasProperty("StreetAddress2"))
        {
        	Object result = obj.getProperty("StreetAddress2");
        	if(result.getClass().equals(SoapPrimitive.class)){
    			SoapPrimitive j =(SoapPrimitive) obj.getProperty("StreetAddress2");
    			streetAddress2 = j.toString();
        	}
        }    		

        if (obj.hasProperty("City"))
        {
        	Object result = obj.getProperty("City");
        	if(result.getClass().equals(SoapPrimitive.class)){
    			SoapPrimitive j =(SoapPrimitive) obj.getProperty("City");
    			city = j.toString();
        	}
        }    		

        if (obj.hasProperty("State"))
        {
        	Object result = obj.getProperty("State");
        	if(result.getClass().equals(SoapPrimitive.class)){
    			SoapPrimitive j =(SoapPrimitive) obj.getProperty("State");
    			state = j.toString();
        	}
        }    		

        if (obj.hasProperty("Zip"))
        {
        	Object result = obj.getProperty("Zip");
        	if(result.getClass().equals(SoapPrimitive.class)){
    			SoapPrimitive j =(SoapPrimitive) obj.getProperty("Zip");
    			zip = j.toString();
        	}
        }    		

        if (obj.hasProperty("Country"))
        {
        	Object result = obj.getProperty("Country");
        	if(result.getClass().equals(SoapPrimitive.class)){
    			SoapPrimitive j =(SoapPrimitive) obj.getProperty("Country");
    			country = j.toString();
        	}
        }    		

        // The date of birth is kept as the raw element text; no date parsing or format check
        // happens here.
        if (obj.hasProperty("DateOfBirth"))
        {
        	Object result = obj.getProperty("DateOfBirth");
        	if(result.getClass().equals(SoapPrimitive.class)){
    			SoapPrimitive j =(SoapPrimitive) obj.getProperty("DateOfBirth");
    			dateOfBirth = j.toString();
        	}
        }    		

	}
	
	/**
	 * Returns the field for a serializer index, in the same order that getPropertyInfo names them.
	 * For example, index 3 yields firstName, which getPropertyInfo labels FirstName. Any index
	 * outside 0 to 13 returns null.
	 */
	@Override
	public Object getProperty(int index) {
		switch(index){
		case 0:
			return this.email;
		case 1:
			return this.customerInmateRelationship;
		case 2:
			return this.driverLicense;
		case 3:
			return this.firstName;
		case 4:
			return this.middleName;
		case 5:
			return this.lastName;
		case 6:
			return this.phoneNum;
		case 7:
			return this.streetAddress;
		case 8:
			return this.streetAddress2;
		case 9:
			return this.city;
		case 10:
			return this.state;
		case 11:
			return this.zip;
		case 12:
			return this.country;
		case 13:
			return this.dateOfBirth;
		default:
			return null;
		}
	}

	/**
	 * ksoap2 walks indexes 0 up to this count minus one, so the count must equal the 14 cases
	 * handled in getProperty, getPropertyInfo and setProperty.
	 */
	@Override
	public int getPropertyCount() {	
		return 14;
	}

	/**
	 * Supplies the element name and type for each index. Every property is declared as a string,
	 * so all values, including the date of birth and zip, go on the wire as text. An unknown index
	 * leaves info untouched.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Email";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CustomerInmateRelationship";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DriverLicense";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "FirstName";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "MiddleName";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "LastName";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PhoneNum";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "StreetAddress";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "StreetAddress2";
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "City";
			break;
		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "State";
			break;
		case 11:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Zip";
			break;
		case 12:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Country";
			break;
		case 13:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DateOfBirth";
			break;
		}
	}

	/**
	 * A null value returns before the switch, so the field keeps whatever it already held instead
	 * of being cleared. Each value is stored through toString, which turns a SoapPrimitive into
	 * its text. Indexes outside 0 to 13 are ignored.
	 */
	@Override
	public void setProperty(int index, Object value) {
		if (value == null) return;
		switch(index){
		case 0:
			this.email = value.toString();
			break;
		case 1:
			this.customerInmateRelationship = value.toString();
			break;
		case 2:
			this.driverLicense = value.toString();
			break;
		case 3:
			this.firstName = value.toString();
			break;
		case 4:
			this.middleName = value.toString();
			break;
		case 5:
			this.lastName = value.toString();
			break;
		case 6:
			this.phoneNum = value.toString();
			break;
		case 7:
			this.streetAddress = value.toString();
			break;
		case 8:
			this.streetAddress2 = value.toString();
			break;
		case 9:
			this.city = value.toString();
			break;
		case 10:
			this.state = value.toString();
			break;
		case 11:
			this.zip = value.toString();
			break;
		case 12:
			this.country = value.toString();
			break;
		case 13:
			this.dateOfBirth = value.toString();
			break;
		}
	}
 	/**
 	 * Maps the element MoneyTransactionCustomerDetails in the service namespace to this class, so
 	 * an envelope that meets that element builds this type and fills it through setProperty.
 	 */
 	public void register(SoapSerializationEnvelope envelope) {
 		envelope.addMapping("http://services.renlatro.com/MoneyTransfer", "MoneyTransactionCustomerDetails", this.getClass());
 	}

}
