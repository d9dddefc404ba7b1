package com.renlatro.jpaymobileapp.login;

import android.os.Parcelable;

import java.util.Date;

/**
 * One row of the transaction history (money transfer, stamp purchase or transfer, player
 * purchase), as the history list and its detail screen read it. Passed between them as a
 * Parcelable.
 */
public interface ITransHistoryItem extends Parcelable {

    String getTransactionTypeLabel();

    String getInmateFullName();

    String getJPayCommissionText();

    String getTotalAmountText();

    String getTransferIdText();

    String getAmountText();

    int getPaymentId();

    String getStatus();

    String getCreatedDate();

    Date getCreatedDateValue();

    String getInmateId();

    String getTransactionDescription();

    /** Card expiry as shown. */
    String getCardDisplayValue();

    /** Card type name as shown. */
    String getCardNumber();

    /** Last digits of the card. */
    String getCardHolderName();

    String getTransactionType();

    /** Postage (stamp count) of a stamp transaction, as text. */
    String getReservedValue();

    String getReservedText();

    /** Card type, filled in once the card details are fetched. */
    void setReservedA(String s);

    /** Card last digits, filled in once the card details are fetched. */
    void setReservedB(String s);

    /** Card expiry, filled in once the card details are fetched. */
    void setReservedC(String s);

    /** Promotion code of the transfer. */
    void setReservedD(String s);

    /** Name of the sending account. */
    void setReservedE(String s);

    /** Address of the sending account. */
    void setReservedF(String s);

    /** Transfer category of a money transfer: its code, its description and the payment category. */
    String getCategoryCode();

    String getCategoryDescription();

    String getPaymentCategoryName();
}
