/*
 * Converts a transfer record between a ksoap2 SoapObject and a set of public fields. The
 * SoapObject constructor looks up each known property by its wire name and copies it into a field.
 * Text is parsed into ints, doubles or WS_Enums values, and absent properties keep their Java
 * defaults. For outbound serialization, ksoap2 calls getPropertyCount, then getPropertyInfo and
 * getProperty for each index. Those three share one scheme of 36 slots ordered alphabetically by
 * wire name. The fields are the only state and are filled either by that constructor or by direct
 * assignment.
 */
package com.renlatro.jpaymobileapp.video.webservice;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Each field's wire name is its Java name with an upper-case first letter, so iD maps to "ID" and
 * iPAddress to "IPAddress". The exceptions are the void…Field fields, whose wire names drop the
 * Field suffix, so voidActualAmountField maps to "VoidActualAmount".
 */
public class GarmeBexTransfer implements KvmSerializable
{
	/**
	 * Integer ids and counts stay 0 when their property is absent or holds an unhandled type, so a
	 * stored 0 cannot be told apart from a missing value.
	 */
	public int iD;
	public int paymentID; 
	public int facilityID;
	/**
	 * Filled from decimal text or from any Number, so a fractional commission such as 1.5 is kept
	 * exactly as parsed.
	 */
	public double facilityComiss;
	public int inmateAccountID; 
	public int recipientID; 
	public int paymentType; 
	/**
	 * Stays null unless the Status property arrived as a SoapPrimitive; getProperty sends null in
	 * that case.
	 */
	public WS_Enums.ePayStatus status; 
	/**
	 * Kept as the raw text received, with no date parsing, and sent back unchanged.
	 */
	public String date;
	public String inmateID;
	public String inmateFirstName;
	public String inmateLastName;
	public int customerID;
	/**
	 * Held as text rather than a number: SoapPrimitive text is kept verbatim, so "25.00" stays
	 * "25.00", while a Double 25.0 becomes "25.0" through toString.
	 */
	public String amount;

	public String paymentTypeText;
	public String iPAddress;
	public int extendedCallID;
	public int fraudEngineRuleID; 
	
	/**
	 * The accounting-batch and authorization fields below follow the same rules: strings stay null
	 * and ints stay 0 when absent.
	 */
	public String accBatchDateCreated;
	public String accountBatchNum;
	/**
	 * Same rule as status: set only from a SoapPrimitive and sent as text or null.
	 */
	public WS_Enums.eAccountingOrigin accountBatchOrigin;
	public int accountID;
	public String authNum;
	public String authTranID;
	public String comment;
	public String extRefNum;
	public String intDesc;
	public int purchasedMinutes;
	/**
	 * The void amounts are doubles defaulting to 0.0; the other void fields are strings defaulting
	 * to null.
	 */
	public double voidActualAmountField;
	public String voidAuthTranIDField;
	public String voidDateField;
	public String voidIntDescField;
	public String voidPorcessingFeeVoidDateField;
	public double voidProcessingFeeField;
	public String voidProcessingFeeVoidAuthTranIDField;
	public String voidProcessingFeeVoidIntDescField;
	
	/**
	 * Leaves every field at its default; callers assign the public fields directly before handing
	 * the object to ksoap2.
	 */
	public GarmeBexTransfer() 
	{	
		
	}
	
	/**
	 * Reads each property by wire name; for each one, the SoapPrimitive branch parses text, and
	 * the second branch takes a value already held as a Number or String. A property that is
	 * missing, null or of another type leaves its field untouched, and each property is read
	 * independently, so order among blocks does not matter.
	 */
	public GarmeBexTransfer(SoapObject pObj)
	{
		// A null object returns before any lookup, giving the same all-default result as the
		// no-arg constructor.
		if (pObj == null)
			return;
		
		if (pObj.hasProperty("ID"))
		{
			Object obj = pObj.getProperty("ID");
			// The class comparison is exact, so only an object whose class is SoapPrimitive itself
			// takes this branch; a subclass would fall through to the Number test.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				// Text "42" parses to 42; text such as "" or "4.0" makes Integer.parseInt throw
				// NumberFormatException, which leaves the constructor and discards the partly
				// filled object.
				iD = Integer.parseInt(j.toString());
			}
			else if (obj != null && obj instanceof Number)
			{
				// Taken when the value is already numeric in the SoapObject, so no text parsing is
				// needed.
				iD = (Integer) obj;
			}

		}
		
		if (pObj.hasProperty("PaymentID"))
		{
			Object obj = pObj.getProperty("PaymentID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				paymentID = Integer.parseInt(j.toString());
			}
			else if (obj != null && obj instanceof Number)
			{
				paymentID = (Integer) obj;
			}

		}
		
		if (pObj.hasProperty("FacilityID"))
		{
			Object obj = pObj.getProperty("FacilityID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				facilityID = Integer.parseInt(j.toString());
			}
			else if (obj != null && obj instanceof Number)
			{
				facilityID = (Integer) obj;
			}
		}
		
		if (pObj.hasProperty("FacilityComiss"))
		{
			Object obj = pObj.getProperty("FacilityComiss");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				// Text "1.5" parses to 1.5; non-numeric text throws NumberFormatException out of
				// the constructor.
				facilityComiss = Double.parseDouble(j.toString());
			}
			else if (obj != null && obj instanceof Number)
			{
				// A numeric value keeps its fraction.
				facilityComiss = ((Number) obj).doubleValue();
			}
		}
		
		if (pObj.hasProperty("InmateAccountID"))
		{
			Object obj = pObj.getProperty("InmateAccountID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				inmateAccountID = Integer.parseInt(j.toString());
			}
			else if (obj != null && obj instanceof Number)
			{
				inmateAccountID = (Integer) obj;
			}
		}
		
		if (pObj.hasProperty("RecipientID"))
		{
			Object obj = pObj.getProperty("RecipientID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				recipientID = Integer.parseInt(j.toString());
			}
			else if (obj != null && obj instanceof Number)
			{
				recipientID = (Integer) obj;
			}

		}
		
		// Only the numeric code is read here; the readable label comes separately from
		// PaymentTypeText.
		if (pObj.hasProperty("PaymentType"))
		{
			Object obj = pObj.getProperty("PaymentType");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				paymentType = Integer.parseInt(j.toString());
			}
			else if (obj != null && obj instanceof Number)
			{
				paymentType = (Integer) obj;
			}
		}
		
		if (pObj.hasProperty("Status"))
		{
			Object obj = pObj.getProperty("Status");
			// Status has only a SoapPrimitive branch, so a value of any other type leaves status
			// null.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				// The enum is resolved from the primitive's text by
				// WS_Enums.ePayStatus.fromString.
				status = WS_Enums.ePayStatus.fromString(j.toString());
			}
		}
		
		if (pObj.hasProperty("Date"))
		{
			Object obj = pObj.getProperty("Date");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				date = j.toString();
			}
			else if (obj != null && obj instanceof String)
			{
				date = (String) obj;
			}

		}
		
		if (pObj.hasProperty("InmateID"))
		{
			Object obj = pObj.getProperty("InmateID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				inmateID = j.toString();
			}
			else if (obj != null && obj instanceof String)
			{
				inmateID = (String) obj;
			}

		}
		
		if (pObj.hasProperty("InmateFirstName"))
		{
			Object obj = pObj.getProperty("InmateFirstName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				inmateFirstName = j.toString();
			}
			else if (obj != null && obj instanceof String)
			{
				inmateFirstName = (String) obj;
			}

		}
		
		if (pObj.hasProperty("InmateLastName"))
		{
			Object obj = pObj.getProperty("InmateLastName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				inmateLastName = j.toString();
			}
			else if (obj != null && obj instanceof String)
			{
				inmateLastName = (String) obj;
			}

		}
		
		if (pObj.hasProperty("CustomerID"))
		{
			Object obj = pObj.getProperty("CustomerID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				customerID = Integer.parseInt(j.toString());
			}
			else if (obj != null && obj instanceof Number)
			{
				customerID = (Integer) obj;
			}
		}
		
		if (pObj.hasProperty("Amount"))
		{
			Object obj = pObj.getProperty("Amount");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				amount = j.toString();
			}
			else if (obj != null && obj instanceof Number)
			{
				amount = obj.toString();
			}

		}
		
		if (pObj.hasProperty("PaymentTypeText"))
		{
			Object obj = pObj.getProperty("PaymentTypeText");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				paymentTypeText = j.toString();
			}
			else if (obj != null && obj instanceof String)
			{
				paymentTypeText = (String) obj;
			}

		}
		
		if (pObj.hasProperty("IPAddress"))
		{
			Object obj = pObj.getProperty("IPAddress");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				iPAddress = j.toString();
			}
			else if (obj != null && obj instanceof String)
			{
				iPAddress = (String) obj;
			}

		}
		
		if (pObj.hasProperty("ExtendedCallID"))
		{
			Object obj = pObj.getProperty("ExtendedCallID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				extendedCallID = Integer.parseInt(j.toString());
			}
			else if (obj != null && obj instanceof Number)
			{
				extendedCallID = (Integer) obj;
			}
		}
		
		if (pObj.hasProperty("FraudEngineRuleID"))
		{
			Object obj = pObj.getProperty("FraudEngineRuleID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				fraudEngineRuleID = Integer.parseInt(j.toString());
			}
			else if (obj != null && obj instanceof Number)
			{
				fraudEngineRuleID = (Integer) obj;
			}
		}
		
		if (pObj.hasProperty("AccBatchDateCreated"))
		{
			Object obj = pObj.getProperty("AccBatchDateCreated");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				accBatchDateCreated = j.toString();
			}
			else if (obj != null && obj instanceof String)
			{
				accBatchDateCreated = (String) obj;
			}

		}
		
		if (pObj.hasProperty("AccountBatchNum"))
		{
			Object obj = pObj.getProperty("AccountBatchNum");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				accountBatchNum = j.toString();
			}
			else if (obj != null && obj instanceof String)
			{
				accountBatchNum = (String) obj;
			}

		}
		
		if (pObj.hasProperty("AccountBatchOrigin"))
		{
			Object obj = pObj.getProperty("AccountBatchOrigin");
			// Like Status, only a SoapPrimitive is converted; other types leave accountBatchOrigin
			// null.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				accountBatchOrigin = WS_Enums.eAccountingOrigin.fromString(j.toString());
			}
		}
		
		if (pObj.hasProperty("AccountID"))
		{
			Object obj = pObj.getProperty("AccountID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				accountID = Integer.parseInt(j.toString());
			}
			else if (obj != null && obj instanceof Number)
			{
				accountID = (Integer) obj;
			}
		}
		
		if (pObj.hasProperty("AuthNum"))
		{
			Object obj = pObj.getProperty("AuthNum");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				authNum = j.toString();
			}
			else if (obj != null && obj instanceof String)
			{
				authNum = (String) obj;
			}

		}
		
		if (pObj.hasProperty("AuthTranID"))
		{
			Object obj = pObj.getProperty("AuthTranID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				authTranID = j.toString();
			}
			else if (obj != null && obj instanceof String)
			{
				authTranID = (String) obj;
			}

		}
		
		if (pObj.hasProperty("Comment"))
		{
			Object obj = pObj.getProperty("Comment");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				comment = j.toString();
			}
			else if (obj != null && obj instanceof String)
			{
				comment = (String) obj;
			}

		}
		
		if (pObj.hasProperty("ExtRefNum"))
		{
			Object obj = pObj.getProperty("ExtRefNum");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				extRefNum = j.toString();
			}
			else if (obj != null && obj instanceof String)
			{
				extRefNum = (String) obj;
			}

		}
		
		if (pObj.hasProperty("IntDesc"))
		{
			Object obj = pObj.getProperty("IntDesc");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				intDesc = j.toString();
			}
			else if (obj != null && obj instanceof String)
			{
				intDesc = (String) obj;
			}

		}
				
		if (pObj.hasProperty("PurchasedMinutes"))
		{
			Object obj = pObj.getProperty("PurchasedMinutes");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				// Minutes must arrive as whole-number text; a decimal such as "30.5" throws
				// NumberFormatException.
				purchasedMinutes = Integer.parseInt(j.toString());
			}
			else if (obj != null && obj instanceof Number)
			{
				purchasedMinutes = (Integer) obj;
			}
		}
		
		if (pObj.hasProperty("VoidActualAmount"))
		{
			Object obj = pObj.getProperty("VoidActualAmount");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				// Decimal text such as "12.75" parses to 12.75; a Number arriving directly is
				// widened with doubleValue.
				voidActualAmountField = Double.parseDouble(j.toString());
			}
			else if (obj != null && obj instanceof Number)
			{
				voidActualAmountField = ((Number) obj).doubleValue();
			}
		}
		
		if (pObj.hasProperty("VoidAuthTranID"))
		{
			Object obj = pObj.getProperty("VoidAuthTranID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				voidAuthTranIDField = j.toString();
			}
			else if (obj != null && obj instanceof String)
			{
				voidAuthTranIDField = (String) obj;
			}

		}
		
		if (pObj.hasProperty("VoidDate"))
		{
			Object obj = pObj.getProperty("VoidDate");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				voidDateField = j.toString();
			}
			else if (obj != null && obj instanceof String)
			{
				voidDateField = (String) obj;
			}

		}
		
		if (pObj.hasProperty("VoidIntDesc"))
		{
			Object obj = pObj.getProperty("VoidIntDesc");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				voidIntDescField = j.toString();
			}
			else if (obj != null && obj instanceof String)
			{
				voidIntDescField = (String) obj;
			}

		}
		
		// The lookup key must match the element name character for character, and index 32 of
		// getPropertyInfo uses the same spelling, so reading and writing stay paired.
		if (pObj.hasProperty("VoidPorcessingFeeVoidDate"))
		{
			Object obj = pObj.getProperty("VoidPorcessingFeeVoidDate");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				voidPorcessingFeeVoidDateField = j.toString();
			}
			else if (obj != null && obj instanceof String)
			{
				voidPorcessingFeeVoidDateField = (String) obj;
			}

		}
		
		if (pObj.hasProperty("VoidProcessingFee"))
		{
			Object obj = pObj.getProperty("VoidProcessingFee");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				// Parsed the same way as voidActualAmountField, defaulting to 0.0 when absent.
				voidProcessingFeeField = Double.parseDouble(j.toString());
			}
			else if (obj != null && obj instanceof Number)
			{
				voidProcessingFeeField = ((Number) obj).doubleValue();
			}
		}
		
		if (pObj.hasProperty("VoidProcessingFeeVoidAuthTranID"))
		{
			Object obj = pObj.getProperty("VoidProcessingFeeVoidAuthTranID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				voidProcessingFeeVoidAuthTranIDField = j.toString();
			}
			else if (obj != null && obj instanceof String)
			{
				voidProcessingFeeVoidAuthTranIDField = (String) obj;
			}

		}
		
		if (pObj.hasProperty("VoidProcessingFeeVoidIntDesc"))
		{
			Object obj = pObj.getProperty("VoidProcessingFeeVoidIntDesc");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				voidProcessingFeeVoidIntDescField = j.toString();
			}
			else if (obj != null && obj instanceof String)
			{
				voidProcessingFeeVoidIntDescField = (String) obj;
			}

		}
		
	}
	
	// Indices must stay in sync with getPropertyInfo
	@Override
	public Object getProperty(int arg0)
	{
		// Maps each index to a field value; int and double fields are autoboxed to Integer and
		// Double, and the two enums are sent as their toString text.
		switch(arg0)
		{
		
			case 0:
				return accBatchDateCreated;
			case 1:
				return accountBatchNum;
			case 2:
				// A null enum yields null instead of calling toString on it.
				return accountBatchOrigin == null ? null : accountBatchOrigin.toString();
			case 3:
				return accountID;
			case 4:
				// Amount is returned as the stored String, whatever its original form.
				return amount;
			case 5:
				return authNum;
			case 6:
				return authTranID;
			case 7:
				return comment;
			case 8:
				return customerID;
			case 9:
				return date;
			case 10:
				return extRefNum;
			case 11:
				return extendedCallID;
			case 12:
				return facilityComiss;
			case 13:
				return facilityID;
			case 14:
				return fraudEngineRuleID;
			case 15:
				return iD;
			case 16:
				return iPAddress;
			case 17:
				return inmateAccountID;
			case 18:
				return inmateFirstName;
			case 19:
				return inmateID;
			case 20:
				return inmateLastName;
			case 21:
				return intDesc;
			case 22:
				return paymentID;
			case 23:
				return paymentType;
			case 24:
				return paymentTypeText;
			case 25:
				return purchasedMinutes;
			case 26:
				return recipientID;
			case 27:
				// Same null guard as index 2, for status.
				return status == null ? null : status.toString();
			case 28:
				return voidActualAmountField;
			case 29:
				return voidAuthTranIDField;
			case 30:
				return voidDateField;
			case 31:
				return voidIntDescField;
			case 32:
				return voidPorcessingFeeVoidDateField;
			case 33:
				return voidProcessingFeeField;
			case 34:
				return voidProcessingFeeVoidAuthTranIDField;
			case 35:
				return voidProcessingFeeVoidIntDescField;
			// Indices outside 0..35 return null.
			default:
				return null;
		
		}
	
	}

	@Override
	public int getPropertyCount()
	{
		// Must equal the number of cases, 0 through 35, in both getProperty and getPropertyInfo;
		// adding a field means changing all three together.
		return 36;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
	{
		// Fills only type and name for the given index; the Hashtable argument is not read.
		switch(index)
		{			
			case 0:
				// Text fields and both enums are declared as strings, matching the text that
				// getProperty returns for them.
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "AccBatchDateCreated";
				break;
			case 1:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "AccountBatchNum";
				break;
			case 2:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "AccountBatchOrigin";
				break;
			case 3:
				// Integer-typed slots are 3, 8, 11, 13, 14, 15, 17, 22, 23, 25 and 26.
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "AccountID";
				break;
			case 4:
				// Double.class is used for indices 4, 12, 28 and 33.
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
				info.name = "Status";
				break;
			case 28:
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
				// This spelling is the one the constructor looks up, so both directions use the
				// same element name.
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
			// Index 35 is the last slot; an index beyond it matches no case and leaves info
			// unchanged.
			case 35:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "VoidProcessingFeeVoidIntDesc";
				break;
		}
	}

	@Override
	public void setProperty(int arg0, Object arg1)
	{
		
	}
}
