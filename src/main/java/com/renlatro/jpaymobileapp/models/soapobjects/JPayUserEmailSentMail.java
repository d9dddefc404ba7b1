/*
 * Holds one sent email record taken from a ksoap2 SoapObject response. It exposes the record
 * through the MailItem getters and can be passed between Android components as a Parcelable. The
 * SoapObject constructor looks up each known property by its wire name and accepts either a
 * SoapPrimitive, parsed from its text, or an already typed value; anything absent keeps its
 * default. getProperty, getPropertyCount and getPropertyInfo describe the same 24 fields by index
 * for ksoap2 serialization, so the three must stay aligned. writeToParcel and the Parcel
 * constructor must write and read fields in the same order, and sorting goes by uniqueId.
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

/**
 * Represents a single sent email message
 */
public class JPayUserEmailSentMail extends BaseSoapObject implements Parcelable, Comparable<JPayUserEmailSentMail>, MailItem {

    /**
     * Raw date text as received; createdDateTime holds the parsed form used when parceling.
     */
    public String createdDate = "";
    /**
     * Each xSpecified flag is read from the matching "...Specified" wire property and sent back
     * with its value. Nothing in this class reads the flags to decide anything.
     */
    public boolean createdDateSpecified;
    public String recipientName = "";
    /**
     * Boxed, so it stays null when the response has no uniqueID. writeToParcel writes 0 in that
     * case.
     */
    public Long uniqueId;
    public boolean uniqueIdSpecified;
    public String accountName = "";
    public String facilityName = "";
    public String status = "";
    public int statusCode;
    public boolean statusCodeSpecified;
    public String recipientPermLoc = "";
    public int facilityId;
    public boolean facilityIdSpecified;
    public String inmateId = "";
    public int printStatus;
    public boolean printStatusSpecified;
    public int nonContractLetterId;
    public boolean nonContractLetterIdSpecified;
    public boolean nonContractMailEnabled;
    public boolean nonContractMailEnabledSpecified;
    public int mailType;
    public boolean mailTypeSpecified;
    public String message = "";
    public boolean emailHasAttachments;
    /**
     * isFlagged travels only through the parcel and is not one of the SOAP properties.
     */
    public boolean isFlagged;
    /**
     * isSelected is neither a SOAP property nor parceled, so a copy rebuilt from a Parcel always
     * starts unselected.
     */
    public boolean isSelected;
    /**
     * Parsed from createdDate rather than read from the wire, and stays null when createdDate is
     * empty.
     */
    private Date createdDateTime;

    /**
     * A null soapObject gives an object with defaults: empty strings, zero numbers, false flags
     * and a null uniqueId.
     */
    public JPayUserEmailSentMail(SoapObject soapObject) {
        if (soapObject == null) {
            return;
        }

        // Every property below uses the same two branches. A SoapPrimitive is converted through
        // its text, a value already of the target type is taken as is, and null or any other type
        // leaves the field's default.
        if (soapObject.hasProperty("createdDate")) {
            Object obj = soapObject.getProperty("createdDate");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                createdDate = ((SoapPrimitive) soapObject.getProperty("createdDate")).toString();
            } else if (obj != null && obj instanceof String) {
                createdDate = (String) soapObject.getProperty("createdDate");
            }
        }
        // Parsing is skipped for an empty date, so createdDateTime stays null rather than holding
        // a parse of "".
        if (!AppUtils.isNullOrEmpty(createdDate)) {
            createdDateTime = AppUtils.parseDate(createdDate);
        }

        if (soapObject.hasProperty("createdDateSpecified")) {
            Object obj = soapObject.getProperty("createdDateSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                createdDateSpecified = Boolean.parseBoolean(((SoapPrimitive) soapObject.getProperty("createdDateSpecified")).toString());
            } else if (obj != null && obj instanceof Boolean) {
                createdDateSpecified = (Boolean) soapObject.getProperty("createdDateSpecified");
            }
        }
        // Wire names such as sRecipientName differ from the field names. The same names appear in
        // getPropertyInfo and must match the service's element names.
        if (soapObject.hasProperty("sRecipientName")) {
            Object obj = soapObject.getProperty("sRecipientName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                recipientName = ((SoapPrimitive) soapObject.getProperty("sRecipientName")).toString();
            } else if (obj != null && obj instanceof String) {
                recipientName = (String) soapObject.getProperty("sRecipientName");
            }
        }
        if (soapObject.hasProperty("uniqueID")) {
            Object obj = soapObject.getProperty("uniqueID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                // Text is parsed with Long.parseLong, so "1234" gives 1234L. Non-numeric text
                // throws NumberFormatException out of the constructor.
                uniqueId = Long.parseLong(((SoapPrimitive) soapObject.getProperty("uniqueID")).toString());
            } else if (obj != null && obj instanceof Number) {
                uniqueId = (Long) soapObject.getProperty("uniqueID");
            }
        }
        if (soapObject.hasProperty("uniqueIDSpecified")) {
            Object obj = soapObject.getProperty("uniqueIDSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                uniqueIdSpecified = Boolean.parseBoolean(((SoapPrimitive) soapObject.getProperty("uniqueIDSpecified")).toString());
            } else if (obj != null && obj instanceof Boolean) {
                uniqueIdSpecified = (Boolean) soapObject.getProperty("uniqueIDSpecified");
            }
        }
        if (soapObject.hasProperty("sAccountName")) {
            Object obj = soapObject.getProperty("sAccountName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                accountName = ((SoapPrimitive) soapObject.getProperty("sAccountName")).toString();
            } else if (obj != null && obj instanceof String) {
                accountName = (String) soapObject.getProperty("sAccountName");
            }
        }
        if (soapObject.hasProperty("sFacilityName")) {
            Object obj = soapObject.getProperty("sFacilityName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                facilityName = ((SoapPrimitive) soapObject.getProperty("sFacilityName")).toString();
            } else if (obj != null && obj instanceof String) {
                facilityName = (String) soapObject.getProperty("sFacilityName");
            }
        }
        if (soapObject.hasProperty("sStatus")) {
            Object obj = soapObject.getProperty("sStatus");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                status = ((SoapPrimitive) soapObject.getProperty("sStatus")).toString();
            } else if (obj != null && obj instanceof String) {
                status = (String) soapObject.getProperty("sStatus");
            }
        }
        if (soapObject.hasProperty("iStatus")) {
            Object obj = soapObject.getProperty("iStatus");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                // Integer fields parse SoapPrimitive text with Integer.parseInt, so "3" gives 3.
                statusCode = Integer.parseInt(((SoapPrimitive) soapObject.getProperty("iStatus")).toString());
            } else if (obj != null && obj instanceof Number) {
                statusCode = (Integer) soapObject.getProperty("iStatus");
            }
        }
        if (soapObject.hasProperty("iStatusSpecified")) {
            Object obj = soapObject.getProperty("iStatusSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                statusCodeSpecified = Boolean.parseBoolean(((SoapPrimitive) soapObject.getProperty("iStatusSpecified")).toString());
            } else if (obj != null && obj instanceof Boolean) {
                statusCodeSpecified = (Boolean) soapObject.getProperty("iStatusSpecified");
            }
        }
        if (soapObject.hasProperty("sRecipientPermLoc")) {
            Object obj = soapObject.getProperty("sRecipientPermLoc");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                recipientPermLoc = ((SoapPrimitive) soapObject.getProperty("sRecipientPermLoc")).toString();
            } else if (obj != null && obj instanceof String) {
                recipientPermLoc = (String) soapObject.getProperty("sRecipientPermLoc");
            }
        }
        if (soapObject.hasProperty("iFacilityID")) {
            Object obj = soapObject.getProperty("iFacilityID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                facilityId = Integer.parseInt(((SoapPrimitive) soapObject.getProperty("iFacilityID")).toString());
            } else if (obj != null && obj instanceof Number) {
                facilityId = (Integer) soapObject.getProperty("iFacilityID");
            }
        }
        if (soapObject.hasProperty("iFacilityIDSpecified")) {
            Object obj = soapObject.getProperty("iFacilityIDSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                facilityIdSpecified = Boolean.parseBoolean(((SoapPrimitive) soapObject.getProperty("iFacilityIDSpecified")).toString());
            } else if (obj != null && obj instanceof Boolean) {
                facilityIdSpecified = (Boolean) soapObject.getProperty("iFacilityIDSpecified");
            }
        }
        if (soapObject.hasProperty("sInmateID")) {
            Object obj = soapObject.getProperty("sInmateID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                inmateId = ((SoapPrimitive) soapObject.getProperty("sInmateID")).toString();
            } else if (obj != null && obj instanceof String) {
                inmateId = (String) soapObject.getProperty("sInmateID");
            }
        }
        if (soapObject.hasProperty("iPrintStatus")) {
            Object obj = soapObject.getProperty("iPrintStatus");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                printStatus = Integer.parseInt(((SoapPrimitive) soapObject.getProperty("iPrintStatus")).toString());
            } else if (obj != null && obj instanceof Number) {
                printStatus = (Integer) soapObject.getProperty("iPrintStatus");
            }
        }
        if (soapObject.hasProperty("iPrintStatusSpecified")) {
            Object obj = soapObject.getProperty("iPrintStatusSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                printStatusSpecified = Boolean.parseBoolean(((SoapPrimitive) soapObject.getProperty("iPrintStatusSpecified")).toString());
            } else if (obj != null && obj instanceof Boolean) {
                printStatusSpecified = (Boolean) soapObject.getProperty("iPrintStatusSpecified");
            }
        }
        if (soapObject.hasProperty("NonContractLetterID")) {
            Object obj = soapObject.getProperty("NonContractLetterID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                nonContractLetterId = Integer.parseInt(((SoapPrimitive) soapObject.getProperty("NonContractLetterID")).toString());
            } else if (obj != null && obj instanceof Number) {
                nonContractLetterId = (Integer) soapObject.getProperty("NonContractLetterID");
            }
        }
        if (soapObject.hasProperty("NonContractLetterIDSpecified")) {
            Object obj = soapObject.getProperty("NonContractLetterIDSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                nonContractLetterIdSpecified = Boolean.parseBoolean(((SoapPrimitive) soapObject.getProperty("NonContractLetterIDSpecified")).toString());
            } else if (obj != null && obj instanceof Boolean) {
                nonContractLetterIdSpecified = (Boolean) soapObject.getProperty("NonContractLetterIDSpecified");
            }
        }
        if (soapObject.hasProperty("NonContractMailEnabled")) {
            Object obj = soapObject.getProperty("NonContractMailEnabled");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                // Boolean.parseBoolean yields true only for "true" in any case, so wire text "1"
                // becomes false.
                nonContractMailEnabled = Boolean.parseBoolean(((SoapPrimitive) soapObject.getProperty("NonContractMailEnabled")).toString());
            } else if (obj != null && obj instanceof Boolean) {
                nonContractMailEnabled = (Boolean) soapObject.getProperty("NonContractMailEnabled");
            }
        }
        if (soapObject.hasProperty("NonContractMailEnabledSpecified")) {
            Object obj = soapObject.getProperty("NonContractMailEnabledSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                nonContractMailEnabledSpecified = Boolean.parseBoolean(((SoapPrimitive) soapObject.getProperty("NonContractMailEnabledSpecified")).toString());
            } else if (obj != null && obj instanceof Boolean) {
                nonContractMailEnabledSpecified = (Boolean) soapObject.getProperty("NonContractMailEnabledSpecified");
            }
        }
        if (soapObject.hasProperty("MailType")) {
            Object obj = soapObject.getProperty("MailType");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                mailType = Integer.parseInt(((SoapPrimitive) soapObject.getProperty("MailType")).toString());
            } else if (obj != null && obj instanceof Number) {
                mailType = (Integer) soapObject.getProperty("MailType");
            }
        }
        if (soapObject.hasProperty("MailTypeSpecified")) {
            Object obj = soapObject.getProperty("MailTypeSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                mailTypeSpecified = Boolean.parseBoolean(((SoapPrimitive) soapObject.getProperty("MailTypeSpecified")).toString());
            } else if (obj != null && obj instanceof Boolean) {
                mailTypeSpecified = (Boolean) soapObject.getProperty("MailTypeSpecified");
            }
        }
        if (soapObject.hasProperty("Message")) {
            Object obj = soapObject.getProperty("Message");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                message = ((SoapPrimitive) soapObject.getProperty("Message")).toString();
            } else if (obj != null && obj instanceof String) {
                message = (String) soapObject.getProperty("Message");
            }
        }
        if (soapObject.hasProperty("EmailHasAttachments")) {
            Object obj = soapObject.getProperty("EmailHasAttachments");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                emailHasAttachments = Boolean.parseBoolean(((SoapPrimitive) soapObject.getProperty("EmailHasAttachments")).toString());
            } else if (obj != null && obj instanceof Boolean) {
                emailHasAttachments = (Boolean) soapObject.getProperty("EmailHasAttachments");
            }
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A new field must be added at
     * the same position in both, or every later field is misread. Each boolean arrives as a byte,
     * and any non-zero byte means true.
     */
    protected JPayUserEmailSentMail(Parcel in) {
        createdDate = in.readString();
        createdDateSpecified = in.readByte() != 0;
        recipientName = in.readString();
        // A uniqueId that was null before parceling comes back as 0L, because writeToParcel
        // substitutes 0.
        uniqueId = in.readLong();
        uniqueIdSpecified = in.readByte() != 0;
        accountName = in.readString();
        facilityName = in.readString();
        status = in.readString();
        statusCode = in.readInt();
        statusCodeSpecified = in.readByte() != 0;
        recipientPermLoc = in.readString();
        facilityId = in.readInt();
        facilityIdSpecified = in.readByte() != 0;
        inmateId = in.readString();
        printStatus = in.readInt();
        printStatusSpecified = in.readByte() != 0;
        nonContractLetterId = in.readInt();
        nonContractLetterIdSpecified = in.readByte() != 0;
        nonContractMailEnabled = in.readByte() != 0;
        nonContractMailEnabledSpecified = in.readByte() != 0;
        mailType = in.readInt();
        mailTypeSpecified = in.readByte() != 0;
        message = in.readString();
        emailHasAttachments = in.readByte() != 0;
        isFlagged = in.readByte() != 0;
        // Rebuilds createdDateTime from the formatted string written last. createdDate itself is
        // restored separately from its own raw string.
        createdDateTime = AppUtils.parseDate(in.readString());
    }

    /**
     * Returns the same text as getMessage.
     */
    public String getMessageBody() {
        return message;
    }

    /**
     * Index-to-field map for ksoap2. Each index must name the same field as the matching case in
     * getPropertyInfo, and any index outside 0–23 returns null.
     */
    @Override
    public Object getProperty(int index) {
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
                return statusCode;
            case 9:
                return statusCodeSpecified;
            case 10:
                return recipientPermLoc;
            case 11:
                return facilityId;
            case 12:
                return facilityIdSpecified;
            case 13:
                return inmateId;
            case 14:
                return printStatus;
            case 15:
                return printStatusSpecified;
            case 16:
                return nonContractLetterId;
            case 17:
                return nonContractLetterIdSpecified;
            case 18:
                return nonContractMailEnabled;
            case 19:
                return nonContractMailEnabledSpecified;
            case 20:
                return mailType;
            case 21:
                return mailTypeSpecified;
            case 22:
                return message;
            case 23:
                return emailHasAttachments;
        }

        return null;
    }

    @Override
    public int getPropertyCount() {

        // Must equal the number of cases in getProperty and getPropertyInfo, so that serialization
        // visits indices 0 through 23.
        return 24;
    }

    /**
     * Fills in the wire name and type for an index. An index outside 0–23 leaves info unchanged.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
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
                info.name = "iStatus";
                break;
            case 9:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "iStatusSpecified";
                break;
            case 10:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "sRecipientPermLoc";
                break;
            case 11:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "iFacilityID";
                break;
            case 12:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "iFacilityIDSpecified";
                break;
            case 13:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "sInmateID";
                break;
            case 14:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "iPrintStatus";
                break;
            case 15:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "iPrintStatusSpecified";
                break;
            case 16:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "NonContractLetterID";
                break;
            case 17:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "NonContractLetterIDSpecified";
                break;
            case 18:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "NonContractMailEnabled";
                break;
            case 19:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "NonContractMailEnabledSpecified";
                break;
            case 20:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "MailType";
                break;
            case 21:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "MailTypeSpecified";
                break;
            case 22:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Message";
                break;
            case 23:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "EmailHasAttachments";
                break;

        }
    }

    @Override
    public String getCreatedDate() {
        return createdDate;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public long getUniqueId() {
        return uniqueId;
    }

    @Override
    public String getRecipientName() {
        return recipientName;
    }

    /**
     * The primitive isSelected is autoboxed into the Boolean that MailItem expects.
     */
    @Override
    public Boolean getSelected() {
        return isSelected;
    }

    @Override
    public boolean hasAttachments() {
        return emailHasAttachments;
    }

    @Override
    public String getInmateId() {
        return inmateId;
    }

    @Override
    public int getFacilityId() {
        return facilityId;
    }

    /**
     * Writes through the ksoap2 property interface are ignored. Fields are set only by the
     * constructors or by direct assignment.
     */
    @Override
    public void setProperty(int index, Object value) {
    }

    /**
     * Orders by uniqueId ascending, so an item with id 5 sorts before one with id 9.
     */
    @Override
    public int compareTo(JPayUserEmailSentMail another) {
        return uniqueId.compareTo(another.uniqueId);
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null destination writes nothing.
        if (dest == null)
            return;
        dest.writeString(createdDate);
        dest.writeByte((byte) (createdDateSpecified ? 1 : 0));
        dest.writeString(recipientName);
        // A null uniqueId is written as 0L so that the fixed-width read in the Parcel constructor
        // stays aligned.
        dest.writeLong(uniqueId != null ? uniqueId : 0L);
        dest.writeByte((byte) (uniqueIdSpecified ? 1 : 0));
        dest.writeString(accountName);
        dest.writeString(facilityName);
        dest.writeString(status);
        dest.writeInt(statusCode);
        dest.writeByte((byte) (statusCodeSpecified ? 1 : 0));
        dest.writeString(recipientPermLoc);
        dest.writeInt(facilityId);
        dest.writeByte((byte) (facilityIdSpecified ? 1 : 0));
        dest.writeString(inmateId);
        dest.writeInt(printStatus);
        dest.writeByte((byte) (printStatusSpecified ? 1 : 0));
        dest.writeInt(nonContractLetterId);
        dest.writeByte((byte) (nonContractLetterIdSpecified ? 1 : 0));
        dest.writeByte((byte) (nonContractMailEnabled ? 1 : 0));
        dest.writeByte((byte) (nonContractMailEnabledSpecified ? 1 : 0));
        dest.writeInt(mailType);
        dest.writeByte((byte) (mailTypeSpecified ? 1 : 0));
        dest.writeString(message);
        dest.writeByte((byte) (emailHasAttachments ? 1 : 0));
        dest.writeByte((byte) (isFlagged ? 1 : 0));
        // createdDateTime is written as text in the yyyy-MM-dd'T'HH:mm:ss.SSS pattern, and the
        // Parcel constructor passes that text to AppUtils.parseDate.
        dest.writeString(AppUtils.formatDate(createdDateTime, "yyyy-MM-dd'T'HH:mm:ss.SSS"));
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays of this type from a Parcel.
     */
    public static final Parcelable.Creator<JPayUserEmailSentMail> CREATOR = new Creator<JPayUserEmailSentMail>() {
        @Override
        public JPayUserEmailSentMail createFromParcel(Parcel in) {
            return new JPayUserEmailSentMail(in);
        }

        @Override
        public JPayUserEmailSentMail[] newArray(int size) {
            return new JPayUserEmailSentMail[size];
        }
    };

}
