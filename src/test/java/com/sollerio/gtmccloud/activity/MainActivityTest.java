/*
 * Covers the main screen after the start flow. startAsAlice launches the app, accepts the policy
 * and logs a test account in against the test server. The helpers read the home group names or
 * click an entry and capture the intent it starts. Tests check the group names and icons, each
 * entry's extras, the unit and account dialogs (also after recreation), logout, the update mark, a
 * forced reload, and the login dialog's register and privacy buttons. Server data is edited
 * through server.data before the screen is resumed or relaunched, so that it fetches again.
 */
package com.sollerio.gtmccloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.sollerio.gtmccloud.AppTest;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.ActivityTag;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The main screen and the login dialog's other buttons, reached through the start screen. */
public class MainActivityTest extends AppTest {

    // A first launch: the policy, then alice logs in and unit 1's home content is downloaded.
    private MainActivity startAsAlice() {
        driver.launchApp().clickText("Agree");
        driver.type("Login_Account", "alice").type("Login_Password", "alice123").click("Login_ok");
        // The cast assumes that a successful login leaves MainActivity as the current screen.
        return (MainActivity) driver.current();
    }

    private String groupNames() {
        // Each row's group name is followed by a semicolon, so four groups read A;B;C;D; and an
        // empty list gives an empty string.
        StringBuilder names = new StringBuilder();
        ViewGroup list = (ViewGroup) driver.find("Main_groups");
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(((TextView) list.getChildAt(i).findViewById(R.id.main_group_name)).getText()).append(';');
        }
        return names.toString();
    }

    // Clicks a home entry and returns the intent it started.
    private Intent open(MainActivity main, int entry) {
        ((ViewGroup) main.findViewById(R.id.Main_groups)).getChildAt(entry).performClick();
        // The start is only recorded by Robolectric and read back from the shadow. Each call
        // consumes the next recorded start.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void showsTheDownloadedHomeGroups() {
        startAsAlice();
        assertEquals("Catalogue;News;Messages;Website;", groupNames());
        View first = ((ViewGroup) driver.find("Main_groups")).getChildAt(0);
        assertNotNull(((ImageView) first.findViewById(R.id.main_group_image)).getDrawable());
    }

    @Test
    public void eachEntryStartsItsScreen() {
        MainActivity main = startAsAlice();
        Intent archive = open(main, 0);
        assertEquals(ActivityTag.ArchiveActivityName, archive.getComponent().getClassName());
        assertEquals(101L, archive.getLongExtra("button_id", -1));
        assertEquals("Catalogue", archive.getStringExtra("archive_title"));
        Intent news = open(main, 1);
        assertEquals("com.sollerio.gtmccloud.activity.NewsActivity", news.getComponent().getClassName());
        assertEquals("tw", news.getStringExtra("lang"));
        assertEquals("News", news.getStringExtra("name"));
        assertEquals("com.sollerio.gtmccloud.message.MessageServiceActivity", open(main, 2).getComponent().getClassName());
        Intent web = open(main, 3);
        assertEquals(ActivityTag.WebActivityName, web.getComponent().getClassName());
        assertEquals("https://www.example.com/", web.getStringExtra("url"));
        assertEquals("Example", web.getStringExtra("title"));
    }

    @Test
    public void unitShowsTheCurrentUnit() {
        startAsAlice();
        driver.click("Main_text_unit");
        assertTrue(driver.screenText().contains("Taipei Head Office"));
    }

    @Test
    public void accountLogsOutAndTheStartScreenAsksForLogin() {
        startAsAlice();
        driver.click("Main_text_account");
        assertTrue(driver.screenText().contains("Alice Lin | alice@example.com | 職員"));
        driver.click("Logout_ok");
        // Logout stores -1 as the user id and returns to the start screen, where the login close
        // button is then invisible.
        assertEquals("-1", Hawk.get("userid", ""));
        assertTrue(driver.current() instanceof WelcomActivity);
        assertEquals(View.INVISIBLE, driver.find("Login_close").getVisibility());
    }

    @Test
    public void accountDialogsComeBackWithTheScreenAndStillAct() {
        startAsAlice();
        driver.click("Main_text_account");
        // Recreating the activity checks that the open account dialog comes back and that its
        // logout button still acts.
        driver.controller().recreate();
        driver.settle();
        assertTrue(driver.screenText().contains("Alice Lin | alice@example.com | 職員"));
        driver.click("Logout_ok");
        assertEquals("-1", Hawk.get("userid", ""));
        // With the company made public, MainActivity opens without a logged-in user. The account
        // button then shows a login dialog, which must also survive recreation and log the user
        // in.
        server.data("company").addProperty("public", true);
        driver.launch(new Intent(driver.app(), MainActivity.class)).click("Main_text_account");
        driver.controller().recreate();
        driver.settle();
        driver.type("Login_Account", "dave").type("Login_Password", "dave123").click("Login_ok");
        assertEquals("4", Hawk.get("userid", ""));
    }

    @Test
    public void accountWithoutUserLogsInAndShowsTheUsersUnit() {
        // A public company lets the policy lead straight to the main screen, without any login.
        server.data("company").addProperty("public", true);
        driver.launchApp().clickText("Agree");
        assertEquals("Catalogue;News;Messages;Website;", groupNames());
        driver.click("Main_text_account");
        driver.type("Login_Account", "dave").type("Login_Password", "dave123").click("Login_ok");
        assertEquals("4", Hawk.get("userid", ""));
        // After login the home groups are reloaded for the logged-in user's unit, which replaces
        // the four public groups with two.
        assertEquals("News;Price list;", groupNames());
    }

    @Test
    public void updateMarkShowsNewContentAndDownloadsIt() {
        MainActivity main = startAsAlice();
        assertEquals(View.GONE, main.binding.MainTextUpdate.getVisibility());
        // Raising the server's update flag and cycling pause and resume makes the screen check
        // again and show the mark.
        server.data("company").addProperty("update", 1);
        driver.controller().pause().resume();
        driver.settle();
        assertEquals(View.VISIBLE, main.binding.MainTextUpdate.getVisibility());
        // The request log is cleared so the assertion only sees what the click fetched.
        server.requests().clear();
        driver.click("Main_text_update");
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /api/gtmc/app/home")));
        MainActivity again = (MainActivity) driver.current();
        assertNotSame(main, again);
        // The download ends in a new MainActivity instance, with the mark hidden again.
        assertEquals(View.GONE, again.binding.MainTextUpdate.getVisibility());
    }

    @Test
    public void forceDownloadsTheHomeContentAgain() {
        MainActivity main = startAsAlice();
        // The force flag makes the resume download the home content and restart the main screen
        // without any click, and afterwards home_force is stored as false.
        server.data("company").addProperty("force", 1);
        server.requests().clear();
        driver.controller().pause().resume();
        driver.settle();
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /api/gtmc/app/home")));
        assertNotSame(main, driver.current());
        assertTrue(driver.current() instanceof MainActivity);
        assertFalse(Hawk.get("home_force", true));
    }

    // The login dialog that a screen shows for a non-public company.
    private void loginDialog() {
        // A stored version name plus a direct launch, with no login and a company that is not
        // public, brings up the login dialog whose buttons the tests use.
        Hawk.put("versionName", "1.0");
        driver.launch(new Intent(driver.app(), MainActivity.class));
        driver.find("Login_register");
    }

    @Test
    @Config(qualifiers = "w1024dp-h768dp")
    public void registerOnATabletShowsTheRegisterPage() throws Exception {
        loginDialog();
        driver.click("Login_register");
        WebView page = null;
        // The register page lives in a separate window, so every window root that has children is
        // searched. The result for the last such root is kept, even when it is null.
        for (View root : driver.windows()) {
            page = root instanceof ViewGroup && ((ViewGroup) root).getChildCount() > 0 ? find(root) : page;
        }
        String url = shadowOf(page).getLastLoadedUrl();
        // The register address replaces api/gtmc/ in the server base with gtmc/en/register.
        // Fetching it checks that the test server really serves that page.
        assertEquals(server.baseUrl().replace("api/gtmc/", "gtmc/en/register"), url);
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, http.getResponseCode());
        assertTrue(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Register</h1>"));
        assertFalse(driver.screenText().contains("Login"));
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null if there is none.
     * For a view that is not a group, the loop ends at once.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void registerOnAPhoneOpensTheWebScreen() {
        loginDialog();
        driver.find("Login_register").performClick();
        // At the default phone size, the same button starts the web screen instead, passing the
        // register URL and a register type.
        Intent web = shadowOf(driver.current()).getNextStartedActivity();
        assertEquals(ActivityTag.WebActivityName, web.getComponent().getClassName());
        assertEquals(server.baseUrl().replace("api/gtmc/", "gtmc/en/register"), web.getStringExtra("url"));
        assertEquals("register", web.getStringExtra("type"));
    }

    @Test
    public void privacyPolicyLinkOpensThePolicy() {
        loginDialog();
        driver.click("Login_private_policy");
        assertTrue(driver.current() instanceof PrivatePolicyActivity);
    }
}
