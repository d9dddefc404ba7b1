/*
 * Maps a money transfer record between a ksoap2 SoapObject and plain Java fields. The constructor
 * pulls each known key out of a response object and parses it to the field's type, while
 * getProperty, getPropertyInfo and setProperty address the same 36 values by a fixed index from 0
 * to 35, pairing each index with its wire key and property type. Those three methods and
 * getPropertyCount share that index order, so adding, removing or moving a field means changing
 * all four together, along with the constructor's key list. Each int and long field, and voidDate,
 * has a separate boolean Specified flag that is read and written as an independent value.
 */
package moneytransfer;

import java.util.Hashtable;

import app.model.BaseSoapObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TransferRequest extends BaseSoapObject {

    public String endpoint = " http://services.example/MoneyTransfer";

    /**
     * transferIdSpecified is read from its own key, so a message with iTransferID but no
     * iTransferIDSpecified gives transferId the parsed number and leaves the flag false.
     */
    public int transferId;
    public boolean transferIdSpecified;
    public String scheduledDate;
    public String accountName;
    public String inmateId;
    public String phoneNumber;
    public int facilityId;
    public boolean facilityIdSpecified;
    public String facilityCode;
    public String facilityName;
    public String recipientName;
    public int recipientId;
    public boolean recipientIdSpecified;
    public String recipientPermLocation;
    public int cardId;
    public boolean cardIdSpecified;
    public int status;
    public boolean statusSpecified;
    public String senderLocation;
    public String zip;
    /**
     * amount and totalAmount hold the wire text unparsed, so "10.00" keeps its trailing zeros and
     * no rounding happens in this class.
     */
    public String amount;
    public String totalAmount;
    public String statusName;
    public String transactionType;
    public String transferType;
    public String transactionId;
    public String voidDate;
    public boolean voidDateSpecified;
    public String voidComment;
    public String comment;
    /**
     * payCategory is an int although its key, sPayCategory, carries the s prefix that the string
     * keys use.
     */
    public int payCategory;
    public boolean payCategorySpecified;
    public String promo;
    /**
     * noteId is the only long field and pairs with LONG_CLASS in getPropertyInfo.
     */
    public long noteId;
    public boolean noteIdSpecified;
    public String moveDate;

    /**
     * Reads the same 36 keys that getPropertyInfo names, one block per key, so each value parsed
     * here comes back out under its original key. Keys absent from the message leave the defaults:
     * 0 for the ints and noteId, false for the flags, null for the strings. The blocks are
     * independent, so their order does not change the result, but the first parse failure stops
     * construction.
     */
    public TransferRequest(SoapObject requestJson) {
        // Each block reads a value only when its class is exactly SoapPrimitive. A nil value, a
        // nested SoapObject or any subclass is skipped silently and leaves the default in place.
        if (requestJson.hasProperty("iTransferID")) {
            Object innerObj = requestJson.getProperty("iTransferID");
            // Checking the class here also guards the cast on the next line, which would otherwise
            // throw ClassCastException for a nested SoapObject.
            if (innerObj != null && innerObj.getClass().equals(SoapPrimitive.class)) {
                // Integer.parseInt takes only whole decimal text: "42" gives 42, while "42.0", ""
                // or a value beyond int range throws NumberFormatException, which leaves the
                // constructor and yields no object.
                this.transferId = Integer.parseInt(((SoapPrimitive) requestJson.getProperty("iTransferID")).toString());
            }
        }
        if (requestJson.hasProperty("iTransferIDSpecified")) {
            Object innerObj = requestJson.getProperty("iTransferIDSpecified");
            if (innerObj != null && innerObj.getClass().equals(SoapPrimitive.class)) {
                // Boolean.parseBoolean never throws: "true" in any letter case gives true, and
                // anything else, "1" included, gives false.
                this.transferIdSpecified = Boolean.parseBoolean(((SoapPrimitive) requestJson.getProperty("iTransferIDSpecified")).toString());
            }
        }
        if (requestJson.hasProperty("sSchedDate")) {
            Object innerObj = requestJson.getProperty("sSchedDate");
            if (innerObj != null && innerObj.getClass().equals(SoapPrimitive.class)) {
                // The text is stored as the primitive's toString() with no trimming or format
                // check, so scheduledDate holds whatever date text the primitive carries.
                this.scheduledDate = ((SoapPrimitive) requestJson.getProperty("sSchedDate")).toString();
            }
        }
        if (requestJson.hasProperty("sAccountName")) {
            Object innerObj = requestJson.getProperty("sAccountName");
            if (innerObj != null && innerObj.getClass().equals(SoapPrimitive.class)) {
                this.accountName = ((SoapPrimitive) requestJson.getProperty("sAccountName")).toString();
            }
        }
        if (requestJson.hasProperty("sInmateID")) {
            Object innerObj = requestJson.getProperty("sInmateID");
            if (innerObj != null && innerObj.getClass().equals(SoapPrimitive.class)) {
                this.inmateId = ((SoapPrimitive) requestJson.getProperty("sInmateID")).toString();
            }
        }
        if (requestJson.hasProperty("sPhoneNum")) {
            Object innerObj = requestJson.getProperty("sPhoneNum");
            if (innerObj != null && innerObj.getClass().equals(SoapPrimitive.class)) {
                this.phoneNumber = ((SoapPrimitive) requestJson.getProperty("sPhoneNum")).toString();
            }
        }
        if (requestJson.hasProperty("iFacilityID")) {
            Object innerObj = requestJson.getProperty("iFacilityID");
            if (innerObj != null && innerObj.getClass().equals(SoapPrimitive.class)) {
                // Same parsing as iTransferID; a leading minus sign is accepted, so "-3" parses to
                // -3.
                this.facilityId = Integer.parseInt(((SoapPrimitive) requestJson.getProperty("iFacilityID")).toString());
            }
        }
        if (requestJson.hasProperty("iFacilityIDSpecified")) {
            Object innerObj = requestJson.getProperty("iFacilityIDSpecified");
            if (innerObj != null && innerObj.getClass().equals(SoapPrimitive.class)) {
                this.facilityIdSpecified = Boolean.parseBoolean(((SoapPrimitive) requestJson.getProperty("iFacilityIDSpecified")).toString());
            }
        }
        if (requestJson.hasProperty("sFacilityCode")) {
            Object innerObj = requestJson.getProperty("sFacilityCode");
            if (innerObj != null && innerObj.getClass().equals(SoapPrimitive.class)) {
                this.facilityCode = ((SoapPrimitive) requestJson.getProperty("sFacilityCode")).toString();
            }
        }
        if (requestJson.hasProperty("sFacilityName")) {
            Object innerObj = requestJson.getProperty("sFacilityName");
            if (innerObj != null && innerObj.getClass().equals(SoapPrimitive.class)) {
                this.facilityName = ((SoapPrimitive) requestJson.getProperty("sFacilityName")).toString();
            }
        }
        if (requestJson.hasProperty("sRecipientName")) {
            Object innerObj = requestJson.getProperty("sRecipientName");
            if (innerObj != null && innerObj.getClass().equals(SoapPrimitive.class)) {
                this.recipientName = ((SoapPrimitive) requestJson.getProperty("sRecipientName")).toString();
            }
        }
        if (requestJson.hasProperty("iRecipientID")) {
            Object innerObj = requestJson.getProperty("iRecipientID");
            if (innerObj != null && innerObj.getClass().equals(SoapPrimitive.class)) {
                this.recipientId = Integer.parseInt(((SoapPrimitive) requestJson.getProperty("iRecipientID")).toString());
            }
        }
        if (requestJson.hasProperty("iRecipientIDSpecified")) {
            Object innerObj = requestJson.getProperty("iRecipientIDSpecified");
            if (innerObj != null && innerObj.getClass().equals(SoapPrimitive.class)) {
                this.recipientIdSpecified = Boolean.parseBoolean(((SoapPrimitive) requestJson.getProperty("iRecipientIDSpecified")).toString());
            }
        }
        if (requestJson.hasProperty("sRecipientPermLoc")) {
            Object innerObj = requestJson.getProperty("sRecipientPermLoc");
            if (innerObj != null && innerObj.getClass().equals(SoapPrimitive.class)) {
                this.recipientPermLocation = ((SoapPrimitive) requestJson.getProperty("sRecipientPermLoc")).toString();
            }
        }
        if (requestJson.hasProperty("iCardID")) {
            Object innerObj = requestJson.getProperty("iCardID");
            if (innerObj != null && innerObj.getClass().equals(SoapPrimitive.class)) {
                this.cardId = Integer.parseInt(((SoapPrimitive) requestJson.getProperty("iCardID")).toString());
            }
        }
        if (requestJson.hasProperty("iCardIDSpecified")) {
            Object innerObj = requestJson.getProperty("iCardIDSpecified");
            if (innerObj != null && innerObj.getClass().equals(SoapPrimitive.class)) {
                this.cardIdSpecified = Boolean.parseBoolean(((SoapPrimitive) requestJson.getProperty("iCardIDSpecified")).toString());
            }
        }
        if (requestJson.hasProperty("iStatus")) {
            Object innerObj = requestJson.getProperty("iStatus");
            if (innerObj != null && innerObj.getClass().equals(SoapPrimitive.class)) {
                // status keeps the number from iStatus; the text key sStatus fills the separate
                // statusName further down.
                this.status = Integer.parseInt(((SoapPrimitive) requestJson.getProperty("iStatus")).toString());
            }
        }
        if (requestJson.hasProperty("iStatusSpecified")) {
            Object innerObj = requestJson.getProperty("iStatusSpecified");
            if (innerObj != null && innerObj.getClass().equals(SoapPrimitive.class)) {
                this.statusSpecified = Boolean.parseBoolean(((SoapPrimitive) requestJson.getProperty("iStatusSpecified")).toString());
            }
        }
        if (requestJson.hasProperty("sSenderLocation")) {
            Object innerObj = requestJson.getProperty("sSenderLocation");
            if (innerObj != null && innerObj.getClass().equals(SoapPrimitive.class)) {
                this.senderLocation = ((SoapPrimitive) requestJson.getProperty("sSenderLocation")).toString();
            }
        }
        if (requestJson.hasProperty("sZip")) {
            Object innerObj = requestJson.getProperty("sZip");
            if (innerObj != null && innerObj.getClass().equals(SoapPrimitive.class)) {
                this.zip = ((SoapPrimitive) requestJson.getProperty("sZip")).toString();
            }
        }
        if (requestJson.hasProperty("fAmount")) {
            Object innerObj = requestJson.getProperty("fAmount");
            if (innerObj != null && innerObj.getClass().equals(SoapPrimitive.class)) {
                // Unlike the int and long keys, fAmount is not parsed, so text such as "N/A" is
                // stored instead of throwing.
                this.amount = ((SoapPrimitive) requestJson.getProperty("fAmount")).toString();
            }
        }
        if (requestJson.hasProperty("fTotAmount")) {
            Object innerObj = requestJson.getProperty("fTotAmount");
            if (innerObj != null && innerObj.getClass().equals(SoapPrimitive.class)) {
                this.totalAmount = ((SoapPrimitive) requestJson.getProperty("fTotAmount")).toString();
            }
        }
        if (requestJson.hasProperty("sStatus")) {
            Object innerObj = requestJson.getProperty("sStatus");
            if (innerObj != null && innerObj.getClass().equals(SoapPrimitive.class)) {
                // Nothing here ties statusName to the numeric status, so both are stored as sent
                // even if they disagree.
                this.statusName = ((SoapPrimitive) requestJson.getProperty("sStatus")).toString();
            }
        }
        if (requestJson.hasProperty("sTranType")) {
            Object innerObj = requestJson.getProperty("sTranType");
            if (innerObj != null && innerObj.getClass().equals(SoapPrimitive.class)) {
                this.transactionType = ((SoapPrimitive) requestJson.getProperty("sTranType")).toString();
            }
        }
        if (requestJson.hasProperty("TypeOfTrans")) {
            Object innerObj = requestJson.getProperty("TypeOfTrans");
            if (innerObj != null && innerObj.getClass().equals(SoapPrimitive.class)) {
                // TypeOfTrans fills transferType, while sTranType above fills the separate
                // transactionType; the similar names map to different fields.
                this.transferType = ((SoapPrimitive) requestJson.getProperty("TypeOfTrans")).toString();
            }
        }
        if (requestJson.hasProperty("sTranID")) {
            Object innerObj = requestJson.getProperty("sTranID");
            if (innerObj != null && innerObj.getClass().equals(SoapPrimitive.class)) {
                this.transactionId = ((SoapPrimitive) requestJson.getProperty("sTranID")).toString();
            }
        }
        if (requestJson.hasProperty("dVoidDate")) {
            Object innerObj = requestJson.getProperty("dVoidDate");
            if (innerObj != null && innerObj.getClass().equals(SoapPrimitive.class)) {
                // dVoidDate stays text, so no date format is enforced when reading it.
                this.voidDate = ((SoapPrimitive) requestJson.getProperty("dVoidDate")).toString();
            }
        }
        if (requestJson.hasProperty("dVoidDateSpecified")) {
            Object innerObj = requestJson.getProperty("dVoidDateSpecified");
            if (innerObj != null && innerObj.getClass().equals(SoapPrimitive.class)) {
                // voidDateSpecified is the only flag paired with a string field; it is read on its
                // own like the others.
                this.voidDateSpecified = Boolean.parseBoolean(((SoapPrimitive) requestJson.getProperty("dVoidDateSpecified")).toString());
            }
        }
        if (requestJson.hasProperty("dVoidComment")) {
            Object innerObj = requestJson.getProperty("dVoidComment");
            if (innerObj != null && innerObj.getClass().equals(SoapPrimitive.class)) {
                // dVoidComment is stored as text even though it shares the d prefix of the date
                // key dVoidDate.
                this.voidComment = ((SoapPrimitive) requestJson.getProperty("dVoidComment")).toString();
            }
        }
        if (requestJson.hasProperty("sComment")) {
            Object innerObj = requestJson.getProperty("sComment");
            if (innerObj != null && innerObj.getClass().equals(SoapPrimitive.class)) {
                this.comment = ((SoapPrimitive) requestJson.getProperty("sComment")).toString();
            }
        }
        if (requestJson.hasProperty("sPayCategory")) {
            Object innerObj = requestJson.getProperty("sPayCategory");
            if (innerObj != null && innerObj.getClass().equals(SoapPrimitive.class)) {
                // sPayCategory is parsed with Integer.parseInt despite its s prefix, so a value
                // such as "A" throws here as the i keys would.
                this.payCategory = Integer.parseInt(((SoapPrimitive) requestJson.getProperty("sPayCategory")).toString());
            }
        }
        if (requestJson.hasProperty("sPayCategorySpecified")) {
            Object innerObj = requestJson.getProperty("sPayCategorySpecified");
            if (innerObj != null && innerObj.getClass().equals(SoapPrimitive.class)) {
                this.payCategorySpecified = Boolean.parseBoolean(((SoapPrimitive) requestJson.getProperty("sPayCategorySpecified")).toString());
            }
        }
        if (requestJson.hasProperty("sPromo")) {
            Object innerObj = requestJson.getProperty("sPromo");
            if (innerObj != null && innerObj.getClass().equals(SoapPrimitive.class)) {
                this.promo = ((SoapPrimitive) requestJson.getProperty("sPromo")).toString();
            }
        }
        if (requestJson.hasProperty("NoteID")) {
            Object innerObj = requestJson.getProperty("NoteID");
            if (innerObj != null && innerObj.getClass().equals(SoapPrimitive.class)) {
                // Long.parseLong lets a NoteID such as "3000000000", above Integer.MAX_VALUE
                // (2147483647), parse without overflow.
                this.noteId = Long.parseLong(((SoapPrimitive) requestJson.getProperty("NoteID")).toString());
            }
        }
        if (requestJson.hasProperty("NoteIDSpecified")) {
            Object innerObj = requestJson.getProperty("NoteIDSpecified");
            if (innerObj != null && innerObj.getClass().equals(SoapPrimitive.class)) {
                // Read after NoteID but independent of it, as with every flag.
                this.noteIdSpecified = Boolean.parseBoolean(((SoapPrimitive) requestJson.getProperty("NoteIDSpecified")).toString());
            }
        }
        if (requestJson.hasProperty("sMoveDate")) {
            Object innerObj = requestJson.getProperty("sMoveDate");
            if (innerObj != null && innerObj.getClass().equals(SoapPrimitive.class)) {
                // sMoveDate is the last key read and lands in moveDate, the field at the highest
                // index, 35.
                this.moveDate = ((SoapPrimitive) requestJson.getProperty("sMoveDate")).toString();
            }
        }
    }

    @Override
    public Object getProperty(int index) {
        // Returns the field at index in the order getPropertyInfo names them; ints, booleans and
        // the long come back boxed, and strings the constructor never set come back null.
        switch (index) {
            case 0: return transferId;
            case 1: return transferIdSpecified;
            case 2: return scheduledDate;
            case 3: return accountName;
            case 4: return inmateId;
            case 5: return phoneNumber;
            case 6: return facilityId;
            case 7: return facilityIdSpecified;
            case 8: return facilityCode;
            case 9: return facilityName;
            case 10: return recipientName;
            case 11: return recipientId;
            case 12: return recipientIdSpecified;
            case 13: return recipientPermLocation;
            case 14: return cardId;
            case 15: return cardIdSpecified;
            case 16: return status;
            case 17: return statusSpecified;
            case 18: return senderLocation;
            case 19: return zip;
            case 20: return amount;
            case 21: return totalAmount;
            case 22: return statusName;
            case 23: return transactionType;
            case 24: return transferType;
            case 25: return transactionId;
            case 26: return voidDate;
            case 27: return voidDateSpecified;
            case 28: return voidComment;
            case 29: return comment;
            case 30: return payCategory;
            case 31: return payCategorySpecified;
            case 32: return promo;
            case 33: return noteId;
            case 34: return noteIdSpecified;
            case 35: return moveDate;
        }
        // Indexes outside 0 to 35 yield null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of cases in getProperty, getPropertyInfo and setProperty; a count
        // of 37 without a new case would expose an index whose value is null and whose info is
        // left unfilled.
        return 36;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // Fills info.type and info.name for index; each type matches the Java type getProperty
        // returns at the same index, for example INTEGER_CLASS for transferId at 0 and
        // STRING_CLASS for scheduledDate at 2. An index with no case leaves info as passed in, and
        // the properties table is not used.
        switch (index) {
            case 0: {
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "iTransferID";
                break;
            }
            case 1: {
                // Each flag slot is declared BOOLEAN_CLASS, matching the Boolean that getProperty
                // boxes for it.
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "iTransferIDSpecified";
                break;
            }
            case 2: {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "sSchedDate";
                break;
            }
            case 3: {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "sAccountName";
                break;
            }
            case 4: {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "sInmateID";
                break;
            }
            case 5: {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "sPhoneNum";
                break;
            }
            case 6: {
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "iFacilityID";
                break;
            }
            case 7: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "iFacilityIDSpecified";
                break;
            }
            case 8: {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "sFacilityCode";
                break;
            }
            case 9: {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "sFacilityName";
                break;
            }
            case 10: {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "sRecipientName";
                break;
            }
            case 11: {
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "iRecipientID";
                break;
            }
            case 12: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "iRecipientIDSpecified";
                break;
            }
            case 13: {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "sRecipientPermLoc";
                break;
            }
            case 14: {
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "iCardID";
                break;
            }
            case 15: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "iCardIDSpecified";
                break;
            }
            case 16: {
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "iStatus";
                break;
            }
            case 17: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "iStatusSpecified";
                break;
            }
            case 18: {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "sSenderLocation";
                break;
            }
            case 19: {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "sZip";
                break;
            }
            case 20: {
                info.type = PropertyInfo.STRING_CLASS;
                // Declared STRING_CLASS to match the unparsed text kept in amount and totalAmount.
                info.name = "fAmount";
                break;
            }
            case 21: {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "fTotAmount";
                break;
            }
            case 22: {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "sStatus";
                break;
            }
            case 23: {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "sTranType";
                break;
            }
            case 24: {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "TypeOfTrans";
                break;
            }
            case 25: {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "sTranID";
                break;
            }
            case 26: {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "dVoidDate";
                break;
            }
            case 27: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                // dVoidDateSpecified sits at the index right after dVoidDate, the same pairing
                // used for every id and its flag.
                info.name = "dVoidDateSpecified";
                break;
            }
            case 28: {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "dVoidComment";
                break;
            }
            case 29: {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "sComment";
                break;
            }
            case 30: {
                info.type = PropertyInfo.INTEGER_CLASS;
                // INTEGER_CLASS matches the int payCategory, whatever the key's prefix suggests.
                info.name = "sPayCategory";
                break;
            }
            case 31: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "sPayCategorySpecified";
                break;
            }
            case 32: {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "sPromo";
                break;
            }
            case 33: {
                // LONG_CLASS matches the long noteId, so values beyond int range are described by
                // the right type.
                info.type = PropertyInfo.LONG_CLASS;
                info.name = "NoteID";
                break;
            }
            case 34: {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "NoteIDSpecified";
                break;
            }
            case 35: {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "sMoveDate";
                break;
            }
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        // Sets the field at index from value.toString() with the same parsing the constructor uses
        // for that key, so indexes must line up with getProperty and getPropertyInfo. A null value
        // throws NullPointerException at toString(), and an index outside 0 to 35 changes nothing.
        switch (index) {
            case 0: {
                // Converting through toString() accepts any object whose text is a whole number:
                // Integer 7 and the text "7" both store 7, while "7.5" throws
                // NumberFormatException and leaves transferId unchanged.
                this.transferId = Integer.parseInt(value.toString());
                break;
            }
            case 1: {
                // Only the text "true", in any letter case, sets the flag; Boolean.FALSE, "yes"
                // and "1" all clear it.
                this.transferIdSpecified = Boolean.parseBoolean(value.toString());
                break;
            }
            case 2: {
                // Strings are stored as value.toString(), so a non-string value such as Integer 5
                // is kept as "5".
                this.scheduledDate = value.toString();
                break;
            }
            case 3: {
                this.accountName = value.toString();
                break;
            }
            case 4: {
                this.inmateId = value.toString();
                break;
            }
            case 5: {
                this.phoneNumber = value.toString();
                break;
            }
            case 6: {
                // Same whole-number rule as transferId; text with spaces, such as " 12", throws.
                this.facilityId = Integer.parseInt(value.toString());
                break;
            }
            case 7: {
                this.facilityIdSpecified = Boolean.parseBoolean(value.toString());
                break;
            }
            case 8: {
                this.facilityCode = value.toString();
                break;
            }
            case 9: {
                this.facilityName = value.toString();
                break;
            }
            case 10: {
                this.recipientName = value.toString();
                break;
            }
            case 11: {
                this.recipientId = Integer.parseInt(value.toString());
                break;
            }
            case 12: {
                this.recipientIdSpecified = Boolean.parseBoolean(value.toString());
                break;
            }
            case 13: {
                this.recipientPermLocation = value.toString();
                break;
            }
            case 14: {
                this.cardId = Integer.parseInt(value.toString());
                break;
            }
            case 15: {
                this.cardIdSpecified = Boolean.parseBoolean(value.toString());
                break;
            }
            case 16: {
                // Only the number changes here; statusName at index 22 is not updated alongside
                // it.
                this.status = Integer.parseInt(value.toString());
                break;
            }
            case 17: {
                this.statusSpecified = Boolean.parseBoolean(value.toString());
                break;
            }
            case 18: {
                this.senderLocation = value.toString();
                break;
            }
            case 19: {
                this.zip = value.toString();
                break;
            }
            case 20: {
                // amount is stored as given, so "12.5" stays the string "12.5" with no numeric
                // check.
                this.amount = value.toString();
                break;
            }
            case 21: {
                this.totalAmount = value.toString();
                break;
            }
            case 22: {
                this.statusName = value.toString();
                break;
            }
            case 23: {
                this.transactionType = value.toString();
                break;
            }
            case 24: {
                this.transferType = value.toString();
                break;
            }
            case 25: {
                this.transactionId = value.toString();
                break;
            }
            case 26: {
                // Setting voidDate does not touch voidDateSpecified; index 27 must be set on its
                // own.
                this.voidDate = value.toString();
                break;
            }
            case 27: {
                this.voidDateSpecified = Boolean.parseBoolean(value.toString());
                break;
            }
            case 28: {
                this.voidComment = value.toString();
                break;
            }
            case 29: {
                this.comment = value.toString();
                break;
            }
            case 30: {
                // As in the constructor, the text for payCategory must be a whole number or
                // parseInt throws.
                this.payCategory = Integer.parseInt(value.toString());
                break;
            }
            case 31: {
                this.payCategorySpecified = Boolean.parseBoolean(value.toString());
                break;
            }
            case 32: {
                this.promo = value.toString();
                break;
            }
            case 33: {
                // Long.parseLong mirrors the constructor; an Integer value works too, since its
                // text parses as a long.
                this.noteId = Long.parseLong(value.toString());
                break;
            }
            case 34: {
                this.noteIdSpecified = Boolean.parseBoolean(value.toString());
                break;
            }
            case 35: {
                // Last index; the switch has no default, so a new field needs a case here or its
                // setter calls are silently dropped.
                this.moveDate = value.toString();
                break;
            }
        }
    }
}
