// Stands in for the app's money servers, which can't be had: the MoneyTransfer service
// (JPayMoneyTransferService.asmx: fees, facility settings, balances, billing provider, card
// charges, transfer history) and the money operations of the Citizens service (payment cards,
// direct-post card tokenisation, recurring transfers, transfer categories, promotions, terms of
// service, contact lookup). Part of the backend stand-in; see Backend.java for the wire rules.
// Card charges (PostCreditCardTransaction) and card tokenisation (RegisterAnyToken, plain JSON
// over HTTP) decline unless a test calls Backend.approveCharges(true).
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class MoneyOps {

    static final class Card {
        int id;
        int userId;
        String type;
        String lastDigits;
        int expMonth;
        /** Two digits: the stand-in keeps and sends expiries as MMYY. */
        int expYear;
        String firstName;
        String lastName;
        String token = "";
        boolean active = true;
        /** The card-on-file agreement: 0 until a charge carries the terms id. */
        int agreementId;
    }

    static final class Transfer {
        int id;
        int userId;
        int inmateUniqueId;
        Date date = new Date();
        double amount;
        double fee;
        String status = "Success";
        int cardId;
        String type = "MoneyTransfer";
    }

    static final class Schedule {
        int id;
        int userId;
        int inmateUniqueId;
        double amount;
        int interval;
        int dayToRun;
        int cardId;
        int transferCategory;
        boolean active = true;
        boolean deleted;
        Date created = new Date();
        Date first = new Date();
    }

    /** The money part's state. */
    static final class Money {
        final List<Card> cards = new ArrayList<>();
        final List<Transfer> transfers = new ArrayList<>();
        final List<Schedule> schedules = new ArrayList<>();
        /** Fee bands: facility id (0 = all), from, to, fee. */
        final List<double[]> fees = new ArrayList<>();
        /** Card tokens issued by RegisterAnyToken, with the card's last digits. */
        final Map<String, String> tokens = new java.util.HashMap<>();
    }

    static Money of(State st) {
        return st.part("money", () -> {
            Money m = new Money();
            for (String[] r : st.rows("fee")) {
                m.fees.add(new double[]{Integer.parseInt(r[1]), Double.parseDouble(r[2]), Double.parseDouble(r[3]), Double.parseDouble(r[4])});
            }
            for (String[] r : st.rows("transfer")) {
                Transfer t = new Transfer();
                t.id = st.nextId();
                t.userId = Integer.parseInt(r[1]);
                t.inmateUniqueId = Integer.parseInt(r[2]);
                t.date = Backend.parseDay(r[3]);
                t.amount = Double.parseDouble(r[4]);
                t.fee = Double.parseDouble(r[5]);
                t.status = r[6];
                m.transfers.add(t);
            }
            for (String[] r : st.rows("card")) {
                Card c = new Card();
                c.userId = Integer.parseInt(r[1]);
                c.id = Integer.parseInt(r[2]);
                c.type = r[3];
                c.lastDigits = r[4];
                c.expMonth = Integer.parseInt(r[5]);
                c.expYear = Integer.parseInt(r[6]) % 100;
                c.firstName = r[7];
                c.lastName = r[8];
                c.agreementId = st.nextId();
                m.cards.add(c);
            }
            return m;
        });
    }

    private MoneyOps() {
    }

    // ---------------------------------------------------------------- shared with the other parts

    static boolean hasCard(State st, Account a) {
        for (Card c : of(st).cards) {
            if (c.userId == a.userId && c.active) {
                return true;
            }
        }
        return false;
    }

    static Card card(State st, Account a, int id) {
        for (Card c : of(st).cards) {
            if (c.userId == a.userId && c.id == id && c.active) {
                return c;
            }
        }
        return null;
    }

    static Transfer transfer(State st, Account a, int id) {
        for (Transfer t : of(st).transfers) {
            if (t.userId == a.userId && t.id == id) {
                return t;
            }
        }
        return null;
    }

    /** The fee for an amount at a facility, or -1 when the amount is outside every band. */
    static double fee(State st, int facilityId, double amount) {
        for (double[] f : of(st).fees) {
            if ((f[0] == 0 || f[0] == facilityId) && amount >= f[1] && amount <= f[2]) {
                return f[3];
            }
        }
        return -1;
    }

    /** A card charge: true only when a test approved charges. Records the transfer when approved. */
    static Transfer charge(Call c, Card card, Inmate i, double amount, double fee, String type) {
        if (card == null || !Backend.chargesApproved()) {
            return null;
        }
        Transfer t = new Transfer();
        t.id = c.st.nextId();
        t.userId = c.acc.userId;
        t.inmateUniqueId = i.uniqueId;
        t.amount = amount;
        t.fee = fee;
        t.cardId = card.id;
        t.type = type;
        of(c.st).transfers.add(t);
        return t;
    }

    static void register(Map<String, Op> ops) {
        ops.put("GetFees", c -> {
            int facility = c.in.num("inAgencyID");
            List<El> bands = new ArrayList<>();
            for (double[] f : of(c.st).fees) {
                if (f[0] == 0 || f[0] == facility) {
                    bands.add(item("FeeRule", "DollarsRangeFrom", f[1], "DollarsRangeTo", f[2], "DollarsFees", f[3],
                            "Type", "CreditCard", "AmountToCredit", 0.0));
                }
            }
            c.ok("outFees", list(bands));
        });
        ops.put("GetFacilitySettingsMoney", MoneyOps::facilitySettings);
        ops.put("GetMoneyTransferBalancesByFacilityIDAndInmateID", c -> {
            Inmate i = c.st.inmate(c.in.str("inInmateID"), c.in.num("inFacilityID"));
            double balance = 0;
            for (Transfer t : of(c.st).transfers) {
                if (i != null && t.inmateUniqueId == i.uniqueId && "MoneyTransfer".equals(t.type)) {
                    balance += t.amount;
                }
            }
            c.ok("outBalance", struct("MaxBalance", 5000.0, "Balance", balance, "BalanceValidated", i != null));
        });
        ops.put("GetBillingProviderDetails", c -> {
            Facility f = c.st.facility(c.in.num("inFacilityId"));
            if (f == null) {
                c.fail(2501, "JPWS2501W", "No billing provider for this facility.", "outBillingProvider", null);
                return;
            }
            c.ok("outBillingProvider", struct("BillingProviderID", 1, "DepositType", c.in.str("inDepositType"),
                    "DevSerialNum", "", "DevSerialNumCommis", 0, "FacilityID", f.id, "LoginSerialNumber", "", "Partner", "Local",
                    "Password", "", "PermLoc", 0, "Port", 0, "ProviderType", "CreditCard", "SerialNum", "", "SerialNumCommis", 0,
                    "Timeout", 120, "UrlNPC", "", "UrlVerisign", "", "UserName", "", "Vendor", "LocalProfiler",
                    "ProviderOptions", "", "IsActive", "true", "OrganizationId", "local-org"));
        });
        ops.put("PostCreditCardTransaction", MoneyOps::post);
        ops.put("GetUserTransferHistory", MoneyOps::history);
        ops.put("GetTransferDetails", MoneyOps::detail);
        // ---- Citizens service: cards
        ops.put("GetCitizenPaymentMethodsForUser", MoneyOps::cards);
        ops.put("GetCitizenPaymentMethodsForUserByProvider", c -> {
            // V[FR, cards, the billing provider of the facility (no provider SDK here: None)].
            c.ok("outPaymentMethods", list(cardItems(c)), "outBillingProviderType", "None");
        });
        ops.put("GetDirectPostSettingsForJPaySecure", c -> c.ok("outDirectPostSettings", struct(
                "DirectPostUrl", Backend.url() + "/DirectPost", "DirectPostSignedFields", "", "SaveFullCardNumber", false)));
        ops.put("SetCitizenCreditCardData", MoneyOps::saveCard);
        // ---- Citizens service: contacts for money, categories, promotions, terms
        ops.put("GetInmateLocationsInStateByFacilityAndInmateId", c -> {
            // Every location in the facility's state where a person with that inmate id is held.
            Facility at = c.st.facility(c.in.num("inFacilityId"));
            String id = c.in.str("inInmateId").trim();
            List<El> rows = new ArrayList<>();
            for (Inmate i : c.st.inmates.values()) {
                Facility f = c.st.facility(i.facilityId);
                if (at != null && f != null && i.inmateId.equalsIgnoreCase(id) && f.state.equals(at.state)) {
                    rows.add(item("InmateCredits", "InmateId", i.inmateId, "FacilityId", f.id, "FirstName", i.firstName,
                            "LastName", i.lastName, "AgencyName", f.name));
                }
            }
            if (rows.isEmpty()) {
                c.fail(2726, "JPWS956W", "No person in custody was found with that id.", "outLocations", null);
                return;
            }
            c.ok("outLocations", list(rows));
        });
        ops.put("GetOffenderTransferCategeries", c -> c.ok("outCategories", list(List.of())));
        ops.put("GetOffendersPromos", c -> c.ok("outPromos", list(List.of())));
        ops.put("GetTermsOfServiceSettings", c -> terms(c, c.in.str("inDepositType")));
        ops.put("GetTermsOfServiceById", c -> terms(c, "Generic"));
        // ---- Citizens service: recurring transfers
        ops.put("GetUserRecurringPaymentList", MoneyOps::schedules);
        ops.put("CheckCanAddUserRecurringPayment", c -> {
            // V[FR, b recurring transfers enabled for the contact, b the contact already has a schedule].
            Inmate i = MailOps.contact(c, c.in.num("inmateUniqueId"));
            boolean added = false;
            for (Schedule s : mine(c)) {
                added |= i != null && s.inmateUniqueId == i.uniqueId && !s.deleted;
            }
            c.ok("outIsRecurringPaymentEnabled", i != null && !"Suspended".equals(i.status), "outIsSameOffenderAdded", added);
        });
        ops.put("CheckDuplicateUserRecurringPayment", c -> {
            boolean dup = false;
            for (Schedule s : mine(c)) {
                dup |= s.inmateUniqueId == c.in.num("inmateUniqueId") && s.interval == interval(c.in.str("intervalType"))
                        && s.dayToRun == c.in.num("dayToRun") && !s.deleted;
            }
            c.ok("outIsDuplicate", dup);
        });
        ops.put("ConfirmInmateForUserRecurringPayment", c -> {
            Inmate i = MailOps.contact(c, c.in.num("inmateUniqueId"));
            if (i == null) {
                c.fail(1321, "JPWS1321W", "This person is not in your contacts.", "outConfirmation", null, "outError", "");
                return;
            }
            Facility f = c.st.facility(i.facilityId);
            c.ok("outConfirmation", struct("InmateUniqueId", i.uniqueId, "InmateId", i.inmateId,
                    "InmateName", i.firstName + " " + i.lastName, "FacilityId", f.id, "FacilityName", f.name,
                    "PermLoc", i.permloc, "Confirmed", true), "outError", "");
        });
        ops.put("PreviewUserRecurringPayment", c -> {
            Req d = c.in.get("recurringPaymentDetails");
            Inmate i = MailOps.contact(c, d.num("InmateUniqueId"));
            double fee = i == null ? -1 : fee(c.st, i.facilityId, d.dec("Amount"));
            if (i == null || fee < 0) {
                c.fail(2601, "JPWS2601W", i == null ? "This person is not in your contacts." : "This amount can not be sent.",
                        "outPreview", null, "outError", "");
                return;
            }
            c.ok("outPreview", struct("Amount", d.dec("Amount"), "Fee", fee, "Total", d.dec("Amount") + fee,
                    "DayToRun", d.num("DayToRun"), "InmateName", i.firstName + " " + i.lastName, "InmateUniqueId", i.uniqueId,
                    "Interval", d.str("Interval"), "PaymentId", d.num("PaymentId"), "PaymentType", d.str("PaymentType"),
                    "StartDate", d.str("StartDate"), "TransferCategory", d.num("TransferCategory")), "outError", "");
        });
        ops.put("CreateUserRecurringPayment", MoneyOps::createSchedule);
        ops.put("ChangeUserRecurringPaymentStatus", c -> {
            Schedule s = schedule(c, c.in.num("paymentId"));
            if (s == null) {
                c.fail(2611, "JPWS2611W", "This recurring transfer was not found.", "outMessage", "", "outStatus", "",
                        "outError", "This recurring transfer was not found.");
                return;
            }
            String status = c.in.str("paymentStatus");
            s.active = !status.toLowerCase().startsWith("de") && !"0".equals(status) && !"Inactive".equalsIgnoreCase(status);
            // V[FR, message, status, error]: the app takes a message on success as an error, so it stays empty.
            c.ok("outMessage", "", "outStatus", s.active ? 1 : 0, "outError", "");
        });
        ops.put("DeleteUserRecurringPayment", c -> {
            Schedule s = schedule(c, c.in.num("paymentId"));
            if (s == null) {
                c.fail(2611, "JPWS2611W", "This recurring transfer was not found.");
                return;
            }
            s.deleted = true;
            s.active = false;
            c.ok();
        });
    }

    // ---------------------------------------------------------------- money transfer service

    static void facilitySettings(Call c) {
        Facility f = c.st.facility(c.in.num("inFacilityID"));
        if (f == null) {
            c.fail(2502, "JPWS2502W", "This facility was not found.", "outSettings", null, "outAgencyName", "");
            return;
        }
        double max = 0;
        for (double[] b : of(c.st).fees) {
            max = Math.max(max, b[2]);
        }
        c.ok("outSettings", struct("FacilityID", f.id, "FacilityName", f.name, "State", f.state, "MoneyEnabled", true,
                "MinAmount", 2.0, "MaxAmount", max, "MaxBalance", 5000.0, "RequireRelationship", f.relationshipRequired,
                "RequireDOB", true, "RequireAddress", true, "RequirePhone", false, "AllowRecurring", true,
                "AllowPromotions", false, "AllowTransferCategory", false, "AllowPaymentCategory", false,
                "RestitutionEnabled", false, "EmailReceipt", true, "FreeNoteEnabled", true, "CashAdvanceFeeNotice", true,
                "Currency", "USD", "TimeZone", "America/New_York", "MoneyGramFraudAlert", false),
                "outAgencyName", f.name);
    }

    /** Declined unless charges are approved: FR + outConfirmation. */
    static void post(Call c) {
        Req t = c.in.get("inMoneyTransaction");
        Req who = t.get("Offender");
        Inmate i = c.st.inmate(who.str("OffenderID"), who.num("AgencyID") != 0 ? who.num("AgencyID") : t.num("AgencyID"));
        Card card = card(c.st, c.acc, c.in.get("inExistingCreditCard").num("JPayCardID"));
        double amount = t.num("TotalAmountCents") / 100.0;
        boolean zeroAuth = t.bool("UseZeroAuth");
        double fee = i == null ? -1 : fee(c.st, i.facilityId, amount);
        // A zero-auth call only checks the card (before a recurring schedule is created).
        if ((i == null && !zeroAuth) || card == null || (!zeroAuth && fee < 0)) {
            String why = i == null ? "The recipient was not found." : card == null ? "The card was not found." : "This amount can not be sent.";
            c.fail(2701, "JPWS2701W", why, "outConfirmation", confirmation("Failed", 0, why));
            return;
        }
        if (!Backend.chargesApproved()) {
            c.fail(2702, "JPWS2702E", "The card was declined.", "outConfirmation",
                    confirmation("Declined", 0, "Your card was declined. No money was sent."));
            return;
        }
        // A charge that carries the card-on-file terms id (Code) puts the card on file.
        if (card.agreementId == 0 && c.in.get("inExistingCreditCard").num("Code") > 0) {
            card.agreementId = c.st.nextId();
        }
        if (zeroAuth) {
            c.ok("outConfirmation", confirmation("Approved", 0, ""));
            return;
        }
        Transfer x = charge(c, card, i, amount, fee, "MoneyTransfer");
        c.ok("outConfirmation", confirmation("Approved", x.id, ""));
    }

    static El confirmation(String status, int id, String message) {
        return struct("Status", status, "JPayConfirmation", id, "BillingConfirmation", id == 0 ? "" : "B" + id,
                "AdditionalConfirmation", "", "CustomerID", 0, "ErrorMessage", message, "ErrorCode", id == 0 && !message.isEmpty() ? "1" : "0",
                "FraudEngineUserMessage", "", "MobileErrorMessage", message);
    }

    static void history(Call c) {
        List<El> items = new ArrayList<>();
        for (Transfer t : of(c.st).transfers) {
            if (t.userId == c.acc.userId && "MoneyTransfer".equals(t.type)) {
                Inmate i = c.st.inmate(t.inmateUniqueId);
                items.add(item("JPTransfer", "iTransferID", t.id, "sSchedDate", Backend.date(t.date), "dSchedDate", Backend.date(t.date),
                        "sStatus", t.status, "sInmateID", i.inmateId, "fAmount", t.amount, "fTotAmount", t.amount + t.fee,
                        "TypeOfTrans", t.type, "sRecipientName", i.firstName + " " + i.lastName));
            }
        }
        c.ok("outTransfers", list(items));
    }

    static void detail(Call c) {
        Transfer t = transfer(c.st, c.acc, c.in.num("inTransferId"));
        if (t == null) {
            c.fail(2711, "JPWS2711W", "This transfer was not found.", "outTransferDetail", null);
            return;
        }
        Inmate i = c.st.inmate(t.inmateUniqueId);
        Facility f = c.st.facility(i.facilityId);
        c.ok("outTransferDetail", struct("iTransferID", t.id, "iTransferIDSpecified", true, "sSchedDate", Backend.date(t.date),
                "sAccountName", c.acc.firstName + " " + c.acc.lastName, "sInmateID", i.inmateId, "sPhoneNum", c.acc.phone,
                "iFacilityID", f.id, "iFacilityIDSpecified", true, "sFacilityCode", i.permloc, "sFacilityName", f.name,
                "sRecipientName", i.firstName + " " + i.lastName, "iRecipientID", i.uniqueId, "iRecipientIDSpecified", true,
                "sRecipientPermLoc", i.permloc, "iCardID", t.cardId, "iCardIDSpecified", true, "iStatus", 1,
                "iStatusSpecified", true, "sSenderLocation", c.acc.city, "sZip", c.acc.zip, "fAmount", t.amount,
                "fTotAmount", t.amount + t.fee, "sStatus", t.status, "sTranType", "CreditCard", "TypeOfTrans", t.type,
                "sTranID", String.valueOf(t.id), "sComment", "", "sPayCategory", 0, "sPayCategorySpecified", true,
                "sPromo", "", "NoteID", 0, "NoteIDSpecified", true, "sMoveDate", Backend.date(t.date)));
    }

    // ---------------------------------------------------------------- cards

    static void cards(Call c) {
        c.ok("outPaymentMethods", list(cardItems(c)));
    }

    static List<El> cardItems(Call c) {
        List<El> items = new ArrayList<>();
        for (Card k : of(c.st).cards) {
            if (k.userId == c.acc.userId && k.active) {
                items.add(item("LimitedCreditCard", "Type", k.type, "Last4Digits", k.lastDigits,
                        "ExpDate", String.format("%02d%02d", k.expMonth, k.expYear), "CardID", k.id,
                        "FirstName", k.firstName, "MiddleName", "", "LastName", k.lastName, "CardOnFileAgreementId", k.agreementId));
            }
        }
        return items;
    }

    /** Stores a card tokenised by RegisterAnyToken (Add, AddSoftDeleted) or removes one (Delete); V[FR, int card id]. */
    static void saveCard(Call c) {
        Req k = c.in.get("inCreditCard");
        String event = c.in.str("inTransactionType");
        Money m = of(c.st);
        if ("Delete".equalsIgnoreCase(event)) {
            Card old = card(c.st, c.acc, k.num("JPayCardID"));
            if (old == null) {
                c.fail(2801, "JPWS2801W", "This card was not found.", "outCardId", 0);
                return;
            }
            old.active = false;
            c.ok("outCardId", old.id);
            return;
        }
        String token = k.str("CardToken");
        if (!m.tokens.containsKey(token)) {
            c.fail(2802, "JPWS2802E", "This card could not be verified.", "outCardId", 0);
            return;
        }
        Card n = new Card();
        n.id = c.st.nextId();
        n.userId = c.acc.userId;
        n.type = k.str("Type");
        n.lastDigits = m.tokens.get(token);
        n.expMonth = k.num("ExpMonth");
        n.expYear = k.num("ExpYear") % 100;
        n.firstName = k.str("FirstName");
        n.lastName = k.str("LastName");
        n.token = token;
        m.cards.add(n);
        c.ok("outCardId", n.id);
    }

    static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*(?:\"([^\"]*)\"|([-\\w.]+))");

    /**
     * POST {DirectPostUrl}/RegisterAnyToken: JSON {"inputParams": "<JSON text>"}; answers
     * {"RegisterAnyTokenResult": {...}} with a payment token, or a declined result.
     */
    static String registerAnyToken(State st, Account a, String body) {
        // The fields are a JSON text inside the JSON string inputParams: unescape it and drop the wrapper.
        String fields = body.replace("\\\"", "\"").replaceFirst("\"inputParams\"\\s*:\\s*\"", "");
        Matcher mt = FIELD.matcher(fields);
        String number = "";
        while (mt.find()) {
            if ("CreditCardNumber".equals(mt.group(1))) {
                number = String.valueOf(mt.group(2) != null ? mt.group(2) : mt.group(3)).replaceAll("\\D", "");
            }
        }
        if (!Backend.chargesApproved() || number.length() < 12) {
            return "{\"RegisterAnyTokenResult\":{\"payment_token\":\"\",\"Decision\":\"DECLINE\","
                    + "\"SecureAcceptanceResult\":{\"errors\":[\"The card was declined.\"]},\"req_card_type\":\"\","
                    + "\"req_card_number\":\"\",\"NativeBillingProviderResponse\":{}}}";
        }
        String token = "tok" + st.nextId();
        String last = number.substring(number.length() - 4);
        of(st).tokens.put(token, last);
        return "{\"RegisterAnyTokenResult\":{\"payment_token\":\"" + token + "\",\"Decision\":\"ACCEPT\","
                + "\"SecureAcceptanceResult\":{\"errors\":[]},\"req_card_type\":\"\",\"req_card_number\":\"xxxxxxxxxxxx" + last
                + "\",\"NativeBillingProviderResponse\":{}}}";
    }

    static void terms(Call c, String depositType) {
        int id = Math.abs(depositType.hashCode() % 900) + 100;
        c.ok("outTermsOfService", struct(
                "CardOnFileSettings", struct("TermsOfServiceId", id, "CardOnFileEnabled", true),
                "ProductSettings", struct("DepositType", depositType, "TermsOfServiceId", id,
                        "HtmlContent", "<p>Terms of service for " + depositType + ": payments are final once posted."
                                + " Fees are shown before you confirm.</p>")));
    }

    // ---------------------------------------------------------------- recurring transfers

    static List<Schedule> mine(Call c) {
        List<Schedule> out = new ArrayList<>();
        for (Schedule s : of(c.st).schedules) {
            if (s.userId == c.acc.userId) {
                out.add(s);
            }
        }
        return out;
    }

    static Schedule schedule(Call c, int id) {
        for (Schedule s : mine(c)) {
            if (s.id == id && !s.deleted) {
                return s;
            }
        }
        return null;
    }

    /** Interval names the app sends (Weekly, Monthly, BiWeekly) or their numbers (the app's codes 1, 2, 3). */
    static int interval(String s) {
        List<String> names = List.of("None", "Weekly", "Monthly", "BiWeekly");
        int at = names.indexOf(s);
        if (at >= 0) {
            return at;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static void schedules(Call c) {
        boolean withDeleted = c.in.bool("inWithDeleted");
        List<El> items = new ArrayList<>();
        for (Schedule s : mine(c)) {
            if (s.deleted && !withDeleted) {
                continue;
            }
            Inmate i = c.st.inmate(s.inmateUniqueId);
            items.add(item("PaymentSchedule", "Id", s.id, "InmateId", i.inmateId, "InmateUniqueId", i.uniqueId,
                    "FacilityId", i.facilityId, "Amount", s.amount, "PaymmentMethod", 1, "PaymmentId", s.cardId,
                    "IntervalType", s.interval, "DayToRun", s.dayToRun, "LastRun", "",
                    "CreatedDate", s.created, "NotifyUser", 1, "ActiveStatus", s.active ? 1 : 0, "PaymentCategory", 0,
                    "ResCaseNumber", "", "IsDeleted", s.deleted, "Reason", 0, "DeletedDate", "", "FirstTransferDate", s.first,
                    "Source", 1, "TransferCategory", s.transferCategory, "InmateName", i.firstName + " " + i.lastName,
                    "sPermLoc", i.permloc));
        }
        c.ok("outSchedules", list(items));
    }

    /** V[FR, b created, int code, error text]. */
    static void createSchedule(Call c) {
        Req d = c.in.get("recurringPaymentDetails");
        Inmate i = MailOps.contact(c, d.num("InmateUniqueId"));
        Card card = card(c.st, c.acc, d.num("PaymentId"));
        double amount = d.dec("Amount");
        String why = i == null ? "This person is not in your contacts." : card == null ? "The card was not found."
                : fee(c.st, i.facilityId, amount) < 0 ? "This amount can not be sent." : null;
        if (why != null) {
            c.fail(2621, "JPWS2621W", why, "outCreated", false, "outCode", 2621, "outError", why);
            return;
        }
        Schedule s = new Schedule();
        s.id = c.st.nextId();
        s.userId = c.acc.userId;
        s.inmateUniqueId = i.uniqueId;
        s.amount = amount;
        s.interval = interval(d.str("Interval"));
        s.dayToRun = d.num("DayToRun");
        s.cardId = card.id;
        s.transferCategory = d.num("TransferCategory");
        String start = CitizensOps.day(d.str("StartDate"));
        if (start != null) {
            s.first = Backend.parseDay(start);
        }
        of(c.st).schedules.add(s);
        c.ok("outCreated", true, "outCode", 0, "outError", "");
    }
}
