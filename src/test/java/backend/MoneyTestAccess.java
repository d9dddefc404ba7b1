package backend;

import java.util.ArrayList;
import java.util.List;

import backend.Backend.Account;
import backend.Backend.State;

/** Lets the money tests read and seed what the stand-in holds: transfers, cards, schedules, notes. */
public final class MoneyTestAccess {

    private MoneyTestAccess() {
    }

    /** [transfer id, person's unique id, amount, fee] of each of the account's transfers. */
    public static List<double[]> transfers(State st, Account a) {
        List<double[]> out = new ArrayList<>();
        for (MoneyOps.Transfer t : MoneyOps.of(st).transfers) {
            if (t.userId == a.userId) {
                out.add(new double[]{t.id, t.inmateUniqueId, t.amount, t.fee});
            }
        }
        return out;
    }

    /** Last digits of the account's active cards. */
    public static List<String> cards(State st, Account a) {
        List<String> out = new ArrayList<>();
        for (MoneyOps.Card c : MoneyOps.of(st).cards) {
            if (c.userId == a.userId && c.active) {
                out.add(c.lastDigits);
            }
        }
        return out;
    }

    /** Adds a card on file (with an agreement) of that brand name and last digits, expiring 12/30. */
    public static void addCard(State st, Account a, String type, String lastDigits) {
        MoneyOps.Card c = new MoneyOps.Card();
        c.id = st.nextId();
        c.userId = a.userId;
        c.type = type;
        c.lastDigits = lastDigits;
        c.expMonth = 12;
        c.expYear = 30;
        c.firstName = "Dana";
        c.lastName = "Demo";
        c.agreementId = st.nextId();
        MoneyOps.of(st).cards.add(c);
    }

    /** [schedule id, person's unique id, amount, interval, active (1/0), deleted (1/0), day to run] of each schedule. */
    public static List<double[]> schedules(State st, Account a) {
        List<double[]> out = new ArrayList<>();
        for (MoneyOps.Schedule s : MoneyOps.of(st).schedules) {
            if (s.userId == a.userId) {
                out.add(new double[]{s.id, s.inmateUniqueId, s.amount, s.interval, s.active ? 1 : 0, s.deleted ? 1 : 0, s.dayToRun});
            }
        }
        return out;
    }

    /** Adds a weekly schedule of that amount to that person, paid with the account's first card. */
    public static void addSchedule(State st, Account a, int inmateUniqueId, double amount) {
        MoneyOps.Schedule s = new MoneyOps.Schedule();
        s.id = st.nextId();
        s.userId = a.userId;
        s.inmateUniqueId = inmateUniqueId;
        s.amount = amount;
        s.interval = 1;
        s.dayToRun = 1;
        for (MoneyOps.Card c : MoneyOps.of(st).cards) {
            if (c.userId == a.userId && s.cardId == 0) {
                s.cardId = c.id;
            }
        }
        MoneyOps.of(st).schedules.add(s);
    }

    /** Adds an approved charge of that type (MoneyTransfer, JPayDollars, MediaPlayerTransfer) on the account's first card. */
    public static void addTransfer(State st, Account a, int inmateUniqueId, double amount, double fee, String type) {
        MoneyOps.Transfer t = new MoneyOps.Transfer();
        t.id = st.nextId();
        t.userId = a.userId;
        t.inmateUniqueId = inmateUniqueId;
        t.amount = amount;
        t.fee = fee;
        t.type = type;
        for (MoneyOps.Card c : MoneyOps.of(st).cards) {
            if (c.userId == a.userId && t.cardId == 0) {
                t.cardId = c.id;
            }
        }
        MoneyOps.of(st).transfers.add(t);
    }

    /** Texts of the notes the account sent with transfers. */
    public static List<String> notes(State st, Account a) {
        List<String> out = new ArrayList<>();
        for (MailOps.Letter l : MailOps.of(st).letters) {
            if (l.userId == a.userId && l.kind == MailOps.NOTE) {
                out.add(l.text);
            }
        }
        return out;
    }
}
