package app.payment;

import app.model.MoneyTransferCard;

/**
 * A card just added by the user, kept as JSON in the preferences cache until the card list is
 * reloaded: its id, expiry, last four digits and card type code (CardType.getCode()).
 */
public class CreditCardData {
    public long cardId;
    public int expMonth;
    public int expYear;
    public String last4Digits;
    public int code;

    public CreditCardData() {
    }

    public CreditCardData(long cardId, MoneyTransferCard card) {
        this.cardId = cardId;
        this.expMonth = card.expMonth;
        this.expYear = card.expYear;
        this.last4Digits = card.lastDigits;
        this.code = card.type.getCode();
    }
}
