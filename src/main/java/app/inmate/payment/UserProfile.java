package app.inmate.payment;

import app.util.AppUtils;
import java.util.Date;
import x8.SoapObject;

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

	/**
	 * Leaves every field at its default, for callers that fill it through the setter.
	 */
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

		if (soapObject.v("EmailAddress")) {
			emailAddress = AppUtils.asString(soapObject.t("EmailAddress"));
		}
		if (soapObject.v("UserId")) {
			// Unlike the other fields this parses toString() directly, so a non-numeric value
			// throws and a null value throws NullPointerException.
			userId = Integer.parseInt(soapObject.t("UserId").toString());
		}
		if (soapObject.v("UserAccountId")) {
			userAccountId = AppUtils.asInt(soapObject.t("UserAccountId"));
		}
		// Empty DOB text is skipped so dateOfBirth stays null rather than being parsed.
		if (soapObject.v("DOB")) {
			String dobStr = AppUtils.asString(soapObject.t("DOB"));
			if (!AppUtils.isEmpty(dobStr)) {
				dateOfBirth = AppUtils.parseDate(dobStr);
			}
		}
		if (soapObject.v("MissingProfileInfo")) {
			// Only "Y" in any case counts as true; "N", "yes" or any other value gives false.
			missingProfileInfo = "Y".equalsIgnoreCase(AppUtils.asString(soapObject.t("MissingProfileInfo")));
		}
		if (soapObject.v("MissingCreditCard")) {
			missingCreditCard = "Y".equalsIgnoreCase(AppUtils.asString(soapObject.t("MissingCreditCard")));
		}
		if (soapObject.v("BlockedAccount")) {
			blockedAccount = "Y".equalsIgnoreCase(AppUtils.asString(soapObject.t("BlockedAccount")));
		}
		if (soapObject.v("HasAtLeastOneBlockCard")) {
			hasBlockedCard = "Y".equalsIgnoreCase(AppUtils.asString(soapObject.t("HasAtLeastOneBlockCard")));
		}
	}
}
