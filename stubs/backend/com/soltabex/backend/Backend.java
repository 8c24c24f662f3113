// Stands in for the app's own servers (SSO, registration, recharger, recommendation, wallet, referral, events, summarizer, speed-test content): an HTTP server on 127.0.0.1 answering the paths the app calls.
package com.soltabex.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltabex.lib.sdkconst.Constants;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.concurrent.Executors;

/**
 * The app's own server, on 127.0.0.1 at a free port. {@link #start()} starts it (once per class
 * loader) and installs, once per JVM, a URL mapping that sends every http and https address other
 * than a loopback one to the latest started server, so Retrofit's and HttpURLConnection's calls
 * reach it with the code's addresses unchanged; it also points the speed test's hosts (setting
 * {@link #SPEEDTEST_HOST}) at this machine. A route matches the end of the request path, whatever
 * base address the caller has. Every answer is computed from the request and the state kept here.
 * A test reads the one-time password sent to a number with {@link #otp(String)}; a payment through
 * the gateway stays unpaid unless a test settles it with {@link #markPaid(long)}.
 */
public class Backend {

    /** System property the speed test reads its ping and reachability host from. */
    public static final String SPEEDTEST_HOST = "soltabex.speedtest.host";
    private static final String PORT = "soltabex.backend.port";
    private static final String MAPPED = "soltabex.backend.mapped";
    private static final int WALLET_LIMIT = 10000;
    private static final long DAY = 24L * 3600 * 1000;
    private static final String OK = "ORDER_SUCCESSFUL", PENDING = "ORDER_PENDING", INIT = "ORDER_INIT";
    private static Backend instance;

    interface Route {
        Object run(Req r);
    }

    static class Req {
        final Map<String, String> p = new HashMap<>();
        JsonObject json;

        String p(String key) {
            return p.get(key);
        }

        String j(String key) {
            return json == null || !json.has(key) || json.get(key).isJsonNull() ? null : json.get(key).getAsString();
        }
    }

    static class Reply {
        final int code;
        final Object body;

        Reply(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    static class User {
        String ssoId, oauthKey, ticket, firstName, lastName, email, mobile, imgUrl = "";
        String referralCode, referrerId, inviteeGC;
        int circleId, spId, balance;
        long verifiedAt;
        boolean prepaid = true, transacted, newDevice;
        int[] prefs = {1, 1, 1, 1};
        final List<Map<String, Object>> ledger = new ArrayList<>();
        final Map<String, String> cards = new LinkedHashMap<>();
        final List<Map<String, Object>> events = new ArrayList<>();
        final List<Coupon> rewards = new ArrayList<>();
    }

    static class Coupon {
        String code, kind;
        int amount;
        boolean firstOnly;
        long expires, time;
        User owner, from;
        final Set<String> usedBy = new HashSet<>();
    }

    static class Order {
        long id, time;
        User user;
        String kind, status, mode = "";
        double total, pg, gc;
        int wallet;
        Coupon coupon;
        List<Map<String, Object>> items = new ArrayList<>();
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, String[]> otps = new HashMap<>();
    private final Map<String, Coupon> coupons = new LinkedHashMap<>();
    private final TreeMap<Long, Order> orders = new TreeMap<>();
    private final Set<String> devices = new HashSet<>();
    private final List<Object> utmEvents = new ArrayList<>(), feedback = new ArrayList<>();
    private final Map<String, JsonObject> hotspots = new LinkedHashMap<>();
    private final List<Map<String, Object>> releases = new ArrayList<>();
    private final Map<Integer, String> operators = new LinkedHashMap<>(), circles = new HashMap<>(), categories = new HashMap<>();
    private final Map<String, int[]> series = new HashMap<>();
    /** The parameters of the last recommendation asked for; a combo request sends only what changed. */
    private final Map<String, String> comboAsked = new HashMap<>();
    private final List<String[]> plans = new ArrayList<>(), quickHelp = new ArrayList<>();
    private int inviteeReward, referrerReward, inviteePercentage;
    private long sequence = 1000, nextOrder = 100001;
    private ServerSocket socket;

    /** Starts the stand-in (once per class loader), points the URL mapping and the speed test at it. */
    public static synchronized Backend start() {
        if (instance == null) {
            try {
                Backend backend = new Backend();
                backend.load();
                backend.listen();
                instance = backend;
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
        }
        System.setProperty(PORT, String.valueOf(instance.port()));
        System.setProperty(SPEEDTEST_HOST, "127.0.0.1");
        installMapping();
        return instance;
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** The one-time password last sent to this mobile number, or null. */
    public synchronized String otp(String mobile) {
        String[] sent = otps.get(mobile);
        return sent == null ? null : sent[0];
    }

    /** Settles a gateway payment: the pending recharge or wallet top-up order is completed. */
    public synchronized boolean markPaid(long orderId) {
        Order o = orders.get(orderId);
        if (o == null || !PENDING.equals(o.status)) {
            return false;
        }
        complete(o);
        return true;
    }

    /** Forgets every user, order, coupon use and event: the state of a freshly started server. */
    public synchronized void reset() throws IOException {
        for (Map<?, ?> map : Arrays.asList(routes, otps, coupons, orders, hotspots, operators, circles, categories, series, comboAsked)) {
            map.clear();
        }
        for (java.util.Collection<?> all : Arrays.asList(users, devices, utmEvents, feedback, releases, plans, quickHelp)) {
            all.clear();
        }
        sequence = 1000;
        nextOrder = 100001;
        load();
    }

    /** Adds an app release to the update list the app reads. */
    public synchronized void release(String version, boolean forceUpdate, boolean ignore) {
        releases.add(m("app_version", version, "force_update", forceUpdate ? 1 : 0, "ignore", ignore ? 1 : 0));
    }

    // ---- welcome e-mail, notification choices, number portability ---------------------------------

    /** The welcome e-mail requests received, each as its parameters (email, deviceId). */
    public synchronized List<Map<String, String>> welcomeEmails() {
        return new ArrayList<>(welcomeEmails);
    }

    /** The UTM entries the app has uploaded, oldest first. */
    public synchronized List<Object> utmEvents() {
        return new ArrayList<>(utmEvents);
    }

    /** A user's notification choices (transactional, promotional, e-mail, SMS), or null. */
    public synchronized int[] preferences(String ssoId) {
        User u = byId(ssoId);
        return u == null ? null : u.prefs.clone();
    }

    private final List<Map<String, String>> welcomeEmails = new ArrayList<>();

    private void mailPreferenceAndMnpRoutes() {
        welcomeEmails.clear();
        routes.put("/email/sendWelcomeEmail", r -> {
            if (empty(r.p("email"))) {
                return new Reply(400, fail(1, "No e-mail address"));
            }
            welcomeEmails.add(new HashMap<>(r.p));
            return m("header", m("status", "1"));
        });
        routes.put("/user/saveUserPreferences", r -> {
            User u = byId(r.p("ssoId"));
            if (u == null) {
                return fail(104, "Invalid SSO id");
            }
            String[] keys = {"pushTransPref", "pushPromotionalPref", "emailPref", "smsPref"};
            for (int i = 0; i < keys.length; i++) {
                u.prefs[i] = number(r.p(keys[i]), u.prefs[i]);
            }
            return m("header", m("status", "1"));
        });
        // each number's operator and circle from its series; numbers of no known series are left out
        routes.put("/sp/mnpstatus", r -> {
            List<Object> found = new ArrayList<>();
            for (JsonElement e : r.json == null || !r.json.has("phone") ? new JsonArray() : r.json.getAsJsonArray("phone")) {
                String digits = e.getAsString().replaceAll("\\D", "");
                digits = digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
                int[] at = digits.length() == 10 ? series.get(digits.substring(0, 5)) : null;
                if (at != null) {
                    found.add(m("phone", e.getAsString(), "spName", operators.get(at[0]), "circleName", circles.get(at[1])));
                }
            }
            return m("header", m("status", "1"), "body", m("phoneData", found));
        });
    }

    // ---- URL mapping -------------------------------------------------------------------------

    private static void installMapping() {
        if (Boolean.getBoolean(MAPPED)) {
            return;
        }
        try {
            final URL base = new URL("http://127.0.0.1/");
            URL.setURLStreamHandlerFactory(protocol -> "http".equals(protocol) || "https".equals(protocol) ? new URLStreamHandler() {
                // Android's HTTP stack lets a POST write its body without setDoOutput(true), the
                // JVM's does not: every mapped connection allows output (a GET with no body written
                // still goes out as a GET).
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    URLConnection c = target(u).openConnection();
                    c.setDoOutput(true);
                    return c;
                }

                @Override
                protected URLConnection openConnection(URL u, Proxy proxy) throws IOException {
                    URLConnection c = target(u).openConnection(Proxy.NO_PROXY);
                    c.setDoOutput(true);
                    return c;
                }

                private URL target(URL u) throws IOException {
                    String host = u.getHost();
                    boolean local = "127.0.0.1".equals(host) || "localhost".equals(host) || "[::1]".equals(host);
                    String authority = local ? u.getAuthority() : "127.0.0.1:" + System.getProperty(PORT);
                    return new URL(base, "http://" + authority + u.getFile());
                }
            } : null);
            System.setProperty(MAPPED, "true");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- HTTP ----------------------------------------------------------------------------------

    private void listen() throws IOException {
        socket = new ServerSocket();
        socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0));
        final ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        pool.execute(() -> {
            while (true) {
                try {
                    final Socket s = socket.accept();
                    pool.execute(() -> serve(s));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    private void serve(Socket s) {
        try (Socket sock = s) {
            InputStream in = sock.getInputStream();
            String line = readLine(in);
            if (line == null || line.split(" ").length < 2) {
                return;
            }
            String method = line.split(" ")[0], target = line.split(" ")[1];
            Map<String, String> headers = new HashMap<>();
            for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                int c = h.indexOf(':');
                if (c > 0) {
                    headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
                }
            }
            byte[] body = readBody(in, headers);
            OutputStream out = sock.getOutputStream();
            if (target.contains("/speedtest-content/")) {
                // The download test reads this content until it ends; the upload test's body is
                // read above and only acknowledged.
                int size = "GET".equals(method) ? 4 << 20 : 2;
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\nContent-Length: " + size
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                byte[] chunk = new byte[64 << 10];
                Arrays.fill(chunk, (byte) 'x');
                for (int left = size; left > 0; left -= chunk.length) {
                    out.write(chunk, 0, Math.min(left, chunk.length));
                }
                out.flush();
                return;
            }
            Reply reply = handle(target, headers.get("content-type"), new String(body, StandardCharsets.UTF_8));
            byte[] bytes = (reply.body instanceof String ? (String) reply.body : gson.toJson(reply.body)).getBytes(StandardCharsets.UTF_8);
            out.write(("HTTP/1.1 " + reply.code + (reply.code < 300 ? " OK" : " Not Found") + "\r\nContent-Type: "
                    + (reply.body instanceof String ? "text/plain" : "application/json") + "; charset=UTF-8\r\nContent-Length: "
                    + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(bytes);
            out.flush();
        } catch (IOException | RuntimeException ignored) {
            // a dropped connection ends only that exchange
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) {
                return line.size() == 0 ? null : line.toString("ISO-8859-1");
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString("ISO-8859-1");
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            for (int n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); n > 0;
                 n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) {
                copy(in, body, n);
                readLine(in);
            }
            for (String t = readLine(in); t != null && !t.isEmpty(); t = readLine(in)) {
                // trailers are not used
            }
        } else if (headers.containsKey("content-length")) {
            copy(in, body, Long.parseLong(headers.get("content-length")));
        }
        return body.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream out, long n) throws IOException {
        byte[] buffer = new byte[8192];
        while (n > 0) {
            int read = in.read(buffer, 0, (int) Math.min(buffer.length, n));
            if (read < 0) {
                throw new IOException("body ended early");
            }
            out.write(buffer, 0, read);
            n -= read;
        }
    }

    private synchronized Reply handle(String target, String contentType, String body) {
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        Req r = new Req();
        if (q >= 0) {
            form(target.substring(q + 1), r.p);
        }
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            form(body, r.p);
        } else {
            r.json = object(body);
        }
        String best = null;
        for (String key : routes.keySet()) {
            if (path.endsWith(key) && (best == null || key.length() > best.length())) {
                best = key;
            }
        }
        if (best == null) {
            return new Reply(404, m("header", m("status", "0")));
        }
        Object answer = routes.get(best).run(r);
        return answer instanceof Reply ? (Reply) answer : new Reply(200, answer);
    }

    private static void form(String encoded, Map<String, String> into) {
        for (String pair : encoded.split("&")) {
            int e = pair.indexOf('=');
            if (e > 0) {
                try {
                    into.put(URLDecoder.decode(pair.substring(0, e), "UTF-8"), URLDecoder.decode(pair.substring(e + 1), "UTF-8"));
                } catch (IOException ignored) {
                    // UTF-8 is always there
                }
            }
        }
    }

    // ---- catalogue -------------------------------------------------------------------------------

    private void load() throws IOException {
        InputStream in = Backend.class.getResourceAsStream("catalogue.txt");
        if (in == null) {
            in = new FileInputStream("stubs/backend/com/soltabex/backend/catalogue.txt");
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                String[] f = line.trim().split("\\|");
                if (line.startsWith("#") || f.length < 2) {
                    continue;
                }
                switch (f[0]) {
                    case "op": operators.put(Integer.parseInt(f[1]), f[2]); break;
                    case "circle": circles.put(Integer.parseInt(f[1]), f[2]); break;
                    case "category": categories.put(Integer.parseInt(f[1]), f[2]); break;
                    case "series": series.put(f[1], new int[]{Integer.parseInt(f[2]), Integer.parseInt(f[3])}); break;
                    case "plan": plans.add(f); break;
                    case "qh": quickHelp.add(f); break;
                    case "coupon":
                        coupon(f[1], Integer.parseInt(f[2]), f[3], "first".equals(f[4]), Integer.parseInt(f[5]), null);
                        break;
                    case "referral":
                        inviteeReward = Integer.parseInt(f[1]);
                        referrerReward = Integer.parseInt(f[2]);
                        inviteePercentage = Integer.parseInt(f[3]);
                        break;
                    default:
                        break;
                }
            }
        }
        routes();
    }

    private Map<String, Object> plan(String[] f, int circleId) {
        int operator = Integer.parseInt(f[2]), category = Integer.parseInt(f[4]), circle = "0".equals(f[3]) ? circleId : Integer.parseInt(f[3]);
        return m("planId", Integer.parseInt(f[1]), "serviceProviderId", operator, "serviceProvider", operators.get(operator),
                "circleId", circle, "circle", circles.get(circle), "categoryId", category, "category", categories.get(category),
                "serviceType", "Prepaid", "amount", Integer.parseInt(f[5]), "rechargeValue", Integer.parseInt(f[6]),
                "validity", f[7], "description", f[8], "isExpired", false, "canRecommend", 1);
    }

    private List<String[]> plans(int operator, int circle) {
        List<String[]> list = new ArrayList<>();
        for (String[] f : plans) {
            if (Integer.parseInt(f[2]) == operator && ("0".equals(f[3]) || Integer.parseInt(f[3]) == circle)) {
                list.add(f);
            }
        }
        return list;
    }

    /** What a plan costs over the given days: one pack per validity period (one in all for "NA"). */
    private static double cost(String[] f, int days) {
        String validity = f[7].replaceAll("\\D", "");
        int each = validity.isEmpty() ? days : Integer.parseInt(validity);
        return Integer.parseInt(f[5]) * Math.ceil(days / (double) Math.max(1, each));
    }

    // ---- routes ----------------------------------------------------------------------------------

    private void routes() {
        mailPreferenceAndMnpRoutes();
        // sign-in, one-time passwords and profiles
        routes.put("/signup", this::signup);
        routes.put("/AddMobileNo", r -> {
            if (empty(r.p("ticketid"))) {
                return m("code", 400, "msg", "No ticket");
            }
            User u = byTicket(r.p("ticketid"));
            return u == null ? m("code", 402, "msg", "Invalid ticket") : sendOtp(u, r.p("mobile"));
        });
        routes.put("/activate/mobile", r -> {
            User u = byId(r.p("ssoid"));
            String code = verify(u, r.p("mobile"), r.p("mobilecode"));
            if (!"200".equals(code)) {
                return m("response", Integer.parseInt(code), "soResponse", m("code", code, "userId", r.p("ssoid")),
                        "completeRegistrationResponse", "404".equals(code) ? fail(104, "Invalid SSO id") : fail(Integer.parseInt(code), "Invalid verification code"));
            }
            u.circleId = number(r.p("circleId"), u.circleId);
            u.spId = number(r.p("serviceProviderId"), u.spId);
            u.prepaid = !"n".equals(r.p("isPrepaid"));
            return m("response", 200, "soResponse", so(u, "200"), "completeRegistrationResponse", registration(u));
        });
        routes.put("/ActivateMobileNo", r -> {
            User u = byId(r.p("ssoid"));
            String code = verify(u, r.p("mobile"), r.p("mobilecode"));
            return "200".equals(code) ? so(u, code) : m("code", code, "userId", r.p("ssoid"));
        });
        routes.put("/UpdateIntegraUserProfile", r -> {
            User u = byTicket(r.p("ticketid"));
            if (u == null) {
                return m("code", "402");
            }
            u.firstName = or(r.p("firstname"), u.firstName);
            u.lastName = or(r.p("lastname"), u.lastName);
            u.email = or(r.p("emailid"), u.email);
            return m("code", "200");
        });
        routes.put("/user/update", r -> {
            User u = byId(r.p("ssoId"));
            if (u == null) {
                return fail(104, "Invalid SSO id");
            }
            u.firstName = or(r.p("fName"), u.firstName);
            u.lastName = or(r.p("lName"), u.lastName);
            u.email = or(r.p("email"), u.email);
            u.imgUrl = or(r.p("imgUrl"), u.imgUrl);
            Map<String, Object> body = registrationBody(u);
            return m("header", m("status", "1"), "body", body);
        });
        routes.put("/user/completeregistration", r -> {
            JsonObject j = object(r.p("completeregistration"));
            User u = j == null ? null : byId(first(j, "ssoId", "userId", "ssoid"));
            if (u == null) {
                return fail(104, "Invalid SSO id");
            }
            u.firstName = or(first(j, "fName", "firstName"), u.firstName);
            u.email = or(first(j, "email", "emailId"), u.email);
            return registration(u);
        });
        routes.put("/user/isPhoneNumberHijacked", r -> {
            User u = byId(r.p("ssoId")) != null ? byId(r.p("ssoId")) : byMobile(r.p("ssoId"));
            if (u == null) {
                return m("header", m("status", "0"));
            }
            boolean taken = false;
            for (User v : users) {
                taken |= v != u && u.mobile != null && u.mobile.equals(v.mobile) && v.verifiedAt > u.verifiedAt;
            }
            return m("header", m("status", "1"), "body", m("isHijacked", taken ? 1 : 0));
        });
        routes.put("/user/isPhoneNumberPresent", r -> {
            List<String> present = new ArrayList<>();
            for (String n : or(r.p("phoneNumbers"), "").split(",")) {
                if (!n.trim().isEmpty() && byMobile(n.trim()) != null) {
                    present.add(n.trim());
                }
            }
            return m("presentNumbers", present);
        });
        // saved cards: the callers treat header status "0" as "stored"
        routes.put("/user/saveUserCard", r -> {
            User u = byId(r.p("ssoId"));
            if (u == null || empty(r.p("cardToken")) || empty(r.p("merchantHash"))) {
                return m("header", m("status", "1"));
            }
            u.cards.put(r.p("cardToken"), r.p("merchantHash"));
            return m("header", m("status", "0"));
        });
        routes.put("/user/getUserSavedCardList", r -> cards(byId(r.p("ssoId")), null));
        routes.put("/user/deleteUserSavedCard", r -> cards(byId(r.p("ssoId")), or(r.p("cardToken"), "")));
        routes.put("/email/sendFeedback", r -> {
            feedback.add(new HashMap<>(r.p));
            return gson.toJson(m("header", m("status", "1"), "body", m("received", feedback.size())));
        });

        // referrals
        routes.put("/referral/generateReferralCode", r -> {
            User u = byId(r.p("ssoId"));
            return u == null ? fail(104, "Invalid SSO id") : m("header", m("status", "1"),
                    "body", m("referralCode", referralCode(u), "referralLink", link(u), "ssoId", u.ssoId));
        });
        routes.put("/referral/getReferred", this::referred);
        routes.put("/referral/getreferrals", r -> {
            User u = byId(r.p("referrerid"));
            if (u == null) {
                return fail(104, "Invalid referrer");
            }
            int total = 0, redeemable = 0;
            List<Object> list = new ArrayList<>();
            for (Coupon c : u.rewards) {
                boolean open = c.usedBy.isEmpty() && c.expires > now();
                total += c.amount;
                redeemable += open ? c.amount : 0;
                list.add(m("couponExpiryDate", date("dd MMM yyyy", c.expires), "inviteeFirstName", c.from.firstName,
                        "inviteeLastName", c.from.lastName, "inviteeId", c.from.ssoId, "eventTime", date("dd MMM yyyy HH:mm", c.time),
                        "referrerId", u.ssoId, "status", open ? "Redeemable" : "Redeemed", "action", "first_recharge",
                        "message", name(c.from) + " made a first recharge", "gcType", "REFERRAL_REFERRER",
                        "referrerGcCode", c.code, "referrerGcAmount", c.amount));
            }
            return m("header", m("status", "1"), "body", m("totalEarnings", total, "redeemableEarnings", redeemable,
                    "count", list.size(), "referralList", page(list, r)));
        });
        routes.put("/referral/getreferralevents", r -> {
            User u = byId(r.p("referrerid"));
            return u == null ? fail(104, "Invalid referrer")
                    : m("header", m("status", "1"), "body", m("referralList", page(new ArrayList<Object>(u.events), r)));
        });
        // the referral terms; for a referrer, also the friends who joined with the code and the rewards earned on them
        routes.put("/referral/getreferrerearnings", r -> {
            Map<String, Object> body = m("inviteeMaxDiscount", inviteeReward, "inviteeDiscountPercentage", inviteePercentage);
            if (empty(r.p("referrerid"))) {
                return m("header", m("status", "1"), "body", body);
            }
            User u = byId(r.p("referrerid"));
            if (u == null) {
                return fail(104, "Invalid referrer");
            }
            int joined = 0, total = 0, redeemable = 0, claimed = 0;
            for (User v : users) {
                joined += u.ssoId.equals(v.referrerId) ? 1 : 0;
            }
            for (Coupon c : u.rewards) {
                total += c.amount;
                redeemable += c.usedBy.isEmpty() && c.expires > now() ? c.amount : 0;
                claimed += c.usedBy.isEmpty() ? 0 : c.amount;
            }
            body.putAll(m("referrerId", u.ssoId, "totalEarnings", total, "amountRedeemable", redeemable, "amountClaimed", claimed,
                    "referralReferrerCount", joined));
            return m("header", m("status", "1"), "body", body);
        });

        // operators, plans and recharges
        routes.put("/sp/getSpAndCirVServe", r -> {
            String digits = or(r.p("series"), "").replaceAll("\\D", "");
            digits = digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
            User owner = byMobile(digits);
            int[] found = owner != null && owner.spId > 0 ? new int[]{owner.spId, owner.circleId}
                    : digits.length() >= 5 ? series.get(digits.substring(0, 5)) : null;
            if (found == null || !operators.containsKey(found[0])) {
                return m("header", m("status", "0", "errors", m("errorList", list(m("message", "No operator found for this number")))));
            }
            return m("header", m("status", "1"), "body", m("circle", circles.get(found[1]), "circleId", found[1],
                    "spName", operators.get(found[0]), "spId", found[0], "conType", owner != null && !owner.prepaid ? 2 : 1));
        });
        routes.put("/plan/getplanid", r -> {
            double amount = real(r.p("amount"));
            int circle = number(r.p("circleid"), 0);
            List<Object> list = new ArrayList<>();
            for (String[] f : plans(number(r.p("operatorid"), 0), circle)) {
                if (Integer.parseInt(f[5]) == amount) {
                    list.add(plan(f, circle));
                }
            }
            return new Reply(201, m("header", m("status", "1"), "body", m("count", list.size(), "planList", list)));
        });
        // one tab of the plan browser: the category's plans less excludeIds, 10 from startIndex;
        // the first page of a recommended request also names the two cheapest over 28 days
        routes.put("/plan/getplandetails", r -> {
            int circle = number(r.p("circleId"), 0), start = Math.max(0, number(r.p("startIndex"), 0));
            List<String> excluded = Arrays.asList(or(r.p("excludeIds"), "").split(","));
            List<String[]> rest = new ArrayList<>();
            for (String[] f : plans(number(r.p("spId"), 0), circle)) {
                if (f[4].equals(r.p("categoryId")) && !excluded.contains(f[1])) {
                    rest.add(f);
                }
            }
            List<Object> rec = new ArrayList<>(), list = new ArrayList<>();
            if ("1".equals(r.p("isRecommended")) && start == 0 && rest.size() > 2) {
                List<String[]> ranked = new ArrayList<>(rest);
                ranked.sort((a, b) -> Double.compare(cost(a, 28), cost(b, 28)));
                for (String[] f : ranked.subList(0, 2)) {
                    rec.add(m("planDetail", plan(f, circle), "cost", cost(f, 28), "savingsAbs", 0, "savingsPercentage", 0));
                    rest.remove(f);
                }
            }
            for (String[] f : rest.subList(Math.min(start, rest.size()), Math.min(start + 10, rest.size()))) {
                list.add(plan(f, circle));
            }
            return m("header", m("status", "1"), "body", m("count", rest.size(), "planList", list, "recPlans", rec));
        });
        routes.put("/recharge/getRechargeFeasibilityCombo", r -> {
            String advice = null;
            if (!operators.containsKey(number(r.p("serviceProviderId"), 0))) {
                advice = "Recharges for this operator are not available right now.";
            }
            for (String amount : or(r.p("comboAmtsStr"), "").split(",")) {
                for (Order o : orders.values()) {
                    for (Map<String, Object> item : o.items) {
                        if (advice == null && !amount.trim().isEmpty() && item.get("rechargeTo").equals(r.p("rechargeTo"))
                                && ((Number) item.get("amount")).doubleValue() == real(amount)
                                && (OK.equals(o.status) || PENDING.equals(o.status)) && now() - o.time < 15 * 60 * 1000) {
                            advice = "A recharge of Rs " + amount.trim() + " to " + r.p("rechargeTo")
                                    + " was placed in the last 15 minutes. Please try again later.";
                        }
                    }
                }
            }
            return m("header", m("status", 1), "body", m("feasible", advice == null, "delayAdvice", or(advice, "")));
        });
        routes.put("/recommend/all/plans", this::recommend);
        routes.put("/recommend/combo/plans", this::combo);
        routes.put("/recommend/device/combo/plans", this::combo);
        routes.put("/recharge/amountLimit", r -> {
            List<Object> list = new ArrayList<>();
            for (Map.Entry<Integer, String> op : operators.entrySet()) {
                int least = 0;
                for (String[] f : plans) {
                    if (Integer.parseInt(f[2]) == op.getKey() && (least == 0 || Integer.parseInt(f[5]) < least)) {
                        least = Integer.parseInt(f[5]);
                    }
                }
                list.add(m("serviceProvider", op.getValue(), "amount", least));
            }
            return m("data", list);
        });
        routes.put("/recharge/initRecharge", r -> order(r.p("order"), true));
        // wallet- and coupon-only recharges (PayUPaymentCardsFragment.doQuickRecharge)
        routes.put("/recharge/quickRecharge", r -> order(r.p("order"), false));
        routes.put("/order/getOrdStatus", r -> {
            Object denied = session(r);
            if (denied != null) {
                return denied;
            }
            Order o = orders.get((long) number(r.p("orderId"), 0));
            return o == null || o.user != byId(r.p("ssoId")) ? fail(301, "Order not found")
                    : m("header", m("status", "1"), "body", summary(o));
        });
        routes.put("/order/getOrderHistory", r -> {
            Object denied = session(r);
            if (denied != null) {
                return denied;
            }
            User u = byId(r.p("ssoId"));
            long before = Long.parseLong(or(r.p("beforeId"), String.valueOf(Long.MAX_VALUE)));
            int limit = number(r.p("limit"), 10), count = 0;
            List<Object> list = new ArrayList<>();
            for (Order o : orders.descendingMap().values()) {
                if (o.user == u && !"wallet".equals(o.kind) && !o.items.isEmpty()) {
                    count++;
                    if (o.id < before && list.size() < limit) {
                        list.add(summary(o));
                    }
                }
            }
            return m("header", m("status", "1"), "body", m("count", count, "ordersList", list));
        });
        routes.put("/order/getRecentRecharges", r -> {
            if (session(r) != null) {
                return m("header", m("status", "0"), "body", new ArrayList<>());
            }
            List<Object> list = new ArrayList<>();
            for (Order o : orders.descendingMap().values()) {
                if (o.user == byId(r.p("ssoId")) && OK.equals(o.status) && !"wallet".equals(o.kind) && list.size() < 10) {
                    list.add(summary(o));
                }
            }
            return m("header", m("status", "1"), "body", list);
        });
        routes.put("/rechargepartner/initOrderRequest", r -> {
            User u = byId(r.j("ssoId"));
            if (u == null) {
                return fail(1101, "Please sign in again");
            }
            Order o = newOrder(u, "partner", INIT);
            return m("header", m("status", "1"), "body", m("orderId", String.valueOf(o.id)));
        });
        routes.put("/rechargepartner/initOrderConfirmation", r -> {
            Order o = orders.get((long) number(r.j("orderRefNumber"), 0));
            double price = real(r.j("price"));
            if (o == null || !INIT.equals(o.status) || price <= 0) {
                return fail(1101, "This offer can no longer be taken");
            }
            o.total = price;
            o.mode = or(r.j("partnerName"), "");
            // no body: the app pays for the offer through its own payment screen
            return m("header", m("status", "1"));
        });
        routes.put("/gc/validate", this::validateCoupon);

        // wallet
        routes.put("/wallet/balance", r -> {
            User u = byId(r.j("ssoId"));
            if (u == null) {
                return fail(104, "Please sign in again");
            }
            int[] month = month(u);
            return m("header", m("status", "1"), "body", m("statusCode", 2000, "description", "Success",
                    "data", m("balanceAmount", u.balance, "monthlyCreditedAmount", month[0], "monthlyDebitedAmount", month[1],
                            "maxCreditLimitMonthly", WALLET_LIMIT, "maxDebitLimitMonthly", WALLET_LIMIT,
                            "maxWalletBalanceLimit", WALLET_LIMIT, "showBankLogo", "0"),
                    "walletStatus", m("statusCode", 1)));
        });
        routes.put("/wallet/loadPGVoucher", r -> {
            User u = byId(r.j("ssoId"));
            double amount = real(r.j("pgAmount"));
            if (u == null) {
                return fail(104, "Please sign in again");
            } else if (amount < 1 || amount != Math.rint(amount)) {
                return fail(1107, "Enter a whole amount to add");
            } else if (u.balance + amount > WALLET_LIMIT || month(u)[0] + amount > WALLET_LIMIT) {
                return fail(1108, "Your wallet can hold at most Rs " + WALLET_LIMIT);
            }
            Order o = newOrder(u, "wallet", PENDING);
            o.total = o.pg = amount;
            return initiated(o);
        });
        routes.put("/wallet/loadGCVoucher", r -> {
            User u = byId(r.j("ssoId"));
            Coupon c = coupons.get(or(r.j("gcId"), "").trim().toUpperCase(Locale.ROOT));
            String problem = u == null ? "Please sign in again" : c == null || !"Wallet".equals(c.kind) ? "This gift voucher is not valid"
                    : c.expires < now() ? "This gift voucher has expired" : c.usedBy.contains(u.ssoId) ? "This gift voucher has been used" : null;
            if (problem != null) {
                return fail(1, problem);
            }
            c.usedBy.add(u.ssoId);
            credit(u, "Promo", c.amount, null, "voucherType", "Gift Voucher", "paymentInfo", "Gift voucher " + c.code);
            return m("header", m("status", "1"), "body", m("statusCode", 2000, "data", m("amount", c.amount, "balanceAmount", u.balance)));
        });
        routes.put("/wallet/refundToBank", r -> {
            User u = byId(r.j("ssoId"));
            double amount = real(r.j("amount"));
            Map<String, Object> entry = null;
            for (Map<String, Object> e : u == null ? new ArrayList<Map<String, Object>>() : u.ledger) {
                entry = e.get("walletRefNumber").equals(r.j("walletRefNo")) ? e : entry;
            }
            if (entry == null || !"C".equals(entry.get("recordType")) || amount <= 0
                    || ((Number) entry.get("remainingAmount")).doubleValue() < amount || amount != Math.rint(amount)) {
                return fail(1, "This amount cannot be refunded");
            }
            entry.put("remainingAmount", ((Number) entry.get("remainingAmount")).intValue() - (int) amount);
            u.balance -= (int) amount;
            u.ledger.add(0, entry(u, "RefundToBank", "D", (int) amount, (String) entry.get("orderRefNumber")));
            return m("header", m("status", "1"), "body", m("statusCode", 2000, "data", m()));
        });
        routes.put("/wallet/getOpenWalletHistory", r -> {
            User u = byId(r.j("ssoId"));
            if (u == null) {
                return fail(104, "Please sign in again");
            }
            String type = or(r.j("type"), "A");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> e : u.ledger) {
                if ("A".equals(type) || type.equals(e.get("recordType"))) {
                    list.add(e);
                }
            }
            Req paging = new Req();
            paging.p.put("start", String.valueOf(number(r.j("start"), 1) - 1));
            paging.p.put("limit", r.j("limit"));
            return m("header", m("status", "1"), "body", m("data", page(list, paging), "size", list.size(),
                    "statusCode", 2000, "message", "Success", "status", "SUCCESS", "walletBalance", u.balance));
        });

        // help, updates, events, Wi-Fi hotspots
        routes.put("/qh/get_qhd", r -> {
            int operator = number(r.p("operatorId"), 0);
            List<Object> list = new ArrayList<>();
            for (String[] f : quickHelp) {
                if (Integer.parseInt(f[1]) == operator) {
                    list.add(m("qhdId", list.size() + 1, "qhOperatorId", f[1], "qhRequestSlug", f[2], "title", f[3],
                            "dialCode", f[4], "description", f[5], "dialInstr", "Dial " + f[4], "smsCode", "", "smsMsg", "", "smsInstr", ""));
                }
            }
            return m("header", m("status", list.isEmpty() ? "0" : "1"), "body", m("resultSize", list.size(), "operatorId", operator, "quickHelpDetails", list));
        });
        routes.put("/v.json", r -> gson.toJson(releases));
        routes.put("/utm/save", r -> {
            JsonArray list = r.json == null || !r.json.has("utmList") ? new JsonArray() : r.json.getAsJsonArray("utmList");
            for (JsonElement e : list) {
                utmEvents.add(e);
            }
            return gson.toJson(m("header", m("status", "1"), "body", m("saved", list.size())));
        });
        routes.put("/locationServices/checkForLocationChange", r -> {
            double[] from = point(r.p("origin")), to = point(r.p("destination"));
            if (from == null || to == null) {
                return m("header", m("status", "0"));
            }
            double radius = number(r.p("radius"), 200);
            boolean near = false;
            for (JsonObject h : hotspots.values()) {
                double[] at = point(first(h, "latitude") + "," + first(h, "longitude"));
                near |= at != null && metres(from, at) <= radius;
            }
            boolean moved = metres(from, to) > radius;
            return m("header", m("status", "1"), "body", m("result", moved, "directionStatus", moved, "itemsFound", near, "fourSquareStatus", false));
        });
        routes.put("/wifihotspots/saveHotSpots", r -> {
            JsonArray list = r.json == null || !r.json.has("hotSpotList") ? new JsonArray() : r.json.getAsJsonArray("hotSpotList");
            int saved = 0;
            for (JsonElement e : list) {
                String key = first(e.getAsJsonObject(), "bssid", "ssid");
                if (key != null && hotspots.put(key, e.getAsJsonObject()) == null) {
                    saved++;
                }
            }
            return m("header", m("status", "1"), "body", m("status", "SUCCESS", "sentListSize", list.size(), "savedListSize", saved, "ratings", m()));
        });
    }

    // ---- sign-in -----------------------------------------------------------------------------------

    private Object signup(Req r) {
        if (empty(r.p("oauthId"))) {
            return m("response", 400);
        }
        String key = r.p("loginType") + ":" + r.p("oauthId");
        User u = null;
        for (User v : users) {
            u = key.equals(v.oauthKey) ? v : u;
        }
        if (u == null) {
            u = new User();
            u.ssoId = "SSO" + (++sequence);
            u.oauthKey = key;
            users.add(u);
        }
        u.email = or(tokenEmail(r.p("accessToken")), u.email);
        u.ticket = token();
        u.newDevice = devices.add(or(r.p("deviceId"), ""));
        String number = r.p("onboardNumber");
        if (u.mobile != null && (empty(number) || number.equals(u.mobile))) {
            return m("response", 200, "soResponse", so(u, "200"), "completeRegistrationResponse", registration(u));
        } else if (empty(number)) {
            return m("response", 111, "soResponse", so(u, "200"));
        }
        Map<String, Object> signup = new LinkedHashMap<String, Object>(r.p);
        signup.put("ticketId", u.ticket);
        return m("response", 200, "soResponse", so(u, "200"), "signup", signup, "addMobileApi", sendOtp(u, number));
    }

    /** The e-mail an access token is for: the sign-in stand-ins' tokens name it before their first '.'; null for any other token. */
    private static String tokenEmail(String token) {
        try {
            String name = new String(Base64.getUrlDecoder().decode(token.substring(0, token.indexOf('.'))), StandardCharsets.UTF_8);
            return name.contains("@") ? name : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private Map<String, Object> sendOtp(User u, String mobile) {
        if (mobile == null || !mobile.matches("\\d{10}")) {
            return m("code", 401, "msg", "Invalid mobile number");
        }
        otps.put(mobile, new String[]{String.valueOf(100000 + random.nextInt(900000)), u.ssoId});
        return m("code", 200, "msg", "Verification code sent", "mobile", mobile, "ssoid", u.ssoId);
    }

    /** "200" verified (the number becomes the user's), "402" wrong code, "403" no code sent, "404" no user. */
    private String verify(User u, String mobile, String code) {
        String[] sent = mobile == null ? null : otps.get(mobile);
        if (u == null) {
            return "404";
        } else if (sent == null || !sent[1].equals(u.ssoId)) {
            return "403";
        } else if (!sent[0].equals(code)) {
            return "402";
        }
        otps.remove(mobile);
        u.mobile = mobile;
        u.verifiedAt = ++sequence;
        return "200";
    }

    private Map<String, Object> so(User u, String code) {
        return m("code", code, "userId", u.ssoId, "ticketId", u.ticket, "firstName", u.firstName, "lastName", u.lastName,
                "emailId", u.email, "primaryEmailId", u.email, "verifiedMobile", u.mobile, "loginId", or(u.email, u.mobile),
                "activeUser", "1", "userType", "user", "site", "app");
    }

    private Map<String, Object> registration(User u) {
        return m("header", m("status", "1"), "body", registrationBody(u));
    }

    private Map<String, Object> registrationBody(User u) {
        User referrer = byId(u.referrerId);
        Coupon gc = u.inviteeGC == null ? null : coupons.get(u.inviteeGC);
        return m("hasDoneFirstTransaction", u.transacted ? "1" : "0", "isNewDevice", u.newDevice ? "1" : "0",
                "isReferredDevice", referrer == null ? 0 : 1, "isReferredPhNumber", referrer == null ? 0 : 1,
                "referralCode", referralCode(u), "referralLink", link(u), "inviteeGC", or(u.inviteeGC, ""),
                "isActiveInviteeGC", gc != null && gc.usedBy.isEmpty() && gc.expires > now() ? "1" : "0",
                "preferences", m("pushTransPref", u.prefs[0], "pushPromotionalPref", u.prefs[1], "emailPref", u.prefs[2], "smsPref", u.prefs[3]),
                "openWalletData", m("balanceAmount", u.balance, "email", u.email, "walletId", Integer.parseInt(u.ssoId.substring(3))),
                "referrerBranchDetails", referrer == null ? null : m("current_branch_user_identity", referrer.ssoId,
                        "current_branch_user_name", name(referrer), "current_user_channel", "app", "current_user_image_url", referrer.imgUrl),
                "wsHash", sha("ws|" + u.ssoId), "storedCardsHash", sha("save_user_card|" + u.ssoId), "deleteHash", sha("delete_user_card|" + u.ssoId),
                "fetchCardsHash", sha("get_user_cards|" + u.ssoId), "vasCardsHash", sha("vas|" + u.ssoId),
                "deleteStoreCardCvvHash", sha("delete_store_card_cvv|" + u.ssoId));
    }

    private Object cards(User u, String delete) {
        if (u == null) {
            return m("header", m("status", "0"));
        }
        boolean removed = delete != null && u.cards.remove(delete) != null;
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, String> card : u.cards.entrySet()) {
            list.add(m("card_token", card.getKey(), "merchant_hash", card.getValue()));
        }
        return m("header", m("status", delete == null || removed ? "1" : "0"), "body", m("dataEntity", list));
    }

    private Object session(Req r) {
        User u = byId(r.p("ssoId"));
        return u == null || (r.p("ssoToken") != null && !r.p("ssoToken").equals(u.ticket))
                ? fail(302, "Please sign in again") : null;
    }

    // ---- referrals ---------------------------------------------------------------------------------

    private String referralCode(User u) {
        if (u.referralCode == null) {
            String letters = (or(u.firstName, "") + "SMART").replaceAll("[^A-Za-z]", "").toUpperCase(Locale.ROOT);
            u.referralCode = letters.substring(0, 4) + (++sequence);
        }
        return u.referralCode;
    }

    private String link(User u) {
        return "https://app.example/r/" + referralCode(u);
    }

    /** data: a JSON object naming the code (referralCode) and the user taking it (ssoId or email). */
    private Object referred(Req r) {
        String data = or(r.p("data"), "");
        JsonObject j = object(data);
        String code = j == null ? data.trim() : first(j, "referralCode", "code");
        User invitee = j == null ? null : byId(first(j, "ssoId", "inviteeSsoId", "userId"));
        if (invitee == null && j != null) {
            invitee = byEmail(first(j, "email", "emailId"));
        }
        User referrer = null;
        for (User v : users) {
            referrer = code != null && code.equals(v.referralCode) ? v : referrer;
        }
        String problem = referrer == null ? "This referral code is not valid" : invitee == null ? "Please sign in to use a referral code"
                : referrer == invitee ? "You cannot use your own referral code" : invitee.referrerId != null ? "You have already been referred"
                : invitee.transacted ? "Referral codes are for new users only" : null;
        if (problem != null) {
            return m("header", m("status", "0", "errors", m("errorList", list(m("message", problem)))));
        }
        invitee.referrerId = referrer.ssoId;
        invitee.inviteeGC = coupon("INV" + (++sequence), inviteeReward, "Discount", true, 30, invitee).code;
        event(referrer, name(invitee) + " joined using your referral code");
        event(invitee, "You were referred by " + name(referrer));
        return m("header", m("status", "1"), "body", m("referredBy", name(referrer), "referrerId", referrer.ssoId,
                "isActiveInviteeGC", "1", "inviteeGC", invitee.inviteeGC));
    }

    private void event(User u, String message) {
        u.events.add(0, m("message", message, "eventTime", date("dd MMM yyyy HH:mm", now())));
    }

    // ---- recommendations ---------------------------------------------------------------------------

    /** The combo for the usage asked for, for the operator and circle of the last recommendation. */
    private Object combo(Req r) {
        comboAsked.putAll(r.p);
        Req asked = new Req();
        asked.p.putAll(comboAsked);
        Map<?, ?> combo = (Map<?, ?>) ((Map<?, ?>) ((Map<?, ?>) recommend(asked)).get("body")).get("comboRecommendation");
        return ((List<?>) combo.get("comboSets")).isEmpty() ? fail(1, "We could not find a combo to cover your usage")
                : m("header", m("status", "1"), "body", combo);
    }

    /**
     * Per category, the plans that cost least over numDays; the combo is the cheapest plan of the
     * talktime and data categories, with a subset for each choice of its plans and the usage each
     * covers. The usage is the one asked for (targetUsage*, data in GB).
     */
    private Object recommend(Req r) {
        comboAsked.clear();
        comboAsked.putAll(r.p);
        int circle = number(r.p("circleId"), 0), days = number(r.p("numDays"), 28), count = number(r.p("recCount"), 2);
        List<String> wanted = Arrays.asList(or(r.p("categoryIds"), "0").split(","));
        Map<Integer, List<String[]>> byCategory = new TreeMap<>();
        for (String[] f : plans(number(r.p("spId"), 0), circle)) {
            if (wanted.contains("0") || wanted.contains(f[4])) {
                byCategory.computeIfAbsent(Integer.parseInt(f[4]), k -> new ArrayList<>()).add(f);
            }
        }
        List<Object> inStream = new ArrayList<>(), comboPlans = new ArrayList<>();
        List<String[]> chosen = new ArrayList<>();
        List<Double> dearest = new ArrayList<>();
        String data = or(r.p("dataPreference"), "").contains("2") ? "1" : "2";
        for (Map.Entry<Integer, List<String[]>> c : byCategory.entrySet()) {
            List<String[]> ranked = new ArrayList<>(c.getValue());
            ranked.sort((a, b) -> Double.compare(cost(a, days), cost(b, days)));
            double most = cost(ranked.get(ranked.size() - 1), days);
            List<Object> top = new ArrayList<>();
            for (String[] f : ranked.subList(0, Math.min(count, ranked.size()))) {
                double saved = most - cost(f, days);
                top.add(m("planDetail", plan(f, circle), "cost", cost(f, days), "savingsAbs", saved, "savingsPercentage", most == 0 ? 0 : 100 * saved / most));
            }
            inStream.add(m("categoryId", c.getKey(), "plans", top));
            if (c.getKey() == 5 || String.valueOf(c.getKey()).equals(data)) {
                comboPlans.add(plan(ranked.get(0), circle));
                chosen.add(ranked.get(0));
                dearest.add(most);
            }
        }
        // every choice of the combo's plans, all of them first
        List<Object> subsets = new ArrayList<>();
        for (int mask = (1 << chosen.size()) - 1; mask > 0; mask--) {
            double comboCost = 0, usual = 0;
            double[] covers = new double[4];
            List<Object> ids = new ArrayList<>();
            for (int i = 0; i < chosen.size(); i++) {
                if ((mask >> i & 1) == 1) {
                    String[] f = chosen.get(i);
                    ids.add(Integer.parseInt(f[1]));
                    comboCost += cost(f, days);
                    usual += dearest.get(i);
                    double[] gives = gives(f);
                    for (int k = 0; k < 4; k++) {
                        covers[k] += gives[k] * cost(f, days) / Integer.parseInt(f[5]);
                    }
                }
            }
            subsets.add(m("comboCost", m("comboCost", (int) comboCost, "totalCost", usual, "usageCost", usual,
                    "savingsValue", usual - comboCost, "saving", usual - comboCost), "planIds", ids,
                    "equivalentUsage", m("call", (int) (covers[0] + covers[1]), "local", (int) covers[0], "std", (int) covers[1],
                            "sms", (int) covers[2], "data", covers[3])));
        }
        List<Object> sets = new ArrayList<>();
        if (!comboPlans.isEmpty()) {
            sets.add(m("comboId", 1, "comboName", "Talktime and data", "spId", number(r.p("spId"), 0), "circleId", circle,
                    "subText", "For " + days + " days", "hasData", 1, "has2g", "1".equals(data) ? 1 : 0, "has3g", "2".equals(data) ? 1 : 0,
                    "plans", comboPlans, "comboSubsets", subsets));
        }
        int local = number(r.p("targetUsageLocalCalls"), 0), std = number(r.p("targetUsageStdCalls"), 0);
        return m("header", m("status", "1"), "body", m("inStreamRecommendations", inStream,
                "comboRecommendation", m("usage", m("call", local + std, "local", local, "std", std,
                        "sms", number(r.p("targetUsageSms"), 0), "data", real(r.p("targetUsageData"))), "comboSets", sets)));
    }

    /**
     * What one pack gives: local minutes for its talktime at Re 1 a minute, STD minutes at Rs 2,
     * and the SMS and GB of data its description names.
     */
    private static double[] gives(String[] f) {
        int talktime = Integer.parseInt(f[6]);
        Matcher sms = Pattern.compile("(\\d+) .*SMS").matcher(f[8]), gb = Pattern.compile("(\\d+(?:\\.\\d+)?) GB").matcher(f[8]);
        return new double[]{talktime, talktime / 2, sms.find() ? Integer.parseInt(sms.group(1)) : 0, gb.find() ? Double.parseDouble(gb.group(1)) : 0};
    }

    // ---- orders ------------------------------------------------------------------------------------

    /** The order JSON of PayUPaymentCardsFragment; throughPg: paid at the gateway (stays pending until settled). */
    private Object order(String json, boolean throughPg) {
        JsonObject j = object(json);
        JsonObject userObj = j == null || !j.has("user") ? null : j.getAsJsonObject("user");
        User u = userObj == null ? null : byId(first(userObj, "ssoId"));
        if (u == null) {
            return fail(1101, "Please sign in again");
        }
        double total = dbl(j, "totalAmount"), pg = dbl(j, "pgAmount"), gc = dbl(j, "gcAmount");
        int wallet = (int) dbl(j, "walletAmount");
        JsonArray items = j.has("orderItems") ? j.getAsJsonArray("orderItems") : new JsonArray();
        double sum = 0;
        Order o = new Order();
        for (JsonElement e : items) {
            JsonObject i = e.getAsJsonObject();
            int operator = (int) dbl(i, "spId"), circle = (int) dbl(i, "cirId");
            String to = or(first(i, "rechargeTo"), "");
            if (!to.matches("\\d{10}")) {
                return fail(1110, "Enter a valid 10 digit mobile number");
            } else if (!operators.containsKey(operator)) {
                return fail(104, "Recharges for this operator are not available");
            } else if (dbl(i, "itemPayableAmount") <= 0) {
                return fail(1102, "Enter a recharge amount");
            }
            sum += dbl(i, "itemPayableAmount");
            String[] plan = null;
            for (String[] f : plans(operator, circle)) {
                plan = f[1].equals(first(i, "planId")) ? f : plan;
            }
            int category = (int) dbl(i, "categoryId");
            o.items.add(m("seqId", (int) dbl(i, "seqId"), "planId", (int) dbl(i, "planId"), "spId", operator, "spName", operators.get(operator),
                    "circleId", circle, "circleName", circles.get(circle), "categoryId", category, "categoryName", categories.get(category),
                    "sTypeId", (int) dbl(i, "sTypeId"), "rechargeTo", to, "amount", num(dbl(i, "itemPayableAmount")),
                    "planDescription", plan == null ? "" : plan[8], "planValidity", plan == null ? "" : plan[7],
                    "rechargePartner", "", "rechargePartnerTxId", "", "rechargePartnerStatusUrl", "", "promoCodeAmount", 0));
        }
        Coupon c = dbl(j, "isGC") == 1 ? coupons.get(or(first(j, "gcCode"), "").toUpperCase(Locale.ROOT)) : null;
        double off = c != null && !"CashBack".equals(c.kind) ? gc : 0;
        if (items.size() == 0) {
            return fail(1102, "Your cart is empty");
        } else if (Math.abs(sum - total) > 0.01) {
            return fail(1103, "The order total does not match its items");
        } else if (wallet < 0 || wallet > u.balance) {
            return fail(1104, "Your wallet balance is too low");
        } else if (dbl(j, "isGC") == 1 && (c == null || couponProblem(c, u) != null || gc > c.amount || gc > total)) {
            return fail(1105, "This coupon cannot be used");
        } else if (Math.abs(total - off - wallet - pg) > 0.01 || (throughPg ? pg <= 0 : pg > 0)) {
            return fail(1106, "The payment does not add up to the order total");
        }
        Order made = newOrder(u, j.has("rechargePartner") ? "partner" : "recharge", PENDING);
        made.items = o.items;
        for (Map<String, Object> item : made.items) {
            item.put("orderId", made.id);
        }
        made.total = total;
        made.pg = pg;
        made.gc = c == null ? 0 : gc;
        made.wallet = wallet;
        made.coupon = c;
        made.mode = or(first(j, "paymentMode"), throughPg ? "CC" : "WALLET");
        if (throughPg) {
            return initiated(made);
        }
        complete(made);
        return m("header", m("status", "1"), "body", summary(made));
    }

    private Order newOrder(User u, String kind, String status) {
        Order o = new Order();
        o.id = nextOrder++;
        o.time = now();
        o.user = u;
        o.kind = kind;
        o.status = status;
        orders.put(o.id, o);
        return o;
    }

    private Object initiated(Order o) {
        return m("header", m("status", "1"), "body", m("orderId", o.id, "merchantKey", "standin",
                "paymentHash", sha("standin|" + o.id + "|" + o.pg + "|" + o.user.ssoId)));
    }

    /** The order is paid: wallet and coupon are taken, the recharge is made (or the top-up credited). */
    private void complete(Order o) {
        User u = o.user;
        o.status = OK;
        if ("wallet".equals(o.kind)) {
            credit(u, "TopUp", (int) Math.round(o.pg), String.valueOf(o.id), "paymentRefNumber", "PG" + o.id);
            return;
        }
        if (o.wallet > 0) {
            u.balance -= o.wallet;
            int left = o.wallet;
            for (int i = u.ledger.size() - 1; i >= 0 && left > 0; i--) {
                Map<String, Object> e = u.ledger.get(i);
                int remaining = "C".equals(e.get("recordType")) ? ((Number) e.get("remainingAmount")).intValue() : 0;
                e.put("remainingAmount", remaining - Math.min(remaining, left));
                left -= Math.min(remaining, left);
            }
            Map<String, Object> spent = entry(u, "Order", "D", o.wallet, String.valueOf(o.id));
            spent.put("orderDescription", "Recharge of " + o.items.get(0).get("rechargeTo"));
            u.ledger.add(0, spent);
        }
        if (o.coupon != null) {
            o.coupon.usedBy.add(u.ssoId);
            if ("CashBack".equals(o.coupon.kind)) {
                credit(u, "Promo", (int) Math.round(o.gc), String.valueOf(o.id), "voucherType", "Cashback",
                        "paymentInfo", "Cashback on order " + o.id);
            }
        }
        if (!u.transacted) {
            u.transacted = true;
            User referrer = byId(u.referrerId);
            if (referrer != null) {
                Coupon reward = coupon("REF" + (++sequence), referrerReward, "Discount", false, 90, referrer);
                reward.from = u;
                referrer.rewards.add(0, reward);
                event(referrer, name(u) + " made a first recharge: you earned Rs " + referrerReward);
            }
        }
    }

    private Map<String, Object> summary(Order o) {
        boolean done = OK.equals(o.status);
        double discount = o.coupon != null && !"CashBack".equals(o.coupon.kind) ? o.gc : 0;
        String message = done ? "Your recharge was successful" : INIT.equals(o.status) ? "Your order has been created"
                : "We are waiting for your payment";
        for (Map<String, Object> item : o.items) {
            item.put("orderItemStatus", done ? "SUCCESS" : "PENDING");
            item.put("rechargeStatus", done ? "RECHARGE_SUCCESSFUL" : "RECHARGE_PENDING");
            item.put("message", message);
            item.put("subMessage", "");
            item.put("orderDate", date("MMM d, yyyy hh:mm:ss aaa", o.time));
        }
        return m("orderId", o.id, "orderDate", date("MMM d, yyyy hh:mm:ss aaa", o.time), "orderStatus", o.status,
                "paymentStatus", done ? "SUCCESS" : "PENDING", "pgPaymentStatus", o.pg > 0 ? (done ? "SUCCESS" : "PENDING") : "NOT_REQUIRED",
                "walletPaymentStatus", o.wallet > 0 ? (done ? "SUCCESS" : "PENDING") : "NOT_REQUIRED", "message", message,
                "subMessage", "", "cardMessage", message, "totalAmount", num(o.total), "netAmountPaid", num(done ? o.total - discount : 0),
                "walletAmount", o.wallet, "walletBalance", o.user.balance, "recWalletBalance", o.user.balance,
                "promoCode", o.coupon == null ? "" : o.coupon.code, "promoCodeDiscount", num(discount), "paymentMode", o.mode,
                "payUTxId", o.pg > 0 && done ? "PG" + o.id : "", "rechargeType", o.items.size() > 1 ? "combo" : "single",
                "savingsAmount", 0, "savingsPercentage", 0, "orderItemStatusList", o.items);
    }

    // ---- coupons and wallet --------------------------------------------------------------------------

    private Coupon coupon(String code, int amount, String kind, boolean firstOnly, int days, User owner) {
        Coupon c = new Coupon();
        c.code = code;
        c.amount = amount;
        c.kind = kind;
        c.firstOnly = firstOnly;
        c.time = now();
        c.expires = c.time + days * DAY;
        c.owner = owner;
        coupons.put(code, c);
        return c;
    }

    /** Null when the user may take the coupon off an order now; else why not (and its error code). */
    private Object[] couponProblem(Coupon c, User u) {
        return c.expires < now() ? new Object[]{5, "This coupon has expired"}
                : c.usedBy.contains(u == null ? "" : u.ssoId) || (c.owner != null && !c.usedBy.isEmpty()) ? new Object[]{6, "This coupon has been used"}
                : (c.owner != null && c.owner != u) || "Wallet".equals(c.kind) ? new Object[]{1, "This coupon is not valid for you"}
                : c.firstOnly && u != null && u.transacted ? new Object[]{1, "This coupon is for a first recharge only"} : null;
    }

    private Object validateCoupon(Req r) {
        User u = byEmail(r.p("userId")) != null ? byEmail(r.p("userId")) : byMobile(r.p("altId"));
        String gcId = or(r.p("gcId"), "").toUpperCase(Locale.ROOT), orderAmount = or(r.p("orderAmount"), "0");
        String salt = String.valueOf(Constants.encyptionSalt);
        Coupon c = coupons.get(gcId);
        Object[] problem = r.p("csHash") != null && !r.p("csHash").equalsIgnoreCase(
                sha(r.p("userId") + "|" + r.p("altId") + "|" + r.p("gcId") + "|" + orderAmount + "|" + salt)) ? new Object[]{1, "Checksum mismatch"}
                : c == null ? new Object[]{1, "This coupon is not valid"} : couponProblem(c, u);
        String status = problem == null ? "SUCCESS" : "FAILURE", error = problem == null ? "" : (String) problem[1];
        int errorCode = problem == null ? 0 : (Integer) problem[0];
        String amount = problem == null ? fmt(Math.min(c.amount, real(orderAmount))) : "0";
        String kind = c == null ? "" : c.kind, userLock = c != null && c.owner != null ? "true" : "false";
        boolean firstUse = c != null && c.firstOnly;
        String csHash = sha(or(r.p("userId"), "null") + "|recharger|" + orderAmount + "|" + orderAmount + "|" + amount + "|" + status
                + "|false|false|" + error + "|" + errorCode + "|" + kind + "|" + userLock + "|" + or(r.p("category"), "null") + "|" + kind
                + "|false|" + firstUse + "|" + kind + "|" + salt);
        Map<String, Object> v = m("userId", or(r.p("userId"), "null"), "altId", or(r.p("altId"), ""), "gcId", gcId, "merchant", "recharger",
                "orderAmount", orderAmount, "totalAmount", orderAmount, "amount", amount, "status", status, "gcMergable", "false",
                "gcPartialRedeem", "false", "offer", kind, "userLock", userLock, "refId", "", "catalog", or(r.p("catalog"), ""),
                "category", or(r.p("category"), "null"), "product", or(r.p("product"), ""), "type", kind, "paid", "false",
                "ruleEnabled", "true", "error", error, "reason", kind, "errorCode", errorCode, "firstUse", firstUse, "csHash", csHash,
                "productAmount", Arrays.asList(or(r.p("subAmount"), "").split(",")));
        return m("header", m("status", "1"), "body", m("hasMadeFirstTxn", u != null && u.transacted, "isGCConsumed", false, "validationResponse", v));
    }

    private Map<String, Object> entry(User u, String type, String record, int amount, String orderRef) {
        long id = ++sequence;
        return m("uniqueId", "TXN" + id, "walletRefNumber", "W" + id, "walletTxnDetailsId", String.valueOf(id), "type", type,
                "recordType", record, "amount", amount, "walletAmount", u.balance, "remainingAmount", "C".equals(record) ? amount : 0,
                "createdOn", date("MM/dd/yyyy", now()), "expiryDate", "C".equals(record) ? date("MM/dd/yyyy", now() + 365 * DAY) : "",
                "orderRefNumber", orderRef, "transactionStatus", "SUCCESS", "appId", "smartapp", "createdBy", "smartapp", "iconURL", "");
    }

    private void credit(User u, String type, int amount, String orderRef, Object... extra) {
        u.balance += amount;
        Map<String, Object> e = entry(u, type, "C", amount, orderRef);
        e.putAll(m(extra));
        u.ledger.add(0, e);
    }

    /** Credited and debited this calendar month. */
    private int[] month(User u) {
        int[] sums = new int[2];
        String month = date("MM/", now()), year = date("/yyyy", now());
        for (Map<String, Object> e : u.ledger) {
            String on = (String) e.get("createdOn");
            if (on.startsWith(month) && on.endsWith(year)) {
                sums["C".equals(e.get("recordType")) ? 0 : 1] += ((Number) e.get("amount")).intValue();
            }
        }
        return sums;
    }

    // ---- small helpers -------------------------------------------------------------------------------

    private User byId(String ssoId) {
        for (User u : users) {
            if (u.ssoId.equals(ssoId)) {
                return u;
            }
        }
        return null;
    }

    private User byTicket(String ticket) {
        for (User u : users) {
            if (ticket != null && ticket.equals(u.ticket)) {
                return u;
            }
        }
        return null;
    }

    /** The user who verified this number last. */
    private User byMobile(String mobile) {
        User found = null;
        for (User u : users) {
            found = mobile != null && mobile.equals(u.mobile) && (found == null || u.verifiedAt > found.verifiedAt) ? u : found;
        }
        return found;
    }

    private User byEmail(String email) {
        for (User u : users) {
            if (email != null && email.equalsIgnoreCase(u.email)) {
                return u;
            }
        }
        return null;
    }

    private static String name(User u) {
        String name = (or(u.firstName, "") + " " + or(u.lastName, "")).trim();
        return name.isEmpty() ? or(u.mobile, u.ssoId) : name;
    }

    private static Map<String, Object> fail(int errorCode, String message) {
        return m("header", m("status", "0", "errors", m("errorList", list(m("errorCode", errorCode, "message", message)))));
    }

    private static List<Object> page(List<Object> all, Req r) {
        int start = Math.min(all.size(), Math.max(0, number(r.p("start"), 0)));
        return new ArrayList<>(all.subList(start, Math.min(all.size(), start + Math.max(0, number(r.p("limit"), all.size())))));
    }

    private static Map<String, Object> m(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    private static JsonObject object(String json) {
        try {
            JsonElement e = json == null ? null : JsonParser.parseString(json);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String first(JsonObject j, String... keys) {
        for (String key : keys) {
            if (j.has(key) && j.get(key).isJsonPrimitive()) {
                return j.get(key).getAsString();
            }
        }
        return null;
    }

    private static double dbl(JsonObject j, String key) {
        return real(first(j, key));
    }

    private static double real(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Object num(double d) {
        return d == Math.rint(d) ? (Object) (long) d : (Object) d;
    }

    private static String fmt(double d) {
        return String.valueOf(num(d));
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String or(String value, String fallback) {
        return empty(value) ? fallback : value;
    }

    private static double[] point(String latLng) {
        String[] parts = latLng == null ? new String[0] : latLng.split(",");
        try {
            return parts.length == 2 ? new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double metres(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Wall-clock time (through Date, so a test sandbox's clock does not shift it). */
    private static long now() {
        return new Date().getTime();
    }

    private static String date(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }

    private String token() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    private static String sha(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
