package com.renlatro.jpaymobileapp.models.soapobjects;

/**
 * Row of the USER_LOGIN_DATA table, as UserLoginDataDao reads and writes it.
 */
public class UserLoginData {
    private Long Id;
    private String email;
    private String password;
    private int userId;
    private int userAccount;
    private java.util.Date dob;
    private boolean isMissingProfile;
    private boolean isMissingCreditCard;
    private boolean isBlocked;
    private boolean hasAtLeastOneBlockCard;
    private String wsToken;

    public UserLoginData(Long Id, String email, String password, int userId, int userAccount,
            java.util.Date dob, boolean isMissingProfile, boolean isMissingCreditCard,
            boolean isBlocked, boolean hasAtLeastOneBlockCard, String wsToken) {
        this.Id = Id;
        this.email = email;
        this.password = password;
        this.userId = userId;
        this.userAccount = userAccount;
        this.dob = dob;
        this.isMissingProfile = isMissingProfile;
        this.isMissingCreditCard = isMissingCreditCard;
        this.isBlocked = isBlocked;
        this.hasAtLeastOneBlockCard = hasAtLeastOneBlockCard;
        this.wsToken = wsToken;
    }

    public Long getId() {
        return Id;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public int getUserId() {
        return userId;
    }

    public int getUserAccount() {
        return userAccount;
    }

    public java.util.Date getDob() {
        return dob;
    }

    public boolean isMissingProfile() {
        return isMissingProfile;
    }

    public boolean isMissingCreditCard() {
        return isMissingCreditCard;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    public boolean hasAtLeastOneBlockCard() {
        return hasAtLeastOneBlockCard;
    }

    public String getWsToken() {
        return wsToken;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserAccount(int userAccount) {
        this.userAccount = userAccount;
    }

    public void setDob(java.util.Date dob) {
        this.dob = dob;
    }

    public void setIsMissingProfile(boolean isMissingProfile) {
        this.isMissingProfile = isMissingProfile;
    }

    public void setIsMissingCreditCard(boolean isMissingCreditCard) {
        this.isMissingCreditCard = isMissingCreditCard;
    }

    public void setIsBlocked(boolean isBlocked) {
        this.isBlocked = isBlocked;
    }

    public void setHasAtLeastOneBlockCard(boolean hasAtLeastOneBlockCard) {
        this.hasAtLeastOneBlockCard = hasAtLeastOneBlockCard;
    }

    public void setWsToken(String wsToken) {
        this.wsToken = wsToken;
    }
}
