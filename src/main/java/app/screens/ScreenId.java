/*
 * Lists the app's screens and maps a name string back to a constant. Each constant carries an int
 * code equal to its declaration position, from Compose at 0 to CloseAccount at 38.
 */
package app.screens;

public enum ScreenId {
    Compose(0),
    Reply(1),
    Read_Inbox(2),
    Read_Sent(3),
    Inbox(4),
    Sent(5),
    Stamps(6),
    NoAttachments(7),
    Draft(8),
    MainMenu(9),
    Login(10),
    ForgotPassword(11),
    Register(12),
    RegisterInmateInfo(13),
    RegisterUserDetail(14),
    Register_success(15),
    MainMenuNotification(16),
    MainMenuNotificationDetail(17),
    InputPassword(18),
    IntroScreen(19),
    NotificationList(20),
    NotificationDetail(21),
    RegisterConfirmation(22),
    SnapTakePicture(23),
    SnapPickPicture(24),
    SnapPreview(25),
    SnapHistory(26),
    SnapUnavailable(27),
    RegisterSearchInmate(28),
    RegisterBasicInfo(29),
    RegisterSelectInmate(30),
    RegisterSelectRelationship(31),
    SnapFilter(32),
    RecurringTrans(33),
    RecurringTransNew(34),
    RecurringTransCalendar(35),
    RecurringTransConfirmation(36),
    StampsBalance(37),
    CloseAccount(38);

    /**
     * For every constant this equals ordinal(), for example 9 for MainMenu and 34 for
     * RecurringTransNew.
     */
    private int code;

    /**
     * Enum constructors are implicitly private, so only the constant list above sets code.
     */
    ScreenId(int code) {
        this.code = code;
    }

    /**
     * Matches each constant's exact, case-sensitive name, and all 39 constants have a branch. A
     * known name gives the same constant as valueOf, while an unknown one returns null instead of
     * throwing. Example: "Inbox" gives Inbox with code 4, but "inbox" gives null. A null id throws
     * NullPointerException at the first equals call.
     */
    public static ScreenId fromName(String id) {
        // The checks run one after another in this fixed order, so each miss costs a full
        // String.equals before the next branch is tried.
        if (id.equals("Draft")) {
            return Draft;
        }
        if (id.equals("Compose")) {
            return Compose;
        }
        if (id.equals("Read_Inbox")) {
            return Read_Inbox;
        }
        if (id.equals("Read_Sent")) {
            return Read_Sent;
        }
        if (id.equals("Inbox")) {
            return Inbox;
        }
        if (id.equals("Sent")) {
            return Sent;
        }
        if (id.equals("Stamps")) {
            return Stamps;
        }
        if (id.equals("NoAttachments")) {
            return NoAttachments;
        }
        if (id.equals("MainMenu")) {
            return MainMenu;
        }
        if (id.equals("Login")) {
            return Login;
        }
        if (id.equals("Reply")) {
            return Reply;
        }
        if (id.equals("ForgotPassword")) {
            return ForgotPassword;
        }
        if (id.equals("Register")) {
            return Register;
        }
        if (id.equals("RegisterInmateInfo")) {
            return RegisterInmateInfo;
        }
        if (id.equals("RegisterUserDetail")) {
            return RegisterUserDetail;
        }
        if (id.equals("Register_success")) {
            return Register_success;
        }
        if (id.equals("MainMenuNotification")) {
            return MainMenuNotification;
        }
        if (id.equals("MainMenuNotificationDetail")) {
            return MainMenuNotificationDetail;
        }
        if (id.equals("InputPassword")) {
            return InputPassword;
        }
        if (id.equals("IntroScreen")) {
            return IntroScreen;
        }
        if (id.equals("NotificationList")) {
            return NotificationList;
        }
        if (id.equals("NotificationDetail")) {
            return NotificationDetail;
        }
        if (id.equals("RegisterConfirmation")) {
            return RegisterConfirmation;
        }
        if (id.equals("SnapTakePicture")) {
            return SnapTakePicture;
        }
        if (id.equals("SnapPickPicture")) {
            return SnapPickPicture;
        }
        if (id.equals("SnapPreview")) {
            return SnapPreview;
        }
        if (id.equals("SnapHistory")) {
            return SnapHistory;
        }
        if (id.equals("SnapUnavailable")) {
            return SnapUnavailable;
        }
        if (id.equals("RegisterSearchInmate")) {
            return RegisterSearchInmate;
        }
        if (id.equals("RegisterBasicInfo")) {
            return RegisterBasicInfo;
        }
        if (id.equals("RegisterSelectInmate")) {
            return RegisterSelectInmate;
        }
        if (id.equals("RegisterSelectRelationship")) {
            return RegisterSelectRelationship;
        }
        if (id.equals("SnapFilter")) {
            return SnapFilter;
        }
        if (id.equals("RecurringTrans")) {
            return RecurringTrans;
        }
        if (id.equals("RecurringTransNew")) {
            return RecurringTransNew;
        }
        if (id.equals("RecurringTransCalendar")) {
            return RecurringTransCalendar;
        }
        if (id.equals("RecurringTransConfirmation")) {
            return RecurringTransConfirmation;
        }
        // StampsBalance has its own branch here, so fromName("StampsBalance") returns that
        // constant.
        if (id.equals("StampsBalance")) {
            return StampsBalance;
        }
        if (id.equals("CloseAccount")) {
            return CloseAccount;
        }
        // Reached for any string that matches no branch; callers must be ready for null here.
        return null;
    }
}
