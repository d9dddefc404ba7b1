/*
 * Maps a credit card record between a ksoap2 SoapObject and KvmSerializable properties. The
 * SoapObject constructor copies each of 20 named properties that is present. Enum fields are read
 * only from a SoapPrimitive. Other fields accept either a SoapPrimitive, parsed to the field's
 * type, or a value that is already a Number or String. An absent, null or other-typed value leaves
 * the field at its Java default. For sending, the same 20 fields are exposed by index 0 to 19:
 * getProperty gives the value and getPropertyInfo gives the element name and type at the same
 * index, so both switches and getPropertyCount must stay in step.
 */
package com.renlatro.jpaymobileapp.soapobjects;

import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CreditCardDetails implements KvmSerializable {
    /**
     * Read through eCardType.fromString and written back as its toString text.
     */
    public WS_Enums.eCardType type;
    /**
     * Int fields stay 0 when the property is absent or of another type, so 0 and missing look the
     * same.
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
     * Only filled from a SoapPrimitive; sent as its toString, or null when unset.
     */
    public WS_Enums.CardStatus cardStatus;
    public int userID;
    public String cardToken;
	public String lastDigits;

    public String NAMESPACE = " http://services.renlatro.com/MoneyTransfer";
    
    /**
     * Leaves every field at its default: 0 for ints, null for the rest.
     */
    public CreditCardDetails()
    {
    	
    }
    
    /**
     * A null soap gives the same result as the no-arg constructor.
     */
    public CreditCardDetails(SoapObject soap)
	{
    	if (soap != null)
    	{
			// Reused by every block below; each block overwrites it before reading it.
			Object obj = null;

    		if (soap.hasProperty("Type"))
			{
				obj = soap.getProperty("Type");
				// An exact class match, so a subclass of SoapPrimitive is not accepted here.
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive prim = (SoapPrimitive) obj;
					this.type = WS_Enums.eCardType.fromString(prim.toString());
				}
			}

    		if (soap.hasProperty("AccountID"))
			{
				obj = soap.getProperty("AccountID");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive prim = (SoapPrimitive) obj;
					// Integer.parseInt throws NumberFormatException on text such as "" or "12.5",
					// which ends the constructor with that exception.
					this.accountID = Integer.parseInt(prim.toString());
				}
				else if (obj != null && obj instanceof Number) 
				{
					this.accountID = (Integer)obj;
				}
			}
			
			if (soap.hasProperty("JPayCardID"))
			{
				obj = soap.getProperty("JPayCardID");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive prim = (SoapPrimitive) obj;
					this.jPayCardID = Integer.parseInt(prim.toString());
				}
				else if (obj != null && obj instanceof Number) {
					this.jPayCardID = (Integer)obj;
				}
			}


			if (soap.hasProperty("Number"))
			{
				obj = soap.getProperty("Number");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive prim = (SoapPrimitive) obj;
					// String fields take the primitive's text as is, with no trimming or parsing,
					// so a card number keeps any leading zeros.
					this.number = prim.toString();
				}
				else if (obj != null && obj instanceof String) 
				{
					// A value that is already a String is taken without conversion.
					this.number = (String)obj;
				}
			}

			if (soap.hasProperty("Code"))
			{
				obj = soap.getProperty("Code");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive prim = (SoapPrimitive) obj;
					this.code = prim.toString();
				}
				else if (obj != null && obj instanceof String) 
				{
					this.code = (String)obj;
				}
			}
			
			if (soap.hasProperty("ExpMonth"))
			{
				obj = soap.getProperty("ExpMonth");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive prim = (SoapPrimitive) obj;
					this.expMonth = Integer.parseInt(prim.toString());
				}
				else if (obj != null && obj instanceof Number) 
				{
					this.expMonth = (Integer)obj;
				}
			}
			
			if (soap.hasProperty("ExpYear"))
			{
				obj = soap.getProperty("ExpYear");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive prim = (SoapPrimitive) obj;
					this.expYear = Integer.parseInt(prim.toString());
				}
				else if (obj != null && obj instanceof Number) 
				{
					this.expYear = (Integer)obj;
				}
			}
			
			if (soap.hasProperty("FirstName"))
			{
				obj = soap.getProperty("FirstName");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive prim = (SoapPrimitive) obj;
					this.firstName = prim.toString();
				}
				else if (obj != null && obj instanceof String) 
				{
					this.firstName = (String)obj;
				}
			}
			
			if (soap.hasProperty("MiddleName"))
			{
				obj = soap.getProperty("MiddleName");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive prim = (SoapPrimitive) obj;
					this.middleName = prim.toString();
				}
				else if (obj != null && obj instanceof String) 
				{
					this.middleName = (String)obj;
				}
			}
			
			if (soap.hasProperty("LastName"))
			{
				obj = soap.getProperty("LastName");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive prim = (SoapPrimitive) obj;
					this.lastName = prim.toString();
				}
				else if (obj != null && obj instanceof String) 
				{
					this.lastName = (String)obj;
				}
			}
			
			if (soap.hasProperty("Address1"))
			{
				obj = soap.getProperty("Address1");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive prim = (SoapPrimitive) obj;
					this.address1 = prim.toString();
				}
				else if (obj != null && obj instanceof String) 
				{
					this.address1 = (String)obj;
				}
			}
			
			if (soap.hasProperty("Address2"))
			{
				obj = soap.getProperty("Address2");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive prim = (SoapPrimitive) obj;
					this.address2 = prim.toString();
				}
				else if (obj != null && obj instanceof String) 
				{
					this.address2 = (String)obj;
				}
			}
			
			if (soap.hasProperty("City"))
			{
				obj = soap.getProperty("City");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive prim = (SoapPrimitive) obj;
					this.city = prim.toString();
				}
				else if (obj != null && obj instanceof String) 
				{
					this.city = (String)obj;
				}
			}
			
			if (soap.hasProperty("State"))
			{
				obj = soap.getProperty("State");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive prim = (SoapPrimitive) obj;
					this.state = prim.toString();
				}
				else if (obj != null && obj instanceof String) 
				{
					this.state = (String)obj;
				}
			}
			
			if (soap.hasProperty("Zip"))
			{
				obj = soap.getProperty("Zip");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive prim = (SoapPrimitive) obj;
					this.zip = prim.toString();
				}
				else if (obj != null && obj instanceof String) 
				{
					this.zip = (String)obj;
				}
			}
			
			if (soap.hasProperty("Country"))
			{
				obj = soap.getProperty("Country");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive prim = (SoapPrimitive) obj;
					this.country = prim.toString();
				}
				else if (obj != null && obj instanceof String) 
				{
					this.country = (String)obj;
				}
			}
			
			if (soap.hasProperty("CardStatus"))
			{
				obj = soap.getProperty("CardStatus");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive prim = (SoapPrimitive) obj;
					// Unlike most fields there is no fallback branch, so a CardStatus that is not
					// a SoapPrimitive is ignored.
					this.cardStatus = WS_Enums.CardStatus.fromString(prim.toString());
				}
			}

			if (soap.hasProperty("UserID"))
			{
				obj = soap.getProperty("UserID");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive prim = (SoapPrimitive) obj;
					this.userID = Integer.parseInt(prim.toString());
				}
				else if (obj != null && obj instanceof Number) 
				{
					this.userID = (Integer)obj;
				}
			}
			
			if (soap.hasProperty("CardToken"))
			{
				obj = soap.getProperty("CardToken");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive prim = (SoapPrimitive) obj;
					this.cardToken = prim.toString();
				}
				else if (obj != null && obj instanceof String) 
				{
					this.cardToken = (String)obj;
				}
			}
			
			if (soap.hasProperty("LastDigits"))
			{
				obj = soap.getProperty("LastDigits");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive prim = (SoapPrimitive) obj;
					this.lastDigits = prim.toString();
				}
				else if (obj != null && obj instanceof String) 
				{
					this.lastDigits = (String)obj;
				}
			}
    	}
	}
    
    //-----------------------[ Serialization ]-------------------------
    @Override
	public Object getProperty(int index)
    {
    	Object prop = null;
    	
    	switch (index) 
    	{
		// An unset type or cardStatus goes out as null.
		case 0: prop = (Object)(this.type == null ? null : this.type.toString()); break;
		case 1: prop = (Object)this.accountID; break;
		case 2: prop = (Object)this.jPayCardID; break;
		case 3: prop = (Object)this.number; break;
		case 4: prop = (Object)this.code; break;
		case 5: prop = (Object)this.expMonth; break;
		case 6: prop = (Object)this.expYear; break;
		case 7: prop = (Object)this.firstName; break;
		case 8: prop = (Object)this.middleName; break;
		case 9: prop = (Object)this.lastName; break;
		case 10: prop = (Object)this.address1; break;
		case 11: prop = (Object)this.address2; break;
		case 12: prop = (Object)this.city; break;
		case 13: prop = (Object)this.state; break;
		case 14: prop = (Object)this.zip; break;
		case 15: prop = (Object)this.country; break;
		case 16: prop = (Object)(this.cardStatus == null ? null : this.cardStatus.toString()); break;
		case 17: prop = (Object)this.userID; break;
		case 18: prop = (Object)this.cardToken; break;
		case 19: prop = (Object)this.lastDigits; break;
		
    	default:
    		break;
    	}

    	return prop;
    }
    
    @Override
	public int getPropertyCount() 
    {
    	// Must equal the number of cases in getProperty and getPropertyInfo, since ksoap2 asks for
    	// indexes 0 to count minus one when writing the object.
    	return 20;
    }

    @Override
	public void setProperty(int arg0, Object arg1) 
    {
    }
    
    @Override
	@SuppressWarnings("unchecked")
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
    	switch(index)
        {
            case 0:
                // Declared as a string because getProperty sends the enum's toString text.
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Type";
                break;
            case 1:
                // Integer-typed entries are exactly the int fields that getProperty boxes.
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
                info.type = PropertyInfo.STRING_CLASS;
                // A string for the same reason as Type.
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
    
            // An index outside 0 to 19 leaves info unchanged.
            default:
                break;
        }
    }
}
