/*
 * Models one media-fund transfer record taken from a SOAP response so it can be shown in
 * transaction history and passed between Android components. The SoapObject constructor reads five
 * named properties and then derives a Date from the created-date text. A JPayDollarTransfer and a
 * PayCardInfoView can be attached later through setters; until then the history getters fall back
 * to the SOAP totals or to empty strings. writeToParcel and the Parcel constructor carry the same
 * fields in one fixed order, and getProperty, getPropertyInfo and getPropertyCount expose the five
 * SOAP fields by index 0 to 4 for ksoap2.
 */
package com.renlatro.jpaymobileapp.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.renlatro.jpaymobileapp.login.ITransHistoryItem;
import com.renlatro.jpaymobileapp.moneytransfer.PayCardInfoView;

import app.model.BaseSoapObject;
import app.util.AppUtils;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GalraDorTransaction extends BaseSoapObject implements ITransHistoryItem {

    public int transferId;
    public String inmateFirstName, inmateLastName, createdDate;
    public double totalAmount;

    /**
     * Null until setTransfer is called; most history getters test it and return "" or fall back to
     * totalAmount while it is absent.
     */
    private JPayDollarTransfer transfer;
    private PayCardInfoView cardInfo;
    /**
     * Built from createdDate in the SOAP constructor, or rebuilt from epoch milliseconds when read
     * from a parcel.
     */
    private Date date;

    /**
     * Android uses this to rebuild instances and arrays from a Parcel; it delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<GalraDorTransaction> CREATOR = new Parcelable.Creator<GalraDorTransaction>() {
        @Override
        public GalraDorTransaction createFromParcel(Parcel in) {
            return new GalraDorTransaction(in);
        }

        @Override
        public GalraDorTransaction[] newArray(int size) {
            return new GalraDorTransaction[size];
        }
    };

    //region Constructor
    public GalraDorTransaction(SoapObject soapObject) {
        // With no SOAP object, every field keeps its Java default (0 or null) and the date parse
        // is skipped as well, so date stays null.
        if (soapObject == null) return;

        Object object;

        // Each property follows the same pattern: read it only if present, convert SoapPrimitive
        // text (for example "1234" becomes 1234), or take a value that is already the right type.
        // A missing or other-typed value leaves the default.
        if (soapObject.hasProperty("TransferId")) {
            object = soapObject.getProperty("TransferId");
            if (object != null && object.getClass().equals(SoapPrimitive.class)) {
                // Non-numeric text makes Integer.parseInt throw NumberFormatException, which
                // leaves the constructor unfinished.
                transferId = Integer.parseInt(((SoapPrimitive) object).toString());
            } else if (object != null && object instanceof Number) {
                transferId = ((int) object);
            }
        }
        if (soapObject.hasProperty("InmateFirstName")) {
            object = soapObject.getProperty("InmateFirstName");
            if (object != null && object.getClass().equals(SoapPrimitive.class)) {
                inmateFirstName = ((SoapPrimitive) object).toString();
            } else if (object != null && object instanceof String) {
                inmateFirstName = (String) object;
            }
        }
        if (soapObject.hasProperty("InmateLastName")) {
            object = soapObject.getProperty("InmateLastName");
            if (object != null && object.getClass().equals(SoapPrimitive.class)) {
                inmateLastName = ((SoapPrimitive) object).toString();
            } else if (object != null && object instanceof String) {
                inmateLastName = (String) object;
            }
        }
        if (soapObject.hasProperty("CreatedDate")) {
            object = soapObject.getProperty("CreatedDate");
            if (object != null && object.getClass().equals(SoapPrimitive.class)) {
                createdDate = ((SoapPrimitive) object).toString();
            } else if (object != null && object instanceof String) {
                createdDate = (String) object;
            }
        }
        if (soapObject.hasProperty("TotAmount")) {
            object = soapObject.getProperty("TotAmount");
            if (object != null && object.getClass().equals(SoapPrimitive.class)) {
                totalAmount = Double.parseDouble(((SoapPrimitive) object).toString());
            } else if (object != null && object instanceof Number) {
                totalAmount = ((double) object);
            }
        }

        // Runs after the property reads because it needs createdDate to have been set first.
        date = AppUtils.parseDate(createdDate);
    }

    /**
     * Reads must follow writeToParcel's order exactly, or values land in the wrong fields.
     */
    public GalraDorTransaction(Parcel in) {
        transferId = in.readInt();
        inmateFirstName = in.readString();
        inmateLastName = in.readString();
        createdDate = in.readString();
        totalAmount = in.readDouble();
        date = new Date(in.readLong());
        // Each nested Parcelable needs its class loader to be rebuilt; a null that was written is
        // read back as null.
        transfer = in.readParcelable(JPayDollarTransfer.class.getClassLoader());
        cardInfo = in.readParcelable(PayCardInfoView.class.getClassLoader());
    }
    //endregion

    //region iTransHistory Read-Only
    @Override
    public Date getCreatedDateValue() {
        return date;
    }

    @Override
    public int getPaymentId() {
        // Always reports 0 for this record type.
        return 0;
    }

    @Override
    public String getReservedValue() {
        return "";
    }

    @Override
    public String getReservedText() {
        return "";
    }

    @Override
    public String getInmateFullName() {
        // A missing name part appears as the text "null" through string concatenation, for example
        // "Ann null".
        return inmateFirstName + " " + inmateLastName;
    }

    @Override
    public String getAmountText() {
        // Prefers the attached transfer's amount; without a transfer it formats the totalAmount
        // read from SOAP.
        return transfer == null ? AppUtils.formatAmount(totalAmount) : AppUtils.formatAmount(transfer.amount);
    }

    @Override
    public String getStatus() {
        // Stays "" when no transfer is attached, or when the status matches none of the cases
        // below.
        String status = "";
        if (transfer == null) {
            return status;
        }
        switch (transfer.status) {
            case Created:
                status = "Created";
                break;
            // Seven distinct failure statuses collapse to the single label "Failed", for example
            // FailedCharge gives "Failed".
            case Failed:
            case FailedCharge:
            case FailedNoResponseResultFromVS:
            case FailedNoVerisignDetailsBeforeVS:
            case FailedVSReturnedFailedRespone:
            case MissingInmate:
            case NoVerisignDetailsBeforeVS:
                status = "Failed";
                break;
            case VerisignSuccess:
            case Success:
                status = "Success";
                break;
            case RejectedByFraudEngine:
                status = "Rejected";
                break;
            case SuspendedByFraudEngine:
                status = "Suspended";
                break;
            case PendingExternalReview:
                status = "Payment flagged for review";
                break;
            case Unknown:
                status = "Unknown";
                break;
        }
        return status;
    }

    @Override
    public String getCardNumber() {
        return cardInfo == null ? "" : cardInfo.cardType.toString();
    }

    @Override
    public String getTransactionTypeLabel() {
        return transfer == null ? "" : transfer.paymentType.toString();
    }

    @Override
    public String getTransactionDescription() {
        return transfer == null ? "" : transfer.tranType.toString();
    }

    @Override
    public String getTransactionType() {
        return "Media Fund";
    }

    @Override
    public String getInmateId() {
        return transfer == null ? "" : transfer.inmateId;
    }

    @Override
    public String getCreatedDate() {
        return createdDate;
    }

    @Override
    public String getTransferIdText() {
        // Concatenation turns the int into text, for example 42 becomes "42".
        return "" + transferId;
    }

    @Override
    public String getJPayCommissionText() {
        return transfer == null ? "" : AppUtils.formatAmount(transfer.serviceCommission);
    }

    @Override
    public String getTotalAmountText() {
        // Always formats the SOAP totalAmount, even after a transfer is attached, unlike
        // getAmountText.
        return AppUtils.formatAmount(totalAmount);
    }

    @Override
    public String getCardDisplayValue() {
        return cardInfo == null ? "" : cardInfo.expDate;
    }

    @Override
    public String getCardHolderName() {
        return cardInfo == null ? "" : cardInfo.last4Digits;
    }

    // A media fund transfer has no transfer category.
    @Override
    public String getCategoryCode() {
        return null;
    }

    @Override
    public String getCategoryDescription() {
        return null;
    }

    @Override
    public String getPaymentCategoryName() {
        return null;
    }
    //endregion

    //region iTranHistory Write-Only
    public void setTransfer(JPayDollarTransfer transfer) {
        this.transfer = transfer;
    }

    public void setCardInfo(PayCardInfoView cardInfo) {
        this.cardInfo = cardInfo;
    }

    /**
     * The reserved setters are empty, so values passed to them are discarded.
     */
    @Override
    public void setReservedA(String inmateFan) {

    }

    @Override
    public void setReservedB(String nextEntry) {

    }

    @Override
    public void setReservedC(String msg) {

    }

    @Override
    public void setReservedD(String nextEntry) {

    }

    @Override
    public void setReservedE(String vendName) {

    }

    @Override
    public void setReservedF(String nextEntry) {

    }
    //endregion

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(transferId);
        dest.writeString(inmateFirstName);
        dest.writeString(inmateLastName);
        dest.writeString(createdDate);
        dest.writeDouble(totalAmount);
        // Stored as epoch milliseconds so the Parcel constructor can rebuild the Date.
        dest.writeLong(date.getTime());
        dest.writeParcelable(transfer, flags);
        dest.writeParcelable(cardInfo, flags);
    }

    @Override
    public Object getProperty(int i) {
        // Index order matches getPropertyInfo; any index outside 0 to 4 returns null.
        switch (i) {
            case 0:
                return transferId;
            case 1:
                return inmateFirstName;
            case 2:
                return inmateLastName;
            case 3:
                return createdDate;
            case 4:
                return totalAmount;
        }
        return null;
    }

    @Override
    public void setProperty(int i, Object o) {

    }

    @Override
    public int getPropertyCount() {
        // Has to equal the number of indices that getProperty and getPropertyInfo handle.
        return 5;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo pi) {
        // Names and types match the keys the SoapObject constructor reads, so outgoing and
        // incoming data use the same element names.
        switch (i) {
            case 0:
                pi.type = PropertyInfo.INTEGER_CLASS;
                pi.name = "TransferId";
                break;
            case 1:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "InmateFirstName";
                break;
            case 2:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "InmateLastName";
                break;
            case 3:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "CreatedDate";
                break;
            case 4:
                pi.type = Double.class;
                pi.name = "TotAmount";
                break;
        }
    }
}
