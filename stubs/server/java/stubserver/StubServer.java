/*
 * Stand-in for the app's server, which cannot be had (see the class comment and README.md).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Filter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stands in for the app's server, which cannot be had. It serves the calls of the parsers in
 * com.sollerio.gtmccloud.api.Parser under /api/gtmc/, answering from the JSON files in
 * stubs/server/data (company.json, users.json, units.json, images/), the register web page
 * under /gtmc/ (StartApi, data/start/), the archive buttons and their files (ArchiveApi,
 * data/archive/) and the message board's calls (MessageApi, data/message/). Nothing is canned:
 * each answer is computed from that data and the request. A data file changed on disk is read
 * again (DataFile). Tests may change the data in memory
 * through data(name) and read what the app reported through fcmTokens(), adsRead() and requests().
 */
public class StubServer {

    private static final String BASE = "/api/gtmc/";
    private final HttpServer server;
    private final ExecutorService executor;
    private final File dataDir;
    private final Map<String, DataFile> data = new HashMap<>();
    private final Map<String, String> fcmTokens = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<String> adsRead = Collections.synchronizedList(new ArrayList<>());
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final MessageApi message;
    private final NewsApi news;
    private final Set<String> told = Collections.synchronizedSet(new HashSet<>());
    private final StartApi start;
    private final ArchiveApi archive;
    private volatile boolean printRequests;
    /**
     * Held by the device's main thread while a screen starts or comes back. On a device that is one
     * step of the main thread, which no answer from the network overtakes (a screen that starts a
     * fetch in onCreate listens for its result from onStart), so answers wait for it, at most a second.
     */
    public static final ReentrantLock MAIN_THREAD_STEP = new ReentrantLock();
    // Waits for the main thread's step, then prints "[server] METHOD path status" for each answered
    // request once printRequests() was called.
    private final Filter answers = new Filter() {
        @Override
        public void doFilter(HttpExchange ex, Chain chain) throws IOException {
            try {
                if (MAIN_THREAD_STEP.tryLock(1, TimeUnit.SECONDS)) {
                    MAIN_THREAD_STEP.unlock();
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            chain.doFilter(ex);
            if (printRequests) {
                System.out.println("[server] " + ex.getRequestMethod() + " "
                        + ex.getRequestURI().getPath().replaceFirst("^(" + BASE + "|/)", "") + " " + ex.getResponseCode());
            }
        }

        @Override
        public String description() {
            return "waits for the main thread's step, prints request lines";
        }
    };

    /** A refusal: HTTP code plus the "status" text of the JSON answer. */
    static class Refusal extends Exception {
        final int code;

        Refusal(int code, String status) {
            super(status);
            this.code = code;
        }
    }

    private StubServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        for (String name : new String[]{"company", "users", "units"}) {
            data.put(name, new DataFile(new File(dataDir, name + ".json")));
        }
        message = new MessageApi(this, dataDir);
        news = new NewsApi(dataDir);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext(BASE, this::handle).getFilters().add(answers);
        start = new StartApi(dataDir);
        server.createContext("/gtmc/", this::site).getFilters().add(answers);
        archive = new ArchiveApi(dataDir);
        data.put("archive", archive.data);
    }

    /** Starts a server on a free port of 127.0.0.1 with freshly loaded data. */
    public static StubServer start() {
        String dir = System.getProperty("stubserver.data", "stubs/server/data");
        try {
            StubServer s = new StubServer(new File(dir).getAbsoluteFile());
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE;
    }

    /** From now on prints a line for each request it answers (the start command's output). */
    public void printRequests() {
        printRequests = true;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The loaded, mutable data file ("company", "users", "units" or "archive"); changes apply to the next request. */
    public JsonObject data(String name) {
        return data.get(name).get();
    }

    /** The message board's data (data/message/board.json), mutable. */
    public JsonObject board() {
        return message.board();
    }

    public NewsApi news() {
        return news;
    }

    /** Registered FCM tokens: firebase_token -> user_id. */
    public Map<String, String> fcmTokens() {
        return fcmTokens;
    }

    /** Ads reported as read, each "user_id:ad_schedule_id". */
    public List<String> adsRead() {
        return adsRead;
    }

    /** Every request received, as "METHOD /path?query". */
    public List<String> requests() {
        return requests;
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        JsonObject answer;
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath().substring(BASE.length());
            requests.add(method + " " + ex.getRequestURI());
            Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
            if (method.equals("POST")) {
                try (InputStream in = ex.getRequestBody()) {
                    params.putAll(parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
                }
            }
            if (method.equals("GET") && path.startsWith("app/image/")) {
                image(ex, path.substring("app/image/".length()));
                return;
            }
            if (method.equals("GET") && path.startsWith("message/file/")) {
                message.file(ex, path.substring("message/file/".length()));
                return;
            }
            if (method.equals("GET") && path.startsWith("app/news/file/")) {
                File file = news.file(path.substring("app/news/file/".length()));
                send(ex, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : Files.readAllBytes(file.toPath()));
                return;
            }
            if (method.equals("GET") && path.startsWith("viewer/")) {
                ViewerApi.file(ex, dataDir, path.substring("viewer/".length()));
                return;
            }
            if (method.equals("GET") && path.startsWith("app/archive/")) {
                archive.file(ex, path.substring("app/archive/".length()));
                return;
            }
            if (method.equals("GET") && path.startsWith("app/catalog/")) {
                new CatalogApi(dataDir, baseUrl()).serve(ex, path.substring("app/catalog/".length()));
                return;
            }
            synchronized (this) {
                switch (method + " " + path) {
                    case "GET app/company":
                        answer = company(params);
                        break;
                    case "GET app/home":
                        answer = home(params);
                        break;
                    case "POST app/login":
                        answer = login(params);
                        break;
                    case "POST app/fcm":
                        answer = fcm(params);
                        break;
                    case "POST app/ads/read":
                        answer = adRead(params);
                        break;
                    case "GET message/posts":
                        answer = message.posts(params);
                        break;
                    case "GET message/comments":
                        answer = message.comments(params);
                        break;
                    case "POST message/comment":
                        answer = message.comment(params);
                        break;
                    case "POST message/status":
                        answer = message.status(params);
                        break;
                    case "POST message/delete":
                        answer = message.delete(params);
                        break;
                    case "GET message/permission":
                        answer = message.permission(params);
                        break;
                    case "POST message/permission":
                        answer = message.setPermission(params);
                        break;
                    case "GET message/create":
                        answer = message.create(params);
                        break;
                    case "POST message/post":
                        answer = message.post(params);
                        break;
                    case "GET app/news":
                        send(ex, 200, "application/json; charset=utf-8", news.news(params.get("lang"), baseUrl()).toString().getBytes(StandardCharsets.UTF_8));
                        return;
                    default:
                        answer = method.equals("GET") && path.startsWith("app/button/")
                                ? archive.button(this, path.substring("app/button/".length()), params) : null;
                        if (answer == null) {
                            throw new Refusal(404, "not_found");
                        }
                }
            }
        } catch (Refusal r) {
            code = r.code;
            answer = new JsonObject();
            answer.addProperty("status", r.getMessage());
        } catch (Exception e) {
            code = 500;
            answer = new JsonObject();
            answer.addProperty("status", "error");
            answer.addProperty("message", String.valueOf(e));
        }
        send(ex, code, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    // GET /gtmc/LANG/register: the register web page (StartApi).
    private void site(HttpExchange ex) throws IOException {
        requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
        String[] path = ex.getRequestURI().getPath().split("/");
        String page = null;
        if (ex.getRequestMethod().equals("GET") && path.length == 4 && path[3].equals("register")) {
            synchronized (this) {
                page = start.registerPage(path[2], data("units"));
            }
        }
        send(ex, page == null ? 404 : 200, "text/html; charset=utf-8",
                (page == null ? "<h1>Not found</h1>" : page).getBytes(StandardCharsets.UTF_8));
    }

    // GET app/company?user_id&version&now_unit
    private JsonObject company(Map<String, String> p) throws Refusal {
        JsonObject c = data("company");
        String userId = p.getOrDefault("user_id", "-1");
        JsonObject user = find(data("users"), "users", "id", userId);
        boolean enabled = user != null && "enabled".equals(str(user, "status"));
        String version = p.getOrDefault("version", "");
        String nowUnit = p.getOrDefault("now_unit", "-1");
        if (!nowUnit.matches("-?[0-9]+")) {
            throw new Refusal(400, "bad_request");
        }
        boolean unitKnown = Long.parseLong(nowUnit) <= 0 || find(data("units"), "units", "id", nowUnit) != null;
        JsonObject out = new JsonObject();
        out.addProperty("public", bool(c, "public"));
        out.addProperty("app_allowable", bool(c, "app_allowable"));
        out.addProperty("unit_allowable", bool(c, "unit_allowable") && unitKnown);
        out.addProperty("updated", compare(version, str(c, "minimum_version")) < 0 ? "2"
                : compare(version, str(c, "latest_version")) < 0 ? "1" : "0");
        out.addProperty("user_id", enabled ? userId : "-1");
        // -1 when no user was sent, so an anonymous answer never logs a later login out.
        out.addProperty("user_status", userId.equals("-1") ? -1 : enabled ? 1 : 0);
        // force and update announce new home content: each user is told once.
        out.addProperty("force", c.get("force").getAsInt() == 1 && told.add("force " + userId) ? 1 : 0);
        out.addProperty("update", c.get("update").getAsInt() == 1 && told.add("update " + userId) ? 1 : 0);
        return out;
    }

    // GET app/home?user_id: the groups of the user's unit, or of the public unit for no user.
    private JsonObject home(Map<String, String> p) {
        JsonObject c = data("company");
        JsonObject user = find(data("users"), "users", "id", p.getOrDefault("user_id", "-1"));
        if (user != null && !"enabled".equals(str(user, "status"))) {
            user = null;
        }
        String unitId = user != null ? str(user, "unit") : bool(c, "public") ? str(c, "public_unit") : null;
        JsonObject unit = unitId == null ? null : find(data("units"), "units", "id", unitId);
        JsonObject out = new JsonObject();
        if (unit == null) {
            out.addProperty("status", "no_unit");
            return out;
        }
        JsonArray groups = new JsonArray();
        for (JsonElement e : unit.getAsJsonArray("groups")) {
            JsonObject group = new JsonObject();
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                group.add(field.getKey(), field.getValue());
            }
            String image = str(group, "image");
            group.addProperty("image", image == null || image.isEmpty() ? ""
                    : image.contains("://") ? image : baseUrl() + "app/image/" + image);
            groups.add(group);
        }
        out.addProperty("status", "isSuccess");
        out.add("unit_id", unit.get("id"));
        out.add("unit_name", unit.get("name"));
        out.addProperty("limited", user == null);
        out.add("groups", groups);
        return out;
    }

    // POST app/login (account, password)
    private JsonObject login(Map<String, String> p) {
        JsonObject user = find(data("users"), "users", "account", p.getOrDefault("account", ""));
        JsonObject out = new JsonObject();
        if (user == null || !str(user, "password").equals(p.get("password"))) {
            out.addProperty("status", "password_error");
        } else if (!"enabled".equals(str(user, "status"))) {
            out.addProperty("status", "account_disabled");
        } else {
            JsonObject u = new JsonObject();
            u.addProperty("id", str(user, "id"));
            for (String key : new String[]{"name", "email", "unit", "unit_lang", "token", "file_url", "role"}) {
                u.add(key, user.get(key));
            }
            out.addProperty("status", "isSuccess");
            out.add("user", u);
        }
        return out;
    }

    // POST app/fcm (user_id, firebase_token)
    private JsonObject fcm(Map<String, String> p) throws Refusal {
        String userId = knownUser(p.getOrDefault("user_id", "-1"));
        String token = p.getOrDefault("firebase_token", "");
        if (token.isEmpty()) {
            throw new Refusal(400, "token_missing");
        }
        fcmTokens.put(token, userId);
        JsonObject out = new JsonObject();
        out.addProperty("status", "isSuccess");
        return out;
    }

    // POST app/ads/read (user_id, ad_schedule_id)
    private JsonObject adRead(Map<String, String> p) throws Refusal {
        String userId = knownUser(p.getOrDefault("user_id", "-1"));
        String adId = p.getOrDefault("ad_schedule_id", "");
        if (!adId.matches("[0-9]+")) {
            throw new Refusal(400, "ad_missing");
        }
        adsRead.add(userId + ":" + adId);
        JsonObject out = new JsonObject();
        out.addProperty("status", "isSuccess");
        return out;
    }

    // GET app/image/NAME: a file of data/images.
    private void image(HttpExchange ex, String name) throws IOException {
        File file = new File(dataDir, "images/" + name);
        if (!name.matches("[A-Za-z0-9._-]+") || !file.isFile()) {
            send(ex, 404, "application/json; charset=utf-8", "{\"status\":\"not_found\"}".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, name.endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(file.toPath()));
        }
    }

    private String knownUser(String userId) throws Refusal {
        if (!userId.equals("-1") && find(data("users"), "users", "id", userId) == null) {
            throw new Refusal(400, "user_not_found");
        }
        return userId;
    }

    private static JsonObject find(JsonObject root, String list, String key, String value) {
        for (JsonElement e : root.getAsJsonArray(list)) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e instanceof JsonPrimitive && e.getAsBoolean();
    }

    // Compares dotted versions numerically ("1.10" > "1.9"); missing parts count as 0.
    private static int compare(String a, String b) {
        String[] x = a.split("[^0-9]+");
        String[] y = (b == null ? "" : b).split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long m = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long n = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (m != n) {
                return Long.compare(m, n);
            }
        }
        return 0;
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> out = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return out;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
