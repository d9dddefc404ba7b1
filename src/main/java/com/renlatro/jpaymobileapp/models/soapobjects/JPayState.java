/*
 * Pairs a state name with its code and lets the pair be passed through an Android Parcel.
 */
package com.renlatro.jpaymobileapp.models.soapobjects;

import android.os.Parcel;
import android.os.Parcelable;

public class JPayState implements Parcelable {
    public String stateCode;
    public String stateName;

    /**
     * The arguments come as name then code, the reverse of the field and parcel order, so callers
     * must pass the name first.
     */
    public JPayState(String name, String code){
        this.stateName = name;
        this.stateCode = code;
    }


    protected JPayState(Parcel in) {
        stateCode = in.readString();
        stateName = in.readString();
    }

    public static final Creator<JPayState> CREATOR = new Creator<JPayState>() {
        @Override
        public JPayState createFromParcel(Parcel in) {
            return new JPayState(in);
        }

        @Override
        public JPayState[] newArray(int size) {
            return new JPayState[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The code is written before the name, matching the order of the Parcel constructor's
        // reads.
        dest.writeString(stateCode);
        dest.writeString(stateName);
    }
}
