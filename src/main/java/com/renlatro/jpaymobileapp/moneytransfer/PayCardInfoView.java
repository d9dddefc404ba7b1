/*
 * Holds one payment card's details read from a SOAP response and carries them between Android
 * components as a Parcelable. The SoapObject constructor copies each named property that is
 * present, accepting either a SoapPrimitive (taken as text, parsed for the two int fields) or a
 * plain String or Number. getProperty, getPropertyInfo and getPropertyCount expose the same seven
 * fields under one fixed index order for ksoap2 serialization. writeToParcel and the Parcel
 * constructor write and read the fields in the same order, with the card type sent as its enum
 * ordinal.
 */
package com.renlatro.jpaymobileapp.moneytransfer;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.BaseSoapObject;

import java.util.Hashtable;

import app.inmate.payment.CardType;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PayCardInfoView extends BaseSoapObject implements Parcelable
{
	/**
	 * Set only from a SoapPrimitive "Type" property, so it stays null when that property is absent
	 * or arrives in another form.
	 */
	public CardType cardType;
	public String last4Digits;
	public String expDate;
	public int cardId;
	public String name;
	public int cardStatus;
	public String number;

	/**
	 * Absent properties keep Java defaults: null for the strings and 0 for cardId and cardStatus,
	 * so a null data yields an object holding only defaults.
	 */
	public PayCardInfoView(SoapObject data)
	{
		if (data == null)
			return;

        if (data.hasProperty("Type")) {
            Object obj = data.getProperty("Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                cardType = CardType.fromName(((SoapPrimitive) obj).toString());
        }

        if (data.hasProperty("Last4Digits")) {
            Object obj = data.getProperty("Last4Digits");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                last4Digits = ((SoapPrimitive) obj).toString();
            else if (obj != null && obj instanceof String)
                last4Digits = (String) obj;
        }

        if (data.hasProperty("ExpDate")) {
            Object obj = data.getProperty("ExpDate");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                expDate = ((SoapPrimitive) obj).toString();
            else if (obj != null && obj instanceof String)
                expDate = (String) obj;
        }

        if (data.hasProperty("CardID")) {
            Object obj = data.getProperty("CardID");
            // Integer.parseInt throws NumberFormatException on text such as "12a", which aborts
            // the whole constructor.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                cardId = Integer.parseInt(((SoapPrimitive) obj).toString());
            else if (obj != null && obj instanceof Number)
                cardId = (int) obj;
        }

        if (data.hasProperty("Name")) {
            Object obj = data.getProperty("Name");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                name = ((SoapPrimitive) obj).toString();
            else if (obj != null && obj instanceof String)
                name = (String) obj;
        }

        if (data.hasProperty("CardStatus")) {
            Object obj = data.getProperty("CardStatus");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                cardStatus = Integer.parseInt(((SoapPrimitive) obj).toString());
            else if (obj != null && obj instanceof Number)
                cardStatus = (int) obj;
        }

        if (data.hasProperty("Number")) {
            Object obj = data.getProperty("Number");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                number = ((SoapPrimitive) obj).toString();
            else if (obj != null && obj instanceof String)
                number = (String) obj;
        }
	}

    /**
     * Indexes 0 to 6 must match getPropertyInfo and getPropertyCount. Index 0 returns null
     * when cardType was never set.
     */
    @Override
    public Object getProperty(int i)
    {
        switch (i)
        {
            case 0:
                // Sends the enum's text form, matching the STRING_CLASS type declared for index 0.
                return cardType == null ? null : cardType.toString();
            case 1:
                return last4Digits;
            case 2:
                return expDate;
            case 3:
                // Autoboxed to Integer, so an unset card id is sent as 0 rather than null.
                return cardId;
            case 4:
                return name;
            case 5:
                return cardStatus;
            case 6:
                return number;
        }
        // Any index outside 0 to 6 yields null.
        return null;
    }

    @Override
    public int getPropertyCount()
    {
        // Must equal the number of cases handled in getProperty and getPropertyInfo.
        return 7;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo)
    {
        // An index without a case leaves propertyInfo untouched.
        switch (i)
        {
            case 0:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "Type";
                break;
            case 1:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "Last4Digits";
                break;

            case 2:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "ExpDate";
                break;
            case 3:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "CardID";
                break;

            case 4:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "Name";
                break;
            case 5:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "CardStatus";
                break;
            case 6:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "Number";
                break;
        }

    }

    @Override
    public void setProperty(int i, Object o)
    {

    }

    /**
     * Reads fields in the exact order writeToParcel writes them; reordering either side shifts
     * every later value into the wrong field.
     */
    protected PayCardInfoView(Parcel in)
    {
        // -1 stands for a missing card type
        int tmpCardType = in.readInt();
        // Decoding by ordinal needs the same CardType declaration order on both sides: ordinal 2
        // maps back to the third constant.
        cardType = tmpCardType == -1 ? null : CardType.values()[tmpCardType];
        last4Digits = in.readString();
        expDate = in.readString();
        cardId = in.readInt();
        name = in.readString();
        cardStatus = in.readInt();
        number = in.readString();
    }

    @Override
    public int describeContents()
    {
        // 0 means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(cardType == null ? -1 : cardType.ordinal());
        dest.writeString(last4Digits);
        dest.writeString(expDate);
        dest.writeInt(cardId);
        dest.writeString(name);
        dest.writeInt(cardStatus);
        dest.writeString(number);
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel, delegating to the protected Parcel
     * constructor.
     */
    public static final Creator<PayCardInfoView> CREATOR = new Creator<PayCardInfoView>() {
        @Override
        public PayCardInfoView createFromParcel(Parcel in) {
            return new PayCardInfoView(in);
        }

        @Override
        public PayCardInfoView[] newArray(int size) {
            return new PayCardInfoView[size];
        }
    };
}
