/*
 * Holds one transfer record and converts it between a kSOAP2 SoapObject and plain Java fields. The
 * SoapObject constructor copies each known property into its field. It takes either a
 * SoapPrimitive, whose text is parsed, or a value that already has the Java type. getProperty,
 * getPropertyCount and getPropertyInfo then expose the same 36 fields to kSOAP2 by index 0 to 35,
 * pairing each index with a value, a wire name and a type. Those three methods and the constructor
 * share one field list and one wire naming, so an index, name or type changed in one place has to
 * be changed in the others.
 */
package com.renlatro.jpaymobileapp.soapobjects;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Implements KvmSerializable so kSOAP2 can read the record field by field through the index-based
 * methods below. Each int field, and dVoidDateField, sits next to a boolean ending in Specified.
 * Those flags are only copied from SOAP properties of the same name and are never derived from
 * whether the paired value was present.
 */
public class JPTransferDetail implements KvmSerializable {

	/**
	 * Defaults to 0 when the SOAP object lacks iTransferID or carries it in an unrecognised form,
	 * so a value of 0 alone does not show whether the service sent it.
	 */
	public int iTransferID;
	public boolean iTransferIDSpecified;
	/**
	 * Kept as the text received; no date parsing or format check happens in this class.
	 */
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
	 * Kept as text rather than a number, both here and in getPropertyInfo at index 20, so the
	 * received digits and decimals pass through without numeric conversion.
	 */
	public String fAmount;
	public String fTotAmount;
	public String sStatus;
	public String sTranType;
	/**
	 * Filled from the wire property TypeOfTrans with a capital T; the Java name differs only in
	 * the case of its first letter.
	 */
	public String typeOfTrans;
	public String sTranID;
	/**
	 * Filled from the wire property dVoidDate. The Field suffix exists only on the Java side, and
	 * the same holds for the void flag and comment below.
	 */
	public String dVoidDateField;
	public boolean dVoidDateSpecifiedField;
	public String dVoidCommentField;

	public String sComment;
	/**
	 * Holds an int despite the s prefix: the constructor parses it with Integer.parseInt and
	 * getPropertyInfo declares it INTEGER_CLASS at index 30.
	 */
	public int sPayCategory;
	public boolean sPayCategorySpecified;
	public String sPromo;
	/**
	 * Read from and reported under the wire name NoteID, with a capital N.
	 */
	public int noteID;
	public boolean noteIDSpecified;
	public String sMoveDate;

	/**
	 * Leaves every field at its Java default: 0 for ints, false for flags and null for strings.
	 */
	public JPTransferDetail() {

	}

	/**
	 * Copies each recognised property of the given SoapObject into its field, one independent
	 * block per property in the same order as the indexes. A property that is missing, null or of
	 * an unexpected class leaves its field at the default, so a partial response yields a partly
	 * filled record rather than an error.
	 */
	public JPTransferDetail(SoapObject object) {
		Object property;
		// A null SoapObject gives the same all-default record as the no-argument constructor.
		if(object==null)
			return;
		
		// Each block follows the same two-way test: a SoapPrimitive is converted from its text,
		// otherwise a value already of the Java type is used directly. For example, a
		// SoapPrimitive whose text is 42 sets iTransferID to 42. Text that is not an integer, such
		// as 4.5, makes Integer.parseInt throw NumberFormatException out of the constructor.
		if (object.hasProperty("iTransferID")) {
			property = object.getProperty("iTransferID");
			// The exact class comparison matches only SoapPrimitive itself; an instance of a
			// subclass skips this branch and reaches the Number test instead.
			if (property != null
					&& property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) object.getProperty("iTransferID");
				this.iTransferID = Integer.parseInt(j.toString());
			} else if (property != null && property instanceof Number) {
				// The cast from Object to int unboxes through Integer, so this branch needs an
				// Integer; another Number type such as Long or Double would raise
				// ClassCastException here.
				this.iTransferID = (int) object.getProperty("iTransferID");
			}
		}
		
		if (object.hasProperty("iTransferIDSpecified")) {
			property = object.getProperty("iTransferIDSpecified");
			if (property != null
					&& property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) object
						.getProperty("iTransferIDSpecified");
				// Boolean.parseBoolean returns true only for the text true in any letter case; any
				// other text, including 1, gives false without an exception.
				this.iTransferIDSpecified = Boolean.parseBoolean(j.toString());
			} else if (property != null && property instanceof Boolean) {
				// The instanceof Boolean test above guarantees that this unboxing cast succeeds.
				this.iTransferIDSpecified = (boolean) object
						.getProperty("iTransferIDSpecified");
			}
		}

		if (object.hasProperty("sSchedDate")) {
			property = object.getProperty("sSchedDate");
			if (property != null
					&& property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) object
						.getProperty("sSchedDate");
				// String fields take the primitive's text without trimming or further conversion.
				this.sSchedDate = j.toString();
			} else if (property != null && property instanceof String) {
				// Reached when the parsed tree already holds a plain String for this property
				// rather than a SoapPrimitive.
				this.sSchedDate = (String) object.getProperty("sSchedDate");
			}
		}

		if (object.hasProperty("sAccountName")) {
			property = object.getProperty("sAccountName");
			if (property != null
					&& property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) object
						.getProperty("sAccountName");
				this.sAccountName = j.toString();
			} else if (property != null && property instanceof String) {
				this.sAccountName = (String) object.getProperty("sAccountName");
			}
		}

		if (object.hasProperty("sInmateID")) {
			property = object.getProperty("sInmateID");
			if (property != null
					&& property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) object.getProperty("sInmateID");
				this.sInmateID = j.toString();
			} else if (property != null && property instanceof String) {
				this.sInmateID = (String) object.getProperty("sInmateID");
			}
		}

		if (object.hasProperty("sPhoneNum")) {
			property = object.getProperty("sPhoneNum");
			if (property != null
					&& property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) object.getProperty("sPhoneNum");
				this.sPhoneNum = j.toString();
			} else if (property != null && property instanceof String) {
				this.sPhoneNum = (String) object.getProperty("sPhoneNum");
			}
		}

		if (object.hasProperty("iFacilityID")) {
			property = object.getProperty("iFacilityID");
			if (property != null
					&& property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) object.getProperty("iFacilityID");
				// Same parsing rule as iTransferID: non-integer text throws and aborts the whole
				// constructor, so no record is produced at all, not just a missing facility value.
				this.iFacilityID = Integer.parseInt(j.toString());
			} else if (property != null && property instanceof Number) {
				this.iFacilityID = (int) object.getProperty("iFacilityID");
			}
		}

		if (object.hasProperty("iFacilityIDSpecified")) {
			property = object.getProperty("iFacilityIDSpecified");
			if (property != null
					&& property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) object
						.getProperty("iFacilityIDSpecified");
				this.iFacilityIDSpecified = Boolean.parseBoolean(j.toString());
			} else if (property != null && property instanceof Boolean) {
				this.iFacilityIDSpecified = (boolean) object
						.getProperty("iFacilityIDSpecified");
			}
		}

		if (object.hasProperty("sFacilityCode")) {
			property = object.getProperty("sFacilityCode");
			if (property != null
					&& property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) object
						.getProperty("sFacilityCode");
				this.sFacilityCode = j.toString();
			} else if (property != null && property instanceof String) {
				this.sFacilityCode = (String) object
						.getProperty("sFacilityCode");
			}
		}

		if (object.hasProperty("sFacilityName")) {
			property = object.getProperty("sFacilityName");
			if (property != null
					&& property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) object
						.getProperty("sFacilityName");
				this.sFacilityName = j.toString();
			} else if (property != null && property instanceof String) {
				this.sFacilityName = (String) object
						.getProperty("sFacilityName");
			}
		}

		if (object.hasProperty("sRecipientName")) {
			property = object.getProperty("sRecipientName");
			if (property != null
					&& property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) object
						.getProperty("sRecipientName");
				this.sRecipientName = j.toString();
			} else if (property != null && property instanceof String) {
				this.sRecipientName = (String) object
						.getProperty("sRecipientName");
			}
		}

		if (object.hasProperty("iRecipientID")) {
			property = object.getProperty("iRecipientID");
			if (property != null
					&& property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) object
						.getProperty("iRecipientID");
				this.iRecipientID = Integer.parseInt(j.toString());
			} else if (property != null && property instanceof Number) {
				this.iRecipientID = (int) object.getProperty("iRecipientID");
			}
		}

		if (object.hasProperty("iRecipientIDSpecified")) {
			property = object.getProperty("iRecipientIDSpecified");
			if (property != null
					&& property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) object
						.getProperty("iRecipientIDSpecified");
				this.iRecipientIDSpecified = Boolean.parseBoolean(j.toString());
			} else if (property != null && property instanceof Boolean) {
				this.iRecipientIDSpecified = (boolean) object
						.getProperty("iRecipientIDSpecified");
			}
		}

		if (object.hasProperty("sRecipientPermLoc")) {
			property = object.getProperty("sRecipientPermLoc");
			if (property != null
					&& property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) object
						.getProperty("sRecipientPermLoc");
				this.sRecipientPermLoc = j.toString();
			} else if (property != null && property instanceof String) {
				this.sRecipientPermLoc = (String) object
						.getProperty("sRecipientPermLoc");
			}
		}

		if (object.hasProperty("iCardID")) {
			property = object.getProperty("iCardID");
			if (property != null
					&& property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) object.getProperty("iCardID");
				this.iCardID = Integer.parseInt(j.toString());
			} else if (property != null && property instanceof Number) {
				this.iCardID = (int) object.getProperty("iCardID");
			}
		}

		if (object.hasProperty("iCardIDSpecified")) {
			property = object.getProperty("iCardIDSpecified");
			if (property != null
					&& property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) object
						.getProperty("iCardIDSpecified");
				this.iCardIDSpecified = Boolean.parseBoolean(j.toString());
			} else if (property != null && property instanceof Boolean) {
				this.iCardIDSpecified = (boolean) object
						.getProperty("iCardIDSpecified");
			}
		}

		if (object.hasProperty("iStatus")) {
			property = object.getProperty("iStatus");
			if (property != null
					&& property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) object.getProperty("iStatus");
				// iStatus and the text field sStatus are read independently; nothing in this class
				// keeps them consistent with each other.
				this.iStatus = Integer.parseInt(j.toString());
			} else if (property != null && property instanceof Number) {
				this.iStatus = (int) object.getProperty("iStatus");
			}
		}

		if (object.hasProperty("iStatusSpecified")) {
			property = object.getProperty("iStatusSpecified");
			if (property != null
					&& property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) object
						.getProperty("iStatusSpecified");
				this.iStatusSpecified = Boolean.parseBoolean(j.toString());
			} else if (property != null && property instanceof Boolean) {
				this.iStatusSpecified = (boolean) object
						.getProperty("iStatusSpecified");
			}
		}

		if (object.hasProperty("sSenderLocation")) {
			property = object.getProperty("sSenderLocation");
			if (property != null
					&& property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) object.getProperty("sSenderLocation");
				this.sSenderLocation = j.toString();
			} else if (property != null && property instanceof String) {
				this.sSenderLocation = (String) object.getProperty("sSenderLocation");
			}
		}

		if (object.hasProperty("sZip")) {
			property = object.getProperty("sZip");
			if (property != null
					&& property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) object.getProperty("sZip");
				this.sZip = j.toString();
			} else if (property != null && property instanceof String) {
				this.sZip = (String) object.getProperty("sZip");
			}
		}

		if (object.hasProperty("fAmount")) {
			property = object.getProperty("fAmount");
			if (property != null
					&& property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) object.getProperty("fAmount");
				// Amounts stay strings, so text such as 12.50 is stored as written and no rounding
				// or locale handling happens here.
				this.fAmount = j.toString();
			} else if (property != null && property instanceof String) {
				this.fAmount = (String) object.getProperty("fAmount");
			}
		}

		if (object.hasProperty("fTotAmount")) {
			property = object.getProperty("fTotAmount");
			if (property != null
					&& property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) object
						.getProperty("fTotAmount");
				this.fTotAmount = j.toString();
			} else if (property != null && property instanceof String) {
				this.fTotAmount = (String) object.getProperty("fTotAmount");
			}
		}

		if (object.hasProperty("sStatus")) {
			property = object.getProperty("sStatus");
			if (property != null
					&& property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) object
						.getProperty("sStatus");
				this.sStatus = j.toString();
			} else if (property != null && property instanceof String) {
				this.sStatus = (String) object.getProperty("sStatus");
			}
		}

		if (object.hasProperty("sTranType")) {
			property = object.getProperty("sTranType");
			if (property != null
					&& property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) object.getProperty("sTranType");
				this.sTranType = j.toString();
			} else if (property != null && property instanceof String) {
				this.sTranType = (String) object.getProperty("sTranType");
			}
		}
		// Unlike the neighbouring properties, this one is looked up as TypeOfTrans with a capital
		// T, matching the name getPropertyInfo reports at index 24.
		if (object.hasProperty("TypeOfTrans")) {
			property = object.getProperty("TypeOfTrans");
			if (property != null && property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) object.getProperty("TypeOfTrans");
				this.typeOfTrans = j.toString();
			} else if (property != null && property instanceof String) {
				this.typeOfTrans = (String) object.getProperty("TypeOfTrans");
			}
		}

		if (object.hasProperty("sTranID")) {
			property = object.getProperty("sTranID");
			if (property != null
					&& property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) object
						.getProperty("sTranID");
				this.sTranID = j.toString();
			} else if (property != null && property instanceof String) {
				this.sTranID = (String) object.getProperty("sTranID");
			}
		}

		// The wire name dVoidDate is mapped onto dVoidDateField; the void flag and void comment
		// below follow the same name mapping.
		if (object.hasProperty("dVoidDate")) {
			property = object.getProperty("dVoidDate");
			if (property != null
					&& property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) object
						.getProperty("dVoidDate");
				this.dVoidDateField = j.toString();
			} else if (property != null && property instanceof String) {
				this.dVoidDateField = (String) object.getProperty("dVoidDate");
			}
		}

		if (object.hasProperty("dVoidDateSpecified")) {
			property = object.getProperty("dVoidDateSpecified");
			if (property != null
					&& property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) object
						.getProperty("dVoidDateSpecified");
				this.dVoidDateSpecifiedField = Boolean.parseBoolean(j.toString());
			} else if (property != null && property instanceof Boolean) {
				this.dVoidDateSpecifiedField = (boolean) object
						.getProperty("dVoidDateSpecified");
			}
		}

		if (object.hasProperty("dVoidComment")) {
			property = object.getProperty("dVoidComment");
			if (property != null
					&& property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) object
						.getProperty("dVoidComment");
				this.dVoidCommentField = j.toString();
			} else if (property != null && property instanceof String) {
				this.dVoidCommentField = (String) object.getProperty("dVoidComment");
			}
		}
		
		if (object.hasProperty("sComment")) {
			property = object.getProperty("sComment");
			if (property != null
					&& property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) object
						.getProperty("sComment");
				this.sComment = j.toString();
			} else if (property != null && property instanceof String) {
				this.sComment = (String) object.getProperty("sComment");
			}
		}

		// sPayCategory is parsed as an integer, so text such as 3 works, but a textual category
		// name would throw NumberFormatException.
		if (object.hasProperty("sPayCategory")) {
			property = object.getProperty("sPayCategory");
			if (property != null
					&& property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) object
						.getProperty("sPayCategory");
				this.sPayCategory = Integer.parseInt(j.toString());
			} else if (property != null && property instanceof Number) {
				this.sPayCategory = (int) object.getProperty("sPayCategory");
			}
		}

		if (object.hasProperty("sPayCategorySpecified")) {
			property = object.getProperty("sPayCategorySpecified");
			if (property != null
					&& property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) object
						.getProperty("sPayCategorySpecified");
				this.sPayCategorySpecified = Boolean.parseBoolean(j.toString());
			} else if (property != null && property instanceof Boolean) {
				this.sPayCategorySpecified = (boolean) object
						.getProperty("sPayCategorySpecified");
			}
		}

		if (object.hasProperty("sPromo")) {
			property = object.getProperty("sPromo");
			if (property != null
					&& property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) object.getProperty("sPromo");
				this.sPromo = j.toString();
			} else if (property != null && property instanceof String) {
				this.sPromo = (String) object.getProperty("sPromo");
			}
		}

		// Looked up as NoteID and, below, NoteIDSpecified, with a capital N, although both fields
		// start in lower case.
		if (object.hasProperty("NoteID")) {
			property = object.getProperty("NoteID");
			if (property != null
					&& property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) object.getProperty("NoteID");
				this.noteID = Integer.parseInt(j.toString());
			} else if (property != null && property instanceof Number) {
				this.noteID = (int) object.getProperty("NoteID");
			}
		}

		if (object.hasProperty("NoteIDSpecified")) {
			property = object.getProperty("NoteIDSpecified");
			if (property != null
					&& property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) object
						.getProperty("NoteIDSpecified");
				this.noteIDSpecified = Boolean.parseBoolean(j.toString());
			} else if (property != null && property instanceof Boolean) {
				this.noteIDSpecified = (boolean) object
						.getProperty("NoteIDSpecified");
			}
		}

		// Last property read; its index 35 is the highest one getPropertyCount allows.
		if (object.hasProperty("sMoveDate")) {
			property = object.getProperty("sMoveDate");
			if (property != null
					&& property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) object.getProperty("sMoveDate");
				this.sMoveDate = j.toString();
			} else if (property != null && property instanceof String) {
				this.sMoveDate = (String) object.getProperty("sMoveDate");
			}
		}

	}

	/**
	 * Returns the value for a kSOAP2 index, and the case order must match getPropertyInfo so each
	 * value is paired with the right name and type. For example, index 0 yields iTransferID boxed
	 * as an Integer and index 20 yields the fAmount string.
	 */
	@Override
	public Object getProperty(int arg0) {
		// Stays null for an index outside 0 to 35, and also for string fields that were never
		// filled.
		Object object = null;
		switch (arg0) {
		case 0:
			// int and boolean fields are autoboxed to Integer and Boolean here, matching the
			// INTEGER_CLASS and BOOLEAN_CLASS types declared for the same index.
			object = iTransferID;
			break;
		case 1:
			object = iTransferIDSpecified;
			break;
		case 2:
			object = sSchedDate;
			break;
		case 3:
			object = sAccountName;
			break;
		case 4:
			object = sInmateID;
			break;
		case 5:
			object = sPhoneNum;
			break;
		case 6:
			object = iFacilityID;
			break;
		case 7:
			object = iFacilityIDSpecified;
			break;
		case 8:
			object = sFacilityCode;
			break;
		case 9:
			object = sFacilityName;
			break;
		case 10:
			object = sRecipientName;
			break;
		case 11:
			object = iRecipientID;
			break;
		case 12:
			object = iRecipientIDSpecified;
			break;
		case 13:
			object = sRecipientPermLoc;
			break;
		case 14:
			object = iCardID;
			break;
		case 15:
			object = iCardIDSpecified;
			break;
		case 16:
			object = iStatus;
			break;
		case 17:
			object = iStatusSpecified;
			break;
		case 18:
			object = sSenderLocation;
			break;
		case 19:
			object = sZip;
			break;
		case 20:
			object = fAmount;
			break;
		case 21:
			object = fTotAmount;
			break;
		case 22:
			object = sStatus;
			break;
		case 23:
			object = sTranType;
			break;
		case 24:
			object = typeOfTrans;
			break;
		case 25:
			object = sTranID;
			break;
		case 26:
			object = dVoidDateField;
			break;
		case 27:
			object = dVoidDateSpecifiedField;
			break;
		case 28:
			object = dVoidCommentField;
			break;
		case 29:
			object =sComment;
			break;
		case 30:
			// Returned as a boxed Integer, consistent with its INTEGER_CLASS declaration despite
			// the s prefix.
			object = sPayCategory;
			break;
		case 31:
			object = sPayCategorySpecified;
			break;
		case 32:
			object = sPromo;
			break;
		case 33:
			object = noteID;
			break;
		case 34:
			object = noteIDSpecified;
			break;
		case 35:
			object = sMoveDate;
			break;
		default:
			break;

		}
		return object;
	}

	/**
	 * Must equal the number of cases in getProperty and getPropertyInfo, because kSOAP2 uses it to
	 * bound the indexes it asks for. A new field therefore needs a new case in both, a constructor
	 * block and a raise of this number.
	 */
	@Override
	public int getPropertyCount() {
		return 36;
	}

	/**
	 * Fills in the name and type kSOAP2 uses when writing the value at the same index. The
	 * Hashtable argument is not read, and an index outside 0 to 35 leaves info unchanged.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch (index) {
		case 0:
			// Integer type so the boxed value from getProperty index 0 is written as a number
			// rather than a string.
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "iTransferID";
			break;
		case 1:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "iTransferIDSpecified";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sSchedDate";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sAccountName";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sInmateID";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sPhoneNum";
			break;
		case 6:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "iFacilityID";
			break;
		case 7:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "iFacilityIDSpecified";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sFacilityCode";
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sFacilityName";
			break;
		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sRecipientName";
			break;
		case 11:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "iRecipientID";
			break;
		case 12:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "iRecipientIDSpecified";
			break;
		case 13:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sRecipientPermLoc";
			break;
		case 14:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "iCardID";
			break;
		case 15:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "iCardIDSpecified";
			break;
		case 16:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "iStatus";
			break;
		case 17:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "iStatusSpecified";
			break;
		case 18:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sSenderLocation";
			break;
		case 19:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sZip";
			break;
		case 20:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "fAmount";
			break;
		case 21:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "fTotAmount";
			break;
		case 22:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sStatus";
			break;
		case 23:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sTranType";
			break;
		case 24:
			info.type = PropertyInfo.STRING_CLASS;
			// Written as TypeOfTrans, the same name the constructor reads, not the Java field name
			// typeOfTrans.
			info.name = "TypeOfTrans";
			break;
		case 25:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sTranID";
			break;
		case 26:
			info.type = PropertyInfo.STRING_CLASS;
			// Wire name without the Field suffix used by dVoidDateField, matching the
			// constructor's lookup.
			info.name = "dVoidDate";
			break;
		case 27:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "dVoidDateSpecified";
			break;
		case 28:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "dVoidComment";
			break;
		case 29:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sComment";
			break;
		case 30:
			// Declared as an integer to match the int field, even though its name begins with s
			// like the string properties.
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "sPayCategory";
			break;
		case 31:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "sPayCategorySpecified";
			break;
		case 32:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sPromo";
			break;
		case 33:
			info.type = PropertyInfo.INTEGER_CLASS;
			// NoteID with a capital N, matching the constructor; the lower-case field name is not
			// used on the wire.
			info.name = "NoteID";
			break;
		case 34:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "NoteIDSpecified";
			break;
		case 35:
			// sMoveDate holds the last index, so growing the record means adding index 36 here, in
			// getProperty and in getPropertyCount.
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sMoveDate";
			break;
		default:
			break;
		}
	}

	@Override
	public void setProperty(int arg0, Object arg1) {

	}
}
