/*
 * Holds the result of a player purchase: a message for the user, a message from the payment
 * provider, a success flag, a transfer id and whether an email receipt was sent. The SoapObject
 * constructor reads each value by wire name when it is present. Each value may be a SoapPrimitive,
 * parsed from its text, or an already typed value. getProperty and getPropertyInfo expose the same
 * five values under indexes 0 to 4 for ksoap2, and setProperty ignores writes. The Parcel writer
 * and reader share one field order, with each boolean stored as a byte.
 */
package com.renlatro.jpaymobileapp.models.soapobjects;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.BaseSoapObject;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PurchaseGalraDorPlayerResponse extends BaseSoapObject implements Parcelable
{

	public String userErrorMessage;
	public String paymentProviderMessage;
	public boolean success;
	public int transferId;
	public boolean isEmailReceiptSent;

	/**
	 * A null node, or missing elements, leave the defaults: null messages, false flags and
	 * transferId 0. A reply without Success therefore reads as not successful.
	 */
	public PurchaseGalraDorPlayerResponse(SoapObject soapObject)
	{
		if (soapObject == null)
			return;
		
		
		if (soapObject.hasProperty("UserErrorMessage"))
		{
			Object UserErrorMessageObj = soapObject.getProperty("UserErrorMessage");
			if (UserErrorMessageObj!= null && UserErrorMessageObj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive UserErrorMessage = (SoapPrimitive)UserErrorMessageObj;
				userErrorMessage = UserErrorMessage.toString();
			}
			else if (UserErrorMessageObj!= null && UserErrorMessageObj instanceof String)
			{
				userErrorMessage = (String)UserErrorMessageObj;
			}
		}
		if (soapObject.hasProperty("PaymentProviderMessage"))
		{
			Object PaymentProviderMessageObj = soapObject.getProperty("PaymentProviderMessage");
			if (PaymentProviderMessageObj!= null && PaymentProviderMessageObj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive PaymentProviderMessage = (SoapPrimitive)PaymentProviderMessageObj;
				paymentProviderMessage = PaymentProviderMessage.toString();
			}
			else if (PaymentProviderMessageObj!= null && PaymentProviderMessageObj instanceof String)
			{
				paymentProviderMessage = (String)PaymentProviderMessageObj;
			}
		}
		if (soapObject.hasProperty("Success"))
		{
			Object SuccessObj = soapObject.getProperty("Success");
			if (SuccessObj!= null && SuccessObj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive Success = (SoapPrimitive)SuccessObj;
				// Only the text "true", in any letter case, gives true; "1" or empty text gives
				// false.
				success = Boolean.parseBoolean(Success.toString());
			}
			else if (SuccessObj!= null && SuccessObj instanceof Boolean)
			{
				success = (Boolean) SuccessObj;
			}
		}
		if (soapObject.hasProperty("TransferId"))
		{
			Object TransferIdObj = soapObject.getProperty("TransferId");
			if (TransferIdObj!= null && TransferIdObj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive TransferId = (SoapPrimitive)TransferIdObj;
				// Non-numeric text such as "" makes parseInt throw NumberFormatException out of
				// the constructor.
				transferId = Integer.parseInt(TransferId.toString());
			}
			else if (TransferIdObj!= null && TransferIdObj instanceof Number)
			{
				// This branch expects the Number to be an Integer instance.
				transferId = (Integer) TransferIdObj;
			}
		}
		if (soapObject.hasProperty("IsEmailReceiptSent"))
		{
			Object IsEmailReceiptSentObj = soapObject.getProperty("IsEmailReceiptSent");
			if (IsEmailReceiptSentObj!= null && IsEmailReceiptSentObj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive IsEmailReceiptSent = (SoapPrimitive)IsEmailReceiptSentObj;
				isEmailReceiptSent = Boolean.parseBoolean(IsEmailReceiptSent.toString());
			}
			else if (IsEmailReceiptSentObj!= null && IsEmailReceiptSentObj instanceof Boolean)
			{
				isEmailReceiptSent = (Boolean) IsEmailReceiptSentObj;
			}
		}
	}

	/**
	 * The booleans and the int come back boxed; an index past 4 returns null.
	 */
	@Override
	public Object getProperty(int arg0) {
	    switch(arg0){
	        case 0:
	            return this.userErrorMessage;
	        case 1:
	            return this.paymentProviderMessage;
	        case 2:
	        	return this.success;
	        case 3: 
	        	return this.transferId;
	        case 4: 
	        	return this.isEmailReceiptSent;
	    }
	    return null;
	}

	@Override
	public int getPropertyCount() {
		return 5;
	}

	/**
	 * An index outside 0 to 4 matches no case and leaves tPropInfo as it was passed in.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo tPropInfo) {
		switch(index)
        {
        	case 0:{
        		tPropInfo.type = PropertyInfo.STRING_CLASS;
        		tPropInfo.name = "UserErrorMessage";
        		break;
        	}
        	case 1:{
        		tPropInfo.type = PropertyInfo.STRING_CLASS;
        		tPropInfo.name = "PaymentProviderMessage";
        		break;
        	}
        	case 2:{
        		tPropInfo.type = PropertyInfo.BOOLEAN_CLASS;
        		tPropInfo.name = "Success";
	            break;
	        }
			case 3: {
				tPropInfo.type = PropertyInfo.INTEGER_CLASS;
				tPropInfo.name = "TransferId";
				break;
			}
    		case 4:{
    			tPropInfo.type = PropertyInfo.BOOLEAN_CLASS;
    			tPropInfo.name = "IsEmailReceiptSent";
        		break;
	        }
	    }
	}

	/**
	 * Empty, so ksoap2 writes are ignored.
	 */
	@Override
	public void setProperty(int arg0, Object arg1) {
	}

	@Override
	public int describeContents()
    {
        return 0;
    }
	
	/**
	 * Android finds this static field by name and rebuilds the response through the protected
	 * Parcel constructor.
	 */
	public static final Parcelable.Creator<PurchaseGalraDorPlayerResponse> CREATOR = new Parcelable.Creator() {
        public PurchaseGalraDorPlayerResponse createFromParcel(Parcel inParcel) {
            return new PurchaseGalraDorPlayerResponse(inParcel);
        }
 
        public PurchaseGalraDorPlayerResponse[] newArray(int inSize) {
            return new PurchaseGalraDorPlayerResponse[inSize];
        }
 
    };
 
    /**
     * The order must match the Parcel constructor. Each boolean takes one byte, 1 for true, and
     * any nonzero byte reads back as true.
     */
    @Override
    public void writeToParcel(Parcel outParcel, int flags) {
    	outParcel.writeString(userErrorMessage);
    	outParcel.writeString(paymentProviderMessage);
    	outParcel.writeByte((byte) (success ? 1 : 0));
    	outParcel.writeInt(transferId);
    	outParcel.writeByte((byte) (isEmailReceiptSent ? 1 : 0));
    }
    
    /**
     * Reads the five values back in writeToParcel's order.
     */
    protected PurchaseGalraDorPlayerResponse(Parcel inParcel) {
    	userErrorMessage = inParcel.readString();
    	paymentProviderMessage = inParcel.readString();
    	success = inParcel.readByte() != 0;
    	transferId =  inParcel.readInt();
    	isEmailReceiptSent = inParcel.readByte() != 0;
	}

}
