/*
 * Holds one inmate's product and feature settings, read from a ksoap2 SOAP response and exposed
 * back to ksoap2 as 22 indexed properties. The constructor looks up each property by its wire name
 * and accepts either a SoapPrimitive, whose text is parsed, or a value already unwrapped to the
 * Java type. A property that is absent or of another type leaves its field at the Java default:
 * false, 0 or null. getPropertyCount, getProperty and getPropertyInfo must agree on the same 22
 * indices, each tied to one field and one wire name.
 */
package com.renlatro.jpaymobileapp.limitedcitizen;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Implementing KvmSerializable lets ksoap2 read this object property by property, using an index
 * from 0 up to getPropertyCount() minus 1.
 */
public class UserInmateProductDetails implements KvmSerializable 
{	
	/**
	 * These boolean flags start false and become true only when the response carries the matching
	 * property with a true value, so a missing flag reads as disabled.
	 */
	public boolean enableJPayDollars;
	public boolean enablePrepaidPhoneTime;
	public boolean enableJP3Purchase;
	public boolean enableMediaAtKiosk;
	public boolean enableMail;
	public boolean emailSupportsAttachment;
	public boolean enableJP3PurchaseByFriendsAndFamily;
	public boolean enablePostalMail;
	public boolean enableVisitation;
	public boolean enableMoney;
	public boolean enableMoneyPromotion;
	public boolean enableTransferCategory;
	public boolean inmateAccountRecordFound;
	public boolean inmateBlocked;
	public boolean allowToBuyJP3Player;
	public boolean allowRecurringPayments;
	/**
	 * Stays 0 when the response has no GalraDorDeviceId.
	 */
	public int galraDorDeviceId;
	/**
	 * Stays null when the response has no GalraDorDeviceType.
	 */
	public String galraDorDeviceType;
	/**
	 * The three category and promotion lists stay null when the response omits them; callers must
	 * check for null before use.
	 */
	public VectorWSTransfersCategory inmateTransferCategories;
	public VectorPaymentsCategory inmatePaymentsCategories;
	public VectorPromotionType inmatePromotionTypesAvailable;
	public boolean enableVelmetor;
	
	
	/**
	 * Fills fields from a parsed response, one independent block per wire name, so the order of
	 * the blocks does not change the result. Each block first checks hasProperty, so a missing
	 * name skips getProperty and leaves that field's default.
	 */
	public UserInmateProductDetails(SoapObject soapObject) 
	{
		super();
		// A null response gives the same all-default object as the no-argument constructor.
		if (soapObject == null)
		    return;
		if (soapObject.hasProperty("EnableJPayDollars"))
		{
		    Object obj = soapObject.getProperty("EnableJPayDollars");
		    // A SoapPrimitive carries the value as text, so it is converted with a parse. The
		    // getClass() test matches the SoapPrimitive class exactly.
		    if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
			SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("EnableJPayDollars");
			// Boolean.parseBoolean yields true only for the text "true" in any letter case: "True"
			// gives true, while "1", "false" or an empty string give false.
			enableJPayDollars = Boolean.parseBoolean(j.toString());

		    }else if (obj!= null && obj instanceof Boolean){
			enableJPayDollars = (Boolean) soapObject.getProperty("EnableJPayDollars");
		    }

		}
		
		// Same two-branch pattern as the EnableJPayDollars block: parse the SoapPrimitive text, or
		// take a Boolean as is.
		if (soapObject.hasProperty("EnablePrepaidPhoneTime"))
		{
		    Object obj = soapObject.getProperty("EnablePrepaidPhoneTime");
		    if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
			SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("EnablePrepaidPhoneTime");
			enablePrepaidPhoneTime = Boolean.parseBoolean(j.toString());

		    }else if (obj!= null && obj instanceof Boolean){
			enablePrepaidPhoneTime = (Boolean) soapObject.getProperty("EnablePrepaidPhoneTime");
		    }

		}
		
		if (soapObject.hasProperty("EnableJP3Purchase"))
		{
		    Object obj = soapObject.getProperty("EnableJP3Purchase");
		    if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
			SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("EnableJP3Purchase");
			enableJP3Purchase = Boolean.parseBoolean(j.toString());

		    }else if (obj!= null && obj instanceof Boolean){
		    	enableJP3Purchase = (Boolean) soapObject.getProperty("EnableJP3Purchase");
		    }

		}
		
		if (soapObject.hasProperty("EnableMediaAtKiosk"))
		{
		    Object obj = soapObject.getProperty("EnableMediaAtKiosk");
		    if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
			SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("EnableMediaAtKiosk");
			enableMediaAtKiosk = Boolean.parseBoolean(j.toString());

		    }else if (obj!= null && obj instanceof Boolean){
		    	enableMediaAtKiosk = (Boolean) soapObject.getProperty("EnableMediaAtKiosk");
		    }

		}
		
		if (soapObject.hasProperty("EnableMail"))
		{
		    Object obj = soapObject.getProperty("EnableMail");
		    if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
			SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("EnableMail");
			enableMail = Boolean.parseBoolean(j.toString());

		    }else if (obj!= null && obj instanceof Boolean){
		    	enableMail = (Boolean) soapObject.getProperty("EnableMail");
		    }

		}
		
		// Read like every other flag. This field is exposed later at index 5 under the same wire
		// name.
		if (soapObject.hasProperty("EmailSupportsAttachment"))
		{
		    Object obj = soapObject.getProperty("EmailSupportsAttachment");
		    if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
			SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("EmailSupportsAttachment");
			emailSupportsAttachment = Boolean.parseBoolean(j.toString());

		    }else if (obj!= null && obj instanceof Boolean){
		    	emailSupportsAttachment = (Boolean) soapObject.getProperty("EmailSupportsAttachment");
		    }

		}
		
		if (soapObject.hasProperty("EnableJP3PurchaseByFriendsAndFamily"))
		{
		    Object obj = soapObject.getProperty("EnableJP3PurchaseByFriendsAndFamily");
		    if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
			SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("EnableJP3PurchaseByFriendsAndFamily");
			enableJP3PurchaseByFriendsAndFamily = Boolean.parseBoolean(j.toString());

		    }else if (obj!= null && obj instanceof Boolean){
		    	enableJP3PurchaseByFriendsAndFamily = (Boolean) soapObject.getProperty("EnableJP3PurchaseByFriendsAndFamily");
		    }

		}
		
		if (soapObject.hasProperty("EnablePostalMail"))
		{
		    Object obj = soapObject.getProperty("EnablePostalMail");
		    if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
			SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("EnablePostalMail");
			enablePostalMail = Boolean.parseBoolean(j.toString());

		    }else if (obj!= null && obj instanceof Boolean){
		    	enablePostalMail = (Boolean) soapObject.getProperty("EnablePostalMail");
		    }

		}
		
		if (soapObject.hasProperty("EnableVisitation"))
		{
		    Object obj = soapObject.getProperty("EnableVisitation");
		    if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
			SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("EnableVisitation");
			enableVisitation = Boolean.parseBoolean(j.toString());

		    }else if (obj!= null && obj instanceof Boolean){
		    	enableVisitation = (Boolean) soapObject.getProperty("EnableVisitation");
		    }

		}
		
		if (soapObject.hasProperty("EnableMoney"))
		{
		    Object obj = soapObject.getProperty("EnableMoney");
		    if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
			SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("EnableMoney");
			enableMoney = Boolean.parseBoolean(j.toString());

		    }else if (obj!= null && obj instanceof Boolean){
		    	enableMoney = (Boolean) soapObject.getProperty("EnableMoney");
		    }

		}
		
		// Same pattern as the blocks above. Only the indentation differs.
		if (soapObject.hasProperty("EnableMoneyPromotion"))
		{
			Object obj = soapObject.getProperty("EnableMoneyPromotion");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("EnableMoneyPromotion");
				enableMoneyPromotion = Boolean.parseBoolean(j.toString());

			}else if (obj!= null && obj instanceof Boolean){
				enableMoneyPromotion = (Boolean) soapObject.getProperty("EnableMoneyPromotion");
			}
		}
		
		if (soapObject.hasProperty("EnableTransferCategory"))
		{
			Object obj = soapObject.getProperty("EnableTransferCategory");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("EnableTransferCategory");
				enableTransferCategory = Boolean.parseBoolean(j.toString());

			}else if (obj!= null && obj instanceof Boolean){
				enableTransferCategory = (Boolean) soapObject.getProperty("EnableTransferCategory");
			}
		}
		
		// Drives index 12 in getProperty and getPropertyInfo.
		if (soapObject.hasProperty("InmateAccountRecordFound"))
		{
		    Object obj = soapObject.getProperty("InmateAccountRecordFound");
		    if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
			SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("InmateAccountRecordFound");
			inmateAccountRecordFound = Boolean.parseBoolean(j.toString());

		    }else if (obj!= null && obj instanceof Boolean){
		    	inmateAccountRecordFound = (Boolean) soapObject.getProperty("InmateAccountRecordFound");
		    }

		}
		
		// Read here among the other flags, but exposed at index 20, after the three lists, not
		// next to its neighbours.
		if (soapObject.hasProperty("InmateBlocked"))
		{
		    Object obj = soapObject.getProperty("InmateBlocked");
		    if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
			SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("InmateBlocked");
			inmateBlocked = Boolean.parseBoolean(j.toString());

		    }else if (obj!= null && obj instanceof Boolean){
		    	inmateBlocked = (Boolean) soapObject.getProperty("InmateBlocked");
		    }

		}
		
		if (soapObject.hasProperty("AllowToBuyJP3Player"))
		{
		    Object obj = soapObject.getProperty("AllowToBuyJP3Player");
		    if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
			SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("AllowToBuyJP3Player");
			allowToBuyJP3Player = Boolean.parseBoolean(j.toString());

		    }else if (obj!= null && obj instanceof Boolean){
		    	allowToBuyJP3Player = (Boolean) soapObject.getProperty("AllowToBuyJP3Player");
		    }

		}
		
		if (soapObject.hasProperty("AllowRecurringPayments"))
		{
			Object obj = soapObject.getProperty("AllowRecurringPayments");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("AllowRecurringPayments");
				allowRecurringPayments = Boolean.parseBoolean(j.toString());

			}else if (obj!= null && obj instanceof Boolean){
				allowRecurringPayments = (Boolean) soapObject.getProperty("AllowRecurringPayments");
			}

		}
		
		// The one integer property. Its text goes through Integer.parseInt, not a boolean parse.
		if (soapObject.hasProperty("GalraDorDeviceId"))
		{
		    Object obj = soapObject.getProperty("GalraDorDeviceId");
		    if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
			SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("GalraDorDeviceId");
			// Integer.parseInt accepts optional-sign decimal text such as "42" or "-7". Text like
			// "", "12.5" or a value past the int range throws NumberFormatException, which escapes
			// the constructor.
			galraDorDeviceId = Integer.parseInt(j.toString());
	
		    }else if (obj!= null && obj instanceof Number){
		    	galraDorDeviceId = (Integer) soapObject.getProperty("GalraDorDeviceId");
		    }

		}
		
		// A string property, so the SoapPrimitive branch needs no parsing: its text is the value.
		if (soapObject.hasProperty("GalraDorDeviceType"))
		{
		    Object obj = soapObject.getProperty("GalraDorDeviceType");
		    if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
			SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("GalraDorDeviceType");
			// SoapPrimitive.toString() returns the primitive's text content, so "Kiosk" arrives as
			// "Kiosk".
			galraDorDeviceType = j.toString();
	
		    }else if (obj!= null && obj instanceof String){
		    	galraDorDeviceType = (String) soapObject.getProperty("GalraDorDeviceType");
		    }
		}

		// A list arrives as a nested SoapObject, not a primitive. The cast expects that shape, and
		// the wrapper builds its entries from the nested object.
		if (soapObject.hasProperty("InmateTransferCategories"))
		{
		    SoapObject prop = (SoapObject) soapObject.getProperty("InmateTransferCategories");
		    inmateTransferCategories = new VectorWSTransfersCategory(prop);
		}
		
		// Same nested-object handling as InmateTransferCategories. The result is a
		// VectorPaymentsCategory exposed at index 18.
		if (soapObject.hasProperty("InmatePaymentsCategories"))
		{
		    SoapObject prop = (SoapObject) soapObject.getProperty("InmatePaymentsCategories");
		    inmatePaymentsCategories = new VectorPaymentsCategory(prop);
		}
		
		// Same nested-object handling. The result backs index 19.
		if (soapObject.hasProperty("InmatePromotionTypesAvailable"))
		{
		    SoapObject prop = (SoapObject) soapObject.getProperty("InmatePromotionTypesAvailable");
		    inmatePromotionTypesAvailable = new VectorPromotionType(prop);
		}
		
		if (soapObject.hasProperty("EnableVelmetor"))
		{
		    Object obj = soapObject.getProperty("EnableVelmetor");
		    if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
			// Reuses the value already fetched into obj instead of calling getProperty a second
			// time, as the earlier blocks do. The result is the same.
			SoapPrimitive j =(SoapPrimitive) obj;
			enableVelmetor = Boolean.parseBoolean(j.toString());

		    }else if (obj!= null && obj instanceof Boolean){
		    	enableVelmetor = (Boolean) obj;
		    }
		}
	}

	/**
	 * Leaves every field at its default: flags false, galraDorDeviceId 0, the type string and
	 * lists null.
	 */
	public UserInmateProductDetails() {
	}

	/**
	 * Returns the field for a property index. Boolean and int fields come back autoboxed. An index
	 * outside 0 to 21 matches no case and returns null.
	 */
	public Object getProperty(int index) 
	{
		Object value =null;
		switch(index)						
        {
        // Index order here must match getPropertyInfo case for case, or ksoap2 would pair a value
        // with the wrong name and type.
        case 0:
                value = enableJPayDollars;
                break;				
        case 1:										
                value = enablePrepaidPhoneTime;
                break;
        case 2:										
        		value = enableJP3Purchase;
                break;
        case 3:										
        		value = enableMediaAtKiosk;
                break;
        case 4:										
        		value = enableMail;
                break;
        case 5:										
        		value = emailSupportsAttachment;
                break;
        case 6:										
        		value = enableJP3PurchaseByFriendsAndFamily;
                break;
        case 7:										
        		value = enablePostalMail;
                break;
        case 8:										
        		value = enableVisitation;
                break;
        case 9:										
        		value = enableMoney;
                break;
        case 10:										
        		value = enableMoneyPromotion;
                break;
        case 11:										
        		value = enableTransferCategory;
                break;
        // Index 12 is the last index where this switch lists the flags in declaration order. From
        // 13 on the order departs from the field list.
        case 12:
        		value = inmateAccountRecordFound;
        		break;
        case 13:
        		value = allowToBuyJP3Player;
        		break;
        case 14:
        		value = allowRecurringPayments;
        		break;
        // Returns the int boxed as an Integer, matching the INTEGER_CLASS type given for index 15.
        case 15:
        		value = galraDorDeviceId;
        		break;
        case 16:
        		value = galraDorDeviceType;
        		break;
        // Returns the list objects themselves, which may be null when the response omitted them.
        case 17:
        		value = inmateTransferCategories;
        		break;
        case 18:
        		value = inmatePaymentsCategories;
        		break;
        case 19:
        		value = inmatePromotionTypesAvailable;
        		break;
        // inmateBlocked sits at index 20 here and in getPropertyInfo, despite its earlier
        // declaration. Moving it in one switch only would misalign the two.
        case 20:
	    		value = inmateBlocked;
				break;
        // Index 21 is the highest. getPropertyCount returns 22 so that it is included.
        case 21:
        	value = enableVelmetor;
        	break;
        }
        return value;
	}


	/**
	 * Must equal the number of cases, 0 through 21, in both switches. A new field needs a case in
	 * each switch and a higher count here.
	 */
	public int getPropertyCount() 
	{
		return 22;
	}

	/**
	 * Fills in the wire name and ksoap2 type for one index. The Hashtable argument is not read. An
	 * index outside 0 to 21 leaves info as passed in.
	 */
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
	{
		switch(index)
        {
        case 0:
                // These wire names are the same strings the constructor reads, so reading and
                // exposing use one vocabulary.
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "EnableJPayDollars";
                break;                                          
        case 1:
        		info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "EnablePrepaidPhoneTime";
                break;
        case 2:
        		info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "EnableJP3Purchase";
                break;
        case 3:
        		info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "EnableMediaAtKiosk";
                break;
        case 4:
        		info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "EnableMail";
                break;
        case 5:
	    		info.type = PropertyInfo.BOOLEAN_CLASS;
	            info.name = "EmailSupportsAttachment";
	            break;
        case 6:
    		info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "EnableJP3PurchaseByFriendsAndFamily";
            break;
        case 7:
    		info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "EnablePostalMail";
            break;
        case 8:
    		info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "EnableVisitation";
            break;
        case 9:
    		info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "EnableMoney";
            break;
        case 10:
    		info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "EnableMoneyPromotion";
            break;
        case 11:
    		info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "EnableTransferCategory";
            break;
        case 12:
    		info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "InmateAccountRecordFound";
            break;
        case 13:
    		info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "AllowToBuyJP3Player";
            break;
        case 14:
    		info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "AllowRecurringPayments";
            break;
        // INTEGER_CLASS matches the int field and the Integer that getProperty returns for this
        // index.
        case 15:
    		info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "GalraDorDeviceId";
            break;
        // STRING_CLASS for the one text property, which may be null.
        case 16:
    		info.type = PropertyInfo.STRING_CLASS;
            info.name = "GalraDorDeviceType";
            break;
        // VECTOR_CLASS marks indices 17 through 19 as the three list wrappers, not primitives.
        case 17:
    		info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "InmateTransferCategories";
            break;
        case 18:
    		info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "InmatePaymentsCategories";
            break;
        case 19:
    		info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "InmatePromotionTypesAvailable";
            break;
        // Declared BOOLEAN_CLASS at index 20 to match the inmateBlocked value that getProperty
        // returns there.
        case 20:
			info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "InmateBlocked";
            break;
        // EnableVelmetor, the last index. It matches case 21 in getProperty.
        case 21:
			info.type = PropertyInfo.BOOLEAN_CLASS;
        	info.name = "EnableVelmetor";
            break;
        }		
	}

	public void setProperty(int arg0, Object arg1) 
	{
		
	}

}
