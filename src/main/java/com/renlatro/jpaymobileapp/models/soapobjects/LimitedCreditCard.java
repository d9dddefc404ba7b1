/*
 * Holds a summary of a payment card: type, last four digits, expiry, card id, cardholder names,
 * card-on-file agreement id and billing provider. It can be built from a MoneyTransferCard plus an
 * id, from a CreditCardData, or from a SOAP response, and it is passed between Android components
 * as a Parcelable. The three building constructors fill different subsets of fields and format
 * expDate differently, so code reading expDate cannot rely on one layout.
 */
package com.renlatro.jpaymobileapp.models.soapobjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;

import app.model.MoneyTransferCard;

import app.payment.CreditCardData;

import app.inmate.payment.CardType;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 *  Represents a limited credit card
 */
public class LimitedCreditCard implements Parcelable {

    public CardType type;
    public long cardId;
    public String last4Digits;
    public String expDate;
    public String firstName;
    public String middleName;
    public String lastName;
    public int cardOnFileAgreementId;
    /**
     * Starts as None. No constructor except the Parcel one changes it, and the parcel carries it
     * as an ordinal.
     */
    public WS_Enums.eBillingProviderType billingProviderType= WS_Enums.eBillingProviderType.None;

    /**
     * expDate joins expMonth and expYear with a slash and no padding. last4Digits takes the tail
     * of the number, so "12345678" gives "5678", and a number shorter than four characters gives
     * "". The cardholder names stay null.
     */
    public LimitedCreditCard(long cardId, MoneyTransferCard card) {
        this.cardId = cardId;
        expDate = card.expMonth + "/" + card.expYear;
        if (card.number.length() >= 4)
            last4Digits = card.number.substring(card.number.length() - 4);
        else last4Digits = "";
        this.type = card.type;
    }

    public LimitedCreditCard(CreditCardData creditCard) {
        cardId = creditCard.cardId;
        // The month is zero-padded to two digits with no separator, so month 3 and year 27 give
        // "0327", and month 11 gives "1127".
        expDate = (creditCard.expMonth < 10 ? "0" + creditCard.expMonth : creditCard.expMonth)
                + "" + creditCard.expYear;
        last4Digits = creditCard.last4Digits;
        // The type comes from the card's code through CardType.fromCode, not from a name.
        this.type = CardType.fromCode(creditCard.code);
    }


    /**
     * A null soapObject leaves every field at its default. A property that is missing, null or of
     * an unexpected type is skipped in the same way. Type is taken only from a SoapPrimitive and
     * is mapped by name.
     */
    public LimitedCreditCard(SoapObject soapObject) {
        if (soapObject == null) {
            return;
        }

        if (soapObject.hasProperty("Type")) {
            Object obj = soapObject.getProperty("Type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                type = CardType.fromName(((SoapPrimitive) obj).toString());
        }
        if (soapObject.hasProperty("Last4Digits")) {
            Object obj = soapObject.getProperty("Last4Digits");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                last4Digits = ((SoapPrimitive) obj).toString();
            else if (obj != null && obj instanceof String) {
                last4Digits = (String) obj;
            }
        }
        if (soapObject.hasProperty("ExpDate")) {
            Object obj = soapObject.getProperty("ExpDate");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                expDate = ((SoapPrimitive) obj).toString();
            else if (obj != null && obj instanceof String) {
                expDate = (String) obj;
            }
        }
        if (soapObject.hasProperty("CardID")) {
            Object obj = soapObject.getProperty("CardID");
            // CardID text is parsed as an int and widened to long, and a Number value is converted
            // with longValue.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                cardId = Integer.parseInt(((SoapPrimitive) obj).toString());
            else if (obj != null && obj instanceof Number) {
                cardId = ((Number) obj).longValue();
            }
        }
        if (soapObject.hasProperty("FirstName")) {
            Object obj = soapObject.getProperty("FirstName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                firstName = ((SoapPrimitive) obj).toString();
            else if (obj != null && obj instanceof String) {
                firstName = (String) obj;
            }
        }
        if (soapObject.hasProperty("MiddleName")) {
            Object obj = soapObject.getProperty("MiddleName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                middleName = ((SoapPrimitive) obj).toString();
            else if (obj != null && obj instanceof String) {
                middleName = (String) obj;
            }
        }
        if (soapObject.hasProperty("LastName")) {
            Object obj = soapObject.getProperty("LastName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                lastName = ((SoapPrimitive) obj).toString();
            else if (obj != null && obj instanceof String) {
                lastName = (String) obj;
            }
        }

        if (soapObject.hasProperty("CardOnFileAgreementId")) {
            Object obj = soapObject.getProperty("CardOnFileAgreementId");
            // Agreement id text is parsed with Integer.parseInt, so "42" gives 42. When the
            // property is absent the field stays 0.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                cardOnFileAgreementId = Integer.parseInt(((SoapPrimitive) obj).toString());
            else if (obj != null && obj instanceof Number) {
                cardOnFileAgreementId = (Integer) obj;
            }
        }
    }

    /**
     * Reads in the same order writeToParcel writes. A type of -1 means null; any other value
     * indexes CardType.values(), so reordering that enum changes what an existing parcel decodes
     * to.
     */
    protected LimitedCreditCard(Parcel in) {
        int tmpType = in.readInt();
        type = tmpType == -1 ? null : CardType.values()[tmpType];
        last4Digits = in.readString();
        expDate = in.readString();
        cardId = in.readLong();
        firstName = in.readString();
        lastName = in.readString();
        middleName = in.readString();
        // The provider is restored by ordinal into eBillingProviderType.values(), so the same
        // enum-order rule applies.
        billingProviderType= WS_Enums.eBillingProviderType.values()[in.readInt()];
        cardOnFileAgreementId=in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // -1 marks a null type because an ordinal is never negative. The reading constructor
        // checks for -1 before indexing values().
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeString(last4Digits);
        dest.writeString(expDate);
        dest.writeLong(cardId);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(middleName);
        dest.writeInt(billingProviderType.ordinal());
        dest.writeInt(cardOnFileAgreementId);
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays of this type from a Parcel.
     */
    public static final Creator<LimitedCreditCard> CREATOR = new Creator<LimitedCreditCard>() {
        @Override
        public LimitedCreditCard createFromParcel(Parcel in) {
            return new LimitedCreditCard(in);
        }

        @Override
        public LimitedCreditCard[] newArray(int size) {
            return new LimitedCreditCard[size];
        }
    };
}
