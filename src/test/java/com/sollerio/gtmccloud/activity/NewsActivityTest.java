/*
 * Exercises the news list and its content screens against the test server's news data. openNews
 * starts the list with a language and a type name, openItem clicks a row by its title, and
 * pullDown fires the refresh that a swipe would start. Tests check the request that is made, the
 * text shown per type, the content rows with their image fetch and video playback, link items that
 * leave the app, and refreshes with new, missing or unreachable data. Edits to server.news() made
 * before a launch or a pull decide what the screen receives.
 */
package com.sollerio.gtmccloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonParser;
import com.sollerio.gtmccloud.AppTest;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.gsy_video.PlayPickActivity;
import com.sollerio.gtmccloud.widget.gsy_video.SmartPickVideo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

public class NewsActivityTest extends AppTest {

    @Before
    public void touchMode() {
        // A finger uses the screen, so no row takes the focus and scrolls the list to itself.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    private void openNews(String lang, String name) {
        driver.launch(new Intent(driver.app(), NewsActivity.class).putExtra("lang", lang).putExtra("name", name));
    }

    // What a pull on the list starts once its spinner has come down (Robolectric runs that animation
    // but does not call the view's onAnimationEnd, where the refresh starts).
    private void pullDown() throws Exception {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) driver.find("swipeRefreshLayout");
        // The listener is private to SwipeRefreshLayout, so it is read by reflection.
        // setRefreshing(true) first puts the spinner where a real pull would leave it, so the
        // tests can check that the refresh turns it off.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        driver.settle();
    }

    private void openItem(String title) {
        RecyclerView list = (RecyclerView) driver.find("recyclerView");
        // Only rows that have been laid out are children of the RecyclerView, so a title that is
        // off screen is not found and the helper throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.mom_name)).getText())) {
                list.getChildAt(i).performClick();
                driver.settle();
                return;
            }
        }
        throw new AssertionError("no item " + title);
    }

    @Test
    public void listShowsTheNamedTypeAndSwitchesTypes() {
        openNews("en", "Events");
        // The list asks once for all news in the language, and the type name only picks which
        // group is shown first.
        assertEquals("GET /api/gtmc/app/news?lang=en", server.requests().get(0));
        assertTrue(driver.screenText().contains("| Events | Nov. | 2 | 2024 | Autumn sports day"));
        driver.click("type_spinner").clickText("Company news");
        assertTrue(driver.screenText().contains("| Company news | Mar. | 15 | 2024 | New office opens | Jan. | 8 | 2024 | Annual report"));
        driver.click("news_back");
        assertNull(driver.current());
    }

    @Test
    public void theMainScreensNewsShowTheFirstTypeWithNumberedMonths() {
        // Here the screen is reached from the home entry, which passes its own language and name.
        // The months then show as numbers rather than abbreviations.
        driver.launchApp().clickText("Agree");
        driver.type("Login_Account", "alice").type("Login_Password", "alice123").click("Login_ok");
        ((ViewGroup) driver.find("Main_groups")).getChildAt(1).performClick();
        driver.settle();
        assertEquals(NewsActivity.class, driver.current().getClass());
        String screen = driver.screenText();
        assertTrue(screen, screen.contains("| 公司新聞 | 3月 | 15 | 2024 | 新辦公室啟用"));
    }

    @Test
    public void anItemOpensItsContentsInOrder() {
        openNews("en", "Company news");
        openItem("New office opens");
        assertEquals(NewsContentActivity.class, driver.current().getClass());
        String screen = driver.screenText();
        assertTrue(screen, screen.contains("| New office opens | 2024/03/15 | Our new office opens on Monday."));
        RecyclerView rows = (RecyclerView) driver.find("recyclerview");
        // Three rows, text, image and video, in the order the item's content lists them.
        assertEquals(3, rows.getChildCount());
        assertTrue(rows.getChildAt(1) instanceof ImageView);
        // The image loads in the background, so settle is repeated, at most 50 times, until its
        // file request reaches the server.
        for (int i = 0; i < 50 && !server.requests().contains("GET /api/gtmc/app/news/file/photo.png"); i++) {
            driver.settle();
        }
        assertTrue(server.requests().toString(), server.requests().contains("GET /api/gtmc/app/news/file/photo.png"));

        String video = server.baseUrl() + "app/news/file/clip.mp4";
        // The shadow player needs media info registered for this source: a 1000 ms clip with no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ((SmartPickVideo) rows.getChildAt(2).findViewById(R.id.video_player)).getFullscreenButton().performClick();
        driver.settle();
        assertEquals(PlayPickActivity.class, driver.current().getClass());
        // The player is read by reflection from the screen's videoPlayer field. With no
        // preparation delay, settling plays the 1000 ms clip through to completion.
        MediaPlayer player = ReflectionHelpers.getField(ReflectionHelpers.getField(driver.current(), "videoPlayer"), "player");
        assertEquals(DataSource.toDataSource(video), shadowOf(player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(player).getState());
    }

    @Test
    public void aLinkItemOpensInAnotherApp() {
        openNews("en", "Company news");
        openItem("Annual report");
        assertEquals(NewsActivity.class, driver.current().getClass());
        // A link item keeps the list open and sends an ACTION_VIEW for its address out of the app.
        assertEquals(Intent.ACTION_VIEW, driver.outside.get(0).getAction());
        assertEquals("https://example.com/report", driver.outside.get(0).getDataString());
    }

    @Test
    public void pullToRefreshFetchesAgain() throws Exception {
        openNews("en", "Events");
        // A new item is appended to the first type on the server. After the refresh it is listed
        // first, because 2024/12/24 is later than the existing 2024 November item.
        server.news().data().getAsJsonArray("en").get(0).getAsJsonObject().getAsJsonArray("item").add(JsonParser.parseString(
                "{\"news_id\":202,\"sort\":0,\"date\":\"2024/12/24\",\"name\":\"Year-end party\",\"editor_web_page\":null,\"content\":[]}"));
        pullDown();
        String screen = driver.screenText();
        assertTrue(screen, screen.contains("Dec. | 24 | 2024 | Year-end party | Nov. | 2 | 2024 | Autumn sports day"));
        assertEquals(false, ((SwipeRefreshLayout) driver.find("swipeRefreshLayout")).isRefreshing());
    }

    @Test
    public void pullWithoutInternetAsksToConnect() throws Exception {
        openNews("en", "Events");
        // With the network off, the refresh stops before any request, so only the first load's
        // request is counted.
        driver.network(false);
        pullDown();
        assertTrue(driver.screenText().contains("[toast] Please connect to the internet"));
        assertEquals(false, ((SwipeRefreshLayout) driver.find("swipeRefreshLayout")).isRefreshing());
        assertEquals(1, server.requests().size());
    }

    @Test
    public void anItemWithoutAnEditorPageIsListedWithTheItemsAfterIt() {
        // The editor_web_page key is removed outright rather than set to null, so parsing must
        // still list that item and the next type.
        server.news().data().getAsJsonArray("en").get(0).getAsJsonObject().getAsJsonArray("item").get(0).getAsJsonObject().remove("editor_web_page");
        openNews("en", "Events");
        assertTrue(driver.screenText().contains("| Events | Nov. | 2 | 2024 | Autumn sports day"));
        driver.click("type_spinner").clickText("Company news");
        assertTrue(driver.screenText().contains("New office opens"));
    }

    @Test
    public void aFailedRefreshKeepsTheStoredNewsAndStopsTheSpinner() throws Exception {
        openNews("en", "Events");
        // Dropping the language from the server makes the refresh fail. The three items stored by
        // the first load (one event, two company news) stay in the database.
        server.news().data().remove("en");
        pullDown();
        assertEquals(false, ((SwipeRefreshLayout) driver.find("swipeRefreshLayout")).isRefreshing());
        assertEquals(3, DBManager.getInstance(driver.app()).getNewsItemDao().count());
    }
}
