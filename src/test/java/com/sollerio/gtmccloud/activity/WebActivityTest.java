/*
 * Covers the web viewer in three roles. It opens the register page from the login dialog, with its
 * history arrows, reload and back. It saves a message-board file, shares it from the saved copy
 * and deletes it. It shares an archive office file as a link or a download and reports the
 * download as a result. The WebView is found among the children of linearLayout, and its shadow
 * gives the loaded URL, history and reload count, while downloaded bytes are checked against
 * PdfActivityTest.served().
 */
package com.sollerio.gtmccloud.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sollerio.gtmccloud.AppTest;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.message.database.Table_Message_File;
import com.sollerio.gtmccloud.widget.ActivityTag;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/** The web viewer: the register page from the login dialog, and files opened by the archive and the message board. */
public class WebActivityTest extends AppTest {

    private String fileUrl() {
        return server.baseUrl() + "viewer/guide.pdf";
    }

    private Activity open(Intent intent) {
        driver.launch(intent.setClassName(driver.app(), ActivityTag.WebActivityName));
        return driver.current();
    }

    /**
     * Returns the first direct child of linearLayout that is a WebView, and fails the test if
     * there is none.
     */
    private WebView webView() {
        ViewGroup root = (ViewGroup) driver.find("linearLayout");
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof WebView) {
                return (WebView) root.getChildAt(i);
            }
        }
        throw new AssertionError("no WebView");
    }

    @Test
    public void registerLinkOpensTheRegisterPageWithItsHistory() {
        driver.launchApp().clickText("Agree");
        driver.click("Login_register");
        assertEquals(WebActivity.class, driver.current().getClass());
        // The register page sits under the site root rather than the API path: a base of
        // ".../api/gtmc/" gives ".../gtmc/en/register".
        String page = server.baseUrl().replace("api/gtmc/", "gtmc/en/register");
        WebView web = webView();
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertTrue(driver.screenText().contains("Register"));
        assertFalse(driver.find("share").isShown());
        // The user follows a link on the page, then uses the arrows and refresh.
        shadowOf(web).pushEntryToHistory(page);
        // After two pushes the ?sent=1 entry is current, so the left arrow goes back to the page
        // and the right arrow forward again.
        shadowOf(web).pushEntryToHistory(page + "?sent=1");
        driver.click("arrow_left");
        assertEquals(page, web.getUrl());
        driver.click("arrow_right");
        assertEquals(page + "?sent=1", web.getUrl());
        driver.click("refresh");
        // Refresh reloads the current page exactly once rather than loading a new URL.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        // Back leaves the viewer for the screen beneath it.
        driver.click("back");
        assertFalse(driver.current() instanceof WebActivity);
    }

    @Test
    public void messageFileIsSavedSharedAndDeleted() throws Exception {
        // As the message board opens a file that is not saved yet.
        Activity web = open(new Intent().putExtra("title", "").putExtra("isShare", true).putExtra("isFileMode", true)
                .putExtra("isMessage", true).putExtra("download_file_id", 7).putExtra("type", "doc")
                .putExtra("url", "https://docs.google.com/gview?embedded=true&url=" + fileUrl()).putExtra("mine", "application/pdf"));
        // In file mode the refresh button is not shown, and without isDescription the info button
        // is gone too.
        assertFalse(driver.find("refresh").isShown());
        assertEquals(View.GONE, driver.find("info").getVisibility());
        // The viewer downloads the file named in the url parameter of the gview address, and the
        // saved bytes match the served PDF.
        driver.click("download");
        List<Table_Message_File> saved = DBManager.getInstance(web).getMessageFileDao().loadAll();
        assertEquals(7, saved.get(0).getFileId());
        assertArrayEquals(PdfActivityTest.served(), Files.readAllBytes(Paths.get(saved.get(0).getPath())));
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        // Sharing the file uses the saved copy.
        driver.click("share").clickText("Download and share the file");
        Uri stream = PdfActivityTest.shared(driver).getParcelableExtra(Intent.EXTRA_STREAM);
        assertArrayEquals(PdfActivityTest.served(), web.getContentResolver().openInputStream(stream).readAllBytes());
        // Exactly one request for the file reached the server, so sharing after saving reads the
        // saved copy rather than downloading again.
        assertEquals(1, server.requests().stream().filter(r -> r.contains("viewer/guide.pdf")).count());
        // A second click on download deletes the saved row.
        driver.click("download");
        assertTrue(DBManager.getInstance(web).getMessageFileDao().loadAll().isEmpty());
    }

    @Test
    public void archiveFileSharesItsLinkOrADownloadAndReportsTheDownload() throws Exception {
        // As the archive's "open online" choice sends an office file (started for result 951).
        Activity web = open(new Intent().putExtra("title", "Plan").putExtra("isShare", true).putExtra("isDescription", true)
                .putExtra("description", "This year's plan").putExtra("isFileMode", true).putExtra("download_file_id", 555)
                .putExtra("isMessageMode", false).putExtra("mine", "application/pdf")
                .putExtra("url", "http://docs.google.com/gview?embedded=true&url=" + fileUrl()));
        // isDescription true shows the description text, and outside message mode the download
        // button is hidden.
        assertTrue(driver.screenText().contains("This year's plan"));
        assertEquals(View.GONE, driver.find("download").getVisibility());
        driver.click("share").clickText("Share the link");
        // The shared link is the inner file URL taken out of the gview address, not the gview
        // address itself.
        assertEquals(fileUrl(), PdfActivityTest.shared(driver).getStringExtra(Intent.EXTRA_TEXT));
        // Sharing a link downloads nothing, so no result is set: no intent and RESULT_CANCELED.
        assertNull(shadowOf(web).getResultIntent());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(web).getResultCode());
        driver.back();
        driver.click("share").clickText("Download and share the file");
        Uri stream = PdfActivityTest.shared(driver).getParcelableExtra(Intent.EXTRA_STREAM);
        assertArrayEquals(PdfActivityTest.served(), web.getContentResolver().openInputStream(stream).readAllBytes());
        // Downloading in order to share sets RESULT_OK; the archive tests treat an OK result for
        // request 951 as a reason to reload.
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
    }
}
