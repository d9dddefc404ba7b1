package com.renlatro.jpaymobileapp.models.soapobjects;

/**
 * Row of the FACILITY_INBOUND_MAIL_SETTINGS_BASIC_ITEM table, as FacilityInboundMailSettingsBasicItemDao reads and
 * writes it.
 */
public class FacilityInboundMailSettingsBasicItem {
    private int FacilityID;
    private int InboundEmailCountLimit;
    private long lastUpdate;

    public FacilityInboundMailSettingsBasicItem(int FacilityID, int InboundEmailCountLimit,
            long lastUpdate) {
        this.FacilityID = FacilityID;
        this.InboundEmailCountLimit = InboundEmailCountLimit;
        this.lastUpdate = lastUpdate;
    }

    public int getFacilityID() {
        return FacilityID;
    }

    public int getInboundEmailCountLimit() {
        return InboundEmailCountLimit;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setFacilityID(int FacilityID) {
        this.FacilityID = FacilityID;
    }

    public void setInboundEmailCountLimit(int InboundEmailCountLimit) {
        this.InboundEmailCountLimit = InboundEmailCountLimit;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
