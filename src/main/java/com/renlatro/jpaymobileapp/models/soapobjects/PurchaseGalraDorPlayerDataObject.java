/*
 * Carries the data for a player purchase request. It is built empty and filled through its public
 * fields, then serialized by ksoap2 through getProperty and getPropertyInfo, or passed between
 * Android components as a Parcel. purchaseDetails is declared as its own class type rather than a
 * primitive. When cardOnFileAgreementId is null the property count drops to 11, so index 11 and
 * its element are left out. The Parcel writer and reader share one field order that must stay in
 * step.
 */
package com.renlatro.jpaymobileapp.models.soapobjects;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.BaseSoapObject;

import java.util.Hashtable;

import galrador.PaymentMethod;

import org.ksoap2.serialization.PropertyInfo;

public class PurchaseGalraDorPlayerDataObject extends BaseSoapObject implements Parcelable {

	public GalraDorPurchaseDetails purchaseDetails;
	public String deviceFingerprintSessionId;
	public int mediaDeviceId;
	public int facilityId;
	public String inmateId;
	public String ipAddress;
	public String paymentCode;
	public int paymentId;
	public int paymentType;
	public PaymentMethod tranType;
	public int userId;
    public String cardOnFileAgreementId;
	
	/**
	 * Leaves every field at its default until it is assigned directly.
	 */
	public PurchaseGalraDorPlayerDataObject() {
				
	}
	/**
	 * Indexes must name the same fields as getPropertyInfo. Index 9 calls tranType.toString(), so
	 * tranType must be set whenever this object is serialized.
	 */
	@Override
	public Object getProperty(int arg0) {
	    switch(arg0){
	        case 0:
	            return this.purchaseDetails;
	        case 1:
	            return this.deviceFingerprintSessionId;
	        case 2:
	        	return this.mediaDeviceId;
	        case 3: 
	        	return this.facilityId;
	        case 4: 
	        	return this.inmateId;
	        case 5: 
	        	return this.ipAddress;
	        case 6: 
	        	return this.paymentCode;
	        case 7: 
	        	return this.paymentId;
	        case 8:
	        	return this.paymentType;
	        case 9: 
	        	return this.tranType.toString();
	        case 10: 
	        	return this.userId;
            case 11:
                return this.cardOnFileAgreementId;
	    }
	    return null;
	}
	
	@Override
	public int getPropertyCount() {
		// For example, with cardOnFileAgreementId null only indexes 0 to 10 are read; any non-null
		// value, even an empty string, adds index 11.
		return cardOnFileAgreementId == null ? 11 : 12;
	}
	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo tPropInfo) {
		switch(arg0)
	    {
	        case 0:{
	        	// Declared with the GalraDorPurchaseDetails class instead of a primitive type
	        	// marker, so this element carries a nested object.
	        	tPropInfo.type = GalraDorPurchaseDetails.class;
	        	tPropInfo.name = "PurchaseDetails";
	            break;
	        }
	        case 1:{
	        	tPropInfo.type = PropertyInfo.STRING_CLASS;
	        	tPropInfo.name = "DeviceFingerprintSessionId";
	            break;
	        }
	        case 2:{
	        	tPropInfo.type = PropertyInfo.INTEGER_CLASS;
	        	tPropInfo.name = "MediaDeviceId";
	            break;
	        }
	        case 3:{
	        	tPropInfo.type = PropertyInfo.INTEGER_CLASS;
	        	tPropInfo.name = "FacilityId";
	            break;
	        }
	        case 4:{
	        	tPropInfo.type = PropertyInfo.STRING_CLASS;
	        	tPropInfo.name = "InmateId";
	            break;
	        }
	        case 5:{
	        	tPropInfo.type = PropertyInfo.STRING_CLASS;
	        	tPropInfo.name = "IpAddress";
	            break;
	        }
	        case 6:{
	        	tPropInfo.type = PropertyInfo.STRING_CLASS;
	        	tPropInfo.name = "PaymentCode";
	            break;
	        }
	        case 7:{
	        	tPropInfo.type = PropertyInfo.INTEGER_CLASS;
	        	tPropInfo.name = "PaymentId";
	            break;
	        }
	        case 8:{
	        	tPropInfo.type = PropertyInfo.INTEGER_CLASS;
	        	tPropInfo.name = "PaymentType";
	            break;
	        }
	        case 9:{
	        	// Typed as a string to match the enum's toString text that getProperty returns.
	        	tPropInfo.type = PropertyInfo.STRING_CLASS;
	        	tPropInfo.name = "TranType";
	            break;
	        }
	        case 10:{
	        	tPropInfo.type = PropertyInfo.INTEGER_CLASS;
	        	tPropInfo.name = "UserId";
	            break;
	        }
            case 11:{
                tPropInfo.type = PropertyInfo.STRING_CLASS;
                tPropInfo.name = "CardOnFileAgreementId";
                break;
            }
	        default:break;
	    }
	}
	/**
	 * Empty, so ksoap2 writes are ignored.
	 */
	@Override
	public void setProperty(int arg0, Object arg1) {
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel outParcel, int flags) {
		// writeParcelable records the class name along with the data and accepts null; the reader
		// loads it with GalraDorPurchaseDetails' class loader.
		outParcel.writeParcelable(purchaseDetails, flags);
		outParcel.writeString(deviceFingerprintSessionId);
		outParcel.writeInt(mediaDeviceId);
		outParcel.writeInt(facilityId);
		outParcel.writeString(inmateId);
		outParcel.writeString(ipAddress);
		outParcel.writeString(paymentCode);
		outParcel.writeInt(paymentId);
		outParcel.writeInt(paymentType);
		// PaymentMethod goes out as its ordinal, or -1 for null, so reading needs the same enum
		// constant order.
		outParcel.writeInt(tranType == null ? -1 : tranType.ordinal());
		outParcel.writeInt(userId);
        outParcel.writeString(cardOnFileAgreementId);
	}
	/**
	 * Reads in writeToParcel's order; -1 restores a null tranType.
	 */
	protected PurchaseGalraDorPlayerDataObject(Parcel inParcel) {
		purchaseDetails = inParcel.readParcelable(GalraDorPurchaseDetails.class.getClassLoader());
		deviceFingerprintSessionId = inParcel.readString();
		mediaDeviceId = inParcel.readInt();
		facilityId = inParcel.readInt();
		inmateId = inParcel.readString();
		ipAddress = inParcel.readString();
		paymentCode = inParcel.readString();
		paymentId = inParcel.readInt();
		paymentType = inParcel.readInt();
		final int tmpTranType = inParcel.readInt();
		tranType = tmpTranType == -1 ? null : PaymentMethod.values()[tmpTranType];
		userId = inParcel.readInt();
        cardOnFileAgreementId = inParcel.readString();
	}
	
	/**
	 * Android finds this static field by name to rebuild the object through the protected Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<PurchaseGalraDorPlayerDataObject> CREATOR = new Parcelable.Creator<PurchaseGalraDorPlayerDataObject>() {
        public PurchaseGalraDorPlayerDataObject createFromParcel(Parcel in) {
            return new PurchaseGalraDorPlayerDataObject(in);
        }
 
        public PurchaseGalraDorPlayerDataObject[] newArray(int size) {
            return new PurchaseGalraDorPlayerDataObject[size];
        }
    };
}
