/*
 * Maps one money-transfer record between three forms: a ksoap2 SoapObject from a web service, the
 * outgoing SOAP property list, and an Android Parcel. The SoapObject constructor looks up each
 * field by its wire key and leaves absent or unusable keys at Java defaults. getPropertyCount,
 * getProperty and getPropertyInfo share one index scheme from 0 to 35, so the same index yields a
 * field's value, wire name and type. writeToParcel and the Parcel constructor walk the fields in
 * the same fixed order and store the four enums as ordinals, with -1 for null.
 */
package com.renlatro.jpaymobileapp.media;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Hashtable;

import app.model.BaseSoapObject;

import galrador.PaymentChannel;
import galrador.PaymentMethod;
import galrador.PaymentStatus;
import galrador.RequestSource;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class JPayDollarTransfer extends BaseSoapObject implements Parcelable {

    public int accountId;
    public double amount;
    public String authNum;
    public String comment;
    public String createdDate;
    public String extRefNum;
    public String externalEntityId;
    /**
     * Filled from the "FacilComiss" key, which is index 7 in both property switches.
     */
    public double facilityCommission;
    public int facilityId;
    public int fraudEngineRuleId;
    public String ipAddress;
    public int inmateAccountId;
    public String inmateFirstName;
    public String inmateHousingLoc;
    public String inmateId;
    public String inmateLastName;
    /**
     * Filled from the "JPayCommission" key, index 16 in both property switches, not from a key
     * that matches the field name.
     */
    public double serviceCommission;
    public int paymentId;
    public String paymentRefNum;
    public String paymentResponse;
    public String permLoc;
    public int recipientId;
    /**
     * Enum fields stay null unless the SOAP value arrives as a SoapPrimitive; in a Parcel a null
     * is stored as -1.
     */
    public PaymentStatus status;
    public int suspiciousStatus;
    public double tax;
    public double totAmount;
    public PaymentMethod tranType;
    public PaymentChannel paymentType;
    public int transferId;
    public int userId;
    public String accountCreatedOnDate;
    public String accountHomePhone;
    public String deviceFingerprintSessionId;
    public String facilityState;
    public String facilityName;
    public RequestSource userType;

    /**
     * Each field is read only when its key passes the hasProperty check. Otherwise the field keeps its
     * Java default: 0, 0.0 or null.
     */
    public JPayDollarTransfer(SoapObject soapObject) {
        // A null SoapObject yields a transfer whose fields all keep their Java defaults, with no
        // exception.
        if (soapObject == null)
            return;

        // Every block follows this pattern: the value must be exactly a SoapPrimitive (not a
        // subclass) to be parsed from its text; a Number takes the cast branch; anything else,
        // such as a nested SoapObject or null, leaves the default. For example, AccountID arriving
        // as a SoapPrimitive with text "42" sets accountId to 42. Text that Integer.parseInt
        // cannot read, such as "4.2" or blank, throws NumberFormatException out of the
        // constructor.
        if (soapObject.hasProperty("AccountID")) {
            Object obj = soapObject.getProperty("AccountID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                accountId = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj instanceof Number) {
                accountId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("Amount")) {
            Object obj = soapObject.getProperty("Amount");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                // Double.parseDouble takes the primitive's text, so "12.50" becomes 12.5; text it
                // cannot read throws NumberFormatException and stops construction.
                amount = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (obj instanceof Number) {
                amount = (Double) obj;
            }
        }
        if (soapObject.hasProperty("AuthNum")) {
            Object obj = soapObject.getProperty("AuthNum");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                // String fields keep the SoapPrimitive text unchanged, with no trimming or
                // conversion.
                authNum = ((SoapPrimitive) obj).toString();
            } else if (obj instanceof String) {
                authNum = (String) obj;
            }
        }
        if (soapObject.hasProperty("Comment")) {
            Object obj = soapObject.getProperty("Comment");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                comment = ((SoapPrimitive) obj).toString();
            } else if (obj instanceof String) {
                comment = (String) obj;
            }
        }
        if (soapObject.hasProperty("CreatedDate")) {
            Object obj = soapObject.getProperty("CreatedDate");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                createdDate = ((SoapPrimitive) obj).toString();
            } else if (obj instanceof String) {
                createdDate = (String) obj;
            }
        }
        if (soapObject.hasProperty("ExtRefNum")) {
            Object obj = soapObject.getProperty("ExtRefNum");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                extRefNum = ((SoapPrimitive) obj).toString();
            } else if (obj instanceof String) {
                extRefNum = (String) obj;
            }
        }
        if (soapObject.hasProperty("ExternalEntityID")) {
            Object obj = soapObject.getProperty("ExternalEntityID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                externalEntityId = ((SoapPrimitive) obj).toString();
            } else if (obj instanceof String) {
                externalEntityId = (String) obj;
            }
        }
        if (soapObject.hasProperty("FacilComiss")) {
            Object obj = soapObject.getProperty("FacilComiss");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                facilityCommission = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (obj instanceof Number) {
                facilityCommission = (Double) obj;
            }
        }
        if (soapObject.hasProperty("FacilityID")) {
            Object obj = soapObject.getProperty("FacilityID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                facilityId = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj instanceof Number) {
                facilityId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("FraudEngineRuleID")) {
            Object obj = soapObject.getProperty("FraudEngineRuleID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                fraudEngineRuleId = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj instanceof Number) {
                fraudEngineRuleId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("IPAddress")) {
            Object obj = soapObject.getProperty("IPAddress");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                ipAddress = ((SoapPrimitive) obj).toString();
            } else if (obj instanceof String) {
                ipAddress = (String) obj;
            }
        }
        if (soapObject.hasProperty("InmateAccountID")) {
            Object obj = soapObject.getProperty("InmateAccountID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                inmateAccountId = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj instanceof Number) {
                inmateAccountId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("InmateFirstName")) {
            Object obj = soapObject.getProperty("InmateFirstName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                inmateFirstName = ((SoapPrimitive) obj).toString();
            } else if (obj instanceof String) {
                inmateFirstName = (String) obj;
            }
        }
        if (soapObject.hasProperty("InmateHousingLoc")) {
            Object obj = soapObject.getProperty("InmateHousingLoc");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                inmateHousingLoc = ((SoapPrimitive) obj).toString();
            } else if (obj instanceof String) {
                inmateHousingLoc = (String) obj;
            }
        }
        if (soapObject.hasProperty("InmateID")) {
            Object obj = soapObject.getProperty("InmateID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                inmateId = ((SoapPrimitive) obj).toString();
            } else if (obj instanceof String) {
                inmateId = (String) obj;
            }
        }
        if (soapObject.hasProperty("InmateLastName")) {
            Object obj = soapObject.getProperty("InmateLastName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                inmateLastName = ((SoapPrimitive) obj).toString();
            } else if (obj instanceof String) {
                inmateLastName = (String) obj;
            }
        }
        if (soapObject.hasProperty("JPayCommission")) {
            Object obj = soapObject.getProperty("JPayCommission");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                serviceCommission = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (obj instanceof Number) {
                serviceCommission = (Double) obj;
            }
        }
        if (soapObject.hasProperty("PaymentID")) {
            Object obj = soapObject.getProperty("PaymentID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                paymentId = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj instanceof Number) {
                paymentId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("PaymentRefNum")) {
            Object obj = soapObject.getProperty("PaymentRefNum");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                paymentRefNum = ((SoapPrimitive) obj).toString();
            } else if (obj instanceof String) {
                paymentRefNum = (String) obj;
            }
        }
        if (soapObject.hasProperty("PaymentResponse")) {
            Object obj = soapObject.getProperty("PaymentResponse");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                paymentResponse = ((SoapPrimitive) obj).toString();
            } else if (obj instanceof String) {
                paymentResponse = (String) obj;
            }
        }
        if (soapObject.hasProperty("PermLoc")) {
            Object obj = soapObject.getProperty("PermLoc");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                permLoc = ((SoapPrimitive) obj).toString();
            } else if (obj instanceof String) {
                permLoc = (String) obj;
            }
        }
        if (soapObject.hasProperty("RecipientID")) {
            Object obj = soapObject.getProperty("RecipientID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                recipientId = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj instanceof Number) {
                recipientId = (Integer) obj;
            }
        }
        // The enum keys have no Number or String branch; any value that is not a SoapPrimitive
        // leaves the field null. The text goes to PaymentStatus.fromName.
        if (soapObject.hasProperty("Status")) {
            Object obj = soapObject.getProperty("Status");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                status = PaymentStatus.fromName(((SoapPrimitive) obj).toString());
            }
        }
        if (soapObject.hasProperty("SuspiciousStatus")) {
            Object obj = soapObject.getProperty("SuspiciousStatus");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                suspiciousStatus = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj instanceof Number) {
                suspiciousStatus = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("Tax")) {
            Object obj = soapObject.getProperty("Tax");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                tax = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (obj instanceof Number) {
                tax = (Double) obj;
            }
        }
        if (soapObject.hasProperty("TotAmount")) {
            Object obj = soapObject.getProperty("TotAmount");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                totAmount = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (obj instanceof Number) {
                totAmount = (Double) obj;
            }
        }
        // Converted by PaymentMethod.fromName on the same SoapPrimitive-only rule as Status.
        if (soapObject.hasProperty("TranType")) {
            Object obj = soapObject.getProperty("TranType");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                tranType = PaymentMethod.fromName(((SoapPrimitive) obj).toString());
            }
        }
        // Converted by PaymentChannel.fromName on the same SoapPrimitive-only rule as Status.
        if (soapObject.hasProperty("PaymentType")) {
            Object obj = soapObject.getProperty("PaymentType");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                paymentType = PaymentChannel.fromName(((SoapPrimitive) obj).toString());
            }
        }
        if (soapObject.hasProperty("TransferID")) {
            Object obj = soapObject.getProperty("TransferID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                transferId = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj instanceof Number) {
                transferId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("UserID")) {
            Object obj = soapObject.getProperty("UserID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                userId = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj instanceof Number) {
                userId = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("AccountCreatedOnDate")) {
            Object obj = soapObject.getProperty("AccountCreatedOnDate");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                accountCreatedOnDate = ((SoapPrimitive) obj).toString();
            } else if (obj instanceof String) {
                accountCreatedOnDate = (String) obj;
            }
        }
        if (soapObject.hasProperty("AccountHomePhone")) {
            Object obj = soapObject.getProperty("AccountHomePhone");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                accountHomePhone = ((SoapPrimitive) obj).toString();
            } else if (obj instanceof String) {
                accountHomePhone = (String) obj;
            }
        }
        if (soapObject.hasProperty("DeviceFingerprintSessionId")) {
            Object obj = soapObject.getProperty("DeviceFingerprintSessionId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                deviceFingerprintSessionId = ((SoapPrimitive) obj).toString();
            } else if (obj instanceof String) {
                deviceFingerprintSessionId = (String) obj;
            }
        }
        if (soapObject.hasProperty("FacilityState")) {
            Object obj = soapObject.getProperty("FacilityState");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                facilityState = ((SoapPrimitive) obj).toString();
            } else if (obj instanceof String) {
                facilityState = (String) obj;
            }
        }
        if (soapObject.hasProperty("FacilityName")) {
            Object obj = soapObject.getProperty("FacilityName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                facilityName = ((SoapPrimitive) obj).toString();
            } else if (obj instanceof String) {
                facilityName = (String) obj;
            }
        }
        // Converted by RequestSource.fromName; this is the final key read, and any keys beyond
        // these are ignored.
        if (soapObject.hasProperty("UserType")) {
            Object obj = soapObject.getProperty("UserType");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                userType = RequestSource.fromName(((SoapPrimitive) obj).toString());
            }
        }
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; a Parcel has no field names, so
     * adding, removing or reordering a field on one side without the other shifts every later
     * value.
     */
    protected JPayDollarTransfer(Parcel in) {
        accountId = in.readInt();
        amount = in.readDouble();
        authNum = in.readString();
        comment = in.readString();
        createdDate = in.readString();
        extRefNum = in.readString();
        externalEntityId = in.readString();
        facilityCommission = in.readDouble();
        facilityId = in.readInt();
        fraudEngineRuleId = in.readInt();
        ipAddress = in.readString();
        inmateAccountId = in.readInt();
        inmateFirstName = in.readString();
        inmateHousingLoc = in.readString();
        inmateId = in.readString();
        inmateLastName = in.readString();
        serviceCommission = in.readDouble();
        paymentId = in.readInt();
        paymentRefNum = in.readString();
        paymentResponse = in.readString();
        permLoc = in.readString();
        recipientId = in.readInt();
        // The int is an ordinal written by writeToParcel, or -1 for null. For example, 2 becomes
        // PaymentStatus.values()[2]. If the enum constants are reordered, an ordinal written by
        // the old order now maps to a different constant.
        int tmpStatus = in.readInt();
        status = tmpStatus == -1 ? null : PaymentStatus.values()[tmpStatus];
        suspiciousStatus = in.readInt();
        tax = in.readDouble();
        totAmount = in.readDouble();
        int tmpTranType = in.readInt();
        tranType = tmpTranType == -1 ? null : PaymentMethod.values()[tmpTranType];
        int tmpPaymentType = in.readInt();
        paymentType = tmpPaymentType == -1 ? null : PaymentChannel.values()[tmpPaymentType];
        transferId = in.readInt();
        userId = in.readInt();
        accountCreatedOnDate = in.readString();
        accountHomePhone = in.readString();
        deviceFingerprintSessionId = in.readString();
        facilityState = in.readString();
        facilityName = in.readString();
        int tmpUserType = in.readInt();
        userType = tmpUserType == -1 ? null : RequestSource.values()[tmpUserType];
    }

    /**
     * Android rebuilds instances from a Parcel through this CREATOR, for example when a transfer
     * is passed in an Intent or Bundle.
     */
    public static final Creator<JPayDollarTransfer> CREATOR = new Creator<JPayDollarTransfer>() {
        @Override
        public JPayDollarTransfer createFromParcel(Parcel in) {
            return new JPayDollarTransfer(in);
        }

        @Override
        public JPayDollarTransfer[] newArray(int size) {
            return new JPayDollarTransfer[size];
        }
    };

    /**
     * Returns the value for index i, matching getPropertyInfo's name and type for the same i.
     * Primitives are autoboxed, so index 7 returns facilityCommission as a Double under the name
     * "FacilComiss". Indexes outside 0 to 35 return null.
     */
    @Override
    public Object getProperty(int i) {
        switch (i) {
            case 0:
                return accountId;
            case 1:
                return amount;
            case 2:
                return authNum;
            case 3:
                return comment;
            case 4:
                return createdDate;
            case 5:
                return extRefNum;
            case 6:
                return externalEntityId;
            case 7:
                return facilityCommission;
            case 8:
                return facilityId;
            case 9:
                return fraudEngineRuleId;
            case 10:
                return ipAddress;
            case 11:
                return inmateAccountId;
            case 12:
                return inmateFirstName;
            case 13:
                return inmateHousingLoc;
            case 14:
                return inmateId;
            case 15:
                return inmateLastName;
            case 16:
                return serviceCommission;
            case 17:
                return paymentId;
            case 18:
                return paymentRefNum;
            case 19:
                return paymentResponse;
            case 20:
                return permLoc;
            case 21:
                return recipientId;
            case 22:
                // Enum values are sent as their toString() text, typed as the same kind as the
                // string fields in getPropertyInfo. A null enum is returned as null, like a null
                // string field.
                return status == null ? null : status.toString();
            case 23:
                return suspiciousStatus;
            case 24:
                return tax;
            case 25:
                return totAmount;
            case 26:
                return tranType == null ? null : tranType.toString();
            case 27:
                return paymentType == null ? null : paymentType.toString();
            case 28:
                return transferId;
            case 29:
                return userId;
            case 30:
                return accountCreatedOnDate;
            case 31:
                return accountHomePhone;
            case 32:
                return deviceFingerprintSessionId;
            case 33:
                return facilityState;
            case 34:
                return facilityName;
            case 35:
                return userType == null ? null : userType.toString();
            default:
                return null;
        }
    }

    /**
     * Must equal the number of cases in getProperty and getPropertyInfo, 0 to 35. A new wire field
     * needs a new case in both switches and a higher count here.
     */
    @Override
    public int getPropertyCount() {
        return 36;
    }

    /**
     * Fills in the wire name and type for index i; the Hashtable argument is not used.
     * Whole-number fields use INTEGER_CLASS, money fields use Double.class, and text and enum
     * fields use STRING_CLASS. An unknown index leaves propertyInfo as it was.
     */
    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        switch (i) {
            case 0:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "AccountID";
                break;
            case 1:
                propertyInfo.type = Double.class;
                propertyInfo.name = "Amount";
                break;
            case 2:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "AuthNum";
                break;
            case 3:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "Comment";
                break;
            case 4:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "CreatedDate";
                break;
            case 5:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "ExtRefNum";
                break;
            case 6:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "ExternalEntityID";
                break;
            case 7:
                propertyInfo.type = Double.class;
                propertyInfo.name = "FacilComiss";
                break;
            case 8:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "FacilityID";
                break;
            case 9:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "FraudEngineRuleID";
                break;
            case 10:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "IPAddress";
                break;
            case 11:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "InmateAccountID";
                break;
            case 12:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "InmateFirstName";
                break;
            case 13:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "InmateHousingLoc";
                break;
            case 14:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "InmateID";
                break;
            case 15:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "InmateLastName";
                break;
            case 16:
                propertyInfo.type = Double.class;
                // The wire name differs from the Java field it reads, serviceCommission.
                propertyInfo.name = "JPayCommission";
                break;
            case 17:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "PaymentID";
                break;
            case 18:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "PaymentRefNum";
                break;
            case 19:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "PaymentResponse";
                break;
            case 20:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "PermLoc";
                break;
            case 21:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "RecipientID";
                break;
            // Typed as a string because getProperty index 22 returns the enum's toString() text.
            case 22:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "Status";
                break;
            case 23:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "SuspiciousStatus";
                break;
            case 24:
                propertyInfo.type = Double.class;
                propertyInfo.name = "Tax";
                break;
            case 25:
                propertyInfo.type = Double.class;
                propertyInfo.name = "TotAmount";
                break;
            case 26:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "TranType";
                break;
            case 27:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "PaymentType";
                break;
            case 28:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "TransferID";
                break;
            case 29:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "UserID";
                break;
            case 30:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "AccountCreatedOnDate";
                break;
            case 31:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "AccountHomePhone";
                break;
            case 32:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "DeviceFingerprintSessionId";
                break;
            case 33:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "FacilityState";
                break;
            case 34:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "FacilityName";
                break;
            case 35:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "UserType";
                break;
            default:
                break;
        }
    }

    @Override
    public void setProperty(int i, Object o) {

    }

    /**
     * 0 means the Parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the exact read order of the Parcel constructor; keep the two in step
     * field by field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(accountId);
        dest.writeDouble(amount);
        dest.writeString(authNum);
        dest.writeString(comment);
        dest.writeString(createdDate);
        dest.writeString(extRefNum);
        dest.writeString(externalEntityId);
        dest.writeDouble(facilityCommission);
        dest.writeInt(facilityId);
        dest.writeInt(fraudEngineRuleId);
        dest.writeString(ipAddress);
        dest.writeInt(inmateAccountId);
        dest.writeString(inmateFirstName);
        dest.writeString(inmateHousingLoc);
        dest.writeString(inmateId);
        dest.writeString(inmateLastName);
        dest.writeDouble(serviceCommission);
        dest.writeInt(paymentId);
        dest.writeString(paymentRefNum);
        dest.writeString(paymentResponse);
        dest.writeString(permLoc);
        dest.writeInt(recipientId);
        // An ordinal, or -1 for null, is decoded by the Parcel constructor as described there; the
        // same scheme applies to tranType, paymentType and userType.
        dest.writeInt(status == null ? -1 : status.ordinal());
        dest.writeInt(suspiciousStatus);
        dest.writeDouble(tax);
        dest.writeDouble(totAmount);
        dest.writeInt(tranType == null ? -1 : tranType.ordinal());
        dest.writeInt(paymentType == null ? -1 : paymentType.ordinal());
        dest.writeInt(transferId);
        dest.writeInt(userId);
        dest.writeString(accountCreatedOnDate);
        dest.writeString(accountHomePhone);
        dest.writeString(deviceFingerprintSessionId);
        dest.writeString(facilityState);
        dest.writeString(facilityName);
        // The last value written; it matches the last read in the Parcel constructor, which sets
        // userType.
        dest.writeInt(userType == null ? -1 : userType.ordinal());
    }
}
