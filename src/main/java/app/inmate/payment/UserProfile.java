/*
 * Holds a user's profile as read from a SOAP object, with flags parsed from Y/N-style text. The
 * no-argument constructor leaves every field at its default, and displayName is set only through
 * its setter.
 */
package app.inmate.payment;

import app.util.AppUtils;
import java.util.Date;
import org.ksoap2.serialization.SoapObject;

public class UserProfile {

	public String emailAddress;

	public int userId;

	public int userAccountId;

	public Date dateOfBirth;

	public boolean missingProfileInfo;

	public boolean missingCreditCard;

	public boolean blockedAccount;

	public boolean hasBlockedCard;

	public String memo;

	public String displayName;

	public Date getDateOfBirth() {
		return dateOfBirth;
	}

	public int getUserId() {
		return userId;
	}

	public UserProfile() {
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public UserProfile(SoapObject soapObject) {
		if (soapObject == null) {
			return;
		}

		if (soapObject.hasProperty("EmailAddress")) {
			emailAddress = AppUtils.asString(soapObject.getProperty("EmailAddress"));
		}
		if (soapObject.hasProperty("UserId")) {
			// Unlike the other keys, UserId is parsed from the raw value's toString. A null value
			// throws NullPointerException, and non-numeric text throws NumberFormatException.
			userId = Integer.parseInt(soapObject.getProperty("UserId").toString());
		}
		if (soapObject.hasProperty("UserAccountId")) {
			userAccountId = AppUtils.asInt(soapObject.getProperty("UserAccountId"));
		}
		// DOB is parsed only when AppUtils.isEmpty rejects the string; otherwise dateOfBirth stays
		// null.
		if (soapObject.hasProperty("DOB")) {
			String dobStr = AppUtils.asString(soapObject.getProperty("DOB"));
			if (!AppUtils.isEmpty(dobStr)) {
				dateOfBirth = AppUtils.parseDate(dobStr);
			}
		}
		if (soapObject.hasProperty("MissingProfileInfo")) {
			// Each flag is true only for "Y" in either case. "N", any other text, or a null string
			// give false, since equalsIgnoreCase(null) returns false.
			missingProfileInfo = "Y".equalsIgnoreCase(AppUtils.asString(soapObject.getProperty("MissingProfileInfo")));
		}
		if (soapObject.hasProperty("MissingCreditCard")) {
			missingCreditCard = "Y".equalsIgnoreCase(AppUtils.asString(soapObject.getProperty("MissingCreditCard")));
		}
		if (soapObject.hasProperty("BlockedAccount")) {
			blockedAccount = "Y".equalsIgnoreCase(AppUtils.asString(soapObject.getProperty("BlockedAccount")));
		}
		if (soapObject.hasProperty("HasAtLeastOneBlockCard")) {
			hasBlockedCard = "Y".equalsIgnoreCase(AppUtils.asString(soapObject.getProperty("HasAtLeastOneBlockCard")));
		}
	}
}
