/*
 * Carries the values of a recurring payment request to the web service and can also be rebuilt
 * from a SoapObject. A caller either uses the empty constructor and sets the public fields, or
 * passes a received SoapObject whose known keys fill a subset of the fields. The ksoap2 serializer
 * then reads 12 or 13 properties by index through getPropertyCount, getProperty and
 * getPropertyInfo. Only the fields named in those switches are written by getProperty. Interval
 * and payment type travel as text names, whereas PaymentSchedule reads its interval as a number.
 */
package app.inmate.payment;

import app.model.BaseSoapObject;

import com.renlatro.jpaymobileapp.limitedcitizen.WS_Enums;

import moneytransfer.PaymentCategory;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Java serialization of an instance also writes each non-transient field, so any field added here
 * must be of a serializable type.
 */
public class PaymentScheduleRequest extends BaseSoapObject implements Serializable {

    public String namespace= " http://services.example/Citizens";

    public float amount;
    public String cvv;
    public WS_Enums.eRecurringIntervalType interval;
    public String coupon;
    public String sourceCode;
    public String destination;
    public int limit;
    public String startDate;
    public PaymentCategory paymentType;
    public String reference;
    public int dayToRun;
    public String payerName;
    public boolean enabled;
    public String description;
    public int providerId;
    public String accountNumber;
    public float surcharge;
    public int inmateUniqueId;
    public long paymentId;
    public String inmateName;
    public WS_Enums.eBillingProviderType billingProviderType;
    public int status;
    public String payeeName;
    public String memo;
    public long transferCategory;
    public float fee;
    public String restitutionCaseNo;
    public String cardOnFileAgreementId;
    public String note;
    public int installments;


    /**
     * Builds an empty request whose fields keep their defaults until set. interval and paymentType
     * must be assigned before serialization, because getProperty calls toString on both.
     */
    public PaymentScheduleRequest() {
    }

    /**
     * Reads 13 keys from a received SoapObject, the same ones getPropertyInfo names, using the
     * same pattern as PaymentSchedule. Absent, null or unexpectedly typed values leave their
     * defaults, and unparseable numeric text throws.
     */
    public PaymentScheduleRequest(SoapObject soap) {
        if (soap == null)
            return;

        Object property;

        // Float.parseFloat accepts decimal text such as "25.50", giving 25.5f.
        if (soap.hasProperty("Amount")) {
            property = soap.getProperty("Amount");
            if (property != null && property.getClass().equals(SoapPrimitive.class))
                amount = Float.parseFloat(((SoapPrimitive) property).toString());
            else if (property != null && property instanceof Number)
                amount = (Float) property;
        }

        if (soap.hasProperty("CVV")) {
            property = soap.getProperty("CVV");
            if (property != null && property.getClass().equals(SoapPrimitive.class))
                cvv = ((SoapPrimitive) property).toString();
            else if (property != null && property instanceof String)
                cvv = (String) property;
        }

        if (soap.hasProperty("Coupon")) {
            property = soap.getProperty("Coupon");
            if (property != null && property.getClass().equals(SoapPrimitive.class))
                coupon = ((SoapPrimitive) property).toString();
            else if (property != null && property instanceof String)
                coupon = (String) property;
        }

        if (soap.hasProperty("DayToRun")) {
            property = soap.getProperty("DayToRun");
            if (property != null && property.getClass().equals(SoapPrimitive.class))
                dayToRun = Integer.parseInt(((SoapPrimitive) property).toString());
            else if (property != null && property instanceof Number)
                dayToRun = (Integer) property;
        }

        if (soap.hasProperty("InmateName")) {
            property = soap.getProperty("InmateName");
            if (property != null && property.getClass().equals(SoapPrimitive.class))
                inmateName = ((SoapPrimitive) property).toString();
            else if (property != null && property instanceof String)
                inmateName = (String) property;
        }

        if (soap.hasProperty("InmateUniqueId")) {
            property = soap.getProperty("InmateUniqueId");
            if (property != null && property.getClass().equals(SoapPrimitive.class))
                inmateUniqueId = Integer.parseInt(((SoapPrimitive) property).toString());
            else if (property != null && property instanceof Number) {
                inmateUniqueId = (Integer) property;
            }
        }

        // Interval comes in as a name and goes through eRecurringIntervalType.fromString;
        // getProperty sends it back as interval.toString() at index 6.
        if (soap.hasProperty("Interval")) {
            property = soap.getProperty("Interval");
            if (property != null && property.getClass().equals(SoapPrimitive.class))
                interval = WS_Enums.eRecurringIntervalType.fromString(((SoapPrimitive) property).toString());
            else if (property != null && property instanceof String)
                interval = WS_Enums.eRecurringIntervalType.fromString((String) property);
        }

        if (soap.hasProperty("PaymentId")) {
            property = soap.getProperty("PaymentId");
            if (property != null && property.getClass().equals(SoapPrimitive.class))
                paymentId = Integer.parseInt(((SoapPrimitive) property).toString());
            else if (property != null && property instanceof Number)
                paymentId = (Integer) property;
        }

        // PaymentType is looked up by name with PaymentCategory.fromName and written back with
        // toString at index 8.
        if (soap.hasProperty("PaymentType")) {
            property = soap.getProperty("PaymentType");
            if (property != null && property.getClass().equals(SoapPrimitive.class))
                paymentType = PaymentCategory.fromName(((SoapPrimitive) property).toString());
            else if (property != null && property instanceof String)
                paymentType = PaymentCategory.fromName((String) property);
        }

        // The key RestitutonCaseNo is matched exactly as spelled and reused at index 9, so the two
        // places must change together.
        if (soap.hasProperty("RestitutonCaseNo")) {
            property = soap.getProperty("RestitutonCaseNo");
            if (property != null && property.getClass().equals(SoapPrimitive.class))
                restitutionCaseNo = ((SoapPrimitive) property).toString();
            else if (property != null && property instanceof String)
                restitutionCaseNo = (String) property;
        }

        // StartDate is kept as the received text with no date parsing and is sent back unchanged
        // at index 10.
        if (soap.hasProperty("StartDate")) {
            property = soap.getProperty("StartDate");
            if (property != null && property.getClass().equals(SoapPrimitive.class))
                startDate = ((SoapPrimitive) property).toString();
            else if (property != null && property instanceof String)
                startDate = (String) property;
        }

        if (soap.hasProperty("TransferCategory")) {
            property = soap.getProperty("TransferCategory");
            if (property != null && property.getClass().equals(SoapPrimitive.class))
                transferCategory = Integer.parseInt(((SoapPrimitive) property).toString());
            else if (property != null && property instanceof Number) {
                transferCategory = (Integer) property;
            }
        }

        // Left null when absent, which makes getPropertyCount drop index 12 on output.
        if (soap.hasProperty("CardOnFileAgreementId")) {
            property = soap.getProperty("CardOnFileAgreementId");
            if (property != null && property.getClass().equals(SoapPrimitive.class))
                cardOnFileAgreementId = ((SoapPrimitive) property).toString();
            else if (property != null && property instanceof String)
                cardOnFileAgreementId = (String) property;
        }
    }

    /**
     * CardOnFileAgreementId works as optional only because it has the last index: lowering the
     * count from 13 to 12 removes index 12 alone. Any optional property added later has to sit at
     * the end in the same way.
     */
    @Override
    public int getPropertyCount() {
        // CardOnFileAgreementId is only serialized when it is set
        return cardOnFileAgreementId == null ? 12 : 13;
    }

    @Override
    public Object getProperty(int index) {
        // Returns each wire value by index. amount is turned into decimal text, so 25.5f gives
        // "25.5" and 10f gives "10.0", while the int and long fields are boxed. Indexes 6 and 8
        // throw NullPointerException when interval or paymentType is null.
        switch (index) {
            case 0:
                return String.valueOf(amount);
            case 1:
                return cvv;
            case 2:
                return coupon;
            case 3:
                return dayToRun;
            case 4:
                return inmateName;
            case 5:
                return inmateUniqueId;
            case 6:
                return interval.toString();
            case 7:
                return paymentId;
            case 8:
                return paymentType.toString();
            case 9:
                return restitutionCaseNo;
            case 10:
                return startDate;
            case 11:
                return transferCategory;
            case 12:
                return cardOnFileAgreementId;

        }
        // Indexes beyond 12 give null.
        return null;
    }

    @Override
    public void setProperty(int index, Object o) {
    }

    @Override
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
        // The names here match the keys the constructor reads, so a request read from a SoapObject
        // is written back under the same keys.
        switch (index) {
            case 0:
                info.type = PropertyInfo.LONG_CLASS;
                info.name = "Amount";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "CVV";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Coupon";
                break;
            case 3:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "DayToRun";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "InmateName";
                break;
            case 5:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "InmateUniqueId";
                break;
            case 6:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "Interval";
                break;
            case 7:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "PaymentId";
                break;
            case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "PaymentType";
                break;
            case 9:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "RestitutonCaseNo";
                break;
            case 10:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "StartDate";
                break;
            case 11:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "TransferCategory";
                break;
            case 12:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "CardOnFileAgreementId";
                break;
            default:
                break;
        }
    }

}
