/*
 * Builds the dialog once in the constructor, and show() displays it. Each tap is turned from the
 * item index into the type string the listener receives.
 */
package com.sollerio.gtmccloud.archive;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.sollerio.gtmccloud.R;

/**
 * Asks how to share a file that is on the device: as its link ("link") or as the file itself ("file").
 */
public class ArchiveSelectShareDialog {

    public interface OnSelectListener {
        void onSelect(String type);
    }

    private final AlertDialog.Builder builder;

    public ArchiveSelectShareDialog(Activity activity, OnSelectListener listener) {
        String[] items = {activity.getString(R.string.select_share_link), activity.getString(R.string.select_share_file)};
        builder = new AlertDialog.Builder(activity)
                .setItems(items, (dialog, which) -> listener.onSelect(which == 0 ? "link" : "file"));
    }

    public void show() {
        builder.show();
    }
}
