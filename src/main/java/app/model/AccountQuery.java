package app.model;

import app.garmebex.PaymentMethod;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;

/**
 * The media (JPayDollars) account funding request sent by MediaServiceClient.queryAccount: the
 * amount for a person in custody at a facility, paid with the card PaymentId by UserId, with the
 * device-fingerprint session and the card-on-file agreement (sent only when set).
 */
public class AccountQuery extends BaseSoapObject {

    public float amount;
    public int facilityId;
    public String inmateId;
    public String ipAddress;
    public String paymentCode;
    public int paymentId;
    public int paymentType;
    public PaymentMethod tranType;
    public int userId;
    public String deviceFingerprintSessionId;
    public String cardOnFileAgreementId;

    public AccountQuery(float amount, int facilityId, String inmateId, String ipAddress, String paymentCode,
                        int paymentId, int paymentType, PaymentMethod tranType, int userId,
                        String deviceFingerprintSessionId, String cardOnFileAgreementId) {
        this.amount = amount;
        this.facilityId = facilityId;
        this.inmateId = inmateId;
        this.ipAddress = ipAddress;
        this.paymentCode = paymentCode;
        this.paymentId = paymentId;
        this.paymentType = paymentType;
        this.tranType = tranType;
        this.userId = userId;
        this.deviceFingerprintSessionId = deviceFingerprintSessionId;
        this.cardOnFileAgreementId = cardOnFileAgreementId;
    }

    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0: return amount;
            case 1: return facilityId;
            case 2: return inmateId;
            case 3: return ipAddress;
            case 4: return paymentCode;
            case 5: return paymentId;
            case 6: return paymentType;
            case 7: return tranType == null ? null : tranType.toString();
            case 8: return userId;
            case 9: return deviceFingerprintSessionId;
            case 10: return cardOnFileAgreementId;
            default: return null;
        }
    }

    /** CardOnFileAgreementId stays last so it can be left out when it is null. */
    @Override
    public int getPropertyCount() {
        return cardOnFileAgreementId == null ? 10 : 11;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0: info.type = Float.class; info.name = "Amount"; break;
            case 1: info.type = PropertyInfo.INTEGER_CLASS; info.name = "FacilityId"; break;
            case 2: info.type = PropertyInfo.STRING_CLASS; info.name = "InmateId"; break;
            case 3: info.type = PropertyInfo.STRING_CLASS; info.name = "IpAddress"; break;
            case 4: info.type = PropertyInfo.STRING_CLASS; info.name = "PaymentCode"; break;
            case 5: info.type = PropertyInfo.INTEGER_CLASS; info.name = "PaymentId"; break;
            case 6: info.type = PropertyInfo.INTEGER_CLASS; info.name = "PaymentType"; break;
            case 7: info.type = PropertyInfo.STRING_CLASS; info.name = "TranType"; break;
            case 8: info.type = PropertyInfo.INTEGER_CLASS; info.name = "UserId"; break;
            case 9: info.type = PropertyInfo.STRING_CLASS; info.name = "DeviceFingerprintSessionId"; break;
            case 10: info.type = PropertyInfo.STRING_CLASS; info.name = "CardOnFileAgreementId"; break;
            default: break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
