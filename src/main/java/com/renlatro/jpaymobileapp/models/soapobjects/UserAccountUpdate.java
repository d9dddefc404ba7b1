package com.renlatro.jpaymobileapp.models.soapobjects;

/**
 * Row of the USER_ACCOUNT_UPDATE table, as UserAccountUpdateDao reads and writes it.
 */
public class UserAccountUpdate {
    private Long userId;
    private java.util.Date lastContactUpdated;
    private boolean needToUpdateContact;
    private boolean isGotContactFromServer;

    public UserAccountUpdate(Long userId, java.util.Date lastContactUpdated,
            boolean needToUpdateContact, boolean isGotContactFromServer) {
        this.userId = userId;
        this.lastContactUpdated = lastContactUpdated;
        this.needToUpdateContact = needToUpdateContact;
        this.isGotContactFromServer = isGotContactFromServer;
    }

    public Long getUserId() {
        return userId;
    }

    public java.util.Date getLastContactUpdated() {
        return lastContactUpdated;
    }

    public boolean getNeedToUpdateContact() {
        return needToUpdateContact;
    }

    public boolean getIsGotContactFromServer() {
        return isGotContactFromServer;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setLastContactUpdated(java.util.Date lastContactUpdated) {
        this.lastContactUpdated = lastContactUpdated;
    }

    public void setNeedToUpdateContact(boolean needToUpdateContact) {
        this.needToUpdateContact = needToUpdateContact;
    }

    public void setIsGotContactFromServer(boolean isGotContactFromServer) {
        this.isGotContactFromServer = isGotContactFromServer;
    }
}
