/*
 * Models one player offer parsed from a SOAP response. The constructor reads six optional named
 * properties and converts their text to int, double or String, leaving 0, 0.0 or null for any that
 * are absent. The same six values are exposed by index for SOAP serialization and written to an
 * Android Parcel. JPayInmateAvailablePlayer builds one instance for each child of its
 * FacilityAvailablePlayers list, so a change to the parsing here also changes what that class
 * holds.
 */
package com.renlatro.jpaymobileapp.models.soapobjects;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.BaseSoapObject;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class JPayFacilityAvailablePlayer extends BaseSoapObject implements Parcelable {

    public int mediaDevicePurchaseId;
    public int playerId;
    public String playerDescription;
    public double playerPrice;
    public double salesTax;
    public double totalAmount;


    /**
     * A null SoapObject yields an object with all defaults rather than an exception. Each present
     * property goes through toString and then a parse, so "12" becomes 12 and "4.50" becomes 4.5.
     * Non-numeric text in a numeric property throws NumberFormatException out of the constructor.
     */
    public JPayFacilityAvailablePlayer(SoapObject data){
        if (data == null)
            return;
        if (data.hasProperty("MediaDevicePurchaseId"))
            this.mediaDevicePurchaseId = Integer.parseInt(data.getProperty("MediaDevicePurchaseId").toString());
        if (data.hasProperty("PlayerId"))
            this.playerId  = Integer.parseInt(data.getProperty("PlayerId").toString());
        if (data.hasProperty("PlayerDescription"))
            this.playerDescription = data.getProperty("PlayerDescription").toString();
        if (data.hasProperty("PlayerPrice"))
            this.playerPrice = Double.parseDouble(data.getProperty("PlayerPrice").toString());
        if (data.hasProperty("SalesTax"))
            this.salesTax = Double.parseDouble(data.getProperty("SalesTax").toString());
        if (data.hasProperty("TotalAmount"))
            this.totalAmount = Double.parseDouble(data.getProperty("TotalAmount").toString());
    }

    /**
     * Read order must mirror writeToParcel: two ints, then one string, then three doubles.
     */
    protected JPayFacilityAvailablePlayer(Parcel in) {
        mediaDevicePurchaseId = in.readInt();
        playerId = in.readInt();
        playerDescription = in.readString();
        playerPrice = in.readDouble();
        salesTax = in.readDouble();
        totalAmount = in.readDouble();
    }

    public static final Creator<JPayFacilityAvailablePlayer> CREATOR = new Creator<JPayFacilityAvailablePlayer>() {
        @Override
        public JPayFacilityAvailablePlayer createFromParcel(Parcel in) {
            return new JPayFacilityAvailablePlayer(in);
        }

        @Override
        public JPayFacilityAvailablePlayer[] newArray(int size) {
            return new JPayFacilityAvailablePlayer[size];
        }
    };


    @Override
    public Object getProperty(int arg0) {
        // Indexes 0 to 5 follow the field declaration order and must stay in step with
        // getPropertyInfo. The int and double values are autoboxed, and any other index returns
        // null.
        switch (arg0){
            case 0:
                return this.mediaDevicePurchaseId;
            case 1:
                return this.playerId;
            case 2:
                return this.playerDescription;
            case 3:
                return this.playerPrice;
            case 4:
                return this.salesTax;
            case 5:
                return this.totalAmount;
            default:
                break;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 6;
    }

    @Override
    public void setProperty(int arg0, Object arg1) {

    }

    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info) {
        // The two ids use the ksoap2 integer type constant, the description uses the string
        // constant, and the three amounts use Double.class. The names are the same element names
        // the SoapObject constructor reads.
        switch(index) {
            case 0:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "MediaDevicePurchaseId";

                break;
            case 1:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "PlayerId";

                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "PlayerDescription";

                break;
            case 3:
                info.type = Double.class;
                info.name = "PlayerPrice";

                break;
            case 4:
                info.type = Double.class;
                info.name = "SalesTax";

                break;
            case 5:
                info.type = Double.class;
                info.name = "TotalAmount";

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
        // Writes in the same order the Parcel constructor reads. playerDescription may be null,
        // and writeString together with readString carry a null through unchanged.
        dest.writeInt(mediaDevicePurchaseId);
        dest.writeInt(playerId);
        dest.writeString(playerDescription);
        dest.writeDouble(playerPrice);
        dest.writeDouble(salesTax);
        dest.writeDouble(totalAmount);
    }

}
