package app.garmebex;

import java.util.Hashtable;

import app.model.BaseSoapObject;

import x8.j_2;
import x8.k_2;
import x8.l_2;

/**
 * One transfer record read from a SOAP response; the property indexes 0 to 35 in getProperty and
 * getPropertyInfo must stay aligned with each other and with getPropertyCount.
 */
public class GarmeBexTransfer extends BaseSoapObject {

    public String accBatchDateCreated;
    public String accountBatchNum;
    public BatchOrigin accountBatchOrigin;	//enum
    public int accountId;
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
    public int transferId;
    public String ipAddress;
    public int inmateAccountId;
    public String inmateFirstName;
    public String inmateId;
    public String inmateLastName;
    public String intDesc;
    public int paymentId;
    public int paymentType;
    public String paymentTypeText;
    public int purchasedMinutes;
    public int recipientId;
    public TransferStatus status;	//enum
    public double voidActualAmount;
    public String voidAuthTranId;
    public String voidDate;
    public String voidIntDesc;
    public String voidProcessingFeeVoidDate;
    public double voidProcessingFee;
    public String voidProcessingFeeVoidAuthTranId;
    public String voidProcessingFeeVoidIntDesc;

    /**
     * A null soap leaves every field at its Java default: null strings and enums, and 0 for the
     * numbers.
     */
    public GarmeBexTransfer(k_2 soap) {
        if (soap == null) {
            return;
        }
        // Each field is read only when the property is present; a value that is neither the l_2
        // type nor the expected Java type is skipped and the field keeps its default.
        if (soap.v("AccBatchDateCreated")) {
            Object obj = soap.t("AccBatchDateCreated");
            if (obj != null && obj.getClass().equals(l_2.class)) {
                l_2 j = (l_2) obj;
                accBatchDateCreated = j.toString();
            } else if (obj != null && obj instanceof String) {
                accBatchDateCreated = (String) obj;
            }
        }
        if (soap.v("AccountBatchNum")) {
            Object obj = soap.t("AccountBatchNum");
            if (obj != null && obj.getClass().equals(l_2.class)) {
                l_2 j = (l_2) obj;
                accountBatchNum = j.toString();
            } else if (obj != null && obj instanceof String) {
                accountBatchNum = (String) obj;
            }
        }
        if (soap.v("AccountBatchOrigin")) {
            Object obj = soap.t("AccountBatchOrigin");
            if (obj != null && obj.getClass().equals(l_2.class)) {
                l_2 j = (l_2) obj;
                // Names fromName does not know give null rather than an error.
                accountBatchOrigin = BatchOrigin.fromName(j.toString());
            }
        }
        if (soap.v("AccountID")) {
            Object obj = soap.t("AccountID");
            if (obj != null && obj.getClass().equals(l_2.class)) {
                l_2 j = (l_2) obj;
                // Integer.parseInt throws NumberFormatException on a blank or non-numeric value,
                // and that aborts the whole constructor.
                accountId = Integer.parseInt(j.toString());
            } else if (obj != null && obj instanceof Number) {
                // The test is for Number but the cast is to Integer, so a Long or Double value
                // here throws ClassCastException.
                accountId = ((Integer) obj).intValue();
            }
        }
        if (soap.v("Amount")) {
            Object obj = soap.t("Amount");
            if (obj != null && obj.getClass().equals(l_2.class)) {
                l_2 j = (l_2) obj;
                // Amount is kept as text even though getPropertyInfo declares it as Double.
                amount = j.toString();
            } else if (obj != null && obj instanceof Number) {
                // This branch is entered for a Number but casts to String, so it throws
                // ClassCastException whenever it runs.
                amount = ((String) obj);
            }
        }
        if (soap.v("AuthNum")) {
            Object obj = soap.t("AuthNum");
            if (obj != null && obj.getClass().equals(l_2.class)) {
                l_2 j = (l_2) obj;
                authNum = j.toString();
            } else if (obj != null && obj instanceof String) {
                authNum = (String) obj;
            }
        }
        if (soap.v("AuthTranID")) {
            Object obj = soap.t("AuthTranID");
            if (obj != null && obj.getClass().equals(l_2.class)) {
                l_2 j = (l_2) obj;
                authTranId = j.toString();
            } else if (obj != null && obj instanceof String) {
                authTranId = (String) obj;
            }
        }
        if (soap.v("Comment")) {
            Object obj = soap.t("Comment");
            if (obj != null && obj.getClass().equals(l_2.class)) {
                l_2 j = (l_2) obj;
                comment = j.toString();
            } else if (obj != null && obj instanceof String) {
                comment = (String) obj;
            }
        }
        if (soap.v("CustomerID")) {
            Object obj = soap.t("CustomerID");
            if (obj != null && obj.getClass().equals(l_2.class)) {
                l_2 j = (l_2) obj;
                customerId = Integer.parseInt(j.toString());
            } else if (obj != null && obj instanceof Number) {
                customerId = ((Integer) obj).intValue();
            }
        }
        if (soap.v("Date")) {
            Object obj = soap.t("Date");
            if (obj != null && obj.getClass().equals(l_2.class)) {
                l_2 j = (l_2) obj;
                date = j.toString();
            } else if (obj != null && obj instanceof String) {
                date = (String) obj;
            }
        }
        if (soap.v("ExtRefNum")) {
            Object obj = soap.t("ExtRefNum");
            if (obj != null && obj.getClass().equals(l_2.class)) {
                l_2 j = (l_2) obj;
                extRefNum = j.toString();
            } else if (obj != null && obj instanceof String) {
                extRefNum = (String) obj;
            }
        }
        if (soap.v("ExtendedCallID")) {
            Object obj = soap.t("ExtendedCallID");
            if (obj != null && obj.getClass().equals(l_2.class)) {
                l_2 j = (l_2) obj;
                extendedCallId = Integer.parseInt(j.toString());
            } else if (obj != null && obj instanceof Number) {
                extendedCallId = ((Integer) obj).intValue();
            }
        }
        if (soap.v("FacilityComiss")) {
            Object obj = soap.t("FacilityComiss");
            if (obj != null && obj.getClass().equals(l_2.class)) {
                l_2 j = (l_2) obj;
                // Parsed as a double; the Number branch below truncates through intValue, so 1.5
                // would become 1.0.
                facilityComiss = Double.parseDouble(j.toString());
            } else if (obj != null && obj instanceof Number) {
                facilityComiss = ((Integer) obj).intValue();
            }
        }
        if (soap.v("FacilityID")) {
            Object obj = soap.t("FacilityID");
            if (obj != null && obj.getClass().equals(l_2.class)) {
                l_2 j = (l_2) obj;
                facilityId = Integer.parseInt(j.toString());
            } else if (obj != null && obj instanceof Number) {
                facilityId = ((Integer) obj).intValue();
            }
        }
        if (soap.v("FraudEngineRuleID")) {
            Object obj = soap.t("FraudEngineRuleID");
            if (obj != null && obj.getClass().equals(l_2.class)) {
                l_2 j = (l_2) obj;
                fraudEngineRuleId = Integer.parseInt(j.toString());
            } else if (obj != null && obj instanceof Number) {
                fraudEngineRuleId = ((Integer) obj).intValue();
            }
        }
        // The wire name "ID" maps to transferId.
        if (soap.v("ID")) {
            Object obj = soap.t("ID");
            if (obj != null && obj.getClass().equals(l_2.class)) {
                l_2 j = (l_2) obj;
                transferId = Integer.parseInt(j.toString());
            } else if (obj != null && obj instanceof Number) {
                transferId = ((Integer) obj).intValue();
            }
        }
        if (soap.v("IPAddress")) {
            Object obj = soap.t("IPAddress");
            if (obj != null && obj.getClass().equals(l_2.class)) {
                l_2 j = (l_2) obj;
                ipAddress = j.toString();
            } else if (obj != null && obj instanceof String) {
                ipAddress = (String) obj;
            }
        }
        if (soap.v("InmateAccountID")) {
            Object obj = soap.t("InmateAccountID");
            if (obj != null && obj.getClass().equals(l_2.class)) {
                l_2 j = (l_2) obj;
                inmateAccountId = Integer.parseInt(j.toString());
            } else if (obj != null && obj instanceof Number) {
                inmateAccountId = ((Integer) obj).intValue();
            }
        }
        if (soap.v("InmateFirstName")) {
            Object obj = soap.t("InmateFirstName");
            if (obj != null && obj.getClass().equals(l_2.class)) {
                l_2 j = (l_2) obj;
                inmateFirstName = j.toString();
            } else if (obj != null && obj instanceof String) {
                inmateFirstName = (String) obj;
            }
        }
        if (soap.v("InmateID")) {
            Object obj = soap.t("InmateID");
            if (obj != null && obj.getClass().equals(l_2.class)) {
                l_2 j = (l_2) obj;
                inmateId = j.toString();
            } else if (obj != null && obj instanceof String) {
                inmateId = (String) obj;
            }
        }
        if (soap.v("InmateLastName")) {
            Object obj = soap.t("InmateLastName");
            if (obj != null && obj.getClass().equals(l_2.class)) {
                l_2 j = (l_2) obj;
                inmateLastName = j.toString();
            } else if (obj != null && obj instanceof String) {
                inmateLastName = (String) obj;
            }
        }
        if (soap.v("IntDesc")) {
            Object obj = soap.t("IntDesc");
            if (obj != null && obj.getClass().equals(l_2.class)) {
                l_2 j = (l_2) obj;
                intDesc = j.toString();
            } else if (obj != null && obj instanceof String) {
                intDesc = (String) obj;
            }
        }
        if (soap.v("PaymentID")) {
            Object obj = soap.t("PaymentID");
            if (obj != null && obj.getClass().equals(l_2.class)) {
                l_2 j = (l_2) obj;
                paymentId = Integer.parseInt(j.toString());
            } else if (obj != null && obj instanceof Number) {
                paymentId = ((Integer) obj).intValue();
            }
        }
        if (soap.v("PaymentType")) {
            Object obj = soap.t("PaymentType");
            if (obj != null && obj.getClass().equals(l_2.class)) {
                l_2 j = (l_2) obj;
                paymentType = Integer.parseInt(j.toString());
            } else if (obj != null && obj instanceof Number) {
                paymentType = ((Integer) obj).intValue();
            }
        }
        if (soap.v("PaymentTypeText")) {
            Object obj = soap.t("PaymentTypeText");
            if (obj != null && obj.getClass().equals(l_2.class)) {
                l_2 j = (l_2) obj;
                paymentTypeText = j.toString();
            } else if (obj != null && obj instanceof String) {
                paymentTypeText = (String) obj;
            }
        }
        if (soap.v("PurchasedMinutes")) {
            Object obj = soap.t("PurchasedMinutes");
            if (obj != null && obj.getClass().equals(l_2.class)) {
                l_2 j = (l_2) obj;
                purchasedMinutes = Integer.parseInt(j.toString());
            } else if (obj != null && obj instanceof Number) {
                purchasedMinutes = ((Integer) obj).intValue();
            }
        }
        if (soap.v("RecipientID")) {
            Object obj = soap.t("RecipientID");
            if (obj != null && obj.getClass().equals(l_2.class)) {
                l_2 j = (l_2) obj;
                recipientId = Integer.parseInt(j.toString());
            } else if (obj != null && obj instanceof Number) {
                recipientId = ((Integer) obj).intValue();
            }
        }

        if (soap.v("Status")) {
            Object obj = soap.t("Status");
            if (obj != null && obj.getClass().equals(l_2.class)) {
                l_2 j = (l_2) obj;
                // Names fromName does not know give null, and that null makes getProperty(27)
                // throw.
                status = TransferStatus.fromName(j.toString());
            }
        }

        if (soap.v("VoidActualAmount")) {
            Object obj = soap.t("VoidActualAmount");
            if (obj != null && obj.getClass().equals(l_2.class)) {
                l_2 j = (l_2) obj;
                voidActualAmount = Double.parseDouble(j.toString());
            } else if (obj != null && obj instanceof Number) {
                voidActualAmount = ((Integer) obj).intValue();
            }
        }
        if (soap.v("VoidAuthTranID")) {
            Object obj = soap.t("VoidAuthTranID");
            if (obj != null && obj.getClass().equals(l_2.class)) {
                l_2 j = (l_2) obj;
                voidAuthTranId = j.toString();
            } else if (obj != null && obj instanceof String) {
                voidAuthTranId = (String) obj;
            }
        }
        if (soap.v("VoidDate")) {
            Object obj = soap.t("VoidDate");
            if (obj != null && obj.getClass().equals(l_2.class)) {
                l_2 j = (l_2) obj;
                voidDate = j.toString();
            } else if (obj != null && obj instanceof String) {
                voidDate = (String) obj;
            }
        }
        if (soap.v("VoidIntDesc")) {
            Object obj = soap.t("VoidIntDesc");
            if (obj != null && obj.getClass().equals(l_2.class)) {
                l_2 j = (l_2) obj;
                voidIntDesc = j.toString();
            } else if (obj != null && obj instanceof String) {
                voidIntDesc = (String) obj;
            }
        }
        // The wire key is spelled "VoidPorcessingFeeVoidDate"; it must match the server and
        // getPropertyInfo case 32 exactly.
        if (soap.v("VoidPorcessingFeeVoidDate")) {
            Object obj = soap.t("VoidPorcessingFeeVoidDate");
            if (obj != null && obj.getClass().equals(l_2.class)) {
                l_2 j = (l_2) obj;
                voidProcessingFeeVoidDate = j.toString();
            } else if (obj != null && obj instanceof String) {
                voidProcessingFeeVoidDate = (String) obj;
            }
        }
        if (soap.v("VoidProcessingFee")) {
            Object obj = soap.t("VoidProcessingFee");
            if (obj != null && obj.getClass().equals(l_2.class)) {
                l_2 j = (l_2) obj;
                voidProcessingFee = Double.parseDouble(j.toString());
            } else if (obj != null && obj instanceof Number) {
                voidProcessingFee = ((Integer) obj).intValue();
            }
        }
        if (soap.v("VoidProcessingFeeVoidAuthTranID")) {
            Object obj = soap.t("VoidProcessingFeeVoidAuthTranID");
            if (obj != null && obj.getClass().equals(l_2.class)) {
                l_2 j = (l_2) obj;
                voidProcessingFeeVoidAuthTranId = j.toString();
            } else if (obj != null && obj instanceof String) {
                voidProcessingFeeVoidAuthTranId = (String) obj;
            }
        }
        if (soap.v("VoidProcessingFeeVoidIntDesc")) {
            Object obj = soap.t("VoidProcessingFeeVoidIntDesc");
            if (obj != null && obj.getClass().equals(l_2.class)) {
                l_2 j = (l_2) obj;
                voidProcessingFeeVoidIntDesc = j.toString();
            } else if (obj != null && obj instanceof String) {
                voidProcessingFeeVoidIntDesc = (String) obj;
            }
        }

    }

    @Override
    public Object getProperty(int arg0) {
        switch (arg0) {
            case 0:
                return accBatchDateCreated;
            case 1:
                return accountBatchNum;
            case 2:
                // Throws NullPointerException when the origin was absent or unrecognized.
                return accountBatchOrigin.toString();	//enum
            case 3:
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
                // Throws NullPointerException when the status was absent or unrecognized.
                return status.toString(); //enum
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
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of cases in getProperty and getPropertyInfo.
        return 36;
    }

    @Override
    public void getPropertyInfo(int ind, Hashtable h, j_2 info) {
        switch (ind) {
            case 0:
                info.h = j_2.l;
                info.d = "AccBatchDateCreated";
                break;
            case 1:
                info.h = j_2.l;
                info.d = "AccountBatchNum";
                break;
            case 2:
                info.h = j_2.l;
                // The enum is sent as its name string, to match getProperty case 2.
                info.d = "AccountBatchOrigin";	//enum
                break;
            case 3:
                info.h = j_2.m;
                info.d = "AccountID";
                break;
            case 4:
                // Declared Double while the field and getProperty value are String.
                info.h = Double.class;
                info.d = "Amount";
                break;
            case 5:
                info.h = j_2.l;
                info.d = "AuthNum";
                break;
            case 6:
                info.h = j_2.l;
                info.d = "AuthTranID";
                break;
            case 7:
                info.h = j_2.l;
                info.d = "Comment";
                break;
            case 8:
                info.h = j_2.m;
                info.d = "CustomerID";
                break;
            case 9:
                info.h = j_2.l;
                info.d = "Date";
                break;
            case 10:
                info.h = j_2.l;
                info.d = "ExtRefNum";
                break;
            case 11:
                info.h = j_2.m;
                info.d = "ExtendedCallID";
                break;
            case 12:
                info.h = Double.class;
                info.d = "FacilityComiss";
                break;
            case 13:
                info.h = j_2.m;
                info.d = "FacilityID";
                break;
            case 14:
                info.h = j_2.m;
                info.d = "FraudEngineRuleID";
                break;
            case 15:
                info.h = j_2.m;
                info.d = "ID";
                break;
            case 16:
                info.h = j_2.l;
                info.d = "IPAddress";
                break;
            case 17:
                info.h = j_2.m;
                info.d = "InmateAccountID";
                break;
            case 18:
                info.h = j_2.l;
                info.d = "InmateFirstName";
                break;
            case 19:
                info.h = j_2.l;
                info.d = "InmateID";
                break;
            case 20:
                info.h = j_2.l;
                info.d = "InmateLastName";
                break;
            case 21:
                info.h = j_2.l;
                info.d = "IntDesc";
                break;
            case 22:
                info.h = j_2.m;
                info.d = "PaymentID";
                break;
            case 23:
                info.h = j_2.m;
                info.d = "PaymentType";
                break;
            case 24:
                info.h = j_2.l;
                info.d = "PaymentTypeText";
                break;
            case 25:
                info.h = j_2.m;
                info.d = "PurchasedMinutes";
                break;
            case 26:
                info.h = j_2.m;
                info.d = "RecipientID";
                break;
            case 27:
                info.h = j_2.l;
                info.d = "Status";	//enum
                break;
            case 28:
                info.h = Double.class;
                info.d = "VoidActualAmount";
                break;
            case 29:
                info.h = j_2.l;
                info.d = "VoidAuthTranID";
                break;
            case 30:
                info.h = j_2.l;
                info.d = "VoidDate";
                break;
            case 31:
                info.h = j_2.l;
                info.d = "VoidIntDesc";
                break;
            case 32:
                info.h = j_2.l;
                info.d = "VoidPorcessingFeeVoidDate";
                break;
            case 33:
                info.h = Double.class;
                info.d = "VoidProcessingFee";
                break;
            case 34:
                info.h = j_2.l;
                info.d = "VoidProcessingFeeVoidAuthTranID";
                break;
            case 35:
                info.h = j_2.l;
                info.d = "VoidProcessingFeeVoidIntDesc";
                break;

        }
    }

    @Override
    public void setProperty(int arg0, Object arg1) {
    }

}
