/*
 * Maps one mail record between a ksoap2 SOAP payload and plain Java fields. The SoapObject
 * constructor reads each named element that arrives as a SoapPrimitive and copies it into the
 * matching field, parsing integers, booleans and WS_Enums values from the element text. For
 * sending, the KvmSerializable methods expose the same 35 fields by index. getProperty supplies
 * the value for an index and getPropertyInfo supplies the element name and wire type for that same
 * index, while getPropertyCount bounds the indices. The three methods depend on one shared index
 * order, and incoming values only enter through the constructor or direct field assignment.
 */
package com.renlatro.jpaymobileapp.email;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Each field matches an element whose name is the field name with its first letter capitalized, so
 * accountName is read from and written as "AccountName" and iD as "ID". Adding a field means
 * adding a block to the constructor, a case to both switches and raising the count in
 * getPropertyCount.
 */
public class MailView implements KvmSerializable
{
	/**
	 * String fields stay null when their element is missing or is not a primitive; int fields stay
	 * 0 and boolean fields stay false in the same cases.
	 */
	public String accountName;
	public int conversationID;
	public String createdDate;
	public boolean deleted;
	public boolean displayContent;
	public String facilityCode;
	public int facilityId;
	public String facilityName;
	/**
	 * The enum-typed fields start as null and are only filled by the constructor when the element
	 * text is present; getProperty turns them back into strings.
	 */
	public WS_Enums.eFlaggedStatus flagged;
	public WS_Enums.eFontSize fontSize;
	public String housingLoc;
	public int iD;
	public String inmateID;
	public String inmateLastName;
	public String inmateName;
	public int inmateUniqueID;
	public String letter;
	public WS_Enums.eMailType mailType;
	public int parentLetterID;
	public String permLoc;
	public String phoneNum;
	public WS_Enums.ePrintStatus printStatus;
	public WS_Enums.eReadStatus readStatus;
	public int security;
	public int senderAccount;
	public String senderCity;
	public String senderFirstName;
	public int senderId;
	public String senderLastName;
	public String senderLocation;
	public String senderMiddleName;
	public String senderName;
	public String senderState;
	public String senderZip;
	public WS_Enums.eStatus status;
	/**
	 * Leaves every field at its Java default, so an object built this way serializes nulls for the
	 * strings and enums, 0 for the numbers and false for the flags until the public fields are
	 * assigned.
	 */
	public MailView()
	{
	}
	/**
	 * Every block follows the same steps: hasProperty guards against a missing element, and the
	 * null and class checks guard against an element that is empty or is a nested object. A block
	 * that fails any check leaves its field untouched rather than failing. The argument must not
	 * be null, since the first hasProperty call would throw.
	 */
	public MailView(SoapObject soapObject)
	{
		if (soapObject.hasProperty("AccountName"))
		{
			Object obj = soapObject.getProperty("AccountName");
			// equals on the class requires exactly SoapPrimitive, so a nested SoapObject or any
			// subclass of SoapPrimitive is skipped, not cast.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				// The property is fetched a second time by name instead of casting obj; both calls
				// name the same element, so the value read is the one checked above.
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("AccountName");
				this.accountName = j.toString();
			}
		}
		if (soapObject.hasProperty("ConversationID"))
		{
			Object obj = soapObject.getProperty("ConversationID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("ConversationID");
				// Integer.parseInt throws NumberFormatException on text such as "" or "12.5", and
				// that exception aborts the whole constructor. Text "42" becomes 42, and "-7"
				// becomes -7.
				this.conversationID = Integer.parseInt(j.toString());
			}
		}
		if (soapObject.hasProperty("CreatedDate"))
		{
			Object obj = soapObject.getProperty("CreatedDate");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("CreatedDate");
				this.createdDate = j.toString();
			}
		}
		if (soapObject.hasProperty("Deleted"))
		{
			Object obj = soapObject.getProperty("Deleted");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("Deleted");
				// Boolean.parseBoolean never throws. It yields true only for "true" in any letter
				// case, so "True" gives true while "1" or "yes" gives false.
				this.deleted = Boolean.parseBoolean(j.toString());
			}
		}
		if (soapObject.hasProperty("DisplayContent"))
		{
			Object obj = soapObject.getProperty("DisplayContent");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("DisplayContent");
				// Parsed the same way as Deleted, so a service value other than the text "true"
				// leaves displayContent false.
				this.displayContent = Boolean.parseBoolean(j.toString());
			}
		}
		if (soapObject.hasProperty("FacilityCode"))
		{
			Object obj = soapObject.getProperty("FacilityCode");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("FacilityCode");
				this.facilityCode = j.toString();
			}
		}
		if (soapObject.hasProperty("FacilityId"))
		{
			Object obj = soapObject.getProperty("FacilityId");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("FacilityId");
				this.facilityId = Integer.parseInt(j.toString());
			}
		}
		if (soapObject.hasProperty("FacilityName"))
		{
			Object obj = soapObject.getProperty("FacilityName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("FacilityName");
				this.facilityName = j.toString();
			}
		}
		if (soapObject.hasProperty("Flagged"))
		{
			Object obj = soapObject.getProperty("Flagged");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("Flagged");
				// The text-to-enum conversion is left entirely to
				// WS_Enums.eFlaggedStatus.fromString; whatever it returns for the received text,
				// including for an unknown value, is stored as is.
				this.flagged = WS_Enums.eFlaggedStatus.fromString(j.toString());
			}
		}
		if (soapObject.hasProperty("FontSize"))
		{
			Object obj = soapObject.getProperty("FontSize");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("FontSize");
				// Like Flagged, the enum value is whatever eFontSize.fromString produces for the
				// element text.
				this.fontSize = WS_Enums.eFontSize.fromString(j.toString());
			}
		}
		if (soapObject.hasProperty("HousingLoc"))
		{
			Object obj = soapObject.getProperty("HousingLoc");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("HousingLoc");
				this.housingLoc = j.toString();
			}
		}
		if (soapObject.hasProperty("ID"))
		{
			Object obj = soapObject.getProperty("ID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("ID");
				// The wire name "ID" maps onto the field iD; getPropertyInfo uses the same "ID"
				// name at index 11 so the value round-trips.
				this.iD = Integer.parseInt(j.toString());
			}
		}
		if (soapObject.hasProperty("InmateID"))
		{
			Object obj = soapObject.getProperty("InmateID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("InmateID");
				this.inmateID = j.toString();
			}
		}
		if (soapObject.hasProperty("InmateLastName"))
		{
			Object obj = soapObject.getProperty("InmateLastName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("InmateLastName");
				this.inmateLastName = j.toString();
			}
		}
		if (soapObject.hasProperty("InmateName"))
		{
			Object obj = soapObject.getProperty("InmateName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("InmateName");
				this.inmateName = j.toString();
			}
		}
		if (soapObject.hasProperty("InmateUniqueID"))
		{
			Object obj = soapObject.getProperty("InmateUniqueID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("InmateUniqueID");
				this.inmateUniqueID = Integer.parseInt(j.toString());
			}
		}
		if (soapObject.hasProperty("Letter"))
		{
			Object obj = soapObject.getProperty("Letter");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("Letter");
				this.letter = j.toString();
			}
		}
		if (soapObject.hasProperty("MailType"))
		{
			Object obj = soapObject.getProperty("MailType");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("MailType");
				// mailType, printStatus, readStatus and status below follow the same pattern, each
				// relying on its own WS_Enums fromString.
				this.mailType = WS_Enums.eMailType.fromString(j.toString());
			}
		}
		if (soapObject.hasProperty("ParentLetterID"))
		{
			Object obj = soapObject.getProperty("ParentLetterID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("ParentLetterID");
				this.parentLetterID = Integer.parseInt(j.toString());
			}
		}
		if (soapObject.hasProperty("PermLoc"))
		{
			Object obj = soapObject.getProperty("PermLoc");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("PermLoc");
				this.permLoc = j.toString();
			}
		}
		if (soapObject.hasProperty("PhoneNum"))
		{
			Object obj = soapObject.getProperty("PhoneNum");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("PhoneNum");
				this.phoneNum = j.toString();
			}
		}
		if (soapObject.hasProperty("PrintStatus"))
		{
			Object obj = soapObject.getProperty("PrintStatus");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("PrintStatus");
				this.printStatus = WS_Enums.ePrintStatus.fromString(j.toString());
			}
		}
		if (soapObject.hasProperty("ReadStatus"))
		{
			Object obj = soapObject.getProperty("ReadStatus");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("ReadStatus");
				this.readStatus = WS_Enums.eReadStatus.fromString(j.toString());
			}
		}
		if (soapObject.hasProperty("Security"))
		{
			Object obj = soapObject.getProperty("Security");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("Security");
				// Security is parsed as a plain integer, so the same NumberFormatException rule as
				// ConversationID applies.
				this.security = Integer.parseInt(j.toString());
			}
		}
		if (soapObject.hasProperty("SenderAccount"))
		{
			Object obj = soapObject.getProperty("SenderAccount");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("SenderAccount");
				this.senderAccount = Integer.parseInt(j.toString());
			}
		}
		if (soapObject.hasProperty("SenderCity"))
		{
			Object obj = soapObject.getProperty("SenderCity");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("SenderCity");
				this.senderCity = j.toString();
			}
		}
		if (soapObject.hasProperty("SenderFirstName"))
		{
			Object obj = soapObject.getProperty("SenderFirstName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("SenderFirstName");
				this.senderFirstName = j.toString();
			}
		}
		if (soapObject.hasProperty("SenderId"))
		{
			Object obj = soapObject.getProperty("SenderId");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("SenderId");
				this.senderId = Integer.parseInt(j.toString());
			}
		}
		if (soapObject.hasProperty("SenderLastName"))
		{
			Object obj = soapObject.getProperty("SenderLastName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("SenderLastName");
				this.senderLastName = j.toString();
			}
		}
		if (soapObject.hasProperty("SenderLocation"))
		{
			Object obj = soapObject.getProperty("SenderLocation");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("SenderLocation");
				this.senderLocation = j.toString();
			}
		}
		if (soapObject.hasProperty("SenderMiddleName"))
		{
			Object obj = soapObject.getProperty("SenderMiddleName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("SenderMiddleName");
				this.senderMiddleName = j.toString();
			}
		}
		if (soapObject.hasProperty("SenderName"))
		{
			Object obj = soapObject.getProperty("SenderName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("SenderName");
				this.senderName = j.toString();
			}
		}
		if (soapObject.hasProperty("SenderState"))
		{
			Object obj = soapObject.getProperty("SenderState");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("SenderState");
				this.senderState = j.toString();
			}
		}
		if (soapObject.hasProperty("SenderZip"))
		{
			Object obj = soapObject.getProperty("SenderZip");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("SenderZip");
				this.senderZip = j.toString();
			}
		}
		if (soapObject.hasProperty("Status"))
		{
			Object obj = soapObject.getProperty("Status");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j = (SoapPrimitive) soapObject.getProperty("Status");
				// This is the last element read; any element in the payload without a block here
				// is ignored.
				this.status = WS_Enums.eStatus.fromString(j.toString());
			}
		}
	}
	//
	// KvmSerializable Implementation
	//
	@Override
	public Object getProperty(int propertyIndex)
	{
		// Indices must match those in getPropertyInfo
		switch(propertyIndex)
		{
			// Int and boolean fields are autoboxed to Integer and Boolean, and ksoap2 writes them
			// with the types that getPropertyInfo declares for the same index.
			case 0:
				return accountName;
			case 1:
				// Returns 0 when ConversationID was absent from the response, which cannot be told
				// apart from a real 0.
				return conversationID;
			case 2:
				return createdDate;
			case 3:
				return deleted;
			case 4:
				return displayContent;
			case 5:
				return facilityCode;
			case 6:
				return facilityId;
			case 7:
				return facilityName;
			case 8:
				// The enum fields are returned as null when flagged, fontSize, mailType,
				// printStatus, readStatus or status was never set (the no-argument constructor,
				// or a response missing that element), so a null element is sent.
				return flagged == null ? null : flagged.toString();
			case 9:
				return fontSize == null ? null : fontSize.toString();
			case 10:
				return housingLoc;
			case 11:
				// The field iD goes out under the element name "ID" from case 11 of
				// getPropertyInfo.
				return iD;
			case 12:
				return inmateID;
			case 13:
				return inmateLastName;
			case 14:
				return inmateName;
			case 15:
				return inmateUniqueID;
			case 16:
				return letter;
			case 17:
				// Sent as the enum's toString text, which the string type declared at index 17 in
				// getPropertyInfo matches.
				return mailType == null ? null : mailType.toString();
			case 18:
				return parentLetterID;
			case 19:
				return permLoc;
			case 20:
				return phoneNum;
			case 21:
				return printStatus == null ? null : printStatus.toString();
			case 22:
				return readStatus == null ? null : readStatus.toString();
			case 23:
				return security;
			case 24:
				return senderAccount;
			case 25:
				return senderCity;
			case 26:
				return senderFirstName;
			case 27:
				return senderId;
			case 28:
				return senderLastName;
			case 29:
				return senderLocation;
			case 30:
				return senderMiddleName;
			case 31:
				return senderName;
			case 32:
				return senderState;
			case 33:
				return senderZip;
			case 34:
				// Index 34 is the last one and must stay below the count returned by
				// getPropertyCount.
				return status == null ? null : status.toString();
		}
		// Any index outside 0 to 34 falls through to here and yields null.
		return null;
	}
	@Override
	public int getPropertyCount(){return 35;}
	@Override
	public void setProperty(int index, Object value) {}
	@Override
	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info)
	{
		switch(propertyIndex)
		{
			case 0:
				// Index 0, for example, yields name "AccountName" with type STRING_CLASS, matching
				// accountName returned by getProperty at index 0.
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "AccountName";
				break;
			case 1:
				// INTEGER_CLASS here pairs with the Integer that getProperty boxes for
				// conversationID.
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "ConversationID";
				break;
			case 2:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "CreatedDate";
				break;
			case 3:
				// BOOLEAN_CLASS pairs with the boxed Boolean returned for deleted.
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "Deleted";
				break;
			case 4:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "DisplayContent";
				break;
			case 5:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "FacilityCode";
				break;
			case 6:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "FacilityId";
				break;
			case 7:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "FacilityName";
				break;
			case 8:
				// The enum slots at 8, 9, 17, 21, 22 and 34 are declared STRING_CLASS because
				// getProperty returns their toString text, not the enum object.
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Flagged";
				break;
			case 9:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "FontSize";
				break;
			case 10:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "HousingLoc";
				break;
			case 11:
				info.type = PropertyInfo.INTEGER_CLASS;
				// "ID" keeps the exact capitalization that the constructor reads, not the field
				// name iD.
				info.name = "ID";
				break;
			case 12:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "InmateID";
				break;
			case 13:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "InmateLastName";
				break;
			case 14:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "InmateName";
				break;
			case 15:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "InmateUniqueID";
				break;
			case 16:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Letter";
				break;
			case 17:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "MailType";
				break;
			case 18:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "ParentLetterID";
				break;
			case 19:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "PermLoc";
				break;
			case 20:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "PhoneNum";
				break;
			case 21:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "PrintStatus";
				break;
			case 22:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "ReadStatus";
				break;
			case 23:
				// Security at index 23 is declared an integer to match the int field it carries.
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "Security";
				break;
			case 24:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "SenderAccount";
				break;
			case 25:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "SenderCity";
				break;
			case 26:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "SenderFirstName";
				break;
			case 27:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "SenderId";
				break;
			case 28:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "SenderLastName";
				break;
			case 29:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "SenderLocation";
				break;
			case 30:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "SenderMiddleName";
				break;
			case 31:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "SenderName";
				break;
			case 32:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "SenderState";
				break;
			case 33:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "SenderZip";
				break;
			case 34:
				// Status closes the list at index 34; a new property would start at index 35 and
				// needs the count raised to 36.
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Status";
				break;
		}
	}
}
