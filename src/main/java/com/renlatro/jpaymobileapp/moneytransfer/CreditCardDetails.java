/*
 * Holds one credit card record for SOAP exchange through ksoap2. The SoapObject constructor copies
 * each named element of a response into a typed field, and the KvmSerializable methods expose the
 * same twenty fields by index so an envelope can write them out. getPropertyCount, getProperty and
 * getPropertyInfo share one index order, from 0 for Type to 19 for LastDigits, and must change
 * together. register maps the CreditCardDetails element of the MoneyTransfer namespace to this
 * class on an envelope, and it has to be called before that envelope parses a response. Card type
 * and card status travel as enum text in both directions.
 */
package com.renlatro.jpaymobileapp.moneytransfer;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Public fields let callers fill an instance directly before sending it, or take the values the
 * SoapObject constructor read from a response.
 */
public class CreditCardDetails implements KvmSerializable {

	/**
	 * Parsed from the Type text with fromString; the field stays null when the element is missing.
	 */
	public WS_Enums.eCardType type;
	/**
	 * Integer fields stay 0 when their element is absent or of an unhandled kind, and getProperty
	 * then sends that 0.
	 */
	public int accountID;
	public int jPayCardID;
	public String number;

	public String code;
	public int expMonth;
	public int expYear;
	public String firstName;
	public String middleName;
	public String lastName;
	public String address1;
	public String address2;
	public String city;
	public String state;
	public String zip;
	public String country;
	/**
	 * The status enum comes from the limitedcitizen package's WS_Enums, while type uses this
	 * package's WS_Enums.
	 */
	public com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums.CardStatus cardStatus;
	public int userID;
	public String cardToken;
	public String lastDigits;
	
	/**
	 * ksoap2 needs a public no-argument constructor to create mapped instances; all fields start
	 * as null or 0.
	 */
	public CreditCardDetails() {
	}
	
	/**
	 * Elements are looked up by name, so their order in the response does not matter, and an
	 * absent element leaves its field at the default. A null argument returns an object with every
	 * field still at its default.
	 */
	public CreditCardDetails(SoapObject newCreditCardDetailsData){
		if (newCreditCardDetailsData == null)
			return;
		
		if (newCreditCardDetailsData.hasProperty("Type"))
		{
			Object obj = newCreditCardDetailsData.getProperty("Type");
			// The exact-class test skips subclasses of SoapPrimitive and nested SoapObjects. Any
			// such value leaves type null, which getProperty(0) then returns as null.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) newCreditCardDetailsData.getProperty("Type");
				type = WS_Enums.eCardType.fromString(j.toString());
			}
		}
		
		if (newCreditCardDetailsData.hasProperty("AccountID"))
		{
			Object obj = newCreditCardDetailsData.getProperty("AccountID");
			// Numeric elements are accepted either as SoapPrimitive text or as a value that is
			// already a Number. Text goes through Integer.parseInt: "1234" gives 1234, and
			// non-numeric or empty text throws NumberFormatException out of the constructor.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) newCreditCardDetailsData.getProperty("AccountID");
				accountID = Integer.parseInt(j.toString());
			}
			else if (obj != null && obj instanceof Number){
				accountID = (int)obj;
			}
		}
		
		if (newCreditCardDetailsData.hasProperty("JPayCardID"))
		{
			Object obj = newCreditCardDetailsData.getProperty("JPayCardID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) newCreditCardDetailsData.getProperty("JPayCardID");
				jPayCardID = Integer.parseInt(j.toString());
			}
			else if (obj != null && obj instanceof Number){
				jPayCardID = (int)obj;
			}
		}
		
		if (newCreditCardDetailsData.hasProperty("Number"))
		{
			Object obj = newCreditCardDetailsData.getProperty("Number");
			// String elements accept SoapPrimitive text or a plain String. Any other value, such
			// as a nested SoapObject, leaves the field null.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) newCreditCardDetailsData.getProperty("Number");
				number = j.toString();
			}
			else if (obj != null && obj instanceof String){
				number = (String)obj;
			}
		}
		
		if (newCreditCardDetailsData.hasProperty("Code"))
		{
			Object obj = newCreditCardDetailsData.getProperty("Code");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) newCreditCardDetailsData.getProperty("Code");
				code = j.toString();
			}
			else if (obj != null && obj instanceof String){
				code = (String)obj;
			}
		}
		
		if (newCreditCardDetailsData.hasProperty("ExpMonth"))
		{
			Object obj = newCreditCardDetailsData.getProperty("ExpMonth");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) newCreditCardDetailsData.getProperty("ExpMonth");
				expMonth = Integer.parseInt(j.toString());
			}
			else if (obj != null && obj instanceof Number){
				expMonth = (int)obj;
			}
		}
		
		if (newCreditCardDetailsData.hasProperty("ExpYear"))
		{
			Object obj = newCreditCardDetailsData.getProperty("ExpYear");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) newCreditCardDetailsData.getProperty("ExpYear");
				expYear = Integer.parseInt(j.toString());
			}
			else if (obj != null && obj instanceof Number){
				expYear = (int)obj;
			}
		}
		
		if (newCreditCardDetailsData.hasProperty("FirstName"))
		{
			Object obj = newCreditCardDetailsData.getProperty("FirstName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) newCreditCardDetailsData.getProperty("FirstName");
				firstName = j.toString();
			}
			else if (obj != null && obj instanceof String){
				firstName = (String)obj;
			}
		}
		
		if (newCreditCardDetailsData.hasProperty("MiddleName"))
		{
			Object obj = newCreditCardDetailsData.getProperty("MiddleName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) newCreditCardDetailsData.getProperty("MiddleName");
				middleName = j.toString();
			}
			else if (obj != null && obj instanceof String){
				middleName = (String)obj;
			}
		}
		
		if (newCreditCardDetailsData.hasProperty("LastName"))
		{
			Object obj = newCreditCardDetailsData.getProperty("LastName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) newCreditCardDetailsData.getProperty("LastName");
				lastName = j.toString();
			}
			else if (obj != null && obj instanceof String){
				lastName = (String)obj;
			}
		}
		
		if (newCreditCardDetailsData.hasProperty("Address1"))
		{
			Object obj = newCreditCardDetailsData.getProperty("Address1");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) newCreditCardDetailsData.getProperty("Address1");
				address1 = j.toString();
			}
			else if (obj != null && obj instanceof String){
				address1 = (String)obj;
			}
		}
		
		if (newCreditCardDetailsData.hasProperty("Address2"))
		{
			Object obj = newCreditCardDetailsData.getProperty("Address2");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) newCreditCardDetailsData.getProperty("Address2");
				address2 = j.toString();
			}
			else if (obj != null && obj instanceof String){
				address2 = (String)obj;
			}
		}
		
		if (newCreditCardDetailsData.hasProperty("City"))
		{
			Object obj = newCreditCardDetailsData.getProperty("City");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) newCreditCardDetailsData.getProperty("City");
				city = j.toString();
			}
			else if (obj != null && obj instanceof String){
				city = (String)obj;
			}
		}
		
		if (newCreditCardDetailsData.hasProperty("State"))
		{
			Object obj = newCreditCardDetailsData.getProperty("State");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) newCreditCardDetailsData.getProperty("State");
				state = j.toString();
			}
			else if (obj != null && obj instanceof String){
				state = (String)obj;
			}
		}
		
		if (newCreditCardDetailsData.hasProperty("Zip"))
		{
			Object obj = newCreditCardDetailsData.getProperty("Zip");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) newCreditCardDetailsData.getProperty("Zip");
				zip = j.toString();
			}
			else if (obj != null && obj instanceof String){
				zip = (String)obj;
			}
		}
		
		if (newCreditCardDetailsData.hasProperty("Country"))
		{
			Object obj = newCreditCardDetailsData.getProperty("Country");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) newCreditCardDetailsData.getProperty("Country");
				country = j.toString();
			}
			else if (obj != null && obj instanceof String){
				country = (String)obj;
			}
		}
		
		// Same rule as Type: only a plain SoapPrimitive is read. Otherwise cardStatus stays null,
		// and getProperty(16) returns null.
		if (newCreditCardDetailsData.hasProperty("CardStatus"))
		{
			Object obj = newCreditCardDetailsData.getProperty("CardStatus");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) newCreditCardDetailsData.getProperty("CardStatus");
				cardStatus = com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums.CardStatus.fromString(j.toString());
			}
		}
		
		if (newCreditCardDetailsData.hasProperty("UserID"))
		{
			Object obj = newCreditCardDetailsData.getProperty("UserID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) newCreditCardDetailsData.getProperty("UserID");
				userID = Integer.parseInt(j.toString());
			}
			else if (obj != null && obj instanceof Number){
				userID = (int)obj;
			}
		}
		
		if (newCreditCardDetailsData.hasProperty("CardToken"))
		{
			Object obj = newCreditCardDetailsData.getProperty("CardToken");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) newCreditCardDetailsData.getProperty("CardToken");
				cardToken = j.toString();
			}
			else if (obj != null && obj instanceof String){
				cardToken = (String)obj;
			}
		}
		
		if (newCreditCardDetailsData.hasProperty("LastDigits"))
		{
			Object obj = newCreditCardDetailsData.getProperty("LastDigits");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) newCreditCardDetailsData.getProperty("LastDigits");
				lastDigits = j.toString();
			}
			else if (obj != null && obj instanceof String){
				lastDigits = (String)obj;
			}
		}
	}

	public String NAMESPACE = " http://services.renlatro.com/MoneyTransfer";

	/**
	 * Returns the field for a wire index. Ints are autoboxed to Integer, and the two enums go out
	 * as their toString text, or as null when unset. Indexes outside 0..19 fall through to null.
	 */
	@Override
	public Object getProperty(int index) {
		switch(index){
		case 0:
			return type == null ? null : type.toString();
		case 1:
			return accountID;
		case 2:
			return jPayCardID;
		case 3:
			return number;
		case 4:
			return code;
		case 5:
			return expMonth;
		case 6:
			return expYear;
		case 7:
			return firstName;
		case 8:
			return middleName;
		case 9:
			return lastName;
		case 10:
			return address1;
		case 11:
			return address2;
		case 12:
			return city;
		case 13:
			return state;
		case 14:
			return zip;
		case 15:
			return country;
		case 16:
			return cardStatus == null ? null : cardStatus.toString();
		case 17:
			return userID;
		case 18:
			return cardToken;
		case 19:
			return lastDigits;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in getProperty and getPropertyInfo, because the envelope
		// asks for indexes 0 to count-1. Raising it without adding cases would write nameless null
		// entries.
		return 20;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch(index){
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Type";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "AccountID";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "JPayCardID";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Number";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Code";
			break;
		case 5:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ExpMonth";
			break;
		case 6:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ExpYear";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "FirstName";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "MiddleName";
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "LastName";
			break;
		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Address1";
			break;
		case 11:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Address2";
			break;
		case 12:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "City";
			break;
		case 13:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "State";
			break;
		case 14:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Zip";
			break;
		case 15:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Country";
			break;
		case 16:
			// Declared as a string because getProperty sends the enum's text rather than the enum
			// object.
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CardStatus";
			break;
			case 17:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "UserID";
			break;
		case 18:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CardToken";
			break;
		case 19:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "LastDigits";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object o) {
		
	}
	
	/**
	 * Adds a type mapping so that an envelope parsing a response builds an instance of this class
	 * for each CreditCardDetails element in the MoneyTransfer namespace instead of a generic
	 * SoapObject. Because it passes this.getClass(), a subclass instance registers the subclass.
	 */
	public void register(SoapSerializationEnvelope soapEnvelope)
	{
		soapEnvelope.addMapping("http://services.renlatro.com/MoneyTransfer", "CreditCardDetails", this.getClass());
	}

}
