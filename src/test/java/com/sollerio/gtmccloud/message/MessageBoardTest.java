/*
 * Walks through the message board against the test server, whose stored board is read back with
 * post(id) to check what the app sent. Most tests sign in by writing the login's Hawk keys and
 * then open the board directly; one goes through the real login and main screen. Rows are reached
 * by subject through row. openPage taps a page of the showroom post's file pager. The tests cover
 * visibility, the post menu by role, status, deletion, permissions, comments on phone and tablet,
 * new posts and the image overlay.
 */
package com.sollerio.gtmccloud.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.sollerio.gtmccloud.AppTest;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.message.adapter.HomeAdapter;
import com.sollerio.gtmccloud.widget.message.ImageOverlayView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

public class MessageBoardTest extends AppTest {

    private static final String ALICE = "職員", ADMIN = "管理員";

    /** Stores what the login stores for a user of the server stand-in. */
    private void signIn(int id, String name, String role) {
        Hawk.put("userid", "" + id);
        Hawk.put("token", "tok-" + name + "-" + id);
        Hawk.put("role", role);
    }

    /** Opens the board as the main screen does, for a user signed in before. */
    private void open(String name, int id, String role) {
        signIn(id, name, role);
        driver.launch(new Intent().setClassName(driver.app(), "com.sollerio.gtmccloud.message.MessageServiceActivity"));
    }

    /** A view of the shown row of the post with this subject. */
    private <T extends View> T row(String subject, int id) {
        RecyclerView list = (RecyclerView) driver.find("recyclerview");
        HomeAdapter adapter = (HomeAdapter) list.getAdapter();
        // Looks the row up by exact subject in the adapter's data, because the RecyclerView only
        // holds views for rows on screen.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getData().get(i).getSubject().equals(subject)) {
                list.scrollToPosition(i);
                // Scrolling alone does not lay the row out. Only after settle can
                // findViewByPosition return the view of a row that was off screen.
                driver.settle();
                return list.getLayoutManager().findViewByPosition(i).findViewById(id);
            }
        }
        throw new AssertionError("no post " + subject);
    }

    private JsonObject post(int id) {
        // Reads the server's stored board rather than the screen, so it shows what the app sent.
        for (com.google.gson.JsonElement e : server.board().getAsJsonArray("posts")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Taps a page of the post's file pager and returns the screen it asked for, without starting it. */
    private Intent openPage(int page) {
        ViewPager pager = row("New showroom: photos and price list", R.id.view_pager);
        // Jumps straight to the page with no smooth scroll, so settle is enough to finish the
        // move.
        pager.setCurrentItem(page, false);
        driver.settle();
        View shown = null;
        // The pager keeps neighbouring pages as children too. The page on screen is the child
        // whose left edge equals the current scroll offset, and one must match for the click
        // below.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() - pager.getScrollX() == 0) {
                shown = pager.getChildAt(i);
            }
        }
        shown.performClick();
        // getNextStartedActivityForResult takes the recorded start off Robolectric's queue, so
        // each openPage call sees only its own start and the board stays in front.
        return shadowOf(driver.current()).getNextStartedActivityForResult().intent;
    }

    @Test
    public void browsesThePostsTheUserMaySee() {
        driver.launchApp().clickText("Agree");
        driver.type("Login_Account", "alice").type("Login_Password", "alice123").click("Login_ok");
        ((ViewGroup) driver.find("Main_groups")).getChildAt(2).performClick();
        driver.settle();
        assertEquals(MessageServiceActivity.class, driver.current().getClass());
        String screen = driver.screenText();
        assertTrue(screen.contains("Question for Alice | Can we meet the customer on Friday? | 1 comments"));
        // This post is hidden from alice but shown to the administrator erin at the end of the
        // test.
        assertFalse(screen.contains("Service team rota"));
        TextView body = row("Welcome to the message board", R.id.tv_content);
        // A long body is first cut short with a Read more tail; tapping it shows the whole text.
        assertTrue(body.getText().toString().endsWith("…Read more"));
        body.performClick();
        driver.settle();
        assertTrue(body.getText().toString().endsWith("Tap a post's comment count to read and write comments."));
        ViewPager pager = row("New showroom: photos and price list", R.id.view_pager);
        // The showroom post carries three files, one page each, which the tests below open as
        // image, PDF and Word file.
        assertEquals(3, pager.getAdapter().getCount());
        driver.close();
        open("erin", 5, ADMIN);
        assertTrue(driver.screenText().contains("Service team rota"));
    }

    @Test
    public void opensImagesInThePreviewAndOtherFilesInTheirViewers() {
        open("alice", 1, ALICE);
        Intent preview = openPage(0);
        assertEquals("com.sollerio.gtmccloud.activity.ImagePreviewActivity", preview.getComponent().getClassName());
        assertTrue(preview.getBooleanExtra("isMessageMode", false));
        assertEquals(3, preview.getStringArrayListExtra("urlArray").size());
        Intent pdf = openPage(1);
        assertEquals("com.sollerio.gtmccloud.activity.PdfActivity", pdf.getComponent().getClassName());
        assertEquals("url", pdf.getStringExtra("type"));
        // A PDF that has not been downloaded opens from its server address, with type url.
        assertTrue(pdf.getStringExtra("pdfpath").endsWith("/message/file/2/price-list.pdf"));
        Intent web = openPage(2);
        assertEquals("com.sollerio.gtmccloud.activity.WebActivity", web.getComponent().getClassName());
        // Other files open through the Google Docs viewer, which embeds the local server's
        // address.
        assertTrue(web.getStringExtra("url").startsWith("https://docs.google.com/gview?embedded=true&url=http://127.0.0.1:"));
    }

    @Test
    public void filesDownloadedInTheViewersOpenFromTheirLocalCopyUntilDeleted() {
        open("alice", 1, ALICE);
        driver.launch(openPage(1)).click("download").back();
        // Downloading inside the PDF viewer stored a local copy, so the same page now opens it by
        // path.
        Intent pdf = openPage(1);
        assertEquals("path", pdf.getStringExtra("type"));
        assertEquals(589, new File(pdf.getStringExtra("pdfpath")).length());
        // Pressing download again in the viewer opened from the local copy deletes it, and the
        // page falls back to the server address.
        driver.launch(pdf).click("download").back();
        assertEquals("url", openPage(1).getStringExtra("type"));
        driver.launch(openPage(2)).click("download").back();
        Intent office = openPage(2);
        // A downloaded Word file is handed to outside apps as a content URI under
        // message_download, with the Word MIME type and its name prefixed with 3_.
        assertEquals(Intent.ACTION_VIEW, office.getAction());
        assertEquals("content://com.sollerio.gtmccloud/files/message_download/3_floor-plan.docx", office.getDataString());
        assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document", office.getType());
    }

    private void tapStatus(String subject) {
        row(subject, R.id.state).performClick();
        driver.settle();
    }

    @Test
    public void thePostMenuFollowsTheRole() {
        open("alice", 1, ALICE);
        tapStatus("Question for Alice");
        // alice gets no menu on the post by Dave Smith, but she gets the owner's menu on her own
        // showroom post.
        assertFalse(driver.screenText().contains("Change status"));
        tapStatus("New showroom: photos and price list");
        assertTrue(driver.screenText().contains("Change status | Email | Delete"));
        driver.close();
        open("erin", 5, ADMIN);
        tapStatus("Question for Alice");
        assertTrue(driver.screenText().contains("Change status | Permission | Delete"));
        // The empty avatars object makes every post show the default avatar after the refresh.
        // User 99 has no name on the board, so that post's name is empty.
        server.board().add("avatars", new JsonObject());
        post(4).addProperty("user_id", 99);
        // Changing the status reloads the board, which picks up both edits made on the server
        // above.
        driver.clickText("Change status").clickText("Done");
        assertEquals(R.drawable.message_avatar, shadowOf(this.<ImageView>row("Service team rota", R.id.avatar).getDrawable()).getCreatedFromResId());
        assertEquals("", this.<TextView>row("Question for Alice", R.id.tv_name).getText().toString());
        assertEquals("Question for Alice", this.<TextView>row("Question for Alice", R.id.tv_title).getText().toString());
    }

    @Test
    public void ownersChangeTheStatusAndDeleteTheirPosts() {
        open("alice", 1, ALICE);
        tapStatus("New showroom: photos and price list");
        driver.clickText("Change status");
        assertTrue(driver.screenText().contains("✓ Pending | In progress | Done"));
        server.board().add("avatars", new JsonObject());
        driver.clickText("Done");
        assertEquals(3, post(2).get("status_id").getAsInt());
        assertEquals("Done", this.<TextView>row("New showroom: photos and price list", R.id.state).getText().toString());
        assertEquals(R.drawable.message_avatar, shadowOf(this.<ImageView>row("New showroom: photos and price list", R.id.avatar).getDrawable()).getCreatedFromResId());
        tapStatus("New showroom: photos and price list");
        driver.clickText("Delete");
        assertTrue(driver.screenText().contains("Delete this post? | Cancel | Delete"));
        driver.clickText("Delete");
        assertNull(post(2));
        assertFalse(driver.screenText().contains("New showroom"));
    }

    @Test
    public void administratorsChangeWhoSeesAPost() {
        open("erin", 5, ADMIN);
        tapStatus("Welcome to the message board");
        driver.clickText("Permission");
        assertTrue(driver.screenText().contains("Everyone | Groups | Sales | Service | People | Alice Lin | Carol Chen | Dave Smith"));
        driver.clickText("Everyone").clickText("Sales").clickText("Carol Chen").clickText("Save");
        // Tapping Everyone, Sales and Carol Chen leaves the post not public, with group [1] and
        // person [3]. The three fields are joined into one string so they are compared at once.
        assertEquals("false [1] [3]", post(1).get("public") + " " + post(1).get("groups") + " " + post(1).get("people"));
    }

    @Test
    public void readsAndWritesCommentsOnAPhone() {
        open("alice", 1, ALICE);
        // The comment area of a row opens the post's comments, which fill their own screen on a
        // phone.
        row("Question for Alice", R.id.layout_write).performClick();
        driver.settle();
        assertTrue(driver.screenText().contains("Question for Alice | Dave Smith | 2024/05/04 11:00 | Can we meet the customer on Friday? | Alice Lin | 2024/05/04 11:20 | Yes, at ten."));
        driver.type("ed_comment", "See you there").click("tv_send");
        // messages already holds the opening message and one reply, so the new comment lands at
        // index 2.
        assertEquals("See you there", post(4).getAsJsonArray("messages").get(2).getAsJsonObject().get("body").getAsString());
        assertTrue(driver.screenText().contains("Alice Lin | Just now | See you there"));
        driver.back();
        // The count on the board leaves out the opening message: three messages give 2 comments,
        // as two gave 1 before.
        assertTrue(driver.screenText().contains("Can we meet the customer on Friday? | 2 comments"));
    }

    /**
     * sw600dp makes Robolectric run the test at a tablet-sized smallest width, where comments open
     * in a dialog.
     */
    @Test
    @Config(qualifiers = "sw600dp")
    public void readsCommentsInADialogOnATabletAndUnfoldsLongOnes() {
        open("alice", 1, ALICE);
        row("Welcome to the message board", R.id.layout_write).performClick();
        driver.settle();
        TextView first = (TextView) driver.find("tv_body");
        assertEquals(3, first.getMaxLines());
        first.performClick();
        assertEquals(Integer.MAX_VALUE, first.getMaxLines());
        driver.clickText("Back");
        assertFalse(driver.screenText().contains("Thanks, Erin!"));
    }

    @Test
    public void postsAnArticleWithAFileToChosenGroups() throws Exception {
        open("alice", 1, ALICE);
        driver.click("tv_post").type("ed_subject", "Team lunch").type("ed_message", "Friday at noon");
        driver.click("layout_file");
        File photo = new File(driver.app().getFilesDir(), "lunch.png");
        // The picked file is a copy of the showroom image from the server's test data, placed
        // where the app can read it.
        Files.copy(new File("stubs/server/data/message/files/showroom.png").toPath(), photo.toPath());
        driver.pick(photo);
        assertTrue(driver.screenText().contains("Attach a file (1 attached)"));
        // Next opens an audience dialog. The line below clicks its second entry, which leads to
        // the group list checked next.
        driver.clickText("Next");
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        driver.settle();
        assertTrue(driver.screenText().contains("Choose groups | Next | Sales | Service"));
        driver.clickText("Sales").clickText("Next");
        JsonObject created = post(5);
        // The new post gets id 5 on the server, with group [1] for Sales, no people and the one
        // attached file.
        assertEquals("Team lunch [1] [] 1", created.get("subject").getAsString() + " " + created.get("groups") + " " + created.get("people") + " " + created.getAsJsonArray("files").size());
        assertTrue(driver.screenText().contains("Team lunch | Friday at noon | 0 comments"));
    }

    @Test
    public void aThreadPushOpensItsComments() {
        signIn(1, "alice", ALICE);
        driver.launch(new Intent(driver.app(), MessageServiceActivity.class).putExtra("thread_id", "4"));
        assertTrue(driver.screenText().contains("Question for Alice | Dave Smith"));
        assertTrue(driver.screenText().contains("Yes, at ten."));
    }

    @Test
    public void imageOverlayShowsTheDescriptionSheetAndShares() {
        open("alice", 1, ALICE);
        Activity board = driver.current();
        ImageOverlayView overlay = new ImageOverlayView(board);
        ((ViewGroup) board.findViewById(android.R.id.content)).addView(overlay);
        overlay.setAllowShare(true);
        overlay.setAllowDescription(true);
        overlay.setView();
        overlay.setTitle("showroom.png");
        overlay.setTvDescription("The new showroom");
        driver.settle();
        assertTrue(driver.screenText().contains("The new showroom | showroom.png"));
        float dp = board.getResources().getDisplayMetrics().density;
        // Peek heights are set in dp and compared in pixels: at a density of 2, 500 dp is 1000 px
        // and 40 dp is 80 px.
        assertEquals(Math.round(500 * dp), overlay.mBottomSheetBehavior.getPeekHeight());
        // Each tap on the info button moves the sheet on. The first shrinks the peek to 40 dp, the
        // second expands the sheet and the third collapses it.
        overlay.btnInfo.performClick();
        assertEquals(Math.round(40 * dp), overlay.mBottomSheetBehavior.getPeekHeight());
        overlay.btnInfo.performClick();
        driver.settle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, overlay.mBottomSheetBehavior.getState());
        overlay.btnInfo.performClick();
        driver.settle();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, overlay.mBottomSheetBehavior.getState());
        overlay.setShareText("Look");
        overlay.sendShareIntent("content://com.sollerio.gtmccloud/files/a.png", "Showroom");
        // The share is wrapped in a chooser, so the real share intent is the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(board).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/* Look content://com.sollerio.gtmccloud/files/a.png", share.getType() + " " + share.getStringExtra(Intent.EXTRA_TEXT) + " " + share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
