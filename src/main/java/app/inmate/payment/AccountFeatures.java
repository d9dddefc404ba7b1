package app.inmate.payment;

import app.util.AppUtils;
import java.util.List;
import x8.SoapObject;

/**
 * Each feature is kept as a list parsed from a nested SOAP element; the field stays null when its
 * key is absent, so callers must tell null apart from an empty list.
 */
public class AccountFeatures {

	public String label;

	public List dollarsEnabled;

	public List prepaidPhoneTimeEnabled;

	public List jp3PurchaseEnabled;

	public List mediaAtKioskEnabled;

	public List mailEnabled;

	public List emailAttachmentEnabled;

	public List jp3FriendsFamilyEnabled;

	public List postalMailEnabled;

	public List visitationEnabled;

	public List moneyEnabled;

	public List moneyPromotionEnabled;

	public List transferCategoryEnabled;

	public List jp3PlayerPurchaseAllowed;

	public List recurringPaymentsAllowed;

	public List velmetorEnabled;

	public List ecardEnabled;

	public List kioskAvailable;

	public List velmetorPrepaidReplyEnabled;

	public List snapNSendEnabled;

	public List unityEnabled;

	/**
	 * A null source leaves label null as well, since it is set after the guard.
	 */
	public AccountFeatures(String nickname, SoapObject soapObject) {
		if (soapObject == null) {
			return;
		}
		label = nickname;
		// The cast expects a nested SoapObject; if the value is a primitive instead,
		// ClassCastException is thrown.
		if (soapObject.v("EnableJPayDollars")) {
			dollarsEnabled = AppUtils.parseList((SoapObject) soapObject.t("EnableJPayDollars"));
		}
		if (soapObject.v("EnablePrepaidPhoneTime")) {
			prepaidPhoneTimeEnabled = AppUtils.parseList((SoapObject) soapObject.t("EnablePrepaidPhoneTime"));
		}
		if (soapObject.v("EnableJP3Purchase")) {
			jp3PurchaseEnabled = AppUtils.parseList((SoapObject) soapObject.t("EnableJP3Purchase"));
		}
		if (soapObject.v("EnableMediaAtKiosk")) {
			mediaAtKioskEnabled = AppUtils.parseList((SoapObject) soapObject.t("EnableMediaAtKiosk"));
		}
		if (soapObject.v("EnableMail")) {
			mailEnabled = AppUtils.parseList((SoapObject) soapObject.t("EnableMail"));
		}
		if (soapObject.v("EmailSupportsAttachment")) {
			emailAttachmentEnabled = AppUtils.parseList((SoapObject) soapObject.t("EmailSupportsAttachment"));
		}
		if (soapObject.v("EnableJP3PurchaseByFriendsAndFamily")) {
			jp3FriendsFamilyEnabled = AppUtils.parseList((SoapObject) soapObject.t("EnableJP3PurchaseByFriendsAndFamily"));
		}
		if (soapObject.v("EnablePostalMail")) {
			postalMailEnabled = AppUtils.parseList((SoapObject) soapObject.t("EnablePostalMail"));
		}
		if (soapObject.v("EnableVisitation")) {
			visitationEnabled = AppUtils.parseList((SoapObject) soapObject.t("EnableVisitation"));
		}
		if (soapObject.v("EnableMoney")) {
			moneyEnabled = AppUtils.parseList((SoapObject) soapObject.t("EnableMoney"));
		}
		if (soapObject.v("EnableMoneyPromotion")) {
			moneyPromotionEnabled = AppUtils.parseList((SoapObject) soapObject.t("EnableMoneyPromotion"));
		}
		if (soapObject.v("EnableTransferCategory")) {
			transferCategoryEnabled = AppUtils.parseList((SoapObject) soapObject.t("EnableTransferCategory"));
		}
		if (soapObject.v("AllowToBuyJP3Player")) {
			jp3PlayerPurchaseAllowed = AppUtils.parseList((SoapObject) soapObject.t("AllowToBuyJP3Player"));
		}
		if (soapObject.v("AllowRecurringPayments")) {
			recurringPaymentsAllowed = AppUtils.parseList((SoapObject) soapObject.t("AllowRecurringPayments"));
		}
		if (soapObject.v("EnableVelmetor")) {
			velmetorEnabled = AppUtils.parseList((SoapObject) soapObject.t("EnableVelmetor"));
		}
		if (soapObject.v("EnableEcard")) {
			ecardEnabled = AppUtils.parseList((SoapObject) soapObject.t("EnableEcard"));
		}
		if (soapObject.v("KioskAvailable")) {
			kioskAvailable = AppUtils.parseList((SoapObject) soapObject.t("KioskAvailable"));
		}
		if (soapObject.v("EnableVelmetorPrepaidReply")) {
			velmetorPrepaidReplyEnabled = AppUtils.parseList((SoapObject) soapObject.t("EnableVelmetorPrepaidReply"));
		}
		if (soapObject.v("EnableSnapNSend")) {
			snapNSendEnabled = AppUtils.parseList((SoapObject) soapObject.t("EnableSnapNSend"));
		}
		// IsUnity is stored in unityEnabled under the same list form as the other flags.
		if (soapObject.v("IsUnity")) {
			unityEnabled = AppUtils.parseList((SoapObject) soapObject.t("IsUnity"));
		}
	}
}
