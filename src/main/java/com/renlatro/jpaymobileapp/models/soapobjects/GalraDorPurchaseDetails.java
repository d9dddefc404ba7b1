/*
 * Holds an amount and a tax value as two doubles and exposes them in two ways: as indexed SOAP
 * properties named Amount and Tax, and as an Android Parcelable that can be passed between
 * components. Both paths use the same field order, amount then tax. That order has to stay the
 * same in getProperty, getPropertyInfo, writeToParcel and the Parcel constructor.
 */
package com.renlatro.jpaymobileapp.models.soapobjects;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.BaseSoapObject;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;

/**
 * MediaPlayer Purchase details when inmate is going to purchase a player
 */

public class GalraDorPurchaseDetails extends BaseSoapObject implements Parcelable {

    public double amount;
    public double tax;


    /**
     * The no-argument constructor leaves both amount and tax at 0.0.
     */
    public GalraDorPurchaseDetails(){}
    /**
     * Reads the values in the exact order writeToParcel wrote them. Both values are doubles, so
     * swapping the two reads would silently exchange amount and tax without any error.
     */
    protected GalraDorPurchaseDetails(Parcel in) {
        amount = in.readDouble();
        tax = in.readDouble();
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a parcel, and newArray only sizes
     * an empty array of the type.
     */
    public static final Creator<GalraDorPurchaseDetails> CREATOR = new Creator<GalraDorPurchaseDetails>() {
        @Override
        public GalraDorPurchaseDetails createFromParcel(Parcel in) {
            return new GalraDorPurchaseDetails(in);
        }

        @Override
        public GalraDorPurchaseDetails[] newArray(int size) {
            return new GalraDorPurchaseDetails[size];
        }
    };

    @Override
    public Object getProperty(int arg0) {
        // Index 0 is amount and index 1 is tax, matching getPropertyInfo. The double is autoboxed
        // to Double, and any other index returns null.
        switch (arg0){
            case 0:
                return this.amount;
            case 1:
                return this.tax;
            default:
                break;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of cases handled in getProperty and getPropertyInfo. Indexes at or
        // above this count are never given a name or a value.
        return 2;
    }

    @Override
    public void setProperty(int arg0, Object arg1) {

    }

    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info) {
        // Fills the caller's PropertyInfo with the SOAP element name and type for the index. An
        // index outside 0 to 1 leaves info untouched.
        switch(index) {
            case 0:

                info.type = Double.class;
                info.name = "Amount";

                break;
            case 1:
                info.type = Double.class;
                info.name = "Tax";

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
        dest.writeDouble(amount);
        dest.writeDouble(tax);
    }
}
