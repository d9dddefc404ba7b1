/*
 * Carries the inputs of a stamp purchase request: card id, user, code, device fingerprint session,
 * facility, package and an optional card-on-file agreement id. It is sent through ksoap2 as a list
 * of indexed properties, which has six entries, or seven when the agreement id is set. It can also
 * be parceled between Android components.
 */
package com.renlatro.jpaymobileapp.models.soapobjects;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.BaseSoapObject;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Represents details of a JStamp purchase.
 */
public class JStampPurchaseDetail extends BaseSoapObject implements Parcelable {

    public int packageId;
    public int facilityId;
    public int userId;
    public String code;
    public long cardId;
    public String deviceFingerprintSessionId;
    /**
     * The constructor does not set this field. A caller that needs it sent assigns it directly
     * before serialization, and while it is null it is left out of the property list.
     */
    public String cardOnFileAgreementId;

    public JStampPurchaseDetail(long cardId, String code, String deviceFingerprintSessionId, int facilityId, int packageId, int userId) {
        this.cardId = cardId;
        this.code = code;
        this.deviceFingerprintSessionId = deviceFingerprintSessionId;
        this.facilityId = facilityId;
        this.packageId = packageId;
        this.userId = userId;
    }

    @Override
    public Object getProperty(int i) {
        switch (i) {
            case 0:
                return cardId;
            case 1:
                return userId;
            case 2:
                return code;
            case 3:
                return deviceFingerprintSessionId;
            case 4:
                return facilityId;
            case 5:
                return packageId;
            case 6:
                return cardOnFileAgreementId;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // With a null agreement id the count is 6, so the serializer never asks for index 6. A
        // value such as "A1" makes it 7 and adds CardOnFileAgreementId.
        return cardOnFileAgreementId == null ? 6 : 7;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = Long.class;
                info.name = "CardId";
                break;
            case 1:
                info.type = Integer.class;
                info.name = "UserId";
                break;
            case 2:
                info.type = String.class;
                info.name = "Code";
                break;
            case 3:
                info.type = String.class;
                info.name = "DeviceFingerprintSessionId";
                break;
            case 4:
                info.type = Integer.class;
                info.name = "FacilityId";
                break;
            case 5:
                info.type = Integer.class;
                info.name = "PackageId";
                break;
            case 6:
                info.type = String.class;
                info.name = "CardOnFileAgreementId";
                break;
        }
    }

    @Override
    public void setProperty(int i, Object o) {
    }

	/**
	 * The parcel order (cardId, agreement id, code, session, facility, package, user) differs from
	 * the SOAP index order, and it must mirror writeToParcel exactly.
	 */
	protected JStampPurchaseDetail(Parcel in) {
		cardId = in.readLong();
		cardOnFileAgreementId = in.readString();
		code = in.readString();
		deviceFingerprintSessionId = in.readString();
		facilityId = in.readInt();
		packageId = in.readInt();
		userId = in.readInt();
	}

	public static final Creator<JStampPurchaseDetail> CREATOR = new Creator<JStampPurchaseDetail>() {
		@Override
		public JStampPurchaseDetail createFromParcel(Parcel in) {
			return new JStampPurchaseDetail(in);
		}

		@Override
		public JStampPurchaseDetail[] newArray(int size) {
			return new JStampPurchaseDetail[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(cardId);
		dest.writeString(cardOnFileAgreementId);
		dest.writeString(code);
		dest.writeString(deviceFingerprintSessionId);
		dest.writeInt(facilityId);
		dest.writeInt(packageId);
		dest.writeInt(userId);
	}
}
