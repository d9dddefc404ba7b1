/*
 * Defines the enumerations exchanged with the web service, each pairing a constant with an int
 * code that getCode returns. Every enum except ESingleMobileNotificationType has a fromString that
 * matches the constant's exact, case-sensitive name and returns null when nothing matches, unlike
 * Enum.valueOf, which throws. Some enums add conversions the other way: fromNumber or fromCode
 * look up a constant by code, and static toString helpers turn a constant or a code into a name or
 * display text. In most enums the code equals the declaration position, but eRecurringIntervalType
 * and ESingleMobileNotificationType start at 1, so code and ordinal differ there.
 */
package com.renlatro.jpaymobileapp.limitedcitizen;

public class WS_Enums {
	public enum CardStatus {
	    Active(0),
	    Deleted(1);

	    /**
	     * Set once by the private constructor and read only through getCode; the same pattern
	     * repeats in every enum below.
	     */
	    private int code;

	    private CardStatus(int c) {
	        code = c;
	    }

	    public int getCode() {
	        return code;
	    }

	    /**
	     * Checks each constant name in turn. The found flag skips later checks after a match,
	     * although the names differ, so at most one could match anyway. Because it calls
	     * text.equals, a null text throws NullPointerException, while a different spelling such as
	     * "active" returns null.
	     */
	    public static CardStatus fromString(String text) {
	    	
	    	CardStatus rval = null;
	    	
	    	boolean found = false;
	    	
	    	if( !found && text.equals("Active")) { found = true; rval = Active; }
	    	if( !found && text.equals("Deleted")) { found = true; rval = Deleted; }

	        return rval;
	    }
	}
	
	public enum CcIdType {
	    UserId(0),
	    AccountId(1),
	    CardId(2);

	    private int code;

	    private CcIdType(int c) {
	        code = c;
	    }

	    public int getCode() {
	        return code;
	    }

	    /**
	     * Matches the whole string, so "userid" or "UserID" gives null. A null text throws, as in
	     * CardStatus.
	     */
	    public static CcIdType fromString(String text) {
	    	
	    	CcIdType rval = null;
	    	
	    	boolean found = false;
	    	
	    	if( !found && text.equals("UserId")) { found = true; rval = UserId; }
	    	if( !found && text.equals("AccountId")) { found = true; rval = AccountId; }
	    	if( !found && text.equals("CardId")) { found = true; rval = CardId; }

	        return rval;
	    }
	}
	
	public enum CreditCardEventType {
	    Add(0),
	    Delete(1),
	    Update(2),
	    Activate(3),
	    AddSoftDeleted(4);

	    private int code;

	    private CreditCardEventType(int c) {
	        code = c;
	    }

	    public int getCode() {
	        return code;
	    }

	    public static CreditCardEventType fromString(String text) {
	    	
	    	CreditCardEventType rval = null;
	    	
	    	boolean found = false;
	    	
	    	// equals compares whole strings, so "Add" returns Add and never AddSoftDeleted, and
	    	// "AddSoftDeleted" reaches only the last check.
	    	if( !found && text.equals("Add")) { found = true; rval = Add; }
	    	if( !found && text.equals("Delete")) { found = true; rval = Delete; }
	    	if( !found && text.equals("Update")) { found = true; rval = Update; }
	    	if( !found && text.equals("Activate")) { found = true; rval = Activate; }
	    	if( !found && text.equals("AddSoftDeleted")) { found = true; rval = AddSoftDeleted; }

	        return rval;
	    }
	}
	
	public enum EOriginDetails {
	    Unknown(0),
	    Android(1),
	    Apple(2),
	    AndroidFCM(3);

	    private int code;

	    private EOriginDetails(int c) {
	        code = c;
	    }

	    public int getCode() {
	        return code;
	    }

	    /**
	     * "Android" returns Android with code 1, and only the exact text "AndroidFCM" gives
	     * AndroidFCM with code 3. Unknown is code 0 here, unlike eSystemID, where Unknown is 3.
	     */
	    public static EOriginDetails fromString(String text) {
	    	
	    	EOriginDetails rval = null;
	    	
	    	boolean found = false;
	    	
	    	if( !found && text.equals("Unknown")) { found = true; rval = Unknown; }
	    	if( !found && text.equals("Android")) { found = true; rval = Android; }
	    	if( !found && text.equals("Apple")) { found = true; rval = Apple; }
	    	if( !found && text.equals("AndroidFCM")) { found = true; rval = AndroidFCM; }

	        return rval;
	    }
	}
	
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

	    /**
	     * Any other text, for example "SOAP12", returns null; a null text throws
	     * NullPointerException.
	     */
	    public static SoapProtocolVersion fromString(String text) {
	    	
	    	SoapProtocolVersion rval = null;
	    	
	    	boolean found = false;
	    	
	    	if( !found && text.equals("Default")) { found = true; rval = Default; }
	    	if( !found && text.equals("Soap11")) { found = true; rval = Soap11; }
	    	if( !found && text.equals("Soap12")) { found = true; rval = Soap12; }

	        return rval;
	    }	
	}
	
	public enum WSLoginStatus {
		Fail(0),
		Success(1),
		Blocked(2),
		NoPswMatch(3),
		NoSuchUser(4),
		NoIdOrPasswordEntered(5),
		IdOkNoPassworedEntered(6),
		Inactive(7);

	    private int code;

	    private WSLoginStatus(int c) {
	        code = c;
	    }

	    public int getCode() {
	        return code;
	    }

	    /**
	     * Matching uses the constant spellings exactly as declared, including
	     * IdOkNoPassworedEntered, so any other spelling of that status returns null.
	     */
	    public static WSLoginStatus fromString(String text) {
	    	
	    	WSLoginStatus rval = null;
	    	
	    	boolean found = false;
	    	
	    	if( !found && text.equals("Fail")) { found = true; rval = Fail; }
	    	if( !found && text.equals("Success")) { found = true; rval = Success; }
	    	if( !found && text.equals("Blocked")) { found = true; rval = Blocked; }
	    	if( !found && text.equals("NoPswMatch")) { found = true; rval = NoPswMatch; }
	    	if( !found && text.equals("NoSuchUser")) { found = true; rval = NoSuchUser; }
	    	if( !found && text.equals("NoIdOrPasswordEntered")) { found = true; rval = NoIdOrPasswordEntered; }
	    	if( !found && text.equals("IdOkNoPassworedEntered")) { found = true; rval = IdOkNoPassworedEntered; }
	    	if( !found && text.equals("Inactive")) { found = true; rval = Inactive; }

	        return rval;
	    }	
	}
	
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

	    public static eCardType fromString(String text) {
	    	
	    	eCardType rval = null;
	    	
	    	boolean found = false;
	    	
	    	if( !found && text.equals("VISA")) { found = true; rval = VISA; }
	    	if( !found && text.equals("MasterCard")) { found = true; rval = MasterCard; }
	    	if( !found && text.equals("AmericanExpress")) { found = true; rval = AmericanExpress; }
	    	if( !found && text.equals("Discover")) { found = true; rval = Discover; }
	    	if( !found && text.equals("last")) { found = true; rval = last; }

	        return rval;
	    }	
	    
		/**
		 * A static overload taking the constant, separate from the inherited instance toString().
		 * It branches on getCode: MasterCard has code 1 and gives "MasterCard", and null gives
		 * null. For all five constants the result equals name().
		 */
		public static String toString(eCardType eCType) {
			String rVal = null;
			if (eCType != null) {
				if (eCType.getCode() == 0) {
					rVal = "VISA";
				} else if (eCType.getCode() == 1) {
					rVal = "MasterCard";
				} else if (eCType.getCode() == 2) {
					rVal = "AmericanExpress";
				} else if (eCType.getCode() == 3) {
					rVal = "Discover";
				} else if (eCType.getCode() == 4) {
					rVal = "last";
				}
			}
			return rVal;
		}
		/** Maps the number code to the constant; an unknown or null code gives null. */
		public static eCardType fromNumber(Integer number) {
			if (number == null) {
				return null;
			}
			// type.code == number unboxes number, and the null check above keeps that from
			// throwing. For example, fromNumber(3) returns Discover, while fromNumber(9) finds no
			// match and returns null.
			for (eCardType type : values()) {
				if (type.code == number) {
					return type;
				}
			}
			return null;
		}
	}
	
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

	    /**
	     * Thirteen exact-name checks; the search keeps running through every check even after a
	     * match, and a null text throws on the first equals call.
	     */
	    public static eEntityType fromString(String text) {
	    	
	    	eEntityType rval = null;
	    	
	    	boolean found = false;
	    	
	    	if( !found && text.equals("Kiosk")) { found = true; rval = Kiosk; }
	    	if( !found && text.equals("GarmeBex")) { found = true; rval = GarmeBex; }
	    	if( !found && text.equals("IVR")) { found = true; rval = IVR; }
	    	if( !found && text.equals("JTXT")) { found = true; rval = JTXT; }
	    	if( !found && text.equals("Scanner")) { found = true; rval = Scanner; }
	    	if( !found && text.equals("Other")) { found = true; rval = Other; }
	    	if( !found && text.equals("CashLocation")) { found = true; rval = CashLocation; }
	    	if( !found && text.equals("LDM")) { found = true; rval = LDM; }
	    	if( !found && text.equals("LobbyKiosk")) { found = true; rval = LobbyKiosk; }
	    	if( !found && text.equals("ExternalPartner")) { found = true; rval = ExternalPartner; }
	    	if( !found && text.equals("JPayOffice")) { found = true; rval = JPayOffice; }
	    	if( !found && text.equals("MoneyOrdersMachine")) { found = true; rval = MoneyOrdersMachine; }
	    	if( !found && text.equals("DownloadService")) { found = true; rval = DownloadService; }

	        return rval;
	    }	
	}
	
	public enum ePaymentCategory {
		None(0),
		Offender(1),
	    OffenderRestitution(2),
	    ParoleeRestitution(3),
	    TemporaryCommunityLeave(4),
	    FuneralPayment(5);

	    private int code;

	    private ePaymentCategory(int c) {
	        code = c;
	    }

	    public int getCode() {
	        return code;
	    }

	    public static ePaymentCategory fromString(String text) {
	    	
	    	ePaymentCategory rval = null;
	    	
	    	boolean found = false;
	    	
	    	if( !found && text.equals("None")) { found = true; rval = None; }
	    	if( !found && text.equals("Offender")) { found = true; rval = Offender; }
	    	if( !found && text.equals("OffenderRestitution")) { found = true; rval = OffenderRestitution; }
	    	if( !found && text.equals("ParoleeRestitution")) { found = true; rval = ParoleeRestitution; }
	    	if( !found && text.equals("TemporaryCommunityLeave")) { found = true; rval = TemporaryCommunityLeave; }
	    	if( !found && text.equals("FuneralPayment")) { found = true; rval = FuneralPayment; }

	        return rval;
	    }	
	    
		/** Convert the number code to string name. */
		public static String toString(String eCode) {
			String result = null;
			if (eCode.equals("0")) {
				result = "None";
			} else if (eCode.equals("1")) {
				result = "Offender";
			} else if (eCode.equals("2")) {
				result = "Offender Restitution";
			} else if (eCode.equals("3")) {
				result = "Parolee Restitution";
			} else if (eCode.equals("4")) {
				result = "Temporary Community Leave";
			} else if (eCode.equals("5")) {
				result = "Funeral Payment";
			} 
			return result;
		}
		
		/** Convert the string code to string name. */
		public static String fromStringName(String code) {
			String result = null;
			if (code.equals("None")) {
				result = "None";
			} else if (code.equals("Offender")) {
				result = "Offender";
			} else if (code.equals("OffenderRestitution")) {
				result = "Offender Restitution";
			} else if (code.equals("ParoleeRestitution")) {
				result = "Parolee Restitution";
			} else if (code.equals("TemporaryCommunityLeave")) {
				result = "Temporary Community Leave";
			} else if (code.equals("FuneralPayment")) {
				result = "Funeral Payment";
			} 
			return result;
		}
	    
	}
	
	public enum eScurityQuestions {
		None(0),
		MothersMaidenName(1),
	    GrewUpStreetName(2),
	    ImportantTelephoneNum(3);

	    private int code;

	    private eScurityQuestions(int c) {
	        code = c;
	    }

	    public int getCode() {
	        return code;
	    }

	    /**
	     * The constant is spelled MothersMaidenName with no apostrophe, and only that exact text
	     * matches.
	     */
	    public static eScurityQuestions fromString(String text) {
	    	
	    	eScurityQuestions rval = null;
	    	
	    	boolean found = false;
	    	
	    	if( !found && text.equals("None")) { found = true; rval = None; }
	    	if( !found && text.equals("MothersMaidenName")) { found = true; rval = MothersMaidenName; }
	    	if( !found && text.equals("GrewUpStreetName")) { found = true; rval = GrewUpStreetName; }
	    	if( !found && text.equals("ImportantTelephoneNum")) { found = true; rval = ImportantTelephoneNum; }

	        return rval;
	    }	
	}
	
	/**
	 * Has the same names and codes as CardStatus but is a separate type, so a value of one cannot
	 * be passed where the other is expected; convert through getCode or the name.
	 */
	public enum eStatus {
		Active(0),
	    Deleted(1);

	    private int code;

	    private eStatus(int c) {
	        code = c;
	    }

	    public int getCode() {
	        return code;
	    }

	    public static eStatus fromString(String text) {
	    	
	    	eStatus rval = null;
	    	
	    	boolean found = false;
	    	
	    	if( !found && text.equals("Active")) { found = true; rval = Active; }
	    	if( !found && text.equals("Deleted")) { found = true; rval = Deleted; }

	        return rval;
	    }	
	}
	
	public enum eSystemID {
		WWW(0),
	    Staging(1),
	    Facility(2),
	    Unknown(3);

	    private int code;

	    private eSystemID(int c) {
	        code = c;
	    }

	    public int getCode() {
	        return code;
	    }

	    /**
	     * Unknown is the last constant here, with code 3, so code 0 means WWW rather than an unset
	     * value.
	     */
	    public static eSystemID fromString(String text) {
	    	
	    	eSystemID rval = null;
	    	
	    	boolean found = false;
	    	
	    	if( !found && text.equals("WWW")) { found = true; rval = WWW; }
	    	if( !found && text.equals("Staging")) { found = true; rval = Staging; }
	    	if( !found && text.equals("Facility")) { found = true; rval = Facility; }
	    	if( !found && text.equals("Unknown")) { found = true; rval = Unknown; }

	        return rval;
	    }	
	}
	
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

	    /**
	     * Only "NotSpecified" and "JPWS1170" match; any other text returns null, and a null text
	     * throws.
	     */
	    public static eVersion fromString(String text) {
	    	
	    	eVersion rval = null;
	    	
	    	boolean found = false;
	    	
	    	if( !found && text.equals("NotSpecified")) { found = true; rval = NotSpecified; }
	    	if( !found && text.equals("JPWS1170")) { found = true; rval = JPWS1170; }

	        return rval;
	    }	
	}
	

	/**
	 * Card processor behind a saved card. None, code 0, is the default of a card that names no
	 * provider; the ordinal is written to parcels, so the order must stay.
	 */
	public enum eBillingProviderType {
		None(0),
		Vantiv(1);

	    private int code;

	    private eBillingProviderType(int c) {
	        code = c;
	    }

	    public int getCode() {
	        return code;
	    }

	    /**
	     * The literal is on the left of equals, so a null text returns null instead of throwing;
	     * every enum from here down handles null text this way.
	     */
	    public static eBillingProviderType fromString(String text) {

	    	eBillingProviderType rval = null;

	    	boolean found = false;

	    	if( !found && "None".equals(text)) { found = true; rval = None; }
	    	if( !found && "Vantiv".equals(text)) { found = true; rval = Vantiv; }

	        return rval;
	    }
	}

	/**
	 * Repeat interval of a recurring payment. The numbers are the server's codes: Weekly 1,
	 * Monthly 2, BiWeekly 3.
	 */
	public enum eRecurringIntervalType {
		/**
		 * Codes start at 1, so getCode and ordinal() differ by one: Weekly has ordinal 0 but code
		 * 1. Store or send getCode, not the ordinal.
		 */
		Weekly(1),
		Monthly(2),
		BiWeekly(3);

	    private int code;

	    private eRecurringIntervalType(int c) {
	        code = c;
	    }

	    public int getCode() {
	        return code;
	    }

	    public static eRecurringIntervalType fromString(String text) {

	    	eRecurringIntervalType rval = null;

	    	boolean found = false;

	    	if( !found && "Weekly".equals(text)) { found = true; rval = Weekly; }
	    	if( !found && "Monthly".equals(text)) { found = true; rval = Monthly; }
	    	if( !found && "BiWeekly".equals(text)) { found = true; rval = BiWeekly; }

	        return rval;
	    }

	    /** Maps the server's number code to the constant; an unknown or null code gives null. */
	    public static eRecurringIntervalType fromNumber(Integer number) {
	    	if (number == null) {
	    		return null;
	    	}
	    	for (eRecurringIntervalType type : values()) {
	    		// Compares the code, not the ordinal: fromNumber(3) returns BiWeekly, while
	    		// fromNumber(0) returns null.
	    		if (type.code == number) {
	    			return type;
	    		}
	    	}
	    	return null;
	    }

	    /** The constant's name, or null for no interval. */
	    public static String toString(eRecurringIntervalType type) {
	    	// Gives the bare constant name, so BiWeekly comes out as "BiWeekly", whereas
	    	// toStringNew gives "Bi-Weekly".
	    	return type == null ? null : type.name();
	    }

	    /** Display text for the interval; null for no interval. */
	    public static String toStringNew(eRecurringIntervalType type) {
	    	if (type == null) {
	    		return null;
	    	}
	    	switch (type) {
	    	case Weekly:
	    		return "Weekly";
	    	case Monthly:
	    		return "Monthly";
	    	case BiWeekly:
	    		return "Bi-Weekly";
	    	}
	    	// Needed because Java does not treat a switch over an enum as covering every case;
	    	// with all three constants listed, it is reached only if a constant is added without a
	    	// case.
	    	return null;
	    }

	    /** Color resource the interval text is shown in. */
	    public static int toStringColor(eRecurringIntervalType type) {
	    	// Null falls back to the weekly color, and the default branch covers Weekly, so a
	    	// missing interval and a weekly one look the same.
	    	if (type == null) {
	    		return com.brisk.jpay.R.color.recurring_interval_weekly;
	    	}
	    	switch (type) {
	    	case Monthly:
	    		return com.brisk.jpay.R.color.recurring_interval_monthly;
	    	case BiWeekly:
	    		return com.brisk.jpay.R.color.recurring_interval_biweekly;
	    	default:
	    		return com.brisk.jpay.R.color.recurring_interval_weekly;
	    	}
	    }
	}

	/**
	 * Account state of an offender's media account. None, code 0, is an offender without one.
	 */
	public enum eOffenderAccountStatus {
		None(0),
		New(1),
		Active(2),
		Suspended(3);

	    private int code;

	    private eOffenderAccountStatus(int c) {
	        code = c;
	    }

	    public int getCode() {
	        return code;
	    }

	    /**
	     * Null text and any text other than the four names return null, so callers cannot tell a
	     * missing status from an unrecognised one.
	     */
	    public static eOffenderAccountStatus fromString(String text) {

	    	eOffenderAccountStatus rval = null;

	    	boolean found = false;

	    	if( !found && "None".equals(text)) { found = true; rval = None; }
	    	if( !found && "New".equals(text)) { found = true; rval = New; }
	    	if( !found && "Active".equals(text)) { found = true; rval = Active; }
	    	if( !found && "Suspended".equals(text)) { found = true; rval = Suspended; }

	        return rval;
	    }
	}

	/**
	 * Status of an entry in the user's forbidden (opted-out) list.
	 */
	public enum eOptStatus {
		OptIn(0),
		OptOut(1);

	    private int code;

	    private eOptStatus(int c) {
	        code = c;
	    }

	    public int getCode() {
	        return code;
	    }

	    /**
	     * Accepts only "OptIn" and "OptOut" exactly; null or any other text returns null.
	     */
	    public static eOptStatus fromString(String text) {

	    	eOptStatus rval = null;

	    	boolean found = false;

	    	if( !found && "OptIn".equals(text)) { found = true; rval = OptIn; }
	    	if( !found && "OptOut".equals(text)) { found = true; rval = OptOut; }

	        return rval;
	    }
	}

	/**
	 * Who created an entry of the forbidden list.
	 */
	public enum eCreatorType {
		Customer(0),
		Inmate(1),
		Admin(2);

	    private int code;

	    private eCreatorType(int c) {
	        code = c;
	    }

	    public int getCode() {
	        return code;
	    }

	    /**
	     * "Customer", "Inmate" and "Admin" map to codes 0, 1 and 2; anything else, including null,
	     * returns null.
	     */
	    public static eCreatorType fromString(String text) {

	    	eCreatorType rval = null;

	    	boolean found = false;

	    	if( !found && "Customer".equals(text)) { found = true; rval = Customer; }
	    	if( !found && "Inmate".equals(text)) { found = true; rval = Inmate; }
	    	if( !found && "Admin".equals(text)) { found = true; rval = Admin; }

	        return rval;
	    }
	}

	/**
	 * Kind of a single mobile push notification, sent as the number in its NotificationType field.
	 */
	public enum ESingleMobileNotificationType {
		/**
		 * No constant has code 0, so a notification type of 0 resolves to null in fromCode.
		 */
		Email(1),
		Velmetor(2);

	    private int code;

	    private ESingleMobileNotificationType(int c) {
	        code = c;
	    }

	    public int getCode() {
	        return code;
	    }

	    /** An unknown code gives null, and the notification is ignored. */
	    public static ESingleMobileNotificationType fromCode(int code) {
	    	// Takes a primitive int, so unlike the fromNumber methods there is no null case. For
	    	// example, fromCode(2) returns Velmetor, while fromCode(0) scans both constants and
	    	// returns null.
	    	for (ESingleMobileNotificationType type : values()) {
	    		if (type.code == code) {
	    			return type;
	    		}
	    	}
	    	return null;
	    }
	}
}
