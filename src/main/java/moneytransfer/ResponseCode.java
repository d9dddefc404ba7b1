package moneytransfer;

/**
 * Result codes for a money transfer; each constant carries a code equal to its position, 0 to 40.
 */
public enum ResponseCode
	{
	    /// <summary>
	    /// Default response code.
	    /// </summary>
		None(0),		
	    /// <summary>
	    /// Money tranfer successful
	    /// </summary>
		Success(1),
	    /// <summary>
	    /// Provider declined the transaction by its fraud filters.
	    /// </summary>
	    ProviderDeclinedByFraudFilters(2),
	    /// <summary>
	    /// Response code Communication failure with the client.
	    /// </summary>
		ProviderCommunicationFailure(3),
	    /// <summary>
	    /// Missing data response code.
	    /// </summary>
		ProviderMissingData(4),
	    /// <summary>
	    /// General error with client.
	    /// </summary>
		ProviderGeneralError(5),
	    /// <summary>
	    /// Client indicates data invalid.
	    /// </summary>
		ProviderInvalidData(6),
	    /// <summary>
	    /// Client did not approve the transaction.
	    /// </summary>
		ProviderNotApproved(7),
	    /// <summary>
	    /// Order number is a duplicate
	    /// </summary>
		ProviderDuplicateOrderNumber(8),
	    /// <summary>
	    /// Client indicates the street address is invalid.
	    /// </summary>
		ProviderInvalidStreetAddress(9),
	    /// <summary>
	    /// Client indicates the zip code is invalid.
	    /// </summary>
		ProviderInvalidZip(10),
	    /// <summary>
	    /// Client indicates the CVV2 is invalid.
	    /// </summary>
		ProviderInvalidCVV2(11),
	    /// <summary>
	    /// Client indicates both the street address and zip code are invalid.
	    /// </summary>
		ProviderInvalidStreetAddressAndZip(12),
	    /// <summary>
	    /// Client indicates both the street address and CVV2 code are invalid.
	    /// </summary>
		ProviderInvalidStreetAddressAndCVV2(13),
	    /// <summary>
	    /// Client indicates both the zip code and CVV2 code are invalid.
	    /// </summary>
		ProviderInvalidZipAndCVV2(14),
	    /// <summary>
	    /// Client indicates both the street address, zip code and CVV2 code are invalid.
	    /// </summary>
		ProviderInvalidStreetAddressAndZipAndCVV2(15),
	    /// <summary>
	    /// Client indicates there was a problem capturing the transaction.
	    /// </summary>
		ProviderCaptureError(16),
	    /// <summary>
	    /// Client indicates the street address or zip code is invalid.
	    /// </summary>
		ProviderInvalidStreetAddressOrZip(17),
	    /// <summary>
	    /// Client indicates the street address or zip code is invalid, as well as the CVV2 code.
	    /// </summary>
		ProviderInvalidStreetAddressOrZipAndCVV2(18),
	    /// <summary>
	    /// Client indicates the card number is invalid.
	    /// </summary>
		ProviderInvalidCardNumber(19),
	    /// <summary>
	    /// Client indicates the expiration date is invalid.
	    /// </summary>
		ProviderInvalidExpirationDate(20),
	    /// <summary>
	    /// Client indicates the bank doesn't support the card type.
	    /// </summary>
		BankNotSupportCard(21),
	    /// <summary>
	    /// Client indicates there was a problem with settling the transaction.
	    /// </summary>
		CannotSettleTransaction(22),
	    /// <summary>
	    /// Client indicates there was a problem with settling the commission.
	    /// </summary>
		CannotSettleCommission(23),
	    /// <summary>
	    /// Client indicates there was a problem voiding the transaction.
	    /// </summary>
		ProviderVoidError(24),
	    /// <summary>
	    /// Client indicates there was a problem crediting the transaction.
	    /// </summary>
		ProviderCreditError(25),
	    /// <summary>
	    /// Client indicates the amount is invalid in the transaction.
	    /// </summary>
		ProviderInvalidAmount(26),
	    /// <summary>
	    /// Client indicates the transaction was authorized with a CVV2 issue.
	    /// </summary>
		AuthorizedWithCVV2Error(27),
	    /// <summary>
	    /// Client indicates there is a field format error.
	    /// </summary>
		FieldFormatErrorSeeRESPMSG(28),
	    /// <summary>
	    /// Client indicates the card has already been credited.
	    /// </summary>
		AlreadyCredited(29),
	    /// <summary>
	    /// Client indicates the transaction was credited.
	    /// </summary>
		CreditSuccess(30),
	    /// <summary>
	    /// General error in the system.
	    /// </summary>
		SystemGeneralError(31),
	    /// <summary>
	    /// Missing data in the system.
	    /// </summary>
		SystemMissingData(32),
	    /// <summary>
	    /// Not approved by the system.
	    /// </summary>
		SystemNotApproved(33),
	    /// <summary>
	    /// Database error in the system.
	    /// </summary>
		SystemDataBaseError(34),
	    /// <summary>
	    /// The fraud engine suspended the transaction.
	    /// </summary>
		SystemFraudEngineSuspend(35),
	    /// <summary>
	    /// The fraud engine rejected the transaction.
	    /// </summary>
		SystemFraudEngineRejected(36),
	    /// <summary>
	    /// The system failed to update after the transaction was voided successfully.
	    /// </summary>
		SystemFailUpdateAfterVoidSuccess(37),
	    /// <summary>
	    /// The system failed to update after the transaction was credited successfully.
	    /// </summary>
		SystemFailUpdateAfterCreditSuccess(38),
	    /// <summary>
	    /// Success from client, but the database update failed. Proceed to Schedule command executer.
	    /// </summary>
		ProviderSuccessFailUpdateOurDBGoToScheduleCommandExecuter(39),
	    /// <summary>
	    /// The fraud engine process timed out.
	    /// </summary>
		FraudEngineTimeoutFailure(40);
		
		/**
		 * Code stored per constant; no getter exists here.
		 */
		private int code;
		
		private ResponseCode(int c) {
	        code = c;
	    }
		/**
		 * Maps a constant name to its value by exact, case-sensitive comparison against every name
		 * in turn.
		 */
		public static ResponseCode fromName( String responseCode )
		{
			if ( responseCode.equals("None") ){
			return None;
			} else if ( responseCode.equals("Success") ){
			return Success;
			} else if ( responseCode.equals("ProviderDeclinedByFraudFilters") ){
			return ProviderDeclinedByFraudFilters;
			} else if ( responseCode.equals("ProviderCommunicationFailure") ){
			return ProviderCommunicationFailure;
			} else if ( responseCode.equals("ProviderMissingData") ){
			return ProviderMissingData;
			} else if ( responseCode.equals("ProviderGeneralError") ){
			return ProviderGeneralError;
			} else if ( responseCode.equals("ProviderInvalidData") ){
			return ProviderInvalidData;
			} else if ( responseCode.equals("ProviderNotApproved") ){
			return ProviderNotApproved;
			} else if ( responseCode.equals("ProviderDuplicateOrderNumber") ){
			return ProviderDuplicateOrderNumber;
			} else if ( responseCode.equals("ProviderInvalidStreetAddress") ){
			return ProviderInvalidStreetAddress;
			} else if ( responseCode.equals("ProviderInvalidZip") ){
			return ProviderInvalidZip;
			} else if ( responseCode.equals("ProviderInvalidCVV2") ){
			return ProviderInvalidCVV2;
			} else if ( responseCode.equals("ProviderInvalidStreetAddressAndZip") ){
			return ProviderInvalidStreetAddressAndZip;
			} else if ( responseCode.equals("ProviderInvalidStreetAddressAndCVV2") ){
			return ProviderInvalidStreetAddressAndCVV2;
			} else if ( responseCode.equals("ProviderInvalidZipAndCVV2") ){
			return ProviderInvalidZipAndCVV2;
			} else if ( responseCode.equals("ProviderInvalidStreetAddressAndZipAndCVV2") ){
			return ProviderInvalidStreetAddressAndZipAndCVV2;
			} else if ( responseCode.equals("ProviderCaptureError") ){
			return ProviderCaptureError;
			} else if ( responseCode.equals("ProviderInvalidStreetAddressOrZip") ){
			return ProviderInvalidStreetAddressOrZip;
			} else if ( responseCode.equals("ProviderInvalidStreetAddressOrZipAndCVV2") ){
			return ProviderInvalidStreetAddressOrZipAndCVV2;
			} else if ( responseCode.equals("ProviderInvalidCardNumber") ){
			return ProviderInvalidCardNumber;
			} else if ( responseCode.equals("ProviderInvalidExpirationDate") ){
			return ProviderInvalidExpirationDate;
			} else if ( responseCode.equals("BankNotSupportCard") ){
			return BankNotSupportCard;
			} else if ( responseCode.equals("CannotSettleTransaction") ){
			return CannotSettleTransaction;
			} else if ( responseCode.equals("CannotSettleCommission") ){
			return CannotSettleCommission;
			} else if ( responseCode.equals("ProviderVoidError") ){
			return ProviderVoidError;
			} else if ( responseCode.equals("ProviderCreditError") ){
			return ProviderCreditError;
			} else if ( responseCode.equals("ProviderInvalidAmount") ){
			return ProviderInvalidAmount;
			} else if ( responseCode.equals("AuthorizedWithCVV2Error") ){
			return AuthorizedWithCVV2Error;
			} else if ( responseCode.equals("FieldFormatErrorSeeRESPMSG") ){
			return FieldFormatErrorSeeRESPMSG;
			} else if ( responseCode.equals("AlreadyCredited") ){
			return AlreadyCredited;
			} else if ( responseCode.equals("CreditSuccess") ){
			return CreditSuccess;
			} else if ( responseCode.equals("SystemGeneralError") ){
			return SystemGeneralError;
			} else if ( responseCode.equals("SystemMissingData") ){
			return SystemMissingData;
			} else if ( responseCode.equals("SystemNotApproved") ){
			return SystemNotApproved;
			} else if ( responseCode.equals("SystemDataBaseError") ){
			return SystemDataBaseError;
			} else if ( responseCode.equals("SystemFraudEngineSuspend") ){
			return SystemFraudEngineSuspend;
			} else if ( responseCode.equals("SystemFraudEngineRejected") ){
			return SystemFraudEngineRejected;
			} else if ( responseCode.equals("SystemFailUpdateAfterVoidSuccess") ){
			return SystemFailUpdateAfterVoidSuccess;
			} else if ( responseCode.equals("SystemFailUpdateAfterCreditSuccess") ){
			return SystemFailUpdateAfterCreditSuccess;
			} else if ( responseCode.equals("ProviderSuccessFailUpdateOurDBGoToScheduleCommandExecuter") ){
			return ProviderSuccessFailUpdateOurDBGoToScheduleCommandExecuter;
			} else if ( responseCode.equals("FraudEngineTimeoutFailure") ){
			return FraudEngineTimeoutFailure;
			}
			// Names not listed above, including other casings, give null; a null argument throws
			// NullPointerException.
			return null;
		}
	}
