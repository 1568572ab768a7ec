// Backend replacement (stand-in for the app's server): serves Api, AuthApi, CartApi, FirebaseApi and RequestInterface on 127.0.0.1 from one in-memory store, and keeps the Firestore stand-in's news counts and users' lists in step.
package com.galvino.launch.backend;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's backend, written from its Retrofit interfaces and their callers. Start it with
 * {@code new BackendServer(port).start()} on the port of the app's base-URL setting ({@link #url()}).
 * Statuses the callers branch on: 401 bad OTP or token, 404 unknown customer, referral code,
 * order or unserviceable pincode (and empty order, refill, patient, address and past-medicine
 * lists), 412 invalid cart, 428 assured or urgent delivery unavailable at the address, 400 for an
 * unusable coupon or slot.
 */
public class BackendServer {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final String CARE_NUMBER_KEY = "customer_care_number";

    private final int requestedPort;
    private HttpServer server;
    private ExecutorService executor;
    private final Gson gson = new GsonBuilder().create();
    private final SecureRandom random = new SecureRandom();
    private final List<Route> routes = new ArrayList<>();

    // Catalogue (read from backend/catalogue.json)
    private Map<String, Object> data;
    private Map<String, Object> constants;
    private final Map<String, Map<String, Object>> productsBySku = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> moleculesBySlug = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> pincodes = new LinkedHashMap<>();

    // Store
    private final Map<String, String> otps = new HashMap<>();          // mobile -> code
    private final Map<String, Long> otpExpiry = new HashMap<>();
    private final Map<String, String> accessTokens = new HashMap<>();  // token -> mobile
    private final Map<String, String> refreshTokens = new HashMap<>(); // token -> mobile
    private final Map<Long, Map<String, Object>> customers = new LinkedHashMap<>();
    private final Map<Long, Map<String, Object>> patients = new LinkedHashMap<>();
    private final Map<Long, Map<String, Object>> addresses = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> carts = new LinkedHashMap<>();
    private final Map<Long, Map<String, Object>> orders = new LinkedHashMap<>();
    private final Map<Long, Map<String, Object>> prescriptions = new LinkedHashMap<>();
    private final List<Map<String, Object>> walletEntries = new ArrayList<>();
    private final Map<Long, Set<String>> invited = new HashMap<>();
    private final Map<String, Map<String, Object>> news = new LinkedHashMap<>();
    private final Map<String, Set<String>> newsLikes = new HashMap<>();     // mobile -> news ids
    private final Map<String, Set<String>> newsBookmarks = new HashMap<>(); // mobile -> news ids
    private final Map<String, Map<String, Object>> memberships = new LinkedHashMap<>(); // mobile -> membership
    private final Map<Long, Map<String, Object>> fcm = new HashMap<>();
    private final Set<Long> paidOrders = new HashSet<>();
    private long nextId = 1000;

    public BackendServer(int port) {
        this.requestedPort = port;
        loadCatalogue();
        defineRoutes();
    }

    // ------------------------------------------------------------------ lifecycle

    public synchronized BackendServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::dispatch);
        server.start();
        log("listening on " + url());
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** Base URL with a trailing slash, e.g. http://127.0.0.1:40123/ */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** For tests only: the gateway reports this order paid, so verifyOrder confirms it. */
    public synchronized void markPaid(long orderId) {
        paidOrders.add(orderId);
    }

    /** The last OTP sent to a mobile number (what the SMS carried), or null. */
    public synchronized String sentOtp(String mobile) {
        return otps.get(mobile);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        new BackendServer(port).start();
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private enum Access { OPEN, TOKEN, CUSTOMER }

    private interface Handler {
        Object handle(Req r);
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Access access;
        final Handler handler;

        Route(String method, String regex, Access access, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(regex);
            this.access = access;
            this.handler = handler;
        }
    }

    private static final class Req {
        String[] g;
        Map<String, String> q = new HashMap<>();
        byte[] body;
        String mobile;                 // owner of a valid access token
        Map<String, Object> customer;  // customer of that mobile, if registered

        String q(String k) {
            return q.get(k);
        }

        String q(String k, String def) {
            String v = q.get(k);
            return v == null ? def : v;
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    private static final class HttpError extends RuntimeException {
        final int code;

        HttpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A reply with a status other than 200. */
    private static final class Reply {
        final int code;
        final Object body;

        Reply(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    private void route(String method, String regex, Access access, Handler handler) {
        routes.add(new Route(method, regex, access, handler));
    }

    private void dispatch(HttpExchange ex) throws IOException {
        int code = 200;
        Object out;
        String path = ex.getRequestURI().getRawPath();
        try {
            Req r = new Req();
            r.body = readAll(ex.getRequestBody());
            parseQuery(ex.getRequestURI().getRawQuery(), r.q);
            Route found = null;
            boolean pathKnown = false;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (!m.matches()) continue;
                pathKnown = true;
                if (!route.method.equals(ex.getRequestMethod())) continue;
                found = route;
                r.g = new String[m.groupCount() + 1];
                for (int i = 0; i <= m.groupCount(); i++) r.g[i] = decode(m.group(i));
                break;
            }
            if (found == null) throw new HttpError(pathKnown ? 405 : 404, "No such endpoint");
            synchronized (this) {
                authorize(ex.getRequestHeaders().getFirst("Authorization"), found.access, r);
                out = found.handler.handle(r);
            }
            if (out instanceof Reply) {
                code = ((Reply) out).code;
                out = ((Reply) out).body;
            }
        } catch (HttpError e) {
            code = e.code;
            out = error(e.code, e.getMessage());
        } catch (RuntimeException e) {
            code = 500;
            out = error(500, String.valueOf(e));
            e.printStackTrace();
        }
        log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code);
        byte[] bytes = out instanceof byte[] ? (byte[]) out : gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private void authorize(String header, Access access, Req r) {
        String token = header != null && header.startsWith("Bearer ") ? header.substring(7).trim() : null;
        r.mobile = token == null ? null : accessTokens.get(token);
        r.customer = r.mobile == null ? null : customerByMobile(r.mobile);
        if (access == Access.OPEN) return;
        if (r.mobile == null) throw new HttpError(401, "Missing or invalid access token");
        if (access == Access.CUSTOMER && r.customer == null) throw new HttpError(404, "Customer not registered");
    }

    /** The {customer_id} in the path must be the caller's own. */
    private Map<String, Object> own(Req r, String customerId) {
        if (lng(r.customer.get("id")) != Long.parseLong(customerId)) throw new HttpError(403, "Not your account");
        return r.customer;
    }

    private Map<String, Object> error(int code, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", String.valueOf(code));
        body.put("message", message);
        return obj("timestamp", now(), "error", body);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) into.put(decode(pair), "");
            else into.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        if (s == null) return null;
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private Map<String, Object> json(Req r) {
        Map<String, Object> m = gson.fromJson(r.text(), new TypeToken<Map<String, Object>>() { }.getType());
        if (m == null) throw new HttpError(400, "Body expected");
        return m;
    }

    private List<Object> jsonList(Req r) {
        List<Object> l = gson.fromJson(r.text(), new TypeToken<List<Object>>() { }.getType());
        if (l == null) throw new HttpError(400, "Body expected");
        return l;
    }

    /** The file name of the first part of a multipart body. */
    private static String multipartFileName(Req r) {
        Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(new String(r.body, StandardCharsets.ISO_8859_1));
        if (!m.find()) throw new HttpError(400, "A file part is expected");
        return m.group(1);
    }

    /** The bytes of the request's file part, between its headers and the closing boundary. */
    private static byte[] multipartBytes(Req r) {
        String text = new String(r.body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n", text.indexOf("filename=")) + 4;
        return Arrays.copyOfRange(r.body, start, text.indexOf("\r\n--", start));
    }

    private static void log(String line) {
        System.out.println("[backend] " + line);
    }

    // ------------------------------------------------------------------ small helpers

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> payload(Object payload) {
        return obj("payload", payload, "timestamp", now());
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static long lng(Object o) {
        if (o == null) return 0;
        if (o instanceof Number) return ((Number) o).longValue();
        String s = o.toString().trim();
        return s.isEmpty() ? 0 : (long) Double.parseDouble(s);
    }

    private static double dbl(Object o) {
        if (o == null) return 0;
        if (o instanceof Number) return ((Number) o).doubleValue();
        return Double.parseDouble(o.toString());
    }

    private static String str(Object o) {
        return o == null ? null : o.toString();
    }

    private static boolean bool(Object o) {
        return o instanceof Boolean ? (Boolean) o : o != null && Boolean.parseBoolean(o.toString());
    }

    private static double round2(double d) {
        return Math.round(d * 100) / 100.0;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return o == null ? new ArrayList<>() : (List<Object>) o;
    }

    private long id() {
        return ++nextId;
    }

    private static String mobile10(String number) {
        String digits = number == null ? "" : number.replaceAll("\\D", "");
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }

    private static <T> Map<String, Object> page(List<T> all, int page, int count) {
        int size = Math.max(count, 1);
        int from = Math.min(Math.max(page, 0) * size, all.size());
        int to = Math.min(from + size, all.size());
        int totalPages = (all.size() + size - 1) / size;
        return obj("number", page, "totalPages", totalPages, "content", new ArrayList<>(all.subList(from, to)));
    }

    private Map<String, Object> pin(String pincode) {
        return pincode == null ? null : pincodes.get(pincode.trim());
    }

    private Map<String, Object> customerByMobile(String mobile) {
        for (Map<String, Object> c : customers.values()) if (mobile.equals(c.get("mobile"))) return c;
        return null;
    }

    private Map<String, Object> customerByReferralCode(String code) {
        for (Map<String, Object> c : customers.values()) {
            if (code.equalsIgnoreCase(str(c.get("referral_code")))) return c;
        }
        return null;
    }

    // ------------------------------------------------------------------ catalogue

    private void loadCatalogue() {
        InputStream in = BackendServer.class.getResourceAsStream("/backend/catalogue.json");
        if (in == null) throw new IllegalStateException("backend/catalogue.json not on the classpath");
        data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() { }.getType());
        data = map(integral(data));
        constants = map(data.get("constants"));
        for (Object o : list(data.get("products"))) productsBySku.put(str(map(o).get("sku")), map(o));
        for (Object o : list(data.get("molecules"))) moleculesBySlug.put(str(map(o).get("slug")), map(o));
        for (Object o : list(data.get("pincodes"))) pincodes.put(str(map(o).get("pincode")), map(o));
        for (Object o : list(data.get("news"))) {
            Map<String, Object> n = new LinkedHashMap<>(map(o));
            n.put("likes", 0L);
            n.put("views", 0L);
            news.put(str(n.get("id")), n);
        }
        for (Object o : list(data.get("members"))) memberships.put(str(map(o).get("mobile")), map(o));
    }

    /** Whole numbers of the data file as Long, so they are written back without a fraction. */
    private static Object integral(Object o) {
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) return ((Double) o).longValue();
        if (o instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : map(o).entrySet()) m.put(e.getKey(), integral(e.getValue()));
            return m;
        }
        if (o instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object x : list(o)) l.add(integral(x));
            return l;
        }
        return o;
    }

    /** A product of the catalogue, or a membership card sold as a cart item. */
    private Map<String, Object> product(String sku) {
        Map<String, Object> p = productsBySku.get(sku);
        if (p != null) return p;
        for (Object o : list(data.get("memberships"))) {
            Map<String, Object> card = map(o);
            if (sku.equals(card.get("sku"))) {
                return obj("sku", sku, "slug", sku.toLowerCase(Locale.ROOT), "name", card.get("name"), "brand", "Galvino",
                        "category", "MEMBERSHIP_CARD", "type", "Card", "mrp", card.get("mrp"),
                        "selling_price", card.get("selling_price"), "per_pack_qty", 1, "molecules", new ArrayList<>());
            }
        }
        return null;
    }

    private double discountPercent(Map<String, Object> p) {
        double mrp = dbl(p.get("mrp"));
        return mrp == 0 ? 0 : round2((mrp - dbl(p.get("selling_price"))) * 100 / mrp);
    }

    /** A product as the app's CartItem reads it. */
    private Map<String, Object> cartItem(Map<String, Object> p, int quantity, Long patientId, String cartUid, String pincode) {
        Map<String, Object> pc = pin(pincode);
        int days = pc == null ? 0 : (int) lng(pc.get("delivery_day"));
        Map<String, Object> patient = patientId == null ? null : patients.get(patientId);
        long max = p.get("max_order_quantity") == null ? 100 : lng(p.get("max_order_quantity"));
        Map<String, Object> m = obj(
                "id", str(p.get("sku")) + (patientId == null ? "" : "-" + patientId),
                "cart_uid", cartUid == null ? "" : cartUid,
                "sku", p.get("sku"), "quantity", quantity, "per_pack_qty", dbl(p.get("per_pack_qty")),
                "patient_id", patientId == null ? 0L : patientId,
                "mrp", dbl(p.get("mrp")), "selling_price", dbl(p.get("selling_price")),
                "name", p.get("name"), "brand", p.get("brand"), "type", p.get("type"),
                "drug_type", p.get("drug_type") == null ? "" : p.get("drug_type"),
                "cold_storage", bool(p.get("cold_storage")),
                "available_delivery_option", pc != null && bool(pc.get("is_urgent_dl_available")) ? "URGENT" : "NORMAL",
                "available_service_type", pc != null && bool(pc.get("is_lc_assured_available")) ? "LF_ASSURED" : "NORMAL",
                "min_delivery_day", days, "max_delivery_day", days == 0 ? 0 : days + 1,
                "status", p.get("status") == null ? "Active" : p.get("status"),
                "stock_availability", "IN_STOCK", "max_order_quantity", max,
                "excessive_ordered_quantity", quantity > max, "bulk_order_quantity", 10,
                "slug", p.get("slug"), "discount", discountPercent(p), "product_category", p.get("category"),
                "created_at", 0L, "comment", p.get("comment") == null ? "" : p.get("comment"), "valid_to_buy", p.get("valid_to_buy") == null || bool(p.get("valid_to_buy")),
                "updated_at", 0L);
        if (patient != null) {
            m.put("patient_first_name", patient.get("first_name"));
            m.put("patient_last_name", patient.get("last_name"));
        }
        if (bool(p.get("rx"))) {
            Map<String, Object> label = obj("label", "Prescription", "display_value", "Required");
            m.put("additional_properties", obj("prescription_required", label));
        }
        return m;
    }

    private List<Map<String, Object>> findProducts(String query, String categories, boolean topPick, boolean bestSeller) {
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        Set<String> cats = new HashSet<>();
        for (String c : (categories == null ? "" : categories).split(",")) if (!c.trim().isEmpty()) cats.add(c.trim());
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> p : productsBySku.values()) {
            if (!cats.isEmpty() && !cats.contains(str(p.get("category"))) && Collections.disjoint(cats, toStrings(p.get("categories")))) continue;
            boolean text = q.isEmpty() || str(p.get("name")).toLowerCase(Locale.ROOT).contains(q)
                    || str(p.get("brand")).toLowerCase(Locale.ROOT).contains(q);
            for (String mol : toStrings(p.get("molecules"))) text = text || mol.contains(q);
            if (!text) continue;
            if ((topPick || bestSeller) && !((topPick && bool(p.get("top_pick"))) || (bestSeller && bool(p.get("best_seller"))))) continue;
            found.add(p);
        }
        return found;
    }

    private static List<String> toStrings(Object o) {
        List<String> out = new ArrayList<>();
        for (Object x : list(o)) out.add(str(x));
        return out;
    }

    private Map<String, Object> itemPage(List<Map<String, Object>> products, Req r, String pincode) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> p : products) items.add(cartItem(p, 0, null, null, pincode));
        Map<String, Object> pg = page(items, (int) lng(r.q("page", "0")), (int) lng(r.q("count", "20")));
        return payload(pg);
    }

    // ------------------------------------------------------------------ auth

    private Map<String, Object> issueTokens(String mobile) {
        String access = hex(24);
        String refresh = hex(24);
        accessTokens.put(access, mobile);
        refreshTokens.put(refresh, mobile);
        return obj("access_token", access, "refresh_token", refresh, "token_type", "bearer", "expires_in", 86400);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private Object sendOtp(Req r) {
        String mobile = mobile10(r.q("mobile"));
        if (!mobile.matches("[6-9]\\d{9}")) throw new HttpError(400, "Invalid mobile number");
        String code = String.format("%04d", random.nextInt(10000));
        otps.put(mobile, code);
        otpExpiry.put(mobile, now() + 10 * 60 * 1000);
        log("SMS to +91" + mobile + ": " + code + " is your OTP");
        return payload(customerByMobile(mobile) != null ? "REGISTERED" : "NEW");
    }

    private Object token(Req r) {
        Map<String, String> form = new HashMap<>();
        parseQuery(r.text(), form);
        String grant = form.get("grant_type");
        if ("refresh_token".equals(grant)) {
            String mobile = refreshTokens.remove(form.get("refresh_token"));
            if (mobile == null) throw new HttpError(401, "Invalid refresh token");
            return issueTokens(mobile);
        }
        if (!"password".equals(grant)) throw new HttpError(400, "Unsupported grant type");
        String mobile = mobile10(form.get("username"));
        String code = otps.get(mobile);
        Long expiry = otpExpiry.get(mobile);
        if (code == null || expiry == null || expiry < now() || !code.equals(form.get("password"))) {
            throw new HttpError(401, "Invalid OTP");
        }
        otps.remove(mobile);
        otpExpiry.remove(mobile);
        return issueTokens(mobile);
    }

    private Object trueCaller(Req r) {
        Map<String, Object> body = json(r);
        String mobile;
        try {
            String profile = new String(Base64.getDecoder().decode(str(body.get("payload"))), StandardCharsets.UTF_8);
            mobile = mobile10(str(gson.fromJson(profile, Map.class).get("phoneNumber")));
        } catch (RuntimeException e) {
            throw new HttpError(401, "Unreadable Truecaller profile");
        }
        if (str(body.get("signature")) == null || str(body.get("signature")).isEmpty() || mobile.length() != 10) {
            throw new HttpError(401, "Unsigned Truecaller profile");
        }
        return payload(obj("access_data", issueTokens(mobile), "customer", customerView(customerByMobile(mobile))));
    }

    // ------------------------------------------------------------------ customers

    private Map<String, Object> customerView(Map<String, Object> c) {
        if (c == null) return null;
        Map<String, Object> v = new LinkedHashMap<>(c);
        long id = lng(c.get("id"));
        v.put("wallet_amount", wallet(id).get("bonus"));
        v.put("referred_count", referredCount(c));
        return v;
    }

    private long referredCount(Map<String, Object> c) {
        long n = 0;
        for (Map<String, Object> o : customers.values()) {
            if (str(c.get("referral_code")).equalsIgnoreCase(str(o.get("reference_code")))) n++;
        }
        return n;
    }

    private static final String[] CUSTOMER_EDITABLE = {"prefix", "full_name", "gender", "landline", "email",
            "language_preference", "default_location", "current_location", "current_pincode", "user_name"};

    private Object createCustomer(Req r) {
        if (r.customer != null) throw new HttpError(409, "Customer already registered");
        Map<String, Object> body = json(r);
        String referral = str(body.get("referral_code"));
        Map<String, Object> referrer = null;
        if (referral != null && !referral.trim().isEmpty()) {
            referrer = customerByReferralCode(referral.trim());
            if (referrer == null) throw new HttpError(404, "Invalid referral code");
        }
        long id = id();
        Map<String, Object> c = obj("id", id, "mobile", r.mobile, "default_location", "Delhi");
        for (String k : CUSTOMER_EDITABLE) if (body.get(k) != null) c.put(k, body.get(k));
        c.put("source", body.get("source") == null ? "ANDROID" : body.get("source"));
        c.put("registration_partner", body.get("registration_partner"));
        c.put("reference_code", referrer == null ? null : referrer.get("referral_code"));
        c.put("referral_code", "GAL" + id);
        c.put("referral_url", "https://medstore.example/invite/GAL" + id);
        c.put("wallet_id", id);
        customers.put(id, c);
        String[] names = String.valueOf(c.get("full_name") == null ? "" : c.get("full_name")).trim().split("\\s+", 2);
        patients.put(id, obj("id", id, "customer_id", id, "first_name", names[0], "last_name", names.length > 1 ? names[1] : "",
                "mobile", r.mobile, "gender", c.get("gender") == null ? "Male" : c.get("gender"), "created_at", now(), "updated_at", now()));
        if (referrer != null) {
            credit(id, "BONUS", lng(constants.get("invitee_credit_amount")), 0, "Joined with code " + referral);
            credit(lng(referrer.get("id")), "BONUS", lng(constants.get("inviter_credit_amount")), 0,
                    "Invited " + (c.get("full_name") == null ? r.mobile : c.get("full_name")));
        }
        Map<String, Object> v = customerView(c);
        v.put("patients", customerPatients(id));
        return payload(v);
    }

    private Object updateCustomer(Req r) {
        Map<String, Object> c = own(r, r.g[1]);
        Map<String, Object> body = json(r);
        for (String k : CUSTOMER_EDITABLE) if (body.containsKey(k)) c.put(k, body.get(k));
        if (body.get("profile_image_id") != null) {
            long image = lng(body.get("profile_image_id"));
            c.put("profile_image_id", image);
            c.put("profile_image_url", url() + "v5/upload/" + image);
        }
        return payload(customerView(c));
    }

    private Object referralName(Req r) {
        Map<String, Object> c = customerByReferralCode(r.g[1]);
        if (c == null) throw new HttpError(404, "Unknown referral code");
        String name = c.get("full_name") == null ? "A friend" : str(c.get("full_name"));
        return payload(obj("name", name, "referral_amount", lng(constants.get("invitee_credit_amount"))));
    }

    private Object membershipDetails(Req r) {
        Map<String, Object> m = memberships.get(mobile10(r.q("mobile")));
        if (m == null) throw new HttpError(404, "No membership");
        return payload(obj("first_name", m.get("first_name"), "last_name", m.get("last_name"), "membership_code", m.get("membership_code")));
    }

    /** RequestInterface.getData: the membership cards and whether this customer may buy one. */
    private Object membershipCards(Req r) {
        String key = r.q("customer-id", "");
        Map<String, Object> c = customers.get(lng(key));
        if (c == null) c = customerByMobile(mobile10(key));
        if (c == null && r.customer != null) c = r.customer;
        boolean member = c != null && memberships.containsKey(str(c.get("mobile")));
        List<Object> cards = new ArrayList<>();
        for (Object o : list(data.get("memberships"))) {
            Map<String, Object> card = new LinkedHashMap<>(map(o));
            card.put("membership_code", member ? memberships.get(str(c.get("mobile"))).get("membership_code") : "");
            card.put("expired", false);
            card.put("images", new ArrayList<>());
            card.put("membership_active", member);
            card.put("valid_to_buy", !member);
            cards.add(card);
        }
        return payload(cards);
    }

    // ------------------------------------------------------------------ wallet

    private void credit(long customerId, String cashType, long points, double money, String comment) {
        walletEntries.add(obj("id", id(), "customer_id", customerId, "care_point", points, "money", money,
                "transaction_type", points < 0 || money < 0 ? "DEBIT" : "CREDIT",
                "display_transaction_type", points < 0 || money < 0 ? "Debited" : "Credited",
                "display_comment", comment, "coupon_cashback", "COUPON_CASHBACK".equals(cashType) ? money : 0.0,
                "cash_type", cashType, "transaction_date", now(), "expiry_date", now() + 365 * DAY, "expired", false));
    }

    private Map<String, Object> wallet(long customerId) {
        long bonus = 0;
        double cash = 0, cashback = 0;
        for (Map<String, Object> e : walletEntries) {
            if (lng(e.get("customer_id")) != customerId || lng(e.get("expiry_date")) < now()) continue;
            String type = str(e.get("cash_type"));
            if ("BONUS".equals(type)) bonus += lng(e.get("care_point"));
            else if ("CASH".equals(type)) cash += dbl(e.get("money"));
            else cashback += dbl(e.get("money"));
        }
        return obj("customer_id", customerId, "bonus", bonus, "cash", round2(cash), "coupon_cashback", round2(cashback));
    }

    private Object walletPage(Req r) {
        long id = lng(own(r, r.g[1]).get("id"));
        String type = r.q("cash-type", "BONUS");
        List<Map<String, Object>> entries = new ArrayList<>();
        for (int i = walletEntries.size() - 1; i >= 0; i--) {
            Map<String, Object> e = walletEntries.get(i);
            if (lng(e.get("customer_id")) != id || !type.equals(e.get("cash_type"))) continue;
            Map<String, Object> v = new LinkedHashMap<>(e);
            v.put("expired", lng(e.get("expiry_date")) < now());
            entries.add(v);
        }
        return payload(obj("customer_wallet_transactions", page(entries, (int) lng(r.q("page", "0")), (int) lng(r.q("count", "20"))),
                "customer_wallet", wallet(id)));
    }

    // ------------------------------------------------------------------ patients, addresses, prescriptions

    private static final String[] PATIENT_FIELDS = {"first_name", "last_name", "mobile", "gender", "age", "email",
            "language_preference", "default_location"};

    private Map<String, Object> ownPatient(Req r, long patientId) {
        Map<String, Object> p = patients.get(patientId);
        if (p == null || lng(p.get("customer_id")) != lng(r.customer.get("id"))) throw new HttpError(404, "Unknown patient");
        return p;
    }

    private Object savePatient(Req r, Map<String, Object> p) {
        Map<String, Object> body = json(r);
        for (String k : PATIENT_FIELDS) if (body.containsKey(k)) p.put(k, body.get(k));
        if (p.get("first_name") == null || str(p.get("first_name")).trim().isEmpty()) throw new HttpError(400, "First name required");
        if (p.get("mobile") == null) p.put("mobile", r.mobile);
        if (p.get("gender") == null) p.put("gender", "Male");
        if (p.get("age") != null) p.put("age", lng(p.get("age")));
        p.put("updated_at", now());
        patients.put(lng(p.get("id")), p);
        return payload(p);
    }

    private List<Map<String, Object>> customerPatients(long customerId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : patients.values()) if (lng(p.get("customer_id")) == customerId) out.add(p);
        return out;
    }

    private Object saveAddress(Req r, Map<String, Object> a) {
        Map<String, Object> body = json(r);
        for (String k : new String[]{"full_name", "street1", "street2", "locality", "city", "state", "country", "mobile", "email"}) {
            if (body.containsKey(k)) a.put(k, body.get(k));
        }
        if (body.containsKey("pincode")) a.put("pincode", lng(body.get("pincode")));
        if (lng(a.get("pincode")) == 0) throw new HttpError(400, "Pincode required");
        if (a.get("mobile") == null) a.put("mobile", r.mobile);
        if (a.get("country") == null) a.put("country", "INDIA");
        a.put("is_verified", pin(String.valueOf(lng(a.get("pincode")))) != null);
        a.put("updated_at", now());
        addresses.put(lng(a.get("id")), a);
        return payload(a);
    }

    private Map<String, Object> prescriptionView(Map<String, Object> p) {
        return obj("id", p.get("id"), "cart_uid", p.get("cart_uid"), "location", p.get("location"),
                "relative_location", p.get("relative_location"), "file_name", p.get("file_name"),
                "created_at", p.get("created_at"), "updated_at", p.get("created_at"));
    }

    private Map<String, Object> newPrescription(long customerId, Long patientId, Req r) {
        long id = id();
        Map<String, Object> p = obj("id", id, "customer_id", customerId, "patient_id", patientId,
                "file_name", multipartFileName(r), "file", multipartBytes(r), "relative_location", "prescriptions/" + id,
                "location", url() + "prescriptions/" + id, "created_at", now());
        prescriptions.put(id, p);
        return p;
    }

    private Object patientPrescriptions(Req r) {
        long customerId = lng(own(r, r.g[1]).get("id"));
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map<String, Object> patient : customerPatients(customerId)) {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> p : prescriptions.values()) {
                if (lng(p.get("patient_id")) == lng(patient.get("id"))) list.add(prescriptionView(p));
            }
            if (list.isEmpty()) continue;
            String last = patient.get("last_name") == null ? "" : str(patient.get("last_name"));
            groups.add(obj("customer_id", customerId, "patient_id", patient.get("id"),
                    "patient_first_name", patient.get("first_name"), "patient_last_name", last,
                    "patient_full_name", (patient.get("first_name") + " " + last).trim(), "prescription", list));
        }
        return payload(page(groups, (int) lng(r.q("page", "0")), (int) lng(r.q("count", "20"))));
    }

    // ------------------------------------------------------------------ carts

    private Map<String, Object> cartState(String uid) {
        Map<String, Object> c = carts.get(uid);
        if (c == null || "DELETED".equals(c.get("status"))) throw new HttpError(404, "Unknown cart");
        return c;
    }

    /** A cart that is still open and belongs to the caller (or to no one yet). */
    private Map<String, Object> openCart(Req r, String uid) {
        Map<String, Object> c = cartState(uid);
        if (!"OPEN".equals(c.get("status"))) throw new HttpError(412, "Cart is no longer valid");
        Object owner = c.get("customer_id");
        if (owner != null && (r.customer == null || lng(owner) != lng(r.customer.get("id")))) throw new HttpError(403, "Not your cart");
        c.put("updated_at", now());
        return c;
    }

    private Map<String, Object> newCart(String category, String type, String pincode, Long customerId) {
        if (pin(pincode) == null) throw new HttpError(404, "Pincode not serviceable");
        String uid = java.util.UUID.randomUUID().toString();
        Map<String, Object> c = obj("uid", uid, "category", category, "type", type == null ? "NORMAL" : type,
                "customer_id", customerId, "status", "OPEN", "pincode", pincode, "items", new ArrayList<>(),
                "delivery_option", "NORMAL", "doctor_callback", false, "report_hard_copy_required", false,
                "created_at", now(), "updated_at", now());
        c.put("service_type", bool(pin(pincode).get("is_lc_assured_available")) ? "LF_ASSURED" : "NORMAL");
        carts.put(uid, c);
        return c;
    }

    private Map<String, Object> coupon(String code) {
        for (Object o : list(data.get("coupons"))) {
            if (str(map(o).get("code")).equalsIgnoreCase(code)) return map(o);
        }
        return null;
    }

    /** The cart as the app's Cart reads it, with totals worked out from its items. */
    private Map<String, Object> cartView(Map<String, Object> c) {
        String uid = str(c.get("uid"));
        String pincode = str(c.get("pincode"));
        Map<String, Object> pc = pin(pincode);
        List<Object> items = new ArrayList<>();
        double mrp = 0, sale = 0;
        boolean valid = true, excessive = false;
        for (Object o : list(c.get("items"))) {
            Map<String, Object> it = map(o);
            Map<String, Object> p = product(str(it.get("sku")));
            int qty = (int) lng(it.get("quantity"));
            Long patientId = it.get("patient_id") == null || lng(it.get("patient_id")) == 0 ? null : lng(it.get("patient_id"));
            Map<String, Object> view = cartItem(p, qty, patientId, uid, pincode);
            items.add(view);
            mrp += dbl(p.get("mrp")) * qty;
            sale += dbl(p.get("selling_price")) * qty;
            valid &= bool(view.get("valid_to_buy"));
            excessive |= bool(view.get("excessive_ordered_quantity"));
        }
        Map<String, Object> cp = c.get("coupon_code") == null ? null : coupon(str(c.get("coupon_code")));
        double couponDiscount = 0, cashback = 0;
        if (cp != null) {
            if (cp.get("percent") != null) couponDiscount = Math.min(sale * dbl(cp.get("percent")) / 100, dbl(cp.get("max")));
            if (cp.get("flat") != null) couponDiscount = Math.min(dbl(cp.get("flat")), sale);
            if (cp.get("cashback_percent") != null) cashback = Math.min(sale * dbl(cp.get("cashback_percent")) / 100, dbl(cp.get("max")));
        }
        boolean medicine = "MEDICINE".equals(c.get("category"));
        double freeMin = dbl(constants.get("free_shipping_min_order"));
        double shipping = medicine && sale > 0 && sale < freeMin ? dbl(constants.get("shipping_fee")) : 0;
        double urgent = "URGENT".equals(c.get("delivery_option")) ? dbl(constants.get("express_delivery_charge")) : 0;
        double report = !medicine && bool(c.get("report_hard_copy_required")) && pc != null ? dbl(pc.get("report_delivery_charge")) : 0;
        double payable = Math.max(0, sale - couponDiscount + shipping + urgent + report);
        double effective = mrp - sale + couponDiscount + cashback;
        int days = pc == null ? 3 : (int) lng(pc.get("delivery_day"));
        Map<String, Object> patient = c.get("patient_id") == null ? null : patients.get(lng(c.get("patient_id")));
        Map<String, Object> address = c.get("shipping_address_id") == null ? null : addresses.get(lng(c.get("shipping_address_id")));
        long customerId = c.get("customer_id") == null ? 0 : lng(c.get("customer_id"));
        Map<String, Object> w = wallet(customerId);
        List<Object> cartPrescriptions = new ArrayList<>();
        for (Map<String, Object> p : prescriptions.values()) if (uid.equals(p.get("cart_uid"))) cartPrescriptions.add(prescriptionView(p));
        List<String> deliveryOptions = new ArrayList<>();
        deliveryOptions.add("NORMAL");
        if (pc != null && bool(pc.get("is_urgent_dl_available"))) deliveryOptions.add("URGENT");

        Map<String, Object> v = obj("uid", uid, "customer_id", c.get("customer_id"), "patient_id", c.get("patient_id"),
                "shipping_address_id", c.get("shipping_address_id"), "shipping_address", address,
                "cart_items", items, "cart_prescriptions", cartPrescriptions, "source", "ANDROID",
                "type", c.get("type"), "source_type", c.get("type"), "comment", "",
                "total_mrp", round2(mrp), "total_sale_price", round2(sale), "discount", round2(mrp - sale),
                "shipping_fee", shipping, "min_mrp_shipping_fee", freeMin,
                "coupon_code", cp == null ? null : cp.get("code"),
                "coupon_description", cp == null ? null : cp.get("description"),
                "short_coupon_description", cp == null ? null : cp.get("short"),
                "coupon_discount", round2(couponDiscount), "coupon_auto_applied", false,
                "redeemable_care_points", 0L, "redeemed_care_points", 0L, "redeemed_cash", 0.0,
                "available_care_points", w.get("bonus"), "available_cash", w.get("cash"), "redeemable_cash", 0.0,
                "estimate_delivery_date", now() + days * DAY,
                "doctor_callback", bool(c.get("doctor_callback")), "refill_days", c.get("refill_days"),
                "color", "#7cb342", "available_delivery_option", deliveryOptions,
                "service_type", c.get("service_type"), "delivery_option", c.get("delivery_option"),
                "urgent_delivery_charge", urgent, "preferred_service_type", c.get("service_type"),
                "preferred_delivery_option", c.get("delivery_option"),
                "seller_detail", obj("wholesale_facility_id", 100L, "wholesale_facilty_name", "Galvino Warehouse",
                        "retail_facility_id", 101L, "retail_facilty_name", "Galvino Pharmacy"),
                "excessive_ordered_quantity", excessive, "total_payable_amount", round2(payable),
                "effective_total_discount", round2(effective), "coupon_cashback", round2(cashback),
                "redeemable_coupon_cashback", 0.0,
                "effective_total_discount_percentage", mrp == 0 ? 0.0 : round2(effective * 100 / mrp),
                "payment_channels", paymentChannels(), "created_at", c.get("created_at"), "valid_to_buy", valid,
                "updated_at", c.get("updated_at"), "appointment_date", c.get("appointment_date"),
                "appointment_slot_id", c.get("appointment_slot_id"), "appointment_slot", c.get("appointment_slot"),
                "estimate_min_delivery_day", days, "estimate_max_delivery_day", days + 1,
                "report_hard_copy_required", bool(c.get("report_hard_copy_required")),
                "category", c.get("category"), "email", c.get("email"), "additional_comment", "", "pincode", pincode);
        if (patient != null) {
            v.put("patient_first_name", patient.get("first_name"));
            v.put("patient_last_name", patient.get("last_name"));
        }
        return v;
    }

    private Object cartReply(Map<String, Object> c) {
        return payload(cartView(c));
    }

    private Object makeCart(Req r) {
        Map<String, Object> body = json(r);
        String category = str(body.get("category")) == null ? "MEDICINE" : str(body.get("category"));
        Long customerId = r.customer == null ? null : lng(r.customer.get("id"));
        String type = str(body.get("source_type")) != null ? str(body.get("source_type")) : str(body.get("type"));
        return cartReply(newCart(category, type, str(body.get("pincode")), customerId));
    }

    private Object customerCart(Req r) {
        own(r, r.g[1]);
        String category = r.q("category", "MEDICINE");
        Map<String, Object> latest = null;
        for (Map<String, Object> c : carts.values()) {
            if (!"OPEN".equals(c.get("status")) || !category.equals(c.get("category"))) continue;
            if (c.get("customer_id") == null || lng(c.get("customer_id")) != lng(r.customer.get("id"))) continue;
            if (latest == null || lng(c.get("updated_at")) >= lng(latest.get("updated_at"))) latest = c;
        }
        if (latest == null) throw new HttpError(404, "No cart");
        return cartReply(latest);
    }

    private Object addItems(Req r) {
        Map<String, Object> c = openCart(r, r.g[1]);
        List<Object> items = new ArrayList<>();
        for (Object o : jsonList(r)) {
            Map<String, Object> it = map(o);
            String sku = str(it.get("sku"));
            if (product(sku) == null) throw new HttpError(400, "Unknown product " + sku);
            long qty = lng(it.get("quantity"));
            if (qty <= 0) continue;
            Long patientId = lng(it.get("patient_id")) == 0 ? null : lng(it.get("patient_id"));
            if ("LAB".equals(c.get("category")) && patientId == null) throw new HttpError(400, "A lab test needs a patient");
            items.add(obj("sku", sku, "quantity", qty, "patient_id", patientId));
        }
        c.put("items", items);
        return cartReply(c);
    }

    /** RequestInterface.updateMembership: adds one membership card to the cart. */
    private Object addMembershipItem(Req r) {
        Map<String, Object> c = openCart(r, r.g[1]);
        Map<String, Object> body = json(r);
        Map<String, Object> p = product(str(body.get("sku")));
        if (p == null || !"MEMBERSHIP_CARD".equals(p.get("category"))) throw new HttpError(400, "Not a membership card");
        if (r.customer != null && memberships.containsKey(str(r.customer.get("mobile")))) throw new HttpError(400, "Already a member");
        List<Object> items = list(c.get("items"));
        for (Object o : items) if (str(map(o).get("sku")).equals(p.get("sku"))) throw new HttpError(400, "Already in the cart");
        long patientId = lng(body.get("patient_id"));
        items.add(obj("sku", p.get("sku"), "quantity", 1L, "patient_id", patientId == 0 ? c.get("patient_id") : patientId));
        long cardId = 0;
        for (Object o : list(data.get("memberships"))) if (p.get("sku").equals(map(o).get("sku"))) cardId = lng(map(o).get("id"));
        return payload(obj("id", cardId));
    }

    private Object applyCoupon(Req r) {
        Map<String, Object> c = openCart(r, r.g[1]);
        Map<String, Object> cp = coupon(r.q("coupon-code", ""));
        if (cp == null) throw new HttpError(400, "Invalid coupon code");
        if (!"ANY".equals(cp.get("category")) && !cp.get("category").equals(c.get("category"))) {
            throw new HttpError(400, "This coupon is not valid on this cart");
        }
        double sale = dbl(cartView(c).get("total_sale_price"));
        if (sale < dbl(cp.get("min_order"))) throw new HttpError(400, "Add items worth Rs " + lng(cp.get("min_order")) + " to use this coupon");
        c.put("coupon_code", cp.get("code"));
        return cartReply(c);
    }

    private Object expressDelivery(Req r) {
        Map<String, Object> c = openCart(r, r.g[1]);
        String option = r.q("delivery-option", "NORMAL");
        if (!option.equals("NORMAL") && !option.equals("URGENT")) throw new HttpError(400, "Unknown delivery option");
        Map<String, Object> pc = pin(str(c.get("pincode")));
        if (option.equals("URGENT") && (pc == null || !bool(pc.get("is_urgent_dl_available")))) {
            throw new HttpError(428, "Urgent delivery is not available at this pincode");
        }
        c.put("delivery_option", option);
        return cartReply(c);
    }

    private Object updatePincode(Req r) {
        Map<String, Object> c = openCart(r, r.g[1]);
        String pincode = r.q("pincode", "");
        Map<String, Object> pc = pin(pincode);
        if (pc == null) throw new HttpError(404, "Pincode not serviceable");
        c.put("pincode", pincode);
        c.put("service_type", bool(pc.get("is_lc_assured_available")) ? "LF_ASSURED" : "NORMAL");
        if (!bool(pc.get("is_urgent_dl_available"))) c.put("delivery_option", "NORMAL");
        return cartReply(c);
    }

    private Object cartPatient(Req r) {
        requireCustomer(r);
        Map<String, Object> c = openCart(r, r.g[1]);
        long patientId = lng(json(r).get("patient_id"));
        ownPatient(r, patientId);
        c.put("patient_id", patientId);
        return cartReply(c);
    }

    private Object cartAddress(Req r) {
        requireCustomer(r);
        Map<String, Object> c = openCart(r, r.g[1]);
        Map<String, Object> a = addresses.get(lng(json(r).get("shipping_address_id")));
        if (a == null || lng(a.get("customer_id")) != lng(r.customer.get("id"))) throw new HttpError(404, "Unknown address");
        String pincode = String.valueOf(lng(a.get("pincode")));
        if (pin(pincode) == null) throw new HttpError(404, "Pincode not serviceable");
        c.put("shipping_address_id", a.get("id"));
        c.put("pincode", pincode);
        return cartReply(c);
    }

    private void requireCustomer(Req r) {
        if (r.customer == null) throw new HttpError(401, "Login required");
    }

    private Object transferCart(Req r) {
        requireCustomer(r);
        Map<String, Object> c = cartState(r.g[1]);
        if (!"OPEN".equals(c.get("status"))) throw new HttpError(412, "Cart is no longer valid");
        long target = lng(json(r).get("customer_id"));
        if (target != lng(r.customer.get("id"))) throw new HttpError(403, "Not your account");
        if (c.get("customer_id") != null && lng(c.get("customer_id")) != target) throw new HttpError(403, "Not your cart");
        c.put("customer_id", target);
        c.put("updated_at", now());
        return cartReply(c);
    }

    private Object cartPrescription(Req r) {
        requireCustomer(r);
        Map<String, Object> c = openCart(r, r.g[1]);
        Long patientId = r.q("patient-id") == null ? (c.get("patient_id") == null ? null : lng(c.get("patient_id"))) : (Long) lng(r.q("patient-id"));
        if (patientId != null) ownPatient(r, patientId);
        Map<String, Object> p = newPrescription(lng(r.customer.get("id")), patientId, r);
        p.put("cart_uid", c.get("uid"));
        return cartReply(c);
    }

    private Object deleteCartPrescription(Req r) {
        Map<String, Object> c = openCart(r, r.g[1]);
        Map<String, Object> p = prescriptions.get(lng(r.g[2]));
        if (p == null || !c.get("uid").equals(p.get("cart_uid"))) throw new HttpError(404, "Unknown prescription");
        prescriptions.remove(lng(r.g[2]));
        return cartReply(c);
    }

    private Object refills(Req r) {
        long customerId = lng(own(r, r.g[1]).get("id"));
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> c : carts.values()) {
            if ("OPEN".equals(c.get("status")) && "REFILL".equals(c.get("type")) && c.get("customer_id") != null
                    && lng(c.get("customer_id")) == customerId) list.add(cartView(c));
        }
        if (list.isEmpty()) throw new HttpError(404, "No refills");
        return payload(page(list, (int) lng(r.q("page", "0")), (int) lng(r.q("count", "20"))));
    }

    private Object reportDelivery(Req r) {
        Map<String, Object> c = openCart(r, r.g[1]);
        Map<String, Object> body = json(r);
        boolean hardCopy = bool(body.get("is_report_hard_copy_required"));
        Map<String, Object> pc = pin(str(c.get("pincode")));
        if (hardCopy && (pc == null || !bool(pc.get("is_report_hard_copy_available")))) {
            throw new HttpError(400, "Hard copies are not delivered to this pincode");
        }
        c.put("report_hard_copy_required", hardCopy);
        c.put("email", body.get("email"));
        c.put("mobile", body.get("mobile"));
        return cartReply(c);
    }

    private Object appointment(Req r) {
        Map<String, Object> c = openCart(r, r.g[1]);
        Map<String, Object> body = json(r);
        long slotId = lng(body.get("appointment_slot_id"));
        Map<String, Object> slot = null;
        for (Map<String, Object> day : slotDates(str(c.get("pincode")))) {
            for (Object s : list(day.get("slots"))) {
                if (lng(map(s).get("id")) == slotId) slot = map(s);
            }
        }
        if (slot == null || !bool(slot.get("active"))) throw new HttpError(400, "That slot can't be booked");
        c.put("appointment_date", lng(body.get("appointment_date")));
        c.put("appointment_slot", body.get("appointment_slot"));
        c.put("appointment_slot_id", slotId);
        return cartReply(c);
    }

    // ------------------------------------------------------------------ lab slots

    private List<Map<String, Object>> slotDates(String pincode) {
        if (pin(pincode) == null) throw new HttpError(404, "Pincode not serviceable");
        String[][] windows = {{"07:00", "09:00"}, {"09:00", "11:00"}, {"11:00", "13:00"}, {"16:00", "18:00"}};
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        List<Map<String, Object>> days = new ArrayList<>();
        for (int d = 1; d <= 3; d++) {
            cal.add(Calendar.DAY_OF_MONTH, 1);
            long date = cal.getTimeInMillis();
            String day = String.format(Locale.ROOT, "%tF", cal);
            List<Object> slots = new ArrayList<>();
            for (int i = 0; i < windows.length; i++) {
                int id = (int) (date / DAY) * 10 + i;
                int booked = 0;
                for (Map<String, Object> o : orders.values()) if (lng(o.get("appointment_slot_id")) == id) booked++;
                slots.add(obj("active", booked < 5, "booked_count", booked, "created_at", 0L, "created_by", "system",
                        "date", day, "display_slot_name", windows[i][0] + " - " + windows[i][1], "end_time", windows[i][1],
                        "fasting_test_allowed", i == 0, "id", id, "max_booking_allowed", 5, "normal_test_allowed", true,
                        "reserved_count", 0, "start_time", windows[i][0], "updated_at", 0L, "updated_by", "system", "zone_id", 1));
            }
            days.add(obj("active", true, "date", date, "slots", slots));
        }
        return days;
    }

    // ------------------------------------------------------------------ orders

    private List<Object> paymentChannels() {
        List<Object> out = new ArrayList<>();
        for (Object o : list(data.get("payment_channels"))) {
            Map<String, Object> ch = new LinkedHashMap<>(map(o));
            List<Object> options = new ArrayList<>();
            for (Object op : list(ch.get("options"))) options.add(new LinkedHashMap<>(map(op)));
            ch.put("options", options);
            out.add(ch);
        }
        return out;
    }

    private Object placeCart(Req r) {
        requireCustomer(r);
        Map<String, Object> body = json(r);
        Map<String, Object> c = cartState(str(body.get("cart_uid")));
        if (!"OPEN".equals(c.get("status"))) throw new HttpError(412, "Cart is no longer valid");
        if (c.get("customer_id") == null || lng(c.get("customer_id")) != lng(r.customer.get("id"))) throw new HttpError(412, "Cart has no owner");
        Map<String, Object> view = cartView(c);
        if (list(view.get("cart_items")).isEmpty() && list(view.get("cart_prescriptions")).isEmpty()) throw new HttpError(412, "Cart is empty");
        if (!bool(view.get("valid_to_buy"))) throw new HttpError(412, "Cart holds items that can't be bought");
        boolean lab = "LAB".equals(c.get("category"));
        if (c.get("shipping_address_id") == null || (!lab && c.get("patient_id") == null)) throw new HttpError(412, "Patient and address required");
        if (lab && c.get("appointment_slot_id") == null) throw new HttpError(400, "Pick a slot first");
        Map<String, Object> address = addresses.get(lng(c.get("shipping_address_id")));
        Map<String, Object> pc = pin(String.valueOf(lng(address.get("pincode"))));
        if (pc == null) throw new HttpError(412, "Address pincode not serviceable");
        if ("LF_ASSURED".equals(c.get("service_type")) && !bool(pc.get("is_lc_assured_available"))) {
            c.put("service_type", "NORMAL");
            throw new HttpError(428, "Assured delivery is not available at this address");
        }
        if ("URGENT".equals(c.get("delivery_option")) && !bool(pc.get("is_urgent_dl_available"))) {
            c.put("delivery_option", "NORMAL");
            throw new HttpError(428, "Urgent delivery is not available at this address");
        }
        String method = str(body.get("payment_method")) == null ? "COD" : str(body.get("payment_method"));
        Map<String, Object> order = orderFromCart(c, view, method);
        c.put("status", "ORDERED");
        return orderReply(order);
    }

    private Map<String, Object> orderFromCart(Map<String, Object> c, Map<String, Object> view, String method) {
        long id = id();
        boolean lab = "LAB".equals(c.get("category"));
        boolean needsRx = false;
        for (Object o : list(view.get("cart_items"))) needsRx |= map(o).get("additional_properties") != null;
        Map<String, Object> patient = c.get("patient_id") == null ? null : patients.get(lng(c.get("patient_id")));
        Map<String, Object> o = obj("id", id, "display_order_id", (lab ? "LB" : "MD") + id, "state", "NEW",
                "status", "COD".equals(method) ? (needsRx && list(view.get("cart_prescriptions")).isEmpty() ? "CUSTOMER_PRESCRIPTION_PENDING" : "NEW") : "PAYMENT_PENDING",
                "customer_id", c.get("customer_id"), "shipping_address_id", c.get("shipping_address_id"),
                "order_type", c.get("type"), "patient_id", c.get("patient_id") == null ? 0L : c.get("patient_id"),
                "patient_first_name", patient == null ? null : patient.get("first_name"),
                "patient_last_name", patient == null ? null : patient.get("last_name"),
                "source", "ANDROID", "total_sale_price", view.get("total_sale_price"), "total_mrp", view.get("total_mrp"),
                "discount", view.get("discount"), "redeemed_care_points", 0L, "total_tax_amount", 0.0,
                "coupon_discount", view.get("coupon_discount"), "coupon_code", view.get("coupon_code"),
                "coupon_description", view.get("coupon_description"), "short_coupon_description", view.get("short_coupon_description"),
                "payment_type", "COD".equals(method) ? "POSTPAID" : "PREPAID",
                "promised_delivery_date", lab ? lng(c.get("appointment_date")) : lng(view.get("estimate_delivery_date")),
                "created_at", now(), "updated_at", now(), "comment", "", "is_uploaded", true,
                "delivery_option", c.get("delivery_option"), "service_type", c.get("service_type"),
                "prescription_provided", !list(view.get("cart_prescriptions")).isEmpty(),
                "doctor_callback", bool(c.get("doctor_callback")), "redeemed_cash", 0.0,
                "seller_name", "Galvino Pharmacy", "payment_method", method,
                "total_payable_amount", view.get("total_payable_amount"),
                "payment_confirmation_time", lng(constants.get("payment_confirmation_time")),
                "payment_cancellation_time", lng(constants.get("payment_cancellation_time")),
                "customer_care_number", constants.get(CARE_NUMBER_KEY), "gateway_amount", 0.0,
                "remaining_payable_amount", view.get("total_payable_amount"), "is_tele_consult", bool(c.get("doctor_callback")),
                "appointment_date", c.get("appointment_date"), "appointment_slot", c.get("appointment_slot"),
                "appointment_slot_id", c.get("appointment_slot_id"),
                "report_hard_copy_required", bool(c.get("report_hard_copy_required")),
                "report_delivery_charge", lab && bool(c.get("report_hard_copy_required")) ? dbl(pin(str(c.get("pincode"))).get("report_delivery_charge")) : 0.0,
                "category", c.get("category"), "estimate_min_delivery_day", view.get("estimate_min_delivery_day"),
                "estimate_max_delivery_day", view.get("estimate_max_delivery_day"),
                "effective_total_discount", view.get("effective_total_discount"), "coupon_cashback", view.get("coupon_cashback"),
                "redeemable_coupon_cashback", 0.0, "effective_total_discount_percentage", view.get("effective_total_discount_percentage"),
                "shipping_charge", view.get("shipping_fee"), "urgent_delivery_charge", view.get("urgent_delivery_charge"),
                "items", view.get("cart_items"), "cart_uid", c.get("uid"), "pincode", c.get("pincode"));
        for (Map<String, Object> p : prescriptions.values()) if (c.get("uid").equals(p.get("cart_uid"))) p.put("order_id", id);
        orders.put(id, o);
        if (!"COD".equals(method)) o.put("gateway_order_id", "order_" + hex(7));
        else fulfil(o);
        return o;
    }

    /** What a confirmed order grants: coupon cashback and a bought membership card. */
    private void fulfil(Map<String, Object> o) {
        long customerId = lng(o.get("customer_id"));
        if (dbl(o.get("coupon_cashback")) > 0) {
            credit(customerId, "COUPON_CASHBACK", 0, dbl(o.get("coupon_cashback")), "Cashback on order " + o.get("display_order_id"));
        }
        for (Object it : list(o.get("items"))) {
            if (!"MEMBERSHIP_CARD".equals(map(it).get("product_category"))) continue;
            Map<String, Object> c = customers.get(customerId);
            String name = c.get("full_name") == null ? "" : str(c.get("full_name"));
            int space = name.indexOf(' ');
            memberships.put(str(c.get("mobile")), obj("mobile", c.get("mobile"),
                    "first_name", space < 0 ? name : name.substring(0, space), "last_name", space < 0 ? "" : name.substring(space + 1),
                    "membership_code", "ATL-" + o.get("id")));
        }
    }

    private Map<String, Object> orderView(Map<String, Object> o) {
        Map<String, Object> v = new LinkedHashMap<>(o);
        for (String internal : new String[]{"items", "cart_uid", "pincode", "gateway_order_id", "appointment_slot_id",
                "coupon_description", "short_coupon_description", "shipping_charge", "urgent_delivery_charge"}) v.remove(internal);
        return v;
    }

    private Object orderReply(Map<String, Object> o) {
        Map<String, Object> gateway = null;
        if (o.get("gateway_order_id") != null && !"NEW".equals(o.get("status"))) {
            String method = str(o.get("payment_method"));
            String sub = "UPI".equals(method) ? "upi" : "NET_BANKING".equals(method) ? "netbanking" : "WALLET".equals(method) ? "wallet" : "EMI".equals(method) ? "emi" : "card";
            gateway = obj("name", "RAZORPAY", "method", method, "sub_method", sub, "amount", o.get("total_payable_amount"),
                    "order_id", o.get("gateway_order_id"), "ref_transaction_id", o.get("gateway_order_id"));
        }
        return payload(obj("order", orderView(o), "payment_gateway", gateway));
    }

    private Map<String, Object> ownOrder(Req r, long orderId) {
        Map<String, Object> o = orders.get(orderId);
        if (o == null || lng(o.get("customer_id")) != lng(r.customer.get("id"))) throw new HttpError(404, "Unknown order");
        return o;
    }

    private Map<String, Object> orderDetail(Map<String, Object> o) {
        Map<String, Object> v = orderView(o);
        for (String k : new String[]{"coupon_description", "short_coupon_description", "shipping_charge", "urgent_delivery_charge"}) v.put(k, o.get(k));
        v.put("patient", patients.get(lng(o.get("patient_id"))));
        Map<String, Object> a = addresses.get(lng(o.get("shipping_address_id")));
        if (a != null) {
            v.put("shipping_address", obj("id", a.get("id"), "customer_id", a.get("customer_id"), "full_name", a.get("full_name"),
                    "street1", a.get("street1"), "street2", a.get("street2"), "locality", a.get("locality"), "city", a.get("city"),
                    "state", a.get("state"), "pincode", a.get("pincode"), "country", a.get("country"), "mobile", a.get("mobile"),
                    "is_verified", a.get("is_verified")));
        }
        List<Object> items = new ArrayList<>();
        long n = 0;
        for (Object io : list(o.get("items"))) {
            Map<String, Object> it = map(io);
            items.add(obj("id", lng(o.get("id")) * 100 + (++n), "order_id", o.get("id"), "status", o.get("status"), "state", o.get("state"),
                    "sku", it.get("sku"), "quantity", lng(it.get("quantity")), "product_name", it.get("name"), "name", it.get("name"),
                    "classification", it.get("type"), "sale_price", it.get("selling_price"), "mrp", it.get("mrp"), "tax", 0.0,
                    "discount", it.get("discount"), "is_verified", true, "pack_type", it.get("type"),
                    "per_pack_qty", it.get("per_pack_qty"), "brand_name", it.get("brand"),
                    "available_delivery_option", it.get("available_delivery_option"),
                    "available_service_type", it.get("available_service_type"),
                    "min_delivery_day", it.get("min_delivery_day"), "max_delivery_day", it.get("max_delivery_day"),
                    "stock_availability", "IN_STOCK", "patient_id", it.get("patient_id"),
                    "patient_first_name", it.get("patient_first_name"), "patient_last_name", it.get("patient_last_name")));
        }
        v.put("order_items", items);
        List<Object> rx = new ArrayList<>();
        for (Map<String, Object> p : prescriptions.values()) {
            if (lng(p.get("order_id")) == lng(o.get("id"))) {
                rx.add(obj("id", p.get("id"), "patient_id", p.get("patient_id"), "relative_location", p.get("relative_location"),
                        "file_name", p.get("file_name"), "location", p.get("location")));
            }
        }
        v.put("order_prescriptions", rx);
        return v;
    }

    private Object ordersPage(Req r) {
        long customerId = lng(own(r, r.g[1]).get("id"));
        String category = r.q("category");
        List<Object> list = new ArrayList<>();
        List<Long> ids = new ArrayList<>(orders.keySet());
        Collections.reverse(ids);
        for (Long id : ids) {
            Map<String, Object> o = orders.get(id);
            if (lng(o.get("customer_id")) == customerId && (category == null || category.equals(o.get("category")))) list.add(orderView(o));
        }
        if (list.isEmpty()) throw new HttpError(404, "No orders");
        return payload(page(list, (int) lng(r.q("page", "0")), (int) lng(r.q("count", "20"))));
    }

    private Object placeOrder(Req r) {
        Map<String, Object> body = json(r);
        Map<String, Object> o = ownOrder(r, lng(body.get("order_id")));
        String status = str(o.get("status"));
        if (!"PAYMENT_PENDING".equals(status) && !"PAYMENT_FAILED".equals(status)) throw new HttpError(409, "Order is not awaiting payment");
        String method = str(body.get("payment_method"));
        o.put("payment_method", method);
        o.put("updated_at", now());
        if ("COD".equals(method)) {
            o.put("status", "NEW");
            o.put("payment_type", "POSTPAID");
            fulfil(o);
        } else {
            o.put("status", "PAYMENT_PENDING");
            o.put("gateway_order_id", "order_" + hex(7));
        }
        return orderReply(o);
    }

    private Object verifyOrder(Req r) {
        Map<String, Object> o = ownOrder(r, lng(r.g[1]));
        Map<String, Object> gatewayData = map(json(r).get("gateway_data"));
        if (gatewayData == null || !str(o.get("gateway_order_id")).equals(str(gatewayData.get("razorpay_order_id")))) {
            throw new HttpError(400, "Payment does not belong to this order");
        }
        if ("PAYMENT_PENDING".equals(o.get("status")) && paidOrders.contains(lng(o.get("id")))) {
            o.put("status", "PAYMENT_CONFIRMED");
            o.put("gateway_amount", o.get("total_payable_amount"));
            o.put("remaining_payable_amount", 0.0);
            o.put("updated_at", now());
            fulfil(o);
        }
        return orderReply(o);
    }

    private Object repeatOrder(Req r) {
        Map<String, Object> o = ownOrder(r, lng(r.g[1]));
        long days = lng(json(r).get("repeat_day"));
        if (days <= 0) throw new HttpError(400, "Days expected");
        Map<String, Object> c = newCart(str(o.get("category")), "REFILL", str(o.get("pincode")), lng(o.get("customer_id")));
        List<Object> items = list(c.get("items"));
        for (Object io : list(o.get("items"))) {
            Map<String, Object> it = map(io);
            if ("MEMBERSHIP_CARD".equals(it.get("product_category"))) continue;
            long patientId = lng(it.get("patient_id"));
            items.add(obj("sku", it.get("sku"), "quantity", lng(it.get("quantity")), "patient_id", patientId == 0 ? null : patientId));
        }
        c.put("patient_id", lng(o.get("patient_id")) == 0 ? null : o.get("patient_id"));
        c.put("shipping_address_id", o.get("shipping_address_id"));
        c.put("refill_days", days);
        o.put("repeat_day", days);
        return payload(obj("display_repeat_day", days));
    }

    private Object submitOrderPrescriptions(Req r) {
        Map<String, Object> o = ownOrder(r, lng(r.g[1]));
        Map<String, Object> body = json(r);
        for (Object id : list(body.get("prescription_ids"))) {
            Map<String, Object> p = prescriptions.get(lng(id));
            if (p == null || lng(p.get("customer_id")) != lng(o.get("customer_id"))) throw new HttpError(404, "Unknown prescription");
            p.put("order_id", o.get("id"));
        }
        o.put("is_tele_consult", bool(body.get("doctor_callback")));
        o.put("doctor_callback", bool(body.get("doctor_callback")));
        o.put("prescription_provided", true);
        if ("CUSTOMER_PRESCRIPTION_PENDING".equals(o.get("status"))) o.put("status", "PRESCRIPTION_PROCESSED");
        o.put("updated_at", now());
        return payload(orderDetail(o));
    }

    private Object pastMedicines(Req r) {
        Map<String, Object> patient = ownPatient(r, lng(r.g[1]));
        Map<String, Map<String, Object>> bySku = new LinkedHashMap<>();
        for (Map<String, Object> o : orders.values()) {
            if (!"MEDICINE".equals(o.get("category"))) continue;
            for (Object io : list(o.get("items"))) {
                Map<String, Object> it = map(io);
                if (lng(o.get("patient_id")) != lng(patient.get("id")) || "MEMBERSHIP_CARD".equals(it.get("product_category"))) continue;
                bySku.put(str(it.get("sku")), cartItem(product(str(it.get("sku"))), (int) lng(it.get("quantity")),
                        lng(patient.get("id")), null, r.q("pincode", "110001")));
            }
        }
        if (bySku.isEmpty()) throw new HttpError(404, "No past medicines");
        return payload(new ArrayList<>(bySku.values()));
    }

    // ------------------------------------------------------------------ wall

    private Object wall(Req r) {
        List<Object> walls = new ArrayList<>();
        if (r.customer != null) {
            long customerId = lng(r.customer.get("id"));
            List<Object> recent = new ArrayList<>();
            List<Long> ids = new ArrayList<>(orders.keySet());
            Collections.reverse(ids);
            for (Long id : ids) {
                Map<String, Object> o = orders.get(id);
                if (lng(o.get("customer_id")) != customerId || recent.size() >= 5) continue;
                recent.add(obj("id", o.get("id"), "display_order_id", o.get("display_order_id"), "status", o.get("status"),
                        "state", o.get("state"), "customer_id", customerId, "patient_id", o.get("patient_id"),
                        "order_type", o.get("order_type"), "source", "ANDROID", "total_sale_price", o.get("total_sale_price"),
                        "total_payable_amount", o.get("total_payable_amount"), "total_mrp", o.get("total_mrp"),
                        "total_tax_amount", 0.0, "coupon_discount", o.get("coupon_discount"), "coupon_code", o.get("coupon_code"),
                        "repeat_day", o.get("repeat_day") == null ? 0L : o.get("repeat_day"),
                        "promised_delivery_days", o.get("estimate_max_delivery_day") == null ? 0 : o.get("estimate_max_delivery_day"),
                        "created_at", o.get("created_at"), "updated_at", o.get("updated_at"), "comment", "",
                        "redeemed_care_points", 0L, "total_discount", o.get("effective_total_discount"), "discount", o.get("discount"),
                        "prescription_provided", o.get("prescription_provided"), "repeat", o.get("repeat_day") != null,
                        "payment_method", o.get("payment_method"), "delivery_option", o.get("delivery_option"),
                        "service_type", o.get("service_type"), "category", o.get("category")));
            }
            if (!recent.isEmpty()) {
                Map<String, Object> pg = wallPage(recent);
                pg.put("previousPage", false);
                pg.put("firstPage", true);
                pg.put("nextPage", false);
                pg.put("lastPage", true);
                walls.add(obj("type", "ORDER", "title", "Your recent orders", "rank", 1, "board_type", "horizontal", "order_data", pg));
            }
            List<Object> refillCarts = new ArrayList<>();
            for (Map<String, Object> c : carts.values()) {
                if ("OPEN".equals(c.get("status")) && "REFILL".equals(c.get("type")) && c.get("customer_id") != null
                        && lng(c.get("customer_id")) == customerId) refillCarts.add(cartView(c));
            }
            if (!refillCarts.isEmpty()) {
                walls.add(obj("type", "REFILL", "title", "Your refills", "rank", 2, "board_type", "horizontal", "refill_data", wallPage(refillCarts)));
            }
        }
        List<Object> offers = new ArrayList<>();
        for (Object o : list(data.get("offers"))) {
            Map<String, Object> offer = new LinkedHashMap<>(map(o));
            offer.put("expiry", now() + 30 * DAY);
            offer.put("created_at", 0L);
            offer.put("updated_at", 0L);
            offer.remove("action");
            offers.add(offer);
        }
        if (!offers.isEmpty()) walls.add(obj("type", "OFFER", "title", "Offers", "rank", 3, "board_type", "horizontal", "offer_data", wallPage(offers)));
        // The articles wall carries no data: the app shows its own news row in its place, last.
        walls.add(obj("type", "ARTICLE", "title", "Articles", "rank", 4, "board_type", "horizontal"));
        return payload(walls);
    }

    private static Map<String, Object> wallPage(List<Object> content) {
        return obj("content", content, "last", true, "totalPages", 1, "totalElements", content.size(),
                "numberOfElements", content.size(), "first", true, "size", content.size(), "number", 0);
    }

    // ------------------------------------------------------------------ news

    private Map<String, Object> newsItem(String id) {
        Map<String, Object> n = news.get(id);
        if (n == null) {
            n = obj("id", id, "title", "", "body", "", "source", "", "author_id", "", "likes", 0L, "views", 0L);
            news.put(id, n);
        }
        Map<String, Object> v = new LinkedHashMap<>(n);
        v.put("images", v.get("images") == null ? new ArrayList<>() : v.get("images"));
        v.put("filters", v.get("filters") == null ? new ArrayList<>() : v.get("filters"));
        v.put("share_link", "https://medstore.example/article/" + id);
        v.put("web_link", "https://medstore.example/article/" + id);
        v.put("is_enabled", true);
        v.put("is_published", true);
        v.put("created_at", 0L);
        v.put("updated_at", 0L);
        return v;
    }

    private Object newsCounter(Req r, Map<String, Set<String>> marks, String counter, boolean add) {
        String id = r.g[1];
        newsItem(id);
        Set<String> mine = marks.computeIfAbsent(r.mobile, k -> new HashSet<>());
        if (add ? !mine.add(id) : !mine.remove(id)) throw new HttpError(400, add ? "Already done" : "Not done");
        if (counter != null) news.get(id).put(counter, lng(news.get(id).get(counter)) + (add ? 1 : -1));
        if (counter != null) firestoreCount(id, counter, add ? 1 : -1);
        DocumentReference user = FirebaseFirestore.getInstance().collection("users").document(newsUid(r));
        if (user.get().getResult().exists()) {
            Map<String, Object> doc = new LinkedHashMap<>(user.get().getResult().getData());
            doc.put(marks == newsLikes ? "liked_news" : "bookmarked_news", new ArrayList<>(mine));
            user.set(doc);
        }
        return obj("timestamp", now(), "news", newsItem(id));
    }

    /** The Firebase uid that the news auth route mints for the caller. */
    private static String newsUid(Req r) {
        return r.customer == null ? "m" + r.mobile : "c" + r.customer.get("id");
    }

    /** Keeps the article's count in Firestore (where the app reads it) in step with this server's. */
    private static void firestoreCount(String id, String counter, long delta) {
        DocumentReference article = FirebaseFirestore.getInstance().collection("news").document(id);
        if (!article.get().getResult().exists()) return;
        Map<String, Object> doc = new LinkedHashMap<>(article.get().getResult().getData());
        doc.put(counter, lng(doc.get(counter)) + delta);
        article.set(doc);
    }

    // ------------------------------------------------------------------ routes

    private void defineRoutes() {
        String id = "(\\d+)";
        String seg = "([^/]+)";

        // AuthApi
        route("POST", "/v5/auth/otp", Access.OPEN, this::sendOtp);
        route("POST", "/v5/auth/token", Access.OPEN, this::token);
        route("POST", "/v5/auth/truecaller", Access.OPEN, this::trueCaller);

        // Api: customer
        route("GET", "/v5/account/customer", Access.TOKEN, r -> {
            if (!mobile10(r.q("mobile", "")).equals(r.mobile)) throw new HttpError(403, "Not your number");
            if (r.customer == null) throw new HttpError(404, "Unknown customer");
            return payload(customerView(r.customer));
        });
        route("POST", "/v5/account/customer", Access.TOKEN, this::createCustomer);
        route("PUT", "/v5/account/customer/" + id, Access.CUSTOMER, this::updateCustomer);
        route("POST", "/v5/upload/" + seg, Access.TOKEN, r -> {
            String name = multipartFileName(r);
            long upload = id();
            log("upload " + upload + " (" + r.g[1] + "): " + name + ", " + r.body.length + " bytes");
            return payload(obj("id", upload));
        });
        route("GET", "/v5/account/customer/" + id + "/care-points", Access.CUSTOMER, r -> payload(wallet(lng(own(r, r.g[1]).get("id")))));
        route("GET", "/v5/account/customer/" + id + "/referred-count", Access.CUSTOMER,
                r -> payload(obj("referred_count", referredCount(own(r, r.g[1])))));
        route("GET", "/v5/account/customer/membership", Access.TOKEN, this::membershipDetails);
        route("GET", "/v5/account/referral/" + seg, Access.OPEN, this::referralName);
        route("PUT", "/v5/account/customer/" + id + "/fcm", Access.CUSTOMER, r -> {
            fcm.put(lng(own(r, r.g[1]).get("id")), json(r));
            return obj("timestamp", now());
        });
        route("GET", "/v5/constants", Access.OPEN, r -> constants);

        // Api: wall, wallet
        route("GET", "/v5/wall", Access.OPEN, this::wall);
        route("GET", "/v5/wall/carousel", Access.OPEN, r -> {
            List<Object> slides = new ArrayList<>();
            for (Object o : list(data.get("carousel"))) {
                Map<String, Object> s = new LinkedHashMap<>(map(o));
                if (!r.q("type", "background").equals(s.remove("type"))) continue;
                s.put("created_at", 0L);
                s.put("updated_at", 0L);
                slides.add(s);
            }
            return payload(obj("content", slides));
        });
        route("GET", "/v5/account/customer/" + id + "/wallet", Access.CUSTOMER, this::walletPage);
        route("GET", "/v5/account/customer/" + id + "/applicable-points", Access.CUSTOMER, r -> {
            Map<String, Object> w = wallet(lng(own(r, r.g[1]).get("id")));
            return payload(obj("available_care_point", w.get("bonus"), "available_cash", w.get("cash")));
        });

        // Api: patients, prescriptions
        route("GET", "/v5/account/customer/" + id + "/patients", Access.CUSTOMER, r -> {
            List<Map<String, Object>> list = customerPatients(lng(own(r, r.g[1]).get("id")));
            if (list.isEmpty()) throw new HttpError(404, "No patients");
            return payload(list);
        });
        route("POST", "/v5/account/customer/" + id + "/patients", Access.CUSTOMER, r -> {
            long customerId = lng(own(r, r.g[1]).get("id"));
            return savePatient(r, obj("id", id(), "customer_id", customerId, "created_at", now()));
        });
        route("PUT", "/v5/account/customer/" + id + "/patients/" + id, Access.CUSTOMER, r -> {
            own(r, r.g[1]);
            return savePatient(r, ownPatient(r, lng(r.g[2])));
        });
        route("GET", "/v5/account/customer/" + id + "/prescriptions", Access.CUSTOMER, this::patientPrescriptions);
        route("GET", "/v5/account/patient/" + id + "/prescriptions", Access.CUSTOMER, r -> {
            ownPatient(r, lng(r.g[1]));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> p : prescriptions.values()) if (lng(p.get("patient_id")) == lng(r.g[1])) list.add(prescriptionView(p));
            return payload(list);
        });
        route("GET", "/v5/account/patient/" + id + "/medicines", Access.CUSTOMER, this::pastMedicines);
        route("GET", "/prescriptions/" + id, Access.OPEN, r -> {
            Map<String, Object> p = prescriptions.get(lng(r.g[1]));
            if (p == null) throw new HttpError(404, "Unknown prescription");
            return p.get("file");
        });

        // Api: addresses, locations
        route("GET", "/v5/account/customer/" + id + "/addresses", Access.CUSTOMER, r -> {
            long customerId = lng(own(r, r.g[1]).get("id"));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> a : addresses.values()) if (lng(a.get("customer_id")) == customerId) list.add(a);
            if (list.isEmpty()) throw new HttpError(404, "No addresses");
            return payload(list);
        });
        route("POST", "/v5/account/customer/" + id + "/addresses", Access.CUSTOMER, r -> {
            long customerId = lng(own(r, r.g[1]).get("id"));
            return saveAddress(r, obj("id", id(), "customer_id", customerId, "created_at", now()));
        });
        route("PUT", "/v5/account/customer/" + id + "/addresses/" + id, Access.CUSTOMER, r -> {
            long customerId = lng(own(r, r.g[1]).get("id"));
            Map<String, Object> a = addresses.get(lng(r.g[2]));
            if (a == null || lng(a.get("customer_id")) != customerId) throw new HttpError(404, "Unknown address");
            return saveAddress(r, a);
        });
        route("GET", "/v5/location/pincode/" + seg, Access.OPEN, r -> {
            Map<String, Object> pc = pin(r.g[1]);
            if (pc == null) throw new HttpError(404, "Pincode not serviceable");
            return payload(pc);
        });
        route("GET", "/v5/location/localities", Access.OPEN, r -> {
            String q = r.q("locality", "").toLowerCase(Locale.ROOT);
            List<Object> list = new ArrayList<>();
            for (Object o : list(data.get("localities"))) {
                Map<String, Object> l = map(o);
                if (!str(l.get("state")).equalsIgnoreCase(r.q("state", "")) || !str(l.get("city")).equalsIgnoreCase(r.q("city", ""))) continue;
                if (!str(l.get("locality")).toLowerCase(Locale.ROOT).contains(q)) continue;
                list.add(obj("locality", l.get("locality"), "state", l.get("state"), "country", "INDIA", "latitude", l.get("latitude"),
                        "longitude", l.get("longitude"), "free_shipping_min_order", lng(constants.get("free_shipping_min_order")),
                        "shipping_fee", lng(constants.get("shipping_fee")), "created_at", 0L, "updated_at", 0L, "active", true));
            }
            return payload(page(list, (int) lng(r.q("page", "0")), 20));
        });
        route("GET", "/v5/location/top-cities", Access.OPEN, r -> {
            List<Object> list = new ArrayList<>();
            for (String pc : toStrings(data.get("top_cities"))) list.add(obj("city", pin(pc).get("city"), "pincode", pc));
            return payload(list);
        });

        // Api: catalogue
        route("GET", "/v5/catalog/products/search", Access.OPEN,
                r -> itemPage(findProducts(r.q("query"), r.q("categories"), false, false), r, r.q("pincode")));
        route("GET", "/v5/catalog/products/popular", Access.OPEN,
                r -> itemPage(findProducts(r.q("query"), r.q("categories"), bool(r.q("is-top-pick")), bool(r.q("is-best-seller"))), r, r.q("pincode")));
        route("GET", "/v5/catalog/categories", Access.OPEN, r -> {
            boolean topPick = bool(r.q("is-top-pick"));
            List<Object> list = new ArrayList<>();
            for (Object o : list(data.get("categories"))) {
                Map<String, Object> c = map(o);
                if (topPick && !bool(c.get("top_pick"))) continue;
                list.add(obj("id", c.get("id"), "name", c.get("name"), "score", lng(c.get("score"))));
            }
            return payload(page(list, (int) lng(r.q("page", "0")), (int) lng(r.q("count", "20"))));
        });
        route("GET", "/v5/catalog/products/" + seg, Access.OPEN, r -> {
            Map<String, Object> p = null;
            for (Map<String, Object> x : productsBySku.values()) if (r.g[1].equals(x.get("slug"))) p = x;
            if (p == null) throw new HttpError(404, "Unknown product");
            return payload(medicineDetail(p, r.q("pincode", "110001")));
        });
        route("GET", "/v5/catalog/molecules/" + seg, Access.OPEN, r -> {
            Map<String, Object> m = moleculesBySlug.get(r.g[1]);
            if (m == null) throw new HttpError(404, "Unknown molecule");
            return payload(m);
        });
        route("GET", "/v5/lab/slots", Access.OPEN, r -> payload(slotDates(r.q("pincode"))));

        // Api: contacts
        route("POST", "/v5/account/customer/" + id + "/invites", Access.CUSTOMER, r -> {
            Set<String> mine = invited.computeIfAbsent(lng(own(r, r.g[1]).get("id")), k -> new HashSet<>());
            for (Object o : jsonList(r)) mine.add(mobile10(str(map(o).get("mobile"))));
            log("customer " + r.g[1] + " has invited " + mine.size() + " numbers");
            return obj("timestamp", now());
        });
        route("POST", "/v5/account/customer/" + id + "/registered-numbers", Access.CUSTOMER, r -> {
            own(r, r.g[1]);
            List<Object> registered = new ArrayList<>();
            for (Object o : jsonList(r)) if (customerByMobile(mobile10(str(o))) != null) registered.add(str(o));
            return payload(registered);
        });

        // Api: orders
        route("GET", "/v5/order/customer/" + id, Access.CUSTOMER, this::ordersPage);
        route("POST", "/v5/order/place", Access.CUSTOMER, this::placeOrder);
        route("POST", "/v5/order/place-cart", Access.CUSTOMER, this::placeCart);
        route("GET", "/v5/order/" + id, Access.CUSTOMER, r -> payload(orderDetail(ownOrder(r, lng(r.g[1])))));
        route("POST", "/v5/order/" + id + "/repeat", Access.CUSTOMER, this::repeatOrder);
        route("PUT", "/v5/order/" + id + "/prescriptions", Access.CUSTOMER, this::submitOrderPrescriptions);
        route("POST", "/v5/order/" + id + "/prescriptions", Access.CUSTOMER, r -> {
            Map<String, Object> o = ownOrder(r, lng(r.g[1]));
            long patientId = lng(o.get("patient_id"));
            Map<String, Object> p = newPrescription(lng(o.get("customer_id")), patientId == 0 ? null : patientId, r);
            p.put("order_id", o.get("id"));
            return payload(prescriptionView(p));
        });
        route("DELETE", "/v5/order/" + id + "/prescriptions/" + id, Access.CUSTOMER, r -> {
            Map<String, Object> o = ownOrder(r, lng(r.g[1]));
            Map<String, Object> p = prescriptions.get(lng(r.g[2]));
            if (p == null || lng(p.get("order_id")) != lng(o.get("id"))) throw new HttpError(404, "Unknown prescription");
            prescriptions.remove(lng(r.g[2]));
            return payload(true);
        });
        route("POST", "/v5/order/" + id + "/verify", Access.CUSTOMER, this::verifyOrder);
        route("GET", "/v5/order/" + id + "/payment-channels", Access.CUSTOMER, r -> {
            ownOrder(r, lng(r.g[1]));
            return payload(paymentChannels());
        });

        // CartApi (guests may hold a cart until they log in)
        route("POST", "/v6/cart", Access.OPEN, this::makeCart);
        route("GET", "/v6/cart/customer/" + id, Access.CUSTOMER, this::customerCart);
        route("GET", "/v6/cart/refills/customer/" + id, Access.CUSTOMER, this::refills);
        route("GET", "/v6/cart/" + seg, Access.OPEN, r -> cartReply(cartState(r.g[1])));
        route("DELETE", "/v6/cart/" + seg, Access.OPEN, r -> {
            openCart(r, r.g[1]).put("status", "DELETED");
            return payload(true);
        });
        route("GET", "/v6/cart/" + seg + "/summary", Access.OPEN, r -> cartReply(cartState(r.g[1])));
        route("PUT", "/v6/cart/" + seg + "/items", Access.OPEN, this::addItems);
        route("PUT", "/v6/cart/" + seg + "/item", Access.OPEN, this::addMembershipItem);
        route("PUT", "/v6/cart/" + seg + "/patient", Access.CUSTOMER, this::cartPatient);
        route("PUT", "/v6/cart/" + seg + "/shipping-address", Access.CUSTOMER, this::cartAddress);
        route("POST", "/v6/cart/" + seg + "/prescription", Access.CUSTOMER, this::cartPrescription);
        route("DELETE", "/v6/cart/" + seg + "/prescription/" + id, Access.OPEN, this::deleteCartPrescription);
        route("PUT", "/v6/cart/" + seg + "/coupon", Access.OPEN, this::applyCoupon);
        route("PUT", "/v6/cart/" + seg + "/delivery-option", Access.OPEN, this::expressDelivery);
        route("PUT", "/v6/cart/" + seg + "/pincode", Access.OPEN, this::updatePincode);
        route("PUT", "/v6/cart/" + seg + "/doctor-callback", Access.OPEN, r -> {
            Map<String, Object> c = openCart(r, r.g[1]);
            c.put("doctor_callback", bool(json(r).get("doctor_callback")));
            return cartReply(c);
        });
        route("PUT", "/v6/cart/" + seg + "/transfer", Access.CUSTOMER, this::transferCart);
        route("POST", "/v6/cart/" + seg + "/refill", Access.CUSTOMER, r -> {
            Map<String, Object> c = openCart(r, r.g[1]);
            if (!"REFILL".equals(c.get("type"))) throw new HttpError(412, "Not a refill cart");
            return cartReply(c);
        });
        route("PUT", "/v6/cart/" + seg + "/report-delivery", Access.OPEN, this::reportDelivery);
        route("PATCH", "/v6/cart/" + seg + "/appointment", Access.OPEN, this::appointment);

        // RequestInterface
        route("GET", "/v5/account/customer/memberships", Access.OPEN, this::membershipCards);

        // FirebaseApi
        route("POST", "/v5/news/auth", Access.TOKEN, r -> {
            if (!mobile10(r.q("mobile", "")).equals(r.mobile)) throw new HttpError(403, "Not your number");
            String uid = newsUid(r);
            // A JWT-shaped custom token whose payload carries the Firebase uid, unsigned (the Auth stand-in reads it).
            Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
            String claims = b64.encodeToString(gson.toJson(obj("uid", uid)).getBytes(StandardCharsets.UTF_8));
            return obj("token", b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "." + claims + "." + hex(16));
        });
        route("PUT", "/v5/news/" + seg + "/view", Access.TOKEN, r -> {
            newsItem(r.g[1]);
            news.get(r.g[1]).put("views", lng(news.get(r.g[1]).get("views")) + 1);
            firestoreCount(r.g[1], "views", 1);
            return obj("timestamp", now(), "news", newsItem(r.g[1]));
        });
        route("PUT", "/v5/news/" + seg + "/like", Access.TOKEN, r -> newsCounter(r, newsLikes, "likes", true));
        route("DELETE", "/v5/news/" + seg + "/like", Access.TOKEN, r -> newsCounter(r, newsLikes, "likes", false));
        route("PUT", "/v5/news/" + seg + "/bookmark", Access.TOKEN, r -> newsCounter(r, newsBookmarks, null, true));
        route("DELETE", "/v5/news/" + seg + "/bookmark", Access.TOKEN, r -> newsCounter(r, newsBookmarks, null, false));
    }

    /** A product as the app's MedicineDetail reads it. */
    private Map<String, Object> medicineDetail(Map<String, Object> p, String pincode) {
        Map<String, Object> item = cartItem(p, 0, null, null, pincode);
        Map<String, Object> pc = pin(pincode);
        boolean assured = pc != null && bool(pc.get("is_lc_assured_available"));
        boolean urgent = pc != null && bool(pc.get("is_urgent_dl_available"));
        List<Object> salts = new ArrayList<>();
        List<Object> uses = new ArrayList<>(), sideEffects = new ArrayList<>(), how = new ArrayList<>(), diseases = new ArrayList<>();
        for (String slug : toStrings(p.get("molecules"))) {
            Map<String, Object> m = moleculesBySlug.get(slug);
            salts.add(obj("id", m.get("id"), "name", m.get("name"), "description", m.get("description"),
                    "classification", m.get("classification"), "slug", slug, "diseases", m.get("diseases")));
            uses.addAll(list(m.get("uses")));
            sideEffects.addAll(list(m.get("side_effects")));
            how.addAll(list(m.get("how_it_works")));
            diseases.addAll(list(m.get("diseases")));
        }
        Map<String, Object> d = obj("variant_status", "ACTIVE", "sku", p.get("sku"), "variant_id", p.get("sku"),
                "name", p.get("name"), "classification_code", p.get("type"), "brand_distribution", "BRANDED",
                "classification", p.get("type"), "pack_type", p.get("type"), "drug_type", item.get("drug_type"),
                "drug_category", bool(p.get("rx")) ? "RX" : "OTC", "status", item.get("status"),
                "brand_name", p.get("brand"), "type", p.get("type"), "additional_properties", item.get("additional_properties"),
                "per_pack_qty", item.get("per_pack_qty"), "brand", p.get("brand"),
                "generic_name", salts.isEmpty() ? p.get("name") : map(salts.get(0)).get("name"),
                "available_delivery_option", item.get("available_delivery_option"),
                "available_service_type", item.get("available_service_type"),
                "max_order_quantity", item.get("max_order_quantity"), "bulk_order_quantity", item.get("bulk_order_quantity"),
                "diseases", diseases, "slug", p.get("slug"), "id", p.get("sku"),
                "selling_price", item.get("selling_price"), "mrp", item.get("mrp"), "discount", item.get("discount"),
                "location_code", pincode, "location", pc == null ? "" : pc.get("city"), "quantity", 0, "stock", pc == null ? 0 : 100,
                "available", pc != null && bool(item.get("valid_to_buy")), "lc_assured_available", assured, "urgent_dl_available", urgent,
                "retired", false, "verified", true, "cold_storage", bool(p.get("cold_storage")), "tele_consult", bool(p.get("rx")),
                "discontinue", !bool(item.get("valid_to_buy")), "is_cold_storage", bool(p.get("cold_storage")),
                "is_lc_assured_available", assured, "is_urgent_dl_available", urgent,
                "pack_size", obj("unit", "units", "name", p.get("type"), "value", lng(p.get("per_pack_qty"))),
                "salts", salts, "uses", uses, "side_effects", sideEffects, "how_it_works", how,
                "max_delivery_day", item.get("max_delivery_day"), "min_delivery_day", item.get("min_delivery_day"),
                "category", p.get("category"), "created_at", 0L, "updated_at", 0L);
        return d;
    }
}
