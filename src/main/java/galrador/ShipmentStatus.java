/*
 * Enumerates shipment states with codes 0 to 11 in declaration order and turns an exact constant
 * name back into the constant, or null.
 */
package galrador;

public enum ShipmentStatus {

	Unknown(0),
	Processing(1),
	Delivered(2),
	Sent(3),
	Malfunction(4),
	Lost(5),
	Broken(6),
	Stolen(7),
	WaitingForReturn(8),
	SalesOrderCreated(9),
	Refunded(10),
	RMA(11);

	/**
	 * Codes match ordinals, e.g. RMA is 11 both ways.
	 */
	private int code;

	private ShipmentStatus(int code) {
		this.code = code;
	}

	public static ShipmentStatus fromName(String enumName) {

		// Branches test names one by one, so an unmatched name goes through all twelve comparisons
		// before reaching null; null input throws NullPointerException.
		if (enumName.equals("Unknown"))
			return ShipmentStatus.Unknown;
		else if (enumName.equals("Processing"))
			return ShipmentStatus.Processing;
		else if (enumName.equals("Delivered"))
			return ShipmentStatus.Delivered;
		else if (enumName.equals("Sent"))
			return ShipmentStatus.Sent;
		else if (enumName.equals("Malfunction"))
			return ShipmentStatus.Malfunction;
		else if (enumName.equals("Lost"))
			return ShipmentStatus.Lost;
		else if (enumName.equals("Broken"))
			return ShipmentStatus.Broken;
		else if (enumName.equals("Stolen"))
			return ShipmentStatus.Stolen;
		else if (enumName.equals("WaitingForReturn"))
			return ShipmentStatus.WaitingForReturn;
		else if (enumName.equals("SalesOrderCreated"))
			return ShipmentStatus.SalesOrderCreated;
		else if (enumName.equals("Refunded"))
			return ShipmentStatus.Refunded;
		else if (enumName.equals("RMA"))
			return ShipmentStatus.RMA;
		
		

		// Callers get null rather than an exception for unknown names.
		return null;
	}
}
