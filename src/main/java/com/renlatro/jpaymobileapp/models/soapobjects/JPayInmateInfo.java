/*
 * Builds a person record from a SOAP response whose property names carry prefixes such as
 * sFirstName and iFacility. Afterwards it replaces missing, empty or empty-marker values in five
 * text fields with "N/A", so those five fields are never null once the constructor returns. It
 * implements Parcelable directly and has no indexed SOAP properties. The parcel carries those five
 * text fields and facilityId.
 */
package com.renlatro.jpaymobileapp.models.soapobjects;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class JPayInmateInfo implements Parcelable {
    public String firstName;
    public String lastName;
    public String state;
    public String inmateId;
    public String name;
    public int facilityId;
    public String permLoc;
    public String housingLoc;


    /**
     * Reads firstName, lastName, inmateId, name, state and then facilityId, the same order
     * writeToParcel uses. Note that state comes after name in the parcel, even though it is
     * declared before inmateId.
     */
    protected JPayInmateInfo(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        inmateId = in.readString();
        name = in.readString();
        state = in.readString();
        facilityId = in.readInt();
    }

    public static final Creator<JPayInmateInfo> CREATOR = new Creator<JPayInmateInfo>() {
        @Override
        public JPayInmateInfo createFromParcel(Parcel in) {
            return new JPayInmateInfo(in);
        }

        @Override
        public JPayInmateInfo[] newArray(int size) {
            return new JPayInmateInfo[size];
        }
    };

    /**
     * This constructor has no null check, so a null data argument throws NullPointerException at
     * the first hasProperty call.
     */
    public JPayInmateInfo(SoapObject data) {
        if ( data.hasProperty("sFirstName"))
            this.firstName = data.getProperty("sFirstName").toString();

        if ( data.hasProperty("sLastName"))
            this.lastName = data.getProperty("sLastName").toString();

        if ( data.hasProperty("sState"))
            this.state = data.getProperty("sState").toString();

        if (data.hasProperty("sInmateID"))
            this.inmateId = data.getProperty("sInmateID").toString();

        if (data.hasProperty("sName"))
            this.name = data.getProperty("sName").toString();

        if (data.hasProperty("iFacility"))
            this.facilityId = Integer.parseInt(data.getProperty("iFacility").toString());

        if (data.hasProperty("sPermLoc")){
            // an empty SOAP value comes back as anyType{}
            Object ploc = data.getProperty("sPermLoc");
            // permLoc stays null both when the property is missing and when it holds the empty
            // marker.
            if (ploc != null && !ploc.toString().equals("anyType{}"))
                this.permLoc = data.getProperty("sPermLoc").toString();
        }

        if (data.hasProperty("sHousingLoc"))
            this.housingLoc = data.getProperty("sHousingLoc").toString();


        // A null value, the empty-value marker compared ignoring case, or an empty string all
        // become "N/A". For example, a response whose sFirstName is anyType{} ends with firstName
        // set to "N/A". permLoc and housingLoc get no such fallback.
        if(this.firstName == null || firstName.equalsIgnoreCase("anyType{}") || firstName.equalsIgnoreCase(""))
            this.firstName = "N/A";

        if(this.lastName == null || lastName.equalsIgnoreCase("anyType{}") || lastName.equalsIgnoreCase(""))
            this.lastName = "N/A";

        if(this.state == null || state.equalsIgnoreCase("anyType{}") || state.equalsIgnoreCase(""))
            this.state = "N/A";

        if(this.inmateId == null || inmateId.equalsIgnoreCase("anyType{}") || inmateId.equalsIgnoreCase(""))
            this.inmateId = "N/A";

        if(this.name == null || name.equalsIgnoreCase("anyType{}") || name.equalsIgnoreCase(""))
            this.name = "N/A";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(inmateId);
        dest.writeString(name);
        dest.writeString(state);
        dest.writeInt(facilityId);
    }
}
