// Stand-in for the app's own server, which can't be had: a small working replacement on
// 127.0.0.1 with only the endpoints the app calls. State is kept in memory, seeded from seed.json;
// every reply is built from that state. Billing is not rebuilt: no payment call subscribes a user.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    /** One request as a handler sees it: path values, query, form fields and the session. */
    public static class Req {
        public final Map<String, String> path = new HashMap<>();
        public final Map<String, String> query = new HashMap<>();
        public final Map<String, String> form = new HashMap<>();
        /** The file parts of a multipart form, by part name. */
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, List<String>> headers;
        public Session session;

        Req(Map<String, List<String>> headers) {
            this.headers = headers;
        }

        /** A value by name: form field first, then query, then path segment; null when absent. */
        public String get(String name) {
            if (form.containsKey(name)) return form.get(name);
            if (query.containsKey(name)) return query.get(name);
            return path.get(name);
        }

        public String get(String name, String fallback) {
            String value = get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public UserRec user() {
            return session == null ? null : session.user;
        }
    }

    /** A reply: HTTP status and the JSON body, or raw bytes of a content type (a stored file). */
    public static class Reply {
        public final int status;
        public final JsonObject body;
        public byte[] raw;
        public String rawType;

        Reply(int status, JsonObject body) {
            this.status = status;
            this.body = body;
        }
    }

    public interface Handler {
        Reply handle(Req req);
    }

    static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final boolean needsUser;
        final Handler handler;

        Route(String method, String path, boolean needsUser, Handler handler) {
            this.method = method;
            this.needsUser = needsUser;
            this.handler = handler;
            // "a/{id}/b" -> ^a/([^/]+)/b$, remembering the names in order
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(path);
            StringBuilder regex = new StringBuilder("^");
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(path.substring(last))).append("$");
            this.pattern = Pattern.compile(regex.toString());
        }
    }

    /** A stored user. */
    public static class UserRec {
        public int id;
        public String name, email, password, phone, profilePicture = "";
        public String loginType = "normal", socialId, deviceToken;
        public boolean subscribed;
        public int planId;
        /** The user's 4-digit parental PIN; null while none is set. */
        public String parentalPin;
        /** The random keys the app sent at login, oldest first: the user's devices. */
        public final List<String> deviceKeys = new ArrayList<>();
        /** Ids of the videos the user watched, newest first: the continue-watching row. */
        public final List<Integer> recent = new ArrayList<>();
        /** Ids of the user's favourite videos, newest first. */
        public final List<Integer> favourites = new ArrayList<>();
        /** Ids of the videos the user liked or disliked. */
        public final Set<Integer> liked = new HashSet<>(), disliked = new HashSet<>();
        /** The user's comments and replies (see CommentRoutes). */
        public final List<JsonObject> comments = new ArrayList<>();
        /** The user's playlists, oldest first. */
        public final List<PlaylistRec> playlists = new ArrayList<>();
        /** Saved cards and payment records, newest record first (see PaymentRoutes). */
        public final List<JsonObject> cards = new ArrayList<>(), payments = new ArrayList<>();
        /** Watch-time reports of the player ({video_id, seconds}), oldest first (see PlayerRoutes). */
        public final List<JsonObject> analytics = new ArrayList<>();
    }

    /** A user's playlist: its id (a number as text, as the app's "_id" is), name and video ids. */
    public static class PlaylistRec {
        public String id, name;
        public final List<Integer> videos = new ArrayList<>();
    }

    /** A signed-in session, keyed by its access token. */
    public static class Session {
        public final String token;
        public final UserRec user;
        public String randomKey;

        Session(String token, UserRec user) {
            this.token = token;
            this.user = user;
        }
    }

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final JsonObject seed;
    final List<UserRec> users = new ArrayList<>();
    final Map<String, Session> sessions = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private int nextUserId = 1;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        seed = loadSeed();
        AccountRoutes.add(this);
        MediaRoutes.add(this);
        HomeRoutes.add(this);
        PaymentRoutes.add(this);
        DetailRoutes.add(this);
        ListRoutes.add(this);
        SettingsRoutes.add(this);
        ProfileRoutes.add(this);
        NotificationRoutes.add(this);
        CategoryRoutes.add(this);
        LiveRoutes.add(this);
        StreamRoutes.add(this);
        PlayerRoutes.add(this);
        CommentRoutes.add(this);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        BackendServer backend = start(port);
        System.out.println("Backend stand-in on http://127.0.0.1:" + backend.getPort() + "/");
        Thread.currentThread().join();
    }

    /** Adds a route; path is relative to the base URL, with {name} segments. */
    public void route(String method, String path, boolean needsUser, Handler handler) {
        routes.add(new Route(method, path, needsUser, handler));
    }

    // ---- replies in the app's shape: ResponseStatus plus the payload under a key ----

    public static Reply ok(String message, String key, JsonElement payload) {
        JsonObject body = status(false, 200, message);
        if (key != null && payload != null) body.add(key, payload);
        return new Reply(200, body);
    }

    /** Success with the payload under "response", as UserResponse reads it. */
    public static Reply ok(String message, JsonElement payload) {
        return ok(message, "response", payload);
    }

    /** A stored file as it was uploaded. */
    public static Reply file(String type, byte[] data) {
        Reply reply = new Reply(200, null);
        reply.raw = data;
        reply.rawType = type;
        return reply;
    }

    public static Reply fail(int code, String message) {
        return new Reply(code, status(true, code, message));
    }

    static JsonObject status(boolean error, int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("error", error);
        body.addProperty("statusCode", code);
        body.addProperty("message", message);
        return body;
    }

    // ---- state helpers ----

    public UserRec findUserByEmail(String email) {
        for (UserRec u : users) {
            if (u.email != null && u.email.equalsIgnoreCase(email)) return u;
        }
        return null;
    }

    public UserRec addUser(String name, String email, String password, String phone) {
        UserRec u = new UserRec();
        u.id = nextUserId++;
        u.name = name;
        u.email = email;
        u.password = password;
        u.phone = phone;
        users.add(u);
        return u;
    }

    public Session newSession(UserRec user) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) token.append(String.format("%02x", b));
        Session s = new Session(token.toString(), user);
        sessions.put(s.token, s);
        return s;
    }

    /** The seed's array under key, e.g. "videos". */
    public List<JsonObject> seedList(String key) {
        List<JsonObject> list = new ArrayList<>();
        if (seed.has(key)) seed.getAsJsonArray(key).forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    public JsonObject seedById(String key, int id) {
        for (JsonObject o : seedList(key)) {
            if (o.has("id") && o.get("id").getAsInt() == id) return o;
        }
        return null;
    }

    // ---- HTTP plumbing ----

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (RuntimeException e) {
            reply = fail(500, "Server error: " + e);
        }
        byte[] bytes = reply.raw != null ? reply.raw : gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.raw != null ? reply.rawType : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply dispatch(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod().toUpperCase();
        String rawPath = exchange.getRequestURI().getRawPath().replaceFirst("^/+", "");
        Req req = new Req(exchange.getRequestHeaders());
        parseForm(exchange.getRequestURI().getRawQuery(), req.query);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), req.form);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(type, body, req);
        }
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(rawPath);
            if (!route.method.equals(method) || !m.matches()) continue;
            for (int i = 0; i < route.names.size(); i++) {
                req.path.put(route.names.get(i), decode(m.group(i + 1)));
            }
            synchronized (this) {
                req.session = sessionOf(exchange.getRequestHeaders().getFirst("Authorization"));
                if (route.needsUser && req.session == null) {
                    return fail(401, "Unauthenticated.");
                }
                return route.handler.handle(req);
            }
        }
        return fail(404, "No such endpoint: " + method + " " + rawPath);
    }

    private Session sessionOf(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        return sessions.get(authorization.substring("Bearer ".length()).trim());
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(key), decode(value));
        }
    }

    /** Text parts into req.form, file parts (those with a filename) into req.files. */
    private static void parseMultipart(String type, byte[] body, Req req) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!b.find()) return;
        // ISO-8859-1 maps each byte to one char, so file bytes survive the string handling.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(b.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4).replaceFirst("\r\n$", "");
            Matcher name = Pattern.compile("(?<!file)name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                req.files.put(name.group(1), bytes);
            } else {
                req.form.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /**
     * Seed file: system property backend.seed, else stubs/backend/seed.json, else /seed.json. Its
     * live, event and radio streams name this server without its port: they get the port here.
     */
    private JsonObject loadSeed() throws IOException {
        String prop = System.getProperty("backend.seed");
        File file = new File(prop != null ? prop : "stubs/backend/seed.json");
        InputStream in = file.isFile() ? Files.newInputStream(file.toPath()) : BackendServer.class.getResourceAsStream("/seed.json");
        if (in == null) throw new IOException("seed.json not found");
        try (InputStream stream = in) {
            String text = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
            for (String kind : MediaRoutes.STREAMS) {
                text = text.replace("http://127.0.0.1/" + kind + "/", "http://127.0.0.1:" + getPort() + "/" + kind + "/");
            }
            return gson.fromJson(text, JsonObject.class);
        }
    }
}
