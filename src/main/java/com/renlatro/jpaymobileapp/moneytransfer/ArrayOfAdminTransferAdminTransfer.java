/*
 * Holds one transfer record of thirteen SOAP values as public fields and converts it to and from
 * the ksoap2 KvmSerializable form. The SoapObject constructor copies values in by element name.
 * getProperty, getPropertyInfo and setProperty address the same values by index 0 to 12, matching
 * the count getPropertyCount returns. Most values, including the amount and scheduled date, are
 * kept as text exactly as received. Only the transfer ID and pay category are parsed as ints, and
 * each of those has a boolean Specified flag.
 */
package com.renlatro.jpaymobileapp.moneytransfer;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfAdminTransferAdminTransfer implements KvmSerializable {
	public int iTransferID;
	public boolean iTransferIDSpecified;
	
	public String sFacilityName;
	
	public String sRecipientName;
	
	/**
	 * The amount is stored as the element's text, so no numeric parsing or rounding happens in
	 * this class.
	 */
	public String fAmount;
	
	public String sSchedDate;
	
	public String sStatus;
	
	/**
	 * On the wire this is TypeOfTrans with a capital T, and both the constructor and
	 * getPropertyInfo use that spelling.
	 */
	public String typeOfTrans;
	
	public String sTranType;
	
	public String sTranID;
	
	/**
	 * The wire name is TranIDCommis, capitalised unlike most neighbouring elements; the
	 * constructor and getPropertyInfo must keep the same spelling.
	 */
	public String tranIDCommis;
	
	/**
	 * Parsed as an int, unlike the text fields around it, and paired with its own Specified flag.
	 */
	public int sPayCategory;
	public boolean sPayCategorySpecified;
	
	public String NAMESPACE=" http://services.renlatro.com/MoneyTransfer";
	
	public ArrayOfAdminTransferAdminTransfer()
	{
		
	}
	
	/**
	 * Reads each element only when it is present and its value is exactly a SoapPrimitive;
	 * otherwise the field keeps its default (0, false or null). Non-numeric text for iTransferID
	 * or sPayCategory throws NumberFormatException out of the constructor and leaves later fields
	 * unread.
	 */
	public ArrayOfAdminTransferAdminTransfer(SoapObject soapObject)
	{
		if (soapObject.hasProperty("iTransferID")) { 
			Object obj = soapObject.getProperty("iTransferID");
			
		if (obj.getClass().equals(SoapPrimitive.class)){
			SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("iTransferID");
			// Example: the text "3187" becomes 3187.
			int iTransferID =Integer.parseInt(j.toString());
		
			this.iTransferID = iTransferID;
		}
	}
	
	 if (soapObject.hasProperty("iTransferIDSpecified")) {
         Object obj = soapObject.getProperty("iTransferIDSpecified");
         if (obj.getClass().equals(SoapPrimitive.class)){
         	SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("iTransferIDSpecified");
             // True only for the text true in any letter case; any other text leaves the flag
             // false.
             boolean iTransferIDSpecified = Boolean.parseBoolean(j.toString());
             this.iTransferIDSpecified=iTransferIDSpecified;
         }
     }	
	 
	 if (soapObject.hasProperty("sFacilityName")) {
         Object obj = soapObject.getProperty("sFacilityName");
         if (obj.getClass().equals(SoapPrimitive.class)){
         	SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("sFacilityName");
             String sFacilityName = j.toString();
             this.sFacilityName=sFacilityName;
         }
     }	
	 
	 if (soapObject.hasProperty("sRecipientName")) {
         Object obj = soapObject.getProperty("sRecipientName");
         if (obj.getClass().equals(SoapPrimitive.class)){
         	SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("sRecipientName");
             String sRecipientName = j.toString();
             this.sRecipientName=sRecipientName;
         }
     }	
	 
	 if (soapObject.hasProperty("fAmount")) {
         Object obj = soapObject.getProperty("fAmount");
         if (obj.getClass().equals(SoapPrimitive.class)){
         	SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("fAmount");
             // The text is copied as is, so a value like "12.50" stays exactly that string.
             String fAmount = j.toString();
             this.fAmount=fAmount;
         }
     }	
	 
	 if (soapObject.hasProperty("sSchedDate")) {
         Object obj = soapObject.getProperty("sSchedDate");
         if (obj.getClass().equals(SoapPrimitive.class)){
         	SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("sSchedDate");
             String sSchedDate = j.toString();
             this.sSchedDate=sSchedDate;
         }
     }	
	
	 if (soapObject.hasProperty("sStatus")) {
         Object obj = soapObject.getProperty("sStatus");
         if (obj.getClass().equals(SoapPrimitive.class)){
         	SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("sStatus");
             String sStatus = j.toString();
             this.sStatus=sStatus;
         }
     }	
	
	 // Uses the capitalised element name, the same one getPropertyInfo reports for index 7.
	 if (soapObject.hasProperty("TypeOfTrans")) {
         Object obj = soapObject.getProperty("TypeOfTrans");
         if (obj.getClass().equals(SoapPrimitive.class)){
         	SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("TypeOfTrans");
             String typeOfTrans = j.toString();
             this.typeOfTrans=typeOfTrans;
         }
     }	
	
	 if (soapObject.hasProperty("sTranType")) {
         Object obj = soapObject.getProperty("sTranType");
         if (obj.getClass().equals(SoapPrimitive.class)){
         	SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("sTranType");
             String sTranType = j.toString();
             this.sTranType=sTranType;
         }
     }	
	
	 if (soapObject.hasProperty("sTranID")) {
         Object obj = soapObject.getProperty("sTranID");
         if (obj.getClass().equals(SoapPrimitive.class)){
         	SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("sTranID");
             String sTranID = j.toString();
             this.sTranID=sTranID;
         }
     }	
	
	 if (soapObject.hasProperty("TranIDCommis")) {
         Object obj = soapObject.getProperty("TranIDCommis");
         if (obj.getClass().equals(SoapPrimitive.class)){
         	SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("TranIDCommis");
             String tranIDCommis = j.toString();
             this.tranIDCommis=tranIDCommis;
         }
     }	
	
	 if (soapObject.hasProperty("sPayCategory")) {
         Object obj = soapObject.getProperty("sPayCategory");
         if (obj.getClass().equals(SoapPrimitive.class)){
         	SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("sPayCategory");
         	// Same parse as the transfer ID: "2" becomes 2, while "" or "2.0" throws.
         	int sPayCategory = Integer.parseInt(j.toString());
            this.sPayCategory=sPayCategory;
         }
     }
	 
	 if (soapObject.hasProperty("sPayCategorySpecified")) {
         Object obj = soapObject.getProperty("sPayCategorySpecified");
         if (obj.getClass().equals(SoapPrimitive.class)){
         	SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("sPayCategorySpecified");
         	boolean sPayCategorySpecified = Boolean.parseBoolean(j.toString());
            this.sPayCategorySpecified=sPayCategorySpecified;
         }
     }	
}
	 

	/**
	 * Index order here must match getPropertyInfo and setProperty. Ints and booleans come back
	 * autoboxed, and indices outside 0 to 12 return null.
	 */
	public Object getProperty(int arg0) {		
		switch (arg0) {
		case 0:
			return this.iTransferID;
		case 1:
			return this.iTransferIDSpecified;
		case 2:
			return this.sFacilityName;
		case 3:
			return this.sRecipientName;
		case 4:
			return this.fAmount;
		case 5:
			return this.sSchedDate;
		case 6:
			return this.sStatus;
		case 7:
			return this.typeOfTrans;
		case 8:
			return this.sTranType;
		case 9:
			return this.sTranID;
		case 10:
			return this.tranIDCommis;
		case 11:
			return this.sPayCategory;
		case 12:
			return this.sPayCategorySpecified;
		}
		return null;
	}

	public int getPropertyCount() {
		// Covers indices 0 to 12. Changing it means adding matching cases in all three index
		// methods.
		return 13;
	}

	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
	        switch (index) {
	        case 0:
	            info.type = PropertyInfo.INTEGER_CLASS;
	            info.name = "iTransferID";
	            break;
	        case 1:
	            info.type = PropertyInfo.BOOLEAN_CLASS;
	            info.name = "iTransferIDSpecified";
	            break;
	        case 2:
	            info.type = PropertyInfo.STRING_CLASS;
	            info.name = "sFacilityName";
	            break;
	        case 3:
	            info.type = PropertyInfo.STRING_CLASS;
	            info.name = "sRecipientName";
	            break;
	        case 4:
	            info.type = PropertyInfo.STRING_CLASS;
	            info.name = "fAmount";
	            break;
	        case 5:
	            info.type = PropertyInfo.STRING_CLASS;
	            info.name = "sSchedDate";
	            break;
	        case 6:
	            info.type = PropertyInfo.STRING_CLASS;
	            info.name = "sStatus";
	            break;
	        case 7:
	            info.type = PropertyInfo.STRING_CLASS;
	            info.name = "TypeOfTrans";
	            break;
	        case 8:
	            info.type = PropertyInfo.STRING_CLASS;
	            info.name = "sTranType";
	            break;
	        case 9:
	            info.type = PropertyInfo.STRING_CLASS;
	            info.name = "sTranID";
	            break;
	        case 10:
	            info.type = PropertyInfo.STRING_CLASS;
	            info.name = "TranIDCommis";
	            break;
	        case 11:
	            info.type = PropertyInfo.INTEGER_CLASS;
	            info.name = "sPayCategory";
	            break;    
	        case 12:
	            info.type = PropertyInfo.BOOLEAN_CLASS;
	            info.name = "sPayCategorySpecified";
	            break;    
	    }
	}
	
	/**
	 * Stores the toString text of the value. Int indices 0 and 11 parse it and throw
	 * NumberFormatException on bad text. Flag indices 1 and 12 set true only for true in any case.
	 * The remaining indices keep the text as is, and a null value throws NullPointerException.
	 */
	public void setProperty(int arg0, Object arg1) {
		switch (arg0) {
		case 0:
			this.iTransferID=Integer.parseInt(arg1.toString());;
		break;
		case 1:
			this.iTransferIDSpecified=Boolean.parseBoolean(arg1.toString());
		break;
		case 2: 
			this.sFacilityName=arg1.toString();
		break;
		case 3:
			this.sRecipientName=arg1.toString();
		break;
		case 4:
			this.fAmount=arg1.toString();;
		break;
		case 5:
			this.sSchedDate=arg1.toString();
		break;
		case 6:
			this.sStatus=arg1.toString();
		break;
		case 7:
			this.typeOfTrans=arg1.toString();
		break;
		case 8:
			this.sTranType=arg1.toString();
		break;
		case 9:
			this.sTranID=arg1.toString();;
		break;
		case 10:
			this.tranIDCommis=arg1.toString();
		break;
		case 11:
			// Example: setProperty(11, "2") stores 2 in sPayCategory.
			this.sPayCategory=Integer.parseInt(arg1.toString());
		break;
		case 12:
			this.sPayCategorySpecified=Boolean.parseBoolean(arg1.toString());
		break;
		}
	}
}
