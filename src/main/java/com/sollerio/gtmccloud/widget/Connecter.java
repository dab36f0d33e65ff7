/*
 * Makes blocking HTTP requests through one shared OkHttp client. Each call waits for the whole
 * answer, so it must run off the main thread. Any failure comes back as null instead of an
 * exception.
 */
package com.sollerio.gtmccloud.widget;

import com.sollerio.gtmccloud.GtmcApplication;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking calls to the server, made from background threads.
 */
public class Connecter {

    /**
     * Created when the class loads; every caller shares this one instance and its client's
     * connection pool.
     */
    private static final Connecter instance = new Connecter();
    private final OkHttpClient client = new OkHttpClient();

    public static Connecter getInstance() {
        return instance;
    }

    /** GET app/news?lang: the text of the JSON array of news types, or null on failure. */
    public String getNewsJson(String lang) {
        // The lang value is added as a query parameter and encoded by HttpUrl; the base URL comes
        // from GtmcApplication.baseurl.
        HttpUrl url = HttpUrl.get(GtmcApplication.baseurl + "app/news").newBuilder()
                .addQueryParameter("lang", lang).build();
        // try-with-resources closes the response even if reading the body fails. A reply with a
        // status outside 200 to 299 gives null, and so does any thrown exception.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.isSuccessful() ? response.body().string() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
