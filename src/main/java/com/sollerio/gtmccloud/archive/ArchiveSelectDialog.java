/*
 * Builds a two-item list dialog whose labels depend on the flags and passes the tapped index to
 * the listener. Nothing appears until show() is called. Example: isShare true gives the share-link
 * and download-and-share items whatever isCatalog says.
 */
package com.sollerio.gtmccloud.archive;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.sollerio.gtmccloud.R;

/**
 * Asks how to open a file that is not on the device: option 0 opens it online (reads a catalog
 * online, or shares its link when sharing), option 1 downloads it first.
 */
public class ArchiveSelectDialog {

    public interface OnSelectListener {
        void onSelect(int option);
    }

    private final AlertDialog.Builder builder;

    /**
     * isCatalog and isShare choose the wording; the second flag is false at every call site and
     * changes nothing.
     */
    public ArchiveSelectDialog(Activity activity, boolean isCatalog, boolean second, boolean isShare,
                               OnSelectListener listener) {
        // isShare takes priority over isCatalog. With both false the items are open online and
        // download.
        int online = isShare ? R.string.select_share_link
                : isCatalog ? R.string.select_read_online : R.string.select_open_online;
        int download = isShare ? R.string.select_download_share : R.string.select_download;
        String[] items = {activity.getString(online), activity.getString(download)};
        builder = new AlertDialog.Builder(activity)
                .setItems(items, (dialog, which) -> listener.onSelect(which));
    }

    public void show() {
        builder.show();
    }
}
