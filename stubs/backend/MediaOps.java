// Stands in for the app's media servers, which can't be had: the GalraDor service
// (JPayGalraDorService.asmx: media-player eligibility, purchase, purchase history), the media
// (JPayDollars) account operations, and the videogram operations of the Mail service (list,
// restrictions, unread counts, send, repair) with the GETs of videogram files and key frames.
// Part of the backend stand-in; see Backend.java for the wire rules. Player purchases and media
// account funding decline unless a test calls Backend.approveCharges(true).
// The media-account op names (QueryAccount, AddCredit, GetDebitBalance, GetInmateMediaTransactions,
// GetTransactions, GetTransferDetail) follow the members the app's tasks call on the missing
// galrador.MediaServiceClient; QueryAccount reads Amount, FacilityId, InmateId and PaymentId from
// its query element.
package backend;

import static backend.Backend.item;
import static backend.Backend.list;
import static backend.Backend.struct;

import backend.Backend.Account;
import backend.Backend.Call;
import backend.Backend.El;
import backend.Backend.Facility;
import backend.Backend.Inmate;
import backend.Backend.Op;
import backend.Backend.Req;
import backend.Backend.State;
import backend.MailOps.Letter;
import backend.MoneyOps.Card;
import backend.MoneyOps.Transfer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class MediaOps {

    static final int VIDEOGRAM_STAMPS = 2;
    static final int PAGE = 5;

    /** The media part's state. */
    static final class Media {
        /** Players for sale by facility: playerId, price, tax (with the name kept apart). */
        final Map<Integer, double[]> players = new HashMap<>();
        final Map<Integer, String> playerNames = new HashMap<>();
        /** People in custody who own a player, with the transfer that bought it. */
        final Map<Integer, Integer> owners = new HashMap<>();
        /** Media accounts by facility: limit enabled (1/0), limit, period type, unity (1/0), max balance, funding (1/0). */
        final Map<Integer, double[]> accounts = new HashMap<>();
        /** Videogram file bytes by letter id. */
        final Map<Long, byte[]> videos = new HashMap<>();
    }

    static Media of(State st) {
        return st.part("media", () -> {
            Media m = new Media();
            for (String[] r : st.rows("player")) {
                int facility = Integer.parseInt(r[1]);
                m.players.put(facility, new double[]{Integer.parseInt(r[2]), Double.parseDouble(r[4]), Double.parseDouble(r[5])});
                m.playerNames.put(facility, r[3]);
            }
            for (String[] r : st.rows("mediaaccount")) {
                m.accounts.put(Integer.parseInt(r[1]), new double[]{"Y".equals(r[2]) ? 1 : 0, Double.parseDouble(r[3]),
                        Integer.parseInt(r[4]), "Y".equals(r[5]) ? 1 : 0, Double.parseDouble(r[6]), "Y".equals(r[7]) ? 1 : 0});
            }
            for (String[] r : st.rows("videogram")) {
                Letter l = new Letter();
                l.id = st.nextId();
                l.userId = Integer.parseInt(r[1]);
                l.inmateUniqueId = Integer.parseInt(r[2]);
                l.inbound = true;
                l.created = Backend.parseDay(r[3]);
                l.read = "Y".equals(r[4]);
                l.kind = MailOps.VIDEO;
                l.text = "Videogram";
                MailOps.of(st).letters.add(l);
                m.videos.put(l.id, video(l.id));
            }
            return m;
        });
    }

    /** A small MP4 container (ftyp box plus a free box naming the letter). */
    static byte[] video(long id) {
        byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        byte[] note = ("videogram " + id).getBytes(StandardCharsets.US_ASCII);
        byte[] out = new byte[ftyp.length + 8 + note.length];
        System.arraycopy(ftyp, 0, out, 0, ftyp.length);
        int size = 8 + note.length;
        out[ftyp.length + 3] = (byte) size;
        out[ftyp.length + 4] = 'f';
        out[ftyp.length + 5] = 'r';
        out[ftyp.length + 6] = 'e';
        out[ftyp.length + 7] = 'e';
        System.arraycopy(note, 0, out, ftyp.length + 8, note.length);
        return out;
    }

    private MediaOps() {
    }

    // ---------------------------------------------------------------- shared with the other parts

    static boolean offersPlayers(State st, int facilityId) {
        return of(st).players.containsKey(facilityId);
    }

    static boolean offersMedia(State st, int facilityId) {
        return of(st).accounts.containsKey(facilityId);
    }

    static boolean offersMediaFunding(State st, int facilityId) {
        double[] r = of(st).accounts.get(facilityId);
        return r != null && r[5] == 1;
    }

    static int unreadVideograms(State st, Account a) {
        of(st);
        int n = 0;
        for (Letter l : MailOps.of(st).letters) {
            if (l.userId == a.userId && l.kind == MailOps.VIDEO && l.inbound && !l.read) {
                n++;
            }
        }
        return n;
    }

    /** GET .../velmetor/{id}.mp4 and .../velmetorKeyframe/{id}.png; null for other paths. */
    static byte[] file(State st, String path, Map<String, String> query) {
        Media m = of(st);
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.contains("/velmetor/") && name.endsWith(".mp4")) {
            return m.videos.get(MailOps.parse(name.substring(0, name.length() - 4)));
        }
        if (path.contains("/velmetorKeyframe/") && name.endsWith(".png")) {
            long id = MailOps.parse(name.substring(0, name.length() - 4));
            return m.videos.containsKey(id) ? PhotoOps.png(id) : null;
        }
        return null;
    }

    static void register(Map<String, Op> ops) {
        // ---- GalraDor: media players
        ops.put("VerifyIfInmateIsCapableOfOwningAjp5Player", MediaOps::verifyPlayer);
        ops.put("PurchasePlayerByFriendAndFamily", MediaOps::purchasePlayer);
        ops.put("GetGalraDorPlayerPurchaseHistory", c -> {
            List<El> items = new ArrayList<>();
            for (Transfer t : MoneyOps.of(c.st).transfers) {
                if (t.userId == c.acc.userId && "MediaPlayerTransfer".equals(t.type)) {
                    items.add(playerTransfer(c, t));
                }
            }
            c.ok("outPlayerTransfers", list(items));
        });
        ops.put("GetGalraDorPlayerPurchaseHistoryDetail", c -> {
            Transfer t = MoneyOps.transfer(c.st, c.acc, c.in.num("inPaymentId"));
            if (t == null || !"MediaPlayerTransfer".equals(t.type)) {
                c.fail(2711, "JPWS2711W", "This purchase was not found.", "outPlayerTransfer", null);
                return;
            }
            c.ok("outPlayerTransfer", playerTransfer(c, t));
        });
        // ---- media (JPayDollars) account
        ops.put("GetAgencySettingsEnableJPayDollarsAndMaxAmountToSendPerTransaction", c -> {
            // V[FR, limit enabled, limit in dollars, period (1 monthly, 2 daily)] of the facility
            // (agencyLocationID; facilityLocationID is the perm loc).
            double[] r = of(c.st).accounts.get(c.in.num("agencyLocationID"));
            c.ok("outEnabled", r != null && r[0] == 1, "outMaxAmount", r == null ? 0.0 : r[1], "outPeriodType", r == null ? 0 : (int) r[2]);
        });
        ops.put("QueryAccount", MediaOps::fund);
        ops.put("AddCredit", c -> {
            double fee = MoneyOps.fee(c.st, c.in.num("facilityId"), c.in.dec("amount"));
            if (fee < 0) {
                c.fail(3003, "JPWS3003W", "This amount can not be sent.", "outFee", 0.0);
                return;
            }
            c.ok("outFee", fee);
        });
        ops.put("GetDebitBalance", c -> {
            Inmate i = c.st.inmate(c.in.str("accountId"), c.in.num("facilityId"));
            double[] r = i == null ? null : of(c.st).accounts.get(i.facilityId);
            boolean unity = r != null && r[3] == 1;
            c.ok("outDebitBalance", struct("IsUnityBrand", unity, "AccountId", c.in.str("accountId"),
                    "Balance", i == null ? 0.0 : i.mediaBalance, "AdjustedBalance", i == null ? 0.0 : i.mediaBalance,
                    "MaxBalance", unity ? r[4] : 0.0));
        });
        ops.put("GetInmateMediaTransactions", c -> {
            // The app passes the user id as "pin": all of the user's media fundings.
            List<El> items = new ArrayList<>();
            for (Transfer t : MoneyOps.of(c.st).transfers) {
                if (t.userId == c.acc.userId && "JPayDollars".equals(t.type)) {
                    Inmate i = c.st.inmate(t.inmateUniqueId);
                    items.add(item("MediaTransaction", "TransferId", t.id, "InmateFirstName", i.firstName,
                            "InmateLastName", i.lastName, "CreatedDate", t.date, "TotAmount", t.amount + t.fee,
                            "FacilityID", i.facilityId, "InmateID", i.inmateId, "Amount", t.amount));
                }
            }
            c.ok("outTransactions", list(items));
        });
        ops.put("GetTransactions", c -> {
            List<El> items = new ArrayList<>();
            for (Transfer t : MoneyOps.of(c.st).transfers) {
                if (t.userId == c.acc.userId && "JPayDollars".equals(t.type) && items.size() < Math.max(1, c.in.num("maxNum"))) {
                    Inmate i = c.st.inmate(t.inmateUniqueId);
                    items.add(item("MediaTransaction", "TransferId", t.id, "InmateFirstName", i.firstName,
                            "InmateLastName", i.lastName, "CreatedDate", t.date, "TotAmount", t.amount + t.fee));
                }
            }
            c.ok("outTransactions", list(items));
        });
        ops.put("GetTransferDetail", c -> {
            Transfer t = MoneyOps.transfer(c.st, c.acc, c.in.num("transNum"));
            if (t == null || !"JPayDollars".equals(t.type)) {
                c.fail(2711, "JPWS2711W", "This transfer was not found.", "outTransfer", null, "outCard", null);
                return;
            }
            Card card = MoneyOps.card(c.st, c.acc, t.cardId);
            Inmate i = c.st.inmate(t.inmateUniqueId);
            Facility f = c.st.facility(i.facilityId);
            Account a = c.acc;
            c.ok("outTransfer", struct("AccountCreatedOnDate", t.date, "AccountHomePhone", a.phone, "AccountID", a.accountId,
                    "Amount", t.amount, "AuthNum", "A" + t.id, "Comment", "Media account", "CreatedDate", t.date,
                    "DeviceFingerprintSessionId", "", "ExtRefNum", "", "ExternalEntityID", "", "FacilComiss", 0.0,
                    "FacilityID", f.id, "FacilityName", f.name, "FacilityState", f.state, "FraudEngineRuleID", 0,
                    "IPAddress", "", "InmateAccountID", i.uniqueId, "InmateFirstName", i.firstName, "InmateHousingLoc", i.housing,
                    "InmateID", i.inmateId, "InmateLastName", i.lastName, "JPayCommission", t.fee, "PaymentID", t.id,
                    "PaymentRefNum", "P" + t.id, "PaymentResponse", "ACCEPT", "PaymentType", "CreditCard", "PermLoc", i.permloc,
                    "RecipientID", i.uniqueId, "Status", t.status, "SuspiciousStatus", "", "Tax", 0.0, "TotAmount", t.amount + t.fee,
                    "TranType", "InternetCreditCard", "TransferID", t.id, "UserID", a.userId, "UserType", "Citizen"),
                    "outCard", struct("CardID", t.cardId, "CardStatus", "Active", "ExpDate",
                            card == null ? "" : String.format("%02d/%d", card.expMonth, card.expYear),
                            "Name", card == null ? "" : card.firstName + " " + card.lastName,
                            "Number", card == null ? "" : card.lastDigits, "Type", card == null ? "" : card.type));
        });
        // ---- Mail service: videograms
        ops.put("GetCustomerVMailLetterIDsFromMobile", c -> videograms(c, c.in.lng("inLetterID"),
                c.in.num("numKeyframe") > 0 ? c.in.num("numKeyframe") : PAGE));
        ops.put("GetCustomerVMailLetterIDs", c -> videograms(c, 0, Integer.MAX_VALUE));
        ops.put("GetListOfUnreadVelmetorCountsByInmateId", c -> {
            of(c.st);
            List<El> items = new ArrayList<>();
            for (String id : c.in.texts("inInmateIds")) {
                int n = 0;
                for (Letter l : MailOps.letters(c, MailOps.VIDEO, true, 0, null)) {
                    Inmate i = c.st.inmate(l.inmateUniqueId);
                    if (!l.read && (id.equals(i.inmateId) || id.equals(String.valueOf(i.uniqueId)))) {
                        n++;
                    }
                }
                items.add(item("VelmetorCount", "InmateId", id, "UnreadVelmetorCount", n));
            }
            c.ok("outCounts", list(items));
        });
        ops.put("GetCustomerInmateVelmetorRestrictions", c -> {
            // V[FR, customer restricted, person in custody restricted]
            Inmate i = c.st.inmate(c.in.str("inmateId"), c.in.num("facilityId"));
            boolean restricted = i == null || !offersPlayers(c.st, i.facilityId);
            c.ok("outIsCustomerRestricted", c.acc.blocked, "outIsInmateRestricted", restricted);
        });
        ops.put("CheckCanSendVelmetor", MediaOps::checkVideogram);
        ops.put("SendVelmetor", MediaOps::sendVideogram);
        ops.put("RepairVelmetor", c -> {
            Letter l = MailOps.letter(c, c.in.lng("letterId"));
            if (l == null || l.kind != MailOps.VIDEO) {
                c.fail(1301, "JPWS1301W", "This videogram was not found.", "outMessage", "This videogram was not found.");
                return;
            }
            of(c.st).videos.put(l.id, video(l.id));
            c.ok("outMessage", struct());
        });
    }

    // ---------------------------------------------------------------- players

    static void verifyPlayer(Call c) {
        Inmate i = c.st.inmate(c.in.str("inInmateId"), c.in.num("inFacilityId"));
        if (i == null) {
            c.fail(2726, "JPWS956W", "No person in custody was found with that id.", "outAvailablePlayer", null);
            return;
        }
        Media m = of(c.st);
        double[] p = m.players.get(i.facilityId);
        String why = p == null ? "Media players are not offered at this facility."
                : m.owners.containsKey(i.uniqueId) ? i.firstName + " " + i.lastName + " already has a media player." : "";
        List<El> offered = new ArrayList<>();
        if (p != null) {
            offered.add(item("JPayFacilityAvailablePlayer", "MediaDevicePurchaseId", (int) p[0], "PlayerId", (int) p[0],
                    "PlayerDescription", m.playerNames.get(i.facilityId), "PlayerPrice", p[1], "SalesTax", p[2], "TotalAmount", p[1] + p[2]));
        }
        c.ok("outAvailablePlayer", struct("AvailableToPurchase", why.isEmpty(), "FacilityId", i.facilityId, "InmateId", i.inmateId,
                "InmatePermLoc", i.permloc, "InmateAccountId", i.uniqueId, "InmateFirstName", i.firstName,
                "InmateLastName", i.lastName, "FacilityAvailablePlayers", list(offered), "ErrorMessage", why));
    }

    /** Declined unless charges are approved. */
    static void purchasePlayer(Call c) {
        Req d = c.in.get("inPurchasePlayerData");
        Inmate i = c.st.inmate(d.str("InmateId"), d.num("FacilityId"));
        Media m = of(c.st);
        double[] p = i == null ? null : m.players.get(i.facilityId);
        Card card = MoneyOps.card(c.st, c.acc, d.num("PaymentId"));
        String why = p == null ? "Media players are not offered for this person." : m.owners.containsKey(i.uniqueId)
                ? "This person already has a media player." : card == null ? "The card was not found." : null;
        Transfer t = why == null ? MoneyOps.charge(c, card, i, p[1] + p[2], 0, "MediaPlayerTransfer") : null;
        if (t == null) {
            String message = why != null ? why : "Your card was declined. The player was not purchased.";
            c.fail(2901, "JPWS2901E", message, "outPurchaseResponse", struct("UserErrorMessage", message,
                    "PaymentProviderMessage", why == null ? "DECLINE" : "", "Success", false, "TransferId", 0, "IsEmailReceiptSent", false));
            return;
        }
        m.owners.put(i.uniqueId, t.id);
        c.ok("outPurchaseResponse", struct("UserErrorMessage", "", "PaymentProviderMessage", "ACCEPT", "Success", true,
                "TransferId", t.id, "IsEmailReceiptSent", true));
    }

    static El playerTransfer(Call c, Transfer t) {
        Inmate i = c.st.inmate(t.inmateUniqueId);
        Facility f = c.st.facility(i.facilityId);
        Account a = c.acc;
        return item("GalraDorPlayerTransfer", "AccountCreatedOnDate", t.date, "AccountHomePhone", a.phone, "AccountID", a.accountId,
                "Amount", t.amount, "AuthNum", "A" + t.id, "Comment", "", "CreatedDate", t.date, "DeviceFingerprintSessionId", "",
                "ExternalEntityID", "", "ExtRefNum", "", "FacilComiss", 0.0, "FacilityID", f.id, "FacilityName", f.name,
                "FacilityState", f.state, "FraudEngineRuleID", 0, "InmateFirstName", i.firstName, "InmateHousingLoc", i.housing,
                "InmateID", i.inmateId, "InmateLastName", i.lastName, "IPAddress", "", "GalraDorDeviceID", 0, "JPayComiss", 0.0,
                "PaymentID", t.id, "PaymentRefNum", "P" + t.id, "PaymentResponse", "ACCEPT", "PermLoc", i.permloc,
                "PlayerDeliveryStatus", "Pending", "RecipientID", i.uniqueId, "ReplacedPlayerID", 0, "Status", t.status,
                "StatusDate", t.date, "SuspiciousStatus", "", "Tax", 0.0, "TotAmount", t.amount, "TransferID", t.id,
                "TranType", "CreditCard", "UserID", a.userId, "UserType", "Citizen", "DeviceDescription", of(c.st).playerNames.get(f.id));
    }

    // ---------------------------------------------------------------- media account

    /** The media-account charge: V[FR, available balance, remark]; declined unless approved. */
    static void fund(Call c) {
        Req q = c.in.kids.size() > 1 ? c.in.kids.get(1) : c.in.get("accountQuery");
        Inmate i = c.st.inmate(q.str("InmateId"), q.num("FacilityId"));
        Card card = MoneyOps.card(c.st, c.acc, q.num("PaymentId"));
        double amount = q.dec("Amount");
        if (i == null || amount <= 0) {
            c.fail(3001, "JPWS3001W", "The media account was not found.", "outAvailable", 0, "outRemark", "Pending");
            return;
        }
        Transfer t = MoneyOps.charge(c, card, i, amount, MoneyOps.fee(c.st, i.facilityId, amount), "JPayDollars");
        if (t == null) {
            c.fail(3002, "JPWS3002E", "Your card was declined. The media account was not funded.", "outAvailable", 0, "outRemark", "Pending");
            return;
        }
        i.mediaBalance += amount;
        c.ok("outAvailable", i.mediaBalance, "outRemark", "Approved");
        c.message("Confirmation number " + t.id);
    }

    // ---------------------------------------------------------------- videograms

    static void videograms(Call c, long after, int max) {
        of(c.st);
        List<El> items = new ArrayList<>();
        int who = c.in.num("inInmateID");
        for (Letter l : MailOps.letters(c, MailOps.VIDEO, null, after, who > 0 ? who : null)) {
            if (items.size() < max) {
                Inmate i = c.st.inmate(l.inmateUniqueId);
                Facility f = c.st.facility(i.facilityId);
                items.add(item("JPayUserVMail", "uniqueID", l.id, "createdDate", l.created, "sRecipientName", i.firstName + " " + i.lastName,
                        "sInmateID", i.inmateId, "iFacilityID", f.id, "sFacilityName", f.name, "ReadStatus", l.read ? 1 : 0,
                        "MailType", l.inbound ? 1 : 2, "AuthorizationCode", "V" + l.id, "AuthCodeDate", new java.util.Date(),
                        "FileName", l.id + ".mp4", "StampsUsed", l.stampsUsed));
            }
        }
        c.ok("outVMails", list(items));
    }

    /** V[FR, b can send, stamps held, stamps needed, b prepaid reply, stamps pending, ..., [9] status text]. */
    static void checkVideogram(Call c) {
        Inmate i = MailOps.contact(c, c.in.num("inmateUniqueId"));
        if (i == null || !offersPlayers(c.st, i.facilityId)) {
            c.fail(3101, "JPWS3101W", "Videograms can not be sent to this person.", "outCanSend", false);
            return;
        }
        int have = c.acc.stampsAt(i.facilityId);
        boolean prepaid = "SelfAddressed".equals(c.in.str("selfAddressed"));
        int needed = VIDEOGRAM_STAMPS + (prepaid ? 1 : 0);
        Object[] outs = {"outCanSend", have >= needed, "outStampBalance", have, "outStampsNeeded", needed, "outPrepaidReply", prepaid,
                "outPendingStamps", 0, "outMaxLengthSeconds", 30, "outMaxSizeBytes", 6266880, "outRestricted", false,
                "outStatus", have >= needed ? "OK" : "You need " + needed + " stamps to send a videogram; you have " + have + "."};
        if (have < needed) {
            c.fail(3103, "JPWS3103W", "Not enough stamps.", outs);
            return;
        }
        c.ok(outs);
    }

    /** V[FR, letter id, stamps used, stamps left, b, b, error text, ticket]. */
    static void sendVideogram(Call c) {
        Inmate i = MailOps.contact(c, c.in.num("inmateUniqueId"));
        MailOps.Att a = MailOps.attachment(c, c.in.get("inMailAttachment"));
        String why = i == null ? "This person is not in your contacts." : !offersPlayers(c.st, i.facilityId)
                ? "Videograms can not be sent to this person." : a.data.length == 0 ? "The video is empty." : null;
        int needed = VIDEOGRAM_STAMPS + ("SelfAddressed".equals(c.in.str("emailSelfAddressedStatus")) ? 1 : 0);
        if (why == null && c.acc.stampsAt(i.facilityId) < needed) {
            why = "You need " + needed + " stamps to send a videogram.";
        }
        if (why != null) {
            c.fail(3102, "JPWS3102W", why, "outLetterId", 0, "outStampsUsed", 0, "outStampsLeft", i == null ? 0 : c.acc.stampsAt(i.facilityId),
                    "outDuplicate", false, "outPrepaid", false, "outError", why, "outTicket", "");
            return;
        }
        Letter l = MailOps.post(c, i, MailOps.VIDEO, "Videogram", needed);
        a.letterId = l.id;
        l.atts.add(a);
        of(c.st).videos.put(l.id, a.data);
        c.ok("outLetterId", l.id, "outStampsUsed", needed, "outStampsLeft", c.acc.stampsAt(i.facilityId),
                "outDuplicate", false, "outPrepaid", needed > VIDEOGRAM_STAMPS, "outError", "", "outTicket", "V" + l.id);
    }
}
