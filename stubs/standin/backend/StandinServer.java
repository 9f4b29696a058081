/*
 * Stand-in for the app's server. The real server (REST API, socket.io call-event room, Qiniu
 * picture store, h5 pages) can't be had here, so this one small replacement does their work in
 * memory on free loopback ports: tests start it in-process, and so does the README's start
 * command (main below). start() sets the Java system properties that point the app at it:
 * hlhx.endpoint and hlhx.web.host (this HTTP server: REST API under /v1, pages under /h5),
 * hlhx.socket.url (the call-event room, CallRoom) and hlhx.upload.host (the Qiniu upload host,
 * UploadHost). Alipay money arrives only by the notice that the payment stand-in posts for a trade
 * a test set paid. One instance runs at a time.
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public final class StandinServer {

    /** Handler of one route; returns a Map (answered as JSON), a Raw, or null (empty 200). */
    interface H { Object handle(Req r) throws Exception; }

    /** An error answer: HTTP code = body status, as ApiErrorHandler reads it. */
    static final class Fail extends RuntimeException {
        final int status; final Map<String, Object> body;
        Fail(int status, String err, String msg) {
            super(msg); this.status = status;
            body = Api.m("status", status, "msg", msg, "err", err);
        }
        Fail with(String k, Object v) { body.put(k, v); return this; }
    }

    static final class Raw {
        final int code; final String type; final byte[] data; final Map<String, String> headers = new HashMap<>();
        Raw(int code, String type, byte[] data) { this.code = code; this.type = type; this.data = data; }
    }

    private static final class Route {
        final String method; final String[] parts; final int literals; final H h;
        Route(String method, String pattern, H h) {
            this.method = method; this.parts = pattern.substring(1).split("/"); this.h = h;
            int n = 0;
            for (String p : parts) if (!p.startsWith("{")) n++;
            literals = n;
        }
        Map<String, String> match(String m, String[] segs) {
            if (!method.equals(m) || segs.length != parts.length) return null;
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) vars.put(parts[i].substring(1, parts[i].length() - 1), segs[i]);
                else if (!parts[i].equals(segs[i])) return null;
            }
            return vars;
        }
    }

    static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();

    public final Store store = new Store();
    final CallRoom room = new CallRoom();
    private final UploadHost uploads = new UploadHost(this);
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private HttpServer http;
    private String base, socketUrl, uploadUrl;

    private StandinServer() {
        Api.register(this);
        routes.sort(Comparator.comparingInt((Route r) -> -r.literals));
    }

    void route(String method, String pattern, H h) { routes.add(new Route(method, pattern, h)); }

    /** Starts on a free loopback port and points the app at it. */
    public static StandinServer start() { return start(0); }

    public static StandinServer start(int port) {
        StandinServer s = new StandinServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "standin-backend"); t.setDaemon(true); return t; }));
        s.http.createContext("/", s::exchange);
        s.http.start();
        s.base = "http://127.0.0.1:" + s.http.getAddress().getPort();
        s.socketUrl = s.room.open();
        s.uploadUrl = s.uploads.open();
        Api.base = s.base;
        System.setProperty("hlhx.endpoint", s.base);
        System.setProperty("hlhx.socket.url", s.socketUrl);
        System.setProperty("hlhx.upload.host", s.uploadUrl);
        System.setProperty("hlhx.web.host", s.base);
        return s;
    }

    public void stop() {
        room.close();
        uploads.close();
        if (http != null) http.stop(0);
        for (String k : new String[]{"hlhx.endpoint", "hlhx.socket.url", "hlhx.upload.host", "hlhx.web.host"}) {
            String v = System.getProperty(k);
            if (base.equals(v) || socketUrl.equals(v) || uploadUrl.equals(v)) System.clearProperty(k);
        }
    }

    public String baseUrl() { return base; }

    /** URL of the call-event room (hlhx.socket.url). */
    public String socketUrl() { return socketUrl; }

    /** URL of the Qiniu upload host (hlhx.upload.host); it also serves the pictures back at /<key>. */
    public String uploadUrl() { return uploadUrl; }

    /** Public address of an uploaded picture. */
    public String fileUrl(String key) { return uploadUrl + "/" + key; }

    // ---- accessors for a test or a person -------------------------------------------------

    /** Last SMS code sent to the phone (sign-up or password reset), or null. */
    public String lastSmsCode(String phone) { synchronized (store) { return store.smsCodes.get(phone); } }

    /** Every SMS sent, oldest first, as "phone code". */
    public List<String> smsLog() { synchronized (store) { return new ArrayList<>(store.smsLog); } }

    /** Id of the account registered with the phone, or -1. */
    public long userId(String phone) { synchronized (store) { Store.User u = store.byPhone(phone); return u == null ? -1 : u.id; } }

    /** Account balance (the balance a reservation, a call or an ask is paid from). */
    public double balance(long uid) { synchronized (store) { return store.user(uid).balance; } }

    /** Credits the account as a finished deposit would (a person's top-up, not an Alipay answer). */
    public void credit(long uid, double amount, String why) { synchronized (store) { store.move(store.user(uid), amount, "deposit", why); } }

    /** Pays an expert's income (the withdrawable balance) as a finished paid service does. */
    public void earn(long uid, double amount, String why) { synchronized (store) { store.income(store.user(uid), amount, why); } }

    /** Ids of the seeded experts. */
    public List<Long> expertIds() { synchronized (store) { return store.expertIds(); } }

    /** Adds an expert account (password 123456), as a passed application would; returns its id. */
    public long addExpert(String phone, String nickname) {
        synchronized (store) { Store.User u = store.newUser(phone, "123456", nickname); u.pro = true; u.upgrade = "passed"; return u.id; }
    }

    /** The client follows the expert, as the follow button on the expert page would. */
    public void follow(long client, long pro) { synchronized (store) { store.follows.computeIfAbsent(client, k -> new java.util.LinkedHashSet<>()).add(pro); } }

    /** Whether the client follows the expert. */
    public boolean follows(long client, long pro) { synchronized (store) { return store.follows(client, pro); } }

    /** Number of socket.io clients joined to the room (a topic id). */
    public int roomSize(String roomId) { return room.size(roomId); }

    /** The phone network's part of a call: the call connected and ended after the given seconds. */
    public void endCall(String topicId, int seconds) { Api.endCall(this, topicId, seconds); }

    /** The phone network's part of a call: a failure event (slv_noanswer, mst_broken). */
    public void failCall(String topicId, String event) { Api.failCall(this, topicId, event); }

    /** Passes a submitted expert application (the server's staff review): the user becomes an expert. */
    public void approveExpert(long uid) {
        synchronized (store) {
            Store.User u = store.user(uid);
            u.pro = true; u.upgrade = "passed";
            store.addNotice(uid, "system", "\u4e13\u5bb6\u7533\u8bf7", "\u60a8\u7684\u4e13\u5bb6\u7533\u8bf7\u5df2\u901a\u8fc7", null, null);
        }
    }

    /** Id of the user's latest call request (topic) as client, or null. */
    public String lastTopicId(long clientUid) {
        synchronized (store) {
            String id = null;
            for (Store.Topic t : store.topics.values()) if (t.client == clientUid) id = t.id;
            return id;
        }
    }

    /** State (bz_sta) of a reservation, or null. */
    public String reserveState(String rsId) { synchronized (store) { Store.Reserve r = store.reserves.get(rsId); return r == null ? null : r.sta; } }

    /** The platform's part of a reservation at its accepted time: it dials both sides, and the call is in progress. */
    public void startReserveCall(String rsId) {
        synchronized (store) { Store.Reserve r = store.reserves.get(rsId); if (r != null && "accept".equals(r.sta)) r.sta = "working"; }
    }

    /** Adds a notice for the user as the server's message push would. */
    public void notice(long uid, String type, String title, String contents) {
        synchronized (store) { store.addNotice(uid, type, title, contents, null, null); }
    }

    // ---- HTTP --------------------------------------------------------------------------------

    private void exchange(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(this, ex);
            Object out;
            try {
                out = dispatch(r);
            } catch (Fail f) {
                send(ex, f.status, "application/json; charset=UTF-8", GSON.toJson(f.body).getBytes(StandardCharsets.UTF_8), null);
                return;
            }
            if (out instanceof Raw) {
                Raw raw = (Raw) out;
                send(ex, raw.code, raw.type, raw.data, raw.headers);
            } else {
                byte[] b = GSON.toJson(out == null ? Api.ok() : out).getBytes(StandardCharsets.UTF_8);
                send(ex, 200, "application/json; charset=UTF-8", b, r.setCookie == null ? null : Map.of("Set-Cookie", r.setCookie));
            }
        } catch (Exception e) {
            e.printStackTrace();
            byte[] b = GSON.toJson(Api.m("status", 500, "msg", String.valueOf(e), "err", "server_error")).getBytes(StandardCharsets.UTF_8);
            send(ex, 500, "application/json; charset=UTF-8", b, null);
        } finally {
            ex.close();
        }
    }

    private Object dispatch(Req r) throws Exception {
        for (Route route : routes) {
            Map<String, String> vars = route.match(r.method, r.segs);
            if (vars != null) {
                r.vars = vars;
                synchronized (store) { return route.h.handle(r); }
            }
        }
        if ("GET".equals(r.method)) {
            if (r.path.startsWith("/h5/")) return Api.h5Page(this, r);
            byte[] f;
            synchronized (store) { f = store.files.get(r.path.substring(1)); }
            if (f != null) return new Raw(200, imageType(f), f);
        }
        throw new Fail(404, "not_found", "no such resource: " + r.method + " " + r.path);
    }

    static String imageType(byte[] f) { return f.length > 3 && f[1] == 'P' && f[2] == 'N' && f[3] == 'G' ? "image/png" : "image/jpeg"; }

    static void send(HttpExchange ex, int code, String type, byte[] body, Map<String, String> headers) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        if (headers != null) for (Map.Entry<String, String> h : headers.entrySet()) ex.getResponseHeaders().add(h.getKey(), h.getValue());
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    static Map<String, String> parseQuery(String q) {
        Map<String, String> m = new LinkedHashMap<>();
        if (q == null || q.isEmpty()) return m;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    String newSession(long uid) { String sid = UUID.randomUUID().toString().replace("-", ""); sessions.put(sid, uid); return sid; }

    void endSessions(long uid) { sessions.values().removeIf(v -> v == uid); }

    /** One request: path variables, query, JSON body or multipart parts, and the session user. */
    static final class Req {
        final StandinServer server; final String method, path; final String[] segs;
        final Map<String, String> query; final byte[] body; final String contentType;
        Map<String, String> vars = new HashMap<>();
        JsonObject json; Long uid; String setCookie;

        Req(StandinServer server, HttpExchange ex) throws IOException {
            this.server = server;
            method = ex.getRequestMethod().toUpperCase();
            path = ex.getRequestURI().getRawPath();
            String[] raw = path.substring(1).split("/", -1);
            segs = new String[raw.length];
            for (int i = 0; i < raw.length; i++) segs[i] = URLDecoder.decode(raw[i].replace("+", "%2B"), StandardCharsets.UTF_8);
            query = parseQuery(ex.getRequestURI().getRawQuery());
            body = readAll(ex.getRequestBody());
            contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.contains("json") && body.length > 0) {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) json = e.getAsJsonObject();
            }
            String cookies = ex.getRequestHeaders().getFirst("Cookie");
            if (cookies != null) for (String c : cookies.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("sid")) synchronized (server.store) { uid = server.sessions.get(kv[1]); }
            }
        }

        /** A parameter from the path, the query or the JSON body; null when absent. */
        String s(String k) {
            if (vars.containsKey(k)) return vars.get(k);
            if (query.containsKey(k)) return query.get(k);
            if (json != null && json.has(k) && !json.get(k).isJsonNull()) {
                JsonElement e = json.get(k);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return null;
        }

        String s(String k, String def) { String v = s(k); return v == null || v.isEmpty() ? def : v; }
        long l(String k) { String v = s(k); try { return v == null || v.isEmpty() ? 0 : (long) Double.parseDouble(v); } catch (NumberFormatException e) { return 0; } }
        int i(String k) { return (int) l(k); }
        double d(String k) { String v = s(k); try { return v == null || v.isEmpty() ? 0 : Double.parseDouble(v); } catch (NumberFormatException e) { return 0; } }
        JsonElement j(String k) { return json == null ? null : json.get(k); }
        <T> T body(Class<T> c) { return json == null ? null : GSON.fromJson(json, c); }

        /** The session user; answers 403 sessionout without a session. */
        Store.User me() {
            if (uid == null || server.store.users.get(uid) == null) throw new Fail(403, "sessionout", "\u8bf7\u91cd\u65b0\u767b\u5f55");
            return server.store.users.get(uid);
        }

        Long meOrNull() { return uid != null && server.store.users.containsKey(uid) ? uid : null; }

        void login(long id) { setCookie = "sid=" + server.newSession(id) + "; Path=/"; }
    }

    /** README start command: runs the stand-in backend until killed. */
    public static void main(String[] args) throws Exception {
        StandinServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in backend at " + s.baseUrl() + "  (run the app with -Dhlhx.endpoint=" + s.baseUrl()
                + " -Dhlhx.socket.url=" + s.socketUrl() + " -Dhlhx.upload.host=" + s.uploadUrl() + " -Dhlhx.web.host=" + s.baseUrl() + ")");
        Thread.currentThread().join();
    }
}
