package app.garmebex;

/**
 * Payment state of a GarmeBex transfer, with the service's codes 0 to 7.
 */
public enum TransferStatus {

	Unknown(0),
	Success(1),
	Error(2),
	Waiting(3),
	Refund(4),
	WaitingVerisignAuthorization(5),
	SuspendedByFraudEngine(6),
	RejectedByFraudEngine(7),
	;

	private int code;

	TransferStatus(int code) {
		this.code = code;
	}

	/**
	 * Exact, case-sensitive match on the constant's name; an unknown name gives null.
	 */
	public static TransferStatus fromName(String name) {
		for (TransferStatus status : values()) {
			if (status.name().equals(name)) {
				return status;
			}
		}
		return null;
	}
}
