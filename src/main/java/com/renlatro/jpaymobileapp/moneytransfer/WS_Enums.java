/*
 * Enumerations for values exchanged with a web service. Each enum gives every constant an explicit
 * int code, and in every enum here the codes run 0, 1, 2 and so on in declaration order. Each enum
 * also has a fromString that maps a constant's exact name back to the constant. fromString works
 * like a case-sensitive valueOf, but it returns null instead of throwing for unknown text. Because
 * each name is matched by its own hand-written branch, a new constant also needs a new branch in
 * its fromString, or that name will parse to null.
 */
package com.renlatro.jpaymobileapp.moneytransfer;

/**
 * The class has no fields or methods of its own and only groups the nested enums below.
 */
public class WS_Enums {

	/**
	 * Five transaction states with codes 0 to 4. Unknown comes first, so it holds code 0.
	 */
	public enum MoneyTransactionStatus {
		Unknown(0), 
		InProgress(1), 
		Confirmed(2), 
		Voided(3), 
		Error(4);

		/**
		 * The code is set once by the private constructor and never changes. Moving a constant
		 * does not change its code, because the number is written beside it rather than taken from
		 * its ordinal.
		 */
		private int code;

		private MoneyTransactionStatus(int c) {
			code = c;
		}

		/**
		 * Returns the stored number, e.g. Confirmed gives 2 and Error gives 4.
		 */
		public int getCode() {
			return code;
		}

		/**
		 * Comparison uses String.equals, so it is case-sensitive: "Confirmed" returns Confirmed
		 * and "confirmed" returns null. A null argument throws NullPointerException at the first
		 * equals call.
		 */
		public static MoneyTransactionStatus fromString(String v) {
			if (v.equals("Unknown"))
				return Unknown;
			if (v.equals("InProgress"))
				return InProgress;
			if (v.equals("Confirmed"))
				return Confirmed;
			if (v.equals("Voided"))
				return Voided;
			if (v.equals("Error"))
				return Error;
			// Reached only when no name matched, so callers must handle a null result.
			return null;
		}
	}

	/**
	 * Four card kinds plus a trailing constant named last with code 4. fromString accepts the text
	 * "last" like any other name.
	 */
	public enum eCardType {
		VISA(0), 
		MasterCard(1), 
		AmericanExpress(2), 
		Discover(3), 
		last(4);

		private int code;

		private eCardType(int c) {
			code = c;
		}

		public int getCode() {
			return code;
		}

		public static eCardType fromString(String v) {
			if (v.equals("VISA"))
				return VISA;
			if (v.equals("MasterCard"))
				return MasterCard;
			if (v.equals("AmericanExpress"))
				return AmericanExpress;
			if (v.equals("Discover"))
				return Discover;
			if (v.equals("last"))
				return last;
			return null;
		}
	}

	/**
	 * Except None and Offender, each category appears twice, once in camel case and once with
	 * lower-case inner words, and each spelling has its own code. For example, OffenderRestitution
	 * is 2 and Offenderrestitution is 3.
	 */
	public enum ePaymentCategory {
		None(0),
		Offender(1), 
		OffenderRestitution(2), 
		Offenderrestitution(3),
		ParoleeRestitution(4), 
		Paroleerestitution(5),
		TemporaryCommunityLeave(6), 
		Temporarycommunityleave(7),
		FuneralPayment(8), 
		Funeralpayment(9);

		private int code;

		private ePaymentCategory(int c) {
			code = c;
		}

		public int getCode() {
			return code;
		}

		/**
		 * Only the case-sensitive match separates the paired spellings: "FuneralPayment" yields
		 * code 8 and "Funeralpayment" yields code 9.
		 */
		public static ePaymentCategory fromString(String v) {
			if (v.equals("None"))
				return None;
			if (v.equals("Offender"))
				return Offender;
			if (v.equals("OffenderRestitution"))
				return OffenderRestitution;
			if (v.equals("Offenderrestitution"))
				return Offenderrestitution;
			if (v.equals("ParoleeRestitution"))
				return ParoleeRestitution;
			if (v.equals("Paroleerestitution"))
				return Paroleerestitution;
			if (v.equals("TemporaryCommunityLeave"))
				return TemporaryCommunityLeave;
			if (v.equals("Temporarycommunityleave"))
				return Temporarycommunityleave;
			if (v.equals("FuneralPayment"))
				return FuneralPayment;
			if (v.equals("Funeralpayment"))
				return Funeralpayment;
			return null;
		}
	}

	/**
	 * Two values only: NotSpecified with code 0 and JPWS1170 with code 1.
	 */
	public enum eVersion {
		NotSpecified(0), 
		JPWS1170(1);

		private int code;

		private eVersion(int c) {
			code = c;
		}

		public int getCode() {
			return code;
		}

		public static eVersion fromString(String v) {
			if (v.equals("NotSpecified"))
				return NotSpecified;
			if (v.equals("JPWS1170"))
				return JPWS1170;
			return null;
		}
	}

	/**
	 * The first constant is spelled NotSepcified, and that exact text is what fromString accepts
	 * for code 0. The text "NotSpecified" returns null here.
	 */
	public enum eSecurityQuestions {
		NotSepcified(0),
		StreetName(1), 
		HighSchoolMascot(2), 
		MotherMaidenName(3),
		FirstPetName(4),
		BornCity(5),
		FatherMiddleName(6);

		private int code;

		private eSecurityQuestions(int c) {
			code = c;
		}

		public int getCode() {
			return code;
		}

		public static eSecurityQuestions fromString(String v) {
			if (v.equals("NotSepcified"))
				return NotSepcified;
			if (v.equals("StreetName"))
				return StreetName;
			if (v.equals("HighSchoolMascot"))
				return HighSchoolMascot;
			if (v.equals("MotherMaidenName"))
				return MotherMaidenName;
			if (v.equals("FirstPetName"))
				return FirstPetName;
			if (v.equals("BornCity"))
				return BornCity;
			if (v.equals("FatherMiddleName"))
				return FatherMiddleName;
			return null;
		}
	}

	/**
	 * There are 41 constants with codes 0 to 40. Success (1) and CreditSuccess (30) sit among the
	 * failure codes, so a code other than None does not by itself mean failure.
	 */
	public enum eMoneyTransferErrorCodes {
		None(0), 
		Success(1), 
		ProviderDeclinedByFraudFilters(2), 
		ProviderCommunicationFailure(3),
		ProviderMissingData(4),
		ProviderGeneralError(5),
		ProviderInvalidData(6),
		ProviderNotApproved(7),
		ProviderDuplicateOrderNumber(8),
		ProviderInvalidStreetAddress(9),
		ProviderInvalidZip(10),
		ProviderInvalidCVV2(11),
		ProviderInvalidStreetAddressAndZip(12),
		ProviderInvalidStreetAddressAndCVV2(13),
		ProviderInvalidZipAndCVV2(14),
		ProviderInvalidStreetAddressAndZipAndCVV2(15),
		ProviderCaptureError(16),
		ProviderInvalidStreetAddressOrZip(17),
		ProviderInvalidStreetAddressOrZipAndCVV2(18),
		ProviderInvalidCardNumber(19),
		ProviderInvalidExpirationDate(20),
		BankNotSupportCard(21),
		CannotSettleTransaction(22),
		CannotSettleCommission(23),
		ProviderVoidError(24),
		ProviderCreditError(25),
		ProviderInvalidAmount(26),
		AuthorizedWithCVV2Error(27), 
		FieldFormatErrorSeeRESPMSG(28),
		AlreadyCredited(29),
		CreditSuccess(30), 
		SystemGeneralError(31),
		SystemMissingData(32),
		SystemNotApproved(33),
		SystemDataBaseError(34), 
		SystemFraudEngineSuspend(35), 
		SystemFraudEngineRejected(36), 
		SystemFailUpdateAfterVoidSuccess(37), 
		SystemFailUpdateAfterCreditSuccess(38), 
		ProviderSuccessFailUpdateOurDBGoToScheduleCommandExecuter(39), 
		FraudEngineTimeoutFailure(40);

		private int code;

		private eMoneyTransferErrorCodes(int c) {
			code = c;
		}

		public int getCode() {
			return code;
		}

		/**
		 * Tests the names one after another in declaration order, so FraudEngineTimeoutFailure is
		 * found only after 40 failed comparisons. Any text not listed returns null.
		 */
		public static eMoneyTransferErrorCodes fromString(String v) {
			if (v.equals("None"))
				return None;
			if (v.equals("Success"))
				return Success;
			if (v.equals("ProviderDeclinedByFraudFilters"))
				return ProviderDeclinedByFraudFilters;
			if (v.equals("ProviderCommunicationFailure"))
				return ProviderCommunicationFailure;
			if (v.equals("ProviderMissingData"))
				return ProviderMissingData;
			if (v.equals("ProviderGeneralError"))
				return ProviderGeneralError;
			if (v.equals("ProviderInvalidData"))
				return ProviderInvalidData;
			if (v.equals("ProviderNotApproved"))
				return ProviderNotApproved;
			if (v.equals("ProviderDuplicateOrderNumber"))
				return ProviderDuplicateOrderNumber;
			if (v.equals("ProviderInvalidStreetAddress"))
				return ProviderInvalidStreetAddress;
			if (v.equals("ProviderInvalidZip"))
				return ProviderInvalidZip;
			if (v.equals("ProviderInvalidCVV2"))
				return ProviderInvalidCVV2;
			if (v.equals("ProviderInvalidStreetAddressAndZip"))
				return ProviderInvalidStreetAddressAndZip;
			if (v.equals("ProviderInvalidStreetAddressAndCVV2"))
				return ProviderInvalidStreetAddressAndCVV2;
			if (v.equals("ProviderInvalidZipAndCVV2"))
				return ProviderInvalidZipAndCVV2;
			if (v.equals("ProviderInvalidStreetAddressAndZipAndCVV2"))
				return ProviderInvalidStreetAddressAndZipAndCVV2;
			if (v.equals("ProviderCaptureError"))
				return ProviderCaptureError;
			if (v.equals("ProviderInvalidStreetAddressOrZip"))
				return ProviderInvalidStreetAddressOrZip;
			if (v.equals("ProviderInvalidStreetAddressOrZipAndCVV2"))
				return ProviderInvalidStreetAddressOrZipAndCVV2;
			if (v.equals("ProviderInvalidCardNumber"))
				return ProviderInvalidCardNumber;
			if (v.equals("ProviderInvalidExpirationDate"))
				return ProviderInvalidExpirationDate;
			if (v.equals("BankNotSupportCard"))
				return BankNotSupportCard;
			if (v.equals("CannotSettleTransaction"))
				return CannotSettleTransaction;
			if (v.equals("CannotSettleCommission"))
				return CannotSettleCommission;
			if (v.equals("ProviderVoidError"))
				return ProviderVoidError;
			if (v.equals("ProviderCreditError"))
				return ProviderCreditError;
			if (v.equals("ProviderInvalidAmount"))
				return ProviderInvalidAmount;
			if (v.equals("AuthorizedWithCVV2Error"))
				return AuthorizedWithCVV2Error;
			if (v.equals("FieldFormatErrorSeeRESPMSG"))
				return FieldFormatErrorSeeRESPMSG;
			if (v.equals("AlreadyCredited"))
				return AlreadyCredited;
			if (v.equals("CreditSuccess"))
				return CreditSuccess;
			if (v.equals("SystemGeneralError"))
				return SystemGeneralError;
			if (v.equals("SystemMissingData"))
				return SystemMissingData;
			if (v.equals("SystemNotApproved"))
				return SystemNotApproved;
			if (v.equals("SystemDataBaseError"))
				return SystemDataBaseError;
			if (v.equals("SystemFraudEngineSuspend"))
				return SystemFraudEngineSuspend;
			if (v.equals("SystemFraudEngineRejected"))
				return SystemFraudEngineRejected;
			if (v.equals("SystemFailUpdateAfterVoidSuccess"))
				return SystemFailUpdateAfterVoidSuccess;
			if (v.equals("SystemFailUpdateAfterCreditSuccess"))
				return SystemFailUpdateAfterCreditSuccess;
			if (v.equals("ProviderSuccessFailUpdateOurDBGoToScheduleCommandExecuter"))
				return ProviderSuccessFailUpdateOurDBGoToScheduleCommandExecuter;
			if (v.equals("FraudEngineTimeoutFailure"))
				return FraudEngineTimeoutFailure;
			return null;
		}
	}

	/**
	 * Thirteen source kinds with codes 0 to 12. Names such as GarmeBex must be passed to
	 * fromString exactly as spelled.
	 */
	public enum eEntityType {
		Kiosk(0),
		GarmeBex(1), 
		IVR(2),
		JTXT(3),
		Scanner(4), 
		Other(5), 
		CashLocation(6), 
		LDM(7), 
		LobbyKiosk(8), 
		ExternalPartner(9), 
		JPayOffice(10), 
		MoneyOrdersMachine(11), 
		DownloadService(12);

		private int code;

		private eEntityType(int c) {
			code = c;
		}

		public int getCode() {
			return code;
		}

		public static eEntityType fromString(String v) {
			if (v.equals("Kiosk"))
				return Kiosk;
			if (v.equals("GarmeBex"))
				return GarmeBex;
			if (v.equals("IVR"))
				return IVR;
			if (v.equals("JTXT"))
				return JTXT;
			if (v.equals("Scanner"))
				return Scanner;
			if (v.equals("Other"))
				return Other;
			if (v.equals("CashLocation"))
				return CashLocation;
			if (v.equals("LDM"))
				return LDM;
			if (v.equals("LobbyKiosk"))
				return LobbyKiosk;
			if (v.equals("ExternalPartner"))
				return ExternalPartner;
			if (v.equals("JPayOffice"))
				return JPayOffice;
			if (v.equals("MoneyOrdersMachine"))
				return MoneyOrdersMachine;
			if (v.equals("DownloadService"))
				return DownloadService;
			return null;
		}
	}

	/**
	 * Two values: Cash is 0 and CreditCard is 1.
	 */
	public enum eCommissionType {
		Cash(0), 
		CreditCard(1);

		private int code;

		private eCommissionType(int c) {
			code = c;
		}

		public int getCode() {
			return code;
		}

		public static eCommissionType fromString(String v) {
			if (v.equals("Cash"))
				return Cash;
			if (v.equals("CreditCard"))
				return CreditCard;
			return null;
		}
	}

	/**
	 * Shares the names Unknown and InProgress with MoneyTransactionStatus, but the codes diverge
	 * after that: Voided is 2 here and 3 there. Codes therefore cannot be converted between the
	 * two enums by number.
	 */
	public enum MoneyVoidTransactionStatus {
		Unknown(0), 
		InProgress(1), 
		Voided(2), 
		Credited(3), 
		Fail(4);

		private int code;

		private MoneyVoidTransactionStatus(int c) {
			code = c;
		}

		public int getCode() {
			return code;
		}

		/**
		 * Unlike MoneyTransactionStatus, this fromString knows Credited and Fail and does not know
		 * Confirmed or Error, so "Confirmed" returns null here.
		 */
		public static MoneyVoidTransactionStatus fromString(String v) {
			if (v.equals("Unknown"))
				return Unknown;
			if (v.equals("InProgress"))
				return InProgress;
			if (v.equals("Voided"))
				return Voided;
			if (v.equals("Credited"))
				return Credited;
			if (v.equals("Fail"))
				return Fail;
			return null;
		}
	}
	
	/**
	 * Default is 0, Soap11 is 1 and Soap12 is 2.
	 */
	public enum SoapProtocolVersion {
		Default(0),
		Soap11(1), 
		Soap12(2);

		private int code;

		private SoapProtocolVersion(int c) {
			code = c;
		}

		public int getCode() {
			return code;
		}

		public static SoapProtocolVersion fromString(String v) {
			if (v.equals("Default"))
				return Default;
			if (v.equals("Soap11"))
				return Soap11;
			if (v.equals("Soap12"))
				return Soap12;
			return null;
		}
	}
}
