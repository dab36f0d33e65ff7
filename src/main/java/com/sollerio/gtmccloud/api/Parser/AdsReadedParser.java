/*
 * Builds the form body and request on the caller's thread and sends them on a new thread, reading
 * the answer and discarding it; any failure is only logged.
 */
package com.sollerio.gtmccloud.api.Parser;

import com.sollerio.gtmccloud.GtmcApplication;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reports an advertisement as read (POST app/ads/read). Fire and forget.
 */
public class AdsReadedParser {

    /**
     * One client shared by every report.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public AdsReadedParser(String userId, String notificationId) {
        FormBody body = new FormBody.Builder()
                .add("user_id", userId == null ? "-1" : userId)
                .add("ad_schedule_id", notificationId == null ? "-1" : notificationId)
                .build();
        Request request = new Request.Builder().url(GtmcApplication.baseurl + "app/ads/read").post(body).build();
        new Thread(() -> {
            try (Response response = client.newCall(request).execute()) {
                // Reading the body to the end lets try-with-resources close the response once it
                // is consumed.
                response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
