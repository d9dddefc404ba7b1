/*
 * Holds one payment card record as flat public fields and moves it between three forms: a SOAP
 * reply node, the ksoap2 property interface used to write it out, and an Android Parcel. The
 * SoapObject constructor fills each field by its wire name, while getProperty and getPropertyInfo
 * expose the same 22 fields under fixed indexes 0 to 21. Those two switches must keep the same
 * order so that index, value and wire name agree. writeToParcel and the Parcel constructor write
 * and read the fields in one fixed order that must match exactly. setProperty is empty, so values
 * set through the ksoap2 interface are dropped.
 */
package com.renlatro.jpaymobileapp.models.soapobjects;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.BaseSoapObject;

import java.util.Hashtable;

import galrador.RecordStatus;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PayCard extends BaseSoapObject implements Parcelable
{
	public int accessBy;
	public String address1;
	public String address2;
	public int cardCorp;
	public String middleName;
	public String zip;
	/**
	 * Read from and sent as the wire name fCardCorpExists, which differs from the field name.
	 */
	public boolean cardCorpExists;
	public int accountId;
	public String city;
	public String country;
	public String expDate;
	public String firstName;
	public String lastName;
	public int makeId;
	public String lastDigits;
	public int payCardId;
	public String state;
	/**
	 * Null until a Status value arrives as a SoapPrimitive; in a Parcel it is stored as its enum
	 * ordinal, or -1 for null.
	 */
	public RecordStatus status;
	public int type;
	public int userId;
	public String cardToken;
	public int totalPassedTransfer;
	
	/**
	 * Copies only the properties present in the node, each converted on its own. A null node, or a
	 * missing property, leaves the field at its Java default: 0, false or null.
	 */
	public PayCard(SoapObject soapObject)
	{
		if (soapObject == null)
			return;
		
		if (soapObject.hasProperty("AccessBy"))
		{
			Object AccessByObj = soapObject.getProperty("AccessBy");
			// A value may come as an SoapPrimitive wrapper, which is parsed from its text, or as an already
			// converted object. Any other type is skipped silently, so the field keeps its
			// default.
			if (AccessByObj!= null && AccessByObj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive AccessBy = (SoapPrimitive)AccessByObj;
				// For example, a primitive whose text is "3" sets accessBy to 3. Text such as
				// "3.0" or "" makes parseInt throw NumberFormatException out of the constructor,
				// and the same holds for every int field below.
				accessBy = Integer.parseInt(AccessBy.toString());
			}
			else if (AccessByObj!= null && AccessByObj instanceof Number)
			{
				// This branch expects the Number to be an Integer instance, since the cast targets
				// Integer directly.
				accessBy = (Integer) AccessByObj;
			}
		}
		// String fields copy the primitive's text unchanged, with no trimming or parsing.
		if (soapObject.hasProperty("Address1"))
		{
			Object Address1Obj = soapObject.getProperty("Address1");
			if (Address1Obj!= null && Address1Obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive Address1 = (SoapPrimitive)Address1Obj;
				address1 = Address1.toString();
			}
			else if (Address1Obj!= null && Address1Obj instanceof String)
			{
				address1 = (String)Address1Obj;
			}
		}
		if (soapObject.hasProperty("Address2"))
		{
			Object Address2Obj = soapObject.getProperty("Address2");
			if (Address2Obj!= null && Address2Obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive Address2 = (SoapPrimitive)Address2Obj;
				address2 = Address2.toString();
			}
			else if (Address2Obj!= null && Address2Obj instanceof String)
			{
				address2 = (String)Address2Obj;
			}
		}
		if (soapObject.hasProperty("CardCorp"))
		{
			Object CardCorpObj = soapObject.getProperty("CardCorp");
			if (CardCorpObj!= null && CardCorpObj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive CardCorp = (SoapPrimitive)CardCorpObj;
				cardCorp = Integer.parseInt(CardCorp.toString());
			}
			else if (CardCorpObj!= null && CardCorpObj instanceof Number)
			{
				cardCorp = (Integer) CardCorpObj;
			}
		}
		if (soapObject.hasProperty("MiddleName"))
		{
			Object MiddleNameObj = soapObject.getProperty("MiddleName");
			if (MiddleNameObj!= null && MiddleNameObj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive MiddleName = (SoapPrimitive)MiddleNameObj;
				middleName = MiddleName.toString();
			}
			else if (MiddleNameObj!= null && MiddleNameObj instanceof String)
			{
				middleName = (String)MiddleNameObj;
			}
		}
		if (soapObject.hasProperty("Zip"))
		{
			Object ZipObj = soapObject.getProperty("Zip");
			if (ZipObj!= null && ZipObj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive Zip = (SoapPrimitive)ZipObj;
				zip = Zip.toString();
			}
			else if (ZipObj!= null && ZipObj instanceof String)
			{
				zip = (String)ZipObj;
			}
		}
		if (soapObject.hasProperty("fCardCorpExists"))
		{
			Object fCardCorpExistsObj = soapObject.getProperty("fCardCorpExists");
			if (fCardCorpExistsObj!= null && fCardCorpExistsObj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive fCardCorpExists = (SoapPrimitive)fCardCorpExistsObj;
				// parseBoolean gives true only for the text "true" in any letter case; any other
				// text, including "1", gives false.
				cardCorpExists = Boolean.parseBoolean(fCardCorpExists.toString());
			}
			else if (fCardCorpExistsObj!= null && fCardCorpExistsObj instanceof Boolean)
			{
				cardCorpExists = (Boolean) fCardCorpExistsObj;
			}
		}
		if (soapObject.hasProperty("AccountID"))
		{
			Object AccountIDObj = soapObject.getProperty("AccountID");
			if (AccountIDObj!= null && AccountIDObj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive AccountID = (SoapPrimitive)AccountIDObj;
				accountId = Integer.parseInt(AccountID.toString());
			}
			else if (AccountIDObj!= null && AccountIDObj instanceof Number)
			{
				accountId = (Integer) AccountIDObj;
			}
		}
		if (soapObject.hasProperty("City"))
		{
			Object CityObj = soapObject.getProperty("City");
			if (CityObj!= null && CityObj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive City = (SoapPrimitive)CityObj;
				city = City.toString();
			}
			else if (CityObj!= null && CityObj instanceof String)
			{
				city = (String)CityObj;
			}
		}
		if (soapObject.hasProperty("Country"))
		{
			Object CountryObj = soapObject.getProperty("Country");
			if (CountryObj!= null && CountryObj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive Country = (SoapPrimitive)CountryObj;
				country = Country.toString();
			}
			else if (CountryObj!= null && CountryObj instanceof String)
			{
				country = (String)CountryObj;
			}
		}
		if (soapObject.hasProperty("ExpDate"))
		{
			Object ExpDateObj = soapObject.getProperty("ExpDate");
			if (ExpDateObj!= null && ExpDateObj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive ExpDate = (SoapPrimitive)ExpDateObj;
				expDate = ExpDate.toString();
			}
			else if (ExpDateObj!= null && ExpDateObj instanceof String)
			{
				expDate = (String)ExpDateObj;
			}
		}
		if (soapObject.hasProperty("FirstName"))
		{
			Object FirstNameObj = soapObject.getProperty("FirstName");
			if (FirstNameObj!= null && FirstNameObj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive FirstName = (SoapPrimitive)FirstNameObj;
				firstName = FirstName.toString();
			}
			else if (FirstNameObj!= null && FirstNameObj instanceof String)
			{
				firstName = (String)FirstNameObj;
			}
		}
		if (soapObject.hasProperty("LastName"))
		{
			Object LastNameObj = soapObject.getProperty("LastName");
			if (LastNameObj!= null && LastNameObj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive LastName = (SoapPrimitive)LastNameObj;
				lastName = LastName.toString();
			}
			else if (LastNameObj!= null && LastNameObj instanceof String)
			{
				lastName = (String)LastNameObj;
			}
		}
		if (soapObject.hasProperty("MakeID"))
		{
			Object MakeIDObj = soapObject.getProperty("MakeID");
			if (MakeIDObj!= null && MakeIDObj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive MakeID = (SoapPrimitive)MakeIDObj;
				makeId = Integer.parseInt(MakeID.toString());
			}
			else if (MakeIDObj!= null && MakeIDObj instanceof Number)
			{
				makeId = (Integer) MakeIDObj;
			}
		}
		if (soapObject.hasProperty("LastDigits"))
		{
			Object LastDigitsObj = soapObject.getProperty("LastDigits");
			if (LastDigitsObj!= null && LastDigitsObj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive LastDigits = (SoapPrimitive)LastDigitsObj;
				lastDigits = LastDigits.toString();
			}
			else if (LastDigitsObj!= null && LastDigitsObj instanceof String)
			{
				lastDigits = (String)LastDigitsObj;
			}
		}
		if (soapObject.hasProperty("PayCardID"))
		{
			Object PayCardIDObj = soapObject.getProperty("PayCardID");
			if (PayCardIDObj!= null && PayCardIDObj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive PayCardID = (SoapPrimitive)PayCardIDObj;
				payCardId = Integer.parseInt(PayCardID.toString());
			}
			else if (PayCardIDObj!= null && PayCardIDObj instanceof Number)
			{
				payCardId = (Integer) PayCardIDObj;
			}
		}
		if (soapObject.hasProperty("State"))
		{
			Object StateObj = soapObject.getProperty("State");
			if (StateObj!= null && StateObj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive State = (SoapPrimitive)StateObj;
				state = State.toString();
			}
			else if (StateObj!= null && StateObj instanceof String)
			{
				state = (String)StateObj;
			}
		}
		// Status is read only from an SoapPrimitive wrapper. Any other value type leaves status null.
		if (soapObject.hasProperty("Status"))
		{
			Object StatusObj = soapObject.getProperty("Status");
			if (StatusObj!= null && StatusObj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive Status = (SoapPrimitive)StatusObj;
				// The enum is resolved from its name text here, while the Parcel form below stores
				// its ordinal instead.
				status = RecordStatus.fromName(Status.toString());
			}
		}
		if (soapObject.hasProperty("Type"))
		{
			Object TypeObj = soapObject.getProperty("Type");
			if (TypeObj!= null && TypeObj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive Type = (SoapPrimitive)TypeObj;
				type = Integer.parseInt(Type.toString());
			}
			else if (TypeObj!= null && TypeObj instanceof Number)
			{
				type = (Integer) TypeObj;
			}
		}
		if (soapObject.hasProperty("UserID"))
		{
			Object UserIDObj = soapObject.getProperty("UserID");
			if (UserIDObj!= null && UserIDObj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive UserID = (SoapPrimitive)UserIDObj;
				userId = Integer.parseInt(UserID.toString());
			}
			else if (UserIDObj!= null && UserIDObj instanceof Number)
			{
				userId = (Integer) UserIDObj;
			}
		}
		if (soapObject.hasProperty("CardToken"))
		{
			Object CardTokenObj = soapObject.getProperty("CardToken");
			if (CardTokenObj!= null && CardTokenObj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive CardToken = (SoapPrimitive)CardTokenObj;
				cardToken = CardToken.toString();
			}
			else if (CardTokenObj!= null && CardTokenObj instanceof String)
			{
				cardToken = (String)CardTokenObj;
			}
		}
		if (soapObject.hasProperty("TotalPassedTransfer"))
		{
			Object TotalPassedTransferObj = soapObject.getProperty("TotalPassedTransfer");
			if (TotalPassedTransferObj!= null && TotalPassedTransferObj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive TotalPassedTransfer = (SoapPrimitive)TotalPassedTransferObj;
				totalPassedTransfer = Integer.parseInt(TotalPassedTransfer.toString());
			}
			else if (TotalPassedTransferObj!= null && TotalPassedTransferObj instanceof Number)
			{
				totalPassedTransfer = (Integer) TotalPassedTransferObj;
			}
		}
	}

	/**
	 * Returns the field for a ksoap2 index; the int and boolean fields come back boxed, and an
	 * index outside 0 to 21 falls through to null. Each index must name the same field as the same
	 * index in getPropertyInfo.
	 */
	@Override
	public Object getProperty(int arg0)
	{
	    switch(arg0){
	        case 0:
	            return this.accessBy;
	        case 1:
	            return this.address1;
	        case 2:
	        	return this.address2;
	        case 3: 
	        	return this.cardCorp;
	        case 4: 
	        	return this.middleName;
	        case 5: 
	        	return this.zip;
	        case 6: 
	        	return this.cardCorpExists;
	        case 7: 
	        	return this.accountId;
	        case 8:
	        	return this.city;
	        case 9: 
	        	return this.country;
	        case 10: 
	        	return this.expDate;
	        case 11: 
	        	return this.firstName;
	        case 12: 
	        	return this.lastName;
	        case 13: 
	        	return this.makeId;
	        case 14: 
	        	return this.lastDigits;
	        case 15: 
	        	return this.payCardId;
	        case 16: 
	        	return this.state;
	        case 17: 
	        	// status is null unless the reply contained it, and in that case null is
	        	// returned.
	        	return this.status == null ? null : this.status.toString();
	        case 18: 
	        	return this.type;
	        case 19: 
	        	return this.userId;
	        case 20: 
	        	return this.cardToken;
	        case 21: 
	        	return this.totalPassedTransfer;
	    }
	    return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in getProperty and getPropertyInfo, because ksoap2 asks
		// for indexes 0 up to this count minus one.
		return 22;
	}

	/**
	 * Fills in the wire name (d) and type (h) for each index. PropertyInfo.INTEGER_CLASS marks the int fields, PropertyInfo.STRING_CLASS
	 * the strings and PropertyInfo.BOOLEAN_CLASS the boolean.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo tPropInfo) {
		// An index with no case leaves tPropInfo as it was passed in.
		switch(index)
	    {
	        case 0:{
	        	tPropInfo.type = PropertyInfo.INTEGER_CLASS;
	        	// These names are the element names written by ksoap2 and match the keys the
	        	// SoapObject constructor reads.
	        	tPropInfo.name = "AccessBy";
	            break;
	        }
	        case 1:{
	        	tPropInfo.type = PropertyInfo.STRING_CLASS;
	        	tPropInfo.name = "Address1";
	            break;
	        }
	        case 2:{
	        	tPropInfo.type = PropertyInfo.STRING_CLASS;
	        	tPropInfo.name = "Address2";
	            break;
	        }
	        case 3:{
	        	tPropInfo.type = PropertyInfo.INTEGER_CLASS;
	        	tPropInfo.name = "CardCorp";
	            break;
	        }
	        case 4:{
	        	tPropInfo.type = PropertyInfo.STRING_CLASS;
	        	tPropInfo.name = "MiddleName";
	            break;
	        }
	        case 5:{
	        	tPropInfo.type = PropertyInfo.STRING_CLASS;
	        	tPropInfo.name = "Zip";
	            break;
	        }
	        case 6:{
	        	tPropInfo.type = PropertyInfo.BOOLEAN_CLASS;
	        	tPropInfo.name = "fCardCorpExists";
	            break;
	        }
	        case 7:{
	        	tPropInfo.type = PropertyInfo.INTEGER_CLASS;
	        	tPropInfo.name = "AccountID";
	            break;
	        }
	        case 8:{
	        	tPropInfo.type = PropertyInfo.STRING_CLASS;
	        	tPropInfo.name = "City";
	            break;
	        }
	        case 9:{
	        	tPropInfo.type = PropertyInfo.STRING_CLASS;
	        	tPropInfo.name = "Country";
	            break;
	        }
	        case 10:{
	        	tPropInfo.type = PropertyInfo.STRING_CLASS;
	        	tPropInfo.name = "ExpDate";
	            break;
	        }
	        case 11:{
	        	tPropInfo.type = PropertyInfo.STRING_CLASS;
	        	tPropInfo.name = "FirstName";
	            break;
	        }
	        case 12:{
	        	tPropInfo.type = PropertyInfo.STRING_CLASS;
	        	tPropInfo.name = "LastName";
	            break;
	        }
	        case 13:{
	        	tPropInfo.type = PropertyInfo.INTEGER_CLASS;
	        	tPropInfo.name = "MakeID";
	            break;
	        }
	        case 14:{
	        	tPropInfo.type = PropertyInfo.STRING_CLASS;
	        	tPropInfo.name = "LastDigits";
	            break;
	        }
	        case 15:{
	        	tPropInfo.type = PropertyInfo.INTEGER_CLASS;
	        	tPropInfo.name = "PayCardID";
	            break;
	        }
	        case 16:{
	        	tPropInfo.type = PropertyInfo.STRING_CLASS;
	        	tPropInfo.name = "State";
	            break;
	        }
	        case 17:{
	        	// Declared as a string because getProperty sends the enum's toString text for this
	        	// index.
	        	tPropInfo.type = PropertyInfo.STRING_CLASS;
	        	tPropInfo.name = "Status";
	            break;
	        }
	        case 18:{
	        	tPropInfo.type = PropertyInfo.INTEGER_CLASS;
	        	tPropInfo.name = "Type";
	            break;
	        }
	        case 19:{
	        	tPropInfo.type = PropertyInfo.INTEGER_CLASS;
	        	tPropInfo.name = "UserID";
	            break;
	        }
	        case 20:{
	        	tPropInfo.type = PropertyInfo.STRING_CLASS;
	        	tPropInfo.name = "CardToken";
	            break;
	        }
	        case 21:{
	        	tPropInfo.type = PropertyInfo.INTEGER_CLASS;
	        	tPropInfo.name = "TotalPassedTransfer";
	            break;
	        }
	        default:break;
	    }
	}

	/**
	 * Empty, so ksoap2 writes are ignored and fields change only through the constructors or
	 * direct assignment.
	 */
	@Override
	public void setProperty(int arg0, Object arg1) {
	}

	/**
	 * 0 means the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents()
    {
        return 0;
    }
	
	/**
	 * Android finds this static field by name to rebuild a PayCard; it delegates to the protected
	 * Parcel constructor.
	 */
	public static final Parcelable.Creator<PayCard> CREATOR = new Parcelable.Creator()
    {
        public PayCard createFromParcel(Parcel inParcel)
        {
            return new PayCard(inParcel);
        }
 
        public PayCard[] newArray(int inSize)
        {
            return new PayCard[inSize];
        }
 
    };
 
    /**
     * The write order here is the read order in PayCard(Parcel), so adding or moving a field means
     * changing both. Null strings pass through, since writeString accepts null and readString
     * returns it.
     */
    @Override
    public void writeToParcel(Parcel outParcel, int flags)
    {
    	outParcel.writeInt(accessBy);
    	outParcel.writeString(address1);
    	outParcel.writeString(address2);
    	outParcel.writeInt(cardCorp);
    	outParcel.writeString(middleName);
    	outParcel.writeString(zip);
    	// The reader treats any nonzero byte as true.
    	outParcel.writeByte((byte) (cardCorpExists ? 1 : 0));     //if myBoolean == true, byte == 1
    	outParcel.writeInt(accountId);
    	outParcel.writeString(city);
    	outParcel.writeString(country);
    	outParcel.writeString(expDate);
    	outParcel.writeString(firstName);
    	outParcel.writeString(lastName);
    	outParcel.writeInt(makeId);
    	outParcel.writeString(lastDigits);
    	outParcel.writeInt(payCardId);
    	outParcel.writeString(state);
    	// For example, a status at ordinal 2 is written as 2 and read back as
    	// RecordStatus.values()[2]. The ordinal depends on the order of the enum constants, so
    	// reading needs the same RecordStatus declaration.
    	outParcel.writeInt(status == null ? -1 : status.ordinal());
    	outParcel.writeInt(type);
    	outParcel.writeInt(userId);
    	outParcel.writeString(cardToken);
    	outParcel.writeInt(totalPassedTransfer);
    }
	
	/**
	 * Reads in exactly writeToParcel's order; one step out of place shifts every later value.
	 */
	protected PayCard(Parcel parcel) {
		accessBy = parcel.readInt();
    	address1 = parcel.readString();
    	address2 = parcel.readString();
    	cardCorp = parcel.readInt();
    	middleName = parcel.readString();
    	zip = parcel.readString();
    	cardCorpExists = parcel.readByte() != 0;
    	accountId = parcel.readInt();
    	city = parcel.readString();
    	country = parcel.readString();
    	expDate = parcel.readString();
    	firstName = parcel.readString();
    	lastName = parcel.readString();
    	makeId = parcel.readInt();
    	lastDigits = parcel.readString();
    	payCardId = parcel.readInt();
    	state = parcel.readString();
    	int tmpStatus = parcel.readInt();
    	// A value of -1 restores null, and any other value indexes values(); an ordinal out of
    	// range throws ArrayIndexOutOfBoundsException.
    	status = tmpStatus == -1 ? null : RecordStatus.values()[tmpStatus];
    	type = parcel.readInt();
    	userId = parcel.readInt();
    	cardToken = parcel.readString();
    	totalPassedTransfer = parcel.readInt();
	}
}
