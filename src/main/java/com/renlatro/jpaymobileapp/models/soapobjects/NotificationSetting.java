package com.renlatro.jpaymobileapp.models.soapobjects;

/**
 * Row of the NOTIFICATION_SETTING table, as NotificationSettingDao reads and writes it.
 */
public class NotificationSetting {
    private Long userId;
    private boolean newsPromotions;
    private boolean paymentsTransactions;
    private boolean reminders;

    public NotificationSetting(Long userId, boolean newsPromotions, boolean paymentsTransactions,
            boolean reminders) {
        this.userId = userId;
        this.newsPromotions = newsPromotions;
        this.paymentsTransactions = paymentsTransactions;
        this.reminders = reminders;
    }

    public Long getUserId() {
        return userId;
    }

    public boolean isNewsPromotions() {
        return newsPromotions;
    }

    public boolean isPaymentsTransactions() {
        return paymentsTransactions;
    }

    public boolean isReminders() {
        return reminders;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setNewsPromotions(boolean newsPromotions) {
        this.newsPromotions = newsPromotions;
    }

    public void setPaymentsTransactions(boolean paymentsTransactions) {
        this.paymentsTransactions = paymentsTransactions;
    }

    public void setReminders(boolean reminders) {
        this.reminders = reminders;
    }
}
