/*
 * Enumerates payment methods with explicit numeric codes and resolves a constant from its exact,
 * case-sensitive name, returning null when nothing matches.
 */
package galrador;

public enum PaymentMethod {
	
	Unknown(0),
	PhoneCreditCard(1),
	InternetCreditCard(2),
	MONEYGRAM(3),
	ACE(4),
	Others(5),
	/**
	 * Codes jump from 5 to 8, so code and ordinal differ from here on: WebServicesCreditCard has
	 * ordinal 6 but code 8.
	 */
	WebServicesCreditCard(8),
	WebServicesCash(9);

	private int code;

	private PaymentMethod(int code) {
		this.code = code;
	}

	public static PaymentMethod fromName(String enumName) {

		if (enumName.equals("Unknown"))
			return PaymentMethod.Unknown;
		else if (enumName.equals("PhoneCreditCard"))
			return PaymentMethod.PhoneCreditCard;
		else if (enumName.equals("InternetCreditCard"))
			return PaymentMethod.InternetCreditCard;
		else if (enumName.equals("MONEYGRAM"))
			return PaymentMethod.MONEYGRAM;
		else if (enumName.equals("ACE"))
			return PaymentMethod.ACE;
		else if (enumName.equals("Others"))
			return PaymentMethod.Others;
		else if (enumName.equals("WebServicesCreditCard"))
			return PaymentMethod.WebServicesCreditCard;
		else if (enumName.equals("WebServicesCash"))
			return PaymentMethod.WebServicesCash;
		
		

		// Unknown names give null; a null argument throws NullPointerException instead.
		return null;
	}
}
