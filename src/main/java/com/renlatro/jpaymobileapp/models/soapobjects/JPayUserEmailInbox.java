/*
 * Turns one SOAP element describing an inbox mail entry into public fields, then hands those
 * fields back out in three ways. It does so through an indexed property view (indices 0 to 17,
 * each paired with its wire name and type), through the mail-item accessors, and through Android
 * parcelling. Data flows in once through the SoapObject constructor, which also derives a parsed
 * creation date. From there it flows out through getProperty/getPropertyInfo or through
 * writeToParcel. The Parcel constructor and CREATOR rebuild an instance from a parcel, and they
 * must read fields in the same order writeToParcel writes them. Instances sort by uniqueId.
 */
package com.renlatro.jpaymobileapp.models.soapobjects;

import android.os.Parcel;
import android.os.Parcelable;

import app.inmate.payment.MailItem;
import app.model.BaseSoapObject;
import app.util.AppUtils;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class JPayUserEmailInbox extends BaseSoapObject implements
        Parcelable, MailItem, Comparable<JPayUserEmailInbox> {

    /**
     * Raw date text as received; getCreatedDate and property index 0 return this string, while
     * createdDateTime holds the parsed form.
     */
    public String createdDate;
    /**
     * Each ...Specified flag mirrors a companion element of the SOAP payload; it stays null when
     * that element is absent, and writeToParcel then writes it as false.
     */
    public Boolean createdDateSpecified;
    public String recipientName;
    /**
     * Sort key for compareTo; null until the uniqueID element is read, and written to a parcel as
     * 0 in that case.
     */
    public Long uniqueId;
    public Boolean uniqueIdSpecified;
    public String accountName;
    public String facilityName;
    public String status;
    public Integer readStatus;
    public Boolean readStatusSpecified;
    public String message;
    public Boolean displayContent;
    public Boolean displayContentSpecified;
    public String recipientPermLoc;
    public String inmateId;
    public Integer facilityId;
    public Boolean facilityIdSpecified;
    public Boolean hasAttachments;
    public Boolean hasAttachmentsSpecified;
    /**
     * Not read from SOAP, not among the 18 indexed properties and not written to the parcel, so it
     * comes back false after a parcel round trip.
     */
    public boolean marked;
    /**
     * Parsed form of createdDate, set only when that text is non-blank; it is parcelled as a
     * formatted string and parsed again on read.
     */
    private Date createdDateTime;

    /**
     * Each element is looked up by its wire name, which often differs from the field, for example
     * sRecipientName fills recipientName and iFacilityID fills facilityId. A value may arrive as a
     * SoapPrimitive, whose text is converted, or already typed, in which case it is cast. A null
     * value or any other type leaves the field at its default null.
     */
    public JPayUserEmailInbox(SoapObject soapObject) {

        // A null source yields an instance whose boxed fields are all null and whose marked flag
        // is false.
        if (soapObject == null)
            return;

        if (soapObject.hasProperty("createdDate")) {
            Object obj = soapObject.getProperty("createdDate");
            // The check matches the class exactly rather than using instanceof, so a subclass of
            // SoapPrimitive fails it and then also fails the String check, leaving the field
            // unset.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) soapObject
                        .getProperty("createdDate");
                createdDate = j.toString();
            } else if (obj != null && obj instanceof String) {
                createdDate = (String) soapObject.getProperty("createdDate");
            }
        }
        // Runs only after createdDate is settled; missing or blank text leaves createdDateTime
        // null instead of being handed to the parser.
        if (!AppUtils.isBlank(createdDate)) {
            createdDateTime = AppUtils.parseDate(createdDate);
        }
        if (soapObject.hasProperty("createdDateSpecified")) {
            Object obj = soapObject.getProperty("createdDateSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) soapObject
                        .getProperty("createdDateSpecified");
                // Boolean.parseBoolean gives true only for the text true in any letter case, so
                // any other text, including 1, becomes false.
                createdDateSpecified = Boolean.parseBoolean(j.toString());
            } else if (obj != null && obj instanceof Boolean) {
                createdDateSpecified = (Boolean) soapObject
                        .getProperty("createdDateSpecified");
            }
        }
        if (soapObject.hasProperty("sRecipientName")) {
            Object obj = soapObject.getProperty("sRecipientName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) soapObject
                        .getProperty("sRecipientName");
                recipientName = j.toString();
            } else if (obj != null && obj instanceof String) {
                recipientName = (String) soapObject
                        .getProperty("sRecipientName");
            }
        }
        if (soapObject.hasProperty("uniqueID")) {
            Object obj = soapObject.getProperty("uniqueID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) soapObject
                        .getProperty("uniqueID");
                // Long.parseLong turns text such as 12345 into 12345L; non-numeric text throws
                // NumberFormatException, which leaves the constructor unhandled.
                uniqueId = Long.parseLong(j.toString());
            } else if (obj != null && obj instanceof Number) {
                uniqueId = (Long) soapObject.getProperty("uniqueID");
            }
        }
        if (soapObject.hasProperty("uniqueIDSpecified")) {
            Object obj = soapObject.getProperty("uniqueIDSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) soapObject
                        .getProperty("uniqueIDSpecified");
                uniqueIdSpecified = Boolean.parseBoolean(j.toString());
            } else if (obj != null && obj instanceof Boolean) {
                uniqueIdSpecified = (Boolean) soapObject
                        .getProperty("uniqueIDSpecified");
            }
        }
        if (soapObject.hasProperty("sAccountName")) {
            Object obj = soapObject.getProperty("sAccountName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) soapObject
                        .getProperty("sAccountName");
                accountName = j.toString();
            } else if (obj != null && obj instanceof String) {
                accountName = (String) soapObject.getProperty("sAccountName");
            }
        }
        if (soapObject.hasProperty("sFacilityName")) {
            Object obj = soapObject.getProperty("sFacilityName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) soapObject
                        .getProperty("sFacilityName");
                facilityName = j.toString();
            } else if (obj != null && obj instanceof String) {
                facilityName = (String) soapObject.getProperty("sFacilityName");
            }
        }
        if (soapObject.hasProperty("sStatus")) {
            Object obj = soapObject.getProperty("sStatus");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) soapObject
                        .getProperty("sStatus");
                status = j.toString();
            } else if (obj != null && obj instanceof String) {
                status = (String) soapObject.getProperty("sStatus");
            }
        }
        if (soapObject.hasProperty("ReadStatus")) {
            Object obj = soapObject.getProperty("ReadStatus");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) soapObject
                        .getProperty("ReadStatus");
                // Same conversion as uniqueID but into an int, so text beyond the int range, such
                // as 3000000000, throws rather than wrapping.
                readStatus = Integer.parseInt(j.toString());
            } else if (obj != null && obj instanceof Number) {
                readStatus = (Integer) soapObject.getProperty("ReadStatus");
            }
        }
        if (soapObject.hasProperty("ReadStatusSpecified")) {
            Object obj = soapObject.getProperty("ReadStatusSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) soapObject
                        .getProperty("ReadStatusSpecified");
                readStatusSpecified = Boolean.parseBoolean(j.toString());
            } else if (obj != null && obj instanceof Boolean) {
                readStatusSpecified = (Boolean) soapObject
                        .getProperty("ReadStatusSpecified");
            }
        }
        // The body text read here is what both getMessage and getMessageText return.
        if (soapObject.hasProperty("Message")) {
            Object obj = soapObject.getProperty("Message");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) soapObject
                        .getProperty("Message");
                message = j.toString();
            } else if (obj != null && obj instanceof String) {
                message = (String) soapObject.getProperty("Message");
            }
        }
        if (soapObject.hasProperty("DisplayContent")) {
            Object obj = soapObject.getProperty("DisplayContent");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) soapObject
                        .getProperty("DisplayContent");
                displayContent = Boolean.parseBoolean(j.toString());
            } else if (obj != null && obj instanceof Boolean) {
                displayContent = (Boolean) soapObject
                        .getProperty("DisplayContent");
            }
        }
        if (soapObject.hasProperty("DisplayContentSpecified")) {
            Object obj = soapObject.getProperty("DisplayContentSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) soapObject
                        .getProperty("DisplayContentSpecified");
                displayContentSpecified = Boolean.parseBoolean(j.toString());
            } else if (obj != null && obj instanceof Boolean) {
                displayContentSpecified = (Boolean) soapObject
                        .getProperty("DisplayContentSpecified");
            }
        }
        if (soapObject.hasProperty("sRecipientPermLoc")) {
            Object obj = soapObject.getProperty("sRecipientPermLoc");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) soapObject
                        .getProperty("sRecipientPermLoc");
                recipientPermLoc = j.toString();
            } else if (obj != null && obj instanceof String) {
                recipientPermLoc = (String) soapObject
                        .getProperty("sRecipientPermLoc");
            }
        }
        if (soapObject.hasProperty("sInmateID")) {
            Object obj = soapObject.getProperty("sInmateID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) soapObject
                        .getProperty("sInmateID");
                inmateId = j.toString();
            } else if (obj != null && obj instanceof String) {
                inmateId = (String) soapObject.getProperty("sInmateID");
            }
        }
        if (soapObject.hasProperty("iFacilityID")) {
            Object obj = soapObject.getProperty("iFacilityID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) soapObject
                        .getProperty("iFacilityID");
                // Text is parsed with Integer.parseInt; getFacilityId later reports 0 when this
                // stays null.
                facilityId = Integer.parseInt(j.toString());
            } else if (obj != null && obj instanceof Number) {
                facilityId = (Integer) soapObject.getProperty("iFacilityID");
            }
        }
        if (soapObject.hasProperty("iFacilityIDSpecified")) {
            Object obj = soapObject.getProperty("iFacilityIDSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) soapObject
                        .getProperty("iFacilityIDSpecified");
                facilityIdSpecified = Boolean.parseBoolean(j.toString());
            } else if (obj != null && obj instanceof Boolean) {
                facilityIdSpecified = (Boolean) soapObject
                        .getProperty("iFacilityIDSpecified");
            }
        }
        // The wire name EmailHasAttachments fills the hasAttachments field.
        if (soapObject.hasProperty("EmailHasAttachments")) {
            Object obj = soapObject.getProperty("EmailHasAttachments");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) soapObject
                        .getProperty("EmailHasAttachments");
                hasAttachments = Boolean.parseBoolean(j.toString());
            } else if (obj != null && obj instanceof Boolean) {
                hasAttachments = (Boolean) soapObject
                        .getProperty("EmailHasAttachments");
            }
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a parcel carries no field names,
     * so moving a line on either side shifts every later value. Nulls do not survive: a null
     * uniqueId, readStatus or facilityId was written as 0 and comes back as 0, and every null
     * Boolean comes back false.
     */
    protected JPayUserEmailInbox(Parcel in) {
        createdDate = in.readString();
        // A flag byte is true when non-zero, matching the 1 or 0 written for each flag.
        createdDateSpecified = in.readByte() != 0;
        recipientName = in.readString();
        uniqueId = in.readLong();
        uniqueIdSpecified = in.readByte() != 0;
        accountName = in.readString();
        facilityName = in.readString();
        status = in.readString();
        readStatus = in.readInt();
        readStatusSpecified = in.readByte() != 0;
        message = in.readString();
        displayContent = in.readByte() != 0;
        displayContentSpecified = in.readByte() != 0;
        recipientPermLoc = in.readString();
        inmateId = in.readString();
        facilityId = in.readInt();
        facilityIdSpecified = in.readByte() != 0;
        hasAttachments = in.readByte() != 0;
        hasAttachmentsSpecified = in.readByte() != 0;
        // The final string is the formatted createdDateTime, parsed again here; createdDateTime is
        // not rebuilt from createdDate.
        createdDateTime = AppUtils.parseDate(in.readString());

    }

    public String getMessage() {
        return message;
    }

    /**
     * Autoboxes the primitive marked, so the result is never null.
     */
    @Override
    public Boolean isMarked() {
        return marked;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of indices served by getProperty and getPropertyInfo, 0 to 17.
        // marked, createdDateTime and hasAttachmentsSpecified lie outside that range.
        return 18;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public boolean hasAttachments() {
        return hasAttachments;
    }

    @Override
    public long getUniqueId() {
        return uniqueId;
    }

    @Override
    public String getRecipientName() {
        return recipientName;
    }

    @Override
    public Object getProperty(int index) {
        // Index order must match getPropertyInfo so that index n describes the same element in
        // both places. For example, index 2 returns recipientName here and is named sRecipientName
        // there.
        switch (index) {
            case 0:
                return createdDate;
            case 1:
                return createdDateSpecified;
            case 2:
                return recipientName;
            case 3:
                return uniqueId;
            case 4:
                return uniqueIdSpecified;
            case 5:
                return accountName;
            case 6:
                return facilityName;
            case 7:
                return status;
            case 8:
                return readStatus;
            case 9:
                return readStatusSpecified;
            case 10:
                return message;
            case 11:
                return displayContent;
            case 12:
                return displayContentSpecified;
            case 13:
                return recipientPermLoc;
            case 14:
                return inmateId;
            case 15:
                return facilityId;
            case 16:
                return facilityIdSpecified;
            case 17:
                return hasAttachments;
            default:
                // Indices outside 0 to 17 fall through to a null result.
                break;
        }
        return null;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties,
                                PropertyInfo info) {
        // Gives each index the wire name and type the constructor reads, so the indexed view and
        // the parsing use one mapping. An index outside 0 to 17 leaves info untouched.
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "createdDate";
                break;
            case 1:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "createdDateSpecified";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "sRecipientName";
                break;
            case 3:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "uniqueID";
                break;
            case 4:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "uniqueIDSpecified";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "sAccountName";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "sFacilityName";
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "sStatus";
                break;
            case 8:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "ReadStatus";
                break;
            case 9:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "ReadStatusSpecified";
                break;
            case 10:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Message";
                break;
            case 11:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "DisplayContent";
                break;
            case 12:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "DisplayContentSpecified";
                break;
            case 13:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "sRecipientPermLoc";
                break;
            case 14:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "sInmateID";
                break;
            case 15:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "iFacilityID";
                break;
            case 16:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "iFacilityIDSpecified";
                break;
            case 17:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "EmailHasAttachments";
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
    }

    @Override
    public String getCreatedDate() {
        return createdDate;
    }

    @Override
    public String getMessageText() {
        return message;
    }

    @Override
    public int getFacilityId() {
        // A missing facility ID reports 0 rather than unboxing null.
        return facilityId == null ? 0 : facilityId;
    }

    @Override
    public String getInmateId() {
        return inmateId;
    }

    @Override
    public int compareTo(JPayUserEmailInbox another) {
        // Ascending by uniqueId through Long.compareTo; for example IDs 5 against 9 give a
        // negative result. No other field is compared, so two entries with the same ID compare as
        // 0.
        return uniqueId.compareTo(another.uniqueId);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order here is the read order in the Parcel constructor; any field added, removed
        // or moved must change both together.
        parcel.writeString(createdDate);
        // A null flag is written as 0, the same byte as false, so the reading side cannot tell an
        // unset flag from false.
        parcel.writeByte((byte) ((createdDateSpecified != null && createdDateSpecified) ? 1 : 0));
        parcel.writeString(recipientName);
        // Null numeric boxes are written as 0, so after a round trip uniqueId, readStatus and
        // facilityId are non-null.
        parcel.writeLong(uniqueId == null ? 0 : uniqueId);
        parcel.writeByte((byte) ((uniqueIdSpecified != null && uniqueIdSpecified) ? 1 : 0));
        parcel.writeString(accountName);
        parcel.writeString(facilityName);
        parcel.writeString(status);
        parcel.writeInt(readStatus == null ? 0 : readStatus);
        parcel.writeByte((byte) ((readStatusSpecified != null && readStatusSpecified) ? 1 : 0));
        parcel.writeString(message);
        parcel.writeByte((byte) ((displayContent != null && displayContent) ? 1 : 0));
        parcel.writeByte((byte) ((displayContentSpecified != null && displayContentSpecified) ? 1 : 0));
        parcel.writeString(recipientPermLoc);
        parcel.writeString(inmateId);
        parcel.writeInt(facilityId == null ? 0 : facilityId);
        parcel.writeByte((byte) ((facilityIdSpecified != null && facilityIdSpecified) ? 1 : 0));
        parcel.writeByte((byte) ((hasAttachments != null && hasAttachments) ? 1 : 0));
        parcel.writeByte((byte) ((hasAttachmentsSpecified != null && hasAttachmentsSpecified) ? 1 : 0));
        // Written last to match the final readString on the read side; the pattern includes
        // milliseconds, the T separator and no zone text.
        parcel.writeString(AppUtils.formatDate(createdDateTime, "yyyy-MM-dd'T'HH:mm:ss.SSS"));

    }

    /**
     * The Parcelable contract requires this public static field named CREATOR; it rebuilds
     * instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<JPayUserEmailInbox> CREATOR = new Parcelable.Creator<JPayUserEmailInbox>() {
        @Override
        public JPayUserEmailInbox createFromParcel(Parcel in) {
            return new JPayUserEmailInbox(in);
        }

        @Override
        public JPayUserEmailInbox[] newArray(int size) {
            // Returns an array of nulls of the requested size for the caller to fill.
            return new JPayUserEmailInbox[size];
        }
    };

}
