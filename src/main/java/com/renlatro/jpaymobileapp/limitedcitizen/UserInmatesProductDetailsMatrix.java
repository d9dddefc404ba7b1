/*
 * Holds sixteen VectorInt32 values read from named elements of a SOAP response, and exposes them
 * to ksoap2 through the KvmSerializable interface. The SoapObject constructor fills each field
 * from the child element of the matching name. getProperty, getPropertyInfo and getPropertyCount
 * then describe the same sixteen values by index. The index order 0 to 15 is shared by both
 * switches, so a field added, removed or moved must change both switches and the count together,
 * or values go out under the wrong element names.
 */
package com.renlatro.jpaymobileapp.limitedcitizen;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Every field starts null and stays null for any element the response lacks, so callers must check
 * each one before use; there is no default empty vector.
 */
public class UserInmatesProductDetailsMatrix implements KvmSerializable {
	public VectorInt32 enableJPayDollars;
	public VectorInt32 enablePrepaidPhoneTime;
	public VectorInt32 enableJP3Purchase;
	public VectorInt32 enableMediaAtKiosk;
	public VectorInt32 enableMail;
	public VectorInt32 emailSupportsAttachment;
	public VectorInt32 enableJP3PurchaseByFriendsAndFamily;
	public VectorInt32 enablePostalMail;
	public VectorInt32 enableVisitation;
	public VectorInt32 enableMoney;
	public VectorInt32 enableMoneyPromotion;
	public VectorInt32 enableTransferCategory;
	public VectorInt32 allowToBuyJP3Player;
	public VectorInt32 allowRecurringPayments;
	public VectorInt32 enableVelmetor;
	public VectorInt32 enableEcard;


	/**
	 * Leaves all sixteen fields null; used where the object is built by hand rather than parsed.
	 */
	public UserInmatesProductDetailsMatrix() { }

	public UserInmatesProductDetailsMatrix(SoapObject soapObject)
	{
		// A null response gives the same result as the no-argument constructor: every field stays
		// null, and nothing is thrown.
		if (soapObject == null)
			return;
			// Each block copies one element only when hasProperty finds it, so absent elements
			// never overwrite a field. The value is cast to SoapObject, so an element that ksoap2
			// parsed as a primitive rather than a nested object throws ClassCastException here and
			// the constructor fails.
			if (soapObject.hasProperty("EnableJPayDollars"))
			{
				SoapObject j =(SoapObject) soapObject.getProperty("EnableJPayDollars");
				VectorInt32 obj = new VectorInt32(j);
				this.enableJPayDollars = obj;
			}
			if (soapObject.hasProperty("EnablePrepaidPhoneTime"))
			{
				SoapObject j =(SoapObject) soapObject.getProperty("EnablePrepaidPhoneTime");
				VectorInt32 obj = new VectorInt32(j);
				this.enablePrepaidPhoneTime = obj;
			}
			if (soapObject.hasProperty("EnableJP3Purchase"))
			{
				SoapObject j =(SoapObject) soapObject.getProperty("EnableJP3Purchase");
				VectorInt32 obj = new VectorInt32(j);
				this.enableJP3Purchase = obj;
			}
			if (soapObject.hasProperty("EnableMediaAtKiosk"))
			{
				SoapObject j =(SoapObject) soapObject.getProperty("EnableMediaAtKiosk");
				VectorInt32 obj = new VectorInt32(j);
				this.enableMediaAtKiosk = obj;
			}
			if (soapObject.hasProperty("EnableMail"))
			{
				SoapObject j =(SoapObject) soapObject.getProperty("EnableMail");
				VectorInt32 obj = new VectorInt32(j);
				this.enableMail = obj;
			}
			if (soapObject.hasProperty("EmailSupportsAttachment"))
			{
				SoapObject j =(SoapObject) soapObject.getProperty("EmailSupportsAttachment");
				VectorInt32 obj = new VectorInt32(j);
				this.emailSupportsAttachment = obj;
			}
			if (soapObject.hasProperty("EnableJP3PurchaseByFriendsAndFamily"))
			{
				SoapObject j =(SoapObject) soapObject.getProperty("EnableJP3PurchaseByFriendsAndFamily");
				VectorInt32 obj = new VectorInt32(j);
				this.enableJP3PurchaseByFriendsAndFamily = obj;
			}
			if (soapObject.hasProperty("EnablePostalMail"))
			{
				SoapObject j =(SoapObject) soapObject.getProperty("EnablePostalMail");
				VectorInt32 obj = new VectorInt32(j);
				this.enablePostalMail = obj;
			}
			if (soapObject.hasProperty("EnableVisitation"))
			{
				SoapObject j =(SoapObject) soapObject.getProperty("EnableVisitation");
				VectorInt32 obj = new VectorInt32(j);
				this.enableVisitation = obj;
			}
			if (soapObject.hasProperty("EnableMoney"))
			{
				SoapObject j =(SoapObject) soapObject.getProperty("EnableMoney");
				VectorInt32 obj = new VectorInt32(j);
				this.enableMoney = obj;
			}
			if (soapObject.hasProperty("EnableMoneyPromotion"))
			{
				SoapObject j =(SoapObject) soapObject.getProperty("EnableMoneyPromotion");
				VectorInt32 obj = new VectorInt32(j);
				this.enableMoneyPromotion = obj;
			}
			if (soapObject.hasProperty("EnableTransferCategory"))
			{
				SoapObject j =(SoapObject) soapObject.getProperty("EnableTransferCategory");
				VectorInt32 obj = new VectorInt32(j);
				this.enableTransferCategory = obj;
			}
			if (soapObject.hasProperty("AllowToBuyJP3Player"))
			{
				SoapObject j =(SoapObject) soapObject.getProperty("AllowToBuyJP3Player");
				VectorInt32 obj = new VectorInt32(j);
				this.allowToBuyJP3Player = obj;
			}
			if (soapObject.hasProperty("AllowRecurringPayments"))
			{
				SoapObject j =(SoapObject) soapObject.getProperty("AllowRecurringPayments");
				VectorInt32 obj = new VectorInt32(j);
				this.allowRecurringPayments = obj;
			}
			if (soapObject.hasProperty("EnableVelmetor"))
			{
				SoapObject j =(SoapObject) soapObject.getProperty("EnableVelmetor");
				VectorInt32 obj = new VectorInt32(j);
				this.enableVelmetor = obj;
			}
			if (soapObject.hasProperty("EnableEcard"))
			{
				SoapObject j =(SoapObject) soapObject.getProperty("EnableEcard");
				VectorInt32 obj = new VectorInt32(j);
				this.enableEcard = obj;
			}
		}

	@Override
	public Object getProperty(int arg0) {
		Object obj = null;
        switch(arg0){
	        case 0:
	            obj = enableJPayDollars;
	            break;
	        case 1:
	            obj = enablePrepaidPhoneTime;
	            break;
	        case 2:
	            obj = enableJP3Purchase;
	            break;
	        case 3:
	            obj = enableMediaAtKiosk;
	            break;
	        case 4:
	            obj = enableMail;
	            break;
	        case 5:
	            obj = emailSupportsAttachment;
	            break;
	        case 6:
	            obj = enableJP3PurchaseByFriendsAndFamily;
	            break;
	        case 7:
	            obj = enablePostalMail;
	            break;
	        case 8:
	            obj = enableVisitation;
	            break;
	        case 9:
	            obj = enableMoney;
	            break;
	        case 10:
	            obj = enableMoneyPromotion;
	            break;
	        case 11:
	            obj = enableTransferCategory;
	            break;
	        case 12:
	            obj = allowToBuyJP3Player;
	            break;
	        case 13:
	            obj = allowRecurringPayments;
	            break;
	        case 14:
	            obj = enableVelmetor;
	            break;
	        case 15:
	            obj = enableEcard;
	            break;
        	
        }
		return obj;
	}

	@Override
	public int getPropertyCount() {
		return 16;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch(index)
		{
			case 0:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "EnableJPayDollars";
				break;
			case 1:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "EnablePrepaidPhoneTime";
				break;
			case 2:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "EnableJP3Purchase";
				break;
			case 3:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "EnableMediaAtKiosk";
				break;
			case 4:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "EnableMail";
				break;
			case 5:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "EmailSupportsAttachment";
				break;
			case 6:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "EnableJP3PurchaseByFriendsAndFamily";
				break;
			case 7:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "EnablePostalMail";
				break;
			case 8:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "EnableVisitation";
				break;
			case 9:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "EnableMoney";
				break;
			case 10:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "EnableMoneyPromotion";
				break;
			case 11:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "EnableTransferCategory";
				break;
			case 12:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "AllowToBuyJP3Player";
				break;
			case 13:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "AllowRecurringPayments";
				break;
			case 14:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "EnableVelmetor";
				break;
			case 15:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "EnableEcard";
				break;
		}	
	}

	@Override
	public void setProperty(int Index, Object Value) {
		
	}

}
