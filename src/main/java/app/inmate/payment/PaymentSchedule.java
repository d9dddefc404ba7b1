/*
 * Maps one recurring payment schedule record between its SOAP form and plain Java fields, in both
 * directions. The constructor reads each known key from a received SoapObject into the public
 * fields. getPropertyCount, getProperty and getPropertyInfo then let the ksoap2 serializer write
 * the same fields back out by index: getProperty supplies each value, and getPropertyInfo supplies
 * its wire name and type. The two index switches and the count must stay aligned, and the names in
 * getPropertyInfo match the keys the constructor reads, so a record read from a response can be
 * sent back under the same keys. Records are ordered by their numeric id.
 */
package app.inmate.payment;

import app.model.BaseSoapObject;

import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;

import app.util.AppUtils;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import java.util.Date;
import java.util.Hashtable;

/**
 * Extends BaseSoapObject so the serializer can walk it through the index methods below; Comparable
 * is used raw, so compareTo takes Object and must cast it.
 */
public class PaymentSchedule extends BaseSoapObject implements Comparable {

    public Date date;
    public int value;
    public String text;

    /**
     * The numbers in these trailing comments run from 1 to 25 and equal the serializer index plus
     * one: inmateName (1) is index 0, userId (4) is index 3, and inmateLastAndFirstName (25) is
     * index 24.
     */
    public String inmateName; //(1)
    public String permLocation; //(2)
    public int id; //(3)
    public int userId; //(4)
    public String inmateId; //(5)
    public int inmateUniqueId; //(6)
    public int facilityId; //(7)
    public float amount; //(8)
    /**
     * Filled from the numeric code in the response; it stays null when the key is missing, and
     * getProperty then returns null at index 8.
     */
    public WS_Enums.eCardType paymentMethod; //(9)
    public long paymentId; //(10)
    public WS_Enums.eRecurringIntervalType intervalType; //(11)
    public int dayToRun; //(12)
    /**
     * The four Date fields stay null when the response lacks them or carries empty text.
     */
    public Date lastRun; //(13)
    public Date createdDate; //(14)
    public int notifyUser; //(15)
    public int activeStatus; //(16)
    public int paymentCategory; //(17)
    public String resCaseNumber; //(18)
    public boolean isDeleted; //(19)
    public int reason; //(20)
    public Date deletedDate; //(21)
    public Date firstTransferDate; //(22)
    public int source; //(23)
    public int transferCategory; //(24)
    public String inmateLastAndFirstName; //(25)

    /**
     * Fills fields from a received SoapObject one key at a time. A key that is absent, null or of
     * an unexpected Java type leaves its field at the default (null, 0 or false), so a partial
     * response yields a partly filled object rather than an error. Numeric text that does not
     * parse throws NumberFormatException out of the constructor, so no object is produced.
     */
    public PaymentSchedule(SoapObject soap) {
        // A null SoapObject gives an object with every field at its default instead of throwing.
        if (soap == null)
            return;

        // Reused holder for each key's raw value; each block reassigns it before reading, so no
        // value carries over from one key to the next.
        Object property;

        if (soap.hasProperty("InmateName")) {
            property = soap.getProperty("InmateName");
            // getClass().equals matches SoapPrimitive exactly, so an instance of a subclass skips
            // this branch and falls to the instanceof check. A SoapPrimitive is read through its
            // text, while a value that ksoap2 has already typed is taken as it is.
            if (property != null && property.getClass().equals(SoapPrimitive.class))
                inmateName = ((SoapPrimitive) property).toString();
            else if (property != null && property instanceof String)
                inmateName = (String) property;
        }

        if (soap.hasProperty("sPermLoc")) {
            property = soap.getProperty("sPermLoc");
            if (property != null && property.getClass().equals(SoapPrimitive.class))
                permLocation = ((SoapPrimitive) property).toString();
            else if (property != null && property instanceof String)
                permLocation = (String) property;
        }

        if (soap.hasProperty("Id")) {
            property = soap.getProperty("Id");
            // Example: a primitive with the text "42" sets id to 42, while text such as "abc" or
            // "42.0" makes parseInt throw.
            if (property != null && property.getClass().equals(SoapPrimitive.class))
                id = Integer.parseInt(((SoapPrimitive) property).toString());
            else if (property != null && property instanceof Number)
                id = (Integer) property;
        }

        if (soap.hasProperty("InmateId")) {
            property = soap.getProperty("InmateId");
            if (property != null && property.getClass().equals(SoapPrimitive.class))
                inmateId = ((SoapPrimitive) property).toString();
            else if (property != null && property instanceof String)
                inmateId = (String) property;
        }

        if (soap.hasProperty("InmateUniqueId")) {
            property = soap.getProperty("InmateUniqueId");
            if (property != null && property.getClass().equals(SoapPrimitive.class))
                inmateUniqueId = Integer.parseInt(((SoapPrimitive) property).toString());
            else if (property != null && property instanceof Number)
                inmateUniqueId = (Integer) property;
        }

        if (soap.hasProperty("FacilityId")) {
            property = soap.getProperty("FacilityId");
            if (property != null && property.getClass().equals(SoapPrimitive.class))
                facilityId = Integer.parseInt(((SoapPrimitive) property).toString());
            else if (property != null && property instanceof Number)
                facilityId = (Integer) property;
        }

        if (soap.hasProperty("Amount")) {
            property = soap.getProperty("Amount");
            // Float.parseFloat accepts decimal text, so "12.50" gives 12.5f.
            if (property != null && property.getClass().equals(SoapPrimitive.class))
                amount = Float.parseFloat(((SoapPrimitive) property).toString());
            else if (property != null && property instanceof Number)
                amount = (Float) property;
        }

        // The key is matched exactly as spelled here, and the same spelling is written at index 8.
        // The number read is passed to eCardType.fromNumber.
        if (soap.hasProperty("PaymmentMethod")) {
            property = soap.getProperty("PaymmentMethod");
            if (property != null && property.getClass().equals(SoapPrimitive.class))
                paymentMethod = WS_Enums.eCardType.fromNumber(Integer.parseInt(((SoapPrimitive) property).toString()));
            else if (property != null && property instanceof Number)
                paymentMethod = WS_Enums.eCardType.fromNumber((Integer) property);
        }

        if (soap.hasProperty("PaymmentId")) {
            property = soap.getProperty("PaymmentId");
            if (property != null && property.getClass().equals(SoapPrimitive.class))
                paymentId = Integer.parseInt(((SoapPrimitive) property).toString());
            else if (property != null && property instanceof Number)
                paymentId = (Integer) property;
        }

        if (soap.hasProperty("IntervalType")) {
            property = soap.getProperty("IntervalType");
            // Here the interval arrives as a number for eRecurringIntervalType.fromNumber, whereas
            // PaymentScheduleRequest reads its Interval by name through fromString.
            if (property != null && property.getClass().equals(SoapPrimitive.class))
                intervalType = WS_Enums.eRecurringIntervalType.fromNumber(Integer.parseInt(((SoapPrimitive) property).toString()));
            else if (property != null && property instanceof Number)
                intervalType = WS_Enums.eRecurringIntervalType.fromNumber((Integer) property);
        }

        if (soap.hasProperty("DayToRun")) {
            property = soap.getProperty("DayToRun");
            if (property != null && property.getClass().equals(SoapPrimitive.class))
                dayToRun = Integer.parseInt(((SoapPrimitive) property).toString());
            else if (property != null && property instanceof Number)
                dayToRun = (Integer) property;
        }

        if (soap.hasProperty("LastRun")) {
            property = soap.getProperty("LastRun");
            // The empty starting value means a null or non-text property leaves lastRun null,
            // since only non-empty text reaches AppUtils.parseDate.
            String strDateLastRun = "";
            if (property != null && property.getClass().equals(SoapPrimitive.class))
                strDateLastRun = ((SoapPrimitive) property).toString();
            else if (property != null && property instanceof String)
                strDateLastRun = (String) property;

            if (!AppUtils.isNullOrEmpty(strDateLastRun))
                lastRun = AppUtils.parseDate(strDateLastRun);
        }

        // Same pattern as LastRun: only non-empty text is handed to AppUtils.parseDate; otherwise
        // createdDate keeps its previous value, null.
        if (soap.hasProperty("CreatedDate")) {
            property = soap.getProperty("CreatedDate");
            String strDateCreatedDate = "";
            if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                strDateCreatedDate = ((SoapPrimitive) property).toString();
            }
            else if (property != null && property instanceof String)
                strDateCreatedDate = (String) property;

            if (!AppUtils.isNullOrEmpty(strDateCreatedDate))
                createdDate = AppUtils.parseDate(strDateCreatedDate);
        }

        if (soap.hasProperty("NotifyUser")) {
            property = soap.getProperty("NotifyUser");
            if (property != null && property.getClass().equals(SoapPrimitive.class)) {
                notifyUser = Integer.parseInt(((SoapPrimitive) property).toString());
            }
            else if (property != null && property instanceof Number)
                notifyUser = (Integer) property;
        }

        if (soap.hasProperty("ActiveStatus")) {
            property = soap.getProperty("ActiveStatus");
            if (property != null && property.getClass().equals(SoapPrimitive.class))
                activeStatus = Integer.parseInt(((SoapPrimitive) property).toString());
            else if (property != null && property instanceof Number) {
                activeStatus = (Integer) property;
            }
        }

        if (soap.hasProperty("PaymentCategory")) {
            property = soap.getProperty("PaymentCategory");
            if (property != null && property.getClass().equals(SoapPrimitive.class))
                paymentCategory = Integer.parseInt(((SoapPrimitive) property).toString());
            else if (property != null && property instanceof Number)
                paymentCategory = (Integer) property;
        }

        if (soap.hasProperty("ResCaseNumber")) {
            property = soap.getProperty("ResCaseNumber");
            if (property != null && property.getClass().equals(SoapPrimitive.class))
                resCaseNumber = ((SoapPrimitive) property).toString();
            else if (property != null && property instanceof String)
                resCaseNumber = (String) property;
        }

        if (soap.hasProperty("IsDeleted")) {
            property = soap.getProperty("IsDeleted");
            // Boolean.parseBoolean gives true only for the text "true" in any letter case; "1" or
            // "yes" give false rather than an error, unlike the integer fields.
            if (property != null && property.getClass().equals(SoapPrimitive.class))
                isDeleted = Boolean.parseBoolean(((SoapPrimitive) property).toString());
            else if (property != null && property instanceof Boolean)
                isDeleted = (Boolean) property;
        }

        if (soap.hasProperty("Reason")) {
            property = soap.getProperty("Reason");
            if (property != null && property.getClass().equals(SoapPrimitive.class))
                reason = Integer.parseInt(((SoapPrimitive) property).toString());
            else if (property != null && property instanceof Number)
                reason = (Integer) property;
        }

        if (soap.hasProperty("DeletedDate")) {
            property = soap.getProperty("DeletedDate");
            String strDateDeletedDate = "";
            if (property != null && property.getClass().equals(SoapPrimitive.class))
                strDateDeletedDate = ((SoapPrimitive) property).toString();
            else if (property != null && property instanceof String)
                strDateDeletedDate = (String) property;

            if (!AppUtils.isNullOrEmpty(strDateDeletedDate))
                deletedDate = AppUtils.parseDate(strDateDeletedDate);
        }

        if (soap.hasProperty("FirstTransferDate")) {
            property = soap.getProperty("FirstTransferDate");
            String strDateFirstTransferDate = "";
            if (property != null && property.getClass().equals(SoapPrimitive.class))
                strDateFirstTransferDate = ((SoapPrimitive) property).toString();
            else if (property != null && property instanceof String)
                strDateFirstTransferDate = (String) property;

            if (!AppUtils.isNullOrEmpty(strDateFirstTransferDate))
                firstTransferDate = AppUtils.parseDate(strDateFirstTransferDate);
        }

        if (soap.hasProperty("Source")) {
            property = soap.getProperty("Source");
            if (property != null && property.getClass().equals(SoapPrimitive.class))
                source = Integer.parseInt(((SoapPrimitive) property).toString());
            else if (property != null && property instanceof Number)
                source = (Integer) property;
        }

        if (soap.hasProperty("TransferCategory")) {
            property = soap.getProperty("TransferCategory");
            if (property != null && property.getClass().equals(SoapPrimitive.class))
                transferCategory = Integer.parseInt(((SoapPrimitive) property).toString());
            else if (property != null && property instanceof Number)
                transferCategory = (Integer) property;
        }

        // The response key differs from the field name. The same key is used when this value is
        // sent at index 24.
        if (soap.hasProperty("inmateLastAndFirstNameAfterFilter")) {
            property = soap.getProperty("inmateLastAndFirstNameAfterFilter");
            if (property != null && property.getClass().equals(SoapPrimitive.class))
                inmateLastAndFirstName = ((SoapPrimitive) property).toString();
            else if (property != null && property instanceof String)
                inmateLastAndFirstName = (String) property;
        }
    }

    public int getId() {
        return id;
    }

    public void setActiveStatus(int activeStatus) {
        this.activeStatus = activeStatus;
    }

    /**
     * The argument must be a PaymentSchedule: any other type throws ClassCastException here, and
     * null throws NullPointerException inside compareById.
     */
    @Override
    public int compareTo(Object o) {
        return compareById((PaymentSchedule) o);
    }

    /**
     * Must equal the number of cases in getProperty and getPropertyInfo, since the serializer asks
     * for indexes 0 to count-1.
     */
    @Override
    public int getPropertyCount() {
        return 25;
    }

    @Override
    public Object getProperty(int index) {
        // Returns the value the serializer writes at each index, in the same order as
        // getPropertyInfo. The int, float, long and boolean fields are boxed, and the two enum
        // fields are returned as enum objects rather than numbers.
        switch (index) {
            case 0:
                return inmateName;
            case 1:
                return permLocation;
            case 2:
                return id;
            case 3:
                return userId;
            case 4:
                return inmateId;
            case 5:
                return inmateUniqueId;
            case 6:
                return facilityId;
            case 7:
                return amount;
            case 8:
                return paymentMethod;
            case 9:
                return paymentId;
            case 10:
                return intervalType;
            case 11:
                return dayToRun;
            case 12:
                // All four dates are turned into text with the same pattern, so a change of
                // pattern has to be made in each of the four cases.
                return AppUtils.formatDate(lastRun, "yyyy-MM-dd'T'HH:mm:ss");
            case 13:
                return AppUtils.formatDate(createdDate, "yyyy-MM-dd'T'HH:mm:ss");
            case 14:
                return notifyUser;
            case 15:
                return activeStatus;
            case 16:
                return paymentCategory;
            case 17:
                return resCaseNumber;
            case 18:
                return isDeleted;
            case 19:
                return reason;
            case 20:
                return AppUtils.formatDate(deletedDate, "yyyy-MM-dd'T'HH:mm:ss");
            case 21:
                return AppUtils.formatDate(firstTransferDate, "yyyy-MM-dd'T'HH:mm:ss");
            case 22:
                return source;
            case 23:
                return transferCategory;
            case 24:
                // This is the last index. A new property must take index 25 in both switches and
                // raise the count in getPropertyCount.
                return inmateLastAndFirstName;
        }
        // Indexes outside 0 to 24 give null.
        return null;
    }

    /**
     * Does nothing, so the serializer cannot push values in by index; fields are filled only by
     * the constructor or by direct assignment.
     */
    @Override
    public void setProperty(int index, Object value) {
    }

    @Override
    public void getPropertyInfo(int index, Hashtable ht, PropertyInfo info) {
        // Sets the wire name and type for one index. Each name is the key the constructor reads
        // for the same field, so renaming a key here without changing the constructor stops that
        // field from being read back.
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "InmateName";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "sPermLoc";
                break;
            case 2:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "Id";
                break;
            case 3:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "UserId";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "InmateId";
                break;
            case 5:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "InmateUniqueId";
                break;
            case 6:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "FacilityId";
                break;
            case 7:
                info.type = Double.class;
                info.name = "Amount";
                break;
            case 8:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "PaymmentMethod";
                break;
            case 9:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "PaymmentId";
                break;
            case 10:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "IntervalType";
                break;
            case 11:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "DayToRun";
                break;
            // Dates are declared as strings on the wire, and getProperty writes indexes 12, 13, 20
            // and 21 as yyyy-MM-dd'T'HH:mm:ss text (null for a missing date).
            case 12:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "LastRun";
                break;
            case 13:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "CreatedDate";
                break;
            case 14:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "NotifyUser";
                break;
            case 15:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "ActiveStatus";
                break;
            case 16:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "PaymentCategory";
                break;
            case 17:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "ResCaseNumber";
                break;
            case 18:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "IsDeleted";
                break;
            case 19:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "Reason";
                break;
            case 20:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "DeletedDate";
                break;
            case 21:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "FirstTransferDate";
                break;
            case 22:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "Source";
                break;
            case 23:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "TransferCategory";
                break;
            case 24:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "inmateLastAndFirstNameAfterFilter";
                break;
            // Unknown indexes leave info unchanged.
            default:
                break;
        }
    }

    /**
     * Orders by id in ascending order and returns only -1, 0 or 1. Comparing instead of
     * subtracting keeps the result correct at the int extremes, where Integer.MAX_VALUE minus -1
     * would overflow to a negative number. Example: ids 7 and 3 give 1, and ids 3 and 3 give 0.
     */
    public int compareById(PaymentSchedule paymentSchedule) {
        if (this.id > paymentSchedule.id) {
            return 1;
        }
        else if (this.id == paymentSchedule.id) {
            return 0;
        }
        else {
            return -1;
        }
    }
}
