/*
 * Walks the launch flow: the privacy policy, the network check, the company's availability and
 * version limits, the login dialog, and the home download that leads to the main screen. State
 * persists in Hawk keys, which the tests read after a run or set before launch to skip steps such
 * as the first-launch path. Each test edits the stub server's company data to reach the
 * unavailable and update dialogs.
 */
package com.sollerio.gtmccloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.orhanobut.hawk.Hawk;
import com.sollerio.gtmccloud.AppTest;

import org.json.JSONArray;
import org.junit.Test;

import java.io.File;

public class WelcomActivityTest extends AppTest {

    /**
     * Fills in the login dialog and submits it, so the dialog must already be on screen.
     */
    private void login(String account, String password) {
        driver.type("Login_Account", account).type("Login_Password", password).click("Login_ok");
    }

    @Test
    public void firstLaunchAgreesLogsInDownloadsHomeAndRegisters() throws Exception {
        // The token set here is the one the server must hold for user 1 once the login succeeds.
        driver.newToken("device-token").launchApp();
        assertEquals(PrivatePolicyActivity.class, driver.current().getClass());
        driver.clickText("Agree");
        login("alice", "alice123");
        assertEquals(MainActivity.class, driver.current().getClass());
        assertEquals("1", Hawk.get("userid"));
        // home_groups is stored as a JSON string, so it is parsed here; the first group's image
        // must have been saved to a non-empty file.
        JSONArray groups = new JSONArray((String) Hawk.get("home_groups"));
        assertEquals(4, groups.length());
        assertTrue(new File(groups.getJSONObject(0).getString("image_file")).length() > 0);
        assertEquals("1", server.fcmTokens().get("device-token"));
        assertEquals(false, Hawk.get("isFirstInApp"));
    }

    @Test
    public void disagreeingToThePolicyClosesTheApp() {
        driver.launchApp().clickText("Disagree");
        assertNull(driver.current());
    }

    @Test
    public void refusedLoginsSayWhyAndAskAgain() {
        driver.launchApp().clickText("Agree");
        login("alice", "wrong");
        assertTrue(driver.screenText().contains("Wrong account or password"));
        login("bob", "bob123");
        assertTrue(driver.screenText().contains("This account has been disabled"));
        // The login button can still be found and no user id was stored, which the default value
        // "-1" shows.
        driver.find("Login_ok");
        assertEquals("-1", Hawk.get("userid", "-1"));
    }

    @Test
    public void firstLaunchWithoutInternetSendsTheUserToWifiSettings() {
        driver.network(false);
        driver.launchApp().clickText("Agree");
        assertTrue(driver.screenText().contains("Please connect to the internet"));
        driver.clickText("OK");
        assertEquals("android.settings.WIFI_SETTINGS", driver.outside.get(0).getAction());
    }

    @Test
    public void laterLaunchWithoutInternetOpensTheMainScreen() {
        // Once isFirstInApp is false, being offline no longer blocks the launch.
        Hawk.put("isFirstInApp", false);
        driver.network(false);
        driver.launchApp();
        assertEquals(MainActivity.class, driver.current().getClass());
    }

    @Test
    public void unavailableAppClosesOnOk() {
        // Editing the company record on the stub server switches on the availability block.
        server.data("company").addProperty("app_allowable", false);
        driver.launchApp().clickText("Agree");
        assertTrue(driver.screenText().contains("The app is not available"));
        driver.clickText("OK");
        assertNull(driver.current());
    }

    @Test
    public void tooOldVersionMustUpdateAndOlderOneMayGoOn() {
        // Raising minimum_version to 2.0 forces the update dialog, whose Update button opens the
        // store page for the package.
        server.data("company").addProperty("minimum_version", "2.0");
        driver.launchApp().clickText("Agree");
        assertTrue(driver.screenText().contains("no longer supported"));
        driver.clickText("Update");
        assertEquals("market://details?id=com.sollerio.gtmccloud", driver.outside.get(0).getDataString());
    }

    @Test
    public void optionalUpdateCanWait() {
        // Raising only latest_version gives the optional dialog, and Later goes on to the login
        // dialog.
        server.data("company").addProperty("latest_version", "2.0");
        driver.launchApp().clickText("Agree");
        assertTrue(driver.screenText().contains("A new version of the app is available"));
        driver.clickText("Later");
        driver.find("Login_Account");
    }

    @Test
    public void userWithoutUnitCanOnlyClose() {
        driver.launchApp().clickText("Agree");
        login("carol", "carol123");
        assertTrue(driver.screenText().contains("does not belong to any unit"));
        driver.clickText("OK");
        assertNull(driver.current());
    }

    @Test
    public void flaggedHomeUpdateIsAskedForFirst() throws Exception {
        // These keys describe a returning, logged-in user with a home update flagged. The launch
        // therefore skips the policy and login and asks about home content first, and refreshing
        // fetches the four groups and clears viewUpdate.
        Hawk.put("isFirstInApp", false);
        Hawk.put("isTransfer", true);
        Hawk.put("userid", "1");
        Hawk.put("viewUpdate", true);
        driver.launchApp();
        assertTrue(driver.screenText().contains("New home content is available"));
        driver.clickText("Refresh now");
        assertEquals(MainActivity.class, driver.current().getClass());
        assertEquals(4, new JSONArray((String) Hawk.get("home_groups")).length());
        assertEquals(false, Hawk.get("viewUpdate"));
    }
}
