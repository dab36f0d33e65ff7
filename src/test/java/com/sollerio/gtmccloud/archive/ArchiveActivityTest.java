/*
 * Exercises the archive screen for one button of the stub server. It covers listing and entering
 * folders, search, drawer filters and view modes, favourites, downloads with pause and resume,
 * catalog unzipping, refresh from the server, and how each kind of file is opened. Rows are read
 * straight from the RecyclerView's view holders, whose tablefile, buttons and progress bar the
 * helpers use. Screens the archive opens are never started: tap and choose return the intent it
 * asked for. Every test starts with ample reported free space and user id 1, and checks the file
 * table from DBManager after each step.
 */
package com.sollerio.gtmccloud.archive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.sollerio.gtmccloud.AppTest;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_File;
import com.sollerio.gtmccloud.Database.Table_FileDao;
import com.sollerio.gtmccloud.GtmcApplication;
import com.sollerio.gtmccloud.dialog.NotifyMessageDialog;
import com.sollerio.gtmccloud.widget.ActivityTag;
import com.sollerio.gtmccloud.widget.preview_picture.bean.UserViewInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The archive of button 101 (unit 1, alice): stubs/server/data/archive/buttons.json. */
public class ArchiveActivityTest extends AppTest {

    /**
     * Reports ample space on the data directory so that downloads are not refused, and sets the
     * user the button's files are requested for.
     */
    @Before
    public void space() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        Hawk.put("userid", "1");
    }

    private Table_FileDao dao() {
        return DBManager.getInstance(driver.app()).getFileDao();
    }

    private Intent archive() {
        // Only the class is set; tests add button_id and archive_title, or leave them out to reach
        // the error path.
        return new Intent().setClassName(driver.app(), ActivityTag.ArchiveActivityName);
    }

    private ArchiveActivity open() {
        driver.launch(archive().putExtra("button_id", 101L).putExtra("archive_title", "Catalogue"));
        return (ArchiveActivity) driver.current();
    }

    private RecyclerView list() {
        return (RecyclerView) driver.find("recyclerView");
    }

    /**
     * Only rows bound to child views on screen are listed, in display order, so rows scrolled out
     * of view are not counted.
     */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list().getChildCount(); i++) {
            names.add(((ArchiveAdapter.ViewHolder) list().getChildViewHolder(list().getChildAt(i))).tablefile.getName());
        }
        return names;
    }

    private ArchiveAdapter.ViewHolder row(String name) {
        // Looks the row up by its position in names(), so the name must be on screen.
        return (ArchiveAdapter.ViewHolder) list().getChildViewHolder(list().getChildAt(names().indexOf(name)));
    }

    private String title() {
        return ((TextView) driver.find("title")).getText().toString();
    }

    private void idle() {
        // Runs the main-thread tasks due within half a second, enough for click handlers and short
        // delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Taps a view and returns the screen it asks for, without starting it. */
    private Intent tap(View view) {
        // Clicks, lets the looper run, then reads the next started intent from the current
        // activity's shadow; Robolectric records that intent without creating the screen.
        view.performClick();
        idle();
        return shadowOf(driver.current()).getNextStartedActivity();
    }

    /** Picks an option of the open-or-download dialog and returns the screen it asks for. */
    private Intent choose(int option) {
        // Held before the click so that the started intent is read from the archive itself.
        Activity archive = driver.current();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, option, option);
        idle();
        return shadowOf(archive).getNextStartedActivity();
    }

    private void enter(String name) {
        row(name).cardView.performClick();
        driver.settle();
    }

    private void download(String name) {
        row(name).download.performClick();
        driver.settle();
    }

    private JsonArray served() {
        // The files array of the first button in the stub server's archive data; editing it
        // changes what the next refresh returns.
        return server.data("archive").getAsJsonArray("buttons").get(0).getAsJsonObject().getAsJsonArray("files");
    }

    private byte[] served(String name) throws Exception {
        return Files.readAllBytes(new File("stubs/server/data/archive/" + name).toPath());
    }

    private void pull() throws Exception {
        // The refresh listener is not public in SwipeRefreshLayout, so reflection fetches it and
        // calls onRefresh just as a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(driver.find("refresh_layout"))).onRefresh();
        driver.settle();
    }

    /** Draws frames, as Android does, so that the drawer slides. */
    private void frames() {
        // A one-pixel bitmap is enough because only the draw calls matter; 20 rounds of 50 ms step
        // the drawer animation for one second in all.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            driver.current().getWindow().getDecorView().draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private void drawer(String click) {
        // setting opens the drawer, and the slide must finish before its items take clicks and
        // again before the list is read.
        driver.click("setting");
        frames();
        driver.click(click);
        frames();
    }

    private int columns() {
        // The grid's span count: 2 in the portrait grid, 1 in list mode and 3 in landscape, as the
        // tests show.
        return ((GridLayoutManager) list().getLayoutManager()).getSpanCount();
    }

    @Test
    public void theMainScreensEntryOpensTheButtonWithItsFiles() {
        // Resets the user so that the launch shows the policy and the login, after which the first
        // home group opens this archive.
        Hawk.put("userid", "-1");
        driver.launchApp().clickText("Agree");
        driver.type("Login_Account", "alice").type("Login_Password", "alice123").click("Login_ok");
        ((ViewGroup) driver.find("Main_groups")).getChildAt(0).performClick();
        driver.settle();
        assertEquals("Catalogue", title());
        assertEquals(Arrays.asList("Brochures", "Logo", "Promo video", "Catalog 2024"), names());
        // The button is requested with the user id and the Firebase token as query parameters, and
        // all seven records of button 101 are stored, including folder contents, although only
        // four show at the top level.
        assertTrue(server.requests().contains("GET /api/gtmc/app/button/101?user_id=1&firebase_token=" + GtmcApplication.firebaseToken));
        assertEquals(7, dao().queryBuilder().where(Table_FileDao.Properties.Button_id.eq(101)).count());
    }

    @Test
    public void missingExtrasShowTheError() {
        // First no extras, then a title without button_id: both cases toast the error and close
        // the screen.
        driver.launch(archive());
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
        assertNull(driver.current());
        // Reset so the second check cannot pass on the first toast.
        ShadowToast.reset();
        driver.launch(archive().putExtra("archive_title", "Catalogue"));
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
        assertNull(driver.current());
    }

    @Test
    public void aFolderWithoutAThumbnailIsListed() {
        open();
        // Clears both thumbnail URLs of record 1001 to show that a folder still binds and lists
        // without them.
        Table_File folder = dao().load(1001L);
        folder.setThumbnail_url(null);
        folder.setOld_thumbnail_url(null);
        dao().update(folder);
        enter("Brochures");
        driver.back();
        assertEquals(Arrays.asList("Brochures", "Logo", "Promo video", "Catalog 2024"), names());
    }

    @Test
    public void foldersOpenAndBackGoesUpThenLeaves() {
        open();
        enter("Brochures");
        assertEquals("Brochures", title());
        assertEquals(Arrays.asList("Spec sheet", "Price list"), names());
        driver.back();
        assertEquals("Catalogue", title());
        Activity archive = driver.current();
        // At the top level back finishes the archive and starts the welcome screen.
        archive.onBackPressed();
        assertTrue(archive.isFinishing());
        assertEquals(ActivityTag.WelcomeActivityName, shadowOf(archive).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeClosesTheArchive() {
        open();
        driver.click("home");
        assertNull(driver.current());
    }

    @Test
    public void listModeIsKeptForTheNextVisit() {
        open();
        // The portrait grid starts at two columns; list mode gives one, shows the name in
        // descript, and the choice survives closing and reopening.
        assertEquals(2, columns());
        drawer("text_mode_list");
        assertEquals(1, columns());
        assertEquals("Logo", row("Logo").descript.getText().toString());
        driver.close();
        open();
        assertEquals(1, columns());
    }

    @Test
    public void rotatingChangesTheColumns() {
        ArchiveActivity archive = open();
        // +land adds landscape to the current qualifiers; the configuration change keeps the same
        // activity instance, which now lays out three columns.
        RuntimeEnvironment.setQualifiers("+land");
        driver.controller().configurationChange();
        idle();
        assertEquals(archive, driver.current());
        assertEquals(3, columns());
    }

    @Test
    public void searchFindsNamesInEveryFolder() {
        open();
        // Search covers every folder, so "pri" finds Price list inside Brochures; clicking search
        // afterwards brings back the four top-level rows.
        driver.click("search_content").type("search_content", "pri").settle();
        assertEquals(Arrays.asList("Price list"), names());
        driver.type("search_content", "catalog").settle();
        assertEquals(Arrays.asList("Catalog 2024"), names());
        driver.click("search");
        assertEquals(4, names().size());
    }

    @Test
    public void drawerFiltersKindsAndCountsFolders() {
        open();
        // Turning on folder counts makes the two-file Brochures folder show 0/2 in place of its
        // time text.
        drawer("switch_folderView");
        assertEquals("0/2", row("Brochures").timeText.getText().toString());
        // Switching off images and folders leaves the video and the catalog; the drawer stays open
        // while switches change, and tapping the title bar closes it.
        driver.click("switch_imageView").click("switch_folder2View");
        assertEquals(Arrays.asList("Promo video", "Catalog 2024"), names());
        DrawerLayout layout = (DrawerLayout) driver.find("drawer_layout");
        assertTrue(layout.isDrawerOpen(driver.find("nav_view")));
        driver.click("titileBarTextView");
        frames();
        assertFalse(layout.isDrawerOpen(driver.find("nav_view")));
    }

    @Test
    public void favouriteThroughTheActionSheetAndItsFilter() {
        open();
        // A long press opens the action sheet, and favouriting sets isLike on record 1004; the
        // star filter then lists only that record under the title Favourites, and back leaves the
        // filter.
        row("Logo").cardView.performLongClick();
        driver.settle().clickText("Add to favourites");
        assertTrue(dao().load(1004L).getIsLike());
        drawer("layout_star");
        assertEquals("Favourites", title());
        assertEquals(Arrays.asList("Logo"), names());
        driver.back();
        assertEquals(4, names().size());
    }

    @Test
    public void downloadStoresTheFileAndTheDownloadedFilterShowsIt() throws Exception {
        open();
        // The download clears needDownload, writes the served bytes to file_path and hides the
        // row's download button.
        download("Logo");
        Table_File logo = dao().load(1004L);
        assertFalse(logo.getFile_needDownload());
        assertArrayEquals(served("logo.png"), Files.readAllBytes(new File(logo.getFile_path()).toPath()));
        assertFalse(row("Logo").download.isShown());
        drawer("layout_download");
        assertEquals("Downloaded", title());
        assertEquals(Arrays.asList("Logo"), names());
    }

    @Test
    public void pauseStopsTheDownloadAndTheNextOneGoesOn() throws Exception {
        // Room for the video once (4096 bytes): the paused part must not stay reserved twice.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1, 1, 1);
        // The delay slows the stub server's chunks so that the pause lands part way through the
        // download.
        server.data("archive").addProperty("chunk_delay_ms", 300);
        open();
        ArchiveAdapter.ViewHolder video = row("Promo video");
        video.download.performClick();
        // Polls for at most 500 rounds of 20 ms, about ten seconds of real time, because the
        // download does not advance through the idle looper alone; the first step the bar shows is
        // 33.
        for (int i = 0; i < 500 && video.progress.getProgress() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(33, video.progress.getProgress());
        // The state button pauses the download: the download button comes back, and the record
        // keeps needDownload with a partial size between 0 and 3072 bytes.
        video.state.performClick();
        assertTrue(video.download.isShown());
        driver.settle();
        Table_File file = dao().load(1005L);
        assertTrue(file.getFile_needDownload());
        assertTrue(file.getCurrentSize() > 0 && file.getCurrentSize() < 3072);
        // With the delay removed the download resumes, and the finished file matches the served
        // video.
        server.data("archive").addProperty("chunk_delay_ms", 0);
        download("Promo video");
        assertArrayEquals(served("promo.mp4"), Files.readAllBytes(new File(file.getFile_path()).toPath()));
    }

    @Test
    public void aDownloadedCatalogIsUnzippedAndOpensInTheReader() throws Exception {
        open();
        download("Catalog 2024");
        // A catalog is unzipped after its download and its page list is stored as JSON, the first
        // page ending in 505/001.png; tapping the row then opens the reader with FileId 505.
        assertEquals("Catalog 2024 is ready", ShadowToast.getTextOfLatestToast());
        String files = dao().load(1006L).getUnzipFilesJsonString();
        assertTrue(new File(new org.json.JSONArray(files).getString(0)).getPath().endsWith("505/001.png"));
        Intent reader = tap(row("Catalog 2024").cardView);
        assertEquals(ActivityTag.CatalogReaderActivityName, reader.getComponent().getClassName());
        assertEquals(505L, reader.getLongExtra("FileId", 0));
    }

    @Test
    public void aCatalogNotDownloadedIsReadOnline() {
        open();
        tap(row("Catalog 2024").cardView);
        // Option 0 of the open-or-download dialog reads the catalog online from its JSON URL.
        Intent reader = choose(0);
        assertEquals(ActivityTag.CatalogReaderActivityName, reader.getComponent().getClassName());
        assertEquals(server.baseUrl() + "app/catalog/demo.json", reader.getStringExtra("url"));
    }

    @Test
    public void aThumbnailChangedOnTheServerAsksToUpdate() throws Exception {
        open();
        download("Logo");
        // Giving index 3 of the served files a new thumbnail makes the next pull flag the Logo
        // row; Update now stores the new URL as old_thumbnail_url and hides the flag.
        served().get(3).getAsJsonObject().addProperty("thumbnail", "green.png");
        pull();
        ArchiveAdapter.ViewHolder logo = row("Logo");
        assertTrue(logo.state.isShown());
        logo.state.performClick();
        driver.settle().clickText("Update now");
        assertEquals(server.baseUrl() + "app/image/green.png", dao().load(1004L).getOld_thumbnail_url());
        assertFalse(logo.state.isShown());
    }

    @Test
    public void aRecordGoneFromTheServerCanBeRemoved() throws Exception {
        open();
        // Dropping index 4 from the served list makes the pull mark record 1005 as not alive; its
        // state button then removes both the row and the record.
        served().remove(4);
        pull();
        assertFalse(dao().load(1005L).getIsAlive());
        row("Promo video").state.performClick();
        driver.settle();
        assertEquals(Arrays.asList("Brochures", "Logo", "Catalog 2024"), names());
        assertNull(dao().load(1005L));
    }

    @Test
    public void aFingerHeldOnACardOpensTheActionSheetButNotTheFile() {
        open();
        View card = row("Logo").cardView;
        // A real press is held for one second, past the long-press timeout, and then released: the
        // action sheet shows, and the release does not count as a click.
        long down = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        card.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        assertTrue(driver.screenText().contains("Add to favourites"));
        assertNull(shadowOf(driver.current()).getNextStartedActivity());
    }

    @Test
    public void deletingADownloadedFileThroughTheActionSheet() {
        open();
        download("Logo");
        // Deleting through the action sheet removes the file, sets needDownload again and brings
        // back the download button.
        File local = new File(dao().load(1004L).getFile_path());
        row("Logo").cardView.performLongClick();
        driver.settle().clickText("Delete the downloaded file");
        assertFalse(local.exists());
        assertTrue(dao().load(1004L).getFile_needDownload());
        assertTrue(row("Logo").download.isShown());
    }

    @Test
    public void anImageOpensThePreview() {
        open();
        // An image skips the dialog and opens the preview with the image's server URL.
        Intent preview = tap(row("Logo").cardView);
        assertEquals("com.sollerio.gtmccloud.activity.ImagePreviewActivity", preview.getComponent().getClassName());
        UserViewInfo image = (UserViewInfo) preview.getParcelableArrayListExtra("imagePaths").get(0);
        assertEquals(server.baseUrl() + "app/archive/logo.png", image.getUrl());
    }

    @Test
    public void aVideoNotDownloadedIsStreamed() {
        open();
        tap(row("Promo video").cardView);
        // Streaming passes the server URL as FilePath and the file id 504 as an int extra.
        Intent play = choose(0);
        assertEquals(ActivityTag.PlayActivityName, play.getComponent().getClassName());
        assertEquals(server.baseUrl() + "app/archive/promo.mp4", play.getStringExtra("FilePath"));
        assertEquals(504, play.getIntExtra("download_file_id", 0));
    }

    @Test
    public void aPdfNotDownloadedOpensOnline() {
        open();
        enter("Brochures");
        tap(row("Spec sheet").cardView);
        // The PDF viewer gets type "url", the server path, the description, and FileId as a long.
        Intent pdf = choose(0);
        assertEquals(ActivityTag.PdfActivityName, pdf.getComponent().getClassName());
        assertEquals("url", pdf.getStringExtra("type"));
        assertEquals(server.baseUrl() + "app/archive/spec.pdf", pdf.getStringExtra("pdfpath"));
        assertEquals("GT-1 specifications", pdf.getStringExtra("description"));
        assertEquals(501L, pdf.getLongExtra("FileId", 0));
    }

    @Test
    public void aDownloadedOfficeFileOpensInAnotherApp() {
        open();
        enter("Brochures");
        download("Price list");
        // A downloaded office file goes to another app through ACTION_VIEW, with its MIME type and
        // a content URI under files/archive named by id and extension.
        Intent view = tap(row("Price list").cardView);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", view.getType());
        assertEquals("content://com.sollerio.gtmccloud/files/archive/502.xlsx", view.getDataString());
    }

    @Test
    public void anOfficeFileOnlineOpensTheWebViewerWhoseResultReloads() {
        ArchiveActivity archive = open();
        enter("Brochures");
        tap(row("Price list").cardView);
        choose(0);
        // The web viewer is started for result 951 with a gview URL. RESULT_CANCELED leaves the
        // list as it is even though record 1002 was deleted, while RESULT_OK reloads the list and
        // drops that row.
        ShadowActivity.IntentForResult web = shadowOf(archive).getNextStartedActivityForResult();
        assertEquals(951, web.requestCode);
        assertEquals("http://docs.google.com/gview?embedded=true&url=" + server.baseUrl() + "app/archive/prices.xlsx", web.intent.getStringExtra("url"));
        dao().deleteByKey(1002L);
        shadowOf(archive).receiveResult(web.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(2, names().size());
        shadowOf(archive).receiveResult(web.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(Arrays.asList("Price list"), names());
    }

    @Test
    public void aPushOfNewFilesListsThemAndOpensOne() throws Exception {
        // The first screen is finished before the push opens another one; filename and ids are
        // parallel JSON arrays, and the dialog lists the names under their count.
        open().finish();
        driver.launch(archive().putExtra("type", "archive").putExtra("button_id", 101L)
                .putExtra("title_notification", "New files").putExtra("filename", "[\"logo.png\",\"spec.pdf\"]")
                .putExtra("ids", "[\"1004\",\"1002\"]"));
        assertTrue(driver.screenText().contains("Added 2 files | logo.png | spec.pdf"));
        // notifyDialog is not public, so reflection reaches the dialog, whose first item opens the
        // preview for the first id.
        Field dialog = ArchiveActivity.class.getDeclaredField("notifyDialog");
        dialog.setAccessible(true);
        Intent preview = tap((View) ((NotifyMessageDialog) dialog.get(driver.current())).getTextViewItems().get(0));
        assertEquals(server.baseUrl() + "app/archive/logo.png", ((UserViewInfo) preview.getParcelableArrayListExtra("imagePaths").get(0)).getUrl());
        // The screen it was opened over (push intents clear the top) is gone, its maps with it.
        assertTrue(ArchiveActivity.url_progressMap.isEmpty());
    }
}
