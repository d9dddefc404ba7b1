/*
 * Turns one transfer record from a ksoap2 SoapObject into public fields and hands those fields
 * back to ksoap2 by index. The constructor looks each property up by its wire name and accepts a
 * SoapPrimitive, parsed from its text, or for most fields a value already of a matching Java type;
 * anything else leaves the field at its default. getProperty, getPropertyInfo and getPropertyCount
 * describe the same 36 slots, and slot i in getProperty must hold the field whose wire name
 * getPropertyInfo gives for i. The two enum fields go out as their names, declared as strings.
 */
package app.garmebex;

import java.util.Hashtable;

import app.model.BaseSoapObject;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * The public fields are set only by the constructor; nothing in this class changes them
 * afterwards.
 */
public class GarmeBexTransfer extends BaseSoapObject {

    /**
     * Kept as the wire text; no date parsing happens in this class.
     */
    public String accBatchDateCreated;
    public String accountBatchNum;
    /**
     * Stays null when AccountBatchOrigin is missing, is not a SoapPrimitive, or is not one of the
     * six BatchOrigin names.
     */
    public BatchOrigin accountBatchOrigin;	//enum
    /**
     * Absent int and double properties leave 0 or 0.0, so a zero in any numeric field cannot be
     * told apart from a value that never arrived.
     */
    public int accountId;
    /**
     * Held as text rather than a number: a SoapPrimitive "12.50" stays exactly "12.50", trailing
     * zero included.
     */
    public String amount;
    public String authNum;
    public String authTranId;
    public String comment;
    public int customerId;
    public String date;
    public String extRefNum;
    public int extendedCallId;
    public double facilityComiss;
    public int facilityId;
    public int fraudEngineRuleId;
    /**
     * Filled from the wire property named just ID, which getProperty and getPropertyInfo expose at
     * slot 15.
     */
    public int transferId;
    public String ipAddress;
    public int inmateAccountId;
    public String inmateFirstName;
    /**
     * A String, unlike the int inmateAccountId, so leading zeros or letters in the wire value
     * survive unchanged.
     */
    public String inmateId;
    public String inmateLastName;
    public String intDesc;
    public int paymentId;
    public int paymentType;
    public String paymentTypeText;
    public int purchasedMinutes;
    public int recipientId;
    /**
     * Null until a Status name that TransferStatus.fromName recognizes arrives as a SoapPrimitive.
     */
    public TransferStatus status;	//enum
    /**
     * The void amounts below default to 0.0 and are parsed from primitive text with
     * Double.parseDouble.
     */
    public double voidActualAmount;
    public String voidAuthTranId;
    public String voidDate;
    public String voidIntDesc;
    /**
     * Fed from the wire property VoidPorcessingFeeVoidDate, spelled that way in both places it
     * appears.
     */
    public String voidProcessingFeeVoidDate;
    public double voidProcessingFee;
    public String voidProcessingFeeVoidAuthTranId;
    public String voidProcessingFeeVoidIntDesc;

    /**
     * A null soap returns at once, leaving every String and enum field null and every number 0 or
     * 0.0. Properties are fetched by name, so their order in the response does not matter and any
     * name not asked for below is ignored.
     */
    public GarmeBexTransfer(SoapObject soap) {
        if (soap == null) {
            return;
        }
        // Each field is read only when the property is present; a value that is neither the SoapPrimitive
        // type nor the expected Java type is skipped and the field keeps its default.
        if (soap.hasProperty("AccBatchDateCreated")) {
            // The value comes back as a plain Object, so its runtime class decides which branch
            // below applies.
            Object obj = soap.getProperty("AccBatchDateCreated");
            // getClass().equals matches SoapPrimitive exactly, so a subclass instance goes on to
            // the String test instead; the same check repeats for every property below.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                accBatchDateCreated = j.toString();
            } else if (obj != null && obj instanceof String) {
                // A value already held as a String is taken as is; any other type, such as a
                // nested SoapObject, leaves the field null.
                accBatchDateCreated = (String) obj;
            }
        }
        if (soap.hasProperty("AccountBatchNum")) {
            Object obj = soap.getProperty("AccountBatchNum");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                accountBatchNum = j.toString();
            } else if (obj != null && obj instanceof String) {
                accountBatchNum = (String) obj;
            }
        }
        // Unlike the plain strings, the origin has no String branch, so only a SoapPrimitive can
        // set it.
        if (soap.hasProperty("AccountBatchOrigin")) {
            Object obj = soap.getProperty("AccountBatchOrigin");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                // Text "MoneyGram" gives BatchOrigin.MoneyGram, while "moneygram" gives null
                // because the match is case-sensitive.
                accountBatchOrigin = BatchOrigin.fromName(j.toString());
            }
        }
        if (soap.hasProperty("AccountID")) {
            Object obj = soap.getProperty("AccountID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                // Integer.parseInt on the primitive text: "42" gives 42, while "", "4.0" or a
                // number beyond int range throws NumberFormatException, which leaves the
                // constructor so no object is built at all.
                accountId = Integer.parseInt(j.toString());
            } else if (obj != null && obj instanceof Number) {
                accountId = ((Integer) obj).intValue();
            }
        }
        if (soap.hasProperty("Amount")) {
            Object obj = soap.getProperty("Amount");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                // Stored without parsing, so whatever text the service sends is kept, numeric or
                // not.
                amount = j.toString();
            } else if (obj != null && obj instanceof Number) {
                // A Number value is kept as its text form.
                amount = obj.toString();
            }
        }
        if (soap.hasProperty("AuthNum")) {
            Object obj = soap.getProperty("AuthNum");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                authNum = j.toString();
            } else if (obj != null && obj instanceof String) {
                authNum = (String) obj;
            }
        }
        if (soap.hasProperty("AuthTranID")) {
            Object obj = soap.getProperty("AuthTranID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                authTranId = j.toString();
            } else if (obj != null && obj instanceof String) {
                authTranId = (String) obj;
            }
        }
        if (soap.hasProperty("Comment")) {
            Object obj = soap.getProperty("Comment");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                comment = j.toString();
            } else if (obj != null && obj instanceof String) {
                comment = (String) obj;
            }
        }
        // CustomerID and the other int properties below follow the AccountID pattern, including
        // the NumberFormatException on text that is not a whole number.
        if (soap.hasProperty("CustomerID")) {
            Object obj = soap.getProperty("CustomerID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                customerId = Integer.parseInt(j.toString());
            } else if (obj != null && obj instanceof Number) {
                customerId = ((Integer) obj).intValue();
            }
        }
        // Date text is stored unparsed, in whatever format the service sends it.
        if (soap.hasProperty("Date")) {
            Object obj = soap.getProperty("Date");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                date = j.toString();
            } else if (obj != null && obj instanceof String) {
                date = (String) obj;
            }
        }
        if (soap.hasProperty("ExtRefNum")) {
            Object obj = soap.getProperty("ExtRefNum");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                extRefNum = j.toString();
            } else if (obj != null && obj instanceof String) {
                extRefNum = (String) obj;
            }
        }
        if (soap.hasProperty("ExtendedCallID")) {
            Object obj = soap.getProperty("ExtendedCallID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                extendedCallId = Integer.parseInt(j.toString());
            } else if (obj != null && obj instanceof Number) {
                extendedCallId = ((Integer) obj).intValue();
            }
        }
        if (soap.hasProperty("FacilityComiss")) {
            Object obj = soap.getProperty("FacilityComiss");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                // Parsed as a double; the Number branch below keeps the fraction as well.
                facilityComiss = Double.parseDouble(j.toString());
            } else if (obj != null && obj instanceof Number) {
                // Any Number subtype is widened to double here, so Float, Integer or Long values
                // all land in facilityComiss.
                facilityComiss = ((Number) obj).doubleValue();
            }
        }
        if (soap.hasProperty("FacilityID")) {
            Object obj = soap.getProperty("FacilityID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                facilityId = Integer.parseInt(j.toString());
            } else if (obj != null && obj instanceof Number) {
                facilityId = ((Integer) obj).intValue();
            }
        }
        if (soap.hasProperty("FraudEngineRuleID")) {
            Object obj = soap.getProperty("FraudEngineRuleID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                fraudEngineRuleId = Integer.parseInt(j.toString());
            } else if (obj != null && obj instanceof Number) {
                fraudEngineRuleId = ((Integer) obj).intValue();
            }
        }
        if (soap.hasProperty("ID")) {
            Object obj = soap.getProperty("ID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                // Example: ID text "1057" sets transferId to 1057, which getProperty(15) later
                // returns.
                transferId = Integer.parseInt(j.toString());
            } else if (obj != null && obj instanceof Number) {
                transferId = ((Integer) obj).intValue();
            }
        }
        // Stored as text with no checks on the address form.
        if (soap.hasProperty("IPAddress")) {
            Object obj = soap.getProperty("IPAddress");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                ipAddress = j.toString();
            } else if (obj != null && obj instanceof String) {
                ipAddress = (String) obj;
            }
        }
        if (soap.hasProperty("InmateAccountID")) {
            Object obj = soap.getProperty("InmateAccountID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                inmateAccountId = Integer.parseInt(j.toString());
            } else if (obj != null && obj instanceof Number) {
                inmateAccountId = ((Integer) obj).intValue();
            }
        }
        if (soap.hasProperty("InmateFirstName")) {
            Object obj = soap.getProperty("InmateFirstName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                inmateFirstName = j.toString();
            } else if (obj != null && obj instanceof String) {
                inmateFirstName = (String) obj;
            }
        }
        if (soap.hasProperty("InmateID")) {
            Object obj = soap.getProperty("InmateID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                inmateId = j.toString();
            } else if (obj != null && obj instanceof String) {
                inmateId = (String) obj;
            }
        }
        if (soap.hasProperty("InmateLastName")) {
            Object obj = soap.getProperty("InmateLastName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                inmateLastName = j.toString();
            } else if (obj != null && obj instanceof String) {
                inmateLastName = (String) obj;
            }
        }
        if (soap.hasProperty("IntDesc")) {
            Object obj = soap.getProperty("IntDesc");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                intDesc = j.toString();
            } else if (obj != null && obj instanceof String) {
                intDesc = (String) obj;
            }
        }
        if (soap.hasProperty("PaymentID")) {
            Object obj = soap.getProperty("PaymentID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                paymentId = Integer.parseInt(j.toString());
            } else if (obj != null && obj instanceof Number) {
                paymentId = ((Integer) obj).intValue();
            }
        }
        // PaymentType and PaymentTypeText are read independently; nothing here checks that the
        // number and the text agree.
        if (soap.hasProperty("PaymentType")) {
            Object obj = soap.getProperty("PaymentType");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                paymentType = Integer.parseInt(j.toString());
            } else if (obj != null && obj instanceof Number) {
                paymentType = ((Integer) obj).intValue();
            }
        }
        // Kept verbatim; it is not mapped through PaymentMethod.fromName or any other lookup.
        if (soap.hasProperty("PaymentTypeText")) {
            Object obj = soap.getProperty("PaymentTypeText");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                paymentTypeText = j.toString();
            } else if (obj != null && obj instanceof String) {
                paymentTypeText = (String) obj;
            }
        }
        if (soap.hasProperty("PurchasedMinutes")) {
            Object obj = soap.getProperty("PurchasedMinutes");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                purchasedMinutes = Integer.parseInt(j.toString());
            } else if (obj != null && obj instanceof Number) {
                purchasedMinutes = ((Integer) obj).intValue();
            }
        }
        if (soap.hasProperty("RecipientID")) {
            Object obj = soap.getProperty("RecipientID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                recipientId = Integer.parseInt(j.toString());
            } else if (obj != null && obj instanceof Number) {
                recipientId = ((Integer) obj).intValue();
            }
        }

        // Like AccountBatchOrigin, only a SoapPrimitive is accepted; a plain String value leaves
        // status null.
        if (soap.hasProperty("Status")) {
            Object obj = soap.getProperty("Status");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                // Names fromName does not know give null, which getProperty(27) returns as null.
                status = TransferStatus.fromName(j.toString());
            }
        }

        if (soap.hasProperty("VoidActualAmount")) {
            Object obj = soap.getProperty("VoidActualAmount");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                // Double.parseDouble takes decimal text, so "3.5" gives 3.5; non-numeric text
                // throws NumberFormatException out of the constructor.
                voidActualAmount = Double.parseDouble(j.toString());
            } else if (obj != null && obj instanceof Number) {
                // As with FacilityComiss, any Number subtype is widened to double.
                voidActualAmount = ((Number) obj).doubleValue();
            }
        }
        if (soap.hasProperty("VoidAuthTranID")) {
            Object obj = soap.getProperty("VoidAuthTranID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                voidAuthTranId = j.toString();
            } else if (obj != null && obj instanceof String) {
                voidAuthTranId = (String) obj;
            }
        }
        // VoidDate, like Date, stays unparsed text.
        if (soap.hasProperty("VoidDate")) {
            Object obj = soap.getProperty("VoidDate");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                voidDate = j.toString();
            } else if (obj != null && obj instanceof String) {
                voidDate = (String) obj;
            }
        }
        if (soap.hasProperty("VoidIntDesc")) {
            Object obj = soap.getProperty("VoidIntDesc");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                voidIntDesc = j.toString();
            } else if (obj != null && obj instanceof String) {
                voidIntDesc = (String) obj;
            }
        }
        // This name must match getPropertyInfo slot 32 letter for letter, or values parsed and
        // values serialized would sit under different elements.
        if (soap.hasProperty("VoidPorcessingFeeVoidDate")) {
            Object obj = soap.getProperty("VoidPorcessingFeeVoidDate");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                voidProcessingFeeVoidDate = j.toString();
            } else if (obj != null && obj instanceof String) {
                voidProcessingFeeVoidDate = (String) obj;
            }
        }
        if (soap.hasProperty("VoidProcessingFee")) {
            Object obj = soap.getProperty("VoidProcessingFee");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                // Example: text "2" gives 2.0; an absent property leaves 0.0.
                voidProcessingFee = Double.parseDouble(j.toString());
            } else if (obj != null && obj instanceof Number) {
                voidProcessingFee = ((Number) obj).doubleValue();
            }
        }
        // The last two void fee strings follow the same SoapPrimitive-or-String pattern as
        // AccBatchDateCreated.
        if (soap.hasProperty("VoidProcessingFeeVoidAuthTranID")) {
            Object obj = soap.getProperty("VoidProcessingFeeVoidAuthTranID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                voidProcessingFeeVoidAuthTranId = j.toString();
            } else if (obj != null && obj instanceof String) {
                voidProcessingFeeVoidAuthTranId = (String) obj;
            }
        }
        if (soap.hasProperty("VoidProcessingFeeVoidIntDesc")) {
            Object obj = soap.getProperty("VoidProcessingFeeVoidIntDesc");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                voidProcessingFeeVoidIntDesc = j.toString();
            } else if (obj != null && obj instanceof String) {
                voidProcessingFeeVoidIntDesc = (String) obj;
            }
        }

    }

    /**
     * Returns the value for slot arg0 in the order getPropertyInfo names them. int and double
     * fields come back boxed as Integer and Double, so those slots are never null, while String
     * fields and the two enum slots may be null.
     */
    @Override
    public Object getProperty(int arg0) {
        switch (arg0) {
            case 0:
                // String slots hand back the field itself, null when the property never arrived.
                return accBatchDateCreated;
            case 1:
                return accountBatchNum;
            case 2:
                // Null when the origin was absent or unrecognized.
                return accountBatchOrigin == null ? null : accountBatchOrigin.toString();	//enum
            case 3:
                // Example: an AccountID of "42" comes back here as Integer 42.
                return accountId;
            case 4:
                return amount;
            case 5:
                return authNum;
            case 6:
                return authTranId;
            case 7:
                return comment;
            case 8:
                return customerId;
            case 9:
                return date;
            case 10:
                return extRefNum;
            case 11:
                return extendedCallId;
            case 12:
                // Returned as a Double with its fraction, e.g. 1.25 for FacilityComiss text
                // "1.25".
                return facilityComiss;
            case 13:
                return facilityId;

            case 14:
                return fraudEngineRuleId;
            case 15:
                return transferId;
            case 16:
                return ipAddress;
            case 17:
                return inmateAccountId;
            case 18:
                return inmateFirstName;
            case 19:
                return inmateId;
            case 20:
                return inmateLastName;
            case 21:
                return intDesc;
            case 22:
                return paymentId;
            case 23:
                return paymentType;
            case 24:
                return paymentTypeText;
            case 25:
                return purchasedMinutes;
            case 26:
                return recipientId;
            case 27:
                // Null when the status was absent or unrecognized.
                return status == null ? null : status.toString(); //enum
            case 28:
                return voidActualAmount;
            case 29:
                return voidAuthTranId;
            case 30:
                return voidDate;
            case 31:
                return voidIntDesc;
            case 32:
                return voidProcessingFeeVoidDate;

            case 33:
                return voidProcessingFee;
            case 34:
                return voidProcessingFeeVoidAuthTranId;
            case 35:
                return voidProcessingFeeVoidIntDesc;

        }
        // Any index outside 0 to 35, negatives included, falls through the switch and yields null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of cases in getProperty and getPropertyInfo, 0 through 35; adding
        // a field means a new case at the same index in both switches and raising this count.
        return 36;
    }

    /**
     * Fills the caller's info with the wire name and type for slot ind; an index outside 0 to 35
     * leaves info as passed. The names are the ones the constructor reads, so an object is
     * serialized under the same element names it was parsed from.
     */
    @Override
    public void getPropertyInfo(int ind, Hashtable h, PropertyInfo info) {
        switch (ind) {
            case 0:
                // The type set here tells ksoap2 how to encode what getProperty returns for the
                // same index, so the two switches must change together.
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "AccBatchDateCreated";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "AccountBatchNum";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                // Declared as a string because getProperty(2) hands out the constant's name, e.g.
                // "Kiosk", not the enum itself.
                info.name = "AccountBatchOrigin";	//enum
                break;
            case 3:
                // Declared INTEGER_CLASS since getProperty(3) returns a boxed Integer.
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "AccountID";
                break;
            case 4:
                info.type = Double.class;
                info.name = "Amount";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "AuthNum";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "AuthTranID";
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Comment";
                break;
            case 8:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "CustomerID";
                break;
            case 9:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Date";
                break;
            case 10:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "ExtRefNum";
                break;
            case 11:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "ExtendedCallID";
                break;
            case 12:
                // Double.class pairs with the Double that getProperty(12) returns.
                info.type = Double.class;
                info.name = "FacilityComiss";
                break;
            case 13:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "FacilityID";
                break;
            case 14:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "FraudEngineRuleID";
                break;
            case 15:
                info.type = PropertyInfo.INTEGER_CLASS;
                // Slot 15 pairs the wire name ID with transferId; renaming the field does not
                // change this element name.
                info.name = "ID";
                break;
            case 16:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "IPAddress";
                break;
            case 17:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "InmateAccountID";
                break;
            case 18:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "InmateFirstName";
                break;
            case 19:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "InmateID";
                break;
            case 20:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "InmateLastName";
                break;
            case 21:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "IntDesc";
                break;
            case 22:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "PaymentID";
                break;
            case 23:
                // Declared an integer; its text form travels separately at slot 24.
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "PaymentType";
                break;
            case 24:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "PaymentTypeText";
                break;
            case 25:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "PurchasedMinutes";
                break;
            case 26:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "RecipientID";
                break;
            case 27:
                info.type = PropertyInfo.STRING_CLASS;
                // Declared as a string to match the name text that getProperty(27) returns.
                info.name = "Status";	//enum
                break;
            case 28:
                // Double.class pairs with the boxed voidActualAmount from getProperty(28).
                info.type = Double.class;
                info.name = "VoidActualAmount";
                break;
            case 29:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "VoidAuthTranID";
                break;
            case 30:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "VoidDate";
                break;
            case 31:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "VoidIntDesc";
                break;
            case 32:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "VoidPorcessingFeeVoidDate";
                break;
            case 33:
                info.type = Double.class;
                info.name = "VoidProcessingFee";
                break;
            case 34:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "VoidProcessingFeeVoidAuthTranID";
                break;
            case 35:
                info.type = PropertyInfo.STRING_CLASS;
                // Last slot; its index must stay one below the 36 from getPropertyCount.
                info.name = "VoidProcessingFeeVoidIntDesc";
                break;

        }
    }

    @Override
    public void setProperty(int arg0, Object arg1) {
    }

}
