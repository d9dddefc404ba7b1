// Stands in for the app's SOAP servers (Citizens, Mail, MoneyTransfer, GalraDor/media, GarmeBex),
// which can't be had. A small SOAP 1.1 server on loopback (JDK com.sun.net.httpserver), started
// in-process by the start command and by tests: start() returns its base URL, which the app gets
// through the remote-config value android_secure_url (system property
// remoteconfig.android_secure_url). It keeps real in-memory state seeded from backend/seed.tsv and
// answers each operation from that state. Dispatch is on the local name of the SOAP body element.
// Wire rules: every reply is <OpResponse> holding <OpResult> (the result struct: success, ErrorCode,
// ErrorCodeString, ErrorMessage, LogID) followed by the op's out-elements; faults are HTTP 500
// soap:Fault; the token comes back in the WS_AUTH_TOKEN response header of the login ops and is
// checked in the WS_AUTH_TOKEN request header of the others (HTTP 401 when missing or unknown).
// Billing operations decline unless a test calls approveCharges(true).
// This file: server, request reading, reply writing, auth, state and seed loading. The operations
// are in CitizensOps, MailOps, MoneyOps, MediaOps, PhotoOps and GarmeBexOps.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class Backend {

    /** An operation: reads c.in, changes the state, fills the reply through c.ok/c.fail. */
    public interface Op {
        void run(Call c) throws Exception;
    }

    static final Map<String, Op> OPS = new HashMap<>();
    /** Operations the app sends without the WS_AUTH_TOKEN header. */
    static final Set<String> OPEN = Set.of("RefreshCustomerLoginToken", "UserForgotPasswordRequest",
            "MobileCreateNewUser", "GetLimitedCitizenAccountUsrPwd",
            // the contact search of the create-account screens runs before there is an account
            "GetInmtesForLimitedCitizenAccount", "GetRelationshipRequired", "GetAvailableProductByInmateForMobile",
            // the date of birth asked for at sign-in, before the login completes (the account is named by inUser)
            "SetLimitedCitizenAccountData");

    static {
        CitizensOps.register(OPS);
        MailOps.register(OPS);
        MoneyOps.register(OPS);
        MediaOps.register(OPS);
        PhotoOps.register(OPS);
        GarmeBexOps.register(OPS);
    }

    private static HttpServer server;
    private static ExecutorService executor;
    private static String baseUrl;
    private static State state;
    private static volatile boolean approveCharges;
    private static volatile boolean maintenance;

    private Backend() {
    }

    // ---------------------------------------------------------------- start / stop / switches

    /** Starts the server on a free loopback port with fresh seeded state; returns its base URL. */
    public static synchronized String start() {
        if (server != null) {
            return baseUrl;
        }
        try {
            state = State.seeded();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", Backend::handle);
            server.createContext("/ShippingAPI.dll", AccountOps::shipping);
            executor = Executors.newCachedThreadPool();
            server.setExecutor(executor);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
            return baseUrl;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
        }
        server = null;
        executor = null;
        baseUrl = null;
        approveCharges = false;
        maintenance = false;
    }

    /** The base URL while running, else null. */
    public static synchronized String url() {
        return baseUrl;
    }

    /** The live state (for tests to look at what the app changed). */
    public static synchronized State state() {
        return state;
    }

    /** Card charges, stamp and player purchases, media funding and card tokenisation are declined
     * unless a test sets this. */
    public static void approveCharges(boolean approve) {
        approveCharges = approve;
    }

    static boolean chargesApproved() {
        return approveCharges;
    }

    /** While set, the status page answers 200 and SOAP calls get a non-SOAP maintenance page. */
    public static void setMaintenance(boolean on) {
        maintenance = on;
    }

    /** Forgets every issued token, so the next signed-in call gets HTTP 401. */
    public static void invalidateTokens() {
        State s = state();
        if (s != null) {
            synchronized (s) {
                s.tokens.clear();
            }
        }
    }

    // ---------------------------------------------------------------- HTTP

    private static void handle(HttpExchange ex) throws IOException {
        try {
            if (ex.getRequestURI().getPath().endsWith("/DeviceProfiling")) {
                profile(ex);
                return;
            }
            if (!"POST".equals(ex.getRequestMethod())) {
                handleGet(ex);
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            if (maintenance) {
                send(ex, HttpURLConnection.HTTP_OK, "text/html", "<html><body>Down for maintenance</body></html>");
                return;
            }
            if (ex.getRequestURI().getPath().endsWith("/RegisterAnyToken")) {
                State s = state();
                String json;
                synchronized (s) {
                    String token = ex.getRequestHeaders().getFirst("WS_AUTH_TOKEN");
                    Account acc = token == null ? null : s.tokens.get(token);
                    if (acc == null) {
                        send(ex, HttpURLConnection.HTTP_UNAUTHORIZED, "text/plain", "Unauthorized.");
                        return;
                    }
                    json = MoneyOps.registerAnyToken(s, acc, new String(body, StandardCharsets.UTF_8));
                }
                send(ex, HttpURLConnection.HTTP_OK, "application/json; charset=utf-8", json);
                return;
            }
            Req in;
            try {
                in = parseBody(body);
            } catch (Exception e) {
                fault(ex, "soap:Client", "Bad request: " + e.getMessage());
                return;
            }
            Op op = OPS.get(in.name);
            if (op == null) {
                fault(ex, "soap:Client", "Server did not recognize the value of HTTP Header SOAPAction: " + in.name + ".");
                return;
            }
            State s = state();
            Call c;
            synchronized (s) {
                Account acc = null;
                if (!OPEN.contains(in.name)) {
                    String token = ex.getRequestHeaders().getFirst("WS_AUTH_TOKEN");
                    acc = token == null ? null : s.tokens.get(token);
                    if (acc == null) {
                        send(ex, HttpURLConnection.HTTP_UNAUTHORIZED, "text/plain", "Unauthorized.");
                        return;
                    }
                }
                c = new Call(in.name, in, acc, s);
                op.run(c);
            }
            if (c.token != null) {
                ex.getResponseHeaders().add("WS_AUTH_TOKEN", c.token);
            }
            send(ex, HttpURLConnection.HTTP_OK, "text/xml; charset=utf-8", c.envelope());
        } catch (Exception e) {
            fault(ex, "soap:Server", "Server was unable to process request. ---> " + e);
        } finally {
            ex.close();
        }
    }

    /** GETs: media files and images of the parts, else the maintenance status page. */
    private static void handleGet(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) {
                    query.put(kv.substring(0, eq), java.net.URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        byte[] file;
        State s = state();
        synchronized (s) {
            file = PhotoOps.file(s, path, query);
            if (file == null) {
                file = MailOps.file(s, path, query);
            }
            if (file == null) {
                file = MediaOps.file(s, path, query);
            }
        }
        if (file != null) {
            ex.getResponseHeaders().add("Content-Type", path.endsWith(".mp4") ? "video/mp4" : "image/png");
            ex.sendResponseHeaders(HttpURLConnection.HTTP_OK, file.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(file);
            }
        } else if (maintenance) {
            send(ex, HttpURLConnection.HTTP_OK, "text/html", "<html><body>Down for maintenance</body></html>");
        } else {
            send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "Not found");
        }
    }

    /**
     * The device-profiling (fingerprint) service, plain: GET or POST {base}/DeviceProfiling with
     * session_id (query or form body) records the session as profiled and answers 200 "OK".
     */
    private static void profile(HttpExchange ex) throws IOException {
        String q = ex.getRequestURI().getRawQuery();
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String all = (q == null ? "" : q) + "&" + body;
        String session = "";
        for (String kv : all.split("&")) {
            if (kv.startsWith("session_id=")) {
                session = java.net.URLDecoder.decode(kv.substring(11), StandardCharsets.UTF_8);
            }
        }
        if (session.isEmpty()) {
            send(ex, HttpURLConnection.HTTP_BAD_REQUEST, "text/plain", "session_id missing");
            return;
        }
        State s = state();
        synchronized (s) {
            s.profiledSessions.add(session);
        }
        send(ex, HttpURLConnection.HTTP_OK, "text/plain", "OK");
    }

    private static void fault(HttpExchange ex, String code, String text) throws IOException {
        StringBuilder sb = new StringBuilder(HEAD);
        sb.append("<soap:Fault><faultcode>").append(code).append("</faultcode><faultstring>");
        escape(sb, text);
        sb.append("</faultstring><detail /></soap:Fault>").append(TAIL);
        send(ex, HttpURLConnection.HTTP_INTERNAL_ERROR, "text/xml; charset=utf-8", sb.toString());
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- request reading

    /** A request element: local name, text, child elements in order. */
    public static final class Req {
        public final String name;
        public final String text;
        public final List<Req> kids = new ArrayList<>();

        Req(String name, String text) {
            this.name = name;
            this.text = text;
        }

        /** The first child of that name, or an empty element. */
        public Req get(String n) {
            for (Req k : kids) {
                if (k.name.equals(n)) {
                    return k;
                }
            }
            return new Req(n, "");
        }

        public boolean has(String n) {
            for (Req k : kids) {
                if (k.name.equals(n)) {
                    return true;
                }
            }
            return false;
        }

        public String str(String n) {
            return get(n).text.trim();
        }

        public int num(String n) {
            return (int) lng(n);
        }

        public long lng(String n) {
            try {
                return Long.parseLong(str(n));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public double dec(String n) {
            try {
                return Double.parseDouble(str(n));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public boolean bool(String n) {
            String v = str(n);
            return "true".equalsIgnoreCase(v) || "1".equals(v);
        }

        /** The texts of the children of child n (a list of ids or strings). */
        public List<String> texts(String n) {
            List<String> out = new ArrayList<>();
            for (Req k : get(n).kids) {
                out.add(k.text.trim());
            }
            return out;
        }
    }

    static Req parseBody(byte[] body) throws Exception {
        // The JDK's own parser, whatever parser the class path offers (Robolectric's android-all has one).
        DocumentBuilderFactory f = DocumentBuilderFactory.newDefaultInstance();
        f.setNamespaceAware(true);
        f.setExpandEntityReferences(false);
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Element env = f.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(body)).getDocumentElement();
        for (Node n = env.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && "Body".equals(local(n))) {
                for (Node b = n.getFirstChild(); b != null; b = b.getNextSibling()) {
                    if (b instanceof Element) {
                        return toReq((Element) b);
                    }
                }
            }
        }
        throw new IllegalArgumentException("no SOAP body element");
    }

    private static String local(Node n) {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
    }

    private static Req toReq(Element e) {
        StringBuilder text = new StringBuilder();
        List<Req> kids = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                kids.add(toReq((Element) n));
            } else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(n.getNodeValue());
            }
        }
        Req r = new Req(local(e), text.toString());
        r.kids.addAll(kids);
        return r;
    }

    // ---------------------------------------------------------------- reply writing

    /** A reply element: a text value, child elements, or nil. */
    public static final class El {
        final String name;
        final String text;
        final List<El> kids;

        El(String name, String text, List<El> kids) {
            this.name = name;
            this.text = text;
            this.kids = kids;
        }

        El named(String n) {
            return new El(n, text, kids);
        }
    }

    /** A struct from name/value pairs; values are text, numbers, booleans, El, lists or null (nil). */
    public static El struct(Object... kv) {
        List<El> kids = new ArrayList<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            kids.add(value((String) kv[i], kv[i + 1]));
        }
        return new El("item", null, kids);
    }

    /** A list element: one child per item (El items keep their names; others are named by type). */
    public static El list(Collection<?> items) {
        List<El> kids = new ArrayList<>();
        for (Object o : items) {
            kids.add(o instanceof El ? (El) o : value(typeName(o), o));
        }
        return new El("list", null, kids);
    }

    /** A named list item. */
    public static El item(String name, Object... kv) {
        return struct(kv).named(name);
    }

    static El value(String name, Object v) {
        if (v == null) {
            return new El(name, null, null);
        }
        if (v instanceof El) {
            return ((El) v).named(name);
        }
        if (v instanceof Collection) {
            return list((Collection<?>) v).named(name);
        }
        if (v instanceof Date) {
            return new El(name, date((Date) v), null);
        }
        if (v instanceof Double || v instanceof Float) {
            return new El(name, String.format(java.util.Locale.US, "%.2f", ((Number) v).doubleValue()), null);
        }
        return new El(name, String.valueOf(v), null);
    }

    private static String typeName(Object o) {
        if (o instanceof Integer) return "int";
        if (o instanceof Long) return "long";
        if (o instanceof Boolean) return "boolean";
        if (o instanceof Double) return "decimal";
        return "string";
    }

    /** .NET dateTime text. */
    public static String date(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(d);
    }

    static final String HEAD = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope"
            + " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
            + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
            + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>";
    static final String TAIL = "</soap:Body></soap:Envelope>";

    static void write(StringBuilder sb, El e) {
        sb.append('<').append(e.name);
        if (e.text == null && e.kids == null) {
            sb.append(" xsi:nil=\"true\" />");
            return;
        }
        sb.append('>');
        if (e.kids != null) {
            for (El k : e.kids) {
                write(sb, k);
            }
        } else {
            escape(sb, e.text);
        }
        sb.append("</").append(e.name).append('>');
    }

    static void escape(StringBuilder sb, String s) {
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            switch (ch) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(ch);
            }
        }
    }

    /** One request being answered. */
    public static final class Call {
        public final String op;
        public final Req in;
        /** The signed-in account (from the WS_AUTH_TOKEN header); null for the open ops. */
        public final Account acc;
        public final State st;
        String token;
        private boolean success = true;
        private int code;
        private String codeString = "";
        private String message = "";
        private final List<El> outs = new ArrayList<>();

        Call(String op, Req in, Account acc, State st) {
            this.op = op;
            this.in = in;
            this.acc = acc;
            this.st = st;
        }

        /** Success, with the out-elements as name/value pairs. */
        public void ok(Object... outs) {
            success = true;
            add(outs);
        }

        /** Failure with the result struct's error fields, and the out-elements as name/value pairs. */
        public void fail(int code, String codeString, String message, Object... outs) {
            success = false;
            this.code = code;
            this.codeString = codeString;
            this.message = message;
            add(outs);
        }

        /** Sets the result struct's ErrorMessage (some successes carry text there). */
        public void message(String text) {
            message = text;
        }

        /** Sends the token in the WS_AUTH_TOKEN response header. */
        void token(String t) {
            token = t;
        }

        private void add(Object[] kv) {
            for (int i = 0; i + 1 < kv.length; i += 2) {
                outs.add(value((String) kv[i], kv[i + 1]));
            }
        }

        String envelope() {
            StringBuilder sb = new StringBuilder(HEAD);
            sb.append('<').append(op).append("Response xmlns=\"http://tempuri.org/\">");
            write(sb, item(op + "Result", "success", success, "ErrorCode", code,
                    "ErrorCodeString", codeString, "ErrorMessage", message, "LogID", st.nextLogId()));
            for (El e : outs) {
                write(sb, e);
            }
            sb.append("</").append(op).append("Response>").append(TAIL);
            return sb.toString();
        }
    }

    // ---------------------------------------------------------------- state

    public static final class Facility {
        public int id;
        public String name;
        public String state;
        public boolean relationshipRequired;
        /** Whether its people in custody get Snap'n Send photos (the product matrix's EnableSnapNSend). */
        public boolean snapNSend = true;
    }

    public static final class Inmate {
        public int uniqueId;
        public String inmateId;
        public String firstName;
        public String lastName;
        public int facilityId;
        public String permloc;
        public String housing;
        public String status;
        /** Media (JPayDollars) balance of the person in custody. */
        public double mediaBalance;
    }

    public static final class Contact {
        public int inmateUniqueId;
        public String relationship;
    }

    public static final class Notification {
        public int id;
        public Date created;
        public String body;
        public String bodyLong;
        public int productId;
        /** 1 unread, 2 read. */
        public int status = 1;
        public int categoryId;
    }

    public static final class Account {
        public int userId;
        public int accountId;
        public String email;
        public String password;
        public boolean closed;
        public boolean blocked;
        public String firstName = "";
        public String middleName = "";
        public String lastName = "";
        public String phone = "";
        public String cellPhone = "";
        public String street = "";
        public String street2 = "";
        public String city = "";
        public String stateCode = "";
        public String zip = "";
        public String country = "";
        /** yyyy-MM-dd, or "" when not given yet. */
        public String dob = "";
        public String securityQuestion = "";
        public String securityAnswer = "";
        public final List<Contact> contacts = new ArrayList<>();
        public final List<Notification> notifications = new ArrayList<>();
        public final List<String> pushTokens = new ArrayList<>();
        public boolean optMarketing = true;
        public boolean optPayments = true;
        public boolean optLowStamps = true;
        public int emailBadge;
        public int velmetorBadge;
        public int passwordResetRequests;
        /** Stamps by facility id. */
        public final Map<Integer, Integer> stamps = new LinkedHashMap<>();

        public boolean missingProfile() {
            return firstName.isEmpty() || lastName.isEmpty() || street.isEmpty() || city.isEmpty() || zip.isEmpty();
        }

        public Contact contact(int inmateUniqueId) {
            for (Contact c : contacts) {
                if (c.inmateUniqueId == inmateUniqueId) {
                    return c;
                }
            }
            return null;
        }

        public int stampsAt(int facilityId) {
            return stamps.getOrDefault(facilityId, 0);
        }
    }

    /** Everything the stand-in knows; ops run holding its lock. Part data lives in the part maps. */
    public static final class State {
        public final Map<Integer, Facility> facilities = new LinkedHashMap<>();
        public final Map<Integer, Inmate> inmates = new LinkedHashMap<>();
        public final List<Account> accounts = new ArrayList<>();
        public final Map<String, Account> tokens = new HashMap<>();
        /** Session ids the device-profiling stand-in has seen. */
        public final List<String> profiledSessions = new ArrayList<>();
        /** Rows of the seed file that belong to a part (letter, card, ...), by type. */
        public final Map<String, List<String[]>> partRows = new HashMap<>();
        /** Each part's own state, created by the part. */
        public final Map<String, Object> parts = new HashMap<>();
        private int nextId = 900000;
        private int logId = 7000;

        int nextLogId() {
            return ++logId;
        }

        public int nextId() {
            return ++nextId;
        }

        public Account byEmail(String email) {
            for (Account a : accounts) {
                if (a.email.equalsIgnoreCase(email == null ? "" : email.trim())) {
                    return a;
                }
            }
            return null;
        }

        /** The account with that user id or account id. */
        public Account byId(int id) {
            for (Account a : accounts) {
                if (a.userId == id || a.accountId == id) {
                    return a;
                }
            }
            return null;
        }

        public Facility facility(int id) {
            return facilities.get(id);
        }

        public Inmate inmate(int uniqueId) {
            return inmates.get(uniqueId);
        }

        /** The person in custody with that inmate id at that facility (any facility when 0). */
        public Inmate inmate(String inmateId, int facilityId) {
            for (Inmate i : inmates.values()) {
                if (i.inmateId.equalsIgnoreCase(inmateId == null ? "" : inmateId.trim())
                        && (facilityId == 0 || i.facilityId == facilityId)) {
                    return i;
                }
            }
            return null;
        }

        public String issueToken(Account a) {
            String t = UUID.randomUUID().toString().replace("-", "");
            tokens.put(t, a);
            return t;
        }

        public List<String[]> rows(String type) {
            return partRows.getOrDefault(type, new ArrayList<>());
        }

        @SuppressWarnings("unchecked")
        public <T> T part(String name, java.util.function.Supplier<T> make) {
            Object p = parts.get(name);
            if (p == null) {
                p = make.get();
                parts.put(name, p);
            }
            return (T) p;
        }

        // ------------------------------------------------------------ seed

        /**
         * Loads the seed: the file named by the system property backend.seed, else the classpath
         * resource backend/seed.tsv, else stubs/backend/seed.tsv under the working directory or
         * one of its parents.
         */
        static State seeded() throws IOException {
            String text = null;
            String prop = System.getProperty("backend.seed");
            if (prop != null) {
                text = Files.readString(Paths.get(prop));
            }
            if (text == null) {
                try (InputStream in = Backend.class.getResourceAsStream("/backend/seed.tsv")) {
                    if (in != null) {
                        text = new String(readAll(in), StandardCharsets.UTF_8);
                    }
                }
            }
            for (Path dir = Paths.get("").toAbsolutePath(); text == null && dir != null; dir = dir.getParent()) {
                Path p = dir.resolve("stubs/backend/seed.tsv");
                if (Files.isRegularFile(p)) {
                    text = Files.readString(p);
                }
            }
            if (text == null) {
                throw new IOException("backend seed not found (stubs/backend/seed.tsv)");
            }
            State s = new State();
            for (String line : text.split("\r?\n")) {
                if (line.isBlank() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\t", -1);
                s.load(f);
            }
            return s;
        }

        private void load(String[] f) {
            switch (f[0]) {
                case "facility": {
                    Facility x = new Facility();
                    x.id = Integer.parseInt(f[1]);
                    x.name = f[2];
                    x.state = f[3];
                    x.relationshipRequired = "Y".equals(f[4]);
                    facilities.put(x.id, x);
                    break;
                }
                case "inmate": {
                    Inmate x = new Inmate();
                    x.uniqueId = Integer.parseInt(f[1]);
                    x.inmateId = f[2];
                    x.firstName = f[3];
                    x.lastName = f[4];
                    x.facilityId = Integer.parseInt(f[5]);
                    x.permloc = f[6];
                    x.housing = f[7];
                    x.status = f[8];
                    x.mediaBalance = Double.parseDouble(f[9]);
                    inmates.put(x.uniqueId, x);
                    break;
                }
                case "account": {
                    Account a = new Account();
                    a.userId = Integer.parseInt(f[1]);
                    a.accountId = Integer.parseInt(f[2]);
                    a.email = f[3];
                    a.password = f[4];
                    a.firstName = f[5];
                    a.lastName = f[6];
                    a.dob = f[7];
                    a.phone = f[8];
                    a.street = f[9];
                    a.city = f[10];
                    a.stateCode = f[11];
                    a.zip = f[12];
                    a.country = f[13];
                    a.closed = "closed".equals(f[14]);
                    accounts.add(a);
                    break;
                }
                case "contact": {
                    Contact c = new Contact();
                    c.inmateUniqueId = Integer.parseInt(f[2]);
                    c.relationship = f[3];
                    byId(Integer.parseInt(f[1])).contacts.add(c);
                    break;
                }
                case "stamps":
                    byId(Integer.parseInt(f[1])).stamps.put(Integer.parseInt(f[2]), Integer.parseInt(f[3]));
                    break;
                case "notification": {
                    Notification n = new Notification();
                    n.id = nextId();
                    n.created = parseDay(f[2]);
                    n.categoryId = Integer.parseInt(f[3]);
                    n.productId = Integer.parseInt(f[4]);
                    n.body = f[5];
                    n.bodyLong = f[6];
                    byId(Integer.parseInt(f[1])).notifications.add(n);
                    break;
                }
                default:
                    partRows.computeIfAbsent(f[0], k -> new ArrayList<>()).add(f);
            }
        }
    }

    /** Parses yyyy-MM-dd or yyyy-MM-ddTHH:mm:ss. */
    public static Date parseDay(String s) {
        try {
            return new SimpleDateFormat(s.length() > 10 ? "yyyy-MM-dd'T'HH:mm:ss" : "yyyy-MM-dd").parse(s);
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException("bad date in seed: " + s);
        }
    }
}
