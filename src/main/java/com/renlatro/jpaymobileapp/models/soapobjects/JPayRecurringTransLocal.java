package com.renlatro.jpaymobileapp.models.soapobjects;

import java.util.Date;

/**
 * Row of the JPAY_RECURRING_TRANS_LOCAL table, as JPayRecurringTransLocalDao reads and writes it.
 */
public class JPayRecurringTransLocal {
    private long id;
    private String inmateName;
    private String sPermLoc;
    private int userId;
    private String inmateId;
    private int inmateUniqueId;
    private int facilityId;
    private float amount;
    private int paymmentMethod;
    private long paymmentId;
    private int intervalType;
    private int dayToRun;
    private Date lastRun;
    private Date createdDate;
    private int notifyUser;
    private int activeStatus;
    private int paymentCategory;
    private String resCaseNumber;
    private boolean isDeleted;
    private int reason;
    private Date deletedDate;
    private Date firstTransferDate;
    private int source;
    private int transferCategory;
    private String inmateLastAndFirstNameAfterFilter;
    private Date startDate;
    private int cardType;
    private String last4Number;

    public JPayRecurringTransLocal(long id, String inmateName, String sPermLoc, int userId,
            String inmateId, int inmateUniqueId, int facilityId, float amount, int paymmentMethod,
            long paymmentId, int intervalType, int dayToRun, Date lastRun, Date createdDate,
            int notifyUser, int activeStatus, int paymentCategory, String resCaseNumber,
            boolean isDeleted, int reason, Date deletedDate, Date firstTransferDate, int source,
            int transferCategory, String inmateLastAndFirstNameAfterFilter, Date startDate,
            int cardType, String last4Number) {
        this.id = id;
        this.inmateName = inmateName;
        this.sPermLoc = sPermLoc;
        this.userId = userId;
        this.inmateId = inmateId;
        this.inmateUniqueId = inmateUniqueId;
        this.facilityId = facilityId;
        this.amount = amount;
        this.paymmentMethod = paymmentMethod;
        this.paymmentId = paymmentId;
        this.intervalType = intervalType;
        this.dayToRun = dayToRun;
        this.lastRun = lastRun;
        this.createdDate = createdDate;
        this.notifyUser = notifyUser;
        this.activeStatus = activeStatus;
        this.paymentCategory = paymentCategory;
        this.resCaseNumber = resCaseNumber;
        this.isDeleted = isDeleted;
        this.reason = reason;
        this.deletedDate = deletedDate;
        this.firstTransferDate = firstTransferDate;
        this.source = source;
        this.transferCategory = transferCategory;
        this.inmateLastAndFirstNameAfterFilter = inmateLastAndFirstNameAfterFilter;
        this.startDate = startDate;
        this.cardType = cardType;
        this.last4Number = last4Number;
    }

    public long getId() {
        return id;
    }

    public String getInmateName() {
        return inmateName;
    }

    public String getSPermLoc() {
        return sPermLoc;
    }

    public int getUserId() {
        return userId;
    }

    public String getInmateId() {
        return inmateId;
    }

    public int getInmateUniqueId() {
        return inmateUniqueId;
    }

    public int getFacilityId() {
        return facilityId;
    }

    public float getAmount() {
        return amount;
    }

    public int getPaymmentMethod() {
        return paymmentMethod;
    }

    public long getPaymmentId() {
        return paymmentId;
    }

    public int getIntervalType() {
        return intervalType;
    }

    public int getDayToRun() {
        return dayToRun;
    }

    public Date getLastRun() {
        return lastRun;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public int getNotifyUser() {
        return notifyUser;
    }

    public int getActiveStatus() {
        return activeStatus;
    }

    public int getPaymentCategory() {
        return paymentCategory;
    }

    public String getResCaseNumber() {
        return resCaseNumber;
    }

    public boolean getIsDeleted() {
        return isDeleted;
    }

    public int getReason() {
        return reason;
    }

    public Date getDeletedDate() {
        return deletedDate;
    }

    public Date getFirstTransferDate() {
        return firstTransferDate;
    }

    public int getSource() {
        return source;
    }

    public int getTransferCategory() {
        return transferCategory;
    }

    public String getInmateLastAndFirstNameAfterFilter() {
        return inmateLastAndFirstNameAfterFilter;
    }

    public Date getStartDate() {
        return startDate;
    }

    public int getCardType() {
        return cardType;
    }

    public String getLast4Number() {
        return last4Number;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInmateName(String inmateName) {
        this.inmateName = inmateName;
    }

    public void setSPermLoc(String sPermLoc) {
        this.sPermLoc = sPermLoc;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setInmateId(String inmateId) {
        this.inmateId = inmateId;
    }

    public void setInmateUniqueId(int inmateUniqueId) {
        this.inmateUniqueId = inmateUniqueId;
    }

    public void setFacilityId(int facilityId) {
        this.facilityId = facilityId;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setPaymmentMethod(int paymmentMethod) {
        this.paymmentMethod = paymmentMethod;
    }

    public void setPaymmentId(long paymmentId) {
        this.paymmentId = paymmentId;
    }

    public void setIntervalType(int intervalType) {
        this.intervalType = intervalType;
    }

    public void setDayToRun(int dayToRun) {
        this.dayToRun = dayToRun;
    }

    public void setLastRun(Date lastRun) {
        this.lastRun = lastRun;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public void setNotifyUser(int notifyUser) {
        this.notifyUser = notifyUser;
    }

    public void setActiveStatus(int activeStatus) {
        this.activeStatus = activeStatus;
    }

    public void setPaymentCategory(int paymentCategory) {
        this.paymentCategory = paymentCategory;
    }

    public void setResCaseNumber(String resCaseNumber) {
        this.resCaseNumber = resCaseNumber;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public void setDeletedDate(Date deletedDate) {
        this.deletedDate = deletedDate;
    }

    public void setFirstTransferDate(Date firstTransferDate) {
        this.firstTransferDate = firstTransferDate;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setTransferCategory(int transferCategory) {
        this.transferCategory = transferCategory;
    }

    public void setInmateLastAndFirstNameAfterFilter(String inmateLastAndFirstNameAfterFilter) {
        this.inmateLastAndFirstNameAfterFilter = inmateLastAndFirstNameAfterFilter;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setLast4Number(String last4Number) {
        this.last4Number = last4Number;
    }
}
