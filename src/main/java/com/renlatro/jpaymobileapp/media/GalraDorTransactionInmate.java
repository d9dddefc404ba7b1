/*
 * Holds one media-fund transfer record for an inmate from a SOAP response, with facility id,
 * inmate id and amount in addition to the five fields GalraDorTransaction reads. The SoapObject
 * constructor fills eight fields from named properties and accepts either SoapPrimitive text or
 * values that are already typed. writeToParcel and the private Parcel constructor carry the same
 * eight fields in one fixed order. getProperty, getPropertyCount and getPropertyInfo expose them
 * by index 0 to 7, and there is no derived date, transfer or card.
 */
package com.renlatro.jpaymobileapp.media;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.BaseSoapObject;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GalraDorTransactionInmate extends BaseSoapObject implements Parcelable {

    /**
     * Kept and parceled as a long, although the SOAP constructor parses its text with
     * Integer.parseInt.
     */
    private long transferId;
    private String inmateFirstName, inmateLastName, createdDate;
    private double totalAmount;

    private int facilityId;
    private String inmateId;
    private double amount;

    /**
     * Android uses this to rebuild instances from a Parcel; it is the only way to reach the
     * private Parcel constructor.
     */
    public static final Creator<GalraDorTransactionInmate> CREATOR = new Creator<GalraDorTransactionInmate>() {
        @Override
        public GalraDorTransactionInmate createFromParcel(Parcel in) {
            return new GalraDorTransactionInmate(in);
        }

        @Override
        public GalraDorTransactionInmate[] newArray(int size) {
            return new GalraDorTransactionInmate[size];
        }
    };

    //region Constructor
    public GalraDorTransactionInmate(SoapObject soapObject) {
        // A null SOAP object leaves every field at its Java default: 0, 0.0 or null.
        if (soapObject == null) return;

        Object object;
        // Each property is read only if present; SoapPrimitive text is parsed, and a value of the
        // expected type is used directly. Any other type leaves the default.
        if (soapObject.hasProperty("TransferId")) {
            object = soapObject.getProperty("TransferId");
            if (object != null && object.getClass().equals(SoapPrimitive.class)) {
                transferId = Integer.parseInt(((SoapPrimitive) object).toString());
            } else if (object instanceof Number) {
                transferId = ((int) object);
            }
        }
        if (soapObject.hasProperty("InmateFirstName")) {
            object = soapObject.getProperty("InmateFirstName");
            if (object != null && object.getClass().equals(SoapPrimitive.class)) {
                inmateFirstName = ((SoapPrimitive) object).toString();
            } else if (object instanceof String) {
                inmateFirstName = (String) object;
            }
        }
        if (soapObject.hasProperty("InmateLastName")) {
            object = soapObject.getProperty("InmateLastName");
            if (object != null && object.getClass().equals(SoapPrimitive.class)) {
                inmateLastName = ((SoapPrimitive) object).toString();
            } else if (object instanceof String) {
                inmateLastName = (String) object;
            }
        }
        if (soapObject.hasProperty("CreatedDate")) {
            object = soapObject.getProperty("CreatedDate");
            if (object != null && object.getClass().equals(SoapPrimitive.class)) {
                createdDate = ((SoapPrimitive) object).toString();
            } else if (object instanceof String) {
                createdDate = (String) object;
            }
        }
        if (soapObject.hasProperty("TotAmount")) {
            object = soapObject.getProperty("TotAmount");
            if (object != null && object.getClass().equals(SoapPrimitive.class)) {
                totalAmount = Double.parseDouble(((SoapPrimitive) object).toString());
            } else if (object instanceof Number) {
                totalAmount = ((double) object);
            }
        }
        // Non-numeric text makes Integer.parseInt throw NumberFormatException out of the
        // constructor.
        if (soapObject.hasProperty("FacilityID")) {
            object = soapObject.getProperty("FacilityID");
            if (object != null && object.getClass().equals(SoapPrimitive.class)) {
                facilityId = Integer.parseInt(((SoapPrimitive) object).toString());
            } else if (object instanceof Number) {
                facilityId = ((int) object);
            }
        }
        // The inmate id is kept as text; a numeric value is converted with toString, for example
        // 1005 becomes "1005".
        if (soapObject.hasProperty("InmateID")) {
            object = soapObject.getProperty("InmateID");
            if (object != null && object.getClass().equals(SoapPrimitive.class)) {
                inmateId = ((SoapPrimitive) object).toString();
            } else if (object instanceof Number) {
                inmateId = object.toString();
            }
        }
        // Stored separately from TotAmount; both are kept and exposed.
        if (soapObject.hasProperty("Amount")) {
            object = soapObject.getProperty("Amount");
            if (object != null && object.getClass().equals(SoapPrimitive.class)) {
                amount = Double.parseDouble(((SoapPrimitive) object).toString());
            } else if (object instanceof Number) {
                amount = ((double) object);
            }
        }
    }
    //endregion

    private GalraDorTransactionInmate(Parcel in) {
        transferId = in.readLong();
        inmateFirstName = in.readString();
        inmateLastName = in.readString();
        createdDate = in.readString();
        totalAmount = in.readDouble();
        facilityId = in.readInt();
        inmateId = in.readString();
        amount = in.readDouble();
    }

    /**
     * Getters exist only for the created date, facility, inmate id and amount; the other fields
     * are reachable only through getProperty or the parcel.
     */
    public String getCreatedDate() {
        return createdDate;
    }

    public int getFacilityId() {
        return facilityId;
    }

    public String getInmateId() {
        return inmateId;
    }

    public double getAmount() {
        return amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(transferId);
        dest.writeString(inmateFirstName);
        dest.writeString(inmateLastName);
        dest.writeString(createdDate);
        dest.writeDouble(totalAmount);
        dest.writeInt(facilityId);
        dest.writeString(inmateId);
        dest.writeDouble(amount);
    }

    @Override
    public Object getProperty(int i) {
        // Index order matches getPropertyInfo; any index outside 0 to 7 returns null.
        switch (i) {
            case 0: return transferId;
            case 1: return inmateFirstName;
            case 2: return inmateLastName;
            case 3: return createdDate;
            case 4: return totalAmount;
            case 5: return facilityId;

            case 6: return inmateId;
            case 7: return amount;
        }
        return null;
    }

    @Override
    public void setProperty(int i, Object o) {

    }

    @Override
    public int getPropertyCount() {
        // Has to equal the number of indices that getProperty and getPropertyInfo handle.
        return 8;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo pi) {
        // Each index gives the SOAP element name and type for the field that getProperty returns
        // at the same index.
        switch (i) {
            case 0:
                pi.type = PropertyInfo.INTEGER_CLASS;
                pi.name = "TransferId";
                break;
            case 1:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "InmateFirstName";
                break;
            case 2:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "InmateLastName";
                break;
            case 3:
                pi.type = PropertyInfo.STRING_CLASS;
                pi.name = "CreatedDate";
                break;
            case 4:
                pi.type = Double.class;
                pi.name = "TotAmount";
                break;
            case 5:
                pi.type = Integer.class;
                pi.name = "FacilityID";
                break;
            case 6:
                pi.type = Long.class;
                pi.name = "inmateID";
                break;
            case 7:
                pi.type = Double.class;
                pi.name = "Amount";
                break;
        }
    }
}
