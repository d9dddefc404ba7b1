/*
 * Lists payment channels with fixed numeric codes 0 to 11 in declaration order, and maps a
 * constant's exact name back to the constant.
 */
package galrador;

public enum PaymentChannel {
	PhoneCreditCard(0),
	InternetCreditCard(1),
	MG(2),
	ACE(3),
	Others(4),
	RecurrinCreditCard(5),
	IVRCreditCard(6),
	WebServicesCreditCard(7),
	WebServicesCash(8),
	MoneyOrder(9),
	Mobile(10),
	BookingKiosk(11);
	/**
	 * Each code equals the constant's ordinal here, e.g. Mobile has code 10 and ordinal 10; names
	 * shared with PaymentMethod carry different codes there (PhoneCreditCard is 0 here, 1 in
	 * PaymentMethod).
	 */
	private int code;

	private PaymentChannel(int code) {
		this.code = code;
	}

	public static PaymentChannel fromName(String enumName) {

		// Matching is exact and case-sensitive, and a null name throws NullPointerException at the
		// first equals call; a new constant needs its own branch here.
		if (enumName.equals("PhoneCreditCard"))
			return PaymentChannel.PhoneCreditCard;
		else if (enumName.equals("InternetCreditCard"))
			return PaymentChannel.InternetCreditCard;
		else if (enumName.equals("MG"))
			return PaymentChannel.MG;
		else if (enumName.equals("ACE"))
			return PaymentChannel.ACE;
		else if (enumName.equals("Others"))
			return PaymentChannel.Others;
		else if (enumName.equals("RecurrinCreditCard"))
			return PaymentChannel.RecurrinCreditCard;
		else if (enumName.equals("IVRCreditCard"))
			return PaymentChannel.IVRCreditCard;
		else if (enumName.equals("WebServicesCreditCard"))
			return PaymentChannel.WebServicesCreditCard;
		else if (enumName.equals("WebServicesCash"))
			return PaymentChannel.WebServicesCash;
		else if (enumName.equals("MoneyOrder"))
			return PaymentChannel.MoneyOrder;
		else if (enumName.equals("Mobile"))
			return PaymentChannel.Mobile;
		else if (enumName.equals("BookingKiosk"))
			return PaymentChannel.BookingKiosk;
		
		

		// Unlike valueOf, an unknown name such as "Cash" yields null rather than an exception.
		return null;
	}
}
