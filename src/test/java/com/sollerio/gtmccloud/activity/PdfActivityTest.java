/*
 * Drives the PDF viewer the way its callers open it, through intent extras alone. The cases are a
 * URL download into the cache, a message-board file that is saved to the database and disk and
 * then removed, a catalog URL with no type, and a local path that needs no download. The stub
 * server's test PDF is read from its data folder and compared byte for byte with what lands on
 * disk or behind a shared content URI. The static helpers served() and shared() are reused by the
 * web viewer's tests.
 */
package com.sollerio.gtmccloud.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.sollerio.gtmccloud.AppTest;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.message.database.Table_Message_File;
import com.sollerio.gtmccloud.widget.ActivityTag;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * The PDF viewer, opened with the extras its callers send. Robolectric has no PdfRenderer, so
 * each run ends in the viewer's "could not be opened" message after the PDF is on the device.
 */
public class PdfActivityTest extends AppTest {

    /**
     * The tests rely on this URL serving the same bytes that served() reads from the stub data
     * folder.
     */
    private String pdfUrl() {
        return server.baseUrl() + "viewer/guide.pdf";
    }

    private Activity open(Intent intent) {
        // Only the target class is set, so every extra the caller put on the intent is kept.
        driver.launch(intent.setClassName(driver.app(), ActivityTag.PdfActivityName));
        return driver.current();
    }

    static byte[] served() throws Exception {
        return Files.readAllBytes(Paths.get("stubs/server/data/viewer/guide.pdf"));
    }

    // The target of the chooser the viewer sent last.
    static Intent shared(com.sollerio.gtmccloud.AppDriver driver) {
        // Takes the newest entry of driver.outside, so it must be called right after a share
        // option is picked; the chooser carries the real share intent as EXTRA_INTENT, and that
        // inner intent is returned.
        return driver.outside.get(driver.outside.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void archivePdfOnlineIsDownloadedAndShownWithItsTitleDescriptionAndShare() throws Exception {
        // As the archive's "open online" choice sends it.
        Activity pdf = open(new Intent().putExtra("type", "url").putExtra("pdfname", "Guide")
                .putExtra("pdfpath", pdfUrl()).putExtra("isShare", true).putExtra("isDescription", true)
                .putExtra("description", "How to start").putExtra("download_file_id", 555));
        // With type "url" the download lands in the cache dir's pdf folder under the URL's last
        // path segment.
        File local = new File(pdf.getCacheDir(), "pdf/guide.pdf");
        assertArrayEquals(served(), Files.readAllBytes(local.toPath()));
        String screen = driver.screenText();
        assertTrue(screen.contains("Guide"));
        assertTrue(screen.contains("How to start"));
        assertTrue(screen.contains("The PDF could not be opened"));
        // Without isMessageMode the download button stays hidden, while isDescription true lets
        // the info button expand the bottom sheet.
        assertEquals(View.GONE, driver.find("download").getVisibility());
        driver.click("info");
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(driver.find("bottom_sheet")).getState());
        driver.click("share").clickText("Share the link");
        assertEquals(pdfUrl(), shared(driver).getStringExtra(Intent.EXTRA_TEXT));
        // Closes the chooser so the share menu can be opened again for the second option.
        driver.back();
        driver.click("share").clickText("Download and share the file");
        Uri stream = shared(driver).getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI must resolve through the app's content resolver to the same bytes as the
        // served file.
        assertArrayEquals(served(), pdf.getContentResolver().openInputStream(stream).readAllBytes());
    }

    @Test
    public void messagePdfIsSavedThenDeleted() throws Exception {
        // As the message board sends a PDF that is not saved yet.
        Activity pdf = open(new Intent().putExtra("type", "url").putExtra("pdfpath", pdfUrl())
                .putExtra("isDownload", false).putExtra("isMessageMode", true).putExtra("url", pdfUrl())
                .putExtra("isShare", true).putExtra("isDescription", 0).putExtra("download_file_id", 7));
        // isDescription is sent as the int 0 here rather than a boolean, and the info button stays
        // hidden.
        assertEquals(View.GONE, driver.find("info").getVisibility());
        // With isDownload false the first click saves: one row whose file id is the
        // download_file_id 7, the file on disk, and RESULT_OK for the caller.
        driver.click("download");
        List<Table_Message_File> saved = DBManager.getInstance(pdf).getMessageFileDao().loadAll();
        assertEquals(1, saved.size());
        assertEquals(7, saved.get(0).getFileId());
        assertArrayEquals(served(), Files.readAllBytes(Paths.get(saved.get(0).getPath())));
        assertEquals(Activity.RESULT_OK, shadowOf(pdf).getResultCode());
        // A second click on the same button deletes both the row and the file.
        driver.click("download");
        assertTrue(DBManager.getInstance(pdf).getMessageFileDao().loadAll().isEmpty());
        assertFalse(new File(saved.get(0).getPath()).exists());
    }

    @Test
    public void catalogPdfWithoutTypeIsFetchedFromItsUrlAndAMissingOneIsNotKept() {
        // The catalog reader sends only "pdfpath", a URL.
        Activity pdf = open(new Intent().putExtra("pdfpath", server.baseUrl() + "viewer/missing.pdf"));
        // The viewer fetches pdfpath even without a type; the logged request shows that the
        // server's base URL ends in api/gtmc/.
        assertTrue(server.requests().contains("GET /api/gtmc/viewer/missing.pdf"));
        assertTrue(driver.screenText().contains("The PDF could not be opened"));
        // A failed download leaves no file behind in the cache.
        assertFalse(new File(pdf.getCacheDir(), "pdf/missing.pdf").exists());
    }

    @Test
    public void localPdfIsOpenedWithoutDownloading() throws Exception {
        // As the archive sends a PDF it has downloaded.
        File local = new File(driver.app().getFilesDir(), "guide.pdf");
        // Writes the served bytes into filesDir so that the viewer has a real file to open under
        // type "path".
        Files.write(local.toPath(), served());
        open(new Intent().putExtra("type", "path").putExtra("pdfname", "Guide").putExtra("pdfpath", local.getPath())
                .putExtra("url", pdfUrl()).putExtra("isShare", true).putExtra("download_file_id", 555));
        driver.click("share").clickText("Download and share the file");
        // Sharing a local file gives a content URI for that same file under the files path, and no
        // viewer request reaches the server.
        assertEquals("content://com.sollerio.gtmccloud/files/guide.pdf", shared(driver).getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertFalse(server.requests().toString().contains("viewer/"));
    }
}
