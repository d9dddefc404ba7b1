/*
 * Suspicion reasons with codes 0 to 5, looked up by exact constant name.
 */
package app.mail;

public enum SuspicionFlag {
    NoFlag(0),
    byWord(1),
    byInmate(2),
    bySender(3),
    byAttachment(4),
    bySuspiciousContent(5);

    private int code;

    SuspicionFlag(int c) {
        code = c;
    }

    /**
     * Names must match case as written, including the lowercase ones, e.g. "byWord" gives byWord
     * but "ByWord" gives null; a null name throws NullPointerException.
     */
    public static SuspicionFlag fromName(String name) {
        if(name.equals("NoFlag"))
            return SuspicionFlag.NoFlag;
        if(name.equals("byWord"))
            return SuspicionFlag.byWord;
        if(name.equals("byInmate"))
            return SuspicionFlag.byInmate;
        if(name.equals("bySender"))
            return SuspicionFlag.bySender;
        if(name.equals("byAttachment"))
            return SuspicionFlag.byAttachment;
        if(name.equals("bySuspiciousContent"))
            return SuspicionFlag.bySuspiciousContent;
        return null;
    }
}
