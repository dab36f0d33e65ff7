/*
 * Runs the app's start screen, which decides whether to show update prompts, a login page, an
 * image download, or go straight to the main screen. On creation it copies old SharedPreferences
 * values into Hawk, may show a policy screen, then checks the network and creates a
 * HomeCompanyApiParser. The activity then waits for a HomeCompanyApiFinshEvent on the EventBus,
 * and that event either ends in a dialog or login or starts a HomeGroupApiParser whose callback
 * picks the next step. Download progress arrives as HomeImageDownEvent, and the finished event
 * registers FCM and opens the main activity. Hawk keys such as isFirstInApp, userid and viewUpdate
 * carry state between launches, while the two boolean flags only last for this activity instance.
 */
package com.sollerio.gtmccloud.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sollerio.gtmccloud.GtmcApplication;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.api.Parser.HomeCompanyApiParser;
import com.sollerio.gtmccloud.api.Parser.HomeGroupApiParser;
import com.sollerio.gtmccloud.api.Parser.HomeUpdateViewRunnable;
import com.sollerio.gtmccloud.api.Parser.LoginParser;
import com.sollerio.gtmccloud.api.Parser.RegisterFCMParser;
import com.sollerio.gtmccloud.databinding.ActivityWelcomeBinding;
import com.sollerio.gtmccloud.event.ForceUpdateEvent;
import com.sollerio.gtmccloud.event.HomeCompanyApiFinshEvent;
import com.sollerio.gtmccloud.event.HomeImageDownEvent;
import com.sollerio.gtmccloud.fragment.LoginPage;
import com.sollerio.gtmccloud.widget.ActivityTag;
import com.sollerio.gtmccloud.widget.DialogFactory;
import com.sollerio.gtmccloud.widget.StaticMethodPack;
import com.sollerio.gtmccloud.widget.toast.Toasty;
import com.orhanobut.hawk.Hawk;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelcomActivity extends AppCompatActivity {

    /**
     * Keeps the last company result so that returning with request code 1 can reopen the optional
     * update dialog with the same data.
     */
    HomeCompanyApiFinshEvent apiFinishEvent;
    ActivityWelcomeBinding binding;
    /**
     * Set from each company event. When it is false and the stored userid is "-1", the login page
     * is required.
     */
    boolean isPublic;
    private HomeGroupApiParser homeGroupParser;
    SharedPreferences preferences;
    /**
     * Lets the optional update dialog (updated "1") appear only once per activity instance. A
     * later company event, for example after ForceUpdateEvent or a login, passes on to the next
     * checks.
     */
    boolean canShowUpdateDialog = true;
    /**
     * Guards startMainActivity, since several paths can reach it: cancelling the update dialog,
     * finishing the download, a disconnect, or being offline. Only the first call launches the
     * main activity and finishes this one.
     */
    boolean canStartMain = true;

    // Copies the legacy SharedPreferences values into Hawk once.
    private void migratePreferences() {
        // The isTransfer flag makes the copy run only once. Note that the old keys "Name" and
        // "Token" become "name" and "token". A userid of "-1" is used throughout as the logged-out
        // marker.
        if (!Hawk.get("isTransfer", false)) {
            Hawk.put("isTransfer", true);
            Hawk.put("userid", preferences.getString("userid", "-1"));
            Hawk.put("now_unit_lang", preferences.getString("now_unit_lang", "null"));
            Hawk.put("name", preferences.getString("Name", ""));
            Hawk.put("email", preferences.getString("email", ""));
            Hawk.put("now_unit", preferences.getLong("now_unit", -1L));
            Hawk.put("token", preferences.getString("Token", ""));
            Hawk.put("file_url", preferences.getString("file_url", ""));
            Hawk.put("role", preferences.getString("role", ""));
        }
        // Refreshed on every launch. A lookup failure is ignored so startup goes on.
        try {
            Hawk.put("versionName", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception ignored) {
        }
    }

    private void closeOnNoUnitOk(DialogInterface dialog, int which) {
        finish();
    }

    private void showNoUnitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.Title_App_unused)
                .setMessage(R.string.Message_No_Unit)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.okay), this::closeOnNoUnitOk);
        // Showing a dialog on an activity that is finishing would fail, so it is skipped in that
        // case. The OK button also finishes the activity.
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * FCM registration happens only while isFirstInApp is true, and the flag is then cleared.
     * Later launches therefore take the non-first paths in loadCompanyInfo and onHomeGroupResult.
     * The main activity starts in both cases.
     */
    private void registerFcmIfFirst() {
        if (Hawk.get("isFirstInApp", true)) {
            new RegisterFCMParser(this);
            Hawk.put("isFirstInApp", false);
        }
        startMainActivity();
    }

    private void showNoInternetDialog() {
        // The dialog cannot be cancelled, so the OK handler is the only way forward.
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(getText(R.string.Message_please_connect_to_internet))
                .setPositiveButton(getString(R.string.okay), this::onNoInternetDialogOk)
                .setCancelable(false)
                .show();
    }

    private void showLoading() {
        // Swaps the spinner for the determinate progress bar that HomeImageDownEvent updates.
        binding.ivLoading.setVisibility(View.INVISIBLE);
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    private void showLoginDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Removes any earlier "dialog" fragment so that repeated calls, such as after a wrong
        // password, do not stack login pages.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (null != prev) {
            ft.remove(prev);
        }
        // Any default language containing "zh" maps to "tw", and everything else maps to "en". For
        // example, Chinese gives "tw" and Japanese gives "en".
        String language = Locale.getDefault().getLanguage().contains("zh") ? "tw" : "en";
        LoginPage loginPage = new LoginPage(true, language);
        loginPage.setCancelable(false);
        loginPage.setOnLoginSentListener(this::performLogin);
        loginPage.show(ft, "dialog");
    }

    private void checkNetwork() {
        if (!StaticMethodPack.isNetworkConnecting(this)) {
            // runOnUiThread runs the task at once when already on the main thread and posts it
            // otherwise.
            runOnUiThread(this::showNoInternetDialog);
        } else {
            loadCompanyInfo();
        }
    }

    private void showLoadingAsync() {
        runOnUiThread(this::showLoading);
    }

    /**
     * There are three cases. Online, the company request starts. Offline on a first launch,
     * checkNetwork shows the no-internet dialog. Offline on a later launch, the app goes straight
     * to the main activity.
     */
    private void loadCompanyInfo() {
        if (StaticMethodPack.isNetworkConnecting(this)) {
            new HomeCompanyApiParser(this);
        } else if (Hawk.get("isFirstInApp", true)) {
            checkNetwork();
        } else {
            startMainActivity();
        }
    }

    public SpinKitView getLoadingView() {
        return binding.ivLoading;
    }

    public ImageView getMainImgCustom() {
        return binding.topLogo;
    }

    public ImageView getMainImgVi() {
        return binding.bottomLogo;
    }

    public RelativeLayout getMainLayout() {
        return binding.mainLayout;
    }

    public TextView getTvLoading() {
        return binding.tvLoading;
    }

    public TextView getTvVersion() {
        return binding.tvVersion;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 0 and 1 reopen the forced and the optional update dialog, 2 is the return
        // from Wi-Fi settings, and 3 is the policy screen started in onCreate.
        if (requestCode == 0) {
            DialogFactory.openUpdateAppDialog(this);
        } else if (requestCode == 1) {
            DialogFactory.openAppUpdateDialog(this, apiFinishEvent);
        } else if (requestCode == 2) {
            checkNetwork();
        } else if (requestCode == 3) {
            // A missing or false agreement extra closes the app. Agreeing continues startup.
            if (data.getBooleanExtra("agreement", false)) {
                loadCompanyInfo();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tablets use landscape unless mobile mode is set. Everything else uses portrait.
        if (StaticMethodPack.isPad(this) && !GtmcApplication.isMobileMode) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_welcome);
        FirebaseAnalytics.getInstance(this);
        FirebaseApp.initializeApp(this);
        // Registration must happen before loadCompanyInfo so that events posted in response are
        // received. onDestroy unregisters.
        EventBus.getDefault().register(this);
        // preferences must be assigned before migratePreferences reads from it.
        preferences = getSharedPreferences("GTCLOUD_Content", MODE_PRIVATE);
        migratePreferences();
        binding.ivLoading.setAlpha(0.0f);
        binding.ivLoading.animate().alpha(1.0f).setDuration(800L);
        // The policy screen appears only on a first launch when ActivityTag.showPolicy is set. Its
        // result continues in onActivityResult with code 3.
        if (Hawk.<Boolean>get("isFirstInApp", true) && ActivityTag.showPolicy) {
            startActivityForResult(new Intent(this, PrivatePolicyActivity.class), 3);
        } else {
            loadCompanyInfo();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(HomeCompanyApiFinshEvent event) {
        apiFinishEvent = event;
        isPublic = event.getPublicX();
        boolean app_allowable = event.getApp_allowable();
        boolean unit_allowable = event.getUnit_allowable();
        String updated = event.getUpdated();
        String user_id = event.getUser_id();
        int user_status = event.getUser_status();
        if (!app_allowable) {
            DialogFactory.openAllowFailDialog(this, getText(R.string.Title_App_unused).toString());
            return;
        }
        if (updated != null) {
            if (updated.equals("2")) {
                DialogFactory.openUpdateAppDialog(this);
                return;
            } else if (updated.equals("1") && canShowUpdateDialog) {
                DialogFactory.openAppUpdateDialog(this, event);
                canShowUpdateDialog = false;
                return;
            }
        }
        // A stored user whose status comes back as 0 is logged out here, so the following check
        // can show the login page for non-public content.
        if (!Hawk.get("userid", "-1").equals("-1") && user_status == 0) {
            Hawk.put("userid", "-1");
        }
        if (!isPublic && Hawk.get("userid", "-1").equals("-1")) {
            showLoginDialog();
            return;
        }
        // Even for public content, a disallowed unit with no server user id (null or "-1")
        // requires login.
        if (!unit_allowable && (user_id == null || user_id.equals("-1"))) {
            showLoginDialog();
            return;
        }
        homeGroupParser = new HomeGroupApiParser(this);
        homeGroupParser.setCallBackListener(this::onHomeGroupResult);
        // run() is called directly on the current thread. The result comes back through
        // onHomeGroupResult.
        homeGroupParser.run();
    }

    public void setBackgroundColor(int color) {
        binding.mainLayout.setBackgroundColor(color);
    }

    public void setMainImgCustom(int drawableRes) {
        binding.topLogo.setBackgroundResource(drawableRes);
    }

    public void setMainImgVi(int drawableRes) {
        binding.bottomLogo.setBackgroundResource(drawableRes);
    }

    public void setProgressBarColor(int color) {
        binding.progressBar.setBackgroundColor(color);
    }

    public void setProgressBarFullColor(int color) {
        binding.progressBar.setFillColor(color);
    }

    private void startMainActivity() {
        if (canStartMain) {
            canStartMain = false;
            try {
                // The fade transition is used from KitKat on. If the class named by
                // ActivityTag.MainActivityName is not found, the stack trace is printed and this
                // activity still finishes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(this,
                            android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
                    startActivity(new Intent(this, Class.forName(ActivityTag.MainActivityName)), bundle);
                } else {
                    startActivity(new Intent(this, Class.forName(ActivityTag.MainActivityName)));
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            finish();
        }
    }

    private void onNoInternetDialogOk(DialogInterface dialog, int which) {
        // While still offline, OK opens Wi-Fi settings with request code 2, and returning calls
        // checkNetwork again. Once online, startup continues.
        if (!StaticMethodPack.isNetworkConnecting(this)) {
            startActivityForResult(new Intent("android.settings.WIFI_SETTINGS"), 2);
        } else {
            loadCompanyInfo();
        }
    }

    /**
     * Handles the statuses "isSuccess", "disconnect" and "no_unit". Any other status does nothing,
     * which leaves the start screen as it is.
     */
    private void onHomeGroupResult(String status, List currentList, List downList, boolean limited) {
        if (status.equals("isSuccess")) {
            // On a first launch everything is downloaded without asking.
            if (Hawk.<Boolean>get("isFirstInApp", true)) {
                showLoadingAsync();
                new HomeUpdateViewRunnable(this, currentList, downList).run();
                return;
            }
            boolean current_isEmpty = currentList == null || currentList.size() == 0;
            boolean down_isEmpty = downList == null || downList.size() == 0;
            // For example, an empty current list with three download items still counts as having
            // changes. Only when both lists are empty or null does the app go straight to main.
            if (!current_isEmpty || !down_isEmpty) {
                // When viewUpdate is set, the user is asked first. Both flags are cleared so the
                // prompt is not repeated on the next launch.
                if (Hawk.get("viewUpdate", false)) {
                    runOnUiThread(() -> showUpdateDialog(currentList, downList));
                    Hawk.put("viewUpdate", false);
                    Hawk.put("home_notification", false);
                    return;
                } else {
                    showLoadingAsync();
                    new HomeUpdateViewRunnable(this, currentList, downList).run();
                    return;
                }
            } else {
                startMainActivity();
                return;
            }
        }
        if (status.equals("disconnect")) {
            // On a first launch there is nothing to fall back on, so a blocking dialog is shown.
            // Otherwise the error is toasted and startup continues to the main activity.
            if (Hawk.<Boolean>get("isFirstInApp", true)) {
                DialogFactory.openAllowFailDialog(this, getText(R.string.Title_App_unused).toString());
            } else {
                Toasty.error(this, getText(R.string.Message_data_loading_error), Toast.LENGTH_SHORT, true).show();
                startMainActivity();
            }
            return;
        }
        if (status.equals("no_unit")) {
            // A logged-in user with no unit gets a dialog that closes the app. Without a login,
            // the login page is shown instead.
            if (!Hawk.get("userid", "-1").equals("-1")) {
                runOnUiThread(this::showNoUnitDialog);
            } else {
                showLoginDialog();
            }
        }
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(HomeImageDownEvent event) {
        // For example, 30 of 120 gives 0.25, which displays as "25.00% (" plus the speed and ")".
        float present = event.currentCount / (float) event.totalCount;
        if (event.isFinsh) {
            binding.progressBar.setSmoothPercent(1.0f);
            binding.tvLoading.setText("100% (0MB/s)");
            // The one-second delay keeps 100% visible before FCM registration and leaving.
            // Handler() binds to the main looper because the subscriber runs on the main thread.
            new Handler().postDelayed(this::registerFcmIfFirst, 1000L);
        } else {
            binding.tvLoading.setText(String.format("%.2f", present * 100.0f) + "% (" + event.speed + ")");
            binding.progressBar.setSmoothPercent(event.currentCount / (float) event.totalCount);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(ForceUpdateEvent event) {
        // Restarts the company request. canShowUpdateDialog stays false, so the optional update
        // prompt is not shown again.
        new HomeCompanyApiParser(this);
    }

    private void showUpdateDialog(List currentList, List downList) {
        // Neither button dismisses without a choice. Confirming downloads the changed content, and
        // cancelling goes to the main activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.Title_ask_for_update)
                .setMessage(R.string.Message_ask_for_update)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.now_refresh), (dialog, which) -> onUpdateConfirmed(currentList, downList, dialog, which))
                .setNegativeButton(R.string.cancel, this::onUpdateCancelled);
        if (!isFinishing()) {
            builder.show();
        }
    }

    private void onUpdateConfirmed(List currentList, List downList, DialogInterface dialog, int which) {
        showLoadingAsync();
        new HomeUpdateViewRunnable(this, currentList, downList).run();
    }

    private void onUpdateCancelled(DialogInterface dialog, int which) {
        startMainActivity();
    }

    private void performLogin(String account, String password) {
        // The login result arrives in onLoginResult.
        new LoginParser(account, password).setCallBackListener(this::onLoginResult);
    }

    private void onLoginResult(String status, String name, String email, String now_unit_lang, String token, String file_url, String role) {
        // Success sets isFirstInApp back to true, so the following company and group pass
        // downloads everything without prompting and registers FCM again. Any unrecognised status
        // only shows the connection toast and does not reopen the login page.
        if (status.equals("isSuccess")) {
            Hawk.put("isFirstInApp", true);
            new HomeCompanyApiParser(this);
        } else if (status.equals("password_error")) {
            Toasty.error(this, getText(R.string.Message_Login_Checking), Toast.LENGTH_SHORT, true).show();
            showLoginDialog();
        } else if (status.equals("account_disabled")) {
            Toasty.error(this, getText(R.string.Message_Login_Disable), Toast.LENGTH_SHORT, true).show();
            showLoginDialog();
        } else {
            Toasty.error(this, getText(R.string.Message_please_connect_to_internet), Toast.LENGTH_SHORT, true).show();
        }
    }
}
