/*
 * Builds a set of per-account feature flags from a SOAP response object. The constructor looks up
 * a fixed set of keys one by one. For each key that is present, it hands the nested SoapObject to
 * AppUtils.parseList and keeps the resulting List in the matching field. Callers read the public
 * fields directly, nothing is computed after construction, and the nickname argument is kept as
 * label.
 */
package app.inmate.payment;

import app.util.AppUtils;
import java.util.List;
import org.ksoap2.serialization.SoapObject;

public class AccountFeatures {

	/**
	 * Set from the nickname argument only when the SOAP object is non-null, so a null response
	 * leaves this null as well.
	 */
	public String label;

	/**
	 * Each List field stays null when its key is absent, so callers can tell a key that was not
	 * sent (null) apart from whatever AppUtils.parseList returns for a key that was sent.
	 */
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
	 * Every lookup is independent of the others, so the order of the if-blocks does not matter,
	 * and adding a key means one more field and one more block. Each value is cast to SoapObject,
	 * so a present key holding a plain primitive throws ClassCastException out of the constructor.
	 */
	public AccountFeatures(String nickname, SoapObject soapObject) {
		// With a null response the object comes back with every field, label included, left null.
		if (soapObject == null) {
			return;
		}
		label = nickname;
		if (soapObject.hasProperty("EnableJPayDollars")) {
			dollarsEnabled = AppUtils.parseList((SoapObject) soapObject.getProperty("EnableJPayDollars"));
		}
		if (soapObject.hasProperty("EnablePrepaidPhoneTime")) {
			prepaidPhoneTimeEnabled = AppUtils.parseList((SoapObject) soapObject.getProperty("EnablePrepaidPhoneTime"));
		}
		if (soapObject.hasProperty("EnableJP3Purchase")) {
			jp3PurchaseEnabled = AppUtils.parseList((SoapObject) soapObject.getProperty("EnableJP3Purchase"));
		}
		if (soapObject.hasProperty("EnableMediaAtKiosk")) {
			mediaAtKioskEnabled = AppUtils.parseList((SoapObject) soapObject.getProperty("EnableMediaAtKiosk"));
		}
		if (soapObject.hasProperty("EnableMail")) {
			mailEnabled = AppUtils.parseList((SoapObject) soapObject.getProperty("EnableMail"));
		}
		if (soapObject.hasProperty("EmailSupportsAttachment")) {
			emailAttachmentEnabled = AppUtils.parseList((SoapObject) soapObject.getProperty("EmailSupportsAttachment"));
		}
		if (soapObject.hasProperty("EnableJP3PurchaseByFriendsAndFamily")) {
			jp3FriendsFamilyEnabled = AppUtils.parseList((SoapObject) soapObject.getProperty("EnableJP3PurchaseByFriendsAndFamily"));
		}
		if (soapObject.hasProperty("EnablePostalMail")) {
			postalMailEnabled = AppUtils.parseList((SoapObject) soapObject.getProperty("EnablePostalMail"));
		}
		if (soapObject.hasProperty("EnableVisitation")) {
			visitationEnabled = AppUtils.parseList((SoapObject) soapObject.getProperty("EnableVisitation"));
		}
		if (soapObject.hasProperty("EnableMoney")) {
			moneyEnabled = AppUtils.parseList((SoapObject) soapObject.getProperty("EnableMoney"));
		}
		if (soapObject.hasProperty("EnableMoneyPromotion")) {
			moneyPromotionEnabled = AppUtils.parseList((SoapObject) soapObject.getProperty("EnableMoneyPromotion"));
		}
		if (soapObject.hasProperty("EnableTransferCategory")) {
			transferCategoryEnabled = AppUtils.parseList((SoapObject) soapObject.getProperty("EnableTransferCategory"));
		}
		if (soapObject.hasProperty("AllowToBuyJP3Player")) {
			jp3PlayerPurchaseAllowed = AppUtils.parseList((SoapObject) soapObject.getProperty("AllowToBuyJP3Player"));
		}
		if (soapObject.hasProperty("AllowRecurringPayments")) {
			recurringPaymentsAllowed = AppUtils.parseList((SoapObject) soapObject.getProperty("AllowRecurringPayments"));
		}
		if (soapObject.hasProperty("EnableVelmetor")) {
			velmetorEnabled = AppUtils.parseList((SoapObject) soapObject.getProperty("EnableVelmetor"));
		}
		if (soapObject.hasProperty("EnableEcard")) {
			ecardEnabled = AppUtils.parseList((SoapObject) soapObject.getProperty("EnableEcard"));
		}
		if (soapObject.hasProperty("KioskAvailable")) {
			kioskAvailable = AppUtils.parseList((SoapObject) soapObject.getProperty("KioskAvailable"));
		}
		if (soapObject.hasProperty("EnableVelmetorPrepaidReply")) {
			velmetorPrepaidReplyEnabled = AppUtils.parseList((SoapObject) soapObject.getProperty("EnableVelmetorPrepaidReply"));
		}
		if (soapObject.hasProperty("EnableSnapNSend")) {
			snapNSendEnabled = AppUtils.parseList((SoapObject) soapObject.getProperty("EnableSnapNSend"));
		}
		// The key IsUnity is read into unityEnabled; the field name differs from the key, so
		// search by key when matching server data.
		if (soapObject.hasProperty("IsUnity")) {
			unityEnabled = AppUtils.parseList((SoapObject) soapObject.getProperty("IsUnity"));
		}
	}
}
