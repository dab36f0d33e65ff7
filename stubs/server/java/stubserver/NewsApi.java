// Part of the stand-in for the app's server (see StubServer): the news of each language.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;

/**
 * The news calls of the server stand-in, from data/news/news.json (the news of each language) and
 * the files in data/news/files.
 */
public class NewsApi {

    private final File dir;
    private final DataFile data;

    NewsApi(File dataDir) throws IOException {
        dir = new File(dataDir, "news");
        data = new DataFile(new File(dir, "news.json"));
    }

    /** The loaded, mutable news: language -> array of types; changes apply to the next request. */
    public JsonObject data() {
        return data.get();
    }

    // GET app/news?lang: the types of that language with their items and contents; a content's
    // "file" becomes its "file_url" (served by file()) and "extension".
    JsonArray news(String lang, String baseUrl) {
        if (lang == null || !data.get().has(lang)) {
            throw new IllegalArgumentException("unknown language " + lang);
        }
        JsonArray types = data.get().getAsJsonArray(lang).deepCopy();
        for (JsonElement type : types) {
            for (JsonElement item : type.getAsJsonObject().getAsJsonArray("item")) {
                for (JsonElement content : item.getAsJsonObject().getAsJsonArray("content")) {
                    JsonObject c = content.getAsJsonObject();
                    if (c.has("file")) {
                        String name = c.remove("file").getAsString();
                        c.addProperty("file_url", baseUrl + "app/news/file/" + name);
                        c.addProperty("extension", name.substring(name.lastIndexOf('.') + 1));
                    }
                }
            }
        }
        return types;
    }

    // GET app/news/file/NAME: a file of data/news/files, or null.
    File file(String name) {
        File file = new File(dir, "files/" + name);
        return name.matches("[A-Za-z0-9._-]+") && file.isFile() ? file : null;
    }
}
