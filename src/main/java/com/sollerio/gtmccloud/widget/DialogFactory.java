/*
 * Builds the three blocking dialogs shown at start-up: a mandatory update, an optional update and
 * an app-unavailable notice. None can be cancelled, so the user must use a button. Update buttons
 * open this app's store page with startActivityForResult, so the activity's onActivityResult gets
 * the request code when the user comes back.
 */
package com.sollerio.gtmccloud.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.event.HomeCompanyApiFinshEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The update and app-unavailable dialogs. The store is opened for result: request code 0 for the
 * mandatory update and 1 for the optional one, so the caller shows the dialog again on return.
 */
public class DialogFactory {

    /**
     * The only button opens the store with request code 0; the dialog closes when the store opens.
     */
    public static void openUpdateAppDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.Title_update_app)
                .setMessage(R.string.Message_update_required)
                .setCancelable(false)
                .setPositiveButton(R.string.update_now, (dialog, which) -> openStore(activity, 0))
                .show();
    }

    // "Later" posts the company result again, and the caller then goes on past the offer.
    public static void openAppUpdateDialog(Activity activity, HomeCompanyApiFinshEvent event) {
        // Cancel is off, so dismissing the dialog any other way does not skip the event.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.Title_update_app)
                .setMessage(R.string.Message_update_available)
                .setCancelable(false)
                .setPositiveButton(R.string.update_now, (dialog, which) -> openStore(activity, 1))
                .setNegativeButton(R.string.later, (dialog, which) -> EventBus.getDefault().post(event))
                .show();
    }

    /**
     * The only button closes the calling activity; title is shown as given.
     */
    public static void openAllowFailDialog(Activity activity, String title) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(R.string.Message_App_unused)
                .setCancelable(false)
                .setPositiveButton(R.string.okay, (dialog, which) -> activity.finish())
                .show();
    }

    private static void openStore(Activity activity, int requestCode) {
        // A market URI with this app's package name; on a device with no app that handles it,
        // startActivityForResult throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        activity.startActivityForResult(intent, requestCode);
    }
}
