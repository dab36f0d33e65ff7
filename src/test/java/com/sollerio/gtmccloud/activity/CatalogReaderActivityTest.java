/*
 * Drives the catalog reader through AppDriver and hand-built MotionEvents. record copies the
 * StubServer's demo.zip into the app's archive folder and inserts a Table_File row with file id 7.
 * open rewrites demo.json inside that zip through a zip file system, then launches the loading
 * screen. launch passes FileId 7 and an optional online url, then keeps the
 * CatalogReaderLayoutMain root that touch sends events to. The tests turn pages, zoom, tap tag
 * objects, scroll live strips, search, add notes and pen strokes, and save, choose, export and
 * delete versions, checking the page bar, views and stored rows.
 */
package com.sollerio.gtmccloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.sollerio.gtmccloud.AppTest;
import com.sollerio.gtmccloud.Database.CatalogEditNote;
import com.sollerio.gtmccloud.Database.CatalogEditPen;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_File;
import com.sollerio.gtmccloud.widget.catalog.FlipPage.PageFlipView;
import com.sollerio.gtmccloud.widget.catalog.Helper.AppData;
import com.sollerio.gtmccloud.widget.catalog.drawableview.DrawableView;
import com.sollerio.gtmccloud.widget.catalog.view.CatalogPopLayout;
import com.sollerio.gtmccloud.widget.catalog.view.HorizontalAutoScrollView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

/**
 * The catalog reader, on the server stand-in's catalog (4 pages of 40 x 60 px, shown
 * 313 x 470 from x = 3 on the 320 x 470 screen) as the archive downloads it.
 */
public class CatalogReaderActivityTest extends AppTest {

    /**
     * Set by launch; every synthetic event from touch goes to it, so touch needs a launch first.
     */
    private View root;
    /**
     * Event time in milliseconds, raised by 20 for each event so events arrive in order and 20 ms
     * apart. touch and the drawn-note test share it.
     */
    private long time;

    // The archive's record of the catalog: downloaded (or not, read online) and not extracted.
    private void record(boolean needDownload) throws Exception {
        File zip = new File(driver.app().getFilesDir(), "archive/demo.zip");
        zip.getParentFile().mkdirs();
        // The zip is fetched from the server on every call, and REPLACE_EXISTING overwrites a copy
        // left by an earlier call.
        try (InputStream in = new URL(server.baseUrl() + "app/catalog/demo.zip").openStream()) {
            Files.copy(in, zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Table_File file = new Table_File();
        file.setFile_id(7L);
        file.setName("demo");
        file.setType("book");
        file.setFile_extension("zip");
        // An online catalog has no local path, while a downloaded one points at the zip. The empty
        // unzip list means not extracted yet; the loading screen fills it in, as the first test
        // checks.
        file.setFile_path(needDownload ? "" : zip.getPath());
        file.setFile_needDownload(needDownload);
        file.setUnzipFilesJsonString("");
        DBManager.getInstance(driver.app()).getFileDao().insert(file);
    }

    private void launch(Class<?> screen, String url) {
        // FileId 7 is the file id that record inserted. url stays null for a downloaded catalog.
        driver.launch(new Intent(driver.app(), screen).putExtra("FileId", 7L).putExtra("url", url));
        root = driver.find("CatalogReaderLayoutMain");
    }

    private void open() throws Exception {
        // The identity change writes the sheet back unchanged.
        open(sheet -> sheet);
    }

    // Opens the downloaded catalog with its tag sheet (compact json, absolute addresses) changed.
    private void open(java.util.function.UnaryOperator<String> change) throws Exception {
        record(false);
        File zip = new File(driver.app().getFilesDir(), "archive/demo.zip");
        // The zip is opened as a file system, and demo.json is replaced inside it. Closing the
        // file system at the end of the try writes the zip back before the loading screen reads
        // it.
        try (java.nio.file.FileSystem fs = java.nio.file.FileSystems.newFileSystem(zip.toPath())) {
            java.nio.file.Path sheet = fs.getPath("demo.json");
            // The sheet is compact json, so replacements such as "\"page\":3," match its text
            // exactly.
            Files.writeString(sheet, change.apply(Files.readString(sheet)));
        }
        launch(CatalogLoadingActivity.class, null);
    }

    // One event with a finger at each (x, y) pair.
    private void touch(int action, float... xy) {
        // Coordinates come in pairs. For example, touch(ACTION_MOVE, 60, 200, 250, 200) gives n =
        // 2 fingers, with ids 0 and 1, at (60, 200) and (250, 200).
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // The down time is 0 and the event time is the advanced clock. Meta and button state are
        // 0, x and y precision are 1, and device, edge flags, source and flags are 0.
        root.dispatchTouchEvent(MotionEvent.obtain(0, time += 20, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private void swipe(float fromX, float fromY, float toX, float toY) {
        // Down, a move at the midpoint, a move at the end, and up at the end. For example,
        // swipe(250, 200, 40, 200) passes through (145, 200).
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
        driver.settle();
    }

    private void tap(float x, float y) {
        // A zero-length swipe: down, two moves and up all at the same point, followed by a settle.
        swipe(x, y, x, y);
    }

    private int page() {
        // The page bar's progress is the 0-based page, so the 4-page catalog runs from 0 to 3.
        return ((SeekBar) driver.find("page_bar")).getProgress();
    }

    private void saveAs(String name) {
        driver.click("menu_save_btn").type("catalog_save_name", name).click("catalog_ok");
    }

    /**
     * Depth-first and pre-order: the view itself is checked before its children, and null comes
     * back when nothing matches.
     */
    private static <T> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private <T> List<T> stored(Class<T> table) {
        // The session behind any DAO can load every entity class, so the version DAO's session
        // also reads files, notes and pens.
        return DBManager.getInstance(driver.app()).getCatalogEditVersionDao().getSession().loadAll(table);
    }

    @Test
    public void loadingExtractsTheDownloadedCatalogAndOpensIt() throws Exception {
        open();
        assertEquals(CatalogReaderActivity.class, driver.current().getClass());
        assertEquals(View.GONE, driver.find("loading_view").getVisibility());
        // 4 pages give a bar maximum of 3.
        assertEquals(3, ((SeekBar) driver.find("page_bar")).getMax());
        // Loading records the extracted files on the row, including the last page's image.
        assertTrue(stored(Table_File.class).get(0).getUnzipFilesJsonString().contains("demo/004.png"));
    }

    @Test
    public void aCatalogIsReadOnlineFromItsJson() throws Exception {
        record(true);
        launch(CatalogReaderActivity.class, server.baseUrl() + "app/catalog/demo.json");
        // Index 1 is the second page, 002.png, addressed on the server because the catalog is read
        // online.
        assertEquals(server.baseUrl() + "app/catalog/demo/002.png", first(root, PageFlipView.class).getPageImagePath(1));
        // A leftward swipe from x 250 to 40 turns forward by one page.
        swipe(250, 200, 40, 200);
        assertEquals(1, page());
    }

    @Test
    public void anUnknownRecordClosesTheReaderWithAMessage() {
        driver.launch(new Intent(driver.app(), CatalogReaderActivity.class).putExtra("FileId", 99L));
        assertTrue(driver.screenText().contains("The catalog cannot be opened"));
        // There is no record with id 99, so a message is shown and the reader finishes, leaving no
        // current activity.
        assertNull(driver.current());
    }

    @Test
    public void aFingerTurnsThePagesBothWays() throws Exception {
        open();
        swipe(250, 200, 40, 200);
        assertEquals(1, page());
        swipe(40, 200, 250, 200);
        assertEquals(0, page());
    }

    @Test
    public void turningTheScreenShowsSpreads() throws Exception {
        open();
        // "+land" adds landscape to the current qualifiers. The reader is then told by hand, with
        // a copy of the resources' new configuration, and settles.
        RuntimeEnvironment.setQualifiers("+land");
        driver.current().onConfigurationChanged(new Configuration(driver.app().getResources().getConfiguration()));
        driver.settle();
        assertFalse(first(root, PageFlipView.class).isSinglePage());
        assertEquals(View.VISIBLE, driver.find("note_right_page").getVisibility());
        // The landscape screen is wider, so the forward swipe runs from x 400 to 100.
        swipe(400, 200, 100, 200);
        assertEquals(1, page());
    }

    @Test
    public void twoFingersZoomAndOneFingerPans() throws Exception {
        open();
        View content = driver.find("content_rl");
        touch(MotionEvent.ACTION_DOWN, 60, 200);
        // POINTER_DOWN carries pointer index 1 in its index bits, so a second finger goes down at
        // (250, 200) while the first stays at (60, 200).
        touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 60, 200, 250, 200);
        for (int i = 1; i <= 3; i++) {
            // Each step moves both fingers 20 px outward. After i = 3 they sit at 0 and 310, 310
            // px apart against 190 at the start, which is enough to pass the 1.2 scale check.
            touch(MotionEvent.ACTION_MOVE, 60 - 20 * i, 200, 250 + 20 * i, 200);
        }
        // The second finger lifts first, with POINTER_UP at index 1, and then the first finger
        // lifts with ACTION_UP.
        touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 0, 200, 310, 200);
        touch(MotionEvent.ACTION_UP, 0, 200);
        assertEquals(View.VISIBLE, driver.find("zoom_left_page").getVisibility());
        assertTrue(content.getScaleX() > 1.2f);
        // Once zoomed, a 60 px one-finger drag to the right pans the content instead of turning
        // the page, which stays at 0.
        swipe(100, 200, 160, 200);
        assertTrue(content.getTranslationX() > 0);
        assertEquals(0, page());
    }

    @Test
    public void tagSheetObjectsOpenWhereTapped() throws Exception {
        open();
        // The object at (150, 80) on the first page jumps to page index 2.
        tap(150, 80);
        assertEquals(2, page());
        // A rightward swipe goes back one page, to index 1, whose object at the same point opens
        // the photo preview.
        swipe(40, 200, 250, 200);
        touch(MotionEvent.ACTION_DOWN, 150, 80);
        touch(MotionEvent.ACTION_UP, 150, 80);
        // No settle follows the bare down and up, so the preview is read as the next activity
        // started for a result while the reader is still current.
        Intent preview = shadowOf(driver.current()).getNextStartedActivityForResult().intent;
        assertTrue(preview.getComponent().getClassName().endsWith("ImagePreviewActivity"));
        // On this page a different object at (150, 235) adds a CatalogPopLayout to the tree, and
        // Close removes it again.
        tap(150, 235);
        assertTrue(first(root, CatalogPopLayout.class) != null);
        driver.clickText("Close");
        assertNull(first(root, CatalogPopLayout.class));
    }

    @Test
    public void inSpreadsALeftPageObjectOpensWhenTheRightPageHasNone() throws Exception {
        // Only the first "page":3, in the sheet becomes "page":5. In the landscape spread, the tap
        // at (90, 40) must still open the left page's photo object.
        open(sheet -> sheet.replaceFirst("\"page\":3,", "\"page\":5,"));
        tap(150, 80);
        RuntimeEnvironment.setQualifiers("+land");
        driver.current().onConfigurationChanged(new Configuration(driver.app().getResources().getConfiguration()));
        driver.settle();
        touch(MotionEvent.ACTION_DOWN, 90, 40);
        touch(MotionEvent.ACTION_UP, 90, 40);
        Intent preview = shadowOf(driver.current()).getNextStartedActivityForResult().intent;
        assertTrue(preview.getComponent().getClassName().endsWith("ImagePreviewActivity"));
    }

    @Test
    public void aJpegPhotoObjectOpensInThePreview() throws Exception {
        // Only the first 004.png reference becomes 004.jpeg, so the photo object tapped below has
        // a jpeg image.
        open(sheet -> sheet.replaceFirst("004\\.png", "004.jpeg"));
        tap(150, 80);
        swipe(40, 200, 250, 200);
        touch(MotionEvent.ACTION_DOWN, 150, 80);
        touch(MotionEvent.ACTION_UP, 150, 80);
        Intent preview = shadowOf(driver.current()).getNextStartedActivityForResult().intent;
        assertTrue(preview.getComponent().getClassName().endsWith("ImagePreviewActivity"));
    }

    @Test
    public void aPageShowsItsLiveObjects() throws Exception {
        open();
        tap(150, 80);
        HorizontalAutoScrollView strip = first(driver.find("dynamic_left_page"), HorizontalAutoScrollView.class);
        // The strip's single child holds one view per live object; this page has 3.
        assertEquals(3, ((ViewGroup) strip.getChildAt(0)).getChildCount());
    }

    // Opens the catalog with 20 images in page 3's strip of live objects.
    private void openLongStrip() throws Exception {
        // The group captures the first {"url":"...001.png"} object, and the replacement writes it
        // back followed by 19 comma-prefixed copies, 20 in all.
        open(sheet -> sheet.replaceFirst("(\\{\"url\":\"[^\"]*001.png\"})", "$1" + ",$1".repeat(19)));
    }

    // Turns to page 3 and returns its strip.
    private HorizontalAutoScrollView strip() {
        tap(150, 80);
        return first(driver.find("dynamic_left_page"), HorizontalAutoScrollView.class);
    }

    private void idle(long ms) {
        // idleFor advances the main looper's clock and runs whatever falls due, so the strip's
        // timed scrolls happen without real waiting.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    // After the strip's first delay, two seconds move it by one of its three visible images.
    private void assertScrollsOneImageInTwoSeconds(HorizontalAutoScrollView strip) {
        // 600 ms passes the strip's first delay. Over the next 2000 ms the scroll must grow by one
        // third of the width; for example, a 312 px strip must move 104 px.
        idle(600);
        int at = strip.getScrollX();
        idle(2000);
        assertEquals(strip.getWidth() / 3, strip.getScrollX() - at);
    }

    @Test
    public void theStripKeepsScrollingWhenAttachedAgain() throws Exception {
        openLongStrip();
        HorizontalAutoScrollView strip = strip();
        ViewGroup board = (ViewGroup) strip.getParent();
        // Removing and adding the strip again detaches and reattaches it. It must still hold a
        // single child and keep scrolling.
        board.removeView(strip);
        board.addView(strip);
        assertEquals(1, strip.getChildCount());
        assertScrollsOneImageInTwoSeconds(strip);
    }

    @Test
    public void theStripScrollsOnceEveryTwoSecondsAfterTheWindowRegainsFocus() throws Exception {
        openLongStrip();
        // Focus is lost before turning to page 3, so the strip appears in an unfocused window and
        // must start scrolling once focus returns.
        driver.controller().windowFocusChanged(false);
        HorizontalAutoScrollView strip = strip();
        driver.controller().windowFocusChanged(true);
        assertScrollsOneImageInTwoSeconds(strip);
    }

    @Test
    public void theStripScrollsAgainAfterAFlingIsStoppedAndTheTouchCancelled() throws Exception {
        openLongStrip();
        HorizontalAutoScrollView strip = strip();
        // x runs through 190, 120 and 50: down, one move and up. This quick leftward drag along y
        // 345 starts a fling.
        for (int x = 190; x >= 50; x -= 70) {
            touch(x == 190 ? MotionEvent.ACTION_DOWN : x == 50 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, x, 345);
        }
        // A new down stops the fling. After 600 ms the cancel ends that touch, and within 1600 ms
        // the strip must have moved again. The page stays at 2, so the drag did not turn it.
        touch(MotionEvent.ACTION_DOWN, 100, 345);
        idle(600);
        int at = strip.getScrollX();
        touch(MotionEvent.ACTION_CANCEL, 100, 345);
        idle(1600);
        assertTrue(strip.getScrollX() != at);
        assertEquals(2, page());
    }

    @Test
    public void jumpingToAPageIgnoresABadNumber() throws Exception {
        open();
        // 9 is beyond the 4 pages and is ignored. The entry 4 counts from 1 and lands on index 3.
        driver.click("menu_jump_page_btn").type("catalog_jump_input", "9").click("catalog_ok");
        assertEquals(0, page());
        driver.click("menu_jump_page_btn").type("catalog_jump_input", "4").click("catalog_ok");
        assertEquals(3, page());
    }

    @Test
    public void thePageSelectorOpensPicksAPageAndCloses() throws Exception {
        open();
        // A translation of 0 means the selector is fully shown. After closing, it is moved down by
        // its own height.
        View selector = driver.click("menu_select_page_btn").find("page_select_layout");
        assertEquals(0f, selector.getTranslationY(), 0);
        RecyclerView thumbs = (RecyclerView) driver.find("thumb_list_recycler_view");
        // Clicking the thumbnail at adapter position 2 selects page index 2.
        thumbs.findViewHolderForAdapterPosition(2).itemView.performClick();
        driver.settle();
        assertEquals(2, page());
        driver.click("page_select_close_btn");
        assertEquals(selector.getHeight(), selector.getTranslationY(), 0);
    }

    @Test
    public void searchFindsPagesByKeyword() throws Exception {
        open();
        // "brand" lists the P.1 and P.4 entries but not the engine one. Clicking "P.4 price/brand"
        // goes to index 3.
        driver.click("menu_search_btn").type("et_keyword", "brand").settle();
        String shown = driver.screenText();
        assertTrue(shown.contains("P.1") && shown.contains("P.4") && !shown.contains("engine"));
        driver.clickText("P.4 price/brand");
        assertEquals(3, page());
    }

    @Test
    public void searchWithoutKeywordsShowsAnEmptyList() throws Exception {
        // search is set to null and the original key is renamed to keywords, so the reader finds
        // no search entries.
        open(sheet -> sheet.replace("\"search\":", "\"search\":null,\"keywords\":"));
        driver.click("menu_search_btn");
        assertEquals(View.VISIBLE, driver.find("tv_empty").getVisibility());
    }

    @Test
    public void aTextNoteIsAddedWrittenAndSaved() throws Exception {
        open();
        driver.click("menu_note_keyboard_btn");
        // With the keyboard note tool on, a tap at (120, 300) places a text note on the left page.
        tap(120, 300);
        first(driver.find("note_left_page"), EditText.class).setText("Check price");
        saveAs("Mine");
        assertTrue(driver.screenText().contains("Saved"));
        assertEquals("Check price", stored(CatalogEditNote.class).get(0).getText());
    }

    @Test
    public void aDrawnNoteKeepsItsStrokes() throws Exception {
        open();
        driver.click("menu_note_draw_btn");
        tap(120, 300);
        DrawableView canvas = first(driver.find("note_left_page"), DrawableView.class);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // ACTION_DOWN, MOVE and UP are 0, 2 and 1, so x is 10, 30 and then 20, all at y 20,
            // which makes one stroke.
            canvas.dispatchTouchEvent(MotionEvent.obtain(0, time += 20, action, 10 + action * 10, 20, 0));
        }
        saveAs("Sketch");
        CatalogEditNote note = stored(CatalogEditNote.class).get(0);
        assertEquals(1002, note.getMode());
        // The saved note's text keeps the drawn stroke's points.
        assertTrue(note.getText().contains("points"));
    }

    @Test
    public void thePenDrawsOnThePageInsteadOfTurningIt() throws Exception {
        open();
        driver.click("menu_draw_btn");
        // With the pen on, this swipe draws a stroke instead of turning the page, so the page
        // stays 0 and the saved stroke belongs to page 0.
        swipe(100, 200, 200, 260);
        assertEquals(0, page());
        saveAs("Pen");
        CatalogEditPen pen = stored(CatalogEditPen.class).get(0);
        assertEquals(0, pen.getPageNum());
        assertEquals(0xFF000000, pen.toSerializablePath().color);
    }

    @Test
    public void erasingEveryStrokeEndsTheEraserAndLeavesNothingToSave() throws Exception {
        open();
        driver.click("menu_draw_btn");
        swipe(100, 200, 200, 260);
        driver.click("menu_eraser_btn");
        // Erasing along the same path removes the only stroke. The drawing view's mode returns to
        // 0, and saving then reports that there is no change.
        swipe(100, 200, 200, 260);
        assertEquals(0, ((DrawableView) driver.find("draw_left_page")).getMode());
        driver.click("menu_save_btn");
        assertTrue(driver.screenText().contains("There is no change to save"));
    }

    @Test
    public void thePenTakesTheChosenColourAndWidth() throws Exception {
        open();
        driver.click("menu_set_pen_btn");
        ((ViewGroup) driver.find("catalog_pen_palette")).getChildAt(1).performClick();
        ((SeekBar) driver.find("catalog_pen_width")).setProgress(9);
        driver.click("catalog_ok");
        assertEquals(0xFFE53935, AppData.getCanvasBrushColor(driver.app()));
        assertEquals(10, AppData.getCanvasBrushWidth(driver.app()));
    }

    @Test
    public void savedVersionsAreChosenExportedAndDeleted() throws Exception {
        open();
        driver.click("menu_note_keyboard_btn");
        tap(120, 300);
        first(driver.find("note_left_page"), EditText.class).setText("Check price");
        saveAs("Mine");
        // Back leaves the reader. Opened again, it shows no note until the saved version Mine is
        // chosen.
        driver.back();
        launch(CatalogReaderActivity.class, null);
        assertFalse(driver.screenText().contains("Check price"));
        driver.click("menu_select_version_btn").clickText("Mine");
        assertTrue(driver.screenText().contains("Check price"));
        driver.click("menu_select_version_btn").click("catalog_version_export");
        // Export hands an ACTION_CHOOSER intent out of the app, which the driver records in
        // outside.
        assertEquals(Intent.ACTION_CHOOSER, driver.outside.get(0).getAction());
        // Confirming the delete with OK removes every stored version, and the note disappears from
        // the screen.
        driver.click("catalog_version_delete").clickText("OK");
        assertTrue(stored(com.sollerio.gtmccloud.Database.CatalogEditVersion.class).isEmpty());
        assertFalse(driver.screenText().contains("Check price"));
    }

    @Test
    public void theMenuOpensWithoutSaveUntilThereIsAnEdit() throws Exception {
        open();
        driver.click("menu_switch_btn");
        assertEquals(View.VISIBLE, driver.find("menu_search_btn").getVisibility());
        // Save stays hidden while nothing has been edited. A second click on the switch hides the
        // menu again.
        assertEquals(View.GONE, driver.find("menu_save_btn").getVisibility());
        driver.click("menu_switch_btn");
        assertEquals(View.GONE, driver.find("menu_search_btn").getVisibility());
    }

    @Test
    public void backClosesTheReader() throws Exception {
        open();
        driver.click("back_btn");
        assertNull(driver.current());
    }

    @Test
    public void aPhotoObjectOpensInTheImagePreviewAndATapClosesIt() throws Exception {
        open();
        tap(150, 80);
        swipe(40, 200, 250, 200);
        touch(MotionEvent.ACTION_DOWN, 150, 80);
        touch(MotionEvent.ACTION_UP, 150, 80);
        driver.settle();
        ImagePreviewActivity preview = (ImagePreviewActivity) driver.current();
        // A preview opened from a photo object has nothing in topRightLayout. A click on the first
        // child of the fragment's view returns to the reader.
        assertEquals(0, preview.topRightLayout.getChildCount());
        ((ViewGroup) preview.getFragments().get(0).getView()).getChildAt(0).performClick();
        driver.settle();
        assertEquals(CatalogReaderActivity.class, driver.current().getClass());
    }
}
