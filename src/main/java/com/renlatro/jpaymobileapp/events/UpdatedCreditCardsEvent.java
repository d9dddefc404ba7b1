package com.renlatro.jpaymobileapp.events;

/**
 * Posted when the credit-card screen returns: isSuccess for a saved card, isCancel when the user
 * backed out.
 */
public class UpdatedCreditCardsEvent {

    public String status;
    public boolean isSuccess;
    public boolean isCancel;

    public UpdatedCreditCardsEvent(String status, boolean isSuccess, boolean isCancel) {
        this.status = status;
        this.isSuccess = isSuccess;
        this.isCancel = isCancel;
    }
}
