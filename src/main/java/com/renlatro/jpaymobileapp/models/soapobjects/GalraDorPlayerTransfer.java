/*
 * Turns one player-purchase record from a ksoap2 SoapObject into plain fields and then serves it
 * three ways: as a transaction history item whose getters build display text, as an Android
 * Parcelable, and as indexed properties for ksoap2 serialization. The SoapObject constructor and
 * getPropertyInfo use the same wire names, and getProperty and getPropertyInfo must agree index
 * for index across 0..38. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them. payCard never comes from SOAP; it is attached through setPayCard or
 * restored from a parcel.
 */
package com.renlatro.jpaymobileapp.models.soapobjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.renlatro.jpaymobileapp.login.ITransHistoryItem;

import app.model.BaseSoapObject;

import app.util.AppUtils;

import app.inmate.payment.CardType;

import galrador.PaymentStatus;
import galrador.ProductState;
import galrador.RequestSource;
import galrador.ShipmentStatus;
import galrador.TransactionType;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GalraDorPlayerTransfer extends BaseSoapObject implements ITransHistoryItem {

    /**
     * Optional card details used by the three card getters; each of them returns "" while this is
     * null. The SOAP constructor never fills it, so it stays null until setPayCard is called or a
     * parcel carrying a card is read.
     */
    private PayCard payCard;
    public String accountCreatedOnDate;
    public String accountHomePhone;
    public int accountId;
    public double amount;
    public String authNum;
    public String comment;
    public String createdDate;
    public String deviceDescription;
    public String deviceFingerprintSessionId;
    public String externalEntityId;
    public String extRefNum;
    public double facilityCommission;
    public int facilityId;
    public String facilityName;
    public String facilityState;
    public int fraudEngineRuleId;
    public String inmateFirstName;
    public String inmateHousingLocation;
    public String inmateId;
    public String inmateLastName;
    public String ipAddress;
    public int galraDorDeviceId;
    public double jPayCommission;
    public int paymentId;
    public String paymentRefNum;
    public String paymentResponse;
    public String permLocation;
    /**
     * Each of the five enum fields is filled only when its SOAP value arrives as a SoapPrimitive,
     * so it stays null when the property is missing or has another type.
     */
    public ShipmentStatus playerDeliveryStatus;
    public int recipientId;
    public int replacedPlayerId;
    public PaymentStatus status;
    public String statusDate;
    public ProductState suspiciousStatus;
    public double tax;
    public double totalAmount;
    public int transferId;
    public TransactionType transactionType;
    public int userId;
    public RequestSource userType;

    /**
     * Reads each known property by its wire name, and any property that is absent keeps the Java
     * default: 0 or 0.0 for numbers and null for strings and enums. A null SoapObject returns at
     * once and leaves every field at that default.
     */
    public GalraDorPlayerTransfer(SoapObject so) {
        if (so == null) {
            return;
        }
        // Every string property follows this pattern: the text of a SoapPrimitive is used, a raw
        // String is copied as is, and any other type (including null) leaves the field unset.
        if (so.hasProperty("AccountCreatedOnDate")) {
            Object obj = so.getProperty("AccountCreatedOnDate");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                accountCreatedOnDate = ((SoapPrimitive) obj).toString();
            } else if (obj != null && obj instanceof String) {
                accountCreatedOnDate = (String) obj;
            }
        }
        if (so.hasProperty("AccountHomePhone")) {
            Object obj = so.getProperty("AccountHomePhone");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                accountHomePhone = ((SoapPrimitive) obj).toString();
            } else if (obj != null && obj instanceof String) {
                accountHomePhone = (String) obj;
            }
        }
        if (so.hasProperty("AccountID")) {
            Object obj = so.getProperty("AccountID");
            // Integer properties are parsed from the primitive's text, so empty or non-numeric
            // text throws NumberFormatException and construction fails. The Number branch casts to
            // Integer, so it expects a boxed Integer there.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                accountId = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj != null && obj instanceof Number) {
                accountId = (Integer) obj;
            }
        }
        if (so.hasProperty("Amount")) {
            Object obj = so.getProperty("Amount");
            // Double properties are parsed the same way, and the Number branch casts to Double, so
            // it expects a boxed Double. For example, text "12.50" gives amount 12.5.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                amount = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (obj != null && obj instanceof Number) {
                amount = (Double) obj;
            }
        }
        if (so.hasProperty("AuthNum")) {
            Object obj = so.getProperty("AuthNum");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                authNum = ((SoapPrimitive) obj).toString();
            } else if (obj != null && obj instanceof String) {
                authNum = (String) obj;
            }
        }
        if (so.hasProperty("Comment")) {
            Object obj = so.getProperty("Comment");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                comment = ((SoapPrimitive) obj).toString();
            } else if (obj != null && obj instanceof String) {
                comment = (String) obj;
            }
        }
        if (so.hasProperty("CreatedDate")) {
            Object obj = so.getProperty("CreatedDate");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                createdDate = ((SoapPrimitive) obj).toString();
            } else if (obj != null && obj instanceof String) {
                createdDate = (String) obj;
            }
        }
        if (so.hasProperty("DeviceFingerprintSessionId")) {
            Object obj = so.getProperty("DeviceFingerprintSessionId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                deviceFingerprintSessionId = ((SoapPrimitive) obj).toString();
            } else if (obj != null && obj instanceof String) {
                deviceFingerprintSessionId = (String) obj;
            }
        }
        if (so.hasProperty("ExternalEntityID")) {
            Object obj = so.getProperty("ExternalEntityID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                externalEntityId = ((SoapPrimitive) obj).toString();
            } else if (obj != null && obj instanceof String) {
                externalEntityId = (String) obj;
            }
        }
        if (so.hasProperty("ExtRefNum")) {
            Object obj = so.getProperty("ExtRefNum");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                extRefNum = ((SoapPrimitive) obj).toString();
            } else if (obj != null && obj instanceof String) {
                extRefNum = (String) obj;
            }
        }
        // The wire name "FacilComiss" differs from the field name and must match the name at index
        // 10 in getPropertyInfo.
        if (so.hasProperty("FacilComiss")) {
            Object obj = so.getProperty("FacilComiss");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                facilityCommission = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (obj != null && obj instanceof Number) {
                facilityCommission = (Double) obj;
            }
        }
        if (so.hasProperty("FacilityID")) {
            Object obj = so.getProperty("FacilityID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                facilityId = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj != null && obj instanceof Number) {
                facilityId = (Integer) obj;
            }
        }
        if (so.hasProperty("FacilityName")) {
            Object obj = so.getProperty("FacilityName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                facilityName = ((SoapPrimitive) obj).toString();
            } else if (obj != null && obj instanceof String) {
                facilityName = (String) obj;
            }
        }
        if (so.hasProperty("FacilityState")) {
            Object obj = so.getProperty("FacilityState");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                facilityState = ((SoapPrimitive) obj).toString();
            } else if (obj != null && obj instanceof String) {
                facilityState = (String) obj;
            }
        }
        if (so.hasProperty("FraudEngineRuleID")) {
            Object obj = so.getProperty("FraudEngineRuleID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                fraudEngineRuleId = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj != null && obj instanceof Number) {
                fraudEngineRuleId = (Integer) obj;
            }
        }
        if (so.hasProperty("InmateFirstName")) {
            Object obj = so.getProperty("InmateFirstName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                inmateFirstName = ((SoapPrimitive) obj).toString();
            } else if (obj != null && obj instanceof String) {
                inmateFirstName = (String) obj;
            }
        }
        if (so.hasProperty("InmateHousingLoc")) {
            Object obj = so.getProperty("InmateHousingLoc");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                inmateHousingLocation = ((SoapPrimitive) obj).toString();
            } else if (obj != null && obj instanceof String) {
                inmateHousingLocation = (String) obj;
            }
        }
        if (so.hasProperty("InmateID")) {
            Object obj = so.getProperty("InmateID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                inmateId = ((SoapPrimitive) obj).toString();
            } else if (obj != null && obj instanceof String) {
                inmateId = (String) obj;
            }
        }
        if (so.hasProperty("InmateLastName")) {
            Object obj = so.getProperty("InmateLastName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                inmateLastName = ((SoapPrimitive) obj).toString();
            } else if (obj != null && obj instanceof String) {
                inmateLastName = (String) obj;
            }
        }
        if (so.hasProperty("IPAddress")) {
            Object obj = so.getProperty("IPAddress");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                ipAddress = ((SoapPrimitive) obj).toString();
            } else if (obj != null && obj instanceof String) {
                ipAddress = (String) obj;
            }
        }
        if (so.hasProperty("GalraDorDeviceID")) {
            Object obj = so.getProperty("GalraDorDeviceID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                galraDorDeviceId = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj != null && obj instanceof Number) {
                galraDorDeviceId = (Integer) obj;
            }
        }
        // Wire name "JPayComiss" pairs with index 21 in getPropertyInfo.
        if (so.hasProperty("JPayComiss")) {
            Object obj = so.getProperty("JPayComiss");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                jPayCommission = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (obj != null && obj instanceof Number) {
                jPayCommission = (Double) obj;
            }
        }
        if (so.hasProperty("PaymentID")) {
            Object obj = so.getProperty("PaymentID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                paymentId = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj != null && obj instanceof Number) {
                paymentId = (Integer) obj;
            }
        }
        if (so.hasProperty("PaymentRefNum")) {
            Object obj = so.getProperty("PaymentRefNum");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                paymentRefNum = ((SoapPrimitive) obj).toString();
            } else if (obj != null && obj instanceof String) {
                paymentRefNum = (String) obj;
            }
        }
        if (so.hasProperty("PaymentResponse")) {
            Object obj = so.getProperty("PaymentResponse");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                paymentResponse = ((SoapPrimitive) obj).toString();
            } else if (obj != null && obj instanceof String) {
                paymentResponse = (String) obj;
            }
        }
        if (so.hasProperty("PermLoc")) {
            Object obj = so.getProperty("PermLoc");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                permLocation = ((SoapPrimitive) obj).toString();
            } else if (obj != null && obj instanceof String) {
                permLocation = (String) obj;
            }
        }
        if (so.hasProperty("PlayerDeliveryStatus")) {
            Object obj = so.getProperty("PlayerDeliveryStatus");
            // Enum properties have no String or Number branch: only a SoapPrimitive's text goes
            // through fromName, and any other value type leaves the field null.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                playerDeliveryStatus = ShipmentStatus.fromName(((SoapPrimitive) obj).toString());
            }
        }
        if (so.hasProperty("RecipientID")) {
            Object obj = so.getProperty("RecipientID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                recipientId = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj != null && obj instanceof Number) {
                recipientId = (Integer) obj;
            }
        }
        if (so.hasProperty("ReplacedPlayerID")) {
            Object obj = so.getProperty("ReplacedPlayerID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                replacedPlayerId = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj != null && obj instanceof Number) {
                replacedPlayerId = (Integer) obj;
            }
        }
        if (so.hasProperty("Status")) {
            Object obj = so.getProperty("Status");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                status = PaymentStatus.fromName(((SoapPrimitive) obj).toString());
            }
        }
        if (so.hasProperty("StatusDate")) {
            Object obj = so.getProperty("StatusDate");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                statusDate = ((SoapPrimitive) obj).toString();
            } else if (obj != null && obj instanceof String) {
                statusDate = (String) obj;
            }
        }
        if (so.hasProperty("SuspiciousStatus")) {
            Object obj = so.getProperty("SuspiciousStatus");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                suspiciousStatus = ProductState.fromName(((SoapPrimitive) obj).toString());
            }
        }
        if (so.hasProperty("Tax")) {
            Object obj = so.getProperty("Tax");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                tax = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (obj != null && obj instanceof Number) {
                tax = (Double) obj;
            }
        }
        // Wire name "TotAmount" feeds totalAmount, which getTotalAmountText formats.
        if (so.hasProperty("TotAmount")) {
            Object obj = so.getProperty("TotAmount");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                totalAmount = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (obj != null && obj instanceof Number) {
                totalAmount = (Double) obj;
            }
        }
        if (so.hasProperty("TransferID")) {
            Object obj = so.getProperty("TransferID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                transferId = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj != null && obj instanceof Number) {
                transferId = (Integer) obj;
            }
        }
        // Wire name "TranType" feeds transactionType; getTransactionTypeLabel and getProperty
        // index 35 both call toString on it.
        if (so.hasProperty("TranType")) {
            Object obj = so.getProperty("TranType");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                transactionType = TransactionType.fromName(((SoapPrimitive) obj).toString());
            }
        }
        if (so.hasProperty("UserID")) {
            Object obj = so.getProperty("UserID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                userId = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj != null && obj instanceof Number) {
                userId = (Integer) obj;
            }
        }
        if (so.hasProperty("UserType")) {
            Object obj = so.getProperty("UserType");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                userType = RequestSource.fromName(((SoapPrimitive) obj).toString());
            }
        }
        // DeviceDescription is read last here, and it is also the last field in the parcel and the
        // last index (38).
        if (so.hasProperty("DeviceDescription")) {
            Object obj = so.getProperty("DeviceDescription");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                deviceDescription = ((SoapPrimitive) obj).toString();
            } else if (obj != null && obj instanceof String) {
                deviceDescription = (String) obj;
            }
        }
    }


    /**
     * Needs transactionType to be set; it stays null when TranType was missing or was not a
     * SoapPrimitive, and toString on null throws NullPointerException.
     */
    @Override
    public String getTransactionTypeLabel() {
        return transactionType.toString();
    }

    /**
     * Plain string concatenation, so a missing part prints as the text "null": first name "Ann"
     * with no last name gives "Ann null".
     */
    @Override
    public String getInmateFullName() {
        return inmateFirstName + " " + inmateLastName;
    }

    /**
     * Uses String.valueOf rather than AppUtils.formatAmount, so 2.0 shows as "2.0" and 1.5 as
     * "1.5", unlike the total amount text.
     */
    @Override
    public String getJPayCommissionText() {
        return String.valueOf(jPayCommission);
    }

    @Override
    public String getTotalAmountText() {
        return AppUtils.formatAmount(totalAmount);
    }

    @Override
    public String getTransferIdText() {
        return String.valueOf(transferId);
    }

    /**
     * Same raw double text as the commission, for example 10.0 becomes "10.0".
     */
    @Override
    public String getAmountText() {
        return String.valueOf(amount);
    }

    @Override
    public int getPaymentId() {
        return paymentId;
    }

    /**
     * Folds the payment status into a short label: seven failure variants all give "Failed", and
     * the two fraud-engine outcomes give "Rejected" and "Suspended". Any constant not named in the
     * switch gives "". A null status throws NullPointerException at the switch, so it requires
     * Status to have been read.
     */
    @Override
    public String getStatus() {
        String trxStatus = "";
        switch (status) {
            case Failed:
            case NoVerisignDetailsBeforeVS:
            case FailedNoVerisignDetailsBeforeVS:
            case FailedNoResponseResultFromVS:
            case MissingInmate:
            case FailedCharge:
            case FailedVSReturnedFailedRespone:
                trxStatus = "Failed";
                break;
            case Success:
                trxStatus = "Success";
                break;
            case Created:
                trxStatus = "Created";
                break;
            case Unknown:
                trxStatus = "Unknown";
                break;
            case RejectedByFraudEngine:
                trxStatus = "Rejected";
                break;
            case SuspendedByFraudEngine:
                trxStatus = "Suspended";
                break;
        }
        return  trxStatus;
    }

    /**
     * Returns the raw server text, while getCreatedDateValue below turns it into a Date.
     */
    @Override
    public String getCreatedDate() {
        return createdDate;
    }

    @Override
    public Date getCreatedDateValue() {
        return AppUtils.parseDate(createdDate);
    }

    @Override
    public String getInmateId() {
        return inmateId;
    }

    /**
     * Always returns the same fixed text as getTransactionType, whatever transactionType holds.
     */
    @Override
    public String getTransactionDescription() {
        return "Player Purchase";
    }

    /**
     * Despite its name, this returns the card's expiration date as formatted by
     * AppUtils.formatExpDate, or "" when no card is attached.
     */
    @Override
    public String getCardDisplayValue() {
        if (payCard == null) {
            return "";
        }
        return AppUtils.formatExpDate(payCard.expDate);
    }

    /**
     * Returns the card type that CardType.fromCode gives for the card's makeId, not a card number;
     * "" when no card is attached.
     */
    @Override
    public String getCardNumber() {
        if (payCard == null) {
            return "";
        }
        return CardType.fromCode(payCard.makeId).toString();
    }

    /**
     * This record has no reserved values: all six setReserved methods ignore their argument, and
     * the two reserved getters return "".
     */
    @Override
    public void setReservedA(String s) {

    }

    @Override
    public void setReservedB(String s) {

    }

    @Override
    public void setReservedC(String s) {

    }

    @Override
    public String getReservedText() {
        return "";
    }

    @Override
    public String getReservedValue() {
        return "";
    }

    /**
     * Returns the card's lastDigits rather than a holder name, or "" when no card is attached.
     */
    @Override
    public String getCardHolderName() {
        if (payCard == null) {
            return "";
        }
        return payCard.lastDigits;
    }

    @Override
    public void setReservedD(String s) {

    }

    @Override
    public void setReservedE(String s) {

    }

    @Override
    public void setReservedF(String s) {

    }

    /** The kind of history row; the history screens open the player detail by it. */
    @Override
    public String getTransactionType() {
        return "Player Purchase";
    }

    // A player purchase has no transfer category.
    @Override
    public String getCategoryCode() {
        return null;
    }

    /**
     * Like the category code, these return null rather than "", so callers that display them must
     * handle null.
     */
    @Override
    public String getCategoryDescription() {
        return null;
    }

    @Override
    public String getPaymentCategoryName() {
        return null;
    }

    /**
     * The only way to attach card details outside the parcel; the card getters read this field on
     * every call.
     */
    public void setPayCard(PayCard payCard) {
        this.payCard = payCard;
    }

    /**
     * Must read in exactly the order writeToParcel writes, one read per write; an extra, missing
     * or reordered read shifts every later value into the wrong field.
     */
    protected GalraDorPlayerTransfer(Parcel in) {
        accountCreatedOnDate = in.readString();
        accountHomePhone = in.readString();
        accountId = in.readInt();
        amount = in.readDouble();
        authNum = in.readString();
        comment = in.readString();
        createdDate = in.readString();
        deviceFingerprintSessionId = in.readString();
        externalEntityId = in.readString();
        extRefNum = in.readString();
        facilityCommission = in.readDouble();
        facilityId = in.readInt();
        facilityName = in.readString();
        facilityState = in.readString();
        fraudEngineRuleId = in.readInt();
        inmateFirstName = in.readString();
        inmateHousingLocation = in.readString();
        inmateId = in.readString();
        inmateLastName = in.readString();
        ipAddress = in.readString();
        galraDorDeviceId = in.readInt();
        jPayCommission = in.readDouble();
        paymentId = in.readInt();
        paymentRefNum = in.readString();
        paymentResponse = in.readString();
        permLocation = in.readString();
        // Enums are stored as ordinals, -1 stands for null
        int tmpPlayerDeliveryStatus = in.readInt();
        // Ordinals depend on the enum's declaration order, so both sides of the parcel need the
        // same enum definition. For example, a value written as 2 is read back as values()[2], and
        // -1 becomes null.
        playerDeliveryStatus = tmpPlayerDeliveryStatus == -1 ? null : ShipmentStatus.values()[tmpPlayerDeliveryStatus];
        recipientId = in.readInt();
        replacedPlayerId = in.readInt();
        int tmpStatus = in.readInt();
        status = tmpStatus == -1 ? null : PaymentStatus.values()[tmpStatus];
        statusDate = in.readString();
        int tmpSuspiciousStatus = in.readInt();
        suspiciousStatus = tmpSuspiciousStatus == -1 ? null : ProductState.values()[tmpSuspiciousStatus];
        tax = in.readDouble();
        totalAmount = in.readDouble();
        transferId = in.readInt();
        int tmpTransactionType = in.readInt();
        transactionType = tmpTransactionType == -1 ? null : TransactionType.values()[tmpTransactionType];
        userId = in.readInt();
        int tmpUserType = in.readInt();
        userType = tmpUserType == -1 ? null : RequestSource.values()[tmpUserType];
        // Uses PayCard's class loader so the nested Parcelable can be rebuilt; a card written as
        // null comes back as null.
        payCard = in.readParcelable(PayCard.class.getClassLoader());
        // Read after payCard because writeToParcel writes it after payCard.
        deviceDescription = in.readString();
    }

    /**
     * Enums are written as their ordinal, or -1 when null, and the constructor above reverses
     * this. A new field must be added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountCreatedOnDate);
        dest.writeString(accountHomePhone);
        dest.writeInt(accountId);
        dest.writeDouble(amount);
        dest.writeString(authNum);
        dest.writeString(comment);
        dest.writeString(createdDate);
        dest.writeString(deviceFingerprintSessionId);
        dest.writeString(externalEntityId);
        dest.writeString(extRefNum);
        dest.writeDouble(facilityCommission);
        dest.writeInt(facilityId);
        dest.writeString(facilityName);
        dest.writeString(facilityState);
        dest.writeInt(fraudEngineRuleId);
        dest.writeString(inmateFirstName);
        dest.writeString(inmateHousingLocation);
        dest.writeString(inmateId);
        dest.writeString(inmateLastName);
        dest.writeString(ipAddress);
        dest.writeInt(galraDorDeviceId);
        dest.writeDouble(jPayCommission);
        dest.writeInt(paymentId);
        dest.writeString(paymentRefNum);
        dest.writeString(paymentResponse);
        dest.writeString(permLocation);
        dest.writeInt(playerDeliveryStatus == null ? -1 : playerDeliveryStatus.ordinal());
        dest.writeInt(recipientId);
        dest.writeInt(replacedPlayerId);
        dest.writeInt(status == null ? -1 : status.ordinal());
        dest.writeString(statusDate);
        dest.writeInt(suspiciousStatus == null ? -1 : suspiciousStatus.ordinal());
        dest.writeDouble(tax);
        dest.writeDouble(totalAmount);
        dest.writeInt(transferId);
        dest.writeInt(transactionType == null ? -1 : transactionType.ordinal());
        dest.writeInt(userId);
        dest.writeInt(userType == null ? -1 : userType.ordinal());
        // Nested write of the optional card; null is allowed and is restored as null.
        dest.writeParcelable(payCard, flags);
        dest.writeString(deviceDescription);
    }

    /**
     * No file descriptors are written, so the flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by the name CREATOR when it unparcels the type; it forwards
     * to the Parcel constructor.
     */
    public static final Parcelable.Creator<GalraDorPlayerTransfer> CREATOR = new Parcelable.Creator<GalraDorPlayerTransfer>() {
        @Override
        public GalraDorPlayerTransfer createFromParcel(Parcel in) {
            return new GalraDorPlayerTransfer(in);
        }

        @Override
        public GalraDorPlayerTransfer[] newArray(int size) {
            return new GalraDorPlayerTransfer[size];
        }
    };

    /**
     * Must equal the number of cases in getProperty and getPropertyInfo (indices 0..38); adding a
     * field means raising this and adding a case at the same index in both.
     */
    @Override
    public int getPropertyCount() {
        return 39;
    }

    /**
     * Numeric fields are returned as boxed Integer or Double, matching the types getPropertyInfo
     * declares. Indices 26, 29, 31, 35, 37 and 38 call toString, so they need non-null values, or
     * a NullPointerException is thrown. Any index outside 0..38 returns null.
     */
    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return accountCreatedOnDate;
            case 1:
                return accountHomePhone;
            case 2:
                return accountId;
            case 3:
                return amount;
            case 4:
                return authNum;
            case 5:
                return comment;
            case 6:
                return createdDate;
            case 7:
                return deviceFingerprintSessionId;
            case 8:
                return externalEntityId;
            case 9:
                return extRefNum;
            case 10:
                return facilityCommission;
            case 11:
                return facilityId;
            case 12:
                return facilityName;
            case 13:
                return facilityState;
            case 14:
                return fraudEngineRuleId;
            case 15:
                return inmateFirstName;
            case 16:
                return inmateHousingLocation;
            case 17:
                return inmateId;
            case 18:
                return inmateLastName;
            case 19:
                return ipAddress;
            case 20:
                return galraDorDeviceId;
            case 21:
                return jPayCommission;
            case 22:
                return paymentId;
            case 23:
                return paymentRefNum;
            case 24:
                return paymentResponse;
            case 25:
                return permLocation;
            case 26:
                return playerDeliveryStatus.toString();
            case 27:
                return recipientId;
            case 28:
                return replacedPlayerId;
            case 29:
                return status.toString();
            case 30:
                return statusDate;
            case 31:
                return suspiciousStatus.toString();
            case 32:
                return tax;
            case 33:
                return totalAmount;
            case 34:
                return transferId;
            case 35:
                return transactionType.toString();
            case 36:
                return userId;
            case 37:
                return userType.toString();
            case 38:
                return deviceDescription.toString();
        }
        return null;
    }

    /**
     * Ignores every value ksoap2 tries to set; fields are filled only by the SoapObject and Parcel
     * constructors.
     */
    @Override
    public void setProperty(int i, Object o) {
    }

    /**
     * Gives the wire name and type for each index, and the names must match the keys read in the
     * SoapObject constructor. Enum indices are declared STRING_CLASS because getProperty returns
     * their toString text, and monetary fields use Double.class. An unknown index leaves info
     * unchanged.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable ht, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "AccountCreatedOnDate";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "AccountHomePhone";
                break;
            case 2:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "AccountID";
                break;
            case 3:
                info.type = Double.class;
                info.name = "Amount";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "AuthNum";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Comment";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "CreatedDate";
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "DeviceFingerprintSessionId";
                break;
            case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "ExternalEntityID";
                break;
            case 9:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "ExtRefNum";
                break;
            case 10:
                info.type = Double.class;
                info.name = "FacilComiss";
                break;
            case 11:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "FacilityID";
                break;
            case 12:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "FacilityName";
                break;
            case 13:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "FacilityState";
                break;
            case 14:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "FraudEngineRuleID";
                break;
            case 15:
                info.type = PropertyInfo.STRING_CLASS;
                // Indices 15 to 18 use the same inmate names as the constructor, including the
                // shortened "InmateHousingLoc".
                info.name = "InmateFirstName";
                break;
            case 16:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "InmateHousingLoc";
                break;
            case 17:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "InmateID";
                break;
            case 18:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "InmateLastName";
                break;
            case 19:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "IPAddress";
                break;
            case 20:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "GalraDorDeviceID";
                break;
            case 21:
                info.type = Double.class;
                info.name = "JPayComiss";
                break;
            case 22:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "PaymentID";
                break;
            case 23:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "PaymentRefNum";
                break;
            case 24:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "PaymentResponse";
                break;
            case 25:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "PermLoc";
                break;
            case 26:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "PlayerDeliveryStatus";
                break;
            case 27:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "RecipientID";
                break;
            case 28:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "ReplacedPlayerID";
                break;
            case 29:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Status";
                break;
            case 30:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "StatusDate";
                break;
            case 31:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "SuspiciousStatus";
                break;
            case 32:
                info.type = Double.class;
                info.name = "Tax";
                break;
            case 33:
                info.type = Double.class;
                info.name = "TotAmount";
                break;
            case 34:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "TransferID";
                break;
            case 35:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "TranType";
                break;
            case 36:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "UserID";
                break;
            case 37:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "UserType";
                break;
            case 38:
                info.type = PropertyInfo.STRING_CLASS;
                // The last index, 38, matching getPropertyCount's 39 entries.
                info.name = "DeviceDescription";
                break;
            default:
                break;
        }
    }
}
