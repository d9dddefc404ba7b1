/*
 * Describes a payment card sent in a MoneyTransfer SOAP request. Callers set the public fields
 * directly, and getProperty and getPropertyInfo present them to ksoap2 as 21 properties at indexes
 * 0–20 under fixed wire names. The three enum-valued properties travel as toString text, each with
 * a fallback constant used when the field is null. registerTypeMapping ties the reply element
 * CreditCardDetails to this class on a caller's envelope.
 */
package app.model;

import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;

import java.util.Hashtable;

import app.inmate.payment.CardType;
import org.ksoap2.serialization.PropertyInfo;

public class MoneyTransferCard extends BaseSoapObject {
    public CardType type;
    public int accountId ;
    public int jpayCardId ;
    public String number ;
    public String code ;
    public int expMonth ;
    public int expYear ;
    public int transferId ;
    public String firstName;
    public String middleName;
    public String lastName;
    public String address1;
    public String address2;
    public String city ;
    public String state ;
    public String zip ;
    public String country;
    public WS_Enums.CardStatus cardStatus ;
    public int userId ;
    public String cardToken ;
    public String lastDigits ;
    public WS_Enums.eBillingProviderType billingProviderType;

    public String namespace = " http://services.example/MoneyTransfer";

    /**
     * Returns the value at index i, with int fields boxed as Integer; an index outside 0–20
     * returns null.
     */
    @Override
    public Object getProperty(int i) {
        switch (i) {
            case 0:
                // An unset type falls back to the CardType constant last, so a card built without
                // a type is sent with that constant's text.
                return this.type==null ? CardType.last.toString() : this.type.toString();
            case 1:
                return this.accountId;
            case 2:
                return this.jpayCardId;
            case 3:
                return this.number;
            case 4:
                return this.code;
            case 5:
                return this.expMonth;
            case 6:
                return this.expYear;
            case 7:
                return this.firstName;
            case 8:
                return this.middleName;
            case 9:
                return this.lastName;
            case 10:
                return this.address1;
            case 11:
                return this.address2;
            case 12:
                return this.city;
            case 13:
                return this.state;
            case 14:
                return this.zip;
            case 15:
                return this.country;
            case 16:
                // A null cardStatus is sent as Active, so a newly built card reports Active unless
                // the caller sets another status.
                return this.cardStatus==null ? WS_Enums.CardStatus.Active.toString() : this.cardStatus.toString();
            case 17:
                return this.userId;
            case 18:
                return this.cardToken;
            case 19:
                return this.lastDigits;
            case 20:
                // A null billingProviderType is sent as None.
                return this.billingProviderType==null ? WS_Enums.eBillingProviderType.None.toString() : this.billingProviderType.toString();
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // This value matches the 21 cases in getProperty and getPropertyInfo, so a new property
        // needs a case in both and a higher count.
        return 21;
    }

    /**
     * These are the element names the service sees, and their case differs from the field names,
     * e.g. jpayCardId becomes JPayCardID and accountId becomes AccountID. The indexes that have
     * fallbacks in getProperty are typed STRING_CLASS because their enum text is what goes out.
     */
    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        switch(i){
            case 0:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "Type";
                break;
            case 1:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "AccountID";
                break;
            case 2:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "JPayCardID";
                break;
            case 3:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "Number";
                break;
            case 4:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "Code";
                break;
            // ExpMonth and ExpYear go out as integers exactly as stored; no range or digit check
            // is made here.
            case 5:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "ExpMonth";
                break;
            case 6:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "ExpYear";
                break;
            case 7:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "FirstName";
                break;
            case 8:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "MiddleName";
                break;
            case 9:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "LastName";
                break;
            case 10:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "Address1";
                break;
            case 11:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "Address2";
                break;
            case 12:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "City";
                break;
            case 13:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "State";
                break;
            case 14:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "Zip";
                break;
            case 15:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "Country";
                break;
            case 16:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "CardStatus";
                break;
            case 17:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "UserID";
                break;
            case 18:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "CardToken";
                break;
            case 19:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "LastDigits";
                break;
            case 20:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "BillingProviderType";
                break;
        }
    }

    @Override
    public void setProperty(int i, Object o) {

    }

    /**
     * Maps the CreditCardDetails element of MoneyTransfer replies to this class.
     */
    public void registerTypeMapping(org.ksoap2.serialization.SoapSerializationEnvelope envelope) {
        // Call this on the envelope before parsing, so that ksoap2 builds this class for a
        // CreditCardDetails element instead of a generic SoapObject. The namespace string must
        // match the reply's namespace exactly for the mapping to apply.
        envelope.addMapping("http://services.transfers.example/MoneyTransfer", "CreditCardDetails", this.getClass());
    }
}
