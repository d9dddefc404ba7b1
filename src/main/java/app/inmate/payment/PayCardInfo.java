package app.inmate.payment;

import app.model.BaseSoapObject;
import java.util.Hashtable;
import x8.PropertyInfo;
import x8.SoapObject;
import x8.SoapPrimitive;

/**
 * Read-only mapping of a SOAP card record; property indexes 0..27 must stay in the same order in
 * getProperty, getPropertyCount and getPropertyInfo, because index N in one must name the same
 * field as index N in the others.
 */
public class PayCardInfo extends BaseSoapObject {

	public String fullName;

	public String makeLong;

	public String makeShort;

	public String partNumber;

	public int payCardId;

	public int accessBy;

	public int accountId;

	public int makeId;

	public int type;

	public int userId;

	public int status;

	public String address1;

	public String address2;

	public String city;

	public String country;

	public String expDate;

	public String expMonth;

	public String expYear;

	public String expMmYyyy;

	public String firstName;

	public String lastName;

	public String middleName;

	public String state;

	public String zip;

	public String lastDigits;

	public String maskedNumber;

	public String cardToken;

	public int totalPassedTransfer;

	/**
	 * A null source leaves every field at its default: strings null and ints 0, so 0 cannot be
	 * told apart from an absent value.
	 */
	public PayCardInfo(SoapObject soapObject) {

		if (soapObject == null)
			return;

		// Each key is copied only when present; a missing key or a value of any other type leaves
		// the field unchanged.
		if (soapObject.v("FullName")) {
			Object temp = soapObject.t("FullName");
			// The class is matched exactly, so a subclass of SoapPrimitive falls through to the
			// String check and is then skipped.
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				fullName = ((SoapPrimitive)temp).toString();
			} else if (temp != null && temp instanceof String) {
				fullName = (String) temp;
			}
		}
		if (soapObject.v("MakeLong")) {
			Object temp = soapObject.t("MakeLong");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				makeLong = ((SoapPrimitive)temp).toString();
			} else if (temp != null && temp instanceof String) {
				makeLong = (String) temp;
			}
		}
		if (soapObject.v("MakeShort")) {
			Object temp = soapObject.t("MakeShort");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				makeShort = ((SoapPrimitive)temp).toString();
			} else if (temp != null && temp instanceof String) {
				makeShort = (String) temp;
			}
		}
		if (soapObject.v("PartNumber")) {
			Object temp = soapObject.t("PartNumber");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				partNumber = ((SoapPrimitive)temp).toString();
			} else if (temp != null && temp instanceof String) {
				partNumber = (String) temp;
			}
		}
		// Integer fields parse the primitive's text, so a non-numeric or out-of-range value such
		// as "12.5" or "3000000000" throws NumberFormatException and aborts the whole constructor.
		if (soapObject.v("PayCardID")) {
			Object temp = soapObject.t("PayCardID");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				payCardId = Integer.parseInt(((SoapPrimitive)temp).toString());
			} else if (temp != null && temp instanceof Number) {
				payCardId = (Integer) temp;
			}
		}
		// Keys with an "i" or "s" prefix are the wire names and must match exactly; the field
		// names drop the prefix.
		if (soapObject.v("iAccessBy")) {
			Object temp = soapObject.t("iAccessBy");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				accessBy = Integer.parseInt(((SoapPrimitive)temp).toString());
			} else if (temp != null && temp instanceof Number) {
				accessBy = (Integer) temp;
			}
		}
		if (soapObject.v("iAccountID")) {
			Object temp = soapObject.t("iAccountID");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				accountId = Integer.parseInt(((SoapPrimitive)temp).toString());
			} else if (temp != null && temp instanceof Number) {
				accountId = (Integer) temp;
			}
		}
		if (soapObject.v("iMakeID")) {
			Object temp = soapObject.t("iMakeID");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				makeId = Integer.parseInt(((SoapPrimitive)temp).toString());
			} else if (temp != null && temp instanceof Number) {
				makeId = (Integer) temp;
			}
		}
		if (soapObject.v("iType")) {
			Object temp = soapObject.t("iType");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				type = Integer.parseInt(((SoapPrimitive)temp).toString());
			} else if (temp != null && temp instanceof Number) {
				type = (Integer) temp;
			}
		}
		if (soapObject.v("iUserID")) {
			Object temp = soapObject.t("iUserID");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				userId = Integer.parseInt(((SoapPrimitive)temp).toString());
			} else if (temp != null && temp instanceof Number) {
				userId = (Integer) temp;
			}
		}
		if (soapObject.v("iStatus")) {
			Object temp = soapObject.t("iStatus");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				status = Integer.parseInt(((SoapPrimitive)temp).toString());
			} else if (temp != null && temp instanceof Number) {
				status = (Integer) temp;
			}
		}
		if (soapObject.v("sAddress1")) {
			Object temp = soapObject.t("sAddress1");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				this.address1 = ((SoapPrimitive)temp).toString();
			} else if (temp != null && temp instanceof String) {
				this.address1 = (String) temp;
			}
		}
		if (soapObject.v("sAddress2")) {
			Object temp = soapObject.t("sAddress2");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				address2 = ((SoapPrimitive)temp).toString();
			} else if (temp != null && temp instanceof String) {
				address2 = (String) temp;
			}
		}
		if (soapObject.v("sCity")) {
			Object temp = soapObject.t("sCity");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				city = ((SoapPrimitive)temp).toString();
			} else if (temp != null && temp instanceof String) {
				city = (String) temp;
			}
		}
		if (soapObject.v("sCountry")) {
			Object temp = soapObject.t("sCountry");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				country = ((SoapPrimitive)temp).toString();
			} else if (temp != null && temp instanceof String) {
				country = (String) temp;
			}
		}
		if (soapObject.v("sExpDate")) {
			Object temp = soapObject.t("sExpDate");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				expDate = ((SoapPrimitive)temp).toString();
			} else if (temp != null && temp instanceof String) {
				expDate = (String) temp;
			}
		}
		if (soapObject.v("sExpMonth")) {
			Object temp = soapObject.t("sExpMonth");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				expMonth = ((SoapPrimitive)temp).toString();
			} else if (temp != null && temp instanceof String) {
				expMonth = (String) temp;
			}
		}
		if (soapObject.v("sExpYear")) {
			Object temp = soapObject.t("sExpYear");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				expYear = ((SoapPrimitive)temp).toString();
			} else if (temp != null && temp instanceof String) {
				expYear = (String) temp;
			}
		}
		// Expiry arrives in several independent forms (date, month, year, MMYYYY) and none is
		// derived from another, so they can disagree.
		if (soapObject.v("sExpMMYYYY")) {
			Object temp = soapObject.t("sExpMMYYYY");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				expMmYyyy = ((SoapPrimitive)temp).toString();
			} else if (temp != null && temp instanceof String) {
				expMmYyyy = (String) temp;
			}
		}
		if (soapObject.v("sFirstName")) {
			Object temp = soapObject.t("sFirstName");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				firstName = ((SoapPrimitive)temp).toString();
			} else if (temp != null && temp instanceof String) {
				firstName = (String) temp;
			}
		}
		if (soapObject.v("sLastName")) {
			Object temp = soapObject.t("sLastName");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				lastName = ((SoapPrimitive)temp).toString();
			} else if (temp != null && temp instanceof String) {
				lastName = (String) temp;
			}
		}
		if (soapObject.v("sMiddleName")) {
			Object temp = soapObject.t("sMiddleName");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				middleName = ((SoapPrimitive)temp).toString();
			} else if (temp != null && temp instanceof String) {
				middleName = (String) temp;
			}
		}
		if (soapObject.v("sState")) {
			Object temp = soapObject.t("sState");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				state = ((SoapPrimitive)temp).toString();
			} else if (temp != null && temp instanceof String) {
				state = (String) temp;
			}
		}
		if (soapObject.v("sZip")) {
			Object temp = soapObject.t("sZip");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				zip = ((SoapPrimitive)temp).toString();
			} else if (temp != null && temp instanceof String) {
				zip = (String) temp;
			}
		}
		if (soapObject.v("LastDigits")) {
			Object temp = soapObject.t("LastDigits");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				lastDigits = ((SoapPrimitive)temp).toString();
			} else if (temp != null && temp instanceof String) {
				lastDigits = (String) temp;
			}
		}
		if (soapObject.v("MaskedNumber")) {
			Object temp = soapObject.t("MaskedNumber");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				maskedNumber = ((SoapPrimitive)temp).toString();
			} else if (temp != null && temp instanceof String) {
				maskedNumber = (String) temp;
			}
		}
		if (soapObject.v("CardToken")) {
			Object temp = soapObject.t("CardToken");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				cardToken = ((SoapPrimitive)temp).toString();
			} else if (temp != null && temp instanceof String) {
				cardToken = (String) temp;
			}
		}
		// TotalPassedTransfer is numeric like the "i" keys and is parsed the same way.
		if (soapObject.v("TotalPassedTransfer")) {
			Object temp = soapObject.t("TotalPassedTransfer");
			if (temp != null && temp.getClass().equals(SoapPrimitive.class)) {
				totalPassedTransfer = Integer.parseInt(((SoapPrimitive)temp).toString());
			} else if (temp != null && temp instanceof Number) {
				totalPassedTransfer = (Integer) temp;
			}
		}
	}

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

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases handled in getProperty and getPropertyInfo.
		return 28;
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info) {
		switch (index) {
		case 0:
			info.h = PropertyInfo.l;
			info.d = "FullName";
			break;
		case 1:
			info.h = PropertyInfo.l;
			info.d = "MakeLong";
			break;
		case 2:
			info.h = PropertyInfo.l;
			info.d = "MakeShort";
			break;
		case 3:
			info.h = PropertyInfo.l;
			info.d = "PartNumber";
			break;
		case 4:
			info.h = PropertyInfo.m;
			info.d = "PayCardID";
			break;
		case 5:
			info.h = PropertyInfo.m;
			info.d = "iAccessBy";
			break;
		case 6:
			info.h = PropertyInfo.m;
			info.d = "iAccountID";
			break;
		case 7:
			info.h = PropertyInfo.m;
			info.d = "iMakeID";
			break;
		case 8:
			info.h = PropertyInfo.m;
			info.d = "iType";
			break;
		case 9:
			info.h = PropertyInfo.m;
			info.d = "iUserID";
			break;
		case 10:
			info.h = PropertyInfo.m;
			info.d = "iStatus";
			break;
		case 11:
			info.h = PropertyInfo.l;
			info.d = "sAddress1";
			break;
		case 12:
			info.h = PropertyInfo.l;
			info.d = "sAddress2";
			break;
		case 13:
			info.h = PropertyInfo.l;
			info.d = "sCity";
			break;
		case 14:
			info.h = PropertyInfo.l;
			info.d = "sCountry";
			break;
		case 15:
			info.h = PropertyInfo.l;
			info.d = "sExpDate";
			break;
		case 16:
			info.h = PropertyInfo.l;
			info.d = "sExpMonth";
			break;
		case 17:
			info.h = PropertyInfo.l;
			info.d = "sExpYear";
			break;
		case 18:
			info.h = PropertyInfo.l;
			info.d = "sExpMMYYYY";
			break;
		case 19:
			info.h = PropertyInfo.l;
			info.d = "sFirstName";
			break;
		case 20:
			info.h = PropertyInfo.l;
			info.d = "sLastName";
			break;
		case 21:
			info.h = PropertyInfo.l;
			info.d = "sMiddleName";
			break;
		case 22:
			info.h = PropertyInfo.l;
			info.d = "sState";
			break;
		case 23:
			info.h = PropertyInfo.l;
			info.d = "sZip";
			break;
		case 24:
			info.h = PropertyInfo.l;
			info.d = "LastDigits";
			break;
		case 25:
			info.h = PropertyInfo.l;
			info.d = "MaskedNumber";
			break;
		case 26:
			info.h = PropertyInfo.l;
			info.d = "CardToken";
			break;
		case 27:
			info.h = PropertyInfo.m;
			info.d = "TotalPassedTransfer";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
	}
}
