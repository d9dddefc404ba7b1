/*
 * Maps one transfer-detail record between ksoap2 SOAP messages and 119 public fields, in both
 * directions. The SoapObject constructor looks up each field by its wire name and converts the
 * primitive text to an int, boolean or String. It skips names that are absent or whose value is
 * not a plain SoapPrimitive, so missing data leaves the Java defaults. The KvmSerializable methods
 * expose the same fields by position: getPropertyCount reports 119, getPropertyInfo gives the wire
 * name and type for an index, getProperty returns the boxed value and setProperty parses text back
 * into the field. The constructor's name list and the three index switches must stay aligned,
 * because ksoap2 pairs the name from getPropertyInfo with the value from getProperty at the same
 * index.
 */
package com.renlatro.jpaymobileapp.moneytransfer;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Holds one flat record of ints, booleans and Strings with no nested objects, so every value
 * travels as a single SOAP primitive.
 */
public class AdminGetTransferDetailsResponseOutAdminTransferDetail implements KvmSerializable {
    /**
     * An instance field rather than a constant: it is public and non-final, so each object carries
     * its own copy, and a caller may reassign it without affecting other instances.
     */
    public String NAMESPACE = " http://services.transfer.example/MoneyTransfer";

    /**
     * Fields are declared in index order: iTransferID is index 0 and sMoveDateSpecified is index
     * 118 in getProperty, getPropertyInfo and setProperty. Inserting a field here without
     * renumbering those switches shifts nothing by itself, but every later index in them must then
     * be moved too.
     */
    public int iTransferID;
    /**
     * Each ...Specified boolean is filled from its own wire element, independently of its value
     * field. Nothing here derives it, so iTransferID can hold 0 while iTransferIDSpecified is
     * true, or hold a value while the flag stays false.
     */
    public boolean iTransferIDSpecified;
    public String sAuthNum;
    public String sTranID;
    public int iAccountID;
    public boolean iAccountIDSpecified;
    public String sAccountName;
    public int iUserID;
    public boolean iUserIDSpecified;
    public String sInmateID;
    public String sSenderName;
    public String sMiddleName;
    public String sSenderFLName;
    public String sSenderLName;
    public String sSenderMName;
    public String sSenderFName;
    public String sPhoneNum;
    /**
     * The Java name starts lower-case, but the constructor reads it from "UserStatus" and
     * getPropertyInfo reports "UserStatus", so renaming the wire strings would break both
     * directions.
     */
    public int userStatus;
    public boolean userStatusSpecified;
    public int iFacilityID;
    public boolean iFacilityIDSpecified;
    public String sFacilityCode;
    public String sFacilityName;
    public int iRecipientID;
    public boolean iRecipientIDSpecified;
    public String sRecipientName;
    public String sRecipientLName;
    public String sRecipientFName;
    public String sRecipientPermLoc;
    public int iRuleID;
    public boolean iRuleIDSpecified;
    public int iRuleNumber;
    public boolean iRuleNumberSpecified;
    public int iCardID;
    public boolean iCardIDSpecified;
    public int iTrans_Status;
    public boolean iTrans_StatusSpecified;
    public int iStatus;
    public boolean iStatusSpecified;
    public String sTranType;
    public int iNotifyID;
    public boolean iNotifyIDSpecified;
    public String dFailComment;
    /**
     * Read from and reported under the capitalised wire name "TypeOfTrans".
     */
    public String typeOfTrans;
    public String extRefNum;
    public String sComment;
    public String sIntDesc;
    public String sStatus;
    /**
     * Date-like values such as this one are kept as the raw text of the SOAP element. No parsing
     * is done, so the format is whatever the service sends.
     */
    public String dVoidDate;
    public boolean dVoidDateSpecified;
    public String dVoidComment;
    public String sNotify;
    public int iOption;
    public boolean iOptionSpecified;
    public String sOption;
    public String dSchedDate;
    public boolean dSchedDateSpecified;
    public String sSchedDate;
    public String sTransDate;
    public boolean sTransDateSpecified;
    /**
     * Money-like values are Strings, not numbers, so text such as "25.00" is kept exactly as
     * received, with no rounding or locale conversion.
     */
    public String fAmount;
    public String fJPayComiss;
    public String fTotAmount;
    public String fFacilComiss;
    public String sPromo;
    public String sSenderLocation;
    public String sAddressLocation;
    public String sCity;
    public String sState;
    public String sCountry;
    public String sZip;
    public String nCode;
    /**
     * Despite its s prefix this is an int: the constructor and setProperty run Integer.parseInt on
     * it, and getPropertyInfo reports it as INTEGER_CLASS.
     */
    public int sPaycategory;
    public boolean sPaycategorySpecified;
    public String sResCaseNo;
    public int sResReturn;
    public boolean sResReturnSpecified;
    public String aIPAddress;
    /**
     * An int filled from the wire element "Refund".
     */
    public int refund;
    public boolean refundSpecified;
    public String customerInmateRelationship;
    public String tranIDCommis;
    public int providerType;
    public boolean providerTypeSpecified;
    /**
     * These three flags have no value field of their own in this class; only the boolean read from
     * the matching ...Specified element is kept.
     */
    public boolean nPCCollectedFeeSpecified;
    public boolean precashOwedFeeSpecified;
    public boolean salesCommissSpecified;
    /**
     * Unlike the other non-flag members, this value is itself a boolean. It is parsed with
     * Boolean.parseBoolean, so only text equal to "true", ignoring case, sets it.
     */
    public boolean appearsInTransactionReport;
    public boolean appearsInTransactionReportSpecified;
    public int couponID;
    public boolean couponIDSpecified;
    public boolean couponDiscountAmountSpecified;
    public String externalEntityID;
    public String sHousingLoc;
    public int entityType;
    public boolean entityTypeSpecified;
    public int cancelReason;
    public boolean cancelReasonSpecified;
    public int iTranType;
    public boolean iTranTypeSpecified;
    public int overrideSecurityApprover;
    public boolean overrideSecurityApproverSpecified;
    /**
     * A lone flag with no amount field beside it; it sits at index 102.
     */
    public boolean amountSpecified;
    public String external1;
    public String external2;
    public String external3;
    public int errorCode;
    public boolean errorCodeSpecified;
    public int subType;
    public boolean subTypeSpecified;
    public String driverLicense;
    public int category;
    public boolean categorySpecified;
    public String categoryName;
    public String sBatchNo;
    public int batchID;
    public boolean batchIDSpecified;
    public String sMoveDate;
    /**
     * The last field, index 118; getPropertyCount returns 119 because indices run from 0 to 118.
     */
    public boolean sMoveDateSpecified;

    //Constructor
    public AdminGetTransferDetailsResponseOutAdminTransferDetail() {
    }

    /**
     * Fills fields by name, so the element order in the response does not matter. Each block
     * checks presence, then the value's exact class, and then converts. An absent element or a
     * non-primitive value (for example a nested SoapObject) leaves the field at 0, false or null.
     * A malformed number throws NumberFormatException out of the constructor, and every field
     * after it stays unread.
     */
    public AdminGetTransferDetailsResponseOutAdminTransferDetail(SoapObject response) {

        // Index 0. For text "1234" this becomes 1234. Text such as "" or "12.5", or any value
        // above 2147483647, makes Integer.parseInt throw.
        if (response.hasProperty("iTransferID")) {
            // Fetched first as Object so the class can be checked before casting; casting a
            // non-primitive value directly would throw ClassCastException.
            Object obj = response.getProperty("iTransferID");
            // The exact-class comparison with equals rejects subclasses of SoapPrimitive as well
            // as SoapObject values, so only plain primitives reach the conversion below.
            if (obj.getClass().equals(SoapPrimitive.class)){
                // Looks the same name up a second time for the cast; this is the same property
                // that was just class-checked.
                SoapPrimitive j =(SoapPrimitive) response.getProperty("iTransferID");
                // toString on a SoapPrimitive yields its text content, which is what parseInt
                // reads. Leading or trailing spaces, as in " 7", make it throw.
                this.iTransferID = Integer.parseInt(j.toString());
            }
        }

        // Index 1. Boolean.parseBoolean never throws: "true" or "TRUE" gives true, while "1",
        // "yes" or empty text gives false.
        if (response.hasProperty("iTransferIDSpecified")) {
            Object obj = response.getProperty("iTransferIDSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("iTransferIDSpecified");
                this.iTransferIDSpecified = Boolean.parseBoolean(j.toString());
            }
        }

        // Index 2; string fields take the primitive's text unchanged, so an empty element yields
        // "" rather than null, while a missing element leaves null.
        if (response.hasProperty("sAuthNum")) {
            Object obj = response.getProperty("sAuthNum");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("sAuthNum");
                this.sAuthNum = j.toString();
            }
        }

        // Index 3. Read as text, so any identifier format passes through without validation.
        if (response.hasProperty("sTranID")) {
            Object obj = response.getProperty("sTranID");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("sTranID");
                this.sTranID = j.toString();
            }
        }

        // Index 4; an int parsed like iTransferID, with the same exception on non-numeric text.
        if (response.hasProperty("iAccountID")) {
            Object obj = response.getProperty("iAccountID");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("iAccountID");
                this.iAccountID = Integer.parseInt(j.toString());
            }
        }

        // Index 5; only its own element sets it, whether or not iAccountID was present.
        if (response.hasProperty("iAccountIDSpecified")) {
            Object obj = response.getProperty("iAccountIDSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("iAccountIDSpecified");
                this.iAccountIDSpecified = Boolean.parseBoolean(j.toString());
            }
        }

        // Index 6; copied as the primitive's text.
        if (response.hasProperty("sAccountName")) {
            Object obj = response.getProperty("sAccountName");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("sAccountName");
                this.sAccountName = j.toString();
            }
        }

        // Index 7. A negative value such as "-3" parses to -3, because parseInt accepts a leading
        // minus sign.
        if (response.hasProperty("iUserID")) {
            Object obj = response.getProperty("iUserID");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("iUserID");
                this.iUserID = Integer.parseInt(j.toString());
            }
        }

        // Index 8; any text other than a case-insensitive "true" leaves it false.
        if (response.hasProperty("iUserIDSpecified")) {
            Object obj = response.getProperty("iUserIDSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("iUserIDSpecified");
                this.iUserIDSpecified = Boolean.parseBoolean(j.toString());
            }
        }

        // Index 9; kept as text, so leading zeros such as "00123" survive, which an int field
        // would lose.
        if (response.hasProperty("sInmateID")) {
            Object obj = response.getProperty("sInmateID");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("sInmateID");
                this.sInmateID = j.toString();
            }
        }

        // Index 10; the sender-name group occupies indices 10 through 15, and each is read
        // independently, so one may be set while others stay null.
        if (response.hasProperty("sSenderName")) {
            Object obj = response.getProperty("sSenderName");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("sSenderName");
                this.sSenderName = j.toString();
            }
        }

        // Index 11; read exactly like the other name strings.
        if (response.hasProperty("sMiddleName")) {
            Object obj = response.getProperty("sMiddleName");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("sMiddleName");
                this.sMiddleName = j.toString();
            }
        }

        // Index 12; no joining or splitting of the other name fields is done here.
        if (response.hasProperty("sSenderFLName")) {
            Object obj = response.getProperty("sSenderFLName");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("sSenderFLName");
                this.sSenderFLName = j.toString();
            }
        }

        // Index 13; text copied as is.
        if (response.hasProperty("sSenderLName")) {
            Object obj = response.getProperty("sSenderLName");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("sSenderLName");
                this.sSenderLName = j.toString();
            }
        }

        // Index 14; text copied as is.
        if (response.hasProperty("sSenderMName")) {
            Object obj = response.getProperty("sSenderMName");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("sSenderMName");
                this.sSenderMName = j.toString();
            }
        }

        // Index 15; text copied as is.
        if (response.hasProperty("sSenderFName")) {
            Object obj = response.getProperty("sSenderFName");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("sSenderFName");
                this.sSenderFName = j.toString();
            }
        }

        // Index 16; kept as a String, so formatting characters such as dashes or a leading plus
        // are preserved.
        if (response.hasProperty("sPhoneNum")) {
            Object obj = response.getProperty("sPhoneNum");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("sPhoneNum");
                this.sPhoneNum = j.toString();
            }
        }

        // Index 17. The wire name is capitalised "UserStatus" while the field is userStatus; a
        // response that used the lower-case spelling would not match, and the field would stay 0.
        if (response.hasProperty("UserStatus")) {
            Object obj = response.getProperty("UserStatus");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("UserStatus");
                this.userStatus = Integer.parseInt(j.toString());
            }
        }

        // Index 18; wire name "UserStatusSpecified", again capitalised unlike the field.
        if (response.hasProperty("UserStatusSpecified")) {
            Object obj = response.getProperty("UserStatusSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("UserStatusSpecified");
                this.userStatusSpecified = Boolean.parseBoolean(j.toString());
            }
        }

        // Index 19; parsed as an int.
        if (response.hasProperty("iFacilityID")) {
            Object obj = response.getProperty("iFacilityID");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("iFacilityID");
                this.iFacilityID = Integer.parseInt(j.toString());
            }
        }

        // Index 20; set from its own element only.
        if (response.hasProperty("iFacilityIDSpecified")) {
            Object obj = response.getProperty("iFacilityIDSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("iFacilityIDSpecified");
                this.iFacilityIDSpecified = Boolean.parseBoolean(j.toString());
            }
        }

        // Index 21; text copied as is.
        if (response.hasProperty("sFacilityCode")) {
            Object obj = response.getProperty("sFacilityCode");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("sFacilityCode");
                this.sFacilityCode = j.toString();
            }
        }

        // Index 22; text copied as is.
        if (response.hasProperty("sFacilityName")) {
            Object obj = response.getProperty("sFacilityName");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("sFacilityName");
                this.sFacilityName = j.toString();
            }
        }

        // Index 23; parsed as an int, throwing on anything parseInt rejects.
        if (response.hasProperty("iRecipientID")) {
            Object obj = response.getProperty("iRecipientID");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("iRecipientID");
                this.iRecipientID = Integer.parseInt(j.toString());
            }
        }

        // Index 24; the flag for iRecipientID, read independently.
        if (response.hasProperty("iRecipientIDSpecified")) {
            Object obj = response.getProperty("iRecipientIDSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("iRecipientIDSpecified");
                this.iRecipientIDSpecified = Boolean.parseBoolean(j.toString());
            }
        }

        // Index 25; the recipient-name strings at indices 25 through 28 are each read by their own
        // element name.
        if (response.hasProperty("sRecipientName")) {
            Object obj = response.getProperty("sRecipientName");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("sRecipientName");
                this.sRecipientName = j.toString();
            }
        }

        // Index 26; text copied as is.
        if (response.hasProperty("sRecipientLName")) {
            Object obj = response.getProperty("sRecipientLName");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("sRecipientLName");
                this.sRecipientLName = j.toString();
            }
        }

        // Index 27; text copied as is.
        if (response.hasProperty("sRecipientFName")) {
            Object obj = response.getProperty("sRecipientFName");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("sRecipientFName");
                this.sRecipientFName = j.toString();
            }
        }

        // Index 28; text copied as is.
        if (response.hasProperty("sRecipientPermLoc")) {
            Object obj = response.getProperty("sRecipientPermLoc");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("sRecipientPermLoc");
                this.sRecipientPermLoc = j.toString();
            }
        }

        // Index 29; parsed as an int.
        if (response.hasProperty("iRuleID")) {
            Object obj = response.getProperty("iRuleID");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("iRuleID");
                this.iRuleID = Integer.parseInt(j.toString());
            }
        }

        // Index 30; flag read independently.
        if (response.hasProperty("iRuleIDSpecified")) {
            Object obj = response.getProperty("iRuleIDSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("iRuleIDSpecified");
                this.iRuleIDSpecified = Boolean.parseBoolean(j.toString());
            }
        }

        // Index 31; parsed as an int, for example "5" gives 5.
        if (response.hasProperty("iRuleNumber")) {
            Object obj = response.getProperty("iRuleNumber");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("iRuleNumber");
                this.iRuleNumber = Integer.parseInt(j.toString());
            }
        }

        // Index 32; flag read independently.
        if (response.hasProperty("iRuleNumberSpecified")) {
            Object obj = response.getProperty("iRuleNumberSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("iRuleNumberSpecified");
                this.iRuleNumberSpecified = Boolean.parseBoolean(j.toString());
            }
        }

        // Index 33; parsed as an int.
        if (response.hasProperty("iCardID")) {
            Object obj = response.getProperty("iCardID");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("iCardID");
                this.iCardID = Integer.parseInt(j.toString());
            }
        }

        // Index 34; flag read independently.
        if (response.hasProperty("iCardIDSpecified")) {
            Object obj = response.getProperty("iCardIDSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("iCardIDSpecified");
                this.iCardIDSpecified = Boolean.parseBoolean(j.toString());
            }
        }

        // Index 35; the underscore in "iTrans_Status" is part of the wire name and must match
        // exactly.
        if (response.hasProperty("iTrans_Status")) {
            Object obj = response.getProperty("iTrans_Status");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("iTrans_Status");
                this.iTrans_Status = Integer.parseInt(j.toString());
            }
        }

        // Index 36; wire name "iTrans_StatusSpecified".
        if (response.hasProperty("iTrans_StatusSpecified")) {
            Object obj = response.getProperty("iTrans_StatusSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("iTrans_StatusSpecified");
                this.iTrans_StatusSpecified = Boolean.parseBoolean(j.toString());
            }
        }

        // Index 37. This is a separate int from iTrans_Status and from the text field sStatus at
        // index 47; all three are read from different elements.
        if (response.hasProperty("iStatus")) {
            Object obj = response.getProperty("iStatus");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("iStatus");
                this.iStatus = Integer.parseInt(j.toString());
            }
        }

        // Index 38; flag read independently.
        if (response.hasProperty("iStatusSpecified")) {
            Object obj = response.getProperty("iStatusSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("iStatusSpecified");
                this.iStatusSpecified = Boolean.parseBoolean(j.toString());
            }
        }

        // Index 39. A String, distinct from the int iTranType at index 98; both may be present at
        // once.
        if (response.hasProperty("sTranType")) {
            Object obj = response.getProperty("sTranType");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("sTranType");
                this.sTranType = j.toString();
            }
        }

        // Index 40; parsed as an int.
        if (response.hasProperty("iNotifyID")) {
            Object obj = response.getProperty("iNotifyID");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("iNotifyID");
                this.iNotifyID = Integer.parseInt(j.toString());
            }
        }

        // Index 41; flag read independently.
        if (response.hasProperty("iNotifyIDSpecified")) {
            Object obj = response.getProperty("iNotifyIDSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("iNotifyIDSpecified");
                this.iNotifyIDSpecified = Boolean.parseBoolean(j.toString());
            }
        }

        // Index 42. Despite its d prefix this holds plain text and is stored as a String.
        if (response.hasProperty("dFailComment")) {
            Object obj = response.getProperty("dFailComment");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("dFailComment");
                this.dFailComment = j.toString();
            }
        }

        // Index 43; wire name capitalised "TypeOfTrans".
        if (response.hasProperty("TypeOfTrans")) {
            Object obj = response.getProperty("TypeOfTrans");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("TypeOfTrans");
                this.typeOfTrans = j.toString();
            }
        }

        // Index 44; text copied as is.
        if (response.hasProperty("extRefNum")) {
            Object obj = response.getProperty("extRefNum");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("extRefNum");
                this.extRefNum = j.toString();
            }
        }

        // Index 45; text copied as is.
        if (response.hasProperty("sComment")) {
            Object obj = response.getProperty("sComment");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("sComment");
                this.sComment = j.toString();
            }
        }

        // Index 46; text copied as is.
        if (response.hasProperty("sIntDesc")) {
            Object obj = response.getProperty("sIntDesc");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("sIntDesc");
                this.sIntDesc = j.toString();
            }
        }

        // Index 47; the text status, separate from the int iStatus.
        if (response.hasProperty("sStatus")) {
            Object obj = response.getProperty("sStatus");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("sStatus");
                this.sStatus = j.toString();
            }
        }

        // Index 48. Kept as the element's raw text; no date parsing happens, so an unexpected
        // format cannot throw here.
        if (response.hasProperty("dVoidDate")) {
            Object obj = response.getProperty("dVoidDate");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("dVoidDate");
                this.dVoidDate = j.toString();
            }
        }

        // Index 49; the flag beside dVoidDate, read from its own element.
        if (response.hasProperty("dVoidDateSpecified")) {
            Object obj = response.getProperty("dVoidDateSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("dVoidDateSpecified");
                this.dVoidDateSpecified = Boolean.parseBoolean(j.toString());
            }
        }

        // Index 50; text despite the d prefix.
        if (response.hasProperty("dVoidComment")) {
            Object obj = response.getProperty("dVoidComment");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("dVoidComment");
                this.dVoidComment = j.toString();
            }
        }

        // Index 51; text, separate from the int iNotifyID.
        if (response.hasProperty("sNotify")) {
            Object obj = response.getProperty("sNotify");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("sNotify");
                this.sNotify = j.toString();
            }
        }

        // Index 52; parsed as an int.
        if (response.hasProperty("iOption")) {
            Object obj = response.getProperty("iOption");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("iOption");
                this.iOption = Integer.parseInt(j.toString());
            }
        }

        // Index 53; flag read independently.
        if (response.hasProperty("iOptionSpecified")) {
            Object obj = response.getProperty("iOptionSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("iOptionSpecified");
                this.iOptionSpecified = Boolean.parseBoolean(j.toString());
            }
        }

        // Index 54; text, separate from the int iOption.
        if (response.hasProperty("sOption")) {
            Object obj = response.getProperty("sOption");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("sOption");
                this.sOption = j.toString();
            }
        }

        // Index 55; raw date text, not parsed.
        if (response.hasProperty("dSchedDate")) {
            Object obj = response.getProperty("dSchedDate");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("dSchedDate");
                this.dSchedDate = j.toString();
            }
        }

        // Index 56; flag read independently.
        if (response.hasProperty("dSchedDateSpecified")) {
            Object obj = response.getProperty("dSchedDateSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("dSchedDateSpecified");
                this.dSchedDateSpecified = Boolean.parseBoolean(j.toString());
            }
        }

        // Index 57; a second scheduling string, read from its own element and never derived from
        // dSchedDate.
        if (response.hasProperty("sSchedDate")) {
            Object obj = response.getProperty("sSchedDate");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("sSchedDate");
                this.sSchedDate = j.toString();
            }
        }

        // Index 58; raw text, not parsed.
        if (response.hasProperty("sTransDate")) {
            Object obj = response.getProperty("sTransDate");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("sTransDate");
                this.sTransDate = j.toString();
            }
        }

        // Index 59; a Specified flag that accompanies a String field, read like the others.
        if (response.hasProperty("sTransDateSpecified")) {
            Object obj = response.getProperty("sTransDateSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("sTransDateSpecified");
                this.sTransDateSpecified = Boolean.parseBoolean(j.toString());
            }
        }

        // Index 60. Kept as text, so "10.5" stays "10.5". No float parsing occurs, so no precision
        // is lost and bad numeric text cannot throw.
        if (response.hasProperty("fAmount")) {
            Object obj = response.getProperty("fAmount");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("fAmount");
                this.fAmount = j.toString();
            }
        }

        // Index 61; amount text copied as is.
        if (response.hasProperty("fJPayComiss")) {
            Object obj = response.getProperty("fJPayComiss");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("fJPayComiss");
                this.fJPayComiss = j.toString();
            }
        }

        // Index 62. Stored independently: nothing here checks that it equals fAmount plus the
        // commission fields.
        if (response.hasProperty("fTotAmount")) {
            Object obj = response.getProperty("fTotAmount");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("fTotAmount");
                this.fTotAmount = j.toString();
            }
        }

        // Index 63; amount text copied as is.
        if (response.hasProperty("fFacilComiss")) {
            Object obj = response.getProperty("fFacilComiss");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("fFacilComiss");
                this.fFacilComiss = j.toString();
            }
        }

        // Index 64; text copied as is.
        if (response.hasProperty("sPromo")) {
            Object obj = response.getProperty("sPromo");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("sPromo");
                this.sPromo = j.toString();
            }
        }

        // Index 65; the location and address strings at indices 65 through 70 are each read
        // separately.
        if (response.hasProperty("sSenderLocation")) {
            Object obj = response.getProperty("sSenderLocation");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("sSenderLocation");
                this.sSenderLocation = j.toString();
            }
        }

        // Index 66; text copied as is.
        if (response.hasProperty("sAddressLocation")) {
            Object obj = response.getProperty("sAddressLocation");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("sAddressLocation");
                this.sAddressLocation = j.toString();
            }
        }

        // Index 67; text copied as is.
        if (response.hasProperty("sCity")) {
            Object obj = response.getProperty("sCity");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("sCity");
                this.sCity = j.toString();
            }
        }

        // Index 68; text copied as is.
        if (response.hasProperty("sState")) {
            Object obj = response.getProperty("sState");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("sState");
                this.sState = j.toString();
            }
        }

        // Index 69; text copied as is.
        if (response.hasProperty("sCountry")) {
            Object obj = response.getProperty("sCountry");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("sCountry");
                this.sCountry = j.toString();
            }
        }

        // Index 70; kept as text, so codes with leading zeros or letters survive intact.
        if (response.hasProperty("sZip")) {
            Object obj = response.getProperty("sZip");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("sZip");
                this.sZip = j.toString();
            }
        }

        // Index 71; a String despite the n prefix.
        if (response.hasProperty("nCode")) {
            Object obj = response.getProperty("nCode");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("nCode");
                this.nCode = j.toString();
            }
        }

        // Index 72; parsed as an int despite the s prefix, so text such as "A" throws
        // NumberFormatException.
        if (response.hasProperty("sPaycategory")) {
            Object obj = response.getProperty("sPaycategory");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("sPaycategory");
                this.sPaycategory = Integer.parseInt(j.toString());
            }
        }

        // Index 73; flag read independently.
        if (response.hasProperty("sPaycategorySpecified")) {
            Object obj = response.getProperty("sPaycategorySpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("sPaycategorySpecified");
                this.sPaycategorySpecified = Boolean.parseBoolean(j.toString());
            }
        }

        // Index 74; text copied as is.
        if (response.hasProperty("sResCaseNo")) {
            Object obj = response.getProperty("sResCaseNo");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("sResCaseNo");
                this.sResCaseNo = j.toString();
            }
        }

        // Index 75; parsed as an int despite the s prefix.
        if (response.hasProperty("sResReturn")) {
            Object obj = response.getProperty("sResReturn");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("sResReturn");
                this.sResReturn = Integer.parseInt(j.toString());
            }
        }

        // Index 76; flag read independently.
        if (response.hasProperty("sResReturnSpecified")) {
            Object obj = response.getProperty("sResReturnSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("sResReturnSpecified");
                this.sResReturnSpecified = Boolean.parseBoolean(j.toString());
            }
        }

        // Index 77; kept as text, with no address validation.
        if (response.hasProperty("aIPAddress")) {
            Object obj = response.getProperty("aIPAddress");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("aIPAddress");
                this.aIPAddress = j.toString();
            }
        }

        // Index 78; wire name "Refund" with a capital R, parsed as an int.
        if (response.hasProperty("Refund")) {
            Object obj = response.getProperty("Refund");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("Refund");
                this.refund = Integer.parseInt(j.toString());
            }
        }

        // Index 79; wire name "RefundSpecified".
        if (response.hasProperty("RefundSpecified")) {
            Object obj = response.getProperty("RefundSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("RefundSpecified");
                this.refundSpecified = Boolean.parseBoolean(j.toString());
            }
        }

        // Index 80; wire name capitalised, text copied as is.
        if (response.hasProperty("CustomerInmateRelationship")) {
            Object obj = response.getProperty("CustomerInmateRelationship");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("CustomerInmateRelationship");
                this.customerInmateRelationship = j.toString();
            }
        }

        // Index 81; wire name "TranIDCommis", text copied as is.
        if (response.hasProperty("TranIDCommis")) {
            Object obj = response.getProperty("TranIDCommis");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("TranIDCommis");
                this.tranIDCommis = j.toString();
            }
        }

        // Index 82; wire name "ProviderType", parsed as an int.
        if (response.hasProperty("ProviderType")) {
            Object obj = response.getProperty("ProviderType");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("ProviderType");
                this.providerType = Integer.parseInt(j.toString());
            }
        }

        // Index 83; wire name "ProviderTypeSpecified".
        if (response.hasProperty("ProviderTypeSpecified")) {
            Object obj = response.getProperty("ProviderTypeSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("ProviderTypeSpecified");
                this.providerTypeSpecified = Boolean.parseBoolean(j.toString());
            }
        }

        // Index 84; only this flag is read, since the class has no matching value field.
        if (response.hasProperty("NPCCollectedFeeSpecified")) {
            Object obj = response.getProperty("NPCCollectedFeeSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("NPCCollectedFeeSpecified");
                this.nPCCollectedFeeSpecified = Boolean.parseBoolean(j.toString());
            }
        }

        // Index 85; a lone flag read from its capitalised element name.
        if (response.hasProperty("PrecashOwedFeeSpecified")) {
            Object obj = response.getProperty("PrecashOwedFeeSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("PrecashOwedFeeSpecified");
                this.precashOwedFeeSpecified = Boolean.parseBoolean(j.toString());
            }
        }

        // Index 86; a lone flag read from "SalesCommissSpecified".
        if (response.hasProperty("SalesCommissSpecified")) {
            Object obj = response.getProperty("SalesCommissSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("SalesCommissSpecified");
                this.salesCommissSpecified = Boolean.parseBoolean(j.toString());
            }
        }

        // Index 87. A boolean value rather than a flag, so "True" gives true and "1" gives false.
        if (response.hasProperty("AppearsInTransactionReport")) {
            Object obj = response.getProperty("AppearsInTransactionReport");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("AppearsInTransactionReport");
                this.appearsInTransactionReport = Boolean.parseBoolean(j.toString());
            }
        }

        // Index 88; the flag for the boolean at index 87.
        if (response.hasProperty("AppearsInTransactionReportSpecified")) {
            Object obj = response.getProperty("AppearsInTransactionReportSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("AppearsInTransactionReportSpecified");
                this.appearsInTransactionReportSpecified = Boolean.parseBoolean(j.toString());
            }
        }

        // Index 89; wire name "CouponID", parsed as an int.
        if (response.hasProperty("CouponID")) {
            Object obj = response.getProperty("CouponID");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("CouponID");
                this.couponID = Integer.parseInt(j.toString());
            }
        }

        // Index 90; wire name "CouponIDSpecified".
        if (response.hasProperty("CouponIDSpecified")) {
            Object obj = response.getProperty("CouponIDSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("CouponIDSpecified");
                this.couponIDSpecified = Boolean.parseBoolean(j.toString());
            }
        }

        // Index 91; a lone flag with no discount value kept in this class.
        if (response.hasProperty("CouponDiscountAmountSpecified")) {
            Object obj = response.getProperty("CouponDiscountAmountSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("CouponDiscountAmountSpecified");
                this.couponDiscountAmountSpecified = Boolean.parseBoolean(j.toString());
            }
        }

        // Index 92; kept as text, so non-numeric identifiers pass through.
        if (response.hasProperty("ExternalEntityID")) {
            Object obj = response.getProperty("ExternalEntityID");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("ExternalEntityID");
                this.externalEntityID = j.toString();
            }
        }

        // Index 93; lower-case wire name, text copied as is.
        if (response.hasProperty("sHousingLoc")) {
            Object obj = response.getProperty("sHousingLoc");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("sHousingLoc");
                this.sHousingLoc = j.toString();
            }
        }

        // Index 94; wire name "EntityType", parsed as an int.
        if (response.hasProperty("EntityType")) {
            Object obj = response.getProperty("EntityType");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("EntityType");
                this.entityType = Integer.parseInt(j.toString());
            }
        }

        // Index 95; wire name "EntityTypeSpecified".
        if (response.hasProperty("EntityTypeSpecified")) {
            Object obj = response.getProperty("EntityTypeSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("EntityTypeSpecified");
                this.entityTypeSpecified = Boolean.parseBoolean(j.toString());
            }
        }

        // Index 96; wire name "CancelReason", parsed as an int.
        if (response.hasProperty("CancelReason")) {
            Object obj = response.getProperty("CancelReason");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("CancelReason");
                this.cancelReason = Integer.parseInt(j.toString());
            }
        }

        // Index 97; wire name "CancelReasonSpecified".
        if (response.hasProperty("CancelReasonSpecified")) {
            Object obj = response.getProperty("CancelReasonSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("CancelReasonSpecified");
                this.cancelReasonSpecified = Boolean.parseBoolean(j.toString());
            }
        }

        // Index 98; the int form, separate from the String sTranType at index 39.
        if (response.hasProperty("iTranType")) {
            Object obj = response.getProperty("iTranType");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("iTranType");
                this.iTranType = Integer.parseInt(j.toString());
            }
        }

        // Index 99; flag read independently.
        if (response.hasProperty("iTranTypeSpecified")) {
            Object obj = response.getProperty("iTranTypeSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("iTranTypeSpecified");
                this.iTranTypeSpecified = Boolean.parseBoolean(j.toString());
            }
        }

        // Index 100; parsed as an int from "OverrideSecurityApprover".
        if (response.hasProperty("OverrideSecurityApprover")) {
            Object obj = response.getProperty("OverrideSecurityApprover");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("OverrideSecurityApprover");
                this.overrideSecurityApprover = Integer.parseInt(j.toString());
            }
        }

        // Index 101; flag read independently.
        if (response.hasProperty("OverrideSecurityApproverSpecified")) {
            Object obj = response.getProperty("OverrideSecurityApproverSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("OverrideSecurityApproverSpecified");
                this.overrideSecurityApproverSpecified = Boolean.parseBoolean(j.toString());
            }
        }

        // Index 102; a lone flag; amounts themselves are held as Strings at indices 60 through 63.
        if (response.hasProperty("AmountSpecified")) {
            Object obj = response.getProperty("AmountSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("AmountSpecified");
                this.amountSpecified = Boolean.parseBoolean(j.toString());
            }
        }

        // Index 103; the three external strings at indices 103 through 105 are read by separate
        // capitalised names.
        if (response.hasProperty("External1")) {
            Object obj = response.getProperty("External1");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("External1");
                this.external1 = j.toString();
            }
        }

        // Index 104; text copied as is.
        if (response.hasProperty("External2")) {
            Object obj = response.getProperty("External2");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("External2");
                this.external2 = j.toString();
            }
        }

        // Index 105; text copied as is.
        if (response.hasProperty("External3")) {
            Object obj = response.getProperty("External3");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("External3");
                this.external3 = j.toString();
            }
        }

        // Index 106. Parsed as an int; a value here does not stop the constructor or change any
        // other field.
        if (response.hasProperty("ErrorCode")) {
            Object obj = response.getProperty("ErrorCode");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("ErrorCode");
                this.errorCode = Integer.parseInt(j.toString());
            }
        }

        // Index 107; flag read independently.
        if (response.hasProperty("ErrorCodeSpecified")) {
            Object obj = response.getProperty("ErrorCodeSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("ErrorCodeSpecified");
                this.errorCodeSpecified = Boolean.parseBoolean(j.toString());
            }
        }

        // Index 108; wire name "SubType", parsed as an int.
        if (response.hasProperty("SubType")) {
            Object obj = response.getProperty("SubType");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("SubType");
                this.subType = Integer.parseInt(j.toString());
            }
        }

        // Index 109; wire name "SubTypeSpecified".
        if (response.hasProperty("SubTypeSpecified")) {
            Object obj = response.getProperty("SubTypeSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("SubTypeSpecified");
                this.subTypeSpecified = Boolean.parseBoolean(j.toString());
            }
        }

        // Index 110; kept as text.
        if (response.hasProperty("DriverLicense")) {
            Object obj = response.getProperty("DriverLicense");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("DriverLicense");
                this.driverLicense = j.toString();
            }
        }

        // Index 111; wire name "Category", parsed as an int, separate from the text CategoryName.
        if (response.hasProperty("Category")) {
            Object obj = response.getProperty("Category");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("Category");
                this.category = Integer.parseInt(j.toString());
            }
        }

        // Index 112; flag read independently.
        if (response.hasProperty("CategorySpecified")) {
            Object obj = response.getProperty("CategorySpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("CategorySpecified");
                this.categorySpecified = Boolean.parseBoolean(j.toString());
            }
        }

        // Index 113; text copied as is.
        if (response.hasProperty("CategoryName")) {
            Object obj = response.getProperty("CategoryName");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("CategoryName");
                this.categoryName = j.toString();
            }
        }

        // Index 114; text, separate from the int BatchID.
        if (response.hasProperty("sBatchNo")) {
            Object obj = response.getProperty("sBatchNo");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("sBatchNo");
                this.sBatchNo = j.toString();
            }
        }

        // Index 115; parsed as an int from "BatchID".
        if (response.hasProperty("BatchID")) {
            Object obj = response.getProperty("BatchID");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("BatchID");
                this.batchID = Integer.parseInt(j.toString());
            }
        }

        // Index 116; wire name "BatchIDSpecified".
        if (response.hasProperty("BatchIDSpecified")) {
            Object obj = response.getProperty("BatchIDSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("BatchIDSpecified");
                this.batchIDSpecified = Boolean.parseBoolean(j.toString());
            }
        }


        // Index 117; raw date text, not parsed.
        if (response.hasProperty("sMoveDate")) {
            Object obj = response.getProperty("sMoveDate");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("sMoveDate");
                this.sMoveDate = j.toString();
            }
        }

        // Index 118, the last block; a parse failure earlier in the constructor means this block
        // never runs.
        if (response.hasProperty("sMoveDateSpecified")) {
            Object obj = response.getProperty("sMoveDateSpecified");
            if (obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) response.getProperty("sMoveDateSpecified");
                this.sMoveDateSpecified = Boolean.parseBoolean(j.toString());
            }
        }

    }

    /**
     * Returns the field for an index as an Object, auto-boxing ints to Integer and booleans to
     * Boolean. For example, index 0 on a fresh object yields Integer 0, not null. String fields
     * that were never filled yield null.
     */
    @Override
    public Object getProperty(int i) {

        // Each case must return the field whose name and type getPropertyInfo gives for the same
        // index; a mismatch would send one field's value under another field's name.
        switch (i){
            case 0: return iTransferID;
            case 1: return iTransferIDSpecified;
            case 2: return sAuthNum;
            case 3: return sTranID;
            case 4: return iAccountID;
            case 5: return iAccountIDSpecified;
            case 6: return sAccountName;
            case 7: return iUserID;
            case 8: return iUserIDSpecified;
            case 9: return sInmateID;
            case 10: return sSenderName;
            case 11: return sMiddleName;
            case 12: return sSenderFLName;
            case 13: return sSenderLName;
            case 14: return sSenderMName;
            case 15: return sSenderFName;
            case 16: return sPhoneNum;
            case 17: return userStatus;
            case 18: return userStatusSpecified;
            case 19: return iFacilityID;
            case 20: return iFacilityIDSpecified;
            case 21: return sFacilityCode;
            case 22: return sFacilityName;
            case 23: return iRecipientID;
            case 24: return iRecipientIDSpecified;
            case 25: return sRecipientName;
            case 26: return sRecipientLName;
            case 27: return sRecipientFName;
            case 28: return sRecipientPermLoc;
            case 29: return iRuleID;
            case 30: return iRuleIDSpecified;
            case 31: return iRuleNumber;
            case 32: return iRuleNumberSpecified;
            case 33: return iCardID;
            case 34: return iCardIDSpecified;
            case 35: return iTrans_Status;
            case 36: return iTrans_StatusSpecified;
            case 37: return iStatus;
            case 38: return iStatusSpecified;
            case 39: return sTranType;
            case 40: return iNotifyID;
            case 41: return iNotifyIDSpecified;
            case 42: return dFailComment;
            case 43: return typeOfTrans;
            case 44: return extRefNum;
            case 45: return sComment;
            case 46: return sIntDesc;
            case 47: return sStatus;
            case 48: return dVoidDate;
            case 49: return dVoidDateSpecified;
            case 50: return dVoidComment;
            case 51: return sNotify;
            case 52: return iOption;
            case 53: return iOptionSpecified;
            case 54: return sOption;
            case 55: return dSchedDate;
            case 56: return dSchedDateSpecified;
            case 57: return sSchedDate;
            case 58: return sTransDate;
            case 59: return sTransDateSpecified;
            case 60: return fAmount;
            case 61: return fJPayComiss;
            case 62: return fTotAmount;
            case 63: return fFacilComiss;
            case 64: return sPromo;
            case 65: return sSenderLocation;
            case 66: return sAddressLocation;
            case 67: return sCity;
            case 68: return sState;
            case 69: return sCountry;
            case 70: return sZip;
            case 71: return nCode;
            case 72: return sPaycategory;
            case 73: return sPaycategorySpecified;
            case 74: return sResCaseNo;
            case 75: return sResReturn;
            case 76: return sResReturnSpecified;
            case 77: return aIPAddress;
            case 78: return refund;
            case 79: return refundSpecified;
            case 80: return customerInmateRelationship;
            case 81: return tranIDCommis;
            case 82: return providerType;
            case 83: return providerTypeSpecified;
            case 84: return nPCCollectedFeeSpecified;
            case 85: return precashOwedFeeSpecified;
            case 86: return salesCommissSpecified;
            case 87: return appearsInTransactionReport;
            case 88: return appearsInTransactionReportSpecified;
            case 89: return couponID;
            case 90: return couponIDSpecified;
            case 91: return couponDiscountAmountSpecified;
            case 92: return externalEntityID;
            case 93: return sHousingLoc;
            case 94: return entityType;
            case 95: return entityTypeSpecified;
            case 96: return cancelReason;
            case 97: return cancelReasonSpecified;
            case 98: return iTranType;
            case 99: return iTranTypeSpecified;
            case 100: return overrideSecurityApprover;
            case 101: return overrideSecurityApproverSpecified;
            case 102: return amountSpecified;
            case 103: return external1;
            case 104: return external2;
            case 105: return external3;
            case 106: return errorCode;
            case 107: return errorCodeSpecified;
            case 108: return subType;
            case 109: return subTypeSpecified;
            case 110: return driverLicense;
            case 111: return category;
            case 112: return categorySpecified;
            case 113: return categoryName;
            case 114: return sBatchNo;
            case 115: return batchID;
            case 116: return batchIDSpecified;
            case 117: return sMoveDate;
            case 118: return sMoveDateSpecified;
        }

        // Any index outside 0 to 118, including negatives, falls through to null.
        return null;
    }

    /**
     * Must equal the number of cases in each switch; a count above 119 would make getProperty hand
     * back null for the extra indices.
     */
    @Override
    public int getPropertyCount() {
        // 119 because the indices run from 0 to 118 with no gaps.
        return 119;
    }

    /**
     * Describes one index by setting only the name and type on the supplied PropertyInfo; an
     * unknown index leaves it unchanged.
     */
    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {

        // Names here use the same wire spelling the constructor reads, for example "UserStatus" at
        // index 17, so output and input agree.
        switch (i){
            case 0:
                // INTEGER_CLASS matches the Integer that getProperty boxes for index 0.
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "iTransferID";
                break;

            case 1:
                // BOOLEAN_CLASS matches the boxed Boolean returned for every Specified flag.
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "iTransferIDSpecified";
                break;

            case 2:
                // STRING_CLASS matches the String returned for text fields; a null String is still
                // described with this type.
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "sAuthNum";
                break;

            case 3:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "sTranID";
                break;

            case 4:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "iAccountID";
                break;

            case 5:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "iAccountIDSpecified";
                break;

            case 6:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "sAccountName";
                break;

            case 7:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "iUserID";
                break;

            case 8:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "iUserIDSpecified";
                break;

            case 9:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "sInmateID";
                break;

            case 10:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "sSenderName";
                break;

            case 11:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "sMiddleName";
                break;

            case 12:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "sSenderFLName";
                break;

            case 13:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "sSenderLName";
                break;

            case 14:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "sSenderMName";
                break;

            case 15:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "sSenderFName";
                break;

            case 16:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "sPhoneNum";
                break;

            case 17:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                // The capitalised wire name differs from the Java field userStatus.
                propertyInfo.name = "UserStatus";
                break;
            case 18:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "UserStatusSpecified";
                break;
            case 19:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "iFacilityID";
                break;

            case 20:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "iFacilityIDSpecified";
                break;

            case 21:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "sFacilityCode";
                break;

            case 22:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "sFacilityName";
                break;

            case 23:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "iRecipientID";
                break;

            case 24:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "iRecipientIDSpecified";
                break;

            case 25:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "sRecipientName";
                break;

            case 26:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "sRecipientLName";
                break;

            case 27:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "sRecipientFName";
                break;

            case 28:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "sRecipientPermLoc";
                break;

            case 29:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "iRuleID";
                break;

            case 30:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "iRuleIDSpecified";
                break;

            case 31:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "iRuleNumber";
                break;

            case 32:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "iRuleNumberSpecified";
                break;

            case 33:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "iCardID";
                break;

            case 34:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "iCardIDSpecified";
                break;

            case 35:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                // The underscore must match the element name the constructor looks up.
                propertyInfo.name = "iTrans_Status";
                break;

            case 36:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "iTrans_StatusSpecified";
                break;

            case 37:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "iStatus";
                break;

            case 38:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "iStatusSpecified";
                break;

            case 39:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "sTranType";
                break;

            case 40:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "iNotifyID";
                break;

            case 41:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "iNotifyIDSpecified";
                break;

            case 42:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "dFailComment";
                break;

            case 43:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                // Capitalised to match the constructor's "TypeOfTrans" lookup.
                propertyInfo.name = "TypeOfTrans";
                break;

            case 44:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "extRefNum";
                break;

            case 45:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "sComment";
                break;

            case 46:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "sIntDesc";
                break;

            case 47:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "sStatus";
                break;

            case 48:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "dVoidDate";
                break;

            case 49:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "dVoidDateSpecified";
                break;

            case 50:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "dVoidComment";
                break;

            case 51:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "sNotify";
                break;

            case 52:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "iOption";
                break;

            case 53:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "iOptionSpecified";
                break;

            case 54:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "sOption";
                break;

            case 55:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "dSchedDate";
                break;

            case 56:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "dSchedDateSpecified";
                break;

            case 57:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "sSchedDate";
                break;

            case 58:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "sTransDate";
                break;

            case 59:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "sTransDateSpecified";
                break;

            case 60:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                // Reported as STRING_CLASS, consistent with the field holding amount text rather
                // than a number.
                propertyInfo.name = "fAmount";
                break;

            case 61:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "fJPayComiss";
                break;

            case 62:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "fTotAmount";
                break;

            case 63:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "fFacilComiss";
                break;

            case 64:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "sPromo";
                break;

            case 65:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "sSenderLocation";
                break;

            case 66:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "sAddressLocation";
                break;

            case 67:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "sCity";
                break;

            case 68:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "sState";
                break;

            case 69:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "sCountry";
                break;

            case 70:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "sZip";
                break;

            case 71:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "nCode";
                break;

            case 72:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                // Reported as an integer despite the s prefix, matching the int field.
                propertyInfo.name = "sPaycategory";
                break;

            case 73:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "sPaycategorySpecified";
                break;

            case 74:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "sResCaseNo";
                break;

            case 75:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "sResReturn";
                break;

            case 76:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "sResReturnSpecified";
                break;

            case 77:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "aIPAddress";
                break;

            case 78:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                // Every name from here to index 113, apart from sHousingLoc, starts with a capital
                // letter, unlike most earlier names.
                propertyInfo.name = "Refund";
                break;

            case 79:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "RefundSpecified";
                break;

            case 80:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "CustomerInmateRelationship";
                break;

            case 81:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "TranIDCommis";
                break;

            case 82:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "ProviderType";
                break;

            case 83:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "ProviderTypeSpecified";
                break;

            case 84:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "NPCCollectedFeeSpecified";
                break;

            case 85:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "PrecashOwedFeeSpecified";
                break;

            case 86:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "SalesCommissSpecified";
                break;

            case 87:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                // A value, not a flag, though it shares the BOOLEAN_CLASS type with the flags.
                propertyInfo.name = "AppearsInTransactionReport";
                break;

            case 88:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "AppearsInTransactionReportSpecified";
                break;

            case 89:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "CouponID";
                break;

            case 90:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "CouponIDSpecified";
                break;

            case 91:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "CouponDiscountAmountSpecified";
                break;

            case 92:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "ExternalEntityID";
                break;

            case 93:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                // One of the few lower-case names in this capitalised range, matching the
                // constructor's "sHousingLoc".
                propertyInfo.name = "sHousingLoc";
                break;

            case 94:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "EntityType";
                break;

            case 95:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "EntityTypeSpecified";
                break;

            case 96:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "CancelReason";
                break;

            case 97:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "CancelReasonSpecified";
                break;

            case 98:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "iTranType";
                break;

            case 99:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "iTranTypeSpecified";
                break;

            case 100:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "OverrideSecurityApprover";
                break;

            case 101:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "OverrideSecurityApproverSpecified";
                break;

            case 102:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "AmountSpecified";
                break;

            case 103:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "External1";
                break;

            case 104:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "External2";
                break;

            case 105:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "External3";
                break;

            case 106:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "ErrorCode";
                break;

            case 107:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "ErrorCodeSpecified";
                break;

            case 108:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "SubType";
                break;

            case 109:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "SubTypeSpecified";
                break;

            case 110:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "DriverLicense";
                break;

            case 111:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "Category";
                break;

            case 112:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "CategorySpecified";
                break;

            case 113:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "CategoryName";
                break;

            case 114:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "sBatchNo";
                break;

            case 115:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "BatchID";
                break;

            case 116:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "BatchIDSpecified";
                break;

            case 117:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "sMoveDate";
                break;

            case 118:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                // The final index; a new field would go after this case as index 119, with
                // getPropertyCount raised to match.
                propertyInfo.name = "sMoveDateSpecified";
                break;

        }

    }

    /**
     * Stores a value at an index by converting o.toString(): ints via Integer.parseInt, booleans
     * via Boolean.parseBoolean, Strings as is. A null o throws NullPointerException for any known
     * index. An unknown index is ignored.
     */
    @Override
    public void setProperty(int i, Object o) {
        // The index order must mirror getProperty and getPropertyInfo, otherwise a value would
        // land in the wrong field.
        switch (i){
            case 0:
                // Accepts any object whose text is an integer, so both Integer 7 and a primitive
                // with text "7" give 7, while "7.0" throws.
                iTransferID = Integer.parseInt(o.toString());
                break;
            case 1:
                // Boolean.TRUE and the text "true" both set true; anything else, including "1",
                // sets false.
                iTransferIDSpecified = Boolean.parseBoolean(o.toString());
                break;
            case 2:
                // Stores the text form, so a non-String argument is kept as its toString result.
                sAuthNum = o.toString();
                break;
            case 3:
                sTranID = o.toString();
                break;
            case 4:
                iAccountID = Integer.parseInt(o.toString());
                break;
            case 5:
                iAccountIDSpecified = Boolean.parseBoolean(o.toString());
                break;
            case 6:
                sAccountName = o.toString();
                break;
            case 7:
                iUserID = Integer.parseInt(o.toString());
                break;
            case 8:
                iUserIDSpecified = Boolean.parseBoolean(o.toString());
                break;
            case 9:
                sInmateID = o.toString();
                break;
            case 10:
                sSenderName = o.toString();
                break;
            case 11:
                sMiddleName = o.toString();
                break;
            case 12:
                sSenderFLName = o.toString();
                break;
            case 13:
                sSenderLName = o.toString();
                break;
            case 14:
                sSenderMName = o.toString();
                break;
            case 15:
                sSenderFName = o.toString();
                break;
            case 16:
                sPhoneNum = o.toString();
                break;
            case 17:
                // Index 17 writes userStatus, matching the "UserStatus" name reported for that
                // index.
                userStatus = Integer.parseInt(o.toString());
                break;
            case 18:
                userStatusSpecified = Boolean.parseBoolean(o.toString());
                break;
            case 19:
                iFacilityID = Integer.parseInt(o.toString());
                break;
            case 20:
                iFacilityIDSpecified = Boolean.parseBoolean(o.toString());
                break;
            case 21:
                sFacilityCode = o.toString();
                break;
            case 22:
                sFacilityName = o.toString();
                break;
            case 23:
                iRecipientID = Integer.parseInt(o.toString());
                break;
            case 24:
                iRecipientIDSpecified = Boolean.parseBoolean(o.toString());
                break;
            case 25:
                sRecipientName = o.toString();
                break;
            case 26:
                sRecipientLName = o.toString();
                break;
            case 27:
                sRecipientFName = o.toString();
                break;
            case 28:
                sRecipientPermLoc = o.toString();
                break;
            case 29:
                iRuleID = Integer.parseInt(o.toString());
                break;
            case 30:
                iRuleIDSpecified = Boolean.parseBoolean(o.toString());
                break;
            case 31:
                iRuleNumber = Integer.parseInt(o.toString());
                break;
            case 32:
                iRuleNumberSpecified = Boolean.parseBoolean(o.toString());
                break;
            case 33:
                iCardID = Integer.parseInt(o.toString());
                break;
            case 34:
                iCardIDSpecified = Boolean.parseBoolean(o.toString());
                break;
            case 35:
                iTrans_Status = Integer.parseInt(o.toString());
                break;
            case 36:
                iTrans_StatusSpecified = Boolean.parseBoolean(o.toString());
                break;
            case 37:
                iStatus = Integer.parseInt(o.toString());
                break;
            case 38:
                iStatusSpecified = Boolean.parseBoolean(o.toString());
                break;
            case 39:
                sTranType = o.toString();
                break;
            case 40:
                iNotifyID = Integer.parseInt(o.toString());
                break;
            case 41:
                iNotifyIDSpecified = Boolean.parseBoolean(o.toString());
                break;
            case 42:
                dFailComment = o.toString();
                break;
            case 43:
                typeOfTrans = o.toString();
                break;
            case 44:
                extRefNum = o.toString();
                break;
            case 45:
                sComment = o.toString();
                break;
            case 46:
                sIntDesc = o.toString();
                break;
            case 47:
                sStatus = o.toString();
                break;
            case 48:
                dVoidDate = o.toString();
                break;
            case 49:
                dVoidDateSpecified = Boolean.parseBoolean(o.toString());
                break;
            case 50:
                dVoidComment = o.toString();
                break;
            case 51:
                sNotify = o.toString();
                break;
            case 52:
                iOption = Integer.parseInt(o.toString());
                break;
            case 53:
                iOptionSpecified = Boolean.parseBoolean(o.toString());
                break;
            case 54:
                sOption = o.toString();
                break;
            case 55:
                dSchedDate = o.toString();
                break;
            case 56:
                dSchedDateSpecified = Boolean.parseBoolean(o.toString());
                break;
            case 57:
                sSchedDate = o.toString();
                break;
            case 58:
                sTransDate = o.toString();
                break;
            case 59:
                sTransDateSpecified = Boolean.parseBoolean(o.toString());
                break;
            case 60:
                // Kept as text here as well, so amounts round-trip without numeric conversion.
                fAmount = o.toString();
                break;
            case 61:
                fJPayComiss = o.toString();
                break;
            case 62:
                fTotAmount = o.toString();
                break;
            case 63:
                fFacilComiss = o.toString();
                break;
            case 64:
                sPromo = o.toString();
                break;
            case 65:
                sSenderLocation = o.toString();
                break;
            case 66:
                sAddressLocation = o.toString();
                break;
            case 67:
                sCity = o.toString();
                break;
            case 68:
                sState = o.toString();
                break;
            case 69:
                sCountry = o.toString();
                break;
            case 70:
                sZip = o.toString();
                break;
            case 71:
                nCode = o.toString();
                break;
            case 72:
                // Parses to int, so the same rules apply as for the other integer indices: "3"
                // gives 3, and "C" throws.
                sPaycategory = Integer.parseInt(o.toString());
                break;
            case 73:
                sPaycategorySpecified = Boolean.parseBoolean(o.toString());
                break;
            case 74:
                sResCaseNo = o.toString();
                break;
            case 75:
                sResReturn = Integer.parseInt(o.toString());
                break;
            case 76:
                sResReturnSpecified = Boolean.parseBoolean(o.toString());
                break;
            case 77:
                aIPAddress = o.toString();
                break;
            case 78:
                refund = Integer.parseInt(o.toString());
                break;
            case 79:
                refundSpecified = Boolean.parseBoolean(o.toString());
                break;
            case 80:
                customerInmateRelationship = o.toString();
                break;
            case 81:
                tranIDCommis = o.toString();
                break;
            case 82:
                providerType = Integer.parseInt(o.toString());
                break;
            case 83:
                providerTypeSpecified = Boolean.parseBoolean(o.toString());
                break;
            case 84:
                nPCCollectedFeeSpecified = Boolean.parseBoolean(o.toString());
                break;
            case 85:
                precashOwedFeeSpecified = Boolean.parseBoolean(o.toString());
                break;
            case 86:
                salesCommissSpecified = Boolean.parseBoolean(o.toString());
                break;
            case 87:
                // Parsed like the flags, but this index holds a value, not a presence marker.
                appearsInTransactionReport = Boolean.parseBoolean(o.toString());
                break;
            case 88:
                appearsInTransactionReportSpecified = Boolean.parseBoolean(o.toString());
                break;
            case 89:
                couponID = Integer.parseInt(o.toString());
                break;
            case 90:
                couponIDSpecified = Boolean.parseBoolean(o.toString());
                break;
            case 91:
                couponDiscountAmountSpecified = Boolean.parseBoolean(o.toString());
                break;
            case 92:
                externalEntityID = o.toString();
                break;
            case 93:
                sHousingLoc = o.toString();
                break;
            case 94:
                entityType = Integer.parseInt(o.toString());
                break;
            case 95:
                entityTypeSpecified = Boolean.parseBoolean(o.toString());
                break;
            case 96:
                cancelReason = Integer.parseInt(o.toString());
                break;
            case 97:
                cancelReasonSpecified = Boolean.parseBoolean(o.toString());
                break;
            case 98:
                iTranType = Integer.parseInt(o.toString());
                break;
            case 99:
                iTranTypeSpecified = Boolean.parseBoolean(o.toString());
                break;
            case 100:
                overrideSecurityApprover = Integer.parseInt(o.toString());
                break;
            case 101:
                overrideSecurityApproverSpecified = Boolean.parseBoolean(o.toString());
                break;
            case 102:
                amountSpecified = Boolean.parseBoolean(o.toString());
                break;
            case 103:
                external1 = o.toString();
                break;
            case 104:
                external2 = o.toString();
                break;
            case 105:
                external3 = o.toString();
                break;
            case 106:
                errorCode = Integer.parseInt(o.toString());
                break;
            case 107:
                errorCodeSpecified = Boolean.parseBoolean(o.toString());
                break;
            case 108:
                subType = Integer.parseInt(o.toString());
                break;
            case 109:
                subTypeSpecified = Boolean.parseBoolean(o.toString());
                break;
            case 110:
                driverLicense = o.toString();
                break;
            case 111:
                category = Integer.parseInt(o.toString());
                break;
            case 112:
                categorySpecified = Boolean.parseBoolean(o.toString());
                break;
            case 113:
                categoryName = o.toString();
                break;
            case 114:
                sBatchNo = o.toString();
                break;
            case 115:
                batchID = Integer.parseInt(o.toString());
                break;
            case 116:
                batchIDSpecified = Boolean.parseBoolean(o.toString());
                break;
            case 117:
                sMoveDate = o.toString();
                break;
            case 118:
                // The last index; setProperty has no default case, so indices from 119 upward
                // change nothing.
                sMoveDateSpecified = Boolean.parseBoolean(o.toString());
                break;
        }

    }
}
