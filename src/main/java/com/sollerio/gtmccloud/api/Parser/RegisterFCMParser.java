/*
 * Sends the stored user id and the current Firebase token in a form POST on a one-off thread. The
 * constructor does all the work and reports nothing back. The form is built on the caller's
 * thread, so the values sent are the ones present at construction.
 */
package com.sollerio.gtmccloud.api.Parser;

import android.content.Context;

import com.orhanobut.hawk.Hawk;
import com.sollerio.gtmccloud.GtmcApplication;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Registers this device's FCM token for the stored user (POST app/fcm). Fire and forget.
 */
public class RegisterFCMParser {

    private static final OkHttpClient client = new OkHttpClient();

    public RegisterFCMParser(Context context) {
        FormBody body = new FormBody.Builder()
                .add("user_id", Hawk.get("userid", "-1"))
                .add("firebase_token", GtmcApplication.firebaseToken == null ? "" : GtmcApplication.firebaseToken)
                .build();
        Request request = new Request.Builder().url(GtmcApplication.baseurl + "app/fcm").post(body).build();
        new Thread(() -> {
            try (Response response = client.newCall(request).execute()) {
                // The body is read only to complete the call. The answer is ignored and failures
                // are only logged.
                response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
