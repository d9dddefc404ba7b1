/*
 * Holds one SOAP response that says whether a player can be bought, gives facility, account and
 * name details, and lists player offers and an error message. The SoapObject constructor copies
 * each named property that is present. For FacilityAvailablePlayers it walks the child objects in
 * order and turns each into a JPayFacilityAvailablePlayer. The ten values are exposed by index for
 * SOAP serialization and flattened into an Android Parcel, with the offer list written through
 * that element class's own parcel code. getProperty, getPropertyInfo, writeToParcel and the Parcel
 * constructor all share one field order.
 */
package com.renlatro.jpaymobileapp.models.soapobjects;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.BaseSoapObject;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class JPayInmateAvailablePlayer extends BaseSoapObject implements Parcelable {

    public boolean availableToPurchase;
    public int facilityId;
    public String inmateId;
    public String inmatePermLoc;
    public String inmateHousingLoc;
    public int inmateAccountId;
    public String inmateFirstName;
    public String inmateLastName;
    /**
     * This is a raw ArrayList, but both constructors fill it only with JPayFacilityAvailablePlayer
     * elements. After the SoapObject constructor it stays null when the response has no
     * FacilityAvailablePlayers property.
     */
    public ArrayList facilityAvailablePlayers;
    public String errorMessage;


    /**
     * A null argument leaves every field at its default. Boolean.parseBoolean returns true only
     * for the text "true" in any letter case, so "True" gives true while "1" or "yes" give false.
     */
    public JPayInmateAvailablePlayer(SoapObject data){

        if (data == null)
            return;

        if (data.hasProperty("AvailableToPurchase"))
            this.availableToPurchase = Boolean.parseBoolean(data.getProperty("AvailableToPurchase").toString());
        if (data.hasProperty("FacilityId"))
        this.facilityId  = Integer.parseInt(data.getProperty("FacilityId").toString());
        if (data.hasProperty("InmateId"))
        this.inmateId = data.getProperty("InmateId").toString();
        if (data.hasProperty("InmatePermLoc"))
        this.inmatePermLoc = data.getProperty("InmatePermLoc").toString();
        if (data.hasProperty("InmateAccountId"))
        this.inmateAccountId = Integer.parseInt(data.getProperty("InmateAccountId").toString());
        if (data.hasProperty("InmateFirstName"))
        this.inmateFirstName = data.getProperty("InmateFirstName").toString();
        if (data.hasProperty("InmateLastName"))
        this.inmateLastName = data.getProperty("InmateLastName").toString();
        // The list property is itself a SoapObject whose children are the offers, and each child
        // is cast to SoapObject and parsed. A response with three children yields a three-element
        // list in the same order. A response with no children yields an empty list, not null.
        if (data.hasProperty("FacilityAvailablePlayers")) {
            facilityAvailablePlayers = new ArrayList<>();
            SoapObject inmateAvailablePlayers = (SoapObject) data.getProperty("FacilityAvailablePlayers");
            int totalChildren = inmateAvailablePlayers.getPropertyCount();
            for (int index = 0; index < totalChildren; index++) {
                facilityAvailablePlayers.add(new JPayFacilityAvailablePlayer((SoapObject) inmateAvailablePlayers.getProperty(index)));
            }
        }
        if (data.hasProperty("ErrorMessage"))
        this.errorMessage = data.getProperty("ErrorMessage").toString();
    }

    /**
     * Reads in writeToParcel order. The boolean is restored from a single byte, where any non-zero
     * value means true.
     */
    protected JPayInmateAvailablePlayer(Parcel in) {
        availableToPurchase = in.readByte() != 0;
        facilityId = in.readInt();
        inmateId = in.readString();
        inmatePermLoc = in.readString();
        inmateHousingLoc = in.readString();
        inmateAccountId = in.readInt();
        inmateFirstName = in.readString();
        inmateLastName = in.readString();
        // Rebuilds the offer list through JPayFacilityAvailablePlayer.CREATOR, which pairs with
        // writeTypedList on the write side.
        facilityAvailablePlayers = in.createTypedArrayList(JPayFacilityAvailablePlayer.CREATOR);
        errorMessage = in.readString();
    }

    public static final Creator<JPayInmateAvailablePlayer> CREATOR = new Creator<JPayInmateAvailablePlayer>() {
        @Override
        public JPayInmateAvailablePlayer createFromParcel(Parcel in) {
            return new JPayInmateAvailablePlayer(in);
        }

        @Override
        public JPayInmateAvailablePlayer[] newArray(int size) {
            return new JPayInmateAvailablePlayer[size];
        }
    };


    @Override
    public Object getProperty(int arg0) {
        // Index 8 returns the list object itself. Any index outside 0 to 9 returns null.
        switch (arg0){
            case 0:
                return this.availableToPurchase;
            case 1:
                return this.facilityId;
            case 2:
                return this.inmateId;
            case 3:
                return this.inmatePermLoc;
            case 4:
                return this.inmateHousingLoc;
            case 5:
                return this.inmateAccountId;
            case 6:
                return this.inmateFirstName;
            case 7:
                return this.inmateLastName;
            case 8:
                return this.facilityAvailablePlayers;
            case 9:
                return this.errorMessage;
            default:
                break;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // The count of ten matches cases 0 to 9 in both getProperty and getPropertyInfo.
        return 10;
    }

    @Override
    public void setProperty(int arg0, Object arg1) {

    }

    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info) {
        switch(index) {
            case 0:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "AvailableToPurchase";

                break;

            case 1:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "FacilityId";

                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "InmateId";

                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "InmatePermLoc";

                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "InmateHousingLoc";
                break;
            case 5:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "InmateAccountId";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "InmateFirstName";
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "InmateLastName";
                break;
            case 8:
                // The offer list is declared with the ksoap2 vector type constant rather than a
                // scalar type.
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "FacilityAvailablePlayers";

                break;
            case 9:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "ErrorMessage";

                break;
            default:
                break;
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is stored as byte 1 for true and 0 for false, which the Parcel constructor
        // decodes with a comparison against 0.
        dest.writeByte((byte) (availableToPurchase ? 1 : 0));
        dest.writeInt(facilityId);
        dest.writeString(inmateId);
        dest.writeString(inmatePermLoc);
        dest.writeString(inmateHousingLoc);
        dest.writeInt(inmateAccountId);
        dest.writeString(inmateFirstName);
        dest.writeString(inmateLastName);
        // writeTypedList writes each element through that element's own writeToParcel, so the
        // elements keep their order.
        dest.writeTypedList(facilityAvailablePlayers);
        dest.writeString(errorMessage);
    }

}
