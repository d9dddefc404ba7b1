package com.renlatro.jpaymobileapp.email.ecard;

import androidx.annotation.Keep;

import r4.JsonField;

@Keep
public class ECardJsonMetaData {
    @JsonField(value = "ECardId")
    public int ECardId;

    @JsonField(value = "ECardChecksum")
    public String ECardChecksum;

    @JsonField(value = "ECardExtension")
    public String ECardExtension;
}
