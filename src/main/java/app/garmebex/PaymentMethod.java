/*
 * Lists payment methods with a numeric code each, and maps their exact names back to constants.
 */
package app.garmebex;

public enum PaymentMethod {
	
	Unknown(0),
	PhoneCreditCard(1),
	InternetCreditCard(2),
	MONEYGRAM(3),
	ACE(4),
	Others(5),
	PhoneECheck(6),
	InternetECheck(7),
	WebServicesCreditCard(8),
	WebServicesCash(9),
	;

	private int code;

	PaymentMethod(int code) {
		this.code = code;
	}

	/**
	 * Matching is exact and case-sensitive, so only "MONEYGRAM" in capitals finds that constant;
	 * an unknown name returns null and a null name throws NullPointerException. The numeric code
	 * plays no part in the lookup.
	 */
	public static PaymentMethod fromName(String name) {
		if (name.equals("Unknown")) {
			return PaymentMethod.Unknown;
		}
		if (name.equals("PhoneCreditCard")) {
			return PaymentMethod.PhoneCreditCard;
		}
		if (name.equals("InternetCreditCard")) {
			return PaymentMethod.InternetCreditCard;
		}
		if (name.equals("MONEYGRAM")) {
			return PaymentMethod.MONEYGRAM;
		}
		if (name.equals("ACE")) {
			return PaymentMethod.ACE;
		}
		if (name.equals("Others")) {
			return PaymentMethod.Others;
		}
		if (name.equals("PhoneECheck")) {
			return PaymentMethod.PhoneECheck;
		}
		if (name.equals("InternetECheck")) {
			return PaymentMethod.InternetECheck;
		}
		if (name.equals("WebServicesCreditCard")) {
			return PaymentMethod.WebServicesCreditCard;
		}
		if (name.equals("WebServicesCash")) {
			return PaymentMethod.WebServicesCash;
		}
		return null;
	}

}
