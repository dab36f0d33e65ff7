/*
 * Each instance starts one background thread when it is constructed. call() builds the request,
 * runs it synchronously on the shared OkHttpClient and reduces the reply to a JSONObject or null.
 * The result is then posted to the main looper, where the cancelled flag is checked. Cancelling
 * only suppresses delivery: the request itself still runs to the end.
 */
package com.sollerio.gtmccloud.message.api;

import android.os.Handler;
import android.os.Looper;

import com.orhanobut.hawk.Hawk;
import com.sollerio.gtmccloud.GtmcApplication;

import org.json.JSONObject;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One call of the message board to the server (baseurl + "message/..."), made on a thread of its
 * own with the signed-in user's id and token and the given name/value pairs (a query for GET, a
 * form for POST). The answer comes back on the main thread: the JSON when its status is
 * "isSuccess", null when the call failed in any way; none after cancle().
 */
public class MessageCall {

    public interface Answer {
        void onAnswer(JSONObject json);
    }

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * An answer that is already queued is dropped if this flag is set before the answer runs on
     * the main thread.
     */
    private volatile boolean cancelled;

    public MessageCall(boolean post, String path, Answer answer, String... pairs) {
        new Thread(() -> {
            JSONObject json = call(post, path, pairs);
            handler.post(() -> {
                if (!cancelled) {
                    answer.onAnswer(json);
                }
            });
        }).start();
    }

    public void cancle() {
        cancelled = true;
    }

    private static JSONObject call(boolean post, String path, String[] pairs) {
        HttpUrl.Builder url = HttpUrl.get(GtmcApplication.baseurl + path).newBuilder();
        FormBody.Builder form = new FormBody.Builder();
        // The user id and token always fill the first two pairs, so pairs must hold an even number
        // of name/value strings. With pairs "id","7" the array becomes user_id, the stored id,
        // token, the stored token, id, 7.
        String[] all = new String[pairs.length + 4];
        all[0] = "user_id";
        // "-1" is sent when no user id is stored.
        all[1] = Hawk.get("userid", "-1");
        all[2] = "token";
        all[3] = Hawk.get("token", "");
        System.arraycopy(pairs, 0, all, 4, pairs.length);
        for (int i = 0; i < all.length; i += 2) {
            if (post) {
                form.add(all[i], all[i + 1]);
            } else {
                url.addQueryParameter(all[i], all[i + 1]);
            }
        }
        Request.Builder request = new Request.Builder().url(url.build());
        if (post) {
            request.post(form.build());
        }
        try (Response response = client.newCall(request.build()).execute()) {
            JSONObject json = new JSONObject(response.body().string());
            return json.optString("status").equals("isSuccess") ? json : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
