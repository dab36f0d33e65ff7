/*
 * Checks what each kind of push does on arrival: the notification it shows, the screen and extras
 * a tap opens, the Hawk flags it sets and the server calls that follow. Pushes are told apart by
 * their "type" data entry. Tests that need the main screen in front call onMainScreen first. The
 * shared test server records reads and requests for later checks.
 */
package com.sollerio.gtmccloud.firebase_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.orhanobut.hawk.Hawk;
import com.sollerio.gtmccloud.AppTest;
import com.sollerio.gtmccloud.activity.MainActivity;
import com.sollerio.gtmccloud.activity.NewsContentActivity;
import com.sollerio.gtmccloud.archive.ArchiveActivity;
import com.sollerio.gtmccloud.message.MessageServiceActivity;

import org.junit.Test;

import java.util.Map;

public class MyFirebaseMessagingServiceTest extends AppTest {

    // The main screen of a signed-in user, as a later launch leaves it.
    private void onMainScreen() {
        Hawk.put("isFirstInApp", false);
        Hawk.put("isTransfer", true);
        Hawk.put("versionName", "1.0");
        Hawk.put("userid", "1");
        // Hawk is written before the launch so the activity finds these values when it starts.
        driver.launch(new Intent(driver.app(), MainActivity.class));
    }

    private Intent tapped(int id) {
        // The returned intent is the one that started whichever activity is in front after the
        // tap, so tests can read the extras the push data was turned into.
        return driver.tapNotification(id).current().getIntent();
    }

    @Test
    public void archivePushOpensTheArchiveWithItsData() throws Exception {
        driver.push("New files", "2 new files", Map.of("type", "archive", "button_id", "101", "title", "Catalogue",
                "filename", "Logo", "ids", "[1004]"));
        assertTrue(driver.screenText().contains("[notification 1] New files | 2 new files"));
        Intent intent = tapped(1);
        assertEquals(ArchiveActivity.class, driver.current().getClass());
        // The push sends button_id as the string "101", and the tap delivers it as a long extra,
        // 101L.
        assertEquals(101L, intent.getLongExtra("button_id", 0));
        assertEquals("Catalogue", intent.getStringExtra("title_notification"));
        assertEquals("[1004]", intent.getStringExtra("ids"));
    }

    @Test
    public void threadPushOpensTheMessageBoard() throws Exception {
        driver.push("New reply", "Someone answered", Map.of("type", "thread", "thread_id", "4"));
        Intent intent = tapped(4);
        assertEquals(MessageServiceActivity.class, driver.current().getClass());
        assertEquals("4", intent.getStringExtra("thread_id"));
    }

    @Test
    public void newsPushOpensTheNewsItemFetchedInTheUsersLanguage() throws Exception {
        // The language is stored before the push, so the tapped news item is fetched and shown in
        // that language.
        Hawk.put("now_unit_lang", "tw");
        driver.push("News", "A new item", Map.of("type", "news", "id", "301", "date", "2024/03/15", "title", "Opening"));
        tapped(3);
        assertEquals(NewsContentActivity.class, driver.current().getClass());
        assertTrue(driver.screenText().contains("| Opening | 2024/03/15 | 新辦公室於週一啟用。"));
    }

    @Test
    public void adPushOpensThePopupOnceAndReportsItRead() throws Exception {
        onMainScreen();
        driver.push("Offer", "See it", Map.of("type", "ad", "url", server.baseUrl() + "app/image/red.png", "ad_schedule_id", "12"));
        driver.find("ad_web");
        assertEquals(false, Hawk.get("notification_ad"));
        assertEquals("12", Hawk.get("notification_id"));
        // The server logs the read as user and schedule: here user 1, stored by onMainScreen, and
        // schedule 12, sent in the push.
        assertTrue(server.adsRead().contains("1:12"));
    }

    @Test
    public void homePushFlagsNewContentOnTheMainScreen() throws Exception {
        onMainScreen();
        driver.push("Home", "New content", Map.of("type", "home"));
        assertEquals(true, Hawk.get("viewUpdate"));
        assertEquals(View.VISIBLE, driver.find("Main_text_update").getVisibility());
    }

    @Test
    public void forcePushesSetTheirFlags() throws Exception {
        onMainScreen();
        driver.push("Update", "Files changed", Map.of("type", "file_force"));
        assertEquals(true, Hawk.get("file_force"));
        // Clearing the log leaves only the requests caused by the home_force push for the check
        // below.
        server.requests().clear();
        driver.push("Update", "Home changed", Map.of("type", "home_force"));
        // Unlike file_force, home_force is found false afterwards, so the proof that this push was
        // handled is the home request it caused.
        assertEquals(false, Hawk.get("home_force"));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /api/gtmc/app/home")));
    }

    @Test
    public void dataOnlyPushIsIgnoredAndABadButtonIdIsLeftOut() throws Exception {
        // A push with no title and no body is data only, and it sets no flag even for type home.
        driver.push(null, null, Map.of("type", "home"));
        assertFalse(Hawk.contains("viewUpdate"));
        driver.push("New files", "1 new file", Map.of("type", "archive", "button_id", "12a",
                "filename", "Logo", "ids", "[1004]"));
        // "12a" cannot be read as a number, so the tapped intent carries no button_id extra at
        // all.
        assertFalse(tapped(1).hasExtra("button_id"));
    }
}
