/*
 * Fetches the home groups of the stored user's unit on a background thread and delivers them to
 * one listener on the main thread. run() reads the user id and the last stored group list from
 * Hawk on the caller's thread, then hands both to fetch() on a new thread. fetch() makes the
 * request and parses the groups, and changedImages() picks the groups whose image must be
 * downloaded. The stored list is only compared against here, never written. An HTTP failure, a
 * parse error or an unknown status all end as "disconnect" with empty lists.
 */
package com.sollerio.gtmccloud.api.Parser;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.orhanobut.hawk.Hawk;
import com.sollerio.gtmccloud.GtmcApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the server for the home groups of the user's unit (GET app/home) and calls back on the main
 * thread with "isSuccess", "no_unit" or "disconnect".
 */
public class HomeGroupApiParser {

    public interface CallBackListener {
        // currentList: every group now (JSONObject); downList: the same JSONObjects whose image
        // is missing locally or changed since the last stored "home_groups".
        void onResult(String status, List currentList, List downList, boolean limited);
    }

    /**
     * Shared by every instance; each call runs synchronously on the thread that fetch() runs on.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Folder under the app's files dir where home images are saved; this class only checks whether
     * files exist there.
     */
    private final File homeDir;
    /**
     * Posts the result to the main looper, so onResult always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read inside the posted runnable rather than when run() starts, so a listener set on the main
     * thread after run() still gets the result.
     */
    private CallBackListener listener;

    public HomeGroupApiParser(Context context) {
        homeDir = new File(context.getFilesDir(), "home");
    }

    public void setCallBackListener(CallBackListener listener) {
        this.listener = listener;
    }

    public void run() {
        // Both Hawk reads happen before the thread starts. "-1" is sent when no user is stored. A
        // "[]" list means nothing was stored yet, so every group with an image counts as changed.
        String userId = Hawk.get("userid", "-1");
        String stored = Hawk.get("home_groups", "[]");
        new Thread(() -> fetch(userId, stored)).start();
    }

    private void fetch(String userId, String stored) {
        List<JSONObject> current = new ArrayList<>();
        List<JSONObject> down = new ArrayList<>();
        String status = "disconnect";
        boolean limited = false;
        HttpUrl url = HttpUrl.get(GtmcApplication.baseurl + "app/home").newBuilder()
                .addQueryParameter("user_id", userId).build();
        // try-with-resources closes the response even when parsing throws.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx answer leaves status at "disconnect" and both lists empty.
            if (response.isSuccessful()) {
                JSONObject json = new JSONObject(response.body().string());
                status = json.optString("status", "disconnect");
                // limited is false when the key is absent, and it is passed through unchanged.
                limited = json.optBoolean("limited");
                if (status.equals("isSuccess")) {
                    // The main screen names the unit whose home content it shows.
                    Hawk.put("now_unit_name", json.optString("unit_name"));
                    JSONArray groups = json.optJSONArray("groups");
                    // The null check lets a missing "groups" array give an empty list instead of
                    // an exception.
                    for (int i = 0; groups != null && i < groups.length(); i++) {
                        current.add(groups.getJSONObject(i));
                    }
                    down = changedImages(current, stored);
                } else if (!status.equals("no_unit")) {
                    status = "disconnect";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = "disconnect";
        }
        // Effectively final copies for the lambda; current is already final.
        String resultStatus = status;
        boolean resultLimited = limited;
        List<JSONObject> resultDown = down;
        handler.post(() -> {
            if (listener != null) {
                listener.onResult(resultStatus, current, resultDown, resultLimited);
            }
        });
    }

    /**
     * Example: stored holds id 7 with image a.jpg and updated_at T. If the server again sends id 7
     * with a.jpg and T, and home/a.jpg exists, the group is skipped. A new updated_at or a deleted
     * file queues it.
     */
    private List<JSONObject> changedImages(List<JSONObject> current, String stored) {
        Map<String, JSONObject> old = new HashMap<>();
        try {
            JSONArray array = new JSONArray(stored);
            for (int i = 0; i < array.length(); i++) {
                JSONObject group = array.getJSONObject(i);
                old.put(group.optString("id"), group);
            }
        } catch (Exception ignored) {
        }
        List<JSONObject> down = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        for (JSONObject group : current) {
            String image = group.optString("image");
            // Groups without an image are never queued. An image url already queued by an earlier
            // group is not queued twice, because both would write the same local file.
            if (image.isEmpty() || urls.contains(image)) {
                continue;
            }
            JSONObject before = old.get(group.optString("id"));
            boolean same = before != null && before.optString("image").equals(image)
                    && before.optString("updated_at").equals(group.optString("updated_at"));
            // Uses the same fileName() the downloader writes with, so this existence check looks
            // at the file it actually saved.
            if (!same || !new File(homeDir, HomeUpdateViewRunnable.fileName(image)).exists()) {
                down.add(group);
                urls.add(image);
            }
        }
        return down;
    }
}
