package com.renlatro.jpaymobileapp.login;

import android.os.Parcel;

import java.util.Date;

/**
 * A money-transfer or stamp row of the transaction history, built from the history replies. The
 * card details, promotion and account fields are filled in later, once the detail is fetched.
 */
public class TransHistoryItem implements ITransHistoryItem {
    private String transferId;
    private String dateText;
    private String recipientName;
    private String inmateId;
    private String amount;
    private String fee;
    private String total;
    private String status;
    private String transactionType;
    private String promo;
    private String cardLastDigits;
    private String cardType;
    private String cardExpiration;
    private String postage;
    private String note;
    private Date date;
    private String accountName;
    private String accountAddress;
    private int paymentId;

    public TransHistoryItem(String transferId, String dateText, String recipientName, String inmateId, String amount,
                            String fee, String total, String status, String transactionType, String promo,
                            String cardLastDigits, String cardType, String cardExpiration, String postage, String note,
                            Date date, String accountName, String accountAddress, int paymentId) {
        this.transferId = transferId;
        this.dateText = dateText;
        this.recipientName = recipientName;
        this.inmateId = inmateId;
        this.amount = amount;
        this.fee = fee;
        this.total = total;
        this.status = status;
        this.transactionType = transactionType;
        this.promo = promo;
        this.cardLastDigits = cardLastDigits;
        this.cardType = cardType;
        this.cardExpiration = cardExpiration;
        this.postage = postage;
        this.note = note;
        this.date = date;
        this.accountName = accountName;
        this.accountAddress = accountAddress;
        this.paymentId = paymentId;
    }

    protected TransHistoryItem(Parcel in) {
        transferId = in.readString();
        dateText = in.readString();
        recipientName = in.readString();
        inmateId = in.readString();
        amount = in.readString();
        fee = in.readString();
        total = in.readString();
        status = in.readString();
        transactionType = in.readString();
        promo = in.readString();
        cardLastDigits = in.readString();
        cardType = in.readString();
        cardExpiration = in.readString();
        postage = in.readString();
        note = in.readString();
        long time = in.readLong();
        date = time == -1 ? null : new Date(time);
        accountName = in.readString();
        accountAddress = in.readString();
        paymentId = in.readInt();
    }

    public static final Creator<TransHistoryItem> CREATOR = new Creator<TransHistoryItem>() {
        @Override
        public TransHistoryItem createFromParcel(Parcel in) {
            return new TransHistoryItem(in);
        }

        @Override
        public TransHistoryItem[] newArray(int size) {
            return new TransHistoryItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transferId);
        dest.writeString(dateText);
        dest.writeString(recipientName);
        dest.writeString(inmateId);
        dest.writeString(amount);
        dest.writeString(fee);
        dest.writeString(total);
        dest.writeString(status);
        dest.writeString(transactionType);
        dest.writeString(promo);
        dest.writeString(cardLastDigits);
        dest.writeString(cardType);
        dest.writeString(cardExpiration);
        dest.writeString(postage);
        dest.writeString(note);
        dest.writeLong(date == null ? -1 : date.getTime());
        dest.writeString(accountName);
        dest.writeString(accountAddress);
        dest.writeInt(paymentId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Date getDate() {
        return date;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public String getPromo() {
        return promo;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountAddress() {
        return accountAddress;
    }

    @Override
    public String getTransactionTypeLabel() {
        return transactionType;
    }

    @Override
    public String getInmateFullName() {
        return recipientName;
    }

    @Override
    public String getJPayCommissionText() {
        return fee;
    }

    @Override
    public String getTotalAmountText() {
        return total;
    }

    @Override
    public String getTransferIdText() {
        return transferId;
    }

    @Override
    public String getAmountText() {
        return amount;
    }

    @Override
    public int getPaymentId() {
        return paymentId;
    }

    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public String getCreatedDate() {
        return dateText;
    }

    @Override
    public Date getCreatedDateValue() {
        return date;
    }

    @Override
    public String getInmateId() {
        return inmateId;
    }

    @Override
    public String getTransactionDescription() {
        return transactionType;
    }

    @Override
    public String getCardDisplayValue() {
        return cardExpiration;
    }

    @Override
    public String getCardNumber() {
        return cardType;
    }

    @Override
    public String getCardHolderName() {
        return cardLastDigits;
    }

    @Override
    public String getTransactionType() {
        return transactionType;
    }

    @Override
    public String getReservedValue() {
        return postage;
    }

    @Override
    public String getReservedText() {
        return note;
    }

    @Override
    public void setReservedA(String s) {
        cardType = s;
    }

    @Override
    public void setReservedB(String s) {
        cardLastDigits = s;
    }

    @Override
    public void setReservedC(String s) {
        cardExpiration = s;
    }

    @Override
    public void setReservedD(String s) {
        promo = s;
    }

    @Override
    public void setReservedE(String s) {
        accountName = s;
    }

    @Override
    public void setReservedF(String s) {
        accountAddress = s;
    }

    // The history replies carry no transfer category.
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
}
