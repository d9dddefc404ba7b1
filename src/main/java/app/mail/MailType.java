/*
 * Lists mail kinds, each holding a fixed numeric code from 0 to 13, and maps an exact,
 * case-sensitive constant name back to its kind. fromName returns null for an unknown name and
 * throws NullPointerException for a null one, because it calls equals on the argument.
 */
package app.mail;

public enum MailType {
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

    MailType(int c) {
        code = c;
    }

    /**
     * Checks each name in turn, e.g. "OutMail" gives OutMail, while "outmail" gives null.
     */
    public static MailType fromName(String name) {
        if(name.equals("None"))
            return None;
        if(name.equals("InMail"))
            return InMail;
        if(name.equals("OutMail"))
            return OutMail;
        if(name.equals("DraftInMail"))
            return DraftInMail;
        if(name.equals("DraftOutMail"))
            return DraftOutMail;
        if(name.equals("JPaySupportInMail"))
            return JPaySupportInMail;
        if(name.equals("JPaySupportOutMail"))
            return JPaySupportOutMail;
        if(name.equals("SystemInDirectPrint"))
            return SystemInDirectPrint;
        if(name.equals("OutPhoneKite"))
            return OutPhoneKite;
        if(name.equals("EmailByPost"))
            return EmailByPost;
        if(name.equals("NMail"))
            return NMail;
        if(name.equals("ExternalSupportOutMail"))
            return ExternalSupportOutMail;
        if(name.equals("VInMail"))
            return VInMail;
        if(name.equals("VOutMail"))
            return VOutMail;
        return null;
    }
}
