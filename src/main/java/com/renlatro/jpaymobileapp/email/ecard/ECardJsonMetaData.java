/*
 * Gson-mapped metadata for one e-card, whose JSON keys are fixed by SerializedName, with Keep
 * protecting it from code shrinking.
 */
package com.renlatro.jpaymobileapp.email.ecard;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ECardJsonMetaData {
    @SerializedName(value = "ECardId")
    public int ECardId;

    @SerializedName(value = "ECardChecksum")
    public String ECardChecksum;

    @SerializedName(value = "ECardExtension")
    public String ECardExtension;
}
