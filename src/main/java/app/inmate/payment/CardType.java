/*
 * Maps payment card kinds to a display label and a numeric code. Three lookups are offered: by the
 * enum's own code, by an alternate numbering, and by constant name. Codes that match nothing fall
 * back to last.
 */
package app.inmate.payment;

public enum CardType {

	NO_CARD("NO_CARD", 0),
	VISA("VISA", 1),
	MasterCard("MasterCard", 2),
	AmericanExpress("AmericanExpress", 3),
	Discover("Discover", 5),
	PaySupremePrepaidMasterCard("paySupreme Prepaid Mastercard", 6),
	last("last", 7);

	int code;
	String label;

	/**
	 * Arguments arrive label first and code second, the reverse of the field order.
	 */
	CardType(String label, int code) {
		this.code = code;
		this.label = label;
	}

	// Uses a numbering that differs from the enum's own codes
	public static CardType fromLegacyCode(int i) {
		switch (i) {

		case 0:
			return NO_CARD;
		case 3:
			return AmericanExpress;
		case 4:
			return VISA;
		case 5:
			return MasterCard;
		case 6:
			return Discover;
		}
		return last;
	}

	/**
	 * Codes follow the constants' own values. Code 4, code 7 and any other unlisted value return
	 * last; for example, fromCode(4) gives last.
	 */
	public static CardType fromCode(int i) {
		switch (i) {

		case 0:
			return NO_CARD;
		case 1:
			return VISA;
		case 2:
			return MasterCard;
		case 3:
			return AmericanExpress;
		case 5:
			return Discover;
		case 6:
			return PaySupremePrepaidMasterCard;
		}
		return last;
	}

	public String getLabel() {
		return label;
	}

	public int getCode() {
		return code;
	}

	/**
	 * Matches constant names exactly and case-sensitively, not labels. NO_CARD and unknown names
	 * return null, and a null argument throws NullPointerException.
	 */
	public static CardType fromName(String stringValue) {
		if (stringValue.equals("VISA")) {
			return VISA;
		} else if (stringValue.equals("MasterCard")) {
			return MasterCard;
		} else if (stringValue.equals("AmericanExpress")) {
			return AmericanExpress;
		} else if (stringValue.equals("Discover")) {
			return Discover;
		} else if (stringValue.equals("PaySupremePrepaidMasterCard")) {
			return PaySupremePrepaidMasterCard;
		} else if (stringValue.equals("last")) {
			return last;
		}

		return null;
	}

}
