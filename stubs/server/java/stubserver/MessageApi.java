/*
 * The message board's part of the server stand-in (see StubServer).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The message board under /api/gtmc/message/, kept in memory from data/message/board.json: posts
 * with their threads of messages, statuses, permissions (public, groups, people) and files (bytes
 * in data/message/files, or uploaded). Every call but a file's download needs user_id and the
 * user's token. A user sees the public posts, their own, those shown to one of their groups or to
 * them, and all posts when their role is neither 職員 nor 一般會員 (an administrator). The author or
 * an administrator may change a post's status or delete it; only an administrator may change who
 * sees it.
 */
class MessageApi {

    private final StubServer server;
    private final File dir;
    private final DataFile board;
    private final Map<Integer, byte[]> uploads = new HashMap<>();

    MessageApi(StubServer server, File dataDir) throws IOException {
        this.server = server;
        this.dir = new File(dataDir, "message");
        board = new DataFile(new File(dir, "board.json"));
    }

    /** The board's data, mutable; changes apply to the next request. */
    JsonObject board() {
        return board.get();
    }

    // GET message/posts: the posts the user sees, newest first.
    JsonObject posts(Map<String, String> p) throws StubServer.Refusal {
        JsonObject user = auth(p);
        JsonArray data = new JsonArray();
        JsonArray posts = board.get().getAsJsonArray("posts");
        for (int i = posts.size() - 1; i >= 0; i--) {
            JsonObject post = posts.get(i).getAsJsonObject();
            if (sees(user, post)) {
                data.add(item(post));
            }
        }
        return ok("data", data);
    }

    private JsonObject item(JsonObject post) {
        JsonArray messages = post.getAsJsonArray("messages");
        JsonObject first = messages.get(0).getAsJsonObject();
        JsonArray files = new JsonArray();
        for (JsonElement id : post.getAsJsonArray("files")) {
            JsonObject file = byId("files", id.getAsInt());
            JsonObject out = new JsonObject();
            out.add("id", file.get("id"));
            out.addProperty("public_url", server.baseUrl() + "message/file/" + id + "/" + file.get("name").getAsString());
            out.add("mime_type", file.get("mime_type"));
            files.add(out);
        }
        JsonObject message = new JsonObject();
        message.add("body", first.get("body"));
        message.add("files", files);
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "user_id", "subject", "status_id"}) {
            out.add(key, post.get(key));
        }
        out.add("created_at", first.get("created_at"));
        out.addProperty("messages_count", messages.size());
        out.add("author", author(post.get("user_id").getAsInt()));
        out.add("message", message);
        return out;
    }

    private JsonElement author(int userId) {
        JsonObject user = byId("users", userId);
        if (user == null) {
            return JsonNull.INSTANCE;
        }
        JsonObject author = new JsonObject();
        author.add("name", user.get("name"));
        JsonElement avatar = board.get().getAsJsonObject("avatars").get("" + userId);
        if (avatar != null) {
            JsonObject url = new JsonObject();
            url.addProperty("public_url", server.baseUrl() + "app/image/" + avatar.getAsString());
            author.add("avatar", url);
        }
        return author;
    }

    // GET message/comments?id: the post's subject and the messages of its thread.
    JsonObject comments(Map<String, String> p) throws StubServer.Refusal {
        JsonObject post = post(p, auth(p), false);
        JsonArray data = new JsonArray();
        for (JsonElement e : post.getAsJsonArray("messages")) {
            JsonObject message = e.getAsJsonObject().deepCopy();
            message.add("author", author(message.get("user_id").getAsInt()));
            data.add(message);
        }
        JsonObject out = ok("data", data);
        out.add("subject", post.get("subject"));
        return out;
    }

    // POST message/comment (id, body)
    JsonObject comment(Map<String, String> p) throws StubServer.Refusal {
        JsonObject user = auth(p);
        JsonArray messages = post(p, user, false).getAsJsonArray("messages");
        String body = p.getOrDefault("body", "").trim();
        if (body.isEmpty()) {
            throw new StubServer.Refusal(400, "body_missing");
        }
        messages.add(message(user, body));
        return ok(null, null);
    }

    // POST message/status (id, status_id)
    JsonObject status(Map<String, String> p) throws StubServer.Refusal {
        JsonObject post = post(p, auth(p), true);
        int status = number(p.get("status_id"));
        if (status < 1 || status > board.get().get("statuses").getAsInt()) {
            throw new StubServer.Refusal(400, "bad_status");
        }
        post.addProperty("status_id", status);
        return ok(null, null);
    }

    // POST message/delete (id)
    JsonObject delete(Map<String, String> p) throws StubServer.Refusal {
        board.get().getAsJsonArray("posts").remove(post(p, auth(p), true));
        return ok(null, null);
    }

    // GET message/permission?id: who sees the post now; administrators only.
    JsonObject permission(Map<String, String> p) throws StubServer.Refusal {
        JsonObject post = post(p, admin(p), true);
        JsonObject out = ok("groups", choices("groups", post.getAsJsonArray("groups"), -1));
        out.add("people", choices("users", post.getAsJsonArray("people"), post.get("user_id").getAsInt()));
        out.add("public", post.get("public"));
        return out;
    }

    // POST message/permission (id, public, groups, people: ids separated by commas)
    JsonObject setPermission(Map<String, String> p) throws StubServer.Refusal {
        JsonObject post = post(p, admin(p), true);
        audience(post, p);
        return ok(null, null);
    }

    private void audience(JsonObject post, Map<String, String> p) throws StubServer.Refusal {
        post.addProperty("public", Boolean.parseBoolean(p.get("public")));
        post.add("groups", ids(p.get("groups"), "groups"));
        post.add("people", ids(p.get("people"), "users"));
    }

    // GET message/create: the groups and people a new post may be shown to.
    JsonObject create(Map<String, String> p) throws StubServer.Refusal {
        JsonObject user = auth(p);
        JsonObject out = ok("groups", choices("groups", new JsonArray(), -1));
        out.add("people", choices("users", new JsonArray(), user.get("id").getAsInt()));
        return out;
    }

    // POST message/post (subject, body, public, groups, people, files: [{name, mime_type, data (Base64)}])
    JsonObject post(Map<String, String> p) throws StubServer.Refusal {
        JsonObject user = auth(p);
        String subject = p.getOrDefault("subject", "").trim();
        if (subject.isEmpty()) {
            throw new StubServer.Refusal(400, "subject_missing");
        }
        JsonObject post = new JsonObject();
        post.addProperty("id", nextId("posts"));
        post.add("user_id", user.get("id"));
        post.addProperty("subject", subject);
        post.addProperty("status_id", 1);
        audience(post, p);
        JsonArray fileIds = new JsonArray();
        for (JsonElement e : JsonParser.parseString(p.getOrDefault("files", "[]")).getAsJsonArray()) {
            JsonObject upload = e.getAsJsonObject();
            JsonObject file = new JsonObject();
            int id = nextId("files");
            file.addProperty("id", id);
            file.addProperty("name", upload.get("name").getAsString().replaceAll("[^A-Za-z0-9._-]", "_"));
            file.add("mime_type", upload.get("mime_type"));
            uploads.put(id, Base64.getDecoder().decode(upload.get("data").getAsString()));
            board.get().getAsJsonArray("files").add(file);
            fileIds.add(id);
        }
        post.add("files", fileIds);
        JsonArray messages = new JsonArray();
        messages.add(message(user, p.getOrDefault("body", "")));
        post.add("messages", messages);
        board.get().getAsJsonArray("posts").add(post);
        return ok(null, null);
    }

    // GET message/file/ID/NAME: a post's file, with its type.
    void file(HttpExchange ex, String idAndName) throws IOException {
        String[] parts = idAndName.split("/", 2);
        JsonObject file = byId("files", number(parts[0]));
        byte[] bytes = file == null || parts.length < 2 || !parts[1].equals(file.get("name").getAsString()) ? null
                : uploads.containsKey(number(parts[0])) ? uploads.get(number(parts[0]))
                : Files.readAllBytes(new File(dir, "files/" + parts[1]).toPath());
        ex.getResponseHeaders().set("Content-Type", bytes == null ? "text/plain" : file.get("mime_type").getAsString());
        ex.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (bytes != null) {
                out.write(bytes);
            }
        }
    }

    private JsonObject auth(Map<String, String> p) throws StubServer.Refusal {
        JsonObject user = byId("users", number(p.get("user_id")));
        if (user == null || !"enabled".equals(user.get("status").getAsString())
                || !user.get("token").getAsString().equals(p.get("token"))) {
            throw new StubServer.Refusal(401, "unauthorized");
        }
        return user;
    }

    private static boolean isAdmin(JsonObject user) {
        String role = user.get("role").getAsString();
        return !role.equals("職員") && !role.equals("一般會員");
    }

    private JsonObject admin(Map<String, String> p) throws StubServer.Refusal {
        JsonObject user = auth(p);
        if (!isAdmin(user)) {
            throw new StubServer.Refusal(403, "forbidden");
        }
        return user;
    }

    /** The post of parameter id, which the user must see, or (change) may change. */
    private JsonObject post(Map<String, String> p, JsonObject user, boolean change) throws StubServer.Refusal {
        JsonObject post = byId("posts", number(p.get("id")));
        if (post == null || !sees(user, post)) {
            throw new StubServer.Refusal(404, "not_found");
        }
        if (change && !isAdmin(user) && post.get("user_id").getAsInt() != user.get("id").getAsInt()) {
            throw new StubServer.Refusal(403, "forbidden");
        }
        return post;
    }

    private boolean sees(JsonObject user, JsonObject post) {
        JsonElement id = user.get("id");
        if (isAdmin(user) || post.get("public").getAsBoolean() || post.get("user_id").equals(id)
                || post.getAsJsonArray("people").contains(id)) {
            return true;
        }
        for (JsonElement group : post.getAsJsonArray("groups")) {
            if (byId("groups", group.getAsInt()).getAsJsonArray("members").contains(id)) {
                return true;
            }
        }
        return false;
    }

    /** The groups, or the enabled users but one, as {id, name, select}: chosen when in selected. */
    private JsonArray choices(String list, JsonArray selected, int except) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list.equals("users") ? server.data("users").getAsJsonArray("users") : board.get().getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("id").getAsInt() != except && (o.get("status") == null || o.get("status").getAsString().equals("enabled"))) {
                JsonObject choice = new JsonObject();
                choice.add("id", o.get("id"));
                choice.add("name", o.get("name"));
                choice.addProperty("select", selected.contains(o.get("id")));
                out.add(choice);
            }
        }
        return out;
    }

    private JsonArray ids(String csv, String list) throws StubServer.Refusal {
        JsonArray out = new JsonArray();
        for (String id : (csv == null ? "" : csv).split(",")) {
            if (!id.isEmpty()) {
                if (byId(list, number(id)) == null) {
                    throw new StubServer.Refusal(400, "unknown_" + list);
                }
                out.add(Integer.parseInt(id));
            }
        }
        return out;
    }

    private static JsonObject message(JsonObject user, String body) {
        JsonObject message = new JsonObject();
        message.add("user_id", user.get("id"));
        message.addProperty("body", body);
        message.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return message;
    }

    private int nextId(String list) {
        int id = 0;
        for (JsonElement e : board.get().getAsJsonArray(list)) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        }
        return id + 1;
    }

    private JsonObject byId(String list, int id) {
        for (JsonElement e : list.equals("users") ? server.data("users").getAsJsonArray("users") : board.get().getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int number(String s) {
        return s != null && s.matches("[0-9]{1,9}") ? Integer.parseInt(s) : -1;
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject out = new JsonObject();
        out.addProperty("status", "isSuccess");
        if (key != null) {
            out.add(key, value);
        }
        return out;
    }
}
