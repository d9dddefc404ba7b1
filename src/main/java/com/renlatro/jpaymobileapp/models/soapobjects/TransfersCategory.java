package com.renlatro.jpaymobileapp.models.soapobjects;

/**
 * Row of the TRANSFERS_CATEGORY table, as TransfersCategoryDao reads and writes it.
 */
public class TransfersCategory {
    private String NAMESPACE;
    private String inmateId;
    private long categoryId;
    private String categoryName;
    private int facilityId;
    private long lastUpdateInMili;

    public TransfersCategory(String NAMESPACE, String inmateId, long categoryId,
            String categoryName, int facilityId, long lastUpdateInMili) {
        this.NAMESPACE = NAMESPACE;
        this.inmateId = inmateId;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.facilityId = facilityId;
        this.lastUpdateInMili = lastUpdateInMili;
    }

    public String getNAMESPACE() {
        return NAMESPACE;
    }

    public String getInmateId() {
        return inmateId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getFacilityId() {
        return facilityId;
    }

    public long getLastUpdateInMili() {
        return lastUpdateInMili;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setNAMESPACE(String NAMESPACE) {
        this.NAMESPACE = NAMESPACE;
    }

    public void setInmateId(String inmateId) {
        this.inmateId = inmateId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setFacilityId(int facilityId) {
        this.facilityId = facilityId;
    }

    public void setLastUpdateInMili(long lastUpdateInMili) {
        this.lastUpdateInMili = lastUpdateInMili;
    }
}
