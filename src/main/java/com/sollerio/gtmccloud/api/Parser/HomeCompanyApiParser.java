/*
 * Reads the user id, app version and current unit from Hawk on the caller's thread, then sends the
 * request and parses the answer on a new thread. Missing JSON fields fall back to defaults: false
 * for the three flags, "0" for updated, "-1" for user_id, -1 for user_status, and 0 for force and
 * update. The event is posted from this worker thread, so each subscriber gets it on the thread
 * mode it asks for.
 */
package com.sollerio.gtmccloud.api.Parser;

import android.content.Context;

import com.orhanobut.hawk.Hawk;
import com.sollerio.gtmccloud.GtmcApplication;
import com.sollerio.gtmccloud.event.HomeCompanyApiFinshEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the server for the company status (GET app/company) and posts a HomeCompanyApiFinshEvent.
 * A failed request posts nothing.
 */
public class HomeCompanyApiParser {

    private static final OkHttpClient client = new OkHttpClient();

    public HomeCompanyApiParser(Context context) {
        String userId = Hawk.get("userid", "-1");
        String version = Hawk.get("versionName", "");
        long nowUnit = Hawk.get("now_unit", -1L);
        new Thread(() -> fetch(userId, version, nowUnit)).start();
    }

    private void fetch(String userId, String version, long nowUnit) {
        HttpUrl url = HttpUrl.get(GtmcApplication.baseurl + "app/company").newBuilder()
                .addQueryParameter("user_id", userId)
                .addQueryParameter("version", version)
                .addQueryParameter("now_unit", String.valueOf(nowUnit))
                .build();
        // A non-2xx answer, a network error and a body that is not JSON all end without posting an
        // event.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                return;
            }
            JSONObject json = new JSONObject(response.body().string());
            EventBus.getDefault().post(new HomeCompanyApiFinshEvent(json.optBoolean("public"),
                    json.optBoolean("app_allowable"), json.optBoolean("unit_allowable"),
                    json.optString("updated", "0"), json.optString("user_id", "-1"),
                    json.optInt("user_status", -1), json.optInt("force"), json.optInt("update")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
