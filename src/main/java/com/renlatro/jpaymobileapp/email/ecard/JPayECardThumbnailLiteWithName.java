/*
 * Lighter e-card record holding only id, checksum and name. It is parsed from a SoapObject the
 * same way as the full thumbnail, with each property read only if present and taken either as
 * SoapPrimitive text or as a typed value, and is exposed to ksoap2 as three indexed properties.
 */
package com.renlatro.jpaymobileapp.email.ecard;

import androidx.annotation.Keep;

import app.model.BaseSoapObject;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

@Keep
public class JPayECardThumbnailLiteWithName extends BaseSoapObject {

    public int eCardID;
    public String eCardChecksum;
    public String eCardName;
    public boolean isThumbnailLoaded = false;

    public JPayECardThumbnailLiteWithName() {
    }

    /**
     * A null SoapObject leaves every field at its default.
     */
    public JPayECardThumbnailLiteWithName(SoapObject soapObject) {
        if(soapObject == null)
            return;

        if(soapObject.hasProperty("ECardID")) {
            Object j = soapObject.getProperty("ECardID");
            if(j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive)j;
                // Non-numeric text makes parseInt throw out of the constructor.
                this.eCardID = Integer.parseInt(j2.toString());
            }
            else if (j != null && j instanceof Number) {
                this.eCardID = (int)j;
            }
        }
        if(soapObject.hasProperty("ECardChecksum")) {
            Object j = soapObject.getProperty("ECardChecksum");
            if(j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive)j;
                this.eCardChecksum = j2.toString();
            }
            else if (j != null && j instanceof String) {
                this.eCardChecksum = (String) j;
            }
        }
        if(soapObject.hasProperty("ECardName")) {
            Object j = soapObject.getProperty("ECardName");
            if(j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive)j;
                this.eCardName = j2.toString();
            }
            else if (j != null && j instanceof String) {
                this.eCardName = (String) j;
            }
        }
    }



    /**
     * The order here must match getPropertyInfo; any index outside 0 to 2 returns null.
     */
    @Override
    public Object getProperty(int index) {
        switch(index){
            case 0:
                return eCardID;
            case 1:
                return eCardChecksum;
            case 2:
                return eCardName;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // This count must stay equal to the number of cases in getProperty and getPropertyInfo.
        return 3;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        // An index outside 0 to 2 leaves propertyInfo untouched.
        switch(i) {
            case 0:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "ECardID";
                break;
            case 1:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "ECardChecksum";
                break;
            case 2:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "ECardName";
                break;
        }
    }

    /**
     * Incoming values are ignored, so fields change only through the SoapObject constructor or
     * direct assignment.
     */
    @Override
    public void setProperty(int index, Object value) {

    }

}
