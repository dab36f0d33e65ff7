/*
 * Runs the video player screen as the archive and news screens start it, with Robolectric's
 * ShadowMediaPlayer in place of real playback. mediaPlayer reaches the MediaPlayer inside the
 * screen's player by reflection so its shadow state can be checked. Every source must first be
 * registered with addMediaInfo. The tests cover local files and streams, both ways of sharing, the
 * description, landscape, pausing and a hand-over from an inline news player.
 */
package com.sollerio.gtmccloud.widget.gsy_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.sollerio.gtmccloud.AppTest;
import com.sollerio.gtmccloud.activity.NewsActivity;
import com.sollerio.gtmccloud.activity.NewsContentActivity;
import com.sollerio.gtmccloud.widget.ActivityTag;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

public class PlayPickActivityTest extends AppTest {

    private MediaPlayer mediaPlayer() {
        return ReflectionHelpers.getField(((PlayPickActivity) driver.current()).videoPlayer, "player");
    }

    /** Starts the player as the archive does for a file (bundle FilePath, FileUrl, FileName and flags). */
    private void openFromArchive(String path, String url) {
        // Registers a 5000 ms clip with no preparation delay for this source, so the shadow player
        // can prepare it at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 0));
        Bundle bundle = new Bundle();
        bundle.putString("FilePath", path);
        bundle.putString("FileUrl", url);
        bundle.putString("FileName", "clip.mp4");
        // The screen is named through ActivityTag.PlayActivityName. The extras allow sharing and a
        // description and carry a description text, a download file id and the bundled path, URL
        // and name.
        driver.launch(new Intent().setClassName(driver.app(), ActivityTag.PlayActivityName)
                .putExtra("isShare", true).putExtra("isDescription", true).putExtra("description", "A short clip")
                .putExtra("download_file_id", 7).putExtras(bundle));
    }

    @Test
    public void downloadedArchiveFilePlaysAndIsSharedAsFileOrLink() throws Exception {
        File file = new File(driver.app().getFilesDir(), "clip.mp4");
        // createNewFile returns false when the file already exists, so the assertion also proves a
        // fresh start. An empty file is enough because the shadow player relies on the registered
        // info, not on the file's bytes.
        assertTrue(file.createNewFile());
        openFromArchive(file.getPath(), "http://example.com/clip.mp4");
        assertEquals(State.STARTED, shadowOf(mediaPlayer()).getState());
        assertEquals(DataSource.toDataSource(file.getPath()), shadowOf(mediaPlayer()).getDataSource());
        assertTrue(driver.screenText().contains("clip.mp4"));

        driver.click("video_share").clickText("Share the file");
        // driver.outside collects intents sent out of the app in order. Each share is wrapped in a
        // chooser whose EXTRA_INTENT holds the real share intent.
        Intent sent = driver.outside.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        // A local file is shared as a content URI of the app's own provider, not as its path.
        assertEquals("content://com.sollerio.gtmccloud/files/clip.mp4", ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).toString());
        driver.back();
        driver.click("video_share").clickText("Share the link");
        sent = driver.outside.get(1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://example.com/clip.mp4", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void streamShowsItsDescriptionSharesItsAddressAndTurns() {
        // A null FileUrl with an http path makes this a stream, and sharing then sends its address
        // at once with no choice between file and link.
        openFromArchive("http://example.com/stream.mp4", null);
        assertFalse(driver.screenText().contains("A short clip"));
        driver.click("video_info");
        assertTrue(driver.screenText().contains("A short clip"));
        driver.click("video_share");
        Intent sent = driver.outside.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://example.com/stream.mp4", sent.getStringExtra(Intent.EXTRA_TEXT));
        ((PlayPickActivity) driver.current()).videoPlayer.getFullscreenButton().performClick();
        // The full-screen button turns the screen by requesting landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, driver.current().getRequestedOrientation());
    }

    @Test
    public void pausesAndResumesWithTheScreenAndBackReleasesIt() {
        openFromArchive("http://example.com/stream.mp4", null);
        MediaPlayer player = mediaPlayer();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(driver.current());
        assertEquals(State.PAUSED, shadowOf(player).getState());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(driver.current());
        assertEquals(State.STARTED, shadowOf(player).getState());
        driver.back();
        // Back releases the player, which leaves its shadow in END, and closes the screen, so no
        // activity is current.
        assertEquals(State.END, shadowOf(player).getState());
        assertNull(driver.current());
    }

    @Test
    public void newsVideoRowPlaysInlineAndHandsOverToTheFullScreenPlayer() {
        String video = server.baseUrl() + "app/news/file/clip.mp4";
        // The news clip is served by the test server, so its address is registered in the same way
        // as the archive sources.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(5000, 0));
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        driver.launch(new Intent(driver.app(), NewsActivity.class).putExtra("lang", "en").putExtra("name", "Company news"));
        RecyclerView items = (RecyclerView) driver.find("recyclerView");
        items.getChildAt(0).performClick();
        driver.settle();
        SmartPickVideo row = (SmartPickVideo) driver.find("video_player");
        ((View) ReflectionHelpers.getField(row, "start")).performClick();
        driver.settle();
        MediaPlayer inline = ReflectionHelpers.getField(row, "player");
        assertEquals(DataSource.toDataSource(video), shadowOf(inline).getDataSource());
        assertEquals(State.STARTED, shadowOf(inline).getState());

        row.getFullscreenButton().performClick();
        driver.settle();
        // Going full screen ends the inline player and starts a new one in the full-screen screen;
        // back then returns to the news item.
        assertEquals(State.END, shadowOf(inline).getState());
        assertEquals(State.STARTED, shadowOf(mediaPlayer()).getState());
        driver.back();
        assertEquals(NewsContentActivity.class, driver.current().getClass());
    }
}
