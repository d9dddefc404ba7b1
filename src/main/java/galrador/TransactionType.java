package galrador;

/**
 * Kind of a player transaction (TranType); the ordinal is written to parcels, so the order must
 * stay.
 */
public enum TransactionType {

	Purchase(0),
	Refund(1);

	private int code;

	private TransactionType(int code) {
		this.code = code;
	}

	/**
	 * Exact, case-sensitive match on the constant's name; an unknown name gives null.
	 */
	public static TransactionType fromName(String enumName) {
		for (TransactionType type : values()) {
			if (type.name().equals(enumName)) {
				return type;
			}
		}
		return null;
	}
}
