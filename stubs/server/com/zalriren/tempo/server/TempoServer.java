/*
 * Stand-in for the Tempo API server, which can't be had here: a small in-memory HTTP server on the
 * JDK's com.sun.net.httpserver and Gson, answering every endpoint of the app's TempoApi with JSON
 * computed from what was sent and from what earlier calls stored. Categories and locations come
 * from seed.json beside this file; users, codes, tokens, announces, options, ratings, reports,
 * push tokens and subscriptions are made by the calls and live in memory only.
 *
 * Conventions:
 * - Auth: the headers X-User-Phone and X-User-Token (the auth_token of the login answer). Without
 *   them a request is a visitor's; wrong ones get 401 everywhere. Search, categories, locations
 *   and an announce's details answer visitors; every other endpoint answers them 401.
 * - Errors: a non-2xx status with {"error": "<message>", "error_type": "<type>"} (type optional).
 * - Option ratings (as OptionDetailsFragment reads them): "rating" is the rating the optioner gave
 *   the announcer, "announcer_rating" the one the announcer gave the optioner. The first rating of
 *   a validated option finalizes it and moves the hours; the other party may rate it afterwards.
 * - Handlers run one at a time, synchronized on the server; tests reading the public state should
 *   synchronize on the server too.
 */
package com.zalriren.tempo.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TempoServer {

    // ---- State (public so tests can check it; read it inside synchronized (server)) ----

    public static class Category {
        public String id;
        public String name;
        @SerializedName("sub_categories") public List<Category> subCategories = new ArrayList<>();
        public transient Category main; // set on sub-categories
    }

    public static class Location {
        public String id, zip, city;
        public double latitude, longitude;
    }

    public static class User {
        public String id, firstName, lastName, username, phone, email, authToken, assoName, sponsor;
        public String description, address, zip, city, country, district, locationId;
        public String subscription = "Lite", subscriptionProvider, contactMethod = "phone";
        public float hours;
        public final List<Integer> ratingsReceived = new ArrayList<>();
        public int ambassadorVotes, finalizedServices;

        /** Mean of the ratings received, rounded; 0 when none. */
        public int rating() {
            if (ratingsReceived.isEmpty()) return 0;
            double sum = 0;
            for (int r : ratingsReceived) sum += r;
            return (int) Math.round(sum / ratingsReceived.size());
        }

        public String grade() {
            if (ambassadorVotes >= AMBASSADOR_VOTES) return "ambassador";
            if (finalizedServices >= 10) return "expert";
            if (finalizedServices >= 3) return "confirmed";
            return "novice";
        }
    }

    public static class Announce {
        public String id, type, publicationType, description;
        public User owner;
        public Category main, sub;
        public Location location;
        public float hours;
        public Date created, dateEnd;
        public boolean canceled;
    }

    /** state: pending, validated, canceled or finalized. */
    public static class Option {
        public String id, state = "pending", subCategoryId, searchedCategoryId;
        public Announce announce;
        public User user; // the optioner
        public int rating, announcerRating; // given by the optioner, given by the announcer
    }

    public static class Report {
        public User reporter;
        public String kind, targetId; // kind: "user" or "announce"
    }

    public static class PushToken {
        public User user;
        public String token, platform;
    }

    public static class Subscription {
        public User user;
        public String provider, sku, token;
        public Date date;
    }

    public static final int LITE_ANNOUNCE_LIMIT = 3;
    public static final int AMBASSADOR_VOTES = 3;

    public final List<Category> mainCategories = new ArrayList<>();
    public final List<Location> locations = new ArrayList<>();
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Announce> announces = new LinkedHashMap<>();
    public final Map<String, Option> options = new LinkedHashMap<>();
    public final List<Report> reports = new ArrayList<>();
    public final List<PushToken> pushTokens = new ArrayList<>();
    public final List<Subscription> subscriptions = new ArrayList<>();
    private final Map<String, String> activeCodes = new HashMap<>(), sentCodes = new HashMap<>();
    private int nextId = 1;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private ExecutorService executor;

    // ---- Life cycle ----

    public TempoServer() {
        InputStream in = TempoServer.class.getResourceAsStream("seed.json");
        if (in == null) throw new IllegalStateException("seed.json is not on the class path");
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Seed seed = gson.fromJson(reader, Seed.class);
            mainCategories.addAll(seed.main_categories);
            for (Category m : mainCategories) for (Category s : m.subCategories) s.main = m;
            locations.addAll(seed.locations);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static class Seed {
        List<Category> main_categories;
        List<Location> locations;
    }

    public TempoServer start() {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        executor = Executors.newFixedThreadPool(8);
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    /** Base URL with a trailing slash, e.g. http://127.0.0.1:PORT/ */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    /** The last code "sent by SMS" to this phone, or null. */
    public synchronized String lastCode(String phone) {
        return sentCodes.get(norm(phone));
    }

    public synchronized User userByPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(norm(phone))) return u;
        return null;
    }

    // ---- HTTP plumbing ----

    /** Thrown by handlers; becomes {"error": message, "error_type": type} with the status. */
    private static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String type;

        ApiError(int status, String message, String type) {
            super(message);
            this.status = status;
            this.type = type;
        }
    }

    private static ApiError error(int status, String message) {
        return new ApiError(status, message, null);
    }

    private static class Reply {
        final int status;
        final Object body;

        Reply(int status, Object body) { this.status = status; this.body = body; }
    }

    private void handle(HttpExchange ex) throws IOException {
        int status;
        Object body;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
            params.putAll(parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            Reply reply;
            synchronized (this) {
                reply = route(ex.getRequestMethod(), path, params, ex.getRequestHeaders());
            }
            status = reply.status;
            body = reply.body;
        } catch (ApiError e) {
            status = e.status;
            body = map("error", e.getMessage(), "error_type", e.type);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = map("error", "Internal error: " + e);
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        try {
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
                m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw error(400, "Malformed form or query");
        }
        return m;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Reply ok(Object... kv) {
        return new Reply(200, map(kv));
    }

    private Reply route(String method, String path, Map<String, String> p, Headers h) {
        if (path.equals("kassword/api/user_session")) {
            if (method.equals("POST")) return requestCode(p);
            if (method.equals("GET")) return login(p);
        }
        String id = null, key = path;
        if (path.startsWith("api/v1/")) {
            String[] s = path.substring(7).split("/");
            if (s.length >= 2 && s[0].matches("users|announces|options") && !s[1].matches("report|search")) {
                id = s[1];
                s[1] = "{id}";
            }
            key = String.join("/", s);
        }
        switch (method + " " + key) {
            case "POST users": return createUser(p);
            case "GET home": return ok("current_user", self(need(h)));
            case "GET users/{id}": need(h); return ok("user", userJson(find(users, id, "user"), false, true));
            case "PUT users": return updateUser(need(h), p);
            case "PUT users/report": return report(need(h), "user", find(users, p.get("id"), "user").id);
            case "POST subscriptions": return subscribe(need(h), p);
            case "GET locations/my_location": return myLocation(viewer(h), p);
            case "GET locations": return matchingLocations(viewer(h), p);
            case "GET main_categories":
                return ok("categories", catsJson(mainCategories), "current_user", self(viewer(h)));
            case "GET sub_categories": return subCategories(viewer(h), p);
            case "POST announces": return createAnnounce(need(h), p);
            case "GET announces": return myAnnounces(need(h));
            case "GET announces/search": return search(viewer(h), p);
            case "GET announces/{id}": return announceReply(find(announces, id, "announce"), viewer(h));
            case "PUT announces/{id}/cancel": return cancelAnnounce(need(h), find(announces, id, "announce"));
            case "PUT announces/{id}/report": return report(need(h), "announce", find(announces, id, "announce").id);
            case "GET options/{id}": return getOption(need(h), find(options, id, "option"));
            case "POST options": return createOption(need(h), p);
            case "PUT options/{id}/validate": return validate(need(h), find(options, id, "option"));
            case "PUT options/{id}/refuse": return refuse(need(h), find(options, id, "option"));
            case "PUT options/{id}/cancel": return cancelOption(need(h), find(options, id, "option"));
            case "PUT options/{id}/rate": return rate(need(h), find(options, id, "option"), p);
            case "POST push_tokens": return pushToken(need(h), p);
            default: throw error(404, "No such endpoint: " + method + " /" + path);
        }
    }

    // ---- Helpers ----

    private static String norm(String phone) {
        return phone == null ? null : phone.replaceAll("[\\s.()-]", "");
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    private String randomToken() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) sb.append("0123456789abcdefghijklmnopqrstuvwxyz".charAt(random.nextInt(36)));
        return sb.toString();
    }

    private static <T> T find(Map<String, T> m, String id, String what) {
        T t = id == null ? null : m.get(id);
        if (t == null) throw error(404, "No " + what + " with id " + id);
        return t;
    }

    /** The logged-in user, or null for a visitor; wrong credentials are an error. */
    private User viewer(Headers h) {
        String phone = h.getFirst("X-User-Phone"), token = h.getFirst("X-User-Token");
        if (phone == null && token == null) return null;
        User u = userByPhone(phone == null ? "" : phone);
        if (u == null || u.authToken == null || !u.authToken.equals(token))
            throw error(401, "Invalid authentication, please log in again");
        return u;
    }

    private User need(Headers h) {
        User u = viewer(h);
        if (u == null) throw error(401, "You need to be logged in");
        return u;
    }

    private String required(Map<String, String> p, String name, String label) {
        String v = p.get(name);
        if (blank(v)) throw error(422, label + " is required");
        return v.trim();
    }

    private void sendCode(User u) {
        String code = String.format("%04d", random.nextInt(10000));
        activeCodes.put(u.phone, code);
        sentCodes.put(u.phone, code);
        System.out.println("SMS to " + u.phone + ": your Tempo code is " + code);
    }

    private Location location(String id) {
        for (Location l : locations) if (l.id.equals(id)) return l;
        return null;
    }

    private Category mainCategory(String id) {
        for (Category c : mainCategories) if (c.id.equals(id)) return c;
        return null;
    }

    private Category subCategory(String id) {
        for (Category m : mainCategories) for (Category s : m.subCategories) if (s.id.equals(id)) return s;
        return null;
    }

    private List<Option> optionsOf(Announce a) {
        List<Option> list = new ArrayList<>();
        for (Option o : options.values()) if (o.announce == a) list.add(o);
        return list;
    }

    private boolean hasState(Announce a, String... states) {
        for (Option o : optionsOf(a)) for (String s : states) if (s.equals(o.state)) return true;
        return false;
    }

    /** Not canceled, not done (finalized option) and not past its end date. */
    private boolean open(Announce a) {
        return !a.canceled && !hasState(a, "finalized") && a.dateEnd.after(new Date());
    }

    private static boolean sameAsso(User a, User b) {
        return a != null && b != null && a.assoName != null && a.assoName.equals(b.assoName);
    }

    /** Whether another user may put an option on it. "sms" ones are shared by link and never listed. */
    private boolean available(Announce a, User viewer) {
        return open(a) && !hasState(a, "validated") && a.owner != viewer
                && (!"asso".equals(a.publicationType) || sameAsso(a.owner, viewer));
    }

    private boolean hasActiveOption(User u, Announce a) {
        for (Option o : optionsOf(a)) if (o.user == u && o.state.matches("pending|validated")) return true;
        return false;
    }

    private static boolean cancelable(Option o) {
        return o.state.equals("pending") || o.state.equals("validated");
    }

    // ---- JSON ----

    private static String iso(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    private static Map<String, Object> catJson(Category c) {
        return c == null ? null : map("id", c.id, "name", c.name);
    }

    private static List<Object> catsJson(List<Category> cats) {
        List<Object> list = new ArrayList<>();
        for (Category c : cats) list.add(catJson(c));
        return list;
    }

    private static Map<String, Object> locJson(Location l) {
        return map("id", l.id, "city", l.city, "zip", l.zip);
    }

    /** auth_token only for the user's own current_user; services only for profiles. */
    private Map<String, Object> userJson(User u, boolean self, boolean services) {
        Map<String, Object> m = map("id", u.id, "first_name", u.firstName, "last_name", u.lastName,
                "username", u.username, "phone", u.phone, "email", u.email, "auth_token", self ? u.authToken : null,
                "asso_name", u.assoName, "grade", u.grade(), "description", u.description, "rating", u.rating(),
                "address", u.address, "zip", u.zip, "city", u.city, "country", u.country, "district", u.district,
                "location_id", u.locationId, "hours", u.hours, "current_subscription", u.subscription,
                "current_subscription_providers", u.subscriptionProvider,
                "preferred_contact_method", u.contactMethod);
        if (self) m.put("has_actions", hasActions(u));
        if (services) {
            List<Object> offered = new ArrayList<>(), received = new ArrayList<>();
            for (Option o : options.values()) {
                if (!o.state.equals("finalized") || (o.user != u && o.announce.owner != u)) continue;
                (giver(o) == u ? offered : received).add(announceJson(o.announce));
            }
            m.put("offered_services", offered);
            m.put("received_services", received);
        }
        return m;
    }

    private Map<String, Object> self(User u) {
        return u == null ? null : userJson(u, true, false);
    }

    private boolean hasActions(User u) {
        for (Option o : options.values()) {
            if (o.state.equals("pending") && o.announce.owner == u) return true;
            if (o.state.equals("validated") && (o.user == u || o.announce.owner == u)) return true;
        }
        return false;
    }

    private Map<String, Object> announceJson(Announce a) {
        String higher = hasState(a, "finalized") ? "finalized" : hasState(a, "validated") ? "validated"
                : hasState(a, "pending") ? "pending" : null;
        return map("id", a.id, "main_category", catJson(a.main), "sub_category", catJson(a.sub),
                "user", userJson(a.owner, false, false), "location", locJson(a.location),
                "description", a.description, "announce_type", a.type, "hours", a.hours,
                "publication_type", a.publicationType, "date_end", iso(a.dateEnd),
                "cancelable", !a.canceled && !hasState(a, "validated", "finalized"), "higher_option_state", higher);
    }

    private List<Object> announcesJson(List<Announce> list) {
        List<Object> out = new ArrayList<>();
        for (Announce a : list) out.add(announceJson(a));
        return out;
    }

    private Map<String, Object> optionJson(Option o) {
        return map("id", o.id, "announce", announceJson(o.announce), "user", userJson(o.user, false, false),
                "state", o.state, "rating", o.rating, "announcer_rating", o.announcerRating,
                "is_cancelable", cancelable(o));
    }

    private List<Object> optionsJson(List<Option> list) {
        List<Object> out = new ArrayList<>();
        for (Option o : list) out.add(optionJson(o));
        return out;
    }

    /** AnnounceResponse: the pending and validated options, all for the owner, their own for another user, none for a visitor. */
    private Reply announceReply(Announce a, User viewer) {
        List<Option> list = new ArrayList<>();
        if (viewer != null) for (Option o : optionsOf(a)) if (cancelable(o) && (a.owner == viewer || o.user == viewer)) list.add(o);
        return ok("announce", announceJson(a), "current_user", self(viewer), "options", optionsJson(list));
    }

    // ---- Sessions and users ----

    private Reply requestCode(Map<String, String> p) {
        String phone = required(p, "phone", "The phone number");
        User u = userByPhone(phone);
        if (u == null) throw error(404, "No account is linked to this phone number");
        sendCode(u);
        return ok("phone", u.phone);
    }

    private Reply login(Map<String, String> p) {
        String phone = required(p, "phone", "The phone number"), code = p.get("password");
        User u = userByPhone(phone);
        if (u == null) throw error(404, "No account is linked to this phone number");
        if (code == null || !code.trim().equals(activeCodes.get(u.phone))) throw error(401, "Wrong code");
        activeCodes.remove(u.phone);
        if (u.authToken == null) u.authToken = randomToken();
        return ok("current_user", self(u));
    }

    private String checkPhone(String phone, User self) {
        String n = norm(phone.trim());
        if (!n.matches("\\+?\\d{8,15}")) throw error(422, "This phone number is not valid");
        User other = userByPhone(n);
        if (other != null && other != self) throw error(409, "This phone number is already used");
        return n;
    }

    private static String contactMethod(String m) {
        if (!m.equals("phone") && !m.equals("sms")) throw error(422, "The contact method must be phone or sms");
        return m;
    }

    private Reply createUser(Map<String, String> p) {
        User u = new User();
        u.firstName = required(p, "user[first_name]", "The first name");
        u.lastName = required(p, "user[last_name]", "The last name");
        u.username = required(p, "user[username]", "The username");
        u.phone = checkPhone(required(p, "user[phone]", "The phone number"), null);
        for (User other : users.values())
            if (other.username.equalsIgnoreCase(u.username)) throw error(409, "This username is already taken");
        u.email = blank(p.get("user[email]")) ? null : p.get("user[email]").trim();
        if (!blank(p.get("user[asso_code]"))) u.assoName = p.get("user[asso_code]").trim();
        String method = p.get("user[preferred_contact_method]");
        if (!blank(method)) u.contactMethod = contactMethod(method);
        u.sponsor = blank(p.get("user[sponsor]")) ? null : p.get("user[sponsor]").trim();
        u.id = newId();
        users.put(u.id, u);
        sendCode(u);
        return new Reply(201, map("current_user", self(u)));
    }

    private Reply updateUser(User u, Map<String, String> p) {
        if (p.containsKey("user[phone]") && !blank(p.get("user[phone]"))) u.phone = checkPhone(p.get("user[phone]"), u);
        String method = p.get("user[preferred_contact_method]");
        if (method != null) u.contactMethod = contactMethod(method);
        if (!blank(p.get("user[asso_code]"))) u.assoName = p.get("user[asso_code]").trim();
        if (p.containsKey("user[location_id]")) {
            String id = p.get("user[location_id]");
            Location l = blank(id) ? null : location(id);
            if (!blank(id) && l == null) throw error(422, "Unknown location");
            u.locationId = l == null ? null : l.id;
            u.zip = l == null ? null : l.zip;
            u.city = l == null ? null : l.city;
        }
        if (p.containsKey("user[email]")) u.email = blank(p.get("user[email]")) ? null : p.get("user[email]").trim();
        if (p.containsKey("user[address]")) u.address = p.get("user[address]");
        if (p.containsKey("user[description]")) u.description = p.get("user[description]");
        if (p.containsKey("user[district]")) u.district = p.get("user[district]");
        return ok("current_user", self(u));
    }

    private Reply report(User reporter, String kind, String targetId) {
        Report r = new Report();
        r.reporter = reporter;
        r.kind = kind;
        r.targetId = targetId;
        reports.add(r);
        return ok("current_user", self(reporter));
    }

    private Reply subscribe(User u, Map<String, String> p) {
        Subscription s = new Subscription();
        s.user = u;
        s.provider = required(p, "provider", "The provider");
        s.sku = required(p, "sku", "The product");
        s.token = required(p, "token", "The purchase token");
        s.date = new Date();
        subscriptions.add(s);
        u.subscription = "Full";
        u.subscriptionProvider = s.provider;
        return ok("current_user", self(u));
    }

    private Reply pushToken(User u, Map<String, String> p) {
        String token = required(p, "push_token[token]", "The push token");
        for (PushToken t : pushTokens) if (t.user == u && t.token.equals(token)) return ok("token", token);
        PushToken t = new PushToken();
        t.user = u;
        t.token = token;
        t.platform = p.get("push_token[platform]");
        pushTokens.add(t);
        return new Reply(201, map("token", token));
    }

    // ---- Locations and categories ----

    private Reply myLocation(User viewer, Map<String, String> p) {
        double lat, lon;
        try {
            lat = Double.parseDouble(required(p, "lat", "The latitude"));
            lon = Double.parseDouble(required(p, "long", "The longitude"));
        } catch (NumberFormatException e) {
            throw error(422, "Latitude and longitude must be numbers");
        }
        Location best = null;
        double bestDist = Double.MAX_VALUE;
        for (Location l : locations) {
            double dx = Math.toRadians(l.longitude - lon) * Math.cos(Math.toRadians((l.latitude + lat) / 2));
            double dy = Math.toRadians(l.latitude - lat), d = dx * dx + dy * dy;
            if (d < bestDist) {
                bestDist = d;
                best = l;
            }
        }
        return ok("location", locJson(best), "current_user", self(viewer));
    }

    private Reply matchingLocations(User viewer, Map<String, String> p) {
        String q = p.get("q") == null ? "" : p.get("q").trim().toLowerCase(Locale.ROOT);
        List<Object> list = new ArrayList<>();
        for (Location l : locations)
            if (l.city.toLowerCase(Locale.ROOT).startsWith(q) || l.zip.startsWith(q)) list.add(locJson(l));
        return ok("locations", list, "current_user", self(viewer));
    }

    private Reply subCategories(User viewer, Map<String, String> p) {
        Category main = mainCategory(required(p, "main_category_id", "The main category"));
        if (main == null) throw error(404, "Unknown main category");
        return ok("categories", catsJson(main.subCategories), "current_user", self(viewer));
    }

    // ---- Announces ----

    private Reply createAnnounce(User u, Map<String, String> p) {
        Announce a = new Announce();
        a.main = mainCategory(required(p, "announce[main_category_id]", "A main category"));
        if (a.main == null) throw error(422, "Unknown main category");
        if (!blank(p.get("announce[sub_category_id]"))) {
            a.sub = subCategory(p.get("announce[sub_category_id]"));
            if (a.sub == null || a.sub.main != a.main) throw error(422, "Unknown sub-category for this main category");
        }
        a.location = location(required(p, "announce[location_id]", "A location"));
        if (a.location == null) throw error(422, "Unknown location");
        a.type = required(p, "announce[announce_type]", "The announce type");
        if (!a.type.matches("need|offer")) throw error(422, "The announce type must be need or offer");
        try {
            a.hours = Float.parseFloat(required(p, "announce[hours]", "The number of hours"));
        } catch (NumberFormatException e) {
            throw error(422, "The number of hours is not a number");
        }
        if (!(a.hours > 0)) throw error(422, "The number of hours must be above 0");
        a.description = required(p, "announce[description]", "A description");
        a.publicationType = required(p, "announce[publication_type]", "The publication type");
        if (!a.publicationType.matches("public|sms|asso"))
            throw error(422, "The publication type must be public, sms or asso");
        if (a.publicationType.equals("asso") && u.assoName == null)
            throw error(422, "You are not a member of an association");
        if (u.subscription.equals("Lite") && ownOpenAnnounces(u, null).size() >= LITE_ANNOUNCE_LIMIT)
            throw new ApiError(403, "A Lite subscription allows " + LITE_ANNOUNCE_LIMIT
                    + " open announces; subscribe to Full for more", "lite_limit_exceeded");
        a.owner = u;
        a.created = new Date(System.currentTimeMillis() / 1000 * 1000);
        a.dateEnd = new Date(a.created.getTime() + 30L * 24 * 3600 * 1000);
        a.id = newId();
        announces.put(a.id, a);
        return new Reply(201, map("announce", announceJson(a), "current_user", self(u), "options", new ArrayList<>()));
    }

    private List<Announce> ownOpenAnnounces(User u, String type) {
        List<Announce> list = new ArrayList<>();
        for (Announce a : announces.values())
            if (a.owner == u && open(a) && (type == null || a.type.equals(type))) list.add(0, a);
        return list;
    }

    /** The user's pending or validated options, put or received; "need" when the user receives the service. */
    private Reply myAnnounces(User u) {
        List<Option> needed = new ArrayList<>(), offered = new ArrayList<>(), finalized = new ArrayList<>();
        for (Option o : options.values()) {
            if (o.user != u && o.announce.owner != u) continue;
            if (o.state.equals("finalized")) finalized.add(0, o);
            else if (cancelable(o)) (giver(o) == u ? offered : needed).add(0, o);
        }
        return ok("needed_announces", announcesJson(ownOpenAnnounces(u, "need")),
                "offered_announces", announcesJson(ownOpenAnnounces(u, "offer")),
                "needed_options", optionsJson(needed), "offered_options", optionsJson(offered),
                "finalized_options", optionsJson(finalized), "current_user", self(u));
    }

    /** announce_type is the searcher's own type: a need finds offers and the other way round. */
    private Reply search(User viewer, Map<String, String> p) {
        String type = p.get("announce_type"), main = p.get("main_category_id"), sub = p.get("sub_category_id");
        String loc = p.get("location_id");
        if (type != null && !type.matches("need|offer")) throw error(422, "The announce type must be need or offer");
        boolean assoOnly = "true".equals(p.get("asso_only"));
        List<Announce> found = new ArrayList<>();
        for (Announce a : announces.values()) {
            if (!available(a, viewer) || "sms".equals(a.publicationType)) continue;
            if (type != null && a.type.equals(type)) continue;
            if (!blank(loc) && !a.location.id.equals(loc)) continue;
            if (!blank(main) && !a.main.id.equals(main)) continue;
            if (!blank(sub) && (a.sub == null || !a.sub.id.equals(sub))) continue;
            if (assoOnly && !sameAsso(a.owner, viewer)) continue;
            found.add(0, a);
        }
        return ok("announces", announcesJson(found), "current_user", self(viewer));
    }

    private Reply cancelAnnounce(User u, Announce a) {
        if (a.owner != u) throw error(403, "Only its author can cancel this announce");
        if (a.canceled) throw error(409, "This announce is already canceled");
        if (hasState(a, "validated", "finalized"))
            throw error(409, "An option of this announce was validated, it can't be canceled");
        a.canceled = true;
        for (Option o : optionsOf(a)) if (o.state.equals("pending")) o.state = "canceled";
        return ok("current_user", self(u));
    }

    // ---- Options ----

    private Reply getOption(User u, Option o) {
        if (o.user != u && o.announce.owner != u) throw error(403, "This option is not yours");
        return ok("option", optionJson(o), "current_user", self(u));
    }

    private Reply createOption(User u, Map<String, String> p) {
        Announce a = find(announces, required(p, "announce_id", "The announce"), "announce");
        if (a.owner == u) throw error(422, "You can't put an option on your own announce");
        if (!available(a, u)) throw error(409, "This announce is not available");
        if (hasActiveOption(u, a)) throw error(409, "You already put an option on this announce");
        Option o = new Option();
        o.announce = a;
        o.user = u;
        o.subCategoryId = blank(p.get("sub_category_id")) ? null : p.get("sub_category_id");
        o.searchedCategoryId = blank(p.get("searched_category_id")) ? null : p.get("searched_category_id");
        o.id = newId();
        options.put(o.id, o);
        // The other open announces this user could also answer: same place, type and categories.
        String main = o.searchedCategoryId != null ? o.searchedCategoryId : a.main.id;
        List<Announce> others = new ArrayList<>();
        for (Announce b : announces.values()) {
            if (b == a || !available(b, u) || "sms".equals(b.publicationType) || hasActiveOption(u, b)) continue;
            if (b.location != a.location || !b.type.equals(a.type) || !b.main.id.equals(main)) continue;
            if (o.subCategoryId != null && (b.sub == null || !b.sub.id.equals(o.subCategoryId))) continue;
            others.add(0, b);
        }
        return new Reply(201, map("announces", announcesJson(others), "current_user", self(u)));
    }

    private Reply validate(User u, Option o) {
        if (o.announce.owner != u) throw error(403, "Only the announce's author can validate an option");
        if (!o.state.equals("pending")) throw error(409, "Only a pending option can be validated");
        if (!open(o.announce) || hasState(o.announce, "validated"))
            throw error(409, "This announce is closed or already has a validated option");
        o.state = "validated";
        return announceReply(o.announce, u);
    }

    private Reply refuse(User u, Option o) {
        if (o.announce.owner != u) throw error(403, "Only the announce's author can refuse an option");
        if (!o.state.equals("pending")) throw error(409, "Only a pending option can be refused");
        o.state = "canceled";
        return announceReply(o.announce, u);
    }

    private Reply cancelOption(User u, Option o) {
        if (o.user != u && o.announce.owner != u) throw error(403, "This option is not yours");
        if (!cancelable(o)) throw error(409, "This option can no longer be canceled");
        o.state = "canceled";
        return announceReply(o.announce, u);
    }

    /** Who gives the service: the author of an offer, or the optioner of a need. */
    private static User giver(Option o) {
        return o.announce.type.equals("offer") ? o.announce.owner : o.user;
    }

    private Reply rate(User u, Option o, Map<String, String> p) {
        boolean optioner = o.user == u;
        if (!optioner && o.announce.owner != u) throw error(403, "This option is not yours");
        if (!o.state.equals("validated") && !o.state.equals("finalized"))
            throw error(409, "Only a validated option can be rated");
        if ((optioner ? o.rating : o.announcerRating) > 0) throw error(409, "You already rated this option");
        int rating;
        try {
            rating = Integer.parseInt(required(p, "rating", "The rating"));
        } catch (NumberFormatException e) {
            rating = 0;
        }
        if (rating < 1 || rating > 4) throw error(422, "The rating must be between 1 and 4");
        User rated = optioner ? o.announce.owner : o.user;
        if (optioner) o.rating = rating;
        else o.announcerRating = rating;
        rated.ratingsReceived.add(rating);
        if ("true".equals(p.get("ambassador"))) rated.ambassadorVotes++;
        if (o.state.equals("validated")) {
            o.state = "finalized";
            User giver = giver(o), receiver = giver == o.user ? o.announce.owner : o.user;
            giver.hours += o.announce.hours;
            receiver.hours -= o.announce.hours;
            giver.finalizedServices++;
            receiver.finalizedServices++;
            for (Option other : optionsOf(o.announce)) if (other.state.equals("pending")) other.state = "canceled";
        }
        return announceReply(o.announce, u);
    }
}
