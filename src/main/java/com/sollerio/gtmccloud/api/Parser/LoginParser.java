/*
 * Sends the account and password as a form POST on a new thread, stores the returned user fields
 * in Hawk on success, and passes the status and user fields to the listener on the main thread.
 * The listener is read only inside the posted runnable, so setting it on the main thread right
 * after construction is enough. Statuses other than "isSuccess", "password_error" and
 * "account_disabled" become "disconnect".
 */
package com.sollerio.gtmccloud.api.Parser;

import android.os.Handler;
import android.os.Looper;

import com.orhanobut.hawk.Hawk;
import com.sollerio.gtmccloud.GtmcApplication;

import org.json.JSONObject;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs in (POST app/login). The constructor starts the request; the result comes later on the
 * main thread, so the listener may be set after construction. On success the user is stored in
 * Hawk (userid, name, email, now_unit, now_unit_lang, token, file_url, role).
 */
public class LoginParser {

    public interface CallBackListener {
        void onResult(String status, String name, String email, String now_unit_lang, String token, String file_url, String role);
    }

    private static final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * volatile so the listener the caller sets is seen when the result is delivered.
     */
    private volatile CallBackListener listener;

    public LoginParser(String account, String password) {
        new Thread(() -> login(account, password)).start();
    }

    public void setCallBackListener(CallBackListener listener) {
        this.listener = listener;
    }

    private void login(String account, String password) {
        String status = "disconnect";
        // Stays empty unless login succeeds, so on failure every string passed to the listener is
        // "".
        JSONObject user = new JSONObject();
        Request request = new Request.Builder().url(GtmcApplication.baseurl + "app/login")
                .post(new FormBody.Builder().add("account", account).add("password", password).build())
                .build();
        try (Response response = client.newCall(request).execute()) {
            // The body is parsed whatever the HTTP code, so an error answer that still carries a
            // JSON status is honoured.
            JSONObject json = new JSONObject(response.body().string());
            status = json.optString("status", "disconnect");
            if (status.equals("isSuccess")) {
                user = json.getJSONObject("user");
                // getString throws when the user has no id. This happens before anything is
                // stored, and the catch reports "disconnect".
                Hawk.put("userid", user.getString("id"));
                Hawk.put("name", user.optString("name"));
                Hawk.put("email", user.optString("email"));
                // When the server omits them, now_unit defaults to -1 and now_unit_lang to the
                // string "null".
                Hawk.put("now_unit", user.optLong("unit", -1L));
                Hawk.put("now_unit_lang", user.optString("unit_lang", "null"));
                Hawk.put("token", user.optString("token"));
                Hawk.put("file_url", user.optString("file_url"));
                Hawk.put("role", user.optString("role"));
            } else if (!status.equals("password_error") && !status.equals("account_disabled")) {
                status = "disconnect";
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = "disconnect";
        }
        String resultStatus = status;
        JSONObject resultUser = user;
        handler.post(() -> {
            if (listener != null) {
                // The listener gets unit_lang as the server sent it ("" when absent), not the
                // "null" default stored in Hawk.
                listener.onResult(resultStatus, resultUser.optString("name"), resultUser.optString("email"), resultUser.optString("unit_lang"),
                        resultUser.optString("token"), resultUser.optString("file_url"), resultUser.optString("role"));
            }
        });
    }
}
