/*
 * Maps one mail record from a SOAP response into public fields and gives twenty-four of them back
 * to the ksoap2 serializer by index. The constructor looks up each property by its SOAP name,
 * which often differs from the field name, and accepts either a SoapPrimitive parsed from text or
 * a value that already has a Java type. Several values have a companion Specified flag that is
 * read as a separate property. Items are ordered by createdDate through compareTo. The flagged
 * field is not read from SOAP data and has no index; it changes only through setFlagged.
 */
package app.inmate.payment;

import app.model.BaseSoapObject;
import app.util.AppUtils;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import java.util.Date;
import java.util.Hashtable;

/**
 * compareTo casts its argument to MailItem2, so comparing with any other type throws
 * ClassCastException. A null argument throws NullPointerException inside compareByCreatedDate.
 */
public class MailItem2 extends BaseSoapObject implements Comparable
{
    public Date createdDate;
    /**
     * Copied from the createdDateSpecified property as sent. It is not derived from whether
     * createdDate parsed.
     */
    public boolean createdDateSpecified;
    public String recipientName;
    /**
     * A long, so identifiers beyond the int range still fit.
     */
    public long uniqueId;
    public boolean uniqueIdSpecified;
    public String accountName;
    public String facilityName;
    public String status;
    /**
     * The raw integer from ReadStatus, stored without any interpretation here.
     */
    public int readStatus;
    public boolean readStatusSpecified;
    public String message;
    public boolean displayContent;
    public boolean displayContentSpecified;
    public String recipientPermLoc;
    /**
     * Kept as text, unlike facilityId, which is parsed as an int.
     */
    public String inmateId;
    public int facilityId;
    public boolean facilityIdSpecified;
    public boolean hasAttachments;
    public boolean hasAttachmentsSpecified;
    /**
     * The raw integer from MailType, with no mapping applied in this class.
     */
    public int mailType;
    public String authorizationCode;
    public Date authCodeDate;
    public String fileName;
    public int stampsUsed;
    /**
     * Not read in the constructor and not returned by getProperty. It changes only through
     * setFlagged.
     */
    public boolean flagged;

    /**
     * A null argument leaves every field at its Java default. The lookup names mix capitalisation
     * styles, such as createdDate and AuthCodeDate, and hasProperty matches only the exact
     * spelling.
     */
    public MailItem2(SoapObject obj) {

        if (obj == null) return;

        // Dates are first collected as text and parsed only when non-empty. An empty element or a
        // value that is not text leaves createdDate null.
        if (obj.hasProperty("createdDate"))
        {
            String sCreatedDate = "";

            Object objCreatedDate = obj.getProperty("createdDate");

            if (objCreatedDate != null && objCreatedDate.getClass().equals(SoapPrimitive.class))
                sCreatedDate = ((SoapPrimitive)objCreatedDate).toString();
            else if (objCreatedDate != null && objCreatedDate instanceof String)
                sCreatedDate = (String) objCreatedDate;

            if (!AppUtils.isNullOrEmpty(sCreatedDate))
                this.createdDate = AppUtils.parseDate(sCreatedDate);
        }

        // Each Specified flag is read independently of its value, so a flag can be true while its
        // value property is missing, or the reverse.
        if (obj.hasProperty("createdDateSpecified"))
        {
            Object objCreatedDateSpecified = obj.getProperty("createdDateSpecified");

            if (objCreatedDateSpecified != null && objCreatedDateSpecified.getClass().equals(SoapPrimitive.class))
                this.createdDateSpecified = Boolean.parseBoolean(((SoapPrimitive)objCreatedDateSpecified).toString());
            else if (objCreatedDateSpecified != null && objCreatedDateSpecified instanceof Boolean)
                this.createdDateSpecified = (Boolean) objCreatedDateSpecified;
        }

        // The SOAP names for text fields often carry a prefix, such as sRecipientName or
        // sAccountName, while the fields drop it.
        if (obj.hasProperty("sRecipientName"))
        {
            Object objRecipientName = obj.getProperty("sRecipientName");

            if (objRecipientName != null && objRecipientName.getClass().equals(SoapPrimitive.class))
                this.recipientName = ((SoapPrimitive)objRecipientName).toString();
            else if (objRecipientName != null && objRecipientName instanceof String)
                this.recipientName = (String) objRecipientName;
        }

        if (obj.hasProperty("uniqueID"))
        {
            Object objUniqueId = obj.getProperty("uniqueID");

            // Long.parseLong covers values above the int range. Non-numeric text throws
            // NumberFormatException, and that exception leaves the constructor.
            if (objUniqueId != null && objUniqueId.getClass().equals(SoapPrimitive.class))
                this.uniqueId = Long.parseLong(((SoapPrimitive)objUniqueId).toString());
            else if (objUniqueId != null && objUniqueId instanceof Number)
                this.uniqueId = (Long)objUniqueId;
        }

        if (obj.hasProperty("uniqueIDSpecified"))
        {
            Object objUniqueIdSpecified = obj.getProperty("uniqueIDSpecified");

            if (objUniqueIdSpecified != null && objUniqueIdSpecified.getClass().equals(SoapPrimitive.class))
                this.uniqueIdSpecified = Boolean.parseBoolean(((SoapPrimitive)objUniqueIdSpecified).toString());
            else if (objUniqueIdSpecified != null && objUniqueIdSpecified instanceof Boolean)
                this.uniqueIdSpecified = (Boolean)objUniqueIdSpecified;
        }

        if (obj.hasProperty("sAccountName"))
        {
            Object objAccountName = obj.getProperty("sAccountName");

            if (objAccountName != null && objAccountName.getClass().equals(SoapPrimitive.class))
                this.accountName = ((SoapPrimitive)objAccountName).toString();
            else if (objAccountName != null && objAccountName instanceof String)
                this.accountName = (String)objAccountName;
        }

        if (obj.hasProperty("sFacilityName"))
        {
            Object objFacilityName = obj.getProperty("sFacilityName");

            if (objFacilityName != null && objFacilityName.getClass().equals(SoapPrimitive.class))
                this.facilityName = ((SoapPrimitive)objFacilityName).toString();
            else if (objFacilityName != null && objFacilityName instanceof String)
                this.facilityName = (String)objFacilityName;
        }

        if (obj.hasProperty("sStatus"))
        {
            Object objStatus = obj.getProperty("sStatus");

            if (objStatus != null && objStatus.getClass().equals(SoapPrimitive.class))
                this.status = ((SoapPrimitive)objStatus).toString();
            else if (objStatus != null && objStatus instanceof String)
                this.status = (String)objStatus;
        }

        // ReadStatus and most names after it start with a capital letter, unlike createdDate and
        // uniqueID above.
        if (obj.hasProperty("ReadStatus"))
        {
            Object objReadStatus = obj.getProperty("ReadStatus");

            if (objReadStatus != null && objReadStatus.getClass().equals(SoapPrimitive.class))
                this.readStatus = Integer.parseInt(((SoapPrimitive)objReadStatus).toString());
            else if (objReadStatus != null && objReadStatus instanceof Number)
                this.readStatus = (Integer)objReadStatus;
        }

        if (obj.hasProperty("ReadStatusSpecified"))
        {
            Object objReadStatusSpecified = obj.getProperty("ReadStatusSpecified");

            if (objReadStatusSpecified != null && objReadStatusSpecified.getClass().equals(SoapPrimitive.class))
                this.readStatusSpecified = Boolean.parseBoolean(((SoapPrimitive)objReadStatusSpecified).toString());
            else if (objReadStatusSpecified != null && objReadStatusSpecified instanceof Boolean)
                this.readStatusSpecified = (Boolean)objReadStatusSpecified;
        }

        // The message body is stored exactly as the primitive's text, with no trimming.
        if (obj.hasProperty("Message"))
        {
            Object objMessage = obj.getProperty("Message");

            if (objMessage != null && objMessage.getClass().equals(SoapPrimitive.class))
                this.message = ((SoapPrimitive) objMessage).toString();
            else if (objMessage != null && objMessage instanceof String)
                this.message = (String) objMessage;
        }

        if (obj.hasProperty("DisplayContent"))
        {
            Object objDisplayContent = obj.getProperty("DisplayContent");

            if (objDisplayContent != null && objDisplayContent.getClass().equals(SoapPrimitive.class))
                this.displayContent = Boolean.parseBoolean(((SoapPrimitive)objDisplayContent).toString());
            else if (objDisplayContent != null && objDisplayContent instanceof Boolean)
                this.displayContent = (Boolean)objDisplayContent;
        }

        if (obj.hasProperty("DisplayContentSpecified"))
        {
            Object objDisplayContentSpecified = obj.getProperty("DisplayContentSpecified");

            if (objDisplayContentSpecified != null && objDisplayContentSpecified.getClass().equals(SoapPrimitive.class))
                this.displayContentSpecified = Boolean.parseBoolean(((SoapPrimitive)objDisplayContentSpecified).toString());
            else if (objDisplayContentSpecified != null && objDisplayContentSpecified instanceof Boolean)
                this.displayContentSpecified = (Boolean)objDisplayContentSpecified;
        }

        if (obj.hasProperty("sRecipientPermLoc"))
        {
            Object objRecipientPermLoc = obj.getProperty("sRecipientPermLoc");

            if (objRecipientPermLoc != null && objRecipientPermLoc.getClass().equals(SoapPrimitive.class))
                this.recipientPermLoc = ((SoapPrimitive)objRecipientPermLoc).toString();
            else if (objRecipientPermLoc != null && objRecipientPermLoc instanceof String)
                this.recipientPermLoc = (String)objRecipientPermLoc;
        }

        if (obj.hasProperty("sInmateID"))
        {
            Object objInmateId = obj.getProperty("sInmateID");

            if (objInmateId != null && objInmateId.getClass().equals(SoapPrimitive.class))
                this.inmateId = ((SoapPrimitive)objInmateId).toString();
            else if (objInmateId != null && objInmateId instanceof String)
                this.inmateId = (String)objInmateId;
        }

        // iFacilityID is parsed as an int. Its presence flag comes from the separate
        // iFacilityIDSpecified property.
        if (obj.hasProperty("iFacilityID"))
        {
            Object objFacilityId = obj.getProperty("iFacilityID");

            if (objFacilityId != null && objFacilityId.getClass().equals(SoapPrimitive.class))
                this.facilityId = Integer.parseInt(((SoapPrimitive)objFacilityId).toString());
            else if (objFacilityId != null && objFacilityId instanceof Number)
                this.facilityId = (Integer)objFacilityId;
        }

        if (obj.hasProperty("iFacilityIDSpecified"))
        {
            Object objFacilityIdSpecified = obj.getProperty("iFacilityIDSpecified");

            if (objFacilityIdSpecified != null && objFacilityIdSpecified.getClass().equals(SoapPrimitive.class))
                this.facilityIdSpecified = Boolean.parseBoolean(((SoapPrimitive)objFacilityIdSpecified).toString());
            else if (objFacilityIdSpecified != null && objFacilityIdSpecified instanceof Boolean)
                this.facilityIdSpecified = (Boolean)objFacilityIdSpecified;
        }

        // The SOAP name EmailHasAttachments fills the field hasAttachments, and
        // EmailHasAttachmentsSpecified fills hasAttachmentsSpecified.
        if (obj.hasProperty("EmailHasAttachments"))
        {
            Object objHasAttachments = obj.getProperty("EmailHasAttachments");

            if (objHasAttachments != null && objHasAttachments.getClass().equals(SoapPrimitive.class))
                this.hasAttachments = Boolean.parseBoolean(((SoapPrimitive)objHasAttachments).toString());
            else if (objHasAttachments != null && objHasAttachments instanceof Boolean)
                this.hasAttachments = (Boolean)objHasAttachments;
        }

        if (obj.hasProperty("EmailHasAttachmentsSpecified"))
        {
            Object objEmailHasAttachmentsSpecified = obj.getProperty("EmailHasAttachmentsSpecified");

            if (objEmailHasAttachmentsSpecified != null && objEmailHasAttachmentsSpecified.getClass().equals(SoapPrimitive.class))
                this.hasAttachmentsSpecified = Boolean.parseBoolean(((SoapPrimitive)objEmailHasAttachmentsSpecified).toString());
            else if (objEmailHasAttachmentsSpecified != null && objEmailHasAttachmentsSpecified instanceof Boolean)
                this.hasAttachmentsSpecified = (Boolean)objEmailHasAttachmentsSpecified;
        }

        if (obj.hasProperty("MailType"))
        {
            Object objMailType = obj.getProperty("MailType");

            if (objMailType != null && objMailType.getClass().equals(SoapPrimitive.class))
                this.mailType = Integer.parseInt(((SoapPrimitive)objMailType).toString());
            else if (objMailType != null && objMailType instanceof Number)
                this.mailType = (Integer)objMailType;
        }

        // The authorization code is kept as text. Its date arrives as a separate property, handled
        // next.
        if (obj.hasProperty("AuthorizationCode"))
        {
            Object objAuthorizationCode = obj.getProperty("AuthorizationCode");

            if (objAuthorizationCode != null && objAuthorizationCode.getClass().equals(SoapPrimitive.class))
                this.authorizationCode = ((SoapPrimitive)objAuthorizationCode).toString();
            else if (objAuthorizationCode != null && objAuthorizationCode instanceof String)
                this.authorizationCode = (String)objAuthorizationCode;
        }

        // Follows the same text-then-parse path as createdDate, so a missing or empty value leaves
        // authCodeDate null.
        if (obj.hasProperty("AuthCodeDate"))
        {
            String sAuthCodeDate = "";

            Object objAuthCodeDate = obj.getProperty("AuthCodeDate");

            if (objAuthCodeDate != null && objAuthCodeDate.getClass().equals(SoapPrimitive.class))
                sAuthCodeDate = ((SoapPrimitive)objAuthCodeDate).toString();
            else if (objAuthCodeDate != null && objAuthCodeDate instanceof String)
                sAuthCodeDate = (String) objAuthCodeDate;

            if (!AppUtils.isNullOrEmpty(sAuthCodeDate))
                this.authCodeDate = AppUtils.parseDate(sAuthCodeDate);
        }

        if (obj.hasProperty("FileName"))
        {
            Object objFileName = obj.getProperty("FileName");

            if (objFileName != null && objFileName.getClass().equals(SoapPrimitive.class))
                this.fileName = ((SoapPrimitive)objFileName).toString();
            else if (objFileName != null && objFileName instanceof String)
                this.fileName = (String) objFileName;
        }

        // A missing StampsUsed leaves zero, which cannot be told apart from a zero sent by the
        // server.
        if (obj.hasProperty("StampsUsed"))
        {
            Object objStampCount = obj.getProperty("StampsUsed");

            if (objStampCount != null && objStampCount.getClass().equals(SoapPrimitive.class))
                this.stampsUsed = Integer.parseInt(((SoapPrimitive)objStampCount).toString());
            else if (objStampCount != null && objStampCount instanceof Number)
                this.stampsUsed = (Integer)objStampCount;
        }
    }

    /**
     * Changing this has no effect on ordering and is not exposed through the property index.
     */
    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    /**
     * Because the comparison ascends, Collections.sort on these items puts null dates first and
     * then runs from oldest to newest.
     */
    @Override
    public int compareTo(Object v) {
        return compareByCreatedDate((MailItem2) v);
    }

    /**
     * Date.compareTo gives a negative result when this item is earlier. For example, an item
     * created on the 1st compared with one created on the 2nd returns a value below zero. A null
     * createdDate sorts before any set date.
     */
    public int compareByCreatedDate(MailItem2 another) {
        // Worked case: this item has a date and the other has none. The two are not equal and this
        // date is not null, so the result is 1 and the other item sorts first.
        if (createdDate == null || another.createdDate == null)
            return createdDate == another.createdDate ? 0 : createdDate == null ? -1 : 1;
        // With both dates set, Date.compareTo compares their millisecond times and gives 0 for the
        // same instant.
        return createdDate.compareTo(another.createdDate);
    }

    /**
     * Covers indexes 0 to 23, and flagged has none. This count must match the cases in getProperty
     * and getPropertyInfo.
     */
    @Override
    public int getPropertyCount() {
        return 24;
    }

    @Override
    public Object getProperty(int index) {

        // uniqueId is boxed to Long, the int fields to Integer and the booleans to Boolean. Both
        // date fields return a Date or null.
        switch(index)
        {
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
            case 18:
                return hasAttachmentsSpecified;
            case 19:
                return mailType;
            case 20:
                return authorizationCode;
            case 21:
                return authCodeDate;
            case 22:
                return fileName;
            case 23:
                return stampsUsed;
        }

        // Any index outside 0 to 23 yields null.
        return null;
    }

    @Override
    public void setProperty(int index, Object value) {

        // Setting properties is not supported.
    }

    /**
     * Supplies, for each index, the SOAP name and type for the value getProperty returns. These
     * are the same strings the constructor reads, so renaming a server property means editing both
     * places.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

        // An out-of-range index matches no case and leaves info untouched.
        switch(index)
        {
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
            // Declared as the long type, matching the field that Long.parseLong fills in the
            // constructor.
            case 3:
                info.type = PropertyInfo.LONG_CLASS;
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
            // Declared as an integer, matching the int parse of iFacilityID in the constructor.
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
            case 18:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "EmailHasAttachmentsSpecified";
                break;
            case 19:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "MailType";
                break;
            case 20:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "AuthorizationCode";
                break;
            case 21:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "AuthCodeDate";
                break;
            case 22:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "FileName";
                break;
            // The last index, 23, so getPropertyCount returns 24.
            case 23:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "StampsUsed";
                break;
        }
    }
}
