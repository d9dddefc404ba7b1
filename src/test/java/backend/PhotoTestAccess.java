package backend;

import backend.Backend.State;

/** Lets the Snap'n Send tests read the photos the stand-in holds as sent for an account. */
public final class PhotoTestAccess {

    private PhotoTestAccess() {
    }

    /** Photos sent by the user (seeded ones included), and to whom: inmate unique ids, oldest first. */
    public static java.util.List<Integer> sentPhotos(State st, int userId) {
        PhotoOps.seed(st);
        java.util.List<Integer> to = new java.util.ArrayList<>();
        for (MailOps.Letter l : MailOps.of(st).letters) {
            if (l.userId == userId && l.kind == MailOps.SNAP) {
                to.add(l.inmateUniqueId);
            }
        }
        return to;
    }
}
