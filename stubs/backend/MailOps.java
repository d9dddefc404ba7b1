// Stands in for the app's Mail SOAP server (EMessageService.asmx), which can't be had: mailbox,
// letters, drafts and attachments, sending, stamps (balance, packages, purchase, transfer,
// history), eCards, mail-visitor restrictions. Part of the backend stand-in; see Backend.java for
// the wire rules. Replies are read by app/mail/EMessageSoapClient and the tasks in app/task2.
// Letters of all kinds (letters, Snap'n Send photos, videograms, notes) are kept here; PhotoOps
// and MediaOps use the same store.
package backend;

import static backend.Backend.item;
import static backend.Backend.list;
import static backend.Backend.struct;

import backend.Backend.Account;
import backend.Backend.Call;
import backend.Backend.Contact;
import backend.Backend.El;
import backend.Backend.Facility;
import backend.Backend.Inmate;
import backend.Backend.Op;
import backend.Backend.Req;
import backend.Backend.State;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MailOps {

    static final int MAIL = 0;
    static final int SNAP = 1;
    static final int VIDEO = 2;
    static final int NOTE = 3;
    /** AttachmentType names in order (the app reads the ordinal). */
    static final List<String> TYPES = List.of("Other", "Image", "Video", "Sound", "RemoteVideo", "PDF", "KeyFrame", "Velmetor");
    static final int PAGE = 10;

    static final class Letter {
        long id;
        int userId;
        int inmateUniqueId;
        boolean inbound;
        Date created;
        boolean read;
        String text = "";
        boolean archived;
        int kind;
        int stampsUsed;
        long parentId;
        boolean selfAddressed;
        /** MailStatus ordinal: 1 Pending, 2 Approved. */
        int status = 2;
        final List<Att> atts = new ArrayList<>();
    }

    static final class Att {
        long id;
        long letterId;
        String fileName;
        String type;
        byte[] data;
        boolean ecard;
        String ecardMeta = "";
        Date created = new Date();
    }

    static final class Draft {
        long id;
        int inmateUniqueId;
        String text = "";
        String fontSize = "Medium";
        String selfAddressed = "NotSelfAddressed";
        final List<Att> atts = new ArrayList<>();
    }

    static final class StampTx {
        int id;
        int userId;
        Date date = new Date();
        double amount;
        int stamps;
        String type;
        int inmateUniqueId;
        String cardLast = "";
        String cardExp = "";
    }

    /** The mail part's state. */
    static final class Mail {
        final List<Letter> letters = new ArrayList<>();
        final Map<Integer, Draft> drafts = new HashMap<>();
        final List<StampTx> history = new ArrayList<>();
        /** Stamps held by people in custody (transferred to them), by inmate unique id. */
        final Map<Integer, Integer> inmateStamps = new HashMap<>();
        /** Stamp packages: id, stamps, price. */
        final List<double[]> packages = new ArrayList<>();
        /** Low-stamp alerts: "userId/facilityId" -> threshold (0 = off). */
        final Map<String, Integer> lowStamps = new HashMap<>();
        /** "userId/inmateUniqueId" pairs a facility has barred from mail. */
        final Set<String> forbidden = new HashSet<>();
        /** "userId/inmateUniqueId" pairs where the user is not on the person's mail visitor list. */
        final Set<String> notVisitors = new HashSet<>();
        /** Longest letter a facility takes, by facility id; a facility not listed takes 6000 characters. */
        final Map<Integer, Integer> letterLimits = new HashMap<>();
    }

    static Mail of(State st) {
        return st.part("mail", () -> {
            Mail m = new Mail();
            for (String[] r : st.rows("letter")) {
                Letter l = new Letter();
                l.id = st.nextId();
                l.userId = Integer.parseInt(r[1]);
                l.inmateUniqueId = Integer.parseInt(r[2]);
                l.inbound = "in".equals(r[3]);
                l.created = Backend.parseDay(r[4]);
                l.read = "Y".equals(r[5]);
                l.text = r[6];
                l.stampsUsed = l.inbound ? 0 : 1;
                m.letters.add(l);
            }
            for (String[] r : st.rows("stamppackage")) {
                m.packages.add(new double[]{Integer.parseInt(r[1]), Integer.parseInt(r[2]), Double.parseDouble(r[3])});
            }
            return m;
        });
    }

    private MailOps() {
    }

    static void register(Map<String, Op> ops) {
        ops.put("GetCustomerInboxFolderByLetterAmountByBrand", c -> folder(c, true));
        ops.put("GetCustomerSentMailFolderByLetterAmountByBrand", c -> folder(c, false));
        ops.put("RetriveCustomerEmailDetails", MailOps::detail);
        ops.put("GetCustomerIncomingEmailAttachments", MailOps::letterAttachments);
        ops.put("GetCustomerSentEmailAttachments", MailOps::letterAttachments);
        ops.put("GetCustomerAttachmenDetails", MailOps::attachmentDetail);
        ops.put("DeleteCustomerEmail", c -> {
            Letter l = letter(c, c.in.lng("inLetterId"));
            if (l == null) {
                c.fail(1301, "JPWS1301W", "This letter was not found.");
                return;
            }
            of(c.st).letters.remove(l);
            c.ok();
        });
        ops.put("DeleteBatchCustomerLetter", MailOps::deleteBatch);
        ops.put("GetCustomerEmailDraft", MailOps::getDraft);
        ops.put("SaveCustomerEmailDraft", MailOps::saveDraft);
        ops.put("DeleteCustomerEmailDraft", c -> {
            of(c.st).drafts.remove(c.acc.userId);
            c.ok();
        });
        ops.put("GetCustomerEmailDraftAttachments", c -> {
            Draft d = of(c.st).drafts.get(c.acc.userId);
            c.ok("outAttachments", infos(d == null ? List.of() : d.atts));
        });
        ops.put("AddEmailAttachmentToLetter", MailOps::addAttachment);
        ops.put("RemoveAttachment", MailOps::removeAttachment);
        ops.put("CheckToSendCustomerEmailSingleRecipient", MailOps::checkToSend);
        ops.put("SendCustomerEmailSingleRecipient", MailOps::send);
        ops.put("SendInboundNote", MailOps::note);
        // true: the user is on the person's mail visitor list, so may write (the app opens the
        // reply / keeps the recipient on true).
        ops.put("IsCustomerRestrictedForMailVisitor", c -> {
            Inmate i = c.st.inmate(c.in.str("inInmateId"), c.in.num("inFacilityID"));
            c.ok("outIsRestricted", i != null && !of(c.st).notVisitors.contains(c.acc.userId + "/" + i.uniqueId));
        });
        ops.put("GetForbiddenListAndFacilityOfUser", MailOps::forbidden);
        ops.put("GetFacilityInboundMailSettingsByFacilityIDs", c -> {
            List<El> items = new ArrayList<>();
            for (String id : c.in.texts("inFacilityIds")) {
                Facility f = c.st.facility((int) parse(id));
                if (f != null) {
                    items.add(item("FacilityInboundMailSettingsBasicItem", "FacilityID", f.id,
                            "InboundEmailCharacterLimit", of(c.st).letterLimits.getOrDefault(f.id, 6000)));
                }
            }
            c.ok("outSettings", list(items));
        });
        ops.put("GetAgenciesAndStampCountsByUserId", MailOps::stampCounts);
        ops.put("GetCustomerNumOfAvailableStamps", c -> c.ok("outNumOfStamps", c.acc.stampsAt(c.in.num("destInmateFacility")),
                "outHasUnlimitedStamps", false, "outAllowTransfer", true, "outAllowPurchase", true));
        ops.put("GetCustomerStampPackages", c -> {
            List<El> items = new ArrayList<>();
            for (double[] p : of(c.st).packages) {
                items.add(item("StampPackage", "ID", (int) p[0], "Description", (int) p[1] + " stamps",
                        "Price", p[2], "Stamps", (int) p[1]));
            }
            c.ok("outStampPackages", list(items));
        });
        ops.put("PurchaseCustomerStampsPackage", MailOps::purchase);
        ops.put("TransferStampsFromCustomertoInmate", MailOps::transfer);
        ops.put("SetLowStampsByUserIdFacilityId", c -> {
            int threshold = c.in.bool("inEnabled") ? Math.max(1, c.in.num("inThreshold")) : 0;
            of(c.st).lowStamps.put(c.acc.userId + "/" + c.in.num("inFacilityId"), threshold);
            c.ok("outEnabled", threshold > 0);
        });
        ops.put("GetCustomerMailStampTransactionHistoryByUserIdMobile", MailOps::history);
        ops.put("GetJPayECardAttachmentCategories", c -> c.ok("outCategories", list(List.of(
                item("JPayECardCategory", "ECardCategoryId", 1, "ECardCategoryName", "Birthday", "ECardCategoryCategoryEnable", true),
                item("JPayECardCategory", "ECardCategoryId", 2, "ECardCategoryName", "Thinking of you", "ECardCategoryCategoryEnable", true)))));
        ops.put("GetJPayECardThumbnailChecksumListByCategoryIdWithName", c -> {
            int cat = c.in.num("inCategoryId");
            List<El> cards = new ArrayList<>();
            for (int n = 1; cat >= 1 && cat <= 2 && n <= 3; n++) {
                int id = cat * 100 + n;
                cards.add(item("JPayECardThumbnailLiteWithName", "ECardID", id, "ECardChecksum", "c" + id, "ECardName", "ecard" + id + ".png"));
            }
            c.ok("outECards", list(cards));
        });
    }

    // ---------------------------------------------------------------- for tests: what the user's mail holds now

    /** The texts of the user's letters (not notes or photos), newest first. */
    public static List<String> letterTexts(State st, Account a, boolean inbound) {
        synchronized (st) {
            List<String> out = new ArrayList<>();
            List<Letter> all = new ArrayList<>(of(st).letters);
            all.sort(Comparator.comparing((Letter l) -> l.created).reversed());
            for (Letter l : all) {
                if (l.userId == a.userId && l.kind == MAIL && l.inbound == inbound) {
                    out.add(l.text);
                }
            }
            return out;
        }
    }

    /** Whether the user has opened the received letter with that text. */
    public static boolean isRead(State st, Account a, String text) {
        synchronized (st) {
            for (Letter l : of(st).letters) {
                if (l.userId == a.userId && l.inbound && l.text.equals(text)) {
                    return l.read;
                }
            }
            return false;
        }
    }

    /** A letter from a person in custody arrives for the user. */
    public static void receive(State st, Account a, int inmateUniqueId, String text) {
        synchronized (st) {
            Letter l = new Letter();
            l.id = st.nextId();
            l.userId = a.userId;
            l.inmateUniqueId = inmateUniqueId;
            l.inbound = true;
            l.created = new Date();
            l.text = text;
            of(st).letters.add(l);
        }
    }

    /** Attaches a file to the user's letter with that text (a picture a person in custody sent). */
    public static void attach(State st, Account a, String text, String fileName, byte[] data) {
        synchronized (st) {
            for (Letter l : of(st).letters) {
                if (l.userId == a.userId && l.text.equals(text)) {
                    Att att = new Att();
                    att.id = st.nextId();
                    att.letterId = l.id;
                    att.fileName = fileName;
                    att.type = "Image";
                    att.data = data;
                    l.atts.add(att);
                }
            }
        }
    }

    /** The file names attached to the user's letter with that text. */
    public static List<String> attachmentNames(State st, Account a, String text) {
        synchronized (st) {
            List<String> out = new ArrayList<>();
            for (Letter l : of(st).letters) {
                if (l.userId == a.userId && l.text.equals(text)) {
                    for (Att att : l.atts) {
                        out.add(att.fileName);
                    }
                }
            }
            return out;
        }
    }

    /** The text of the user's saved draft, or null; with its attachments' file names. */
    public static String draftText(State st, Account a) {
        synchronized (st) {
            Draft d = of(st).drafts.get(a.userId);
            return d == null ? null : d.text;
        }
    }

    public static List<String> draftAttachmentNames(State st, Account a) {
        synchronized (st) {
            List<String> out = new ArrayList<>();
            Draft d = of(st).drafts.get(a.userId);
            if (d != null) {
                for (Att att : d.atts) {
                    out.add(att.fileName);
                }
            }
            return out;
        }
    }

    /** The person's facility does not have the user on the mail visitor list. */
    public static void removeFromVisitorList(State st, Account a, int inmateUniqueId) {
        synchronized (st) {
            of(st).notVisitors.add(a.userId + "/" + inmateUniqueId);
        }
    }

    /** Stamps the user moved to that person in custody. */
    public static int stampsGiven(State st, int inmateUniqueId) {
        synchronized (st) {
            return of(st).inmateStamps.getOrDefault(inmateUniqueId, 0);
        }
    }

    // ---------------------------------------------------------------- shared with the other parts

    static int unreadLetters(State st, Account a) {
        int n = 0;
        for (Letter l : of(st).letters) {
            if (l.userId == a.userId && l.inbound && !l.read && l.kind == MAIL) {
                n++;
            }
        }
        return n;
    }

    /** The user's letter with that id (any kind), or null. */
    static Letter letter(Call c, long id) {
        for (Letter l : of(c.st).letters) {
            if (l.id == id && l.userId == c.acc.userId) {
                return l;
            }
        }
        return null;
    }

    /** The user's letters of a kind, newest first, after the cursor id when given. */
    static List<Letter> letters(Call c, int kind, Boolean inbound, long after, Integer inmateUniqueId) {
        List<Letter> out = new ArrayList<>();
        for (Letter l : of(c.st).letters) {
            if (l.userId == c.acc.userId && l.kind == kind && (inbound == null || l.inbound == inbound)
                    && (inmateUniqueId == null || l.inmateUniqueId == inmateUniqueId)) {
                out.add(l);
            }
        }
        out.sort(Comparator.comparing((Letter l) -> l.created).thenComparingLong(l -> l.id).reversed());
        if (after > 0) {
            int at = -1;
            for (int i = 0; i < out.size(); i++) {
                if (out.get(i).id == after) {
                    at = i;
                }
            }
            return at < 0 ? new ArrayList<>() : new ArrayList<>(out.subList(at + 1, out.size()));
        }
        return out;
    }

    /** A new outgoing letter, stamped and stored. */
    static Letter post(Call c, Inmate i, int kind, String text, int stamps) {
        Letter l = new Letter();
        l.id = c.st.nextId();
        l.userId = c.acc.userId;
        l.inmateUniqueId = i.uniqueId;
        l.created = new Date();
        l.read = true;
        l.text = text;
        l.kind = kind;
        l.stampsUsed = stamps;
        l.status = 1;
        c.acc.stamps.put(i.facilityId, c.acc.stampsAt(i.facilityId) - stamps);
        of(c.st).letters.add(l);
        return l;
    }

    /** The contact of the account with that unique id, as the person in custody; null if none. */
    static Inmate contact(Call c, int inmateUniqueId) {
        Contact k = c.acc.contact(inmateUniqueId);
        return k == null ? null : c.st.inmate(k.inmateUniqueId);
    }

    /** An attachment from a MailAttachment request element. */
    static Att attachment(Call c, Req m) {
        Att a = new Att();
        a.id = c.st.nextId();
        a.letterId = m.lng("LetterId");
        a.fileName = m.str("FileName");
        a.type = m.str("Type");
        a.ecard = m.bool("IsEcard");
        a.ecardMeta = m.str("EcardMetaData");
        try {
            a.data = Base64.getMimeDecoder().decode(m.str("Attachment"));
        } catch (IllegalArgumentException e) {
            a.data = new byte[0];
        }
        return a;
    }

    /** Whether the attachment is a kind the service takes (images it can read, PDF). */
    static boolean supported(Att a) {
        if ("PDF".equals(a.type)) {
            return true;
        }
        if (!"Image".equals(a.type)) {
            return false;
        }
        if (a.ecard) {
            return true;
        }
        byte[] d = a.data;
        return d.length > 3 && ((d[0] == (byte) 0xFF && d[1] == (byte) 0xD8) || (d[0] == (byte) 0x89 && d[1] == 'P')
                || (d[0] == 'G' && d[1] == 'I') || (d[0] == 'B' && d[1] == 'M') || (d[0] == 'I' && d[1] == 'I')
                || (d[0] == 'M' && d[1] == 'M'));
    }

    static El mailItem(State st, Account a, Letter l, boolean inbox) {
        Inmate i = st.inmate(l.inmateUniqueId);
        Facility f = st.facility(i.facilityId);
        String preview = l.text.length() > 100 ? l.text.substring(0, 100) : l.text;
        if (inbox) {
            return item("JPayUserEmailInbox", "createdDate", l.created, "createdDateSpecified", true,
                    "sRecipientName", i.firstName + " " + i.lastName, "uniqueID", l.id, "uniqueIDSpecified", true,
                    "sAccountName", a.firstName + " " + a.lastName, "sFacilityName", f.name, "sStatus", "Approved",
                    "ReadStatus", l.read ? 1 : 0, "ReadStatusSpecified", true, "Message", preview,
                    "DisplayContent", true, "DisplayContentSpecified", true, "sRecipientPermLoc", i.permloc,
                    "sInmateID", i.inmateId, "iFacilityID", f.id, "iFacilityIDSpecified", true,
                    "EmailHasAttachments", !l.atts.isEmpty());
        }
        return item("JPayUserEmailSentMail", "createdDate", l.created, "createdDateSpecified", true,
                "sRecipientName", i.firstName + " " + i.lastName, "uniqueID", l.id, "uniqueIDSpecified", true,
                "sAccountName", a.firstName + " " + a.lastName, "sFacilityName", f.name,
                "sStatus", l.status == 1 ? "Pending" : "Approved", "iStatus", l.status, "iStatusSpecified", true,
                "sRecipientPermLoc", i.permloc, "iFacilityID", f.id, "iFacilityIDSpecified", true, "sInmateID", i.inmateId,
                "iPrintStatus", 0, "iPrintStatusSpecified", true, "NonContractLetterID", 0, "NonContractLetterIDSpecified", true,
                "NonContractMailEnabled", false, "NonContractMailEnabledSpecified", true, "MailType", 2,
                "MailTypeSpecified", true, "Message", preview, "EmailHasAttachments", !l.atts.isEmpty());
    }

    static El infos(List<Att> atts) {
        List<El> items = new ArrayList<>();
        for (Att a : atts) {
            items.add(item("AttachmentInfo", "Id", a.id, "FileName", a.fileName, "LetterID", a.letterId,
                    "Type", Math.max(0, TYPES.indexOf(a.type)), "IsEcard", a.ecard));
        }
        return list(items);
    }

    // ---------------------------------------------------------------- mailbox

    static void folder(Call c, boolean inbox) {
        List<El> items = new ArrayList<>();
        boolean archived = c.in.bool("inIsArchived");
        for (Letter l : letters(c, MAIL, inbox, c.in.lng("inLetterId"), null)) {
            if (l.archived == archived && items.size() < PAGE) {
                items.add(mailItem(c.st, c.acc, l, inbox));
            }
        }
        c.ok("outMails", list(items));
    }

    static void detail(Call c) {
        Letter l = letter(c, c.in.lng("inLetterId"));
        if (l == null) {
            c.fail(1301, "JPWS1301W", "This letter was not found.", "outMail", null);
            return;
        }
        if (l.inbound) {
            l.read = true;
        }
        Inmate i = c.st.inmate(l.inmateUniqueId);
        Facility f = c.st.facility(i.facilityId);
        Account a = c.acc;
        c.ok("outMail", struct("ID", l.id, "Letter", l.text, "InmateID", i.inmateId,
                "InmateName", i.firstName + " " + i.lastName, "InmateLastName", i.lastName, "InmateUniqueID", i.uniqueId,
                "SenderName", l.inbound ? i.firstName + " " + i.lastName : a.firstName + " " + a.lastName,
                "SenderFirstName", l.inbound ? i.firstName : a.firstName, "SenderMiddleName", l.inbound ? "" : a.middleName,
                "SenderLastName", l.inbound ? i.lastName : a.lastName, "SenderId", l.inbound ? i.uniqueId : a.userId,
                "SenderAccount", a.accountId, "SenderCity", a.city, "SenderState", a.stateCode, "SenderZip", a.zip,
                "SenderLocation", l.inbound ? f.name : a.city, "CreatedDate", l.created, "ReadStatus", l.read ? "Read" : "NotRead",
                "FacilityId", f.id, "FacilityName", f.name, "FacilityCode", i.permloc, "PermLoc", i.permloc,
                "HousingLoc", i.housing, "AccountName", a.firstName + " " + a.lastName, "ConversationID", 0,
                "Deleted", false, "DisplayContent", true, "Flagged", "NoFlag", "FontSize", "Medium",
                "MailType", l.inbound ? "InMail" : "OutMail", "ParentLetterID", l.parentId, "PhoneNum", a.phone,
                "PrintStatus", "Default", "Security", 0, "Status", l.status == 1 ? "Pending" : "Approved"));
    }

    static void letterAttachments(Call c) {
        Letter l = letter(c, c.in.lng("letterId"));
        c.ok("outAttachments", infos(l == null ? List.of() : l.atts));
    }

    static void attachmentDetail(Call c) {
        long id = c.in.lng("attachmentId");
        List<Att> all = new ArrayList<>();
        for (Letter l : of(c.st).letters) {
            if (l.userId == c.acc.userId) {
                all.addAll(l.atts);
            }
        }
        Draft d = of(c.st).drafts.get(c.acc.userId);
        if (d != null) {
            all.addAll(d.atts);
        }
        for (Att a : all) {
            if (a.id == id) {
                c.ok("outAttachment", struct("Id", a.id, "LetterId", a.letterId, "FileName", a.fileName, "Type", a.type,
                        "Attachment", Base64.getEncoder().encodeToString(a.data), "CreatedDate", a.created,
                        "IsEcard", a.ecard, "EcardMetaData", a.ecardMeta));
                return;
            }
        }
        c.fail(1311, "JPWS1311W", "This attachment was not found.", "outAttachment", null);
    }

    /** V[FR, one {Id, Status} per id; Status is left out for a deleted letter]. */
    static void deleteBatch(Call c) {
        List<El> items = new ArrayList<>();
        for (String s : c.in.texts("inLetterIDs")) {
            Letter l = letter(c, parse(s));
            if (l != null) {
                of(c.st).letters.remove(l);
                items.add(item("LetterStatus", "Id", l.id));
            } else {
                items.add(item("LetterStatus", "Id", parse(s), "Status", "NotFound"));
            }
        }
        c.ok("outLetterStatuses", list(items));
    }

    // ---------------------------------------------------------------- drafts and attachments

    static void getDraft(Call c) {
        Draft d = of(c.st).drafts.get(c.acc.userId);
        if (d == null) {
            c.ok("outDraft", struct());
            return;
        }
        c.ok("outDraft", struct("uniqueID", d.id, "uniqueIDSpecified", true, "iRecipientID", d.inmateUniqueId,
                "iRecipientIDSpecified", true, "Letter", d.text, "FontSize", List.of("Small", "Medium", "Large").indexOf(d.fontSize),
                "FontSizeSpecified", true, "ConversationID", 0, "ConversationIDSpecified", true, "ParentLetterID", 0,
                "ParentLetterIDSpecified", true, "SelfAddressed", "SelfAddressed".equals(d.selfAddressed) ? 1 : 0,
                "SelfAddressedSpecified", true));
    }

    static void saveDraft(Call c) {
        Mail m = of(c.st);
        Draft d = m.drafts.get(c.acc.userId);
        if (d == null) {
            d = new Draft();
            d.id = c.st.nextId();
            m.drafts.put(c.acc.userId, d);
        }
        d.inmateUniqueId = c.in.num("inmateUniqueId");
        d.text = c.in.str("message");
        d.fontSize = c.in.str("emailFontSize");
        d.selfAddressed = c.in.str("emailSelfAddressedStatus");
        c.ok("outDraftId", d.id);
    }

    static void addAttachment(Call c) {
        Att a = attachment(c, c.in.get("inMailAttachment"));
        if (!supported(a)) {
            c.fail(1217, "JPWS1217E", "This type of file can not be attached.");
            return;
        }
        Draft d = of(c.st).drafts.get(c.acc.userId);
        if (d != null && d.id == a.letterId) {
            d.atts.add(a);
            c.ok();
            return;
        }
        Letter l = letter(c, a.letterId);
        if (l == null || l.inbound) {
            c.fail(1301, "JPWS1301W", "This letter was not found.");
            return;
        }
        l.atts.add(a);
        c.ok();
    }

    static void removeAttachment(Call c) {
        long id = c.in.lng("attachmentId");
        Draft d = of(c.st).drafts.get(c.acc.userId);
        if (d != null && d.atts.removeIf(a -> a.id == id)) {
            c.ok("outMessage", "");
            return;
        }
        c.fail(1311, "JPWS1311W", "This attachment was not found.", "outMessage", "The attachment is no longer on this draft.");
    }

    // ---------------------------------------------------------------- sending

    static int stampsNeeded(Draft d, boolean prepaid) {
        return 1 + (d == null ? 0 : d.atts.size()) + (prepaid ? 1 : 0);
    }

    /**
     * V[FR, b can send, stamps for attachments, refusal text ("You need..." when short of stamps),
     * stamps held at the facility, stamps the letter takes, warning text].
     */
    static void checkToSend(Call c) {
        Inmate i = contact(c, c.in.num("inInmateUniqueId"));
        if (i == null) {
            c.fail(1321, "JPWS1321W", "This person is not in your contacts.", "outCanSend", false);
            return;
        }
        Draft d = of(c.st).drafts.get(c.acc.userId);
        boolean prepaid = c.in.bool("inIsPrepaid");
        int needed = stampsNeeded(d, prepaid);
        int have = c.acc.stampsAt(i.facilityId);
        String refusal = have >= needed ? "" : "You need " + needed + " stamps to send this letter; you have " + have + ".";
        c.ok("outCanSend", have >= needed, "outAttachmentStamps", d == null ? 0 : d.atts.size(), "outMessage", refusal,
                "outStampCount", have, "outStampsNeeded", needed, "outWarning", "");
    }

    /** V[FR, b sent, b duplicate, int new letter id, error text]. */
    static void send(Call c) {
        Inmate i = contact(c, c.in.num("inInmateUniqueId"));
        String text = c.in.str("inMessage");
        if (i == null) {
            c.fail(1321, "JPWS1321W", "This person is not in your contacts.", "outSent", false, "outDuplicate", false,
                    "outLetterId", 0, "outError", "This person is not in your contacts.");
            return;
        }
        List<Letter> sent = letters(c, MAIL, false, 0, i.uniqueId);
        if (!sent.isEmpty() && sent.get(0).text.equals(text)
                && System.currentTimeMillis() - sent.get(0).created.getTime() < 5 * 60_000) {
            c.ok("outSent", false, "outDuplicate", true, "outLetterId", sent.get(0).id, "outError", "This letter was already sent.");
            return;
        }
        Mail m = of(c.st);
        Draft d = m.drafts.get(c.acc.userId);
        if (d != null && d.inmateUniqueId != i.uniqueId) {
            d = null;
        }
        boolean prepaid = c.in.bool("inIsPrepaid");
        int needed = stampsNeeded(d, prepaid);
        int have = c.acc.stampsAt(i.facilityId);
        if (have < needed) {
            c.ok("outSent", false, "outDuplicate", false, "outLetterId", 0,
                    "outError", "You need " + needed + " stamps to send this letter; you have " + have + ".");
            return;
        }
        Letter l = post(c, i, MAIL, text, needed);
        l.parentId = c.in.lng("inReplyId") > 0 ? c.in.lng("inReplyId") : 0;
        l.selfAddressed = prepaid;
        if (d != null) {
            for (Att a : d.atts) {
                a.letterId = l.id;
                l.atts.add(a);
            }
            m.drafts.remove(c.acc.userId);
        }
        c.ok("outSent", true, "outDuplicate", false, "outLetterId", l.id, "outError", "");
    }

    /** A free note to the person a money transfer went to. */
    static void note(Call c) {
        MoneyOps.Transfer t = MoneyOps.transfer(c.st, c.acc, c.in.num("mPaymentId"));
        if (t == null) {
            c.fail(1331, "JPWS1331W", "The payment for this note was not found.", "outNoteId", 0);
            return;
        }
        Letter l = post(c, c.st.inmate(t.inmateUniqueId), NOTE, c.in.str("letterMessage"), 0);
        c.ok("outNoteId", l.id);
    }

    /** V[FR, facility ids without mail, barred contacts] (exactly three children). */
    static void forbidden(Call c) {
        List<El> barred = new ArrayList<>();
        for (String pair : of(c.st).forbidden) {
            String[] p = pair.split("/");
            if (Integer.parseInt(p[0]) == c.acc.userId) {
                Inmate i = c.st.inmate(Integer.parseInt(p[1]));
                barred.add(item("OptinForbiddenInmateUser", "CreatedDate", new Date(), "CreatorType", "Facility",
                        "CreatorUser", 0, "FacilityID", i.facilityId, "InmateID", i.inmateId, "LastModifyDate", new Date(),
                        "Notes", "", "Status", "Active", "UserID", c.acc.userId));
            }
        }
        c.ok("outDisabledFacilities", List.of(), "outForbiddenUsers", list(barred));
    }

    // ---------------------------------------------------------------- stamps

    /** The facilities the account holds stamps at or has contacts at. */
    static Set<Integer> stampFacilities(Call c) {
        Set<Integer> ids = new LinkedHashSet<>(c.acc.stamps.keySet());
        for (Contact k : c.acc.contacts) {
            ids.add(c.st.inmate(k.inmateUniqueId).facilityId);
        }
        return ids;
    }

    static void stampCounts(Call c) {
        List<El> items = new ArrayList<>();
        for (int id : stampFacilities(c)) {
            Facility f = c.st.facility(id);
            int threshold = of(c.st).lowStamps.getOrDefault(c.acc.userId + "/" + id, 0);
            items.add(item("AgencyStampCount", "UStamps", c.acc.stampsAt(id), "AgencyName", f.name, "FacilityId", id,
                    "IAccountID", c.acc.accountId, "IUserID", c.acc.userId, "UniqueID", c.acc.userId * 1000 + id,
                    "LowStampBalanceEnabled", threshold > 0, "LowStampBalanceThreshold", threshold,
                    "AgencyLowStampBalanceEnabled", true));
        }
        c.ok("outAgencyStampCounts", list(items));
    }

    /** Declined unless charges are approved; on success ErrorMessage carries the confirmation number. */
    static void purchase(Call c) {
        Req p = c.in.get("inPurchaseDetails");
        double[] pack = null;
        for (double[] x : of(c.st).packages) {
            if ((int) x[0] == p.num("PackageId")) {
                pack = x;
            }
        }
        Facility f = c.st.facility(p.num("FacilityId"));
        MoneyOps.Card card = MoneyOps.card(c.st, c.acc, p.num("CardId"));
        if (pack == null || f == null) {
            c.fail(1341, "JPWS1341W", "This stamp package is not offered at this facility.", "outStampBalance", 0);
            return;
        }
        if (card == null || !Backend.chargesApproved()) {
            c.fail(1342, "JPWS1342E", "Your card was declined. No stamps were purchased.", "outStampBalance", c.acc.stampsAt(f.id));
            return;
        }
        int stamps = (int) pack[1];
        c.acc.stamps.put(f.id, c.acc.stampsAt(f.id) + stamps);
        StampTx t = new StampTx();
        t.id = c.st.nextId();
        t.userId = c.acc.userId;
        t.amount = pack[2];
        t.stamps = stamps;
        t.type = "Purchase";
        t.cardLast = card.lastDigits;
        t.cardExp = String.format("%02d/%02d", card.expMonth, card.expYear);
        of(c.st).history.add(t);
        c.ok("outStampBalance", c.acc.stampsAt(f.id));
        c.message("Your purchase is complete. Confirmation number " + t.id + ".");
    }

    /** V[FR, stamps left, confirmation number, error text]. */
    static void transfer(Call c) {
        Inmate i = contact(c, c.in.num("inmateUniqueId"));
        int n = c.in.num("numOfStamps");
        if (i == null) {
            c.fail(1321, "JPWS1321W", "This person is not in your contacts.", "outStampsLeft", 0, "outConfirmation", "", "outError", "");
            return;
        }
        int have = c.acc.stampsAt(i.facilityId);
        if (n <= 0 || n > have) {
            c.fail(1351, "JPWS1351W", "You do not have enough stamps for this transfer.", "outStampsLeft", have,
                    "outConfirmation", "", "outError", "You have " + have + " stamps at " + c.st.facility(i.facilityId).name + ".");
            return;
        }
        c.acc.stamps.put(i.facilityId, have - n);
        Mail m = of(c.st);
        m.inmateStamps.merge(i.uniqueId, n, Integer::sum);
        StampTx t = new StampTx();
        t.id = c.st.nextId();
        t.userId = c.acc.userId;
        t.stamps = n;
        t.type = "Transfer";
        t.inmateUniqueId = i.uniqueId;
        m.history.add(t);
        c.ok("outStampsLeft", have - n, "outConfirmation", String.valueOf(t.id), "outError", "");
    }

    static void history(Call c) {
        List<El> items = new ArrayList<>();
        for (StampTx t : of(c.st).history) {
            if (t.userId != c.acc.userId) {
                continue;
            }
            Inmate i = t.inmateUniqueId == 0 ? null : c.st.inmate(t.inmateUniqueId);
            items.add(item("Transaction", "TransactionId", t.id, "TransactionDate", t.date, "TransactionAmount", t.amount,
                    "TransactionStatus", 1, "TransactionPostageAmount", t.stamps,
                    "TransactionInmateFirstName", i == null ? "" : i.firstName, "TransactionInmateLastName", i == null ? "" : i.lastName,
                    "TransactionType", t.type, "TransactionCardLastDigits", t.cardLast, "TransactionCardExpireDate", t.cardExp,
                    "TransactionCardType", t.cardLast.isEmpty() ? 0 : 1));
        }
        c.ok("outTransactions", list(items));
    }

    // ---------------------------------------------------------------- files

    /** GET .../GetECard/ECard.png?ECardId=..: the eCard picture; null for other paths. */
    static byte[] file(State st, String path, Map<String, String> query) {
        if (path.endsWith("/GetECard/ECard.png") && query.containsKey("ECardId")) {
            return PhotoOps.png(parse(query.get("ECardId")));
        }
        return null;
    }

    static long parse(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
