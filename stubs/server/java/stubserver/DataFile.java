/*
 * Part of the stand-in for the app's server (see StubServer): one of its JSON data files.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A JSON data file, looked at on each request: read again when it has changed on disk since it was
 * last read, so a record changed or removed there is what the next call gets. A change made in
 * memory (by a call or a test) lasts until then.
 */
class DataFile {

    private final File file;
    private long stamp = Long.MIN_VALUE;
    private JsonObject json;

    DataFile(File file) {
        this.file = file;
    }

    synchronized JsonObject get() {
        long now = file.lastModified() * 31 + file.length();
        if (now != stamp) {
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                json = new Gson().fromJson(reader, JsonObject.class);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            stamp = now;
        }
        return json;
    }
}
