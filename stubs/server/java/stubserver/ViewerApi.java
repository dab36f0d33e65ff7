/*
 * Stand-in for the app's server (see StubServer): the files that the PDF and web viewers open.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/** GET viewer/NAME: a file of data/viewer (a small two-page PDF), or 404. */
class ViewerApi {

    static void file(HttpExchange ex, File dataDir, String name) throws IOException {
        File file = new File(dataDir, "viewer/" + name);
        boolean found = name.matches("[A-Za-z0-9._-]+") && file.isFile();
        byte[] body = found ? Files.readAllBytes(file.toPath()) : "not found".getBytes();
        ex.getResponseHeaders().set("Content-Type", !found ? "text/plain" : name.endsWith(".pdf") ? "application/pdf" : "application/octet-stream");
        ex.sendResponseHeaders(found ? 200 : 404, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
