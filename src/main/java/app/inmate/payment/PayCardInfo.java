/*
 * Carries one stored payment card between the app and a SOAP service in both directions. The
 * constructor fills 28 public fields from an incoming SoapObject. It reads each key only if
 * present and accepts either a SoapPrimitive or an already-typed value. The getProperty,
 * getPropertyCount and getPropertyInfo overrides then describe the same fields as an indexed list
 * of name, type and value. All three share one index scheme, 0 to 27, which lines up with the keys
 * the constructor reads.
 */
package app.inmate.payment;

import app.model.BaseSoapObject;
import java.util.Hashtable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Only the constructor writes fields; callers read the public fields directly or through
 * getProperty.
 */
public class PayCardInfo extends BaseSoapObject {

	/**
	 * String fields stay null when their key is absent or holds a value of an unexpected type.
	 */
	public String fullName;

	public String makeLong;

	public String makeShort;

	public String partNumber;

	/**
	 * Int fields default to 0 when their key is absent, so a 0 cannot be told apart from a missing
	 * value.
	 */
	public int payCardId;

	public int accessBy;

	/**
	 * The i-prefixed keys (iAccessBy, iAccountID, iMakeID, iType, iUserID, iStatus) map to plain
	 * int fields; this class does not interpret their numeric meaning.
	 */
	public int accountId;

	public int makeId;

	public int type;

	public int userId;

	public int status;

	public String address1;

	public String address2;

	public String city;

	public String country;

	/**
	 * The four expiry fields are stored as received, each from its own key; none is derived from
	 * another or checked against the others.
	 */
	public String expDate;

	public String expMonth;

	public String expYear;

	public String expMmYyyy;

	public String firstName;

	public String lastName;

	public String middleName;

	public String state;

	public String zip;

	/**
	 * LastDigits, MaskedNumber and CardToken are copied as text, with no formatting or validation
	 * here.
	 */
	public String lastDigits;

	public String maskedNumber;

	public String cardToken;

	public int totalPassedTransfer;

	/**
	 * Every key is handled by the same two-branch pattern, so a key is added by copying one block
	 * and adding one case in each override. A present key whose value is null or of another type
	 * is skipped without error.
	 */
	public PayCardInfo(SoapObject soapObject) {

		// A null response yields an object with every field at its default.
		if (soapObject == null)
			return;

		// FullName, MakeLong, MakeShort and PartNumber are read first, then the int keys, then the
		// s-prefixed text keys, mirroring the index order used by the overrides.
		if (soapObject.hasProperty("FullName")) {
			Object temp = soapObject.getProperty("FullName");
			// The exact-class test means a subclass of SoapPrimitive matches neither branch and is
			// skipped. The String branch covers values already unwrapped to Java strings.
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				fullName = ((SoapPrimitive)temp).toString();
			} else if (temp != null && temp instanceof String) {
				fullName = (String) temp;
			}
		}
		if (soapObject.hasProperty("MakeLong")) {
			Object temp = soapObject.getProperty("MakeLong");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				makeLong = ((SoapPrimitive)temp).toString();
			} else if (temp != null && temp instanceof String) {
				makeLong = (String) temp;
			}
		}
		if (soapObject.hasProperty("MakeShort")) {
			Object temp = soapObject.getProperty("MakeShort");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				makeShort = ((SoapPrimitive)temp).toString();
			} else if (temp != null && temp instanceof String) {
				makeShort = (String) temp;
			}
		}
		if (soapObject.hasProperty("PartNumber")) {
			Object temp = soapObject.getProperty("PartNumber");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				partNumber = ((SoapPrimitive)temp).toString();
			} else if (temp != null && temp instanceof String) {
				partNumber = (String) temp;
			}
		}
		// PayCardID is the first int key. Each int block parses SoapPrimitive text or unboxes a
		// Number, and otherwise leaves 0.
		if (soapObject.hasProperty("PayCardID")) {
			Object temp = soapObject.getProperty("PayCardID");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				// Text such as "1234" becomes 1234; empty or non-numeric text throws
				// NumberFormatException and aborts construction.
				payCardId = Integer.parseInt(((SoapPrimitive)temp).toString());
			} else if (temp != null && temp instanceof Number) {
				// An already-numeric value is cast to Integer and unboxed.
				payCardId = (Integer) temp;
			}
		}
		if (soapObject.hasProperty("iAccessBy")) {
			Object temp = soapObject.getProperty("iAccessBy");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				accessBy = Integer.parseInt(((SoapPrimitive)temp).toString());
			} else if (temp != null && temp instanceof Number) {
				accessBy = (Integer) temp;
			}
		}
		if (soapObject.hasProperty("iAccountID")) {
			Object temp = soapObject.getProperty("iAccountID");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				accountId = Integer.parseInt(((SoapPrimitive)temp).toString());
			} else if (temp != null && temp instanceof Number) {
				accountId = (Integer) temp;
			}
		}
		if (soapObject.hasProperty("iMakeID")) {
			Object temp = soapObject.getProperty("iMakeID");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				makeId = Integer.parseInt(((SoapPrimitive)temp).toString());
			} else if (temp != null && temp instanceof Number) {
				makeId = (Integer) temp;
			}
		}
		if (soapObject.hasProperty("iType")) {
			Object temp = soapObject.getProperty("iType");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				type = Integer.parseInt(((SoapPrimitive)temp).toString());
			} else if (temp != null && temp instanceof Number) {
				type = (Integer) temp;
			}
		}
		if (soapObject.hasProperty("iUserID")) {
			Object temp = soapObject.getProperty("iUserID");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				userId = Integer.parseInt(((SoapPrimitive)temp).toString());
			} else if (temp != null && temp instanceof Number) {
				userId = (Integer) temp;
			}
		}
		if (soapObject.hasProperty("iStatus")) {
			Object temp = soapObject.getProperty("iStatus");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				status = Integer.parseInt(((SoapPrimitive)temp).toString());
			} else if (temp != null && temp instanceof Number) {
				status = (Integer) temp;
			}
		}
		if (soapObject.hasProperty("sAddress1")) {
			Object temp = soapObject.getProperty("sAddress1");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				this.address1 = ((SoapPrimitive)temp).toString();
			} else if (temp != null && temp instanceof String) {
				this.address1 = (String) temp;
			}
		}
		if (soapObject.hasProperty("sAddress2")) {
			Object temp = soapObject.getProperty("sAddress2");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				address2 = ((SoapPrimitive)temp).toString();
			} else if (temp != null && temp instanceof String) {
				address2 = (String) temp;
			}
		}
		if (soapObject.hasProperty("sCity")) {
			Object temp = soapObject.getProperty("sCity");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				city = ((SoapPrimitive)temp).toString();
			} else if (temp != null && temp instanceof String) {
				city = (String) temp;
			}
		}
		if (soapObject.hasProperty("sCountry")) {
			Object temp = soapObject.getProperty("sCountry");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				country = ((SoapPrimitive)temp).toString();
			} else if (temp != null && temp instanceof String) {
				country = (String) temp;
			}
		}
		if (soapObject.hasProperty("sExpDate")) {
			Object temp = soapObject.getProperty("sExpDate");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				expDate = ((SoapPrimitive)temp).toString();
			} else if (temp != null && temp instanceof String) {
				expDate = (String) temp;
			}
		}
		if (soapObject.hasProperty("sExpMonth")) {
			Object temp = soapObject.getProperty("sExpMonth");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				expMonth = ((SoapPrimitive)temp).toString();
			} else if (temp != null && temp instanceof String) {
				expMonth = (String) temp;
			}
		}
		if (soapObject.hasProperty("sExpYear")) {
			Object temp = soapObject.getProperty("sExpYear");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				expYear = ((SoapPrimitive)temp).toString();
			} else if (temp != null && temp instanceof String) {
				expYear = (String) temp;
			}
		}
		// Read under the key sExpMMYYYY, whose spelling must match the name getPropertyInfo gives
		// index 18.
		if (soapObject.hasProperty("sExpMMYYYY")) {
			Object temp = soapObject.getProperty("sExpMMYYYY");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				expMmYyyy = ((SoapPrimitive)temp).toString();
			} else if (temp != null && temp instanceof String) {
				expMmYyyy = (String) temp;
			}
		}
		if (soapObject.hasProperty("sFirstName")) {
			Object temp = soapObject.getProperty("sFirstName");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				firstName = ((SoapPrimitive)temp).toString();
			} else if (temp != null && temp instanceof String) {
				firstName = (String) temp;
			}
		}
		if (soapObject.hasProperty("sLastName")) {
			Object temp = soapObject.getProperty("sLastName");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				lastName = ((SoapPrimitive)temp).toString();
			} else if (temp != null && temp instanceof String) {
				lastName = (String) temp;
			}
		}
		if (soapObject.hasProperty("sMiddleName")) {
			Object temp = soapObject.getProperty("sMiddleName");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				middleName = ((SoapPrimitive)temp).toString();
			} else if (temp != null && temp instanceof String) {
				middleName = (String) temp;
			}
		}
		if (soapObject.hasProperty("sState")) {
			Object temp = soapObject.getProperty("sState");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				state = ((SoapPrimitive)temp).toString();
			} else if (temp != null && temp instanceof String) {
				state = (String) temp;
			}
		}
		if (soapObject.hasProperty("sZip")) {
			Object temp = soapObject.getProperty("sZip");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				zip = ((SoapPrimitive)temp).toString();
			} else if (temp != null && temp instanceof String) {
				zip = (String) temp;
			}
		}
		if (soapObject.hasProperty("LastDigits")) {
			Object temp = soapObject.getProperty("LastDigits");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				lastDigits = ((SoapPrimitive)temp).toString();
			} else if (temp != null && temp instanceof String) {
				lastDigits = (String) temp;
			}
		}
		if (soapObject.hasProperty("MaskedNumber")) {
			Object temp = soapObject.getProperty("MaskedNumber");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				maskedNumber = ((SoapPrimitive)temp).toString();
			} else if (temp != null && temp instanceof String) {
				maskedNumber = (String) temp;
			}
		}
		if (soapObject.hasProperty("CardToken")) {
			Object temp = soapObject.getProperty("CardToken");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				cardToken = ((SoapPrimitive)temp).toString();
			} else if (temp != null && temp instanceof String) {
				cardToken = (String) temp;
			}
		}
		// TotalPassedTransfer is the last key read and uses the same int pattern; it sits at index
		// 27 in the overrides.
		if (soapObject.hasProperty("TotalPassedTransfer")) {
			Object temp = soapObject.getProperty("TotalPassedTransfer");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				totalPassedTransfer = Integer.parseInt(((SoapPrimitive)temp).toString());
			} else if (temp != null && temp instanceof Number) {
				totalPassedTransfer = (Integer) temp;
			}
		}
	}

	/**
	 * Returns the field for an index, in order from 0 FullName to 27 TotalPassedTransfer, the same
	 * order in which getPropertyInfo names them. Int fields come back boxed as Integer, and any
	 * index outside 0 to 27 returns null. For example, index 4 returns payCardId, so a card built
	 * from PayCardID "1234" yields Integer 1234.
	 */
	@Override
	public Object getProperty(int index) {
		Object result;
		switch (index) {
		case 0:
			result = fullName;
			break;
		case 1:
			result = makeLong;
			break;
		case 2:
			result = makeShort;
			break;
		case 3:
			result = partNumber;
			break;
		case 4:
			// An absent PayCardID gives a boxed 0 here, not null, unlike the string fields, which
			// return null.
			result = payCardId;
			break;
		case 5:
			result = accessBy;
			break;
		case 6:
			result = accountId;
			break;
		case 7:
			result = makeId;
			break;
		case 8:
			result = type;
			break;
		case 9:
			result = userId;
			break;
		case 10:
			result = status;
			break;
		case 11:
			// Index 11 begins the address block, 11 to 14. Expiry follows at 15 to 18, then the
			// name parts at 19 to 21.
			result = address1;
			break;
		case 12:
			result = address2;
			break;
		case 13:
			result = city;
			break;
		case 14:
			result = country;
			break;
		case 15:
			result = expDate;
			break;
		case 16:
			result = expMonth;
			break;
		case 17:
			result = expYear;
			break;
		case 18:
			result = expMmYyyy;
			break;
		case 19:
			result = firstName;
			break;
		case 20:
			result = lastName;
			break;
		case 21:
			result = middleName;
			break;
		case 22:
			result = state;
			break;
		case 23:
			result = zip;
			break;
		case 24:
			result = lastDigits;
			break;
		case 25:
			result = maskedNumber;
			break;
		case 26:
			result = cardToken;
			break;
		case 27:
			result = totalPassedTransfer;
			break;
		default:
			result = null;
		}
		return result;
	}

	/**
	 * 28 matches indices 0 to 27 in both switches. Adding a field means raising this count and
	 * adding a case to getProperty and to getPropertyInfo, or the index scheme falls out of step.
	 */
	@Override
	public int getPropertyCount() {
		return 28;
	}

	/**
	 * Fills the caller-supplied PropertyInfo with the wire name and type for an index. The names
	 * are the same keys the constructor reads, so a card read in is described under identical
	 * names. The Hashtable argument is not used, and an out-of-range index leaves info untouched.
	 */
	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info) {
		switch (index) {
		case 0:
			// STRING_CLASS or INTEGER_CLASS is chosen per index to match the Java type getProperty
			// returns, for example String at index 0 and Integer at index 4.
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "FullName";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "MakeLong";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "MakeShort";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PartNumber";
			break;
		case 4:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "PayCardID";
			break;
		case 5:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "iAccessBy";
			break;
		case 6:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "iAccountID";
			break;
		case 7:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "iMakeID";
			break;
		case 8:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "iType";
			break;
		case 9:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "iUserID";
			break;
		case 10:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "iStatus";
			break;
		case 11:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sAddress1";
			break;
		case 12:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sAddress2";
			break;
		case 13:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sCity";
			break;
		case 14:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sCountry";
			break;
		case 15:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sExpDate";
			break;
		case 16:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sExpMonth";
			break;
		case 17:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sExpYear";
			break;
		case 18:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sExpMMYYYY";
			break;
		case 19:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sFirstName";
			break;
		case 20:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sLastName";
			break;
		case 21:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sMiddleName";
			break;
		case 22:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sState";
			break;
		case 23:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "sZip";
			break;
		case 24:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "LastDigits";
			break;
		case 25:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "MaskedNumber";
			break;
		case 26:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CardToken";
			break;
		case 27:
			// Index 27 is the only INTEGER_CLASS entry after index 10, matching
			// totalPassedTransfer's int field.
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "TotalPassedTransfer";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
	}
}
