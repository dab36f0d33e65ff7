/*
 * Receives push messages, turns those with a notification payload into a system notification or an
 * in-app signal, and stores each new registration token. onMessageReceived passes such a message
 * to showNotification, which picks the activity to open from the data field "type", copies known
 * data fields into that intent's extras and builds the notification. The same "type" then decides
 * the outcome. Archive, thread and news messages are posted under fixed ids. Ad, home, home_force
 * and file_force store flags in Hawk and post an EventBus event without showing anything.
 */
package com.sollerio.gtmccloud.firebase_service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sollerio.gtmccloud.GtmcApplication;
import com.sollerio.gtmccloud.activity.NewsContentActivity;
import com.sollerio.gtmccloud.event.ForceUpdateEvent;
import com.sollerio.gtmccloud.event.HomeUpdateEvent;
import com.sollerio.gtmccloud.event.PushAdEvent;
import com.sollerio.gtmccloud.message.MessageServiceActivity;
import com.sollerio.gtmccloud.widget.ActivityTag;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    // Firebase hands this device's registration token here; it is kept for later starts.
    @Override
    public void onNewToken(String token) {
        // The static field hands the token to the running process at once, while the Hawk entry is
        // what survives a restart.
        GtmcApplication.firebaseToken = token;
        Hawk.put("firebase_token", token);
    }

    @SuppressLint("InlinedApi")
    private void showNotification(String body, RemoteMessage remoteMessage) throws JSONException, ClassNotFoundException {

        // Title and text come from the notification payload, which the caller has already checked
        // is present.
        String title = remoteMessage.getNotification().getTitle();
        String message=   remoteMessage.getNotification().getBody();
        Intent intent ;
        Log.e("data", remoteMessage.getData().toString());
        // Only "archive", "thread" and "news" get their own screen; any other type, and a message
        // with no type, opens the main activity with CLEAR_TOP. Classes named in ActivityTag are
        // loaded with Class.forName. A failed lookup throws ClassNotFoundException, which
        // onMessageReceived catches, so no notification or event follows.
        if(remoteMessage.getData().containsKey("type")){
            if(remoteMessage.getData().get("type").equals("archive")){
                intent = new Intent(this, Class.forName(ActivityTag.ArchiveActivityName));
            }else if(remoteMessage.getData().get("type").equals("thread")){
                intent = new Intent(this, MessageServiceActivity.class);
            }else if(remoteMessage.getData().get("type").equals("news")){
                intent = new Intent(this, NewsContentActivity.class);
            }else{
                intent = new Intent(getApplicationContext(), Class.forName(ActivityTag.MainActivityName))
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }else{
            intent = new Intent(getApplicationContext(), Class.forName(ActivityTag.MainActivityName))
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // Each data field is copied only when present, so the opened screen finds a missing key
        // rather than a null value.
        Bundle bundle = new Bundle();
        String adScheduleId=null;
        if(remoteMessage.getData().containsKey("body")){
            bundle.putString("body", remoteMessage.getData().get("body"));
        }
        // button_id travels as a long: "42" is stored as 42L, while a non-numeric value is dropped
        // and the rest of the bundle is still built.
        if(remoteMessage.getData().containsKey("button_id")){
            try{
                bundle.putLong("button_id", Long.parseLong(remoteMessage.getData().get("button_id")));
            }catch (Exception e){
            }
        }

        if(remoteMessage.getData().containsKey("title")){
            // The data title goes under "title_notification", kept apart from the payload title
            // that the notification shows.
            bundle.putString("title_notification", remoteMessage.getData().get("title"));
        }

        if(remoteMessage.getData().containsKey("filename")){
            bundle.putString("filename", remoteMessage.getData().get("filename"));
        }
        if(remoteMessage.getData().containsKey("type")){
            bundle.putString("type", remoteMessage.getData().get("type"));
        }
        if(remoteMessage.getData().containsKey("force")){
            bundle.putString("force", remoteMessage.getData().get("force"));
        }
        if(remoteMessage.getData().containsKey("app_allowable")){
            bundle.putString("app_allowable", remoteMessage.getData().get("app_allowable"));
        }
        if(remoteMessage.getData().containsKey("public")){
            bundle.putString("public", remoteMessage.getData().get("public"));
        }

        if(remoteMessage.getData().containsKey("unit_allowable")){
            bundle.putString("unit_allowable", remoteMessage.getData().get("unit_allowable"));
        }
        if(remoteMessage.getData().containsKey("url")){
            bundle.putString("url", remoteMessage.getData().get("url"));
        }
        if(remoteMessage.getData().containsKey("ids")){
            bundle.putString("ids", remoteMessage.getData().get("ids"));
        }
        if(remoteMessage.getData().containsKey("thread_id")){
            bundle.putString("thread_id", remoteMessage.getData().get("thread_id"));
        }
        if(remoteMessage.getData().containsKey("id")){
            bundle.putString("id", remoteMessage.getData().get("id"));
        }
        if(remoteMessage.getData().containsKey("date")){
            bundle.putString("date", remoteMessage.getData().get("date"));
        }

        // The schedule id is also kept in a local because the "ad" branch below stores it and
        // sends it with PushAdEvent; it stays null when the message has none.
        if(remoteMessage.getData().containsKey("ad_schedule_id")){
            bundle.putString("ad_schedule_id", remoteMessage.getData().get("ad_schedule_id"));
            adScheduleId= remoteMessage.getData().get("ad_schedule_id");

        }

        intent.putExtras(bundle);
        // CLEAR_TOP is added here as well, so the archive, thread and news intents also close
        // activities above an existing instance of their target.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // With request code 0 and FLAG_UPDATE_CURRENT, intents aimed at the same activity share
        // one PendingIntent, and its extras are replaced by those of the newest message.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from Android O on, and the builder's setChannelId below
        // needs "archive" to exist there. Creating it again on each message keeps the importance
        // it was first given.
        if(android.os.Build.VERSION.SDK_INT  >= Build.VERSION_CODES.O ){

            NotificationChannel channel = new NotificationChannel("archive", "archive", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);

        // On Lollipop and later the notification gets private lock-screen visibility, the coloured
        // small icon and the channel id. Older versions get the message category and a different
        // icon instead.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ){
            notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
            notificationBuilder.setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_MAX)
                    .setContentIntent(pendingIntent)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setChannelId("archive")
                    .setSmallIcon(ActivityTag.small_icon)
                    .setColor(ContextCompat.getColor(this,ActivityTag.small_icon_color));

        } else {
            notificationBuilder.setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setCategory(Notification.CATEGORY_MESSAGE)
                    .setContentIntent(pendingIntent)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setSmallIcon(ActivityTag.ic_icon);
        }

        // build() runs only in the archive, thread and news branches; the other branches record
        // state and post events.
        if(remoteMessage.getData().containsKey("type")) {
            if (remoteMessage.getData().get("type").equals("ad")) {
                Hawk.put("notification_ad", true);
                // The same URL and schedule id go into Hawk and into the PushAdEvent.
                Hawk.put("notification_url", remoteMessage.getData().get("url"));
                Hawk.put("notification_id", adScheduleId);
                 EventBus.getDefault().post(new PushAdEvent(remoteMessage.getData().get("url") ,adScheduleId));
            } else if (remoteMessage.getData().get("type").equals("home")) {
                // "home" sets two flags before posting its event.
                Hawk.put("home_notification", true);
                Hawk.put("viewUpdate", true);
                EventBus.getDefault().post(new HomeUpdateEvent("update"));

            } else if (remoteMessage.getData().get("type").equals("home_force")) {
                // home_force and file_force set different flags but post the same
                // ForceUpdateEvent.
                Hawk.put("home_force", true);
                EventBus.getDefault().post(new ForceUpdateEvent("force"));
            } else if (remoteMessage.getData().get("type").equals("file_force")) {
                Hawk.put("file_force", true);
                EventBus.getDefault().post(new ForceUpdateEvent("force"));
            } else if (remoteMessage.getData().get("type").equals("archive")) {
                assert notificationManager != null;
                // Each type has a fixed id (archive 1, news 3, thread 4), so a new message of a
                // type replaces that type's earlier notification instead of adding another.
                notificationManager.notify(1, notificationBuilder.build());
            } else if (remoteMessage.getData().get("type").equals("thread")) {
                assert notificationManager != null;
                notificationManager.notify(4, notificationBuilder.build());
            } else if (remoteMessage.getData().get("type").equals("news")) {
                assert notificationManager != null;
                notificationManager.notify(3, notificationBuilder.build());
            }
        }


    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Data-only messages carry no notification payload and pass through here without effect.
        if (remoteMessage.getNotification() != null) {
            try {
                showNotification(remoteMessage.getNotification().getBody(), remoteMessage);
            } catch (JSONException | ClassNotFoundException e) {
                e.printStackTrace();
            }

            try {
                Integer.parseInt(remoteMessage.getData().get("home_updated"));
                Integer.parseInt(remoteMessage.getData().get("file_updated"));
            } catch (Exception e) {

            }
        }
    }
}
