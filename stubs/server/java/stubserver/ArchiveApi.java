/*
 * Stand-in for the app's server (see StubServer): the archive buttons and their files.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

/**
 * The archive buttons of data/archive/buttons.json. Each folder or file names its parent (0 at the
 * root); a file is one beside buttons.json ("file") or another address of this server ("url", the
 * catalogs of CatalogApi), and its url, extension, type and size come from it. Files of
 * data/archive are sent in 1 KB pieces, "chunk_delay_ms" apart, from a "Range: bytes=N-" on.
 */
class ArchiveApi {

    private static final Map<String, String> MIME = Map.of("png", "image/png", "jpg", "image/jpeg",
            "mp4", "video/mp4", "pdf", "application/pdf", "zip", "application/zip", "json", "application/json",
            "xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");

    final DataFile data;
    private final File dir;

    ArchiveApi(File dataDir) {
        dir = new File(dataDir, "archive");
        data = new DataFile(new File(dir, "buttons.json"));
    }

    /**
     * GET app/button/ID?user_id: the button's folders and files, or null when there is no such
     * button in the user's unit (the public unit for no user, when the company is public).
     */
    JsonObject button(StubServer server, String id, Map<String, String> p) throws IOException {
        String userId = p.getOrDefault("user_id", "-1");
        String unitId = null;
        for (JsonElement u : server.data("users").getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            if (user.get("id").getAsString().equals(userId) && user.get("status").getAsString().equals("enabled") && !user.get("unit").isJsonNull()) {
                unitId = user.get("unit").getAsString();
            }
        }
        JsonObject company = server.data("company");
        if (userId.equals("-1") && company.get("public").getAsBoolean()) {
            unitId = company.get("public_unit").getAsString();
        }
        if (unitId == null || !inUnit(server.data("units"), unitId, id)) {
            return null;
        }
        for (JsonElement b : data.get().getAsJsonArray("buttons")) {
            if (b.getAsJsonObject().get("id").getAsString().equals(id)) {
                JsonObject out = new JsonObject();
                out.addProperty("status", "isSuccess");
                out.add("files", files(b.getAsJsonObject().getAsJsonArray("files"), server.baseUrl()));
                return out;
            }
        }
        return null;
    }

    private static boolean inUnit(JsonObject units, String unitId, String buttonId) {
        for (JsonElement u : units.getAsJsonArray("units")) {
            if (u.getAsJsonObject().get("id").getAsString().equals(unitId)) {
                for (JsonElement g : u.getAsJsonObject().getAsJsonArray("groups")) {
                    JsonElement b = g.getAsJsonObject().get("button_id");
                    if (b != null && b.getAsString().equals(buttonId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // The size of what this server answers for a url.
    private static long length(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes().length;
        }
    }

    private JsonArray files(JsonArray entries, String baseUrl) throws IOException {
        JsonArray out = new JsonArray();
        for (JsonElement e : entries) {
            JsonObject in = e.getAsJsonObject();
            JsonObject f = new JsonObject();
            for (String key : new String[]{"id", "parent_id", "file_id", "type", "name", "date", "order", "description", "shared"}) {
                if (in.has(key)) {
                    f.add(key, in.get(key));
                }
            }
            f.add("old_name", in.get("name"));
            f.addProperty("thumbnail_url", baseUrl + "app/image/" + in.get("thumbnail").getAsString());
            if (in.has("file") || in.has("url")) {
                String path = in.has("url") ? in.get("url").getAsString() : "app/archive/" + in.get("file").getAsString();
                String extension = path.substring(path.lastIndexOf('.') + 1);
                f.addProperty("file_extension", extension);
                f.addProperty("mime_type", MIME.getOrDefault(extension, "application/octet-stream"));
                f.addProperty("file_url", baseUrl + path);
                f.addProperty("size", in.has("url") ? length(baseUrl + path) : new File(dir, in.get("file").getAsString()).length());
            } else {
                f.addProperty("file_extension", "folder");
                f.addProperty("mime_type", "");
            }
            out.add(f);
        }
        return out;
    }

    /** GET app/archive/NAME: a file of data/archive, whole or from a "Range: bytes=N-" on. */
    void file(HttpExchange ex, String name) throws IOException {
        File file = new File(dir, name);
        if (!name.matches("[A-Za-z0-9._-]+") || name.equals("buttons.json") || !file.isFile()) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = range != null && range.matches("bytes=[0-9]+-") ? Math.min(body.length, Integer.parseInt(range.substring(6, range.length() - 1))) : 0;
        long delay = data.get().get("chunk_delay_ms").getAsLong();
        ex.getResponseHeaders().set("Content-Type", MIME.getOrDefault(name.substring(name.lastIndexOf('.') + 1), "application/octet-stream"));
        ex.sendResponseHeaders(from > 0 ? 206 : 200, body.length - from);
        try (OutputStream out = ex.getResponseBody()) {
            for (int i = from; i < body.length; i += 1024) {
                out.write(body, i, Math.min(1024, body.length - i));
                out.flush();
                Thread.sleep(delay);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
