/*
 * Checks what BaseActivity does on start, stop and resume against the StubServer. It covers how
 * often the company endpoint is asked and how screens react to the company record's app_allowable,
 * force and update fields, a disabled user, a missing login, a pending ad, and showLoading and
 * dismissLoading. Screens opened through open are recorded so that close can pause, stop and
 * destroy them after each test. Hawk holds the values that the screens read and write.
 */
package com.sollerio.gtmccloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.orhanobut.hawk.Hawk;
import com.sollerio.gtmccloud.AppTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The checks that every BaseActivity screen makes, against the server stand-in. */
public class BaseActivityTest extends AppTest {

    /** A screen of the app other than the main one. */
    public static class Screen extends BaseActivity {
    }

    /**
     * Filled by open and walked by close after each test, so no activity outlives its test.
     */
    final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void reset() {
        // What the start screen stores on every launch.
        Hawk.put("versionName", "1.0");
    }

    @After
    public void close() {
        for (ActivityController<? extends Activity> c : opened) {
            c.pause().stop().destroy();
        }
    }

    private <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start and resume. settle then lets the work
        // those callbacks started finish before any assertion.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        driver.settle();
        return c;
    }

    // A screen that comes back after a stop, which makes it ask the server again.
    private Screen screenAfterStop(String userId) {
        Hawk.put("userid", userId);
        ActivityController<Screen> c = open(Screen.class, null);
        // Stop, restart and resume. The resume that follows a stop is the one that asks the server
        // again, as companyIsChecked shows with its 0 and then 1.
        c.pause().stop().restart().resume();
        driver.settle();
        return c.get();
    }

    private long companyChecks() {
        // Requests are matched by prefix, so a query string on the company request still counts.
        return server.requests().stream().filter(r -> r.startsWith("GET /api/gtmc/app/company")).count();
    }

    @Test
    public void companyIsCheckedAfterAStopAndOnEveryMainResume() {
        Hawk.put("userid", "1");
        ActivityController<Screen> c = open(Screen.class, null);
        assertEquals(0, companyChecks());
        c.pause().stop().restart().resume();
        driver.settle();
        // One request after the stop. Opening MainActivity and then pausing and resuming it adds
        // two more, for 3 in all.
        assertEquals(1, companyChecks());
        open(MainActivity.class, null).pause().resume();
        driver.settle();
        assertEquals(3, companyChecks());
    }

    @Test
    public void appUnavailableClosesAndKeepsEveryScreenClosed() {
        // The stub's company record is changed before any screen asks for it.
        server.data("company").addProperty("app_allowable", false);
        Hawk.put("userid", "1");
        driver.launch(new Intent(driver.app(), MainActivity.class));
        Activity main = driver.current();
        // Confirming the message finishes the main screen and stores app_disable. That flag makes
        // a Screen opened afterwards finish at once.
        driver.clickText("OK");
        assertTrue(main.isFinishing());
        assertTrue(Hawk.get("app_disable", false));
        assertTrue(open(Screen.class, null).get().isFinishing());
    }

    @Test
    public void disabledAccountIsLoggedOutAndSentToMain() {
        // With user "2", the company check logs the user out, setting userid to "-1", and starts
        // MainActivity.
        Screen s = screenAfterStop("2");
        assertEquals("-1", Hawk.get("userid", ""));
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The flag is set when the AND with FLAG_ACTIVITY_CLEAR_TOP is nonzero.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The main screen says why.
        open(MainActivity.class, next);
        assertEquals("This account has been disabled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nonPublicCompanyWithoutUserAsksForLogin() {
        // No userid is stored, so the main screen shows the login form. Logging in as alice stores
        // user id "1" and removes every "Login" text from the screen.
        driver.launch(new Intent(driver.app(), MainActivity.class));
        assertEquals(View.VISIBLE, driver.find("Login_close").getVisibility());
        driver.type("Login_Account", "alice").type("Login_Password", "alice123").click("Login_ok");
        assertEquals("1", Hawk.get("userid", "-1"));
        assertFalse(driver.screenText().contains("Login"));
    }

    @Test
    public void forceReturnsToMain() {
        server.data("company").addProperty("force", 1);
        // With force at 1, the screen starts MainActivity, finishes itself and stores home_force.
        Screen s = screenAfterStop("3");
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(s.isFinishing());
        assertTrue(Hawk.get("home_force", false));
    }

    @Test
    public void updateFlagsNewHomeContent() {
        server.data("company").addProperty("update", 1);
        screenAfterStop("4");
        assertTrue(Hawk.get("viewUpdate", false));
    }

    @Test
    public void flaggedAdIsShownOnceAndReportedRead() {
        // These three values make the next screen show the ad at notification_url, under id 7.
        Hawk.put("notification_ad", true);
        Hawk.put("notification_url", server.baseUrl() + "ad");
        Hawk.put("notification_id", "7");
        driver.launch(new Intent(driver.app(), Screen.class));
        assertNotNull(driver.find("ad_web"));
        // Exactly one read report, for ad 7. The pause and resume that follow must not add a
        // second one.
        assertEquals("[-1:7]", server.adsRead().toString());
        driver.controller().pause().resume();
        driver.settle();
        assertEquals(1, server.adsRead().size());
    }

    @Test
    public void loadingDialogFollowsShowAndDismiss() {
        Screen s = open(Screen.class, null).get();
        s.showLoading();
        driver.settle();
        // The dialog is found by its tag. After dismissLoading and a settle, the fragment is gone
        // from the manager, not merely hidden.
        DialogFragment loading = (DialogFragment) s.getSupportFragmentManager().findFragmentByTag("CircleProgressDialog");
        assertTrue(loading.getDialog().isShowing());
        s.dismissLoading();
        driver.settle();
        assertNull(s.getSupportFragmentManager().findFragmentByTag("CircleProgressDialog"));
    }
}
