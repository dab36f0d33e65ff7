package com.sollerio.gtmccloud.widget.gsy_video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.sollerio.gtmccloud.AppTest;
import com.sollerio.gtmccloud.widget.ActivityTag;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

public class PlayPickActivityTest extends AppTest {

    private static final String STREAM = "http://127.0.0.1:1/files/clip.mp4";

    private MediaPlayer mediaPlayer() {
        return ReflectionHelpers.getField(((PlayPickActivity) driver.current()).videoPlayer, "player");
    }

    @Test
    public void archiveStreamPlaysFullScreen() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), new ShadowMediaPlayer.MediaInfo(5000, 0));
        Bundle bundle = new Bundle();
        bundle.putString("FilePath", STREAM);
        bundle.putString("FileName", "clip.mp4");
        Intent intent = new Intent().setClassName(driver.app(), ActivityTag.PlayActivityName)
                .putExtra("isShare", true).putExtra("isDescription", true).putExtra("description", "A clip")
                .putExtra("download_file_id", 7).putExtras(bundle);
        driver.launch(intent);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mediaPlayer()).getState());
        System.out.println(driver.screenText());
    }
}
