/*
 * Holds one e-card thumbnail record exchanged with a SOAP service through ksoap2. The SoapObject
 * constructor reads each named property, taking either SoapPrimitive text or an already typed
 * value, and leaves absent properties at their defaults. For serialization, getPropertyCount,
 * getPropertyInfo and getProperty describe seven properties by index 0 to 6, with names matching
 * those read; eCardCategoryId is kept in fields and clones but not among the seven. The
 * isThumbnailLoaded flag selects whether the file name and checksum refer to the full card or to
 * its thumbnail.
 */
package com.renlatro.jpaymobileapp.email.ecard;

import androidx.annotation.Keep;

import app.model.BaseSoapObject;

import app.mail.AttachmentData;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

@Keep
public class JPayECardThumbnail extends BaseSoapObject {

    public int eCardID;
    public String eCardChecksum;
    public String thumbnailResolution;
    public int thumbnailId;
    /**
     * Only the eight-argument constructor sets this; the SoapObject constructor leaves it 0.
     */
    public int eCardCategoryId;
    public AttachmentData thumbnailImage;
    public String thumbnailChecksum;
    public String lastModified;
    /**
     * While false, getECardFileName and getECardChecksum describe the thumbnail; once true, they
     * describe the full card.
     */
    public boolean isThumbnailLoaded = false;

    public JPayECardThumbnail(int eCardID, String eCardChecksum, String thumbnailResolution, int thumbnailId, AttachmentData thumbnailImage, String thumbnailChecksum, String lastModified, int eCardCategoryId) {

        this.eCardID = eCardID;
        this.eCardChecksum = eCardChecksum;
        this.thumbnailResolution = thumbnailResolution;
        this.thumbnailId = thumbnailId;
        this.thumbnailImage = thumbnailImage;
        this.thumbnailChecksum = thumbnailChecksum;
        this.lastModified = lastModified;
        this.eCardCategoryId = eCardCategoryId;
    }

    public JPayECardThumbnail() {

    }

    /**
     * A null SoapObject yields an object with every field at its default.
     */
    public JPayECardThumbnail(SoapObject soapObject) {
        if (soapObject == null)
            return;

        if (soapObject.hasProperty("ECardID")) {
            Object j = soapObject.getProperty("ECardID");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive) j;
                // Integer.parseInt throws NumberFormatException on non-numeric text, and that
                // exception propagates out of the constructor.
                this.eCardID = Integer.parseInt(j2.toString());
            } else if (j != null && j instanceof Number) {
                this.eCardID = (Integer) j;
            }
        }
        if (soapObject.hasProperty("ECardChecksum")) {
            Object j = soapObject.getProperty("ECardChecksum");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive) j;
                this.eCardChecksum = j2.toString();
            } else if (j != null && j instanceof String) {
                this.eCardChecksum = (String) j;
            }
        }
        if (soapObject.hasProperty("ThumbnailResolution")) {
            Object j = soapObject.getProperty("ThumbnailResolution");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive) j;
                this.thumbnailResolution = j2.toString();
            } else if (j != null && j instanceof String) {
                this.thumbnailResolution = (String) j;
            }
        }
        if (soapObject.hasProperty("ThumbnailId")) {
            Object j = soapObject.getProperty("ThumbnailId");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive) j;
                this.thumbnailId = Integer.parseInt(j2.toString());
            } else if (j != null && j instanceof Number) {
                this.thumbnailId = (Integer) j;
            }
        }
        if (soapObject.hasProperty("ThumbnailImage")) {

            SoapPrimitive j2 = (SoapPrimitive) soapObject.getProperty("ThumbnailImage");
            // The raw SoapPrimitive is handed to AttachmentData, not its string text.
            this.thumbnailImage = new AttachmentData(j2);
        }
        if (soapObject.hasProperty("ThumbnailChecksum")) {
            Object j = soapObject.getProperty("ThumbnailChecksum");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive) j;
                this.thumbnailChecksum = j2.toString();
            } else if (j != null && j instanceof String) {
                this.thumbnailChecksum = (String) j;
            }
        }
        if (soapObject.hasProperty("LastModified")) {
            Object j = soapObject.getProperty("LastModified");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive) j;
                this.lastModified = j2.toString();
            } else if (j != null && j instanceof String) {
                this.lastModified = (String) j;
            }
        }
    }


    /**
     * The same thumbnailImage reference is passed, so the clone shares it; isThumbnailLoaded is
     * not carried over and starts false.
     */
    public JPayECardThumbnail cloneECard() {
        return new JPayECardThumbnail(this.eCardID, this.eCardChecksum, this.thumbnailResolution, this.thumbnailId, this.thumbnailImage, this.thumbnailChecksum, this.lastModified, this.eCardCategoryId);
    }

    /**
     * Each index must match the name and type given for the same index in getPropertyInfo; index 4
     * sends the image as its toString text, to match STRING_CLASS.
     */
    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return eCardID;
            case 1:
                return eCardChecksum;
            case 2:
                return thumbnailResolution;
            case 3:
                return thumbnailId;
            case 4:
                return thumbnailImage.toString();
            case 5:
                return thumbnailChecksum;
            case 6:
                return lastModified;
            default:
                return null;
        }
    }

    /**
     * The name is the id plus ".png" whatever the card's real format, so eCardID 42 gives
     * "42.png".
     */
    public String getECardName() {

        String extension = ".png";

        String eCardName = String.valueOf(this.eCardID) + extension;

        return eCardName;
    }

    /**
     * eCardID 42 gives "thumbnail-42.png".
     */
    public String getECardThumbnailName() {

        String extension = ".png";

        String eCardName = "thumbnail-" + String.valueOf(this.eCardID) + extension;

        return eCardName;
    }

    public String getECardFileName() {

        // With the flag false, this returns the thumbnail name from getECardThumbnailName.
        if (this.isThumbnailLoaded) {
            return this.getECardName();
        } else {
            return this.getECardThumbnailName();
        }
    }

    public String getECardChecksum() {

        // Pairs with getECardFileName, so the checksum returned belongs to the same file as the
        // name.
        if (this.isThumbnailLoaded) {
            return this.eCardChecksum;
        } else {
            return this.thumbnailChecksum;
        }
    }

    @Override
    public int getPropertyCount() {
        // This count must stay in step with the cases 0 to 6 in getProperty and getPropertyInfo.
        return 7;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        switch (i) {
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
                propertyInfo.name = "ThumbnailResolution";
                break;
            case 3:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "ThumbnailId";
                break;
            case 4:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "ThumbnailImage";
                break;
            case 5:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "ThumbnailChecksum";
                break;
            case 6:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "LastModified";
                break;
            default:
                break;
        }
    }

    /**
     * Incoming values are ignored, so fields are filled only by the constructors.
     */
    @Override
    public void setProperty(int index, Object value) {

    }
}
