/*
 * Maps each set of named states exchanged with the SOAP service to a Java enum carrying an integer
 * code. In every enum here the codes run 0, 1, 2 and so on in declaration order, so getCode equals
 * ordinal(), and inserting or reordering constants shifts the numbers sent. Each fromString
 * compares its input against the exact, case-sensitive constant names and returns null for
 * anything else, where valueOf would throw. A null argument throws NullPointerException from
 * value.equals. Some enums share names or whole lists, yet no code here converts between them.
 */
package com.renlatro.jpaymobileapp.email;

public class WS_Enums {
	
	/**
	 * Default holds code 0 and Soap12 code 2; fromString matches names, not codes, so
	 * fromString("2") returns null.
	 */
	public enum SoapProtocolVersion{
		Default(0),
		Soap11(1),
		Soap12(2);

		/**
		 * Set once by the private constructor and never changed, so each constant's code is fixed
		 * for the life of the program.
		 */
		private int code;

		private SoapProtocolVersion(int c) {
			code = c;
		}

		public int getCode() {
			return code;
		}

		/**
		 * Tested in order with String.equals, so "soap11" or " Soap11" with a leading space
		 * returns null rather than Soap11.
		 */
		public static SoapProtocolVersion fromString(String value) {
			if(value.equals("Default"))
				return SoapProtocolVersion.Default;
			 else if(value.equals("Soap11"))
					return SoapProtocolVersion.Soap11;
			 else if(value.equals("Soap12"))
					return SoapProtocolVersion.Soap12;
			 else
				return null;
		}
	}
	
	/**
	 * Same names as eType except KeyFrame, so Velmetor is 6 here but 7 in eType. The two cannot
	 * be converted to each other by code.
	 */
	public enum eAttachmentType {
		/**
		 * Worked case: code 6 here is Velmetor, while code 6 in eType is KeyFrame; matching by
		 * name through each fromString keeps Velmetor, but eAttachmentType.fromString("KeyFrame")
		 * returns null.
		 */
		Other(0),
		Image(1),
		Video(2),
		Sound(3),
		RemoteVideo(4),
		PDF(5),
		Velmetor(6);

		private int code;

		private eAttachmentType(int c) {
			code = c;
		}

		public int getCode() {
			return code;
		}

		/**
		 * Accepts exactly the seven constant names listed above.
		 */
		public static eAttachmentType fromString(String value) {
			if(value.equals("Other"))
				return eAttachmentType.Other;
			 else if(value.equals("Image"))
					return eAttachmentType.Image;
			 else if(value.equals("Video"))
					return eAttachmentType.Video;
			 else if(value.equals("Sound"))
					return eAttachmentType.Sound;
			 else if(value.equals("RemoteVideo"))
					return eAttachmentType.RemoteVideo;
			 else if(value.equals("PDF"))
					return eAttachmentType.PDF;
			 else if(value.equals("Velmetor"))
					return eAttachmentType.Velmetor;
			 else
				return null;
		}
	}
	
	/**
	 * All is its own constant with code 2, not a union of codes 0 and 1; nothing here treats these
	 * codes as bit flags.
	 */
	public enum eDestination {
		JPayMail(0),
		SMS(1),
		All(2);

		private int code;

		private eDestination(int c) {
			code = c;
		}

		public int getCode() {
			return code;
		}

		/**
		 * An unknown destination comes back as null, so callers must check the result before
		 * calling getCode.
		 */
		public static eDestination fromString(String value) {
			if(value.equals("JPayMail"))
				return eDestination.JPayMail;
			 else if(value.equals("SMS"))
					return eDestination.SMS;
			 else if(value.equals("All"))
					return eDestination.All;
			 else
				return null;
		}
	}
	
	/**
	 * Same names and codes as eFontSize, but the two are distinct types, so an eEmailFontSize
	 * cannot be used where an eFontSize is expected.
	 */
	public enum eEmailFontSize{
		Small(0),
		Medium(1),
		Large(2);

		private int code;

		private eEmailFontSize(int c) {
			code = c;
		}

		public int getCode() {
			return code;
		}

		/**
		 * Matching is by name, so eFontSize.name() can be passed here to cross from one type to
		 * the other.
		 */
		public static eEmailFontSize fromString(String value) {
			if(value.equals("Small"))
				return eEmailFontSize.Small;
			 else if(value.equals("Medium"))
					return eEmailFontSize.Medium;
			 else if(value.equals("Large"))
					return eEmailFontSize.Large;
			 else
				return null;
		}
	}
	
	/**
	 * Identical list to eSelfAddressedStatus: NotSelfAddressed 0, SelfAddressed 1,
	 * UsedSelfAddressed 2.
	 */
	public enum eEmailSelfAddressedStatus {
		NotSelfAddressed(0),
		SelfAddressed(1),
		UsedSelfAddressed(2);

		private int code;

		private eEmailSelfAddressedStatus(int c) {
			code = c;
		}

		public int getCode() {
			return code;
		}

		/**
		 * Returns null for a differently cased name such as "selfaddressed".
		 */
		public static eEmailSelfAddressedStatus fromString(String value) {
			if(value.equals("NotSelfAddressed"))
				return eEmailSelfAddressedStatus.NotSelfAddressed;
			 else if(value.equals("SelfAddressed"))
					return eEmailSelfAddressedStatus.SelfAddressed;
			 else if(value.equals("UsedSelfAddressed"))
					return eEmailSelfAddressedStatus.UsedSelfAddressed;
			 else
				return null;
		}
	}
	
	/**
	 * Thirteen constants with codes 0 to 12; Other sits at 5 in the middle, so a constant appended
	 * at the end would take 13 without renumbering the others.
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

		/**
		 * A linear chain of thirteen comparisons; DownloadService is reached only after twelve
		 * failed equals calls.
		 */
		public static eEntityType fromString(String value) {
			if(value.equals("Kiosk"))
				return eEntityType.Kiosk;
			 else if(value.equals("GarmeBex"))
					return eEntityType.GarmeBex;
			 else if(value.equals("IVR"))
					return eEntityType.IVR;
			 else if(value.equals("JTXT"))
					return eEntityType.JTXT;
			 else if(value.equals("Scanner"))
					return eEntityType.Scanner;
			 else if(value.equals("Other"))
					return eEntityType.Other;
			 else if(value.equals("CashLocation"))
					return eEntityType.CashLocation;
			 else if(value.equals("LDM"))
					return eEntityType.LDM;
			 else if(value.equals("LobbyKiosk"))
					return eEntityType.LobbyKiosk;
			 else if(value.equals("ExternalPartner"))
					return eEntityType.ExternalPartner;
			 else if(value.equals("JPayOffice"))
					return eEntityType.JPayOffice;
			 else if(value.equals("MoneyOrdersMachine"))
					return eEntityType.MoneyOrdersMachine;
			 else if(value.equals("DownloadService"))
					return eEntityType.DownloadService;
			 else
				return null;
		}
	}
	
	/**
	 * NoFlag holds code 0; the other five names begin with a lower-case "by", which fromString
	 * matches exactly, so "ByWord" returns null.
	 */
	public enum eFlaggedStatus {
		NoFlag(0),
		byWord(1),
		byInmate(2),
		bySender(3),
		byAttachment(4),
		bySuspiciousContent(5);

		private int code;

		private eFlaggedStatus(int c) {
			code = c;
		}

		public int getCode() {
			return code;
		}

		/**
		 * Example: "bySuspiciousContent" returns the constant with code 5.
		 */
		public static eFlaggedStatus fromString(String value) {
			if(value.equals("NoFlag"))
				return eFlaggedStatus.NoFlag;
			 else if(value.equals("byWord"))
					return eFlaggedStatus.byWord;
			 else if(value.equals("byInmate"))
					return eFlaggedStatus.byInmate;
			 else if(value.equals("bySender"))
					return eFlaggedStatus.bySender;
			 else if(value.equals("byAttachment"))
					return eFlaggedStatus.byAttachment;
			 else if(value.equals("bySuspiciousContent"))
					return eFlaggedStatus.bySuspiciousContent;
			 else
				return null;
		}
	}
	
	/**
	 * Kept separate from eEmailFontSize even though both map Small, Medium and Large to 0, 1 and
	 * 2.
	 */
	public enum eFontSize{
		Small(0),
		Medium(1),
		Large(2);

		private int code;

		private eFontSize(int c) {
			code = c;
		}

		public int getCode() {
			return code;
		}

		/**
		 * Returns null for "small" or "SMALL", since only the exact names match.
		 */
		public static eFontSize fromString(String value) {
			if(value.equals("Small"))
				return eFontSize.Small;
			 else if(value.equals("Medium"))
					return eFontSize.Medium;
			 else if(value.equals("Large"))
					return eFontSize.Large;
			 else
				return null;
		}
	}
	
	/**
	 * Codes follow the listed order: NotSent 0, Sent 1, Used 2.
	 */
	public enum eInvitationStatus{
		NotSent(0),
		Sent(1),
		Used(2);

		private int code;

		private eInvitationStatus(int c) {
			code = c;
		}

		public int getCode() {
			return code;
		}

		/**
		 * Any name other than the three listed yields null.
		 */
		public static eInvitationStatus fromString(String value) {
			if(value.equals("NotSent"))
				return eInvitationStatus.NotSent;
			 else if(value.equals("Sent"))
					return eInvitationStatus.Sent;
			 else if(value.equals("Used"))
					return eInvitationStatus.Used;
			 else
				return null;
		}
	}
	
	/**
	 * Unknown takes code 0, ahead of the three named folders at codes 1 to 3.
	 */
	public enum eMailFolder{
		Unknown(0),
		Inbox(1),
		SentItems(2),
		Drafts(3);

		private int code;

		private eMailFolder(int c) {
			code = c;
		}

		public int getCode() {
			return code;
		}

		/**
		 * fromString("Unknown") returns the Unknown constant, a non-null result, whereas an
		 * unrecognised name returns null; the two cases differ.
		 */
		public static eMailFolder fromString(String value) {
			if(value.equals("Unknown"))
				return eMailFolder.Unknown;
			 else if(value.equals("Inbox"))
					return eMailFolder.Inbox;
			 else if(value.equals("SentItems"))
					return eMailFolder.SentItems;
			 else if(value.equals("Drafts"))
					return eMailFolder.Drafts;
			 else
				return null;
		}
	}
	
	/**
	 * Fourteen constants with codes 0 to 13; DraftInMail (3) and DraftOutMail (4) are separate
	 * values, not a draft flag combined with a direction.
	 */
	public enum eMailType {
		None(0),
		InMail(1),
		OutMail(2),
		DraftInMail(3),
		DraftOutMail(4),
		JPaySupportInMail(5),
		JPaySupportOutMail(6),
		SystemInDirectPrint(7),
		OutPhoneKite(8),
		EmailByPost(9),
		NMail(10),
		ExternalSupportOutMail(11),
		VInMail(12),
		VOutMail(13);

		private int code;

		private eMailType(int c) {
			code = c;
		}

		public int getCode() {
			return code;
		}

		/**
		 * The longest chain here: "VOutMail" needs all fourteen equals tests before it returns the
		 * constant with code 13.
		 */
		public static eMailType fromString(String value) {
			if(value.equals("None"))
				return eMailType.None;
			 else if(value.equals("InMail"))
					return eMailType.InMail;
			 else if(value.equals("OutMail"))
					return eMailType.OutMail;
			 else if(value.equals("DraftInMail"))
					return eMailType.DraftInMail;
			 else if(value.equals("DraftOutMail"))
					return eMailType.DraftOutMail;
			 else if(value.equals("JPaySupportInMail"))
					return eMailType.JPaySupportInMail;
			 else if(value.equals("JPaySupportOutMail"))
					return eMailType.JPaySupportOutMail;
			 else if(value.equals("SystemInDirectPrint"))
					return eMailType.SystemInDirectPrint;
			 else if(value.equals("OutPhoneKite"))
					return eMailType.OutPhoneKite;
			 else if(value.equals("EmailByPost"))
					return eMailType.EmailByPost;
			 else if(value.equals("NMail"))
					return eMailType.NMail;
			 else if(value.equals("ExternalSupportOutMail"))
					return eMailType.ExternalSupportOutMail;
			 else if(value.equals("VInMail"))
					return eMailType.VInMail;
			 else if(value.equals("VOutMail"))
					return eMailType.VOutMail;
			 else
				return null;
		}
	}
	
	/**
	 * Two values only; any other text, such as "portrait", makes fromString return null.
	 */
	public enum eOrientation{
		Portrait(0),
		Landscape(1);

		private int code;

		private eOrientation(int c) {
			code = c;
		}

		public int getCode() {
			return code;
		}

		public static eOrientation fromString(String value) {
			if(value.equals("Portrait"))
				return eOrientation.Portrait;
			 else if(value.equals("Landscape"))
					return eOrientation.Landscape;
			 else
				return null;
		}
	}
	
	/**
	 * Twelve constants with codes 0 to 11; SMS here is code 6 while eDestination.SMS is code 1, so
	 * same-named constants across these enums do not share codes.
	 */
	public enum eOrigin {
		Regular(0),
		Staging(1),
		Facility(2),
		Service(3),
		FacilityAnnouncements(4),
		StagingSpam(5),
		SMS(6),
		Portal(7),
		WWW(8),
		Mobile(9),
		InmateKiosk(10),
		InmateJP4(11);

		private int code;

		private eOrigin(int c) {
			code = c;
		}

		public int getCode() {
			return code;
		}

		/**
		 * Matches only the exact mixed-case names, such as "WWW" and "InmateJP4".
		 */
		public static eOrigin fromString(String value) {
			if(value.equals("Regular"))
				return eOrigin.Regular;
			 else if(value.equals("Staging"))
					return eOrigin.Staging;
			 else if(value.equals("Facility"))
					return eOrigin.Facility;
			 else if(value.equals("Service"))
					return eOrigin.Service;
			 else if(value.equals("FacilityAnnouncements"))
					return eOrigin.FacilityAnnouncements;
			 else if(value.equals("StagingSpam"))
					return eOrigin.StagingSpam;
			 else if(value.equals("SMS"))
					return eOrigin.SMS;
			 else if(value.equals("Portal"))
					return eOrigin.Portal;
			 else if(value.equals("WWW"))
					return eOrigin.WWW;
			 else if(value.equals("Mobile"))
					return eOrigin.Mobile;
			 else if(value.equals("InmateKiosk"))
					return eOrigin.InmateKiosk;
			 else if(value.equals("InmateJP4"))
					return eOrigin.InmateJP4;
			 else
				return null;
		}
	}
	
	/**
	 * Six constants with codes 0 to 5; OtherKioskNotWorking is the last, at code 5.
	 */
	public enum ePreloginSupportTicketType {
		SystemNotRecognizingMe(0),
		ForgotMyPassword(1),
		ForgotMySecurityQuestion(2),
		FrozenKioskScreen(3),
		BrokenKeyboard(4),
		OtherKioskNotWorking(5);

		private int code;

		private ePreloginSupportTicketType(int c) {
			code = c;
		}

		public int getCode() {
			return code;
		}

		/**
		 * An unmatched name returns null rather than throwing.
		 */
		public static ePreloginSupportTicketType fromString(String value) {
			if(value.equals("SystemNotRecognizingMe"))
				return ePreloginSupportTicketType.SystemNotRecognizingMe;
			 else if(value.equals("ForgotMyPassword"))
					return ePreloginSupportTicketType.ForgotMyPassword;
			 else if(value.equals("ForgotMySecurityQuestion"))
					return ePreloginSupportTicketType.ForgotMySecurityQuestion;
			 else if(value.equals("FrozenKioskScreen"))
					return ePreloginSupportTicketType.FrozenKioskScreen;
			 else if(value.equals("BrokenKeyboard"))
					return ePreloginSupportTicketType.BrokenKeyboard;
			 else if(value.equals("OtherKioskNotWorking"))
					return ePreloginSupportTicketType.OtherKioskNotWorking;
			 else
				return null;
		}
	}
	
	/**
	 * Default holds code 0 here as in SoapProtocolVersion, yet the two Default constants belong to
	 * unrelated types.
	 */
	public enum ePrintStatus {
		Default(0),
		Pending(1),
		Printed(2),
		ScheduleOfflinePrint(3),
		MarkedScheduleOfflinePrint(4);

		private int code;

		private ePrintStatus(int c) {
			code = c;
		}

		public int getCode() {
			return code;
		}

		/**
		 * Example: "MarkedScheduleOfflinePrint" returns the constant with code 4, not
		 * ScheduleOfflinePrint at 3, because equals compares whole strings.
		 */
		public static ePrintStatus fromString(String value) {
			if(value.equals("Default"))
				return ePrintStatus.Default;
			 else if(value.equals("Pending"))
					return ePrintStatus.Pending;
			 else if(value.equals("Printed"))
					return ePrintStatus.Printed;
			 else if(value.equals("ScheduleOfflinePrint"))
					return ePrintStatus.ScheduleOfflinePrint;
			 else if(value.equals("MarkedScheduleOfflinePrint"))
					return ePrintStatus.MarkedScheduleOfflinePrint;
			 else
				return null;
		}
	}
	
	/**
	 * Letter takes code 0 and JOrder code 4; Attachment here is a print type, unrelated to
	 * eAttachmentType.
	 */
	public enum ePrintType {
		Letter(0),
		Attachment(1),
		Statement(2),
		ShoppingCart(3),
		JOrder(4);

		private int code;

		private ePrintType(int c) {
			code = c;
		}

		public int getCode() {
			return code;
		}

		public static ePrintType fromString(String value) {
			if(value.equals("Letter"))
				return ePrintType.Letter;
			 else if(value.equals("Attachment"))
					return ePrintType.Attachment;
			 else if(value.equals("Statement"))
					return ePrintType.Statement;
			 else if(value.equals("ShoppingCart"))
					return ePrintType.ShoppingCart;
			 else if(value.equals("JOrder"))
					return ePrintType.JOrder;
			 else
				return null;
		}
	}
	
	/**
	 * NotRead is code 0 and Read is code 1.
	 */
	public enum eReadStatus {
		NotRead(0),
		Read(1);

		private int code;

		private eReadStatus(int c) {
			code = c;
		}

		public int getCode() {
			return code;
		}

		public static eReadStatus fromString(String value) {
			if(value.equals("NotRead"))
				return eReadStatus.NotRead;
			 else if(value.equals("Read"))
					return eReadStatus.Read;
			 else
				return null;
		}
	}
	
	/**
	 * Same three names and codes as eEmailSelfAddressedStatus; the two types can only be crossed
	 * through name() and fromString.
	 */
	public enum eSelfAddressedStatus {
		NotSelfAddressed(0),
		SelfAddressed(1),
		UsedSelfAddressed(2);

		private int code;

		private eSelfAddressedStatus(int c) {
			code = c;
		}

		public int getCode() {
			return code;
		}

		public static eSelfAddressedStatus fromString(String value) {
			if(value.equals("NotSelfAddressed"))
				return eSelfAddressedStatus.NotSelfAddressed;
			 else if(value.equals("SelfAddressed"))
					return eSelfAddressedStatus.SelfAddressed;
			 else if(value.equals("UsedSelfAddressed"))
					return eSelfAddressedStatus.UsedSelfAddressed;
			 else
				return null;
		}
	}
	
	/**
	 * Eleven constants with codes 0 to 10; Unknown sits at 8, not 0, so code 0 means
	 * ReadyToSearch.
	 */
	public enum eStatus {
		ReadyToSearch(0),
		Pending(1),
		Approved(2),
		SentToSecurity(3),
		/**
		 * fromString accepts only this exact spelling, ReturnedToSende, for code 4.
		 */
		ReturnedToSende(4),
		Censored(5),
		Released(6),
		DelayedReleased(7),
		Unknown(8),
		SentToTrash(9),
		PendingWithVideo(10);

		private int code;

		private eStatus(int c) {
			code = c;
		}

		public int getCode() {
			return code;
		}

		/**
		 * Matching stops at the first equal name; because all eleven names are distinct, the order
		 * of the tests does not change the result.
		 */
		public static eStatus fromString(String value) {
			if(value.equals("ReadyToSearch"))
				return eStatus.ReadyToSearch;
			 else if(value.equals("Pending"))
					return eStatus.Pending;
			 else if(value.equals("Approved"))
					return eStatus.Approved;
			 else if(value.equals("SentToSecurity"))
					return eStatus.SentToSecurity;
			 else if(value.equals("ReturnedToSende"))
					return eStatus.ReturnedToSende;
			 else if(value.equals("Censored"))
					return eStatus.Censored;
			 else if(value.equals("Released"))
					return eStatus.Released;
			 else if(value.equals("DelayedReleased"))
					return eStatus.DelayedReleased;
			 else if(value.equals("Unknown"))
					return eStatus.Unknown;
			 else if(value.equals("SentToTrash"))
					return eStatus.SentToTrash;
			 else if(value.equals("PendingWithVideo"))
					return eStatus.PendingWithVideo;
			 else
				return null;
		}
	}
	
	/**
	 * DontShow is 0, Show 1 and Draft 2.
	 */
	public enum eStatusMailAttachment {
		DontShow(0),
		Show(1),
		Draft(2);

		private int code;

		private eStatusMailAttachment(int c) {
			code = c;
		}

		public int getCode() {
			return code;
		}

		/**
		 * Returns null for any name outside these three.
		 */
		public static eStatusMailAttachment fromString(String value) {
			if(value.equals("DontShow"))
				return eStatusMailAttachment.DontShow;
			 else if(value.equals("Show"))
					return eStatusMailAttachment.Show;
			 else if(value.equals("Draft"))
					return eStatusMailAttachment.Draft;
			 else
				return null;
		}
	}
	
	/**
	 * Differs from eAttachmentType only by KeyFrame at 6, which moves Velmetor to 7.
	 */
	public enum eType{
		Other(0),
		Image(1),
		Video(2),
		Sound(3),
		RemoteVideo(4),
		PDF(5),
		KeyFrame(6),
		Velmetor(7);

		private int code;

		private eType(int c) {
			code = c;
		}

		public int getCode() {
			return code;
		}

		/**
		 * This is the only fromString here that accepts "KeyFrame"; an eAttachmentType name()
		 * always finds a match here, since all seven of its names are also listed in this enum.
		 */
		public static eType fromString(String value) {
			if(value.equals("Other"))
				return eType.Other;
			 else if(value.equals("Image"))
					return eType.Image;
			 else if(value.equals("Video"))
					return eType.Video;
			 else if(value.equals("Sound"))
					return eType.Sound;
			 else if(value.equals("RemoteVideo"))
					return eType.RemoteVideo;
			 else if(value.equals("PDF"))
					return eType.PDF;
			 else if(value.equals("KeyFrame"))
					return eType.KeyFrame;
			 else if(value.equals("Velmetor"))
					return eType.Velmetor;
			 else
				return null;
		}
	}
	
	/**
	 * NotSpecified takes code 0 and the second constant code 1; the digits in its name are not its
	 * code.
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

		/**
		 * Returns null for any name other than the two listed.
		 */
		public static eVersion fromString(String value) {
			if(value.equals("NotSpecified"))
				return eVersion.NotSpecified;
			 else if(value.equals("JPWS1170"))
					return eVersion.JPWS1170;
			 else
				return null;
		}
	}
}
