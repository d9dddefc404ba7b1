/*
 * Names the origin of an account batch; GarmeBexTransfer turns its AccountBatchOrigin text into
 * one of these constants through fromName.
 */
package app.garmebex;

public enum BatchOrigin {
	
	Verisign(0), 
	ACE(1),
	MoneyGram(2),
	Kiosk(3),
	Unknown(4),
	Vanguard(5),
	;

	private int code;

	BatchOrigin(int code) {
		this.code = code;
	}

	/**
	 * Matching is exact and case-sensitive; an unknown name returns null and a null name throws
	 * NullPointerException.
	 */
	public static BatchOrigin fromName(String name) {
		if (name.equals("Verisign")) {
			return BatchOrigin.Verisign;
		}
		if (name.equals("ACE")) {
			return BatchOrigin.ACE;
		}
		if (name.equals("MoneyGram")) {
			return BatchOrigin.MoneyGram;
		}
		if (name.equals("Kiosk")) {
			return BatchOrigin.Kiosk;
		}
		if (name.equals("Unknown")) {
			return BatchOrigin.Unknown;
		}
		if (name.equals("Vanguard")) {
			return BatchOrigin.Vanguard;
		}
		return null;
	}

}
