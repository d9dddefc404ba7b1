/*
 * Groups nested enums that each pair a named constant with a fixed integer code and can look a
 * constant up by its exact text name. Every enum follows the same pattern. A private constructor
 * stores the code, getCode reads it back, and a static fromString compares its argument against
 * each name in turn, returning the matching constant or null. In every enum the codes run from 0
 * upward in declaration order, so each code equals the constant's ordinal(). The enums share no
 * state and need no call order; each can be used on its own.
 */
package com.renlatro.jpaymobileapp.video.webservice;

/**
 * WS_Enums holds no fields or methods of its own; it only acts as a namespace for the nested
 * enums, which are referenced as WS_Enums.eStatus and so on.
 */
public class WS_Enums {
    /**
     * The five step constants carry codes 0 to 4 in order, so the step number in each name is one
     * more than its code; for example, SchedJVideoStep3GetAvailTimes has code 2.
     */
    public enum EScheduleGarmeBexStep {
        SchedJVideoStep1CheckUserRights(0),
        SchedJVideoStep2GetNextAvailDateRange(1),
        SchedJVideoStep3GetAvailTimes(2),
        SchedJVideoStep4ConfirmTimeSelPkg(3),
        SchedJVideoStep5MakePurchase(4);
        /**
         * Set once by the constructor; it is not final, but no method here writes it afterward.
         */
        private int code;

        /**
         * Enum constructors are private by language rule; the value given in each constant
         * declaration above is stored unchanged.
         */
        private EScheduleGarmeBexStep(int c){
            code = c;
        }

        /**
         * Returns the stored integer, not ordinal(). The two agree only because the codes were
         * declared in order, so inserting a constant in the middle would shift ordinals while
         * every explicit code stays as written.
         */
        public int getCode(){
            return code;
        }

        /**
         * Matches the exact, case-sensitive constant name with String.equals and returns null when
         * nothing matches, unlike Enum.valueOf, which throws IllegalArgumentException; a null
         * argument throws NullPointerException at the first equals call. For example,
         * "SchedJVideoStep5MakePurchase" yields the constant with code 4, while
         * "schedjvideostep5makepurchase" yields null.
         */
        public static EScheduleGarmeBexStep fromString(String value){
            // The first matching branch returns at once, so later comparisons are skipped.
            if(value.equals("SchedJVideoStep1CheckUserRights")) return SchedJVideoStep1CheckUserRights;
            if(value.equals("SchedJVideoStep2GetNextAvailDateRange")) return SchedJVideoStep2GetNextAvailDateRange;
            if(value.equals("SchedJVideoStep3GetAvailTimes")) return SchedJVideoStep3GetAvailTimes;
            if(value.equals("SchedJVideoStep4ConfirmTimeSelPkg")) return SchedJVideoStep4ConfirmTimeSelPkg;
            if(value.equals("SchedJVideoStep5MakePurchase")) return SchedJVideoStep5MakePurchase;
            // Reached for an empty string, surrounding whitespace or any unknown name, so callers
            // must check the result for null.
            return null;
        }
    }
    /**
     * Default is code 0, Soap11 is code 1 and Soap12 is code 2.
     */
    public enum SoapProtocolVersion {
        Default(0),
        Soap11(1),
        Soap12(2);
        private int code;

        private SoapProtocolVersion(int c){
            code = c;
        }

        public int getCode(){
            return code;
        }

        /**
         * For example, fromString("Soap12").getCode() returns 2, but fromString("SOAP12") returns
         * null, so calling getCode on that result would throw NullPointerException.
         */
        public static SoapProtocolVersion fromString(String value){
            if(value.equals("Default")) return Default;
            if(value.equals("Soap11")) return Soap11;
            if(value.equals("Soap12")) return Soap12;
            return null;
        }
    }
    /**
     * Sunday through Saturday carry 1 to 7, the same numbering as the day constants of
     * java.util.Calendar but not java.time.DayOfWeek, where Monday is 1. None (0) and EveryDay (8)
     * lie outside the single-day range.
     */
    public enum WeekDay {
        None(0),
        Sunday(1),
        Monday(2),
        Tuesday(3),
        Wednesday(4),
        Thursday(5),
        Friday(6),
        Saturday(7),
        EveryDay(8);
        private int code;

        private WeekDay(int c){
            code = c;
        }

        public int getCode(){
            return code;
        }

        /**
         * A numeric code is not accepted here: fromString("6") returns null, while
         * fromString("Friday") returns the constant whose getCode is 6.
         */
        public static WeekDay fromString(String value){
            if(value.equals("None")) return None;
            if(value.equals("Sunday")) return Sunday;
            if(value.equals("Monday")) return Monday;
            if(value.equals("Tuesday")) return Tuesday;
            if(value.equals("Wednesday")) return Wednesday;
            if(value.equals("Thursday")) return Thursday;
            if(value.equals("Friday")) return Friday;
            if(value.equals("Saturday")) return Saturday;
            if(value.equals("EveryDay")) return EveryDay;
            return null;
        }
    }
    /**
     * Codes 0 to 5 follow declaration order with Unknown at 4 rather than 0, so in this enum code
     * 0 does not mean unknown.
     */
    public enum eAccountingOrigin {
        Verisign(0),
        ACE(1),
        MoneyGram(2),
        Kiosk(3),
        Unknown(4),
        Vanguard(5);
        private int code;

        private eAccountingOrigin(int c){
            code = c;
        }

        public int getCode(){
            return code;
        }

        /**
         * Uses the same lookup rule as the other fromString methods: an exact name match or null.
         */
        public static eAccountingOrigin fromString(String value){
            if(value.equals("Verisign")) return Verisign;
            if(value.equals("ACE")) return ACE;
            if(value.equals("MoneyGram")) return MoneyGram;
            if(value.equals("Kiosk")) return Kiosk;
            if(value.equals("Unknown")) return Unknown;
            if(value.equals("Vanguard")) return Vanguard;
            return null;
        }
    }
    /**
     * This is the largest enum, with codes 0 through 53 in unbroken order; Last has the highest
     * code, 53.
     */
    public enum eAction {
        Scheduled(0),
        CancelledBySystem(1),
        CancelledByCustomer(2),
        CustomerJoined(3),
        InmateJoined(4),
        OfficerJoined(5),
        Started(6),
        Extended(7),
        StoppedByCustomer(8),
        StoppedByInmate(9),
        Finished(10),
        CustomerMissing(11),
        InmateMissing(12),
        TerminatedByOfficer(13),
        TerminatedByServer(14),
        Recorded(15),
        OfficerRejected(16),
        OfficerLeft(17),
        InmateRejected(18),
        Overdue(19),
        CancelledByOfficer(20),
        InmateDeleted(21),
        KioskOffline(22),
        ChangedToPendingVisitation(23),
        ApprovePendingVisitation(24),
        DiclinePendingVisitation(25),
        SendEMailNotificationsToRegisteredFacilityUsers(26),
        SendEMailNotificationToCustomer(27),
        CancelledPendingScheduleCallBySystem(28),
        AttachmentRecordingStart(29),
        AttachmentRecordingEnd(30),
        AttachmentSaved(31),
        AttachmentNotSaved(32),
        CancelledBySystemFreeBusySchedule(33),
        CancelledBySystemMaxCallsPerTimeSlot(34),
        CancelledBySystemInmateAccountDoesNotExist(35),
        CancelledBySystemInmateAccountStatusDoesNotPermitGarmeBex(36),
        CancelledBySystemInmateHousingLocationIsNotGarmeBexEnabled(37),
        CancelledBySystemInmateHousingLocationDoesNotContainKiosks(38),
        CancelledBySystemInmateHousingLocationDoesNotContainGarmeBexEnableKiosks(39),
        CancelledBySystemScheduleCallKioskDoesNotExistInInmateGarmeBexEnableKiosks(40),
        CancelledBySystemScheduleCallKioskDoesNotExistInInmateGarmeBexEnableFreeForCallKiosks(41),
        CancelledBySystemInmateAccountIsNotGarmeBexEnabled(42),
        CancelledBySystemHandleOverdueFailed(43),
        CustomerFailedJoiningCallCallNotAvailible(44),
        CancelledBySystemInmateGarmeBexSuspended(45),
        CallRecordingViewed(46),
        InmateDisconnected(47),
        CustomerDisconnected(48),
        ScheduledndPaid(49),
        CancelledBySystemInmateDoesNotExistInOurSystem(50),
        Restarted(51),
        Paused(52),
        /**
         * Last is an ordinary constant with its own code and name, and fromString("Last") returns
         * it like any other.
         */
        Last(53);
        private int code;

        private eAction(int c){
            code = c;
        }

        public int getCode(){
            return code;
        }

        /**
         * Checks up to 54 names one after another, so a miss costs 54 string comparisons before
         * returning null. A constant added to the list above is not found by name until a matching
         * line is added here too.
         */
        public static eAction fromString(String value){
            if(value.equals("Scheduled")) return Scheduled;
            if(value.equals("CancelledBySystem")) return CancelledBySystem;
            if(value.equals("CancelledByCustomer")) return CancelledByCustomer;
            if(value.equals("CustomerJoined")) return CustomerJoined;
            if(value.equals("InmateJoined")) return InmateJoined;
            if(value.equals("OfficerJoined")) return OfficerJoined;
            if(value.equals("Started")) return Started;
            if(value.equals("Extended")) return Extended;
            if(value.equals("StoppedByCustomer")) return StoppedByCustomer;
            if(value.equals("StoppedByInmate")) return StoppedByInmate;
            if(value.equals("Finished")) return Finished;
            if(value.equals("CustomerMissing")) return CustomerMissing;
            if(value.equals("InmateMissing")) return InmateMissing;
            if(value.equals("TerminatedByOfficer")) return TerminatedByOfficer;
            if(value.equals("TerminatedByServer")) return TerminatedByServer;
            if(value.equals("Recorded")) return Recorded;
            if(value.equals("OfficerRejected")) return OfficerRejected;
            if(value.equals("OfficerLeft")) return OfficerLeft;
            if(value.equals("InmateRejected")) return InmateRejected;
            if(value.equals("Overdue")) return Overdue;
            if(value.equals("CancelledByOfficer")) return CancelledByOfficer;
            if(value.equals("InmateDeleted")) return InmateDeleted;
            if(value.equals("KioskOffline")) return KioskOffline;
            if(value.equals("ChangedToPendingVisitation")) return ChangedToPendingVisitation;
            if(value.equals("ApprovePendingVisitation")) return ApprovePendingVisitation;
            if(value.equals("DiclinePendingVisitation")) return DiclinePendingVisitation;
            if(value.equals("SendEMailNotificationsToRegisteredFacilityUsers")) return SendEMailNotificationsToRegisteredFacilityUsers;
            if(value.equals("SendEMailNotificationToCustomer")) return SendEMailNotificationToCustomer;
            if(value.equals("CancelledPendingScheduleCallBySystem")) return CancelledPendingScheduleCallBySystem;
            if(value.equals("AttachmentRecordingStart")) return AttachmentRecordingStart;
            if(value.equals("AttachmentRecordingEnd")) return AttachmentRecordingEnd;
            if(value.equals("AttachmentSaved")) return AttachmentSaved;
            if(value.equals("AttachmentNotSaved")) return AttachmentNotSaved;
            if(value.equals("CancelledBySystemFreeBusySchedule")) return CancelledBySystemFreeBusySchedule;
            if(value.equals("CancelledBySystemMaxCallsPerTimeSlot")) return CancelledBySystemMaxCallsPerTimeSlot;
            if(value.equals("CancelledBySystemInmateAccountDoesNotExist")) return CancelledBySystemInmateAccountDoesNotExist;
            if(value.equals("CancelledBySystemInmateAccountStatusDoesNotPermitGarmeBex")) return CancelledBySystemInmateAccountStatusDoesNotPermitGarmeBex;
            if(value.equals("CancelledBySystemInmateHousingLocationIsNotGarmeBexEnabled")) return CancelledBySystemInmateHousingLocationIsNotGarmeBexEnabled;
            if(value.equals("CancelledBySystemInmateHousingLocationDoesNotContainKiosks")) return CancelledBySystemInmateHousingLocationDoesNotContainKiosks;
            if(value.equals("CancelledBySystemInmateHousingLocationDoesNotContainGarmeBexEnableKiosks")) return CancelledBySystemInmateHousingLocationDoesNotContainGarmeBexEnableKiosks;
            if(value.equals("CancelledBySystemScheduleCallKioskDoesNotExistInInmateGarmeBexEnableKiosks")) return CancelledBySystemScheduleCallKioskDoesNotExistInInmateGarmeBexEnableKiosks;
            if(value.equals("CancelledBySystemScheduleCallKioskDoesNotExistInInmateGarmeBexEnableFreeForCallKiosks")) return CancelledBySystemScheduleCallKioskDoesNotExistInInmateGarmeBexEnableFreeForCallKiosks;
            if(value.equals("CancelledBySystemInmateAccountIsNotGarmeBexEnabled")) return CancelledBySystemInmateAccountIsNotGarmeBexEnabled;
            if(value.equals("CancelledBySystemHandleOverdueFailed")) return CancelledBySystemHandleOverdueFailed;
            if(value.equals("CustomerFailedJoiningCallCallNotAvailible")) return CustomerFailedJoiningCallCallNotAvailible;
            if(value.equals("CancelledBySystemInmateGarmeBexSuspended")) return CancelledBySystemInmateGarmeBexSuspended;
            if(value.equals("CallRecordingViewed")) return CallRecordingViewed;
            if(value.equals("InmateDisconnected")) return InmateDisconnected;
            if(value.equals("CustomerDisconnected")) return CustomerDisconnected;
            if(value.equals("ScheduledndPaid")) return ScheduledndPaid;
            if(value.equals("CancelledBySystemInmateDoesNotExistInOurSystem")) return CancelledBySystemInmateDoesNotExistInOurSystem;
            if(value.equals("Restarted")) return Restarted;
            if(value.equals("Paused")) return Paused;
            if(value.equals("Last")) return Last;
            return null;
        }
    }
    /**
     * Unknown takes code 0 here, unlike in eAccountingOrigin, where it is 4.
     */
    public enum eCreator {
        Unknown(0),
        FacilityUser(1),
        Plugin(2);
        private int code;

        private eCreator(int c){
            code = c;
        }

        public int getCode(){
            return code;
        }

        /**
         * For example, fromString("Plugin") returns the constant with code 2, and
         * fromString("plugin") returns null.
         */
        public static eCreator fromString(String value){
            if(value.equals("Unknown")) return Unknown;
            if(value.equals("FacilityUser")) return FacilityUser;
            if(value.equals("Plugin")) return Plugin;
            return null;
        }
    }
    /**
     * Codes run 0 to 12 in declaration order, from Kiosk at 0 to DownloadService at 12.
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

        private eEntityType(int c){
            code = c;
        }

        public int getCode(){
            return code;
        }

        /**
         * Names are compared as written, including all-capital ones such as IVR and LDM, so
         * fromString("Ivr") returns null.
         */
        public static eEntityType fromString(String value){
            if(value.equals("Kiosk")) return Kiosk;
            if(value.equals("GarmeBex")) return GarmeBex;
            if(value.equals("IVR")) return IVR;
            if(value.equals("JTXT")) return JTXT;
            if(value.equals("Scanner")) return Scanner;
            if(value.equals("Other")) return Other;
            if(value.equals("CashLocation")) return CashLocation;
            if(value.equals("LDM")) return LDM;
            if(value.equals("LobbyKiosk")) return LobbyKiosk;
            if(value.equals("ExternalPartner")) return ExternalPartner;
            if(value.equals("JPayOffice")) return JPayOffice;
            if(value.equals("MoneyOrdersMachine")) return MoneyOrdersMachine;
            if(value.equals("DownloadService")) return DownloadService;
            return null;
        }
    }
    /**
     * Rule is 0 and Call is 1.
     */
    public enum eFreeBusySource {
        Rule(0),
        Call(1);
        private int code;

        private eFreeBusySource(int c){
            code = c;
        }

        public int getCode(){
            return code;
        }

        public static eFreeBusySource fromString(String value){
            if(value.equals("Rule")) return Rule;
            if(value.equals("Call")) return Call;
            return null;
        }
    }
    /**
     * Free is 0 and Busy is 1, so getCode is nonzero only for Busy.
     */
    public enum eFreeBusyStatus {
        Free(0),
        Busy(1);
        private int code;

        private eFreeBusyStatus(int c){
            code = c;
        }

        public int getCode(){
            return code;
        }

        public static eFreeBusyStatus fromString(String value){
            if(value.equals("Free")) return Free;
            if(value.equals("Busy")) return Busy;
            return null;
        }
    }
    /**
     * None is 0 and KioskID is 1.
     */
    public enum eKioskScope {
        None(0),
        KioskID(1);
        private int code;

        private eKioskScope(int c){
            code = c;
        }

        public int getCode(){
            return code;
        }

        public static eKioskScope fromString(String value){
            if(value.equals("None")) return None;
            if(value.equals("KioskID")) return KioskID;
            return null;
        }
    }
    /**
     * Unknown is 0 and the other seven states run from 1 to 7, so Success is 1, not 0.
     */
    public enum ePayStatus {
        Unknown(0),
        Success(1),
        Error(2),
        Waiting(3),
        Refund(4),
        WaitingVerisignAuthorization(5),
        SuspendedByFraudEngine(6),
        RejectedByFraudEngine(7);
        private int code;

        private ePayStatus(int c){
            code = c;
        }

        public int getCode(){
            return code;
        }

        /**
         * For example, fromString("Refund").getCode() gives 4, and fromString("refund") gives
         * null.
         */
        public static ePayStatus fromString(String value){
            if(value.equals("Unknown")) return Unknown;
            if(value.equals("Success")) return Success;
            if(value.equals("Error")) return Error;
            if(value.equals("Waiting")) return Waiting;
            if(value.equals("Refund")) return Refund;
            if(value.equals("WaitingVerisignAuthorization")) return WaitingVerisignAuthorization;
            if(value.equals("SuspendedByFraudEngine")) return SuspendedByFraudEngine;
            if(value.equals("RejectedByFraudEngine")) return RejectedByFraudEngine;
            return null;
        }
    }
    /**
     * None is 0, followed by FacilityID, PermLoc, Housing and InmateID at 1 to 4.
     */
    public enum eScope {
        None(0),
        FacilityID(1),
        PermLoc(2),
        Housing(3),
        InmateID(4);
        private int code;

        private eScope(int c){
            code = c;
        }

        public int getCode(){
            return code;
        }

        /**
         * A lookup such as fromString("Housing") returns the constant with code 3; any other
         * spelling returns null.
         */
        public static eScope fromString(String value){
            if(value.equals("None")) return None;
            if(value.equals("FacilityID")) return FacilityID;
            if(value.equals("PermLoc")) return PermLoc;
            if(value.equals("Housing")) return Housing;
            if(value.equals("InmateID")) return InmateID;
            return null;
        }
    }
    /**
     * Shares the names Scheduled, Finished, Recorded and Paused with eAction but not their codes.
     * For example, eStatus.Paused is 9 while eAction.Paused is 52, so a code must be read from the
     * matching enum.
     */
    public enum eStatus {
        Scheduled(0),
        Cancelled(1),
        Active(2),
        Finished(3),
        Recorded(4),
        PendingVisitation(5),
        Approved(6),
        PendingSchedule(7),
        CheckAllowVisitationFailed(8),
        Paused(9);
        private int code;

        private eStatus(int c){
            code = c;
        }

        public int getCode(){
            return code;
        }

        /**
         * For example, fromString("Paused") here returns the eStatus constant with code 9, whereas
         * eAction.fromString("Paused") gives the constant with code 52.
         */
        public static eStatus fromString(String value){
            if(value.equals("Scheduled")) return Scheduled;
            if(value.equals("Cancelled")) return Cancelled;
            if(value.equals("Active")) return Active;
            if(value.equals("Finished")) return Finished;
            if(value.equals("Recorded")) return Recorded;
            if(value.equals("PendingVisitation")) return PendingVisitation;
            if(value.equals("Approved")) return Approved;
            if(value.equals("PendingSchedule")) return PendingSchedule;
            if(value.equals("CheckAllowVisitationFailed")) return CheckAllowVisitationFailed;
            if(value.equals("Paused")) return Paused;
            return null;
        }
    }
    /**
     * NotSpecified is 0 and the only other constant is 1.
     */
    public enum eVersion {
        NotSpecified(0),
        JPWS1170(1);
        private int code;

        private eVersion(int c){
            code = c;
        }

        public int getCode(){
            return code;
        }

        /**
         * Returns null for anything but the two exact names.
         */
        public static eVersion fromString(String value){
            if(value.equals("NotSpecified")) return NotSpecified;
            if(value.equals("JPWS1170")) return JPWS1170;
            return null;
        }
    }

}
