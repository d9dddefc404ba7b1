package enums;

/**
 * Groups of marketing notifications (the push-setting switches); value is both the group's bit in a
 * message's group flag and the category id of a notification of that group.
 */
public enum NotificationGroup {
    AppUpdatesAndFeatures(1),
    ProductsAndServices(2),
    NewsAndPromotions(4),
    PaymentsAndTransactions(8),
    Email(16);

    public final int value;

    NotificationGroup(int value) {
        this.value = value;
    }
}
