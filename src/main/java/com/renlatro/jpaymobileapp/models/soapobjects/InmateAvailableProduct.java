/*
 * Describes which services are available for one product, built from a SOAP result row (a Vector
 * of values) and passed between Android components as a Parcelable. The Vector constructor maps
 * fixed row positions to eight boolean flags, a label and a description. It also writes two
 * further positions into static AppState fields, so building an instance changes shared state.
 * Parcel reading and writing must keep the same field order, and the copy constructor duplicates
 * every instance field without touching AppState.
 */
package com.renlatro.jpaymobileapp.models.soapobjects;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.AppState;
import app.util.AppUtils;

import java.util.Vector;

public class InmateAvailableProduct implements Parcelable {
    /**
     * Android calls CREATOR to rebuild instances from a Parcel, which goes through the protected
     * Parcel constructor, and to allocate arrays of them.
     */
    public static final Creator<InmateAvailableProduct> CREATOR = new Creator<InmateAvailableProduct>() {
        @Override
        public InmateAvailableProduct createFromParcel(Parcel in) {
            return new InmateAvailableProduct(in);
        }

        @Override
        public InmateAvailableProduct[] newArray(int size) {
            return new InmateAvailableProduct[size];
        }
    };

    public String label;
    public String description;

    public boolean option1;
    public boolean option2;
    public boolean option4;
    public boolean option3;
    public boolean option5;
    public boolean option6;
    public boolean option7;
    public String productCode;
    public boolean option8;

    /**
     * Reads in exactly the order writeToParcel writes: eight flag bytes with option4 before
     * option3, then label, description and productCode; changing the order on only one side shifts
     * every later value.
     */
    protected InmateAvailableProduct(Parcel in) {
        option1 = in.readByte() != 0;
        option2 = in.readByte() != 0;
        option4 = in.readByte() != 0;
        option3 = in.readByte() != 0;
        option5 = in.readByte() != 0;
        option6 = in.readByte() != 0;
        option7 = in.readByte() != 0;
        option8 = in.readByte() != 0;
        label = in.readString();
        description = in.readString();
        productCode = in.readString();
    }

    /**
     * Index 0 of the row is never read. A row needs at least 11 entries to fill this object; with
     * 10 or fewer, every field keeps its default (false or null), including productCode.
     */
    public InmateAvailableProduct(Vector item, String productCode) {
        if (item.size() > 10) {
            this.option1 = AppUtils.asBoolean(item.get(1));
            this.option2 = AppUtils.asBoolean(item.get(2));
            this.option3 = AppUtils.asBoolean(item.get(3));
            this.option4 = AppUtils.asBoolean(item.get(4));
            this.option5 = AppUtils.asBoolean(item.get(5));
            this.option6 = AppUtils.asBoolean(item.get(6));
            this.option7 = AppUtils.asBoolean(item.get(7));
            this.option8 = AppUtils.asBoolean(item.get(8));
            this.label = AppUtils.asString(item.get(9));
            this.description = AppUtils.asString(item.get(10));
            this.productCode = productCode;
        }

        // Extra entries update shared application state rather than this product
        if (item.size() > 12) {
            // Only a row of 13 or more entries reaches here; the flag becomes true only for the
            // exact, case-sensitive string "Y". Each such row overwrites the values from earlier
            // ones, so the last row built wins.
            AppState.availableProductFlag = AppUtils.asString(item.get(11)).equals("Y");
            AppState.availableProductExtra = AppUtils.asString(item.get(12));
        }
    }

    /**
     * The strings are copied as references, which is enough because Java strings cannot change.
     */
    public InmateAvailableProduct(InmateAvailableProduct other) {
        this.option1 = other.option1;
        this.option2 = other.option2;
        this.option4 = other.option4;
        this.option3 = other.option3;
        this.option5 = other.option5;
        this.option6 = other.option6;
        this.option7 = other.option7;
        this.productCode = other.productCode;
        this.option8 = other.option8;
        this.label = other.label;
        this.description = other.description;
    }

    public boolean getOption1() {
        return option1;
    }

    public boolean getOption4() {
        return option4;
    }

    public boolean getOption5() {
        return option5;
    }

    public boolean getOption6() {
        return option6;
    }

    /**
     * Returning 0 declares that the parcelled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public boolean getOption2() {
        return option2;
    }
    public boolean getOption3() {
        return option3;
    }
    public boolean getOption7() {
        return option7;
    }

    // The flags by product (InmateAvailableProductDao names): inbound mail and videograms go to
    // the person in custody, outbound ones come from them.
    public boolean hasSendEmail() {
        return option1;
    }

    public boolean hasReceiveEmail() {
        return option2;
    }

    /**
     * Sending maps to option3 and receiving to option4, the same raw values that getOption3 and
     * getOption4 return.
     */
    public boolean hasSendVelmetor() {
        return option3;
    }

    public boolean hasReceiveVelmetor() {
        return option4;
    }

    public boolean hasMediaFund() {
        return option5;
    }

    public boolean hasSendMoney() {
        return option6;
    }

    public boolean hasSnapNSend() {
        return option7;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean takes one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte((byte) (option1 ? 1 : 0));
        dest.writeByte((byte) (option2 ? 1 : 0));
        dest.writeByte((byte) (option4 ? 1 : 0));
        dest.writeByte((byte) (option3 ? 1 : 0));
        dest.writeByte((byte) (option5 ? 1 : 0));
        dest.writeByte((byte) (option6 ? 1 : 0));
        dest.writeByte((byte) (option7 ? 1 : 0));
        dest.writeByte((byte) (option8 ? 1 : 0));
        dest.writeString(label);
        dest.writeString(description);
        dest.writeString(productCode);
    }
}
