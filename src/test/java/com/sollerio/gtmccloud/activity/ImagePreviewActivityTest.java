/*
 * Drives the image preview screen the way its callers open it. A blank activity builds the request
 * through GPreviewBuilder, and the intent it records is relaunched through the shared driver. Each
 * test then works on the preview's own views: the counter, the title, the description sheet, the
 * share choices and the message button. archiveImage builds the archive entries used by most
 * tests, and downloaded puts a small local file under the app's files dir so the share flow has a
 * copy to send. Message mode is checked by saving an image to the message file table and then
 * deleting it again.
 */
package com.sollerio.gtmccloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.net.Uri;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.sollerio.gtmccloud.AppTest;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.message.database.Table_Message_File;
import com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.GPreviewBuilder;
import com.sollerio.gtmccloud.widget.preview_picture.bean.UserViewInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImagePreviewActivityTest extends AppTest {

    /**
     * Reads the driver's current activity on every call instead of keeping it, so it follows
     * relaunches and returns null once the preview has closed.
     */
    private ImagePreviewActivity preview() {
        return (ImagePreviewActivity) driver.current();
    }

    /** Opens the preview as the archive does: its images, starting at index, a tap closes it. */
    private void openFromArchive(List<UserViewInfo> images, int index) {
        // A throwaway activity acts as the caller. The builder only starts the preview for a
        // result, and Robolectric records that start without running it, so the recorded intent is
        // then launched for real.
        Activity archive = Robolectric.buildActivity(Activity.class).setup().get();
        GPreviewBuilder.from(archive).setData(images).setCurrentIndex(index).setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Number).start();
        driver.launch(shadowOf(archive).getNextStartedActivityForResult().intent);
    }

    private UserViewInfo archiveImage(String name, String url, String path, String description) {
        // name is used twice: inside the server image link and as its own argument, which the
        // tests later see as the title and the shared file name. url is what the pager loads and
        // path is a local copy or null. The description flag is true only for a non-empty
        // description, which the sheet tests depend on.
        return new UserViewInfo(new Rect(10, 10, 110, 110), 3L, url, server.baseUrl() + "app/image/" + name, path, name,
                true, !description.isEmpty(), description);
    }

    private File downloaded(String name) throws Exception {
        // Always writes the same three bytes to archive/42.png under the files dir, creating the
        // folder first because FileOutputStream does not create missing directories. The share
        // tests compare file lengths against these three bytes.
        File file = new File(driver.app().getFilesDir(), "archive/42.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }

    @Test
    public void pagesThroughArchiveImagesWithTheCountAndTitle() {
        openFromArchive(Arrays.asList(archiveImage("red.png", server.baseUrl() + "app/image/red.png", null, ""),
                archiveImage("blue.png", server.baseUrl() + "app/image/blue.png", null, "")), 1);
        // Index 1 of two images opens on the second one, and the counter is one-based, so it reads
        // 2/2.
        assertEquals("2/2", preview().countText.getText().toString());
        assertEquals("blue.png", preview().titleText.getText().toString());
        preview().getViewPager().setCurrentItem(0);
        // settle lets the page-change callbacks run before the counter and the title are read
        // again.
        driver.settle();
        assertEquals("1/2", preview().countText.getText().toString());
        assertEquals("red.png", preview().titleText.getText().toString());
        driver.click("iv_back");
        // The back arrow finishes the preview, so the driver has no current activity.
        assertNull(driver.current());
    }

    @Test
    public void descriptionSheetOpensAndBackClosesItBeforeThePreview() {
        openFromArchive(Arrays.asList(archiveImage("red.png", server.baseUrl() + "app/image/red.png", null, "Red square")), 0);
        preview().infoButton.performClick();
        driver.settle();
        assertEquals("Red square", preview().descriptionText.getText().toString());
        assertTrue(driver.screenText().contains("Red square"));
        // The first back only closes the open sheet, and the preview stays. A second back is
        // needed to close the preview.
        driver.back();
        assertTrue(driver.current() instanceof ImagePreviewActivity);
        driver.back();
        assertNull(driver.current());
    }

    @Test
    public void downloadedImageIsSharedAsACopyOrAsItsLink() throws Exception {
        File file = downloaded("red.png");
        // The app's FileProvider, with the package name as its authority, turns the local file
        // into a content URI that serves as the image's url.
        String uri = FileProvider.getUriForFile(driver.app(), driver.app().getPackageName(), file).toString();
        openFromArchive(new ArrayList<>(Arrays.asList(archiveImage("Red", uri, file.getPath(), ""))), 0);
        preview().shareButton.performClick();
        // Share the file copies the local file beside itself, under the image's name plus .png,
        // and sends that copy. Here Red becomes archive/Red.png with the original three bytes.
        driver.settle().clickText("Share the file");
        // driver.outside collects intents that leave the app, in order. The share is wrapped in a
        // chooser, so the actual send intent is its EXTRA_INTENT.
        Intent sent = driver.outside.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://com.sollerio.gtmccloud/files/archive/Red.png", ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).toString());
        assertEquals(3, new File(file.getParentFile(), "Red.png").length());
        // Back returns to the same preview, so the second share lands at index 1 of the outgoing
        // intents.
        driver.back();
        preview().shareButton.performClick();
        driver.settle().clickText("Share the link");
        sent = driver.outside.get(1).getParcelableExtra(Intent.EXTRA_INTENT);
        // The link that is shared is the server link built from the name, not the content URI that
        // was loaded.
        assertEquals(server.baseUrl() + "app/image/Red", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void remoteImageIsSharedAsItsLinkOrDownloadedAndSharedAsAFile() {
        String url = server.baseUrl() + "app/image/red.png";
        openFromArchive(Arrays.asList(archiveImage("red.png", url, null, "")), 0);
        preview().shareButton.performClick();
        driver.settle().clickText("Share the link");
        // For an image with no local path, the link that is sent is the same url the pager loaded.
        assertEquals(url, ((Intent) driver.outside.get(0).getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        driver.back();
        preview().shareButton.performClick();
        driver.settle().clickText("Download and share the file");
        Uri shared = ((Intent) driver.outside.get(1).getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The download goes into the cache's download folder and is named from the image's name
        // plus .png, so red.png becomes red.png.png.
        assertEquals("content://com.sollerio.gtmccloud/cache/download/red.png.png", shared.toString());
    }

    @Test
    public void messageImageIsSavedWithItsFileIdAndDeletedAgain() {
        String url = server.baseUrl() + "app/image/red.png";
        Activity board = Robolectric.buildActivity(Activity.class).setup().get();
        // Message mode pairs each image with a file id and a url by position, so id 5 belongs to
        // the only image.
        GPreviewBuilder.from(board).setData(Arrays.asList(new UserViewInfo(new Rect(), url, "", true, false, "")))
                .setCurrentIndex(0).setMessageMode(true).setFileIdArray(new ArrayList<>(Arrays.asList(5)))
                .setUrlArray(new ArrayList<>(Arrays.asList(url))).setSingleFling(true).setDrag(false)
                .setType(GPreviewBuilder.IndicatorType.Number).start();
        driver.launch(shadowOf(board).getNextStartedActivityForResult().intent);
        // Saving stores one row that carries file id 5 and a non-empty local file, and the
        // button's icon switches to the delete drawable.
        preview().messageButton.performClick();
        driver.settle();
        List<Table_Message_File> saved = DBManager.getInstance(driver.app()).getMessageFileDao().loadAll();
        assertEquals(5, saved.get(0).getFileId());
        assertTrue(new File(saved.get(0).getPath()).length() > 0);
        assertEquals(R.drawable.ic_delete, shadowOf(preview().downloadImage.getDrawable()).getCreatedFromResId());
        // A second press undoes the save: the file and its row are removed and the download icon
        // returns. The path is taken from the list loaded before the delete.
        preview().messageButton.performClick();
        assertFalse(new File(saved.get(0).getPath()).exists());
        assertTrue(DBManager.getInstance(driver.app()).getMessageFileDao().loadAll().isEmpty());
        assertEquals(R.drawable.ic_message_download, shadowOf(preview().downloadImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void downloadedImageNamedAsItsFileIsSharedUnchanged() throws Exception {
        File file = downloaded("42.png");
        String uri = FileProvider.getUriForFile(driver.app(), driver.app().getPackageName(), file).toString();
        // Named 42, the image's target name matches the file already on disk, so the original URI
        // is shared and its three bytes are left as they were.
        openFromArchive(new ArrayList<>(Arrays.asList(archiveImage("42", uri, file.getPath(), ""))), 0);
        preview().shareButton.performClick();
        driver.settle().clickText("Share the file");
        Intent sent = driver.outside.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://com.sollerio.gtmccloud/files/archive/42.png", ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).toString());
        assertEquals(3, file.length());
    }

    @Test
    public void swipingToAnImageWithoutDescriptionCollapsesTheSheet() {
        openFromArchive(Arrays.asList(archiveImage("red.png", server.baseUrl() + "app/image/red.png", null, "Red square"),
                archiveImage("blue.png", server.baseUrl() + "app/image/blue.png", null, "")), 0);
        // The sheet is opened on the first image, which has a description. Paging to the second
        // image, which has none, must collapse the sheet, so a single back then closes the
        // preview.
        preview().infoButton.performClick();
        driver.settle();
        preview().getViewPager().setCurrentItem(1);
        driver.settle();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, preview().sheetBehavior.getState());
        driver.back();
        assertNull(driver.current());
    }
}
