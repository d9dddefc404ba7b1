package backend;

import backend.Backend.Account;
import backend.Backend.State;

/** Lets the media tests read the videograms the stand-in holds for an account. */
public final class MediaTestAccess {

    private MediaTestAccess() {
    }

    public static int unreadVideograms(State st, Account a) {
        return MediaOps.unreadVideograms(st, a);
    }

    public static int videograms(State st, Account a) {
        MediaOps.of(st);
        int n = 0;
        for (MailOps.Letter l : MailOps.of(st).letters) {
            if (l.userId == a.userId && l.kind == MailOps.VIDEO) {
                n++;
            }
        }
        return n;
    }
}
