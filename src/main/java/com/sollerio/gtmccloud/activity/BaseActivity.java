/*
 * Base screen for the app: it sets up analytics, the status bar and a shared progress dialog, and
 * receives EventBus events only between onStart and onStop. On stop it stores a per-class
 * "_onStop" flag in Hawk, and onResume reads it to create a HomeCompanyApiParser again. onResume
 * also shows any pending notification ad, honours the home_force and app_disable flags, and always
 * creates the parser in MainActivity. A HomeCompanyApiFinshEvent runs a chain of checks: app
 * disabled, update required, account disabled, login needed, then forced return home or a
 * pending-update flag. A successful login re-posts that same event so the chain runs again.
 */
package com.sollerio.gtmccloud.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.api.Parser.AdsReadedParser;
import com.sollerio.gtmccloud.api.Parser.HomeCompanyApiParser;
import com.sollerio.gtmccloud.api.Parser.LoginParser;
import com.sollerio.gtmccloud.dialog.AdvertisingDialog;
import com.sollerio.gtmccloud.event.ForceUpdateEvent;
import com.sollerio.gtmccloud.event.HomeCompanyApiFinshEvent;
import com.sollerio.gtmccloud.event.HomeUpdateEvent;
import com.sollerio.gtmccloud.event.PushAdEvent;
import com.sollerio.gtmccloud.fragment.LoginPage;
import com.sollerio.gtmccloud.widget.ActivityTag;
import com.sollerio.gtmccloud.widget.CircleProgressDialog;
import com.sollerio.gtmccloud.widget.DialogFactory;
import com.sollerio.gtmccloud.widget.toast.Toasty;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.orhanobut.hawk.Hawk;

import java.util.Locale;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * the base activity
 */

public class BaseActivity extends SupportActivity {

    /**
     * Assigned in onCreate, so getmFirebaseAnalytics returns null before then.
     */
    private FirebaseAnalytics firebaseAnalytics;
    public EventBus eventBus;
    private CircleProgressDialog loadingDialog;
    public AdvertisingDialog advertisingDialog;

    public FirebaseAnalytics getmFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    /**
     * Does nothing when no loading dialog has been shown yet.
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Dismissing first means a second showLoading call does not leave the earlier dialog open and
     * unreachable once the field is overwritten.
     */
    public void showLoading() {
        dismissLoading();
        loadingDialog = CircleProgressDialog.showDialog(getSupportFragmentManager());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(HomeCompanyApiFinshEvent event) throws ClassNotFoundException {
        boolean isPublic = event.getPublicX();
        boolean app_allowable = event.getApp_allowable();
        boolean unit_allowable = event.getUnit_allowable();//目前沒用但留api
        String updated = event.getUpdated();
        String userid = event.getUser_id();
        int user_status = event.getUser_status();
        int force = event.getForce();
        int update = event.getUpdate();

        // Processing does not stop here, so the checks below still run while the unused-app dialog
        // is waiting.
        if (!app_allowable) {
            runOnUiThread(this::showAppUnusedDialog);
        }

        // An updated value of "2" shows the update dialog and skips every later check, including
        // login and force.
        if (updated.equals("2")) {
            DialogFactory.openUpdateAppDialog(BaseActivity.this);
            return;

        } else if (!Hawk.get("userid", "-1").equals("-1") && user_status == 0) {
            // For a logged-in user whose status is 0, this marks the account disabled and clears
            // userid. Because userid is then "-1", a non-public event also reaches the login
            // dialog below.
            Hawk.put("account_disable", true);
            Hawk.put("userid", "-1");
            Intent intent = new Intent(getApplicationContext(), Class.forName(ActivityTag.MainActivityName)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        //非公開且未登入時需要登入
        if (!isPublic && Hawk.get("userid", "-1").equals("-1")) {
            // For example, isPublic false and userid "-1" opens the login page and stops here;
            // force and update are handled only after a successful login re-posts the event.
            showLoginDialog(event);
            return;
        }

        // force 1 wins over update 1; home_force stays true, so forceReturnToMain acts again on
        // later resumes.
        if (force == 1) {
            Hawk.put("home_force", true);
            if (getClass().getSimpleName().equals("MainActivity")) {
                // Calling onResume directly reruns the resume logic in MainActivity, which also
                // creates a new HomeCompanyApiParser.
                onResume();
            } else {
                Intent intent = new Intent(this, Class.forName(ActivityTag.MainActivityName)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        } else if (update == 1) {
            Hawk.put("viewUpdate", true);
        }
    }

    private void showAppUnusedDialog() {
        new AlertDialog.Builder(BaseActivity.this)
                .setTitle(getText(R.string.Title_App_unused).toString())
                .setPositiveButton(getString(R.string.okay), this::disableAppAndFinish)
                .show();
    }

    /**
     * app_disable is persisted, so every later onResume of any subclass finishes that screen as
     * well.
     */
    private void disableAppAndFinish(DialogInterface dialog, int which) {
        Hawk.put("app_disable", true);
        finish();
    }

    private void showLoginDialog(HomeCompanyApiFinshEvent event) {
        // Removing an existing "dialog" fragment keeps only one login page showing, and it cannot
        // be cancelled.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        // Any default language code containing "zh" gives "tw"; every other language gives "en".
        String language = Locale.getDefault().getLanguage().contains("zh") ? "tw" : "en";
        LoginPage dialogFragment = new LoginPage(language);
        dialogFragment.setCancelable(false);
        dialogFragment.setOnLoginSentListener((account, password) -> performLogin(event, account, password));
        dialogFragment.show(ft, "dialog");
    }

    private void performLogin(HomeCompanyApiFinshEvent event, String account, String password) {
        new LoginParser(account, password)
                .setCallBackListener((result, name, email, now_unit_lang, token, file_url, role) ->
                        handleLoginResult(event, result, name, email, now_unit_lang, token, file_url, role));
    }

    private void handleLoginResult(HomeCompanyApiFinshEvent event, String result, String name,
                                   String email, String now_unit_lang, String token,
                                   String file_url, String role) {
        // On success the original event is posted again, so every check repeats with the new
        // userid. Password and disabled-account errors reopen the login page; any other result
        // only shows a toast and leaves no login page open.
        if (result.equals("isSuccess")) {
            EventBus.getDefault().post(event);
        } else if (result.equals("password_error")) {
            Toasty.error(BaseActivity.this, getText(R.string.Message_Login_Checking), Toast.LENGTH_SHORT, true).show();
            showLoginDialog(event);
        } else if (result.equals("account_disabled")) {
            Toasty.error(BaseActivity.this, getText(R.string.Message_Login_Disable), Toast.LENGTH_SHORT, true).show();
            showLoginDialog(event);
        } else {
            Toasty.error(BaseActivity.this, getText(R.string.Message_please_connect_to_internet), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(PushAdEvent event) {
        openAD(event.getMessage(), event.getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(ForceUpdateEvent event) throws ClassNotFoundException {
        forceReturnToMain();
    }

    private void forceReturnToMain() throws ClassNotFoundException {
        // Only acts when home_force is true and never clears it here.
        boolean isHome = Hawk.get("home_force", false);
        if (isHome) {
            if (getClass().getSimpleName().equals("MainActivity")) {
                onResume();
            } else {
                Intent intent = new Intent(this, Class.forName(ActivityTag.MainActivityName));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(HomeUpdateEvent event) {
        // Other subclasses ignore this event.
        if (getClass().getSimpleName().equals("MainActivity")) {
            onResume();
        }
    }

    @Override
    @SuppressLint("CommitPrefEdits")
    protected void onDestroy() {
        // The flag key is the class simple name, so deleting it stops a later instance of the same
        // class from seeing a stale stop.
        Hawk.delete(getClass().getSimpleName() + "_onStop");
        super.onDestroy();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        eventBus = EventBus.getDefault();
        //沉浸式statasbar
        ImmersionBar.with(this).init();
    }

    @Override
    protected void onResume() {
        // Shows an ad only if notification_ad was set, using the stored URL and id.
        openAD(Hawk.get("notification_url", ""), Hawk.get("notification_id", "-1"));

        try {
            forceReturnToMain();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        //曾經停止過則重新讀取公司資料
        if (Hawk.get(getClass().getSimpleName() + "_onStop", false)) {
            // The flag is reset after the parser is created, so only the first resume after a stop
            // triggers it in non-main screens.
            new HomeCompanyApiParser(this);
            Hawk.put(getClass().getSimpleName() + "_onStop", false);
        } else if (getClass().getSimpleName().equals("MainActivity")) {
            new HomeCompanyApiParser(this);
        }


        boolean finish = Hawk.get("app_disable", false);
        // super.onResume still runs after finish is requested.
        if (finish) {
            finish();
        }

        super.onResume();
    }

    public void openAD(String ad_URL, String ad_id) {
        if (Hawk.get("notification_ad", false)) {
            new XPopup.Builder(this)
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .asCustom(new AdvertisingDialog(this, ad_URL)).show();
            // Clearing the flag makes the ad a one-time display per notification.
            Hawk.put("notification_ad", false);
            if (ad_id != null) {
                // The read report uses the stored notification_id; ad_id only decides whether a
                // report is sent.
                new AdsReadedParser(Hawk.get("userid", "-1"), Hawk.get("notification_id", "-1"));
            }
        }
    }

    @Override
    protected void onStart() {
        // Registration is paired with unregister in onStop, so events arrive only while the screen
        // is started.
        EventBus.getDefault().register(this);

        super.onStart();
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        // Marks the stop so the next onResume of this class creates the parser again.
        Hawk.put(getClass().getSimpleName() + "_onStop", true);
        super.onStop();
    }
}
