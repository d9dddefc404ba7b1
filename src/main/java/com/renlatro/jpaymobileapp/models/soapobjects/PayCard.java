package com.renlatro.jpaymobileapp.models.soapobjects;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.BaseSoapObject;

import java.util.Hashtable;

import galrador.RecordStatus;

import x8.j_2;
import x8.k_2;
import x8.l_2;

/**
 * SOAP model of a stored payment card that can also be passed between Android components as a
 * Parcelable. The same 22 fields appear in the SOAP constructor, getProperty, getPropertyInfo and
 * the parcel methods, so adding or moving a field means changing all of them together.
 */
public class PayCard extends BaseSoapObject implements Parcelable
{
	public int accessBy;
	public String address1;
	public String address2;
	public int cardCorp;
	public String middleName;
	public String zip;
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
	public RecordStatus status;
	public int type;
	public int userId;
	public String cardToken;
	public int totalPassedTransfer;
	
	/**
	 * Builds the card from a SOAP reply. A null reply, or any key the reply lacks, leaves that
	 * field at its Java default (0, false or null) and throws nothing.
	 */
	public PayCard(k_2 soapObject)
	{
		if (soapObject == null)
			return;
		
		if (soapObject.v("AccessBy"))
		{
			Object AccessByObj = (Object)soapObject.t("AccessBy");
			// A value may come as an l_2 wrapper, which is parsed from its text, or as an already
			// converted object. Any other type is skipped silently, so the field keeps its
			// default.
			if (AccessByObj!= null && AccessByObj.getClass().equals(l_2.class))
			{
				l_2 AccessBy = (l_2)AccessByObj;
				// Integer.parseInt throws NumberFormatException for text that is not a whole
				// number, such as an empty value or "12.5", and that aborts the whole constructor.
				accessBy = Integer.parseInt(AccessBy.toString());
			}
			else if (AccessByObj!= null && AccessByObj instanceof Number)
			{
				// The instanceof check accepts any Number, but the cast succeeds only for an
				// Integer. A Long or Double here would throw ClassCastException.
				accessBy = (Integer) AccessByObj;
			}
		}
		if (soapObject.v("Address1"))
		{
			Object Address1Obj = (Object)soapObject.t("Address1");
			if (Address1Obj!= null && Address1Obj.getClass().equals(l_2.class))
			{
				l_2 Address1 = (l_2)Address1Obj;
				address1 = Address1.toString();
			}
			else if (Address1Obj!= null && Address1Obj instanceof String)
			{
				address1 = (String)Address1Obj;
			}
		}
		if (soapObject.v("Address2"))
		{
			Object Address2Obj = (Object)soapObject.t("Address2");
			if (Address2Obj!= null && Address2Obj.getClass().equals(l_2.class))
			{
				l_2 Address2 = (l_2)Address2Obj;
				address2 = Address2.toString();
			}
			else if (Address2Obj!= null && Address2Obj instanceof String)
			{
				address2 = (String)Address2Obj;
			}
		}
		if (soapObject.v("CardCorp"))
		{
			Object CardCorpObj = (Object)soapObject.t("CardCorp");
			if (CardCorpObj!= null && CardCorpObj.getClass().equals(l_2.class))
			{
				l_2 CardCorp = (l_2)CardCorpObj;
				cardCorp = Integer.parseInt(CardCorp.toString());
			}
			else if (CardCorpObj!= null && CardCorpObj instanceof Number)
			{
				cardCorp = (Integer) CardCorpObj;
			}
		}
		if (soapObject.v("MiddleName"))
		{
			Object MiddleNameObj = (Object)soapObject.t("MiddleName");
			if (MiddleNameObj!= null && MiddleNameObj.getClass().equals(l_2.class))
			{
				l_2 MiddleName = (l_2)MiddleNameObj;
				middleName = MiddleName.toString();
			}
			else if (MiddleNameObj!= null && MiddleNameObj instanceof String)
			{
				middleName = (String)MiddleNameObj;
			}
		}
		if (soapObject.v("Zip"))
		{
			Object ZipObj = (Object)soapObject.t("Zip");
			if (ZipObj!= null && ZipObj.getClass().equals(l_2.class))
			{
				l_2 Zip = (l_2)ZipObj;
				zip = Zip.toString();
			}
			else if (ZipObj!= null && ZipObj instanceof String)
			{
				zip = (String)ZipObj;
			}
		}
		// The wire name carries an "f" prefix that the field name drops. Any lookup by key has to
		// use "fCardCorpExists".
		if (soapObject.v("fCardCorpExists"))
		{
			Object fCardCorpExistsObj = (Object)soapObject.t("fCardCorpExists");
			if (fCardCorpExistsObj!= null && fCardCorpExistsObj.getClass().equals(l_2.class))
			{
				l_2 fCardCorpExists = (l_2)fCardCorpExistsObj;
				// Boolean.parseBoolean never throws. It gives true only for "true" in any letter
				// case, so "1" or "yes" become false.
				cardCorpExists = Boolean.parseBoolean(fCardCorpExists.toString());
			}
			else if (fCardCorpExistsObj!= null && fCardCorpExistsObj instanceof Boolean)
			{
				cardCorpExists = (Boolean) fCardCorpExistsObj;
			}
		}
		if (soapObject.v("AccountID"))
		{
			Object AccountIDObj = (Object)soapObject.t("AccountID");
			if (AccountIDObj!= null && AccountIDObj.getClass().equals(l_2.class))
			{
				l_2 AccountID = (l_2)AccountIDObj;
				accountId = Integer.parseInt(AccountID.toString());
			}
			else if (AccountIDObj!= null && AccountIDObj instanceof Number)
			{
				accountId = (Integer) AccountIDObj;
			}
		}
		if (soapObject.v("City"))
		{
			Object CityObj = (Object)soapObject.t("City");
			if (CityObj!= null && CityObj.getClass().equals(l_2.class))
			{
				l_2 City = (l_2)CityObj;
				city = City.toString();
			}
			else if (CityObj!= null && CityObj instanceof String)
			{
				city = (String)CityObj;
			}
		}
		if (soapObject.v("Country"))
		{
			Object CountryObj = (Object)soapObject.t("Country");
			if (CountryObj!= null && CountryObj.getClass().equals(l_2.class))
			{
				l_2 Country = (l_2)CountryObj;
				country = Country.toString();
			}
			else if (CountryObj!= null && CountryObj instanceof String)
			{
				country = (String)CountryObj;
			}
		}
		if (soapObject.v("ExpDate"))
		{
			Object ExpDateObj = (Object)soapObject.t("ExpDate");
			if (ExpDateObj!= null && ExpDateObj.getClass().equals(l_2.class))
			{
				l_2 ExpDate = (l_2)ExpDateObj;
				expDate = ExpDate.toString();
			}
			else if (ExpDateObj!= null && ExpDateObj instanceof String)
			{
				expDate = (String)ExpDateObj;
			}
		}
		if (soapObject.v("FirstName"))
		{
			Object FirstNameObj = (Object)soapObject.t("FirstName");
			if (FirstNameObj!= null && FirstNameObj.getClass().equals(l_2.class))
			{
				l_2 FirstName = (l_2)FirstNameObj;
				firstName = FirstName.toString();
			}
			else if (FirstNameObj!= null && FirstNameObj instanceof String)
			{
				firstName = (String)FirstNameObj;
			}
		}
		if (soapObject.v("LastName"))
		{
			Object LastNameObj = (Object)soapObject.t("LastName");
			if (LastNameObj!= null && LastNameObj.getClass().equals(l_2.class))
			{
				l_2 LastName = (l_2)LastNameObj;
				lastName = LastName.toString();
			}
			else if (LastNameObj!= null && LastNameObj instanceof String)
			{
				lastName = (String)LastNameObj;
			}
		}
		if (soapObject.v("MakeID"))
		{
			Object MakeIDObj = (Object)soapObject.t("MakeID");
			if (MakeIDObj!= null && MakeIDObj.getClass().equals(l_2.class))
			{
				l_2 MakeID = (l_2)MakeIDObj;
				makeId = Integer.parseInt(MakeID.toString());
			}
			else if (MakeIDObj!= null && MakeIDObj instanceof Number)
			{
				makeId = (Integer) MakeIDObj;
			}
		}
		if (soapObject.v("LastDigits"))
		{
			Object LastDigitsObj = (Object)soapObject.t("LastDigits");
			if (LastDigitsObj!= null && LastDigitsObj.getClass().equals(l_2.class))
			{
				l_2 LastDigits = (l_2)LastDigitsObj;
				lastDigits = LastDigits.toString();
			}
			else if (LastDigitsObj!= null && LastDigitsObj instanceof String)
			{
				lastDigits = (String)LastDigitsObj;
			}
		}
		if (soapObject.v("PayCardID"))
		{
			Object PayCardIDObj = (Object)soapObject.t("PayCardID");
			if (PayCardIDObj!= null && PayCardIDObj.getClass().equals(l_2.class))
			{
				l_2 PayCardID = (l_2)PayCardIDObj;
				payCardId = Integer.parseInt(PayCardID.toString());
			}
			else if (PayCardIDObj!= null && PayCardIDObj instanceof Number)
			{
				payCardId = (Integer) PayCardIDObj;
			}
		}
		if (soapObject.v("State"))
		{
			Object StateObj = (Object)soapObject.t("State");
			if (StateObj!= null && StateObj.getClass().equals(l_2.class))
			{
				l_2 State = (l_2)StateObj;
				state = State.toString();
			}
			else if (StateObj!= null && StateObj instanceof String)
			{
				state = (String)StateObj;
			}
		}
		// Status is read only from an l_2 wrapper. Any other value type leaves status null.
		if (soapObject.v("Status"))
		{
			Object StatusObj = (Object)soapObject.t("Status");
			if (StatusObj!= null && StatusObj.getClass().equals(l_2.class))
			{
				l_2 Status = (l_2)StatusObj;
				status = RecordStatus.fromName(Status.toString());
			}
		}
		if (soapObject.v("Type"))
		{
			Object TypeObj = (Object)soapObject.t("Type");
			if (TypeObj!= null && TypeObj.getClass().equals(l_2.class))
			{
				l_2 Type = (l_2)TypeObj;
				type = Integer.parseInt(Type.toString());
			}
			else if (TypeObj!= null && TypeObj instanceof Number)
			{
				type = (Integer) TypeObj;
			}
		}
		if (soapObject.v("UserID"))
		{
			Object UserIDObj = (Object)soapObject.t("UserID");
			if (UserIDObj!= null && UserIDObj.getClass().equals(l_2.class))
			{
				l_2 UserID = (l_2)UserIDObj;
				userId = Integer.parseInt(UserID.toString());
			}
			else if (UserIDObj!= null && UserIDObj instanceof Number)
			{
				userId = (Integer) UserIDObj;
			}
		}
		if (soapObject.v("CardToken"))
		{
			Object CardTokenObj = (Object)soapObject.t("CardToken");
			if (CardTokenObj!= null && CardTokenObj.getClass().equals(l_2.class))
			{
				l_2 CardToken = (l_2)CardTokenObj;
				cardToken = CardToken.toString();
			}
			else if (CardTokenObj!= null && CardTokenObj instanceof String)
			{
				cardToken = (String)CardTokenObj;
			}
		}
		if (soapObject.v("TotalPassedTransfer"))
		{
			Object TotalPassedTransferObj = (Object)soapObject.t("TotalPassedTransfer");
			if (TotalPassedTransferObj!= null && TotalPassedTransferObj.getClass().equals(l_2.class))
			{
				l_2 TotalPassedTransfer = (l_2)TotalPassedTransferObj;
				totalPassedTransfer = Integer.parseInt(TotalPassedTransfer.toString());
			}
			else if (TotalPassedTransferObj!= null && TotalPassedTransferObj instanceof Number)
			{
				totalPassedTransfer = (Integer) TotalPassedTransferObj;
			}
		}
	}

	/**
	 * The index order here has to match getPropertyInfo, which supplies the wire name and type for
	 * each index.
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
	        	// status is null unless the reply contained it, and in that case this line throws
	        	// NullPointerException.
	        	return this.status.toString();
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
		// Must equal the number of cases in getProperty and getPropertyInfo, so any index from 0
		// to 21 resolves.
		return 22;
	}

	/**
	 * Fills in the wire name (d) and type (h) for each index. j_2.m marks the int fields, j_2.l
	 * the strings and j_2.o the boolean.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, j_2 tPropInfo) {
		switch(index)
	    {
	        case 0:{
	        	tPropInfo.h = j_2.m;
	        	tPropInfo.d = "AccessBy";
	            break;
	        }
	        case 1:{
	        	tPropInfo.h = j_2.l;
	        	tPropInfo.d = "Address1";
	            break;
	        }
	        case 2:{
	        	tPropInfo.h = j_2.l;
	        	tPropInfo.d = "Address2";
	            break;
	        }
	        case 3:{
	        	tPropInfo.h = j_2.m;
	        	tPropInfo.d = "CardCorp";
	            break;
	        }
	        case 4:{
	        	tPropInfo.h = j_2.l;
	        	tPropInfo.d = "MiddleName";
	            break;
	        }
	        case 5:{
	        	tPropInfo.h = j_2.l;
	        	tPropInfo.d = "Zip";
	            break;
	        }
	        case 6:{
	        	tPropInfo.h = j_2.o;
	        	tPropInfo.d = "fCardCorpExists";
	            break;
	        }
	        case 7:{
	        	tPropInfo.h = j_2.m;
	        	tPropInfo.d = "AccountID";
	            break;
	        }
	        case 8:{
	        	tPropInfo.h = j_2.l;
	        	tPropInfo.d = "City";
	            break;
	        }
	        case 9:{
	        	tPropInfo.h = j_2.l;
	        	tPropInfo.d = "Country";
	            break;
	        }
	        case 10:{
	        	tPropInfo.h = j_2.l;
	        	tPropInfo.d = "ExpDate";
	            break;
	        }
	        case 11:{
	        	tPropInfo.h = j_2.l;
	        	tPropInfo.d = "FirstName";
	            break;
	        }
	        case 12:{
	        	tPropInfo.h = j_2.l;
	        	tPropInfo.d = "LastName";
	            break;
	        }
	        case 13:{
	        	tPropInfo.h = j_2.m;
	        	tPropInfo.d = "MakeID";
	            break;
	        }
	        case 14:{
	        	tPropInfo.h = j_2.l;
	        	tPropInfo.d = "LastDigits";
	            break;
	        }
	        case 15:{
	        	tPropInfo.h = j_2.m;
	        	tPropInfo.d = "PayCardID";
	            break;
	        }
	        case 16:{
	        	tPropInfo.h = j_2.l;
	        	tPropInfo.d = "State";
	            break;
	        }
	        // Status is declared as a string, which matches getProperty sending status.toString()
	        // rather than the enum.
	        case 17:{
	        	tPropInfo.h = j_2.l;
	        	tPropInfo.d = "Status";
	            break;
	        }
	        case 18:{
	        	tPropInfo.h = j_2.m;
	        	tPropInfo.d = "Type";
	            break;
	        }
	        case 19:{
	        	tPropInfo.h = j_2.m;
	        	tPropInfo.d = "UserID";
	            break;
	        }
	        case 20:{
	        	tPropInfo.h = j_2.l;
	        	tPropInfo.d = "CardToken";
	            break;
	        }
	        case 21:{
	        	tPropInfo.h = j_2.m;
	        	tPropInfo.d = "TotalPassedTransfer";
	            break;
	        }
	        default:break;
	    }
	}

	/**
	 * Left empty: values set by index are ignored, and fields are filled only by the constructors
	 * or by direct assignment.
	 */
	@Override
	public void setProperty(int arg0, Object arg1) {
	}

	@Override
	public int describeContents()
    {
        return 0;
    }
	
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
     * The write order must match the read order in PayCard(Parcel) exactly, because a Parcel has
     * no field names.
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
    	// -1 stands for a null status, since an ordinal is never negative. Because the ordinal is
    	// stored, reordering RecordStatus constants changes what older parcels decode to.
    	outParcel.writeInt(status == null ? -1 : status.ordinal());
    	outParcel.writeInt(type);
    	outParcel.writeInt(userId);
    	outParcel.writeString(cardToken);
    	outParcel.writeInt(totalPassedTransfer);
    }
	
	/**
	 * Reads fields in the same order writeToParcel wrote them.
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
    	// An ordinal that is not -1 but lies beyond the current RecordStatus values throws
    	// ArrayIndexOutOfBoundsException.
    	status = tmpStatus == -1 ? null : RecordStatus.values()[tmpStatus];
    	type = parcel.readInt();
    	userId = parcel.readInt();
    	cardToken = parcel.readString();
    	totalPassedTransfer = parcel.readInt();
	}
}
