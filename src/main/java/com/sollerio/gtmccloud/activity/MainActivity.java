/*
 * Builds the main screen from the home groups stored in Hawk under "home_groups". Each JSON group
 * becomes an entry that, when tapped, starts the screen named by its "type". The account, update
 * and unit buttons open dialogs or call updateHome. updateHome clears the update flags, starts the
 * welcome screen and finishes this one, so a new main screen is built after the content is fetched
 * again. Login and logout both end in updateHome, so the home content is rebuilt for the stored
 * user. The update mark follows the Hawk flags "home_notification" and "viewUpdate", which are
 * read on resume and on each company-status event.
 */
package com.sollerio.gtmccloud.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.orhanobut.hawk.Hawk;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.api.Parser.LoginParser;
import com.sollerio.gtmccloud.databinding.ActivityMainBinding;
import com.sollerio.gtmccloud.event.HomeCompanyApiFinshEvent;
import com.sollerio.gtmccloud.fragment.LoginPage;
import com.sollerio.gtmccloud.fragment.LogoutPage;
import com.sollerio.gtmccloud.widget.ActivityTag;
import com.sollerio.gtmccloud.widget.toast.Toasty;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * The main screen, reached from the start screen: the home groups that the start screen
 * downloaded, each opening its screen, and the account, unit and content-update buttons.
 */
public class MainActivity extends BaseActivity {

    /**
     * These targets are class-name strings, so they are resolved only when startActivity runs, not
     * at compile time.
     */
    private static final String NewsActivityName = "com.sollerio.gtmccloud.activity.NewsActivity";
    private static final String MessageServiceActivityName = "com.sollerio.gtmccloud.message.MessageServiceActivity";

    /**
     * Set true in onCreate and false in onDestroy.
     */
    public static boolean isAlive = false;
    ActivityMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isAlive = true;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        binding.MainTextAccount.setOnClickListener(v -> openAccount());
        binding.MainTextUpdate.setOnClickListener(v -> updateHome());
        binding.MainTextUnit.setOnClickListener(v -> showUnit());
        // Runs once per screen; showHomeGroups appends to the list without clearing it, so a
        // second call would add every group again.
        showHomeGroups();
        // A dialog that the system re-created with the screen gets its listener again.
        Fragment dialog = getSupportFragmentManager().findFragmentByTag("dialog");
        // The login and account pages share the tag "dialog", so at most one of them is found
        // here; any other fragment under that tag gets no listener.
        if (dialog instanceof LogoutPage) {
            ((LogoutPage) dialog).setOnLogoutSentListener(this::logout);
        } else if (dialog instanceof LoginPage) {
            ((LoginPage) dialog).setOnLoginSentListener(this::login);
        }
    }

    @Override
    protected void onResume() {
        // A force update brings the user here; the flag is cleared so the resume checks run once,
        // and the home content is downloaded again.
        boolean force = Hawk.get("home_force", false);
        // Cleared before super.onResume, so the flag already reads false when the base class's
        // resume runs.
        Hawk.put("home_force", false);
        super.onResume();
        // isFinishing keeps a closing screen from starting the welcome screen again, since
        // updateHome both starts it and finishes this one.
        if (force && !isFinishing()) {
            updateHome();
            // Skips the disable message and the mark here; the new main screen runs both on its
            // own resume.
            return;
        }
        // The flag is reset before the toast, so the message shows only on the first resume after
        // it was set.
        if (Hawk.get("account_disable", false)) {
            Hawk.put("account_disable", false);
            Toasty.error(this, getText(R.string.Message_Login_Disable), Toast.LENGTH_SHORT, true).show();
        }
        showUpdateMark();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(HomeCompanyApiFinshEvent event) throws ClassNotFoundException {
        super.onEventAsync(event);
        // The answer may have flagged new home content (viewUpdate).
        showUpdateMark();
    }

    @Override
    protected void onDestroy() {
        isAlive = false;
        super.onDestroy();
    }

    private void showUpdateMark() {
        // Either flag shows the update button; updateHome clears both, so the next main screen
        // starts without the mark.
        boolean flagged = Hawk.get("home_notification", false) || Hawk.get("viewUpdate", false);
        binding.MainTextUpdate.setVisibility(flagged ? View.VISIBLE : View.GONE);
    }

    // One entry per stored home group: its downloaded image and its name.
    private void showHomeGroups() {
        ViewGroup list = findViewById(R.id.Main_groups);
        try {
            // An empty array is the default, so with nothing stored the list stays empty instead
            // of throwing.
            JSONArray groups = new JSONArray(Hawk.get("home_groups", "[]"));
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.getJSONObject(i);
                View item = getLayoutInflater().inflate(R.layout.item_main_group, list, false);
                // A missing or unreadable image file is only logged; the entry still shows its
                // name and opens its group.
                try (InputStream in = new FileInputStream(group.optString("image_file"))) {
                    ((ImageView) item.findViewById(R.id.main_group_image)).setImageBitmap(BitmapFactory.decodeStream(in));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ((TextView) item.findViewById(R.id.main_group_name)).setText(group.optString("name"));
                // The lambda keeps this group's own JSONObject, so each entry opens its own group.
                item.setOnClickListener(v -> openGroup(group));
                list.addView(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void openGroup(JSONObject group) {
        Intent intent = new Intent();
        // The type picks the screen and its extras; for example, type "news" with lang "en" starts
        // NewsActivity with lang "en" and the group's name.
        switch (group.optString("type")) {
            case "archive":
                intent.setClassName(this, ActivityTag.ArchiveActivityName)
                        .putExtra("button_id", group.optLong("button_id", -1))
                        .putExtra("archive_title", group.optString("name"));
                break;
            case "news":
                intent.setClassName(this, NewsActivityName)
                        .putExtra("lang", group.optString("lang"))
                        .putExtra("name", group.optString("name"));
                break;
            case "message":
                intent.setClassName(this, MessageServiceActivityName);
                break;
            case "web":
                intent.setClassName(this, ActivityTag.WebActivityName)
                        .putExtra("url", group.optString("url"))
                        .putExtra("title", group.optString("title"));
                break;
            // An unknown or missing type starts nothing, so the tap is ignored.
            default:
                return;
        }
        startActivity(intent);
    }

    // The start screen downloads the home content again and comes back to a new main screen.
    private void updateHome() {
        // Both flags are cleared first, so the main screen that the welcome screen brings back
        // shows no update mark.
        Hawk.put("viewUpdate", false);
        Hawk.put("home_notification", false);
        startActivity(new Intent().setClassName(this, ActivityTag.WelcomeActivityName));
        // finish closes this screen so that the one the welcome screen opens replaces it.
        finish();
    }

    private void openAccount() {
        // "-1" is the stored user id when nobody is logged in, as logout writes it, so the account
        // button opens the login page instead.
        if (Hawk.get("userid", "-1").equals("-1")) {
            showLogin();
            return;
        }
        // The account page shows the stored name, email and role; logging out from it runs logout
        // below.
        LogoutPage page = new LogoutPage(Hawk.get("name", ""), Hawk.get("email", ""), Hawk.get("role", ""));
        page.setOnLogoutSentListener(this::logout);
        page.show(getSupportFragmentManager(), "dialog");
    }

    // The stored user goes back to the values of a first launch with nobody logged in.
    private void logout() {
        Hawk.put("userid", "-1");
        Hawk.put("name", "");
        Hawk.put("email", "");
        // -1L and "null" are the same defaults that HomeCompanyApiParser and NewsContentActivity
        // read when no unit is set.
        Hawk.put("now_unit", -1L);
        Hawk.put("now_unit_lang", "null");
        Hawk.put("token", "");
        Hawk.put("file_url", "");
        Hawk.put("role", "");
        updateHome();
    }

    private void showLogin() {
        // Any default locale whose language contains "zh" gets the "tw" login page; every other
        // locale gets "en".
        String language = Locale.getDefault().getLanguage().contains("zh") ? "tw" : "en";
        LoginPage page = new LoginPage(language);
        page.setOnLoginSentListener(this::login);
        page.show(getSupportFragmentManager(), "dialog");
    }

    private void login(String account, String password) {
        // The loading view stays up until onLoginResult, which dismisses it whatever the status
        // is.
        showLoading();
        new LoginParser(account, password).setCallBackListener(this::onLoginResult);
    }

    /**
     * The status picks the outcome. A wrong password or a disabled account shows its message and
     * reopens the login page. Any other status is treated as no connection, and the page stays
     * closed.
     */
    private void onLoginResult(String status, String name, String email, String now_unit_lang, String token, String file_url, String role) {
        dismissLoading();
        if (status.equals("isSuccess")) {
            // The user's unit has its own home content.
            updateHome();
        } else if (status.equals("password_error")) {
            Toasty.error(this, getText(R.string.Message_Login_Checking), Toast.LENGTH_SHORT, true).show();
            showLogin();
        } else if (status.equals("account_disabled")) {
            Toasty.error(this, getText(R.string.Message_Login_Disable), Toast.LENGTH_SHORT, true).show();
            showLogin();
        } else {
            Toasty.error(this, getText(R.string.Message_please_connect_to_internet), Toast.LENGTH_SHORT, true).show();
        }
    }

    private void showUnit() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.main_unit)
                .setMessage(Hawk.get("now_unit_name", ""))
                .setPositiveButton(getString(R.string.okay), null)
                .show();
    }
}
