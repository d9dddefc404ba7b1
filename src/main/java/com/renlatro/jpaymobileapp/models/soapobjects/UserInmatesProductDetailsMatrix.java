package com.renlatro.jpaymobileapp.models.soapobjects;

import java.util.List;

/**
 * Row of the USER_INMATES_PRODUCT_DETAILS_MATRIX table, as UserInmatesProductDetailsMatrixDao reads and
 * writes it.
 */
public class UserInmatesProductDetailsMatrix {
    private Long Id;
    private String email;
    private List<String> enableJPayDollars;
    private List<String> enablePrepaidPhoneTime;
    private List<String> enableJP3Purchase;
    private List<String> enableMediaAtKiosk;
    private List<String> enableMail;
    private List<String> emailSupportsAttachment;
    private List<String> enableJP3PurchaseByFriendsAndFamily;
    private List<String> enablePostalMail;
    private List<String> enableVisitation;
    private List<String> enableMoney;
    private List<String> enableMoneyPromotion;
    private List<String> enableTransferCategory;
    private List<String> allowToBuyJP3Player;
    private List<String> allowRecurringPayments;
    private List<String> enableVelmetor;
    private List<String> enableEcard;
    private List<String> enablePrepaidVideograms;
    private List<String> kioskAvailable;
    private List<String> snapNSendEnable;
    private List<String> isUnity;

    public UserInmatesProductDetailsMatrix(Long Id, String email, List<String> enableJPayDollars,
            List<String> enablePrepaidPhoneTime, List<String> enableJP3Purchase,
            List<String> enableMediaAtKiosk, List<String> enableMail,
            List<String> emailSupportsAttachment, List<String> enableJP3PurchaseByFriendsAndFamily,
            List<String> enablePostalMail, List<String> enableVisitation, List<String> enableMoney,
            List<String> enableMoneyPromotion, List<String> enableTransferCategory,
            List<String> allowToBuyJP3Player, List<String> allowRecurringPayments,
            List<String> enableVelmetor, List<String> enableEcard,
            List<String> enablePrepaidVideograms, List<String> kioskAvailable,
            List<String> snapNSendEnable, List<String> isUnity) {
        this.Id = Id;
        this.email = email;
        this.enableJPayDollars = enableJPayDollars;
        this.enablePrepaidPhoneTime = enablePrepaidPhoneTime;
        this.enableJP3Purchase = enableJP3Purchase;
        this.enableMediaAtKiosk = enableMediaAtKiosk;
        this.enableMail = enableMail;
        this.emailSupportsAttachment = emailSupportsAttachment;
        this.enableJP3PurchaseByFriendsAndFamily = enableJP3PurchaseByFriendsAndFamily;
        this.enablePostalMail = enablePostalMail;
        this.enableVisitation = enableVisitation;
        this.enableMoney = enableMoney;
        this.enableMoneyPromotion = enableMoneyPromotion;
        this.enableTransferCategory = enableTransferCategory;
        this.allowToBuyJP3Player = allowToBuyJP3Player;
        this.allowRecurringPayments = allowRecurringPayments;
        this.enableVelmetor = enableVelmetor;
        this.enableEcard = enableEcard;
        this.enablePrepaidVideograms = enablePrepaidVideograms;
        this.kioskAvailable = kioskAvailable;
        this.snapNSendEnable = snapNSendEnable;
        this.isUnity = isUnity;
    }

    public Long getId() {
        return Id;
    }

    public String getEmail() {
        return email;
    }

    public List<String> getEnableJPayDollars() {
        return enableJPayDollars;
    }

    public List<String> getEnablePrepaidPhoneTime() {
        return enablePrepaidPhoneTime;
    }

    public List<String> getEnableJP3Purchase() {
        return enableJP3Purchase;
    }

    public List<String> getEnableMediaAtKiosk() {
        return enableMediaAtKiosk;
    }

    public List<String> getEnableMail() {
        return enableMail;
    }

    public List<String> getEmailSupportsAttachment() {
        return emailSupportsAttachment;
    }

    public List<String> getEnableJP3PurchaseByFriendsAndFamily() {
        return enableJP3PurchaseByFriendsAndFamily;
    }

    public List<String> getEnablePostalMail() {
        return enablePostalMail;
    }

    public List<String> getEnableVisitation() {
        return enableVisitation;
    }

    public List<String> getEnableMoney() {
        return enableMoney;
    }

    public List<String> getEnableMoneyPromotion() {
        return enableMoneyPromotion;
    }

    public List<String> getEnableTransferCategory() {
        return enableTransferCategory;
    }

    public List<String> getAllowToBuyJP3Player() {
        return allowToBuyJP3Player;
    }

    public List<String> getAllowRecurringPayments() {
        return allowRecurringPayments;
    }

    public List<String> getEnableVelmetor() {
        return enableVelmetor;
    }

    public List<String> getEnableEcard() {
        return enableEcard;
    }

    public List<String> getEnablePrepaidVideograms() {
        return enablePrepaidVideograms;
    }

    public List<String> getKioskAvailable() {
        return kioskAvailable;
    }

    public List<String> getSnapNSendEnable() {
        return snapNSendEnable;
    }

    public List<String> getIsUnity() {
        return isUnity;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnableJPayDollars(List<String> enableJPayDollars) {
        this.enableJPayDollars = enableJPayDollars;
    }

    public void setEnablePrepaidPhoneTime(List<String> enablePrepaidPhoneTime) {
        this.enablePrepaidPhoneTime = enablePrepaidPhoneTime;
    }

    public void setEnableJP3Purchase(List<String> enableJP3Purchase) {
        this.enableJP3Purchase = enableJP3Purchase;
    }

    public void setEnableMediaAtKiosk(List<String> enableMediaAtKiosk) {
        this.enableMediaAtKiosk = enableMediaAtKiosk;
    }

    public void setEnableMail(List<String> enableMail) {
        this.enableMail = enableMail;
    }

    public void setEmailSupportsAttachment(List<String> emailSupportsAttachment) {
        this.emailSupportsAttachment = emailSupportsAttachment;
    }

    public void setEnableJP3PurchaseByFriendsAndFamily(List<String> enableJP3PurchaseByFriendsAndFamily) {
        this.enableJP3PurchaseByFriendsAndFamily = enableJP3PurchaseByFriendsAndFamily;
    }

    public void setEnablePostalMail(List<String> enablePostalMail) {
        this.enablePostalMail = enablePostalMail;
    }

    public void setEnableVisitation(List<String> enableVisitation) {
        this.enableVisitation = enableVisitation;
    }

    public void setEnableMoney(List<String> enableMoney) {
        this.enableMoney = enableMoney;
    }

    public void setEnableMoneyPromotion(List<String> enableMoneyPromotion) {
        this.enableMoneyPromotion = enableMoneyPromotion;
    }

    public void setEnableTransferCategory(List<String> enableTransferCategory) {
        this.enableTransferCategory = enableTransferCategory;
    }

    public void setAllowToBuyJP3Player(List<String> allowToBuyJP3Player) {
        this.allowToBuyJP3Player = allowToBuyJP3Player;
    }

    public void setAllowRecurringPayments(List<String> allowRecurringPayments) {
        this.allowRecurringPayments = allowRecurringPayments;
    }

    public void setEnableVelmetor(List<String> enableVelmetor) {
        this.enableVelmetor = enableVelmetor;
    }

    public void setEnableEcard(List<String> enableEcard) {
        this.enableEcard = enableEcard;
    }

    public void setEnablePrepaidVideograms(List<String> enablePrepaidVideograms) {
        this.enablePrepaidVideograms = enablePrepaidVideograms;
    }

    public void setKioskAvailable(List<String> kioskAvailable) {
        this.kioskAvailable = kioskAvailable;
    }

    public void setSnapNSendEnable(List<String> snapNSendEnable) {
        this.snapNSendEnable = snapNSendEnable;
    }

    public void setIsUnity(List<String> isUnity) {
        this.isUnity = isUnity;
    }
}
