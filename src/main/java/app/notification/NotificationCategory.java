package app.notification;

/**
 * Product categories of push notifications; value is the category's bit in a notification's
 * category flag.
 */
public enum NotificationCategory {
    MoneyTransfer(1),
    JPayMediaFunding(2),
    Email(4),
    eCard(8),
    Velmetor(16),
    VideoVisitation(32),
    ParoleAndProbationPayments(64);

    public final int value;

    NotificationCategory(int value) {
        this.value = value;
    }
}
