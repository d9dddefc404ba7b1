/*
 * Maps one transfer-detail record between a ksoap2 SOAP tree and plain public fields, in both
 * directions. The SoapObject constructor copies each named primitive child into its field, and
 * fields keep their Java defaults when the child is missing. For ksoap2's generic serializer, the
 * index-based methods getProperty, getPropertyInfo and setProperty describe the same 36 slots in
 * the same order, and getPropertyCount reports that count. Each slot index must mean the same
 * field in all three switches. Adding, removing or reordering a field means editing every switch
 * and the count together.
 */
package com.renlatro.jpaymobileapp.moneytransfer;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Implements KvmSerializable so ksoap2 can read and write the fields by index instead of by
 * reflection; the public fields are the only state, and no method validates or combines them.
 */
public class GetTransferDetailsResponseOutJPTransferDetail implements KvmSerializable {
	/**
	 * Each int field ending in ID, Status or Category is paired with a following boolean whose
	 * name ends in Specified; the pair is read and written independently, so nothing here forces
	 * the flag to agree with whether the value was actually received.
	 */
	public int iTransferID;
	public boolean iTransferIDSpecified;
	public String sSchedDate;
	public String sAccountName;
	public String sInmateID;
	public String sPhoneNum;
	public int iFacilityID;
	public boolean iFacilityIDSpecified;
	public String sFacilityCode;
	public String sFacilityName;
	public String sRecipientName;
	public int iRecipientID;
	public boolean iRecipientIDSpecified;
	public String sRecipientPermLoc;
	public int iCardID;
	public boolean iCardIDSpecified;
	public int iStatus;
	public boolean iStatusSpecified;
	public String sSenderLocation;
	public String sZip;
	/**
	 * The two amount fields hold the service's text as received and are never parsed as numbers
	 * here, so any formatting or rounding is left to callers.
	 */
	public String fAmount;
	public String fTotAmount;
	public String sStatus;
	public String sTranType;
	/**
	 * The field name starts lowercase but the SOAP element it is read from and described as is
	 * TypeOfTrans, with a capital T; lookups by element name must use the capitalised form.
	 */
	public String typeOfTrans;
	public String sTranID;
	public String dVoidDate;
	public boolean dVoidDateSpecified;
	public String dVoidComment;
	public String sComment;
	/**
	 * Despite its prefix this slot is an int, parsed with Integer.parseInt and described as
	 * INTEGER_CLASS, so non-numeric text for it throws NumberFormatException.
	 */
	public int sPayCategory;
	public boolean sPayCategorySpecified;
	public String sPromo;
	/**
	 * Stored under a lowercase field name but bound to the SOAP elements NoteID and
	 * NoteIDSpecified, as the constructor and getPropertyInfo both show.
	 */
	public int noteID;
	public boolean noteIDSpecified;
	public String sMoveDate;

	public String NAMESPACE = " http://services.moneyapp.example/MoneyTransfer";

	/**
	 * Leaves every int at 0, every boolean false and every String null, so an instance can be
	 * created empty and then filled slot by slot through setProperty.
	 */
	public GetTransferDetailsResponseOutJPTransferDetail() {

	}
	/**
	 * Walks the expected element names one block at a time, and a name absent from soapObject
	 * simply leaves that field at its default. For example, a response with only iTransferID "42"
	 * and sStatus "Done" yields iTransferID 42, sStatus "Done", all other ints 0, booleans false
	 * and Strings null. Any int element whose text is not a plain integer throws
	 * NumberFormatException and aborts construction partway.
	 */
	public GetTransferDetailsResponseOutJPTransferDetail(SoapObject soapObject) {
		
		// hasProperty is checked first so a missing element is skipped rather than reaching
		// getProperty by name.
		if (soapObject.hasProperty("iTransferID")) {
			Object property = soapObject.getProperty("iTransferID");
			// The exact-class test accepts only leaf text values. A nested SoapObject under this
			// name fails it and the field stays at its default instead of being converted with
			// toString.
			if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("iTransferID");
				// The primitive's text is parsed in full, e.g. "1234" becomes 1234; text such as
				// "12.5" or an empty string throws NumberFormatException, and values beyond int
				// range do too.
				iTransferID = Integer.parseInt(j.toString());
			}
		}
		
		if (soapObject.hasProperty("iTransferIDSpecified")) {
			Object property = soapObject.getProperty("iTransferIDSpecified");
			if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("iTransferIDSpecified");
				// Boolean.parseBoolean yields true only for "true" in any letter case; "1", "yes"
				// or an empty string all give false rather than an error.
				iTransferIDSpecified = Boolean.parseBoolean(j.toString());
			}
		}
		
		if (soapObject.hasProperty("sSchedDate")) {
			Object property = soapObject.getProperty("sSchedDate");
			if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("sSchedDate");
				// String slots take the primitive's toString text unchanged, so dates such as this
				// one stay in whatever textual format the service sent.
				sSchedDate = j.toString();
			}
		}
		
		if (soapObject.hasProperty("sAccountName")) {
			Object property = soapObject.getProperty("sAccountName");
			if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("sAccountName");
				sAccountName = j.toString();
			}
		}
		
		if (soapObject.hasProperty("sInmateID")) {
			Object property = soapObject.getProperty("sInmateID");
			if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("sInmateID");
				sInmateID = j.toString();
			}
		}
		
		if (soapObject.hasProperty("sPhoneNum")) {
			Object property = soapObject.getProperty("sPhoneNum");
			if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("sPhoneNum");
				sPhoneNum = j.toString();
			}
		}
		
		if (soapObject.hasProperty("iFacilityID")) {
			Object property = soapObject.getProperty("iFacilityID");
			if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("iFacilityID");
				iFacilityID = Integer.parseInt(j.toString());
			}
		}
		
		if (soapObject.hasProperty("iFacilityIDSpecified")) {
			Object property = soapObject.getProperty("iFacilityIDSpecified");
			if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("iFacilityIDSpecified");
				iFacilityIDSpecified = Boolean.parseBoolean(j.toString());
			}
		}
		
		if (soapObject.hasProperty("sFacilityCode")) {
			Object property = soapObject.getProperty("sFacilityCode");
			if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("sFacilityCode");
				sFacilityCode = j.toString();
			}
		}
		
		if (soapObject.hasProperty("sFacilityName")) {
			Object property = soapObject.getProperty("sFacilityName");
			if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("sFacilityName");
				sFacilityName = j.toString();
			}
		}
		
		if (soapObject.hasProperty("sRecipientName")) {
			Object property = soapObject.getProperty("sRecipientName");
			if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("sRecipientName");
				sRecipientName = j.toString();
			}
		}
		
		if (soapObject.hasProperty("iRecipientID")) {
			Object property = soapObject.getProperty("iRecipientID");
			if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("iRecipientID");
				iRecipientID = Integer.parseInt(j.toString());
			}
		}
		
		if (soapObject.hasProperty("iRecipientIDSpecified")) {
			Object property = soapObject.getProperty("iRecipientIDSpecified");
			if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("iRecipientIDSpecified");
				iRecipientIDSpecified = Boolean.parseBoolean(j.toString());
			}
		}
		
		if (soapObject.hasProperty("sRecipientPermLoc")) {
			Object property = soapObject.getProperty("sRecipientPermLoc");
			if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive	j =(SoapPrimitive) soapObject.getProperty("sRecipientPermLoc");
				sRecipientPermLoc = j.toString();
			}
		}
		
		if (soapObject.hasProperty("iCardID")) {
			Object property = soapObject.getProperty("iCardID");
			if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("iCardID");
				iCardID = Integer.parseInt(j.toString());
			}
		}
		
		if (soapObject.hasProperty("iCardIDSpecified")) {
			Object property = soapObject.getProperty("iCardIDSpecified");
			if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("iCardIDSpecified");
				iCardIDSpecified = Boolean.parseBoolean(j.toString());
			}
		}
		
		if (soapObject.hasProperty("iStatus")) {
			Object property = soapObject.getProperty("iStatus");
			if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("iStatus");
				iStatus = Integer.parseInt(j.toString());
			}
		}
		
		if (soapObject.hasProperty("iStatusSpecified")) {
			Object property = soapObject.getProperty("iStatusSpecified");
			if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("iStatusSpecified");
				iStatusSpecified = Boolean.parseBoolean(j.toString());
			}
		}
		
		if (soapObject.hasProperty("sSenderLocation")) {
			Object property = soapObject.getProperty("sSenderLocation");
			if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("sSenderLocation");
				sSenderLocation = j.toString();
			}
		}
		
		if (soapObject.hasProperty("sZip")) {
			Object property = soapObject.getProperty("sZip");
			if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("sZip");
				sZip = j.toString();
			}
		}
		
		if (soapObject.hasProperty("fAmount")) {
			Object property = soapObject.getProperty("fAmount");
			if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("fAmount");
				fAmount = j.toString();
			}
		}
		
		if (soapObject.hasProperty("fTotAmount")) {
			Object property = soapObject.getProperty("fTotAmount");
			if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("fTotAmount");
				fTotAmount = j.toString();
			}
		}
		
		if (soapObject.hasProperty("sStatus")) {
			Object property = soapObject.getProperty("sStatus");
			if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("sStatus");
				sStatus = j.toString();
			}
		}
		
		if (soapObject.hasProperty("sTranType")) {
			Object property = soapObject.getProperty("sTranType");
			if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("sTranType");
				sTranType = j.toString();
			}
		}
		
		// The element name is TypeOfTrans while the field is typeOfTrans; keep this name in step
		// with the one reported for slot 24 in getPropertyInfo.
		if (soapObject.hasProperty("TypeOfTrans")) {
			Object property = soapObject.getProperty("TypeOfTrans");
			if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("TypeOfTrans");
				typeOfTrans = j.toString();
			}
		}
		
		if (soapObject.hasProperty("sTranID")) {
			Object property = soapObject.getProperty("sTranID");
			if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("sTranID");
				sTranID = j.toString();
			}
		}
		
		if (soapObject.hasProperty("dVoidDate")) {
			Object property = soapObject.getProperty("dVoidDate");
			if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("dVoidDate");
				dVoidDate = j.toString();
			}
		}
		
		if (soapObject.hasProperty("dVoidDateSpecified")) {
			Object property = soapObject.getProperty("dVoidDateSpecified");
			if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("dVoidDateSpecified");
				dVoidDateSpecified = Boolean.parseBoolean(j.toString());
			}
		}
		
		if (soapObject.hasProperty("dVoidComment")) {
			Object property = soapObject.getProperty("dVoidComment");
			if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("dVoidComment");
				dVoidComment = j.toString();
			}
		}
		
		if (soapObject.hasProperty("sComment")) {
			Object property = soapObject.getProperty("sComment");
			if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("sComment");
				sComment = j.toString();
			}
		}
		
		if (soapObject.hasProperty("sPayCategory")) {
			Object property = soapObject.getProperty("sPayCategory");
			if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("sPayCategory");
				// This element is converted as an int, so its text must be numeric even though the
				// other fields sharing its prefix are Strings.
				sPayCategory = Integer.parseInt(j.toString());
			}
		}
		
		if (soapObject.hasProperty("sPayCategorySpecified")) {
			Object property = soapObject.getProperty("sPayCategorySpecified");
			if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("sPayCategorySpecified");
				sPayCategorySpecified = Boolean.parseBoolean(j.toString());
			}
		}
		
		if (soapObject.hasProperty("sPromo")) {
			Object property = soapObject.getProperty("sPromo");
			if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("sPromo");
				sPromo = j.toString();
			}
		}
		
		// Read from the capitalised element NoteID into noteID, matching the name reported for
		// slot 33.
		if (soapObject.hasProperty("NoteID")) {
			Object property = soapObject.getProperty("NoteID");
			if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("NoteID");
				noteID = Integer.parseInt(j.toString());
			}
		}
		
		if (soapObject.hasProperty("NoteIDSpecified")) {
			Object property = soapObject.getProperty("NoteIDSpecified");
			if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("NoteIDSpecified");
				noteIDSpecified = Boolean.parseBoolean(j.toString());
			}
		}
		
		// The last element read; its position here has no effect on the index order, which is
		// fixed only by the three switches below.
		if (soapObject.hasProperty("sMoveDate")) {
			Object property = soapObject.getProperty("sMoveDate");
			if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) soapObject.getProperty("sMoveDate");
				sMoveDate = j.toString();
			}
		}
		
		
	}

	/**
	 * Returns the current value of slot index for ksoap2 to write out. Primitive fields are
	 * autoboxed, e.g. slot 0 with iTransferID 7 returns Integer 7 and slot 1 returns a Boolean.
	 */
	@Override
	public Object getProperty(int index) {
		// Slot numbers here must match getPropertyInfo and setProperty case for case, because the
		// serializer pairs a slot's name and type from one method with its value from another.
		switch (index) {
		case 0:
			return iTransferID;
		case 1:
			return iTransferIDSpecified;
		case 2:
			return sSchedDate;
		case 3:
			return sAccountName;
		case 4:
			return sInmateID;
		case 5:
			return sPhoneNum;
		case 6:
			return iFacilityID;
		case 7:
			return iFacilityIDSpecified;
		case 8:
			return sFacilityCode;
		case 9:
			return sFacilityName;
		case 10:
			return sRecipientName;
		case 11:
			return iRecipientID;
		case 12:
			return iRecipientIDSpecified;
		case 13:
			return sRecipientPermLoc;
		case 14:
			return iCardID;
		case 15:
			return iCardIDSpecified;
		case 16:
			return iStatus;
		case 17:
			return iStatusSpecified;
		case 18:
			return sSenderLocation;
		case 19:
			return sZip;
		case 20:
			return fAmount;
		case 21:
			return fTotAmount;
		case 22:
			return sStatus;
		case 23:
			return sTranType;
		case 24:
			return typeOfTrans;
		case 25:
			return sTranID;
		case 26:
			return dVoidDate;
		case 27:
			return dVoidDateSpecified;
		case 28:
			return dVoidComment;
		case 29:
			return sComment;
		case 30:
			return sPayCategory;
		case 31:
			return sPayCategorySpecified;
		case 32:
			return sPromo;
		case 33:
			return noteID;
		case 34:
			return noteIDSpecified;
		case 35:
			return sMoveDate;
		}
		// Any index outside 0 to 35 falls through the switch and yields null rather than an
		// exception.
		return null;
		
	}

	/**
	 * Must equal the number of cases in each switch; a larger value would make the serializer ask
	 * for slots that return null or leave propertyInfo unset.
	 */
	@Override
	public int getPropertyCount() {
		return 36;
	}

	/**
	 * Fills the caller-supplied propertyInfo with the element name and ksoap2 type constant for
	 * slot i and returns nothing; for an index outside 0 to 35 the object is left exactly as
	 * passed in.
	 */
	@Override
	public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
		switch (i) {
		case 0:
			// INTEGER_CLASS and BOOLEAN_CLASS match the primitive fields that getProperty boxes
			// for the same slot, so the declared type agrees with the returned value.
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "iTransferID";
			break;
		case 1:
			propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
			propertyInfo.name = "iTransferIDSpecified";
			break;
		case 2:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "sSchedDate";
			break;
		case 3:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "sAccountName";
			break;
		case 4:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "sInmateID";
			break;
		case 5:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "sPhoneNum";
			break;
		case 6:
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "iFacilityID";
			break;
		case 7:
			propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
			propertyInfo.name = "iFacilityIDSpecified";
			break;
		case 8:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "sFacilityCode";
			break;
		case 9:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "sFacilityName";
			break;
		case 10:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "sRecipientName";
			break;
		case 11:
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "iRecipientID";
			break;
		case 12:
			propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
			propertyInfo.name = "iRecipientIDSpecified";
			break;
		case 13:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "sRecipientPermLoc";
			break;
		case 14:
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "iCardID";
			break;
		case 15:
			propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
			propertyInfo.name = "iCardIDSpecified";
			break;
		case 16:
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "iStatus";
			break;
		case 17:
			propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
			propertyInfo.name = "iStatusSpecified";
			break;
		case 18:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "sSenderLocation";
			break;
		case 19:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "sZip";
			break;
		case 20:
			// Both amount slots are declared STRING_CLASS, consistent with their String fields and
			// with the constructor copying their text without parsing.
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "fAmount";
			break;
		case 21:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "fTotAmount";
			break;
		case 22:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "sStatus";
			break;
		case 23:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "sTranType";
			break;
		case 24:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			// Reports the capitalised name TypeOfTrans for slot 24 so the written element matches
			// the one the constructor reads.
			propertyInfo.name = "TypeOfTrans";
			break;
		case 25:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "sTranID";
			break;
		case 26:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "dVoidDate";
			break;
		case 27:
			propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
			propertyInfo.name = "dVoidDateSpecified";
			break;
		case 28:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "dVoidComment";
			break;
		case 29:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "sComment";
			break;
		case 30:
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "sPayCategory";
			break;
		case 31:
			propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
			propertyInfo.name = "sPayCategorySpecified";
			break;
		case 32:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "sPromo";
			break;
		case 33:
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			// Slots 33 and 34 use the capitalised element names NoteID and NoteIDSpecified, while
			// their fields are noteID and noteIDSpecified.
			propertyInfo.name = "NoteID";
			break;
		case 34:
			propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
			propertyInfo.name = "NoteIDSpecified";
			break;
		case 35:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "sMoveDate";
			break;
		}
		
	}

	/**
	 * Converts an incoming value for slot index through its toString text, so a boxed Integer, a
	 * SoapPrimitive or a String all work alike. value must be non-null, since toString is called
	 * on it directly. An index outside 0 to 35 changes nothing.
	 */
	@Override
	public void setProperty(int index, Object value) {
		
		switch (index) {
		case 0:
			// Int slots go through Integer.parseInt on the text form, e.g. a SoapPrimitive holding
			// "305" sets iTransferID to 305, and non-numeric text throws NumberFormatException
			// with the field left unchanged.
			iTransferID = Integer.parseInt(value.toString());
			break;
		case 1:
			// Boolean slots set true only for text equal to "true" ignoring case; anything else,
			// including "1", sets false.
			iTransferIDSpecified = Boolean.parseBoolean(value.toString());
			break;
		case 2:
			sSchedDate = value.toString();
			break;
		case 3:
			sAccountName = value.toString();
			break;
		case 4:
			sInmateID = value.toString();
			break;
		case 5:
			sPhoneNum = value.toString();
			break;
		case 6:
			iFacilityID = Integer.parseInt(value.toString());
			break;
		case 7:
			iFacilityIDSpecified = Boolean.parseBoolean(value.toString());
			break;
		case 8:
			sFacilityCode = value.toString();
			break;
		case 9:
			sFacilityName = value.toString();
			break;
		case 10:
			sRecipientName = value.toString();
			break;
		case 11:
			iRecipientID = Integer.parseInt(value.toString());
			break;
		case 12:
			iRecipientIDSpecified = Boolean.parseBoolean(value.toString());
			break;
		case 13:
			sRecipientPermLoc = value.toString();
			break;
		case 14:
			iCardID = Integer.parseInt(value.toString());
			break;
		case 15:
			iCardIDSpecified = Boolean.parseBoolean(value.toString());
			break;
		case 16:
			iStatus = Integer.parseInt(value.toString());
			break;
		case 17:
			iStatusSpecified = Boolean.parseBoolean(value.toString());
			break;
		case 18:
			sSenderLocation = value.toString();
			break;
		case 19:
			sZip = value.toString();
			break;
		case 20:
			// The amount is stored as its text, so a value such as "25.00" keeps its trailing
			// zeros.
			fAmount = value.toString();
			break;
		case 21:
			fTotAmount = value.toString();
			break;
		case 22:
			sStatus = value.toString();
			break;
		case 23:
			sTranType = value.toString();
			break;
		case 24:
			// Slot 24 writes the typeOfTrans field, the same field the constructor fills from the
			// TypeOfTrans element.
			typeOfTrans = value.toString();
			break;
		case 25:
			sTranID = value.toString();
			break;
		case 26:
			dVoidDate = value.toString();
			break;
		case 27:
			dVoidDateSpecified = Boolean.parseBoolean(value.toString());
			break;
		case 28:
			dVoidComment = value.toString();
			break;
		case 29:
			sComment = value.toString();
			break;
		case 30:
			sPayCategory = Integer.parseInt(value.toString());
			break;
		case 31:
			sPayCategorySpecified = Boolean.parseBoolean(value.toString());
			break;
		case 32:
			sPromo = value.toString();
			break;
		case 33:
			// Slot 30 above and slot 33 here are the int slots among those near the end, so both
			// need numeric text.
			noteID = Integer.parseInt(value.toString());
			break;
		case 34:
			noteIDSpecified = Boolean.parseBoolean(value.toString());
			break;
		case 35:
			// Slot 35 is the highest index, matching getPropertyCount's 36 slots numbered from
			// zero.
			sMoveDate = value.toString();
			break;
		
	}
	}

}
