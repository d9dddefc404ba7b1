package moneytransfer;

/// <summary>
  /// Indicates the status of a money transfer transaction.
  /// </summary>
public enum TransactionStatus {
    /// <summary>
    /// Unknown Transaction Status
    /// </summary>
	Unknown(0),
    /// <summary>
    /// Moneytransfer Transaction in progess
    /// </summary>
	InProgress(1),
    /// <summary>
    /// Confirmed Moneytransfer Transation
    /// </summary>
    Confirmed(2),
    /// <summary>
    /// Voided Moneytransfer Transaction
    /// </summary>
    Voided(3),
    /// <summary>
    /// Moneytransfer Transaction Error
    /// </summary>
    Error(4);
	
	/**
	 * Numeric code set per constant.
	 */
	private int code;
	
	private TransactionStatus(int c) {
        code = c;
    }
	
	/**
	 * Exact, case-sensitive name match; any other text returns null, and null input throws
	 * NullPointerException.
	 */
	public static TransactionStatus fromName( String status )
	{
		if ( status.equals("Unknown") ){
		return Unknown;
		} else if ( status.equals("InProgress") ){
		return InProgress;
		} else if ( status.equals("Confirmed") ){
		return Confirmed;
		} else if ( status.equals("Voided") ){
		return Voided;
		} else if ( status.equals("Error") ){
		return Error;
		}
		return null;
	}
}
