// Stands in for the app's Citizens SOAP server (ExampleCitizensService.asmx), which can't be had:
// sign-in, account, profile, contacts (people in custody), push registration and notifications.
// Part of the backend stand-in; see Backend.java for the wire rules. Replies are read by
// app/models/CitizenWebService and the tasks in app/task, app/task2, app/task3.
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
import backend.Backend.Notification;
import backend.Backend.Op;
import backend.Backend.Req;
import backend.Backend.State;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class CitizensOps {

    static final String WRONG_CREDENTIALS = "JPWS1353I";
    static final int CLOSED_ACCOUNT = 40008;
    static final List<String> RELATIONSHIPS = List.of("Spouse", "Parent", "Child", "Sibling", "Friend", "Attorney", "Other");

    private CitizensOps() {
    }

    static void register(Map<String, Op> ops) {
        ops.put("RefreshCustomerLoginToken", CitizensOps::login);
        ops.put("GetLimitedCitizenAccountUsrPwd", CitizensOps::limitedAccount);
        ops.put("GetCitizenContactListDetails", CitizensOps::contactList);
        ops.put("GetAvailableProductsByUserForMobile", c -> products(c, null, true));
        ops.put("GetAvailableProductByInmateForMobile", c ->
                products(c, c.st.inmate(c.in.str("inInmateId"), c.in.num("inFacilityId")), false));
        ops.put("GetPushNotificationCounts", c -> c.ok("outNotificationCount", unread(c.acc),
                "outEmailCount", MailOps.unreadLetters(c.st, c.acc),
                "outVelmetorCount", MediaOps.unreadVideograms(c.st, c.acc)));
        ops.put("GetUnreadUserNotificationsCount", c -> c.ok("outCount", unread(c.acc)));
        ops.put("GetUserNotifications", CitizensOps::notifications);
        ops.put("MarkUserNotificationRead", c -> notification(c, false));
        ops.put("DelUserNotifications", c -> notification(c, true));
        ops.put("GetUserAccountData", c -> c.ok("outCustomerDetails", profileDetails(c.acc)));
        ops.put("MobileSetUserAccountData", CitizensOps::setProfile);
        ops.put("GetUserAccountUpdate", c -> c.ok("outUpdateRequired", c.acc.missingProfile() || c.acc.dob.isEmpty()));
        ops.put("MobileCreateNewUser", CitizensOps::createUser);
        ops.put("SetLimitedCitizenAccountData", CitizensOps::setDob);
        ops.put("UserForgotPasswordRequest", CitizensOps::forgotPassword);
        ops.put("SetCitizenEmail", CitizensOps::setEmail);
        ops.put("SetCitizenPassword", CitizensOps::setPassword);
        ops.put("CitizenAccountSelfInactivation", CitizensOps::close);
        ops.put("GetInmtesForLimitedCitizenAccount", CitizensOps::searchInmates);
        ops.put("AddInmateToUser", CitizensOps::addInmate);
        ops.put("DeleteInmateForLimitedCitizenAccount", CitizensOps::deleteInmate);
        ops.put("GetRelationshipRequired", c -> {
            Facility f = c.st.facility(c.in.num("inFacilityId"));
            c.ok("outRelationshipRequired", f != null && f.relationshipRequired, "outRelationships", RELATIONSHIPS);
        });
        ops.put("RegisterPushNotificationUserByToken", c -> {
            String t = c.in.str("inTokenId");
            if (!t.isEmpty() && !c.acc.pushTokens.contains(t)) {
                c.acc.pushTokens.add(t);
            }
            c.ok();
        });
        ops.put("UnregisterPushNotificationUserByToken", c -> {
            c.acc.pushTokens.remove(c.in.str("inTokenId"));
            c.ok();
        });
        ops.put("UnRegisterPushNotificationUser", c -> {
            c.acc.pushTokens.remove(c.in.str("inRegId"));
            c.ok();
        });
        ops.put("GetOptedInForPushNotificationByUser", c ->
                c.ok("outMarketing", c.acc.optMarketing, "outPaymentsAndTransactions", c.acc.optPayments,
                        "outLowStampBalance", c.acc.optLowStamps));
        ops.put("OptInForMarketingPushNotification", c -> {
            c.acc.optMarketing = c.in.bool("inIsOptInMarketing");
            c.ok();
        });
        ops.put("OptInForPaymentAndTransactionsPushNotificationByUser", c -> {
            c.acc.optPayments = c.in.bool("inIsOptInPaymentsAndTransactions");
            c.ok();
        });
        ops.put("OptInForLowStampBalancePushNotificationByUser", c -> {
            c.acc.optLowStamps = c.in.bool("inIsOptInLowStampBalance");
            c.ok();
        });
        ops.put("SetPushNotificationEmailCount", c -> {
            c.acc.emailBadge = c.in.num("inEmailIncrement") == 0 ? 0 : Math.max(0, c.acc.emailBadge + c.in.num("inEmailIncrement"));
            c.ok("outCount", c.acc.emailBadge);
        });
        ops.put("SetPushNotificationVelmeTorCount", c -> {
            c.acc.velmetorBadge = Math.max(0, c.acc.velmetorBadge + c.in.num("inVelmeTorIncrement"));
            c.ok("outCount", c.acc.velmetorBadge);
        });
    }

    // ---------------------------------------------------------------- sign-in

    /** V[FR, profile on a failure that has one (else nil), profile]; token in WS_AUTH_TOKEN. */
    static void login(Call c) {
        Account a = c.st.byEmail(c.in.str("inUser"));
        if (a == null || !a.password.equals(c.in.str("inPassword"))) {
            c.fail(1353, WRONG_CREDENTIALS, "The e-mail address or password you entered is not correct.",
                    "outFailedLoginProfile", null, "outUserProfile", null);
            return;
        }
        if (a.closed) {
            c.fail(CLOSED_ACCOUNT, "JPWS40008E", "This account has been closed.",
                    "outFailedLoginProfile", null, "outUserProfile", null);
            return;
        }
        c.token(c.st.issueToken(a));
        c.ok("outFailedLoginProfile", null, "outUserProfile", loginProfile(c.st, a));
    }

    static El loginProfile(State st, Account a) {
        List<Object> kv = new ArrayList<>(List.of("EmailAddress", a.email, "UserId", a.userId, "UserAccountId", a.accountId));
        if (!a.dob.isEmpty()) {
            kv.add("DOB");
            kv.add(a.dob + "T00:00:00");
        }
        kv.addAll(List.of("MissingProfileInfo", yn(a.missingProfile()), "MissingCreditCard", yn(!MoneyOps.hasCard(st, a)),
                "BlockedAccount", yn(a.blocked), "HasAtLeastOneBlockCard", "N"));
        return struct(kv.toArray());
    }

    /** The older sign-in: V[FR, account]; token in WS_AUTH_TOKEN. */
    static void limitedAccount(Call c) {
        Account a = c.st.byEmail(c.in.str("inUser"));
        if (a == null || !a.password.equals(c.in.str("inPassword")) || a.closed) {
            c.fail(a != null && a.closed ? CLOSED_ACCOUNT : 1353, a != null && a.closed ? "JPWS40008E" : WRONG_CREDENTIALS,
                    "The e-mail address or password you entered is not correct.", "outLimitedCitizenAccount", null);
            return;
        }
        c.token(c.st.issueToken(a));
        c.ok("outLimitedCitizenAccount", struct("EmailAddress", a.email, "UserId", a.userId, "UserAccountId", a.accountId,
                "IsUserLinkedToSecurusAccount", "N", "SecurusOnlineUrl", ""));
    }

    // ---------------------------------------------------------------- contacts

    static void contactList(Call c) {
        List<El> offenders = new ArrayList<>();
        List<Object> all = new ArrayList<>();
        List<Object> money = new ArrayList<>();
        List<Object> snap = new ArrayList<>();
        List<Object> dollars = new ArrayList<>();
        for (Contact k : c.acc.contacts) {
            Inmate i = c.st.inmate(k.inmateUniqueId);
            Facility f = c.st.facility(i.facilityId);
            offenders.add(offender(c.st, c.acc, i, f));
            all.add(i.uniqueId);
            if (!"Suspended".equals(i.status)) {
                money.add(i.uniqueId);
            }
            if (f.snapNSend) {
                snap.add(i.uniqueId);
            }
            if (MediaOps.offersMediaFunding(c.st, f.id)) {
                dollars.add(i.uniqueId);
            }
        }
        List<Object> none = List.of();
        El matrix = struct("EnableJPayDollars", dollars, "EnablePrepaidPhoneTime", none, "EnableJP3Purchase", all,
                "EnableMediaAtKiosk", all, "EnableMail", all, "EmailSupportsAttachment", all,
                "EnableJP3PurchaseByFriendsAndFamily", all, "EnablePostalMail", none, "EnableVisitation", none,
                "EnableMoney", money, "EnableMoneyPromotion", none, "EnableTransferCategory", none,
                "AllowToBuyJP3Player", all, "AllowRecurringPayments", money, "EnableVelmetor", all, "EnableEcard", all,
                "KioskAvailable", all, "EnableVelmetorPrepaidReply", all, "EnableSnapNSend", snap, "IsUnity", none);
        c.ok("outContactListDetails", struct("ProductMatrix", matrix, "LimitedOffenders", list(offenders),
                "InmatePaymentCategories", list(List.of())));
    }

    /** A contact as LimitedOffender reads it; AgencyID is the facility id (the app uses it so). */
    static El offender(State st, Account a, Inmate i, Facility f) {
        return item("LimitedOffender", "ID", i.inmateId, "AgencyID", f.id, "FirstName", i.firstName,
                "LastName", i.lastName, "TransferCategoryEnabled", "N", "PymtCategoryEnabled", "N",
                "BlockedForMoney", yn("Suspended".equals(i.status)), "AgencyBlockedForMoney", "N",
                "InmateUniqueId", i.uniqueId, "PermLocRedWingReady", "N", "InmateRedWingReady", "N", "InmateHasJp4", "N",
                "RedWingLastActivity", "", "MessagingInmateId", i.inmateId, "MessagingCustomerId", a.userId,
                "ConversationId", a.userId + "-" + i.uniqueId, "SubscriptionId", "", "SupportSelfAddressedLetters", true,
                "ConversationStopped", "N", "TransferStampsEnabled", true, "InmateAccountStatus", i.status,
                "AgencyName", f.name, "PermlocId", f.id, "BlockedForCreditCardPayment", "N", "Permloc", i.permloc,
                "AppNotification", "", "AppNotificationUrl", "", "MaximumNumberOfAttachments", 5);
    }

    /**
     * V[FR, inbound mail, outbound mail, inbound videograms, outbound videograms, media, money,
     * Snap'n Send, unity, notification text, notification url, "Y"/"N", text]: for one person in
     * custody, or for all the account's contacts (any contact offering it).
     */
    static void products(Call c, Inmate one, boolean forUser) {
        List<Inmate> of = new ArrayList<>();
        if (forUser) {
            for (Contact k : c.acc.contacts) {
                of.add(c.st.inmate(k.inmateUniqueId));
            }
        } else if (one != null) {
            of.add(one);
        } else {
            c.fail(2726, "JPWS956W", "No person in custody was found with that id.", "outHasInboundMail", false);
            return;
        }
        boolean any = !of.isEmpty();
        boolean money = false;
        boolean videograms = false;
        boolean media = false;
        for (Inmate i : of) {
            money |= !"Suspended".equals(i.status);
            media |= MediaOps.offersMedia(c.st, i.facilityId);
            videograms |= MediaOps.offersPlayers(c.st, i.facilityId);
        }
        c.ok("outHasInboundMail", any, "outHasOutboundMail", any, "outHasInboundVelmetor", videograms,
                "outHasOutboundVelmetor", videograms, "outHasMedia", media, "outHasMoney", money,
                "outHasSnapNSend", any, "outIsUnity", false, "outAppNotification", "", "outAppNotificationUrl", "",
                "outShowNotification", "N", "outNotificationText", "");
    }

    static void searchInmates(Call c) {
        String id = c.in.str("inInmateId").toLowerCase();
        String stateCode = c.in.str("inState");
        int facilityId = c.in.num("inFacilityId");
        List<El> rows = new ArrayList<>();
        for (Inmate i : c.st.inmates.values()) {
            Facility f = c.st.facility(i.facilityId);
            boolean idMatch = !id.isEmpty() && (i.inmateId.equalsIgnoreCase(id)
                    || (i.firstName + " " + i.lastName).toLowerCase().contains(id) || i.lastName.equalsIgnoreCase(id));
            boolean where = (stateCode.isEmpty() || stateCode.equalsIgnoreCase(f.state) || stateCode.equals(String.valueOf(f.id)))
                    && (facilityId == 0 || facilityId == f.id);
            if (idMatch && where) {
                rows.add(item("Table", "sFirstName", i.firstName, "sLastName", i.lastName, "sState", f.state,
                        "sInmateID", i.inmateId, "sName", f.name, "iFacility", f.id, "sPermLoc", i.permloc,
                        "sHousingLoc", i.housing));
            }
        }
        if (rows.isEmpty()) {
            c.fail(2726, "JPWS956W", "No person in custody matches this search.", "outInmates", null);
            return;
        }
        // A .NET DataSet: the schema, then the diffgram holding NewDataSet with one row per match.
        El schema = struct("element", struct("complexType", struct("choice", struct("element", ""))));
        c.ok("outInmates", struct("schema", schema, "diffgram", struct("NewDataSet", list(rows))));
    }

    static void addInmate(Call c) {
        Req who = c.in.get("inmate");
        Inmate i = c.st.inmate(who.str("InmateId"), c.in.num("inFacilityId"));
        if (i == null) {
            c.fail(2726, "JPWS956W", "No person in custody was found with that id.", "outInmateUniqueId", 0);
            return;
        }
        if (c.acc.contact(i.uniqueId) != null) {
            c.fail(-1000, "JPWS1000W", "This person is already in your contacts.", "outInmateUniqueId", i.uniqueId);
            return;
        }
        Facility f = c.st.facility(i.facilityId);
        String relationship = c.in.str("relationship");
        if (f.relationshipRequired && !RELATIONSHIPS.contains(relationship)) {
            relationship = "Other";
        }
        Contact k = new Contact();
        k.inmateUniqueId = i.uniqueId;
        k.relationship = relationship;
        c.acc.contacts.add(k);
        c.ok("outInmateUniqueId", i.uniqueId);
    }

    static void deleteInmate(Call c) {
        Contact k = c.acc.contact(c.in.num("inUniqueInmateId"));
        if (k == null) {
            c.fail(2727, "JPWS957W", "This person is not in your contacts.", "outDeleted", false);
            return;
        }
        c.acc.contacts.remove(k);
        c.ok("outDeleted", true);
    }

    // ---------------------------------------------------------------- account

    static El profileDetails(Account a) {
        return struct("FirstName", a.firstName, "MiddleName", a.middleName, "LastName", a.lastName,
                "PhoneNum", a.phone, "CellPhone", a.cellPhone, "StreetAddress", a.street, "StreetAddress2", a.street2,
                "City", a.city, "State", a.stateCode, "Zip", a.zip, "Country", a.country,
                "DateOfBirth", a.dob.isEmpty() ? "" : a.dob + "T00:00:00");
    }

    static void setProfile(Call c) {
        Req p = c.in.get("myProfileCustomerDetails");
        String dob = p.has("DateOfBirth") && !p.str("DateOfBirth").isEmpty() ? day(p.str("DateOfBirth")) : c.acc.dob;
        if (p.str("FirstName").isEmpty() || p.str("LastName").isEmpty() || p.str("StreetAddress").isEmpty()
                || p.str("City").isEmpty() || p.str("Zip").isEmpty()) {
            c.fail(3101, "JPWS3101W", "First name, last name, street, city and zip code are required.",
                    "outMessage", "Please complete your profile.");
            return;
        }
        if (dob == null) {
            c.fail(3102, "JPWS3102W", "The date of birth is not valid.", "outMessage", "Please check your date of birth.");
            return;
        }
        Account a = c.acc;
        a.firstName = p.str("FirstName");
        a.middleName = p.str("MiddleName");
        a.lastName = p.str("LastName");
        a.phone = p.str("PhoneNum");
        a.cellPhone = p.str("CellPhone");
        a.street = p.str("StreetAddress");
        a.street2 = p.str("StreetAddress2");
        a.city = p.str("City");
        a.stateCode = p.str("State");
        a.zip = p.str("Zip");
        a.country = p.str("Country");
        a.dob = dob;
        c.ok("outMessage", "Your profile has been updated.");
    }

    /** V[FR, int customer id, b show alert, b show login, text]. */
    static void createUser(Call c) {
        Req u = c.in.get("firstTimeUserDetails");
        String email = u.str("UserEmail");
        String password = u.str("UserPassword");
        if (c.st.byEmail(email) != null) {
            c.fail(2101, "JPWS2101W", "An account with this e-mail address already exists.",
                    "outCustomerId", 0, "outShowAlert", true, "outShowLogin", true,
                    "outMessage", "An account with this e-mail address already exists. Please sign in.");
            return;
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || password.length() < 8) {
            c.fail(2102, "JPWS2102W", "Please enter a valid e-mail address and a password of at least 8 characters.",
                    "outCustomerId", 0, "outShowAlert", false, "outShowLogin", false, "outMessage", "");
            return;
        }
        Req who = u.get("Inmate");
        Inmate i = c.st.inmate(who.str("InmateId"), c.in.num("inFacilityId"));
        if (i == null) {
            c.fail(2726, "JPWS956W", "No person in custody was found with that id.",
                    "outCustomerId", 0, "outShowAlert", false, "outShowLogin", false, "outMessage", "");
            return;
        }
        Account a = new Account();
        a.userId = c.st.nextId();
        a.accountId = c.st.nextId();
        a.email = email;
        a.password = password;
        a.securityQuestion = u.str("UserSecurityQuestionType");
        a.securityAnswer = u.str("UserSecurityQuestionAnswer");
        Contact k = new Contact();
        k.inmateUniqueId = i.uniqueId;
        k.relationship = u.str("Relationship");
        a.contacts.add(k);
        c.st.accounts.add(a);
        c.ok("outCustomerId", a.userId, "outShowAlert", false, "outShowLogin", false, "outMessage", "Your account has been created.");
    }

    static void setDob(Call c) {
        String dob = day(c.in.str("inDOB"));
        if (dob == null) {
            c.fail(3102, "JPWS3102W", "The date of birth is not valid.");
            return;
        }
        Account a = c.acc != null ? c.acc : c.st.byEmail(c.in.str("inUser"));
        if (a == null) {
            c.fail(1353, WRONG_CREDENTIALS, "The e-mail address or password you entered is not correct.");
            return;
        }
        a.dob = dob;
        c.ok();
    }

    static void forgotPassword(Call c) {
        Account a = c.st.byEmail(c.in.str("inUserEmail"));
        if (a == null) {
            c.fail(2201, "JPWS2201W", "We could not find an account with this e-mail address.");
            return;
        }
        if (a.closed) {
            // A success whose message tells the app the account is closed.
            c.ok();
            c.message("IsAccountClosed=1");
            return;
        }
        a.passwordResetRequests++;
        c.ok();
    }

    static void setEmail(Call c) {
        String now = c.in.str("inExistingEmail");
        String next = c.in.str("inNewEmail");
        if (!c.acc.email.equalsIgnoreCase(now)) {
            c.fail(2301, "JPWS2301W", "The current e-mail address is not correct.");
        } else if (!next.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            c.fail(2302, "JPWS2302W", "The new e-mail address is not valid.");
        } else if (c.st.byEmail(next) != null && c.st.byEmail(next) != c.acc) {
            c.fail(2101, "JPWS2101W", "An account with this e-mail address already exists.");
        } else {
            c.acc.email = next;
            c.ok();
        }
    }

    static void setPassword(Call c) {
        String next = c.in.str("inNewPassword");
        if (!c.acc.password.equals(c.in.str("inExistingPassword"))) {
            c.fail(2311, "JPWS2311W", "The current password is not correct.");
        } else if (!next.equals(c.in.str("inValidatePassword"))) {
            c.fail(2312, "JPWS2312W", "The new passwords do not match.");
        } else if (next.length() < 8) {
            c.fail(2313, "JPWS2313W", "The new password must have at least 8 characters.");
        } else {
            c.acc.password = next;
            c.ok();
        }
    }

    static void close(Call c) {
        if (!c.acc.password.equals(c.in.str("inCurrentPassword"))) {
            c.fail(2311, "JPWS2311W", "The current password is not correct.");
            return;
        }
        c.acc.closed = true;
        c.st.tokens.values().removeIf(a -> a == c.acc);
        c.ok();
    }

    // ---------------------------------------------------------------- notifications

    static int unread(Account a) {
        int n = 0;
        for (Notification x : a.notifications) {
            if (x.status == 1) {
                n++;
            }
        }
        return n;
    }

    /** V[FR, notifications newest first (after the last id the app has, when given), error text]. */
    static void notifications(Call c) {
        int last = c.in.num("inUserLastNotificationId");
        List<Notification> sorted = new ArrayList<>(c.acc.notifications);
        sorted.sort(Comparator.comparingInt((Notification n) -> n.id).reversed());
        List<El> page = new ArrayList<>();
        for (Notification n : sorted) {
            if ((last <= 0 || n.id < last) && page.size() < 20) {
                page.add(item("UserNotification", "CreatedDate", n.created, "NotificationBody", n.body,
                        "NotificationBodyLong", n.bodyLong, "ProductId", n.productId, "NotificationId", n.id,
                        "Status", n.status, "CategoryId", n.categoryId));
            }
        }
        c.ok("outNotifications", list(page), "outErrorMessage", "");
    }

    static void notification(Call c, boolean delete) {
        int id = c.in.num("inNotificationId");
        for (Notification n : c.acc.notifications) {
            if (n.id == id) {
                if (delete) {
                    c.acc.notifications.remove(n);
                } else {
                    n.status = 2;
                }
                c.ok();
                return;
            }
        }
        c.fail(2401, "JPWS2401W", "This notification was not found.");
    }

    // ---------------------------------------------------------------- helpers

    static String yn(boolean b) {
        return b ? "Y" : "N";
    }

    /** A date of birth as yyyy-MM-dd, from the forms the app sends; null when it is none of them. */
    static String day(String s) {
        for (String form : new String[]{"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd", "MM/dd/yyyy", "MM-dd-yyyy"}) {
            SimpleDateFormat in = new SimpleDateFormat(form);
            in.setLenient(false);
            try {
                java.text.ParsePosition pos = new java.text.ParsePosition(0);
                java.util.Date d = in.parse(s.trim(), pos);
                if (d != null && pos.getIndex() == s.trim().length()) {
                    return new SimpleDateFormat("yyyy-MM-dd").format(d);
                }
            } catch (RuntimeException e) {
                // try the next form
            }
        }
        return null;
    }
}
