/*
 * Enumerates payment states with codes 0 to 13 matching declaration order, and maps a constant's
 * exact name back to it, giving null for any other string.
 */
package galrador;

public enum PaymentStatus {

	Unknown(0),
	Created(1),
	VerisignSuccess(2),
	Failed(3),
	SuspendedByFraudEngine(4),
	RejectedByFraudEngine(5),
	MissingInmate(6),
	Success(7),
	FailedCharge(8),
	NoVerisignDetailsBeforeVS(9),
	FailedNoResponseResultFromVS(10),
	FailedNoVerisignDetailsBeforeVS(11),
	FailedVSReturnedFailedRespone(12),
	PendingExternalReview(13);

	/**
	 * Code equals ordinal for every constant, e.g. Success is 7 both ways, so reordering the
	 * declarations without editing the codes would make the two diverge.
	 */
	private int code;

	private PaymentStatus(int code) {
		this.code = code;
	}

	public static PaymentStatus fromName(String enumName) {

		// Comparison is case-sensitive on the whole name, so "success" gives null while "Success"
		// gives Success; null input throws NullPointerException.
		if (enumName.equals("Unknown"))
			return PaymentStatus.Unknown;
		else if (enumName.equals("Created"))
			return PaymentStatus.Created;
		else if (enumName.equals("VerisignSuccess"))
			return PaymentStatus.VerisignSuccess;
		else if (enumName.equals("Failed"))
			return PaymentStatus.Failed;
		else if (enumName.equals("SuspendedByFraudEngine"))
			return PaymentStatus.SuspendedByFraudEngine;
		else if (enumName.equals("RejectedByFraudEngine"))
			return PaymentStatus.RejectedByFraudEngine;
		else if (enumName.equals("MissingInmate"))
			return PaymentStatus.MissingInmate;
		else if (enumName.equals("Success"))
			return PaymentStatus.Success;
		else if (enumName.equals("FailedCharge"))
			return PaymentStatus.FailedCharge;
		else if (enumName.equals("NoVerisignDetailsBeforeVS"))
			return PaymentStatus.NoVerisignDetailsBeforeVS;
		else if (enumName.equals("FailedNoResponseResultFromVS"))
			return PaymentStatus.FailedNoResponseResultFromVS;
		else if (enumName.equals("FailedNoVerisignDetailsBeforeVS"))
			return PaymentStatus.FailedNoVerisignDetailsBeforeVS;
		else if (enumName.equals("FailedVSReturnedFailedRespone"))
			return PaymentStatus.FailedVSReturnedFailedRespone;
		else if (enumName.equals("PendingExternalReview"))
			return PaymentStatus.PendingExternalReview;
		
		

		// Reached for any name with no branch, including a constant added later without a matching
		// branch.
		return null;
	}
}
