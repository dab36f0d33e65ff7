/*
 * The catalog calls of the server stand-in (see StubServer), answered from data/catalog.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A catalog is a folder data/catalog/NAME holding its page images and its tag sheet NAME.json,
 * whose file addresses are written relative to data/catalog. Served under app/catalog/:
 * NAME.zip, the folder zipped flat with the tag sheet's addresses made absolute; NAME.json, that
 * tag sheet plus "pages", the addresses of the page images in name order, for reading online; and
 * any file of data/catalog by its relative path.
 */
class CatalogApi {

    private final File dir;
    private final String base;

    CatalogApi(File dataDir, String baseUrl) {
        dir = new File(dataDir, "catalog");
        base = baseUrl + "app/catalog/";
    }

    void serve(HttpExchange ex, String path) throws IOException {
        File folder = new File(dir, path.replaceAll("\\.(zip|json)$", ""));
        if (!path.matches("[A-Za-z0-9._-]+(/[A-Za-z0-9._-]+)?") || path.contains("..")) {
            StubServer.send(ex, 404, "text/plain", new byte[0]);
        } else if (path.endsWith(".zip") && folder.isDirectory()) {
            StubServer.send(ex, 200, "application/zip", zip(folder));
        } else if (path.endsWith(".json") && folder.isDirectory()) {
            JsonObject sheet = sheet(folder);
            JsonArray pages = new JsonArray();
            for (File page : images(folder)) {
                pages.add(base + folder.getName() + "/" + page.getName());
            }
            sheet.add("pages", pages);
            StubServer.send(ex, 200, "application/json; charset=utf-8", sheet.toString().getBytes(StandardCharsets.UTF_8));
        } else if (new File(dir, path).isFile()) {
            StubServer.send(ex, 200, "application/octet-stream", Files.readAllBytes(new File(dir, path).toPath()));
        } else {
            StubServer.send(ex, 404, "text/plain", new byte[0]);
        }
    }

    private File[] images(File folder) {
        File[] images = folder.listFiles((d, name) -> name.matches("(?i).*\\.(png|jpe?g)"));
        Arrays.sort(images);
        return images;
    }

    // The tag sheet with each relative "url" made an address of this server.
    private JsonObject sheet(File folder) throws IOException {
        String text = new String(Files.readAllBytes(new File(folder, folder.getName() + ".json").toPath()), StandardCharsets.UTF_8);
        JsonObject sheet = new Gson().fromJson(text, JsonObject.class);
        absolute(sheet);
        return sheet;
    }

    private void absolute(JsonElement e) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(this::absolute);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                JsonElement value = field.getValue();
                if (field.getKey().equals("url") && value.isJsonPrimitive() && !value.getAsString().contains("://")) {
                    field.setValue(new com.google.gson.JsonPrimitive(base + value.getAsString()));
                } else {
                    absolute(value);
                }
            }
        }
    }

    private byte[] zip(File folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File page : images(folder)) {
                zip.putNextEntry(new ZipEntry(page.getName()));
                zip.write(Files.readAllBytes(page.toPath()));
            }
            zip.putNextEntry(new ZipEntry(folder.getName() + ".json"));
            zip.write(sheet(folder).toString().getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }
}
