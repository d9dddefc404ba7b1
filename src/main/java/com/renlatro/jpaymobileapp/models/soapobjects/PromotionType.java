package com.renlatro.jpaymobileapp.models.soapobjects;

/**
 * Row of the PROMOTION_TYPE table, as PromotionTypeDao reads and writes it.
 */
public class PromotionType {
    private String inmateId;
    private String promotionId;
    private String promotionName;
    private long lastUpdateInMili;
    private int facilityId;

    public PromotionType(String inmateId, String promotionId, String promotionName,
            long lastUpdateInMili, int facilityId) {
        this.inmateId = inmateId;
        this.promotionId = promotionId;
        this.promotionName = promotionName;
        this.lastUpdateInMili = lastUpdateInMili;
        this.facilityId = facilityId;
    }

    public String getInmateId() {
        return inmateId;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public long getLastUpdateInMili() {
        return lastUpdateInMili;
    }

    public int getFacilityId() {
        return facilityId;
    }

    public void setInmateId(String inmateId) {
        this.inmateId = inmateId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public void setLastUpdateInMili(long lastUpdateInMili) {
        this.lastUpdateInMili = lastUpdateInMili;
    }

    public void setFacilityId(int facilityId) {
        this.facilityId = facilityId;
    }
}
