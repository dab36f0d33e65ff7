/*
 * A controller for the archive screen's drawer settings panel, covering the starred and downloaded
 * shortcuts, the grid and list mode buttons, and the filter switches. Each switch state is saved
 * in Hawk, and six of them are also copied into the caller's filterFlags array, while the
 * shortcuts set listFlags. Most actions end by asking ArchiveActivity to refresh, passing the
 * search box text only when the search icon is selected. The context must be an ArchiveActivity,
 * and setSettingDialog must run before any listener is attached.
 */
package com.sollerio.gtmccloud.archive.module;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.sollerio.gtmccloud.Database.Table_FileDao;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.archive.ArchiveActivity;
import com.orhanobut.hawk.Hawk;

/**
 * 主頁的 ActionBar 選單更動的 Controller
 * 如 : 篩選 Switch 的監聽、次選單的部分的監聽、關閉按鈕等
 */
public class SettingController {

    private SettingView view;
    /**
     * Taken from the context by a cast, so the constructor throws ClassCastException if the
     * context is not an ArchiveActivity.
     */
    public onRefreshCallback onRefreshCallback;
    private Context context;
    private EditText searchEditText;
    private ImageView searchIcon;

    /**
     * These arrays belong to the caller and are written in place, so the caller sees each change.
     * In listFlags, index 0 means the starred list and index 1 means the downloaded list, and the
     * click listeners set them so that only one is true at a time.
     */
    boolean[] listFlags;
    /**
     * Index map, as written by checkedChangeListener: 0 catalog, 1 image, 2 video, 3 office, 4
     * pdf, 5 folder. The array needs at least six entries.
     */
    boolean[] filterFlags;

    private boolean showModeButtons;
    DrawerLayout drawerLayout;
    RelativeLayout drawerPanel;

    private OnCallBackListener callBackListener;

    public SettingController(Context context, SettingView view, boolean[] listFlags, boolean[] filterFlags,
                             ImageView searchIcon, EditText searchEditText, DrawerLayout drawerLayout, RelativeLayout drawerPanel, boolean showModeButtons) {
        this.context = context;
        this.view = view;
        this.listFlags = listFlags;
        this.filterFlags = filterFlags;

        this.searchEditText = searchEditText;
        this.searchIcon = searchIcon;

        this.showModeButtons = showModeButtons;

        this.drawerLayout = drawerLayout;
        this.drawerPanel = drawerPanel;

        this.onRefreshCallback = (ArchiveActivity) context;
    }

    private View.OnClickListener starClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            listFlags[0] = true;
            listFlags[1] = false;

            // The refresh receives the search text only while the search icon is selected,
            // otherwise an empty string.
            if (!searchIcon.isSelected()) onRefreshCallback.onSettingViewCallback(true, "");
            else onRefreshCallback.onSettingViewCallback(true, searchEditText.getText().toString());


            // The box is cleared after the callback, so the refresh has already read the text.
            searchEditText.setText("");
            drawerLayout.closeDrawer(drawerPanel);
        }
    };

    private View.OnClickListener downloadClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            listFlags[0] = false;
            listFlags[1] = true;

            if (!searchIcon.isSelected()) onRefreshCallback.onSettingViewCallback(true, "");
            else onRefreshCallback.onSettingViewCallback(true, searchEditText.getText().toString());

            searchEditText.setText("");
            drawerLayout.closeDrawer(drawerPanel);
        }
    };

    private View.OnClickListener gridModeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A grid click reports false and a list click reports true. With no listener set, the
            // click still clears the search and closes the drawer.
            if (callBackListener != null) callBackListener.onCallBack(false);

            searchEditText.setText("");
            drawerLayout.closeDrawer(drawerPanel);
        }
    };

    private View.OnClickListener listModeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (callBackListener != null) callBackListener.onCallBack(true);

            searchEditText.setText("");
            drawerLayout.closeDrawer(drawerPanel);
        }
    };

    private static void closeDrawer(DrawerLayout drawerLayout, View v) {
        // Unlike the other listeners, which close drawerPanel, this one closes whichever drawer
        // sits on the right edge.
        drawerLayout.closeDrawer(Gravity.RIGHT);
    }

    public void setCallBackListener(OnCallBackListener onCallBackListener) {
        this.callBackListener = onCallBackListener;
    }

    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Two separate if-chains. The folder-count and marquee switches are only saved to
            // Hawk. The other six also write their filterFlags slot. Any switch change, whichever
            // chain handles it, ends with a refresh.
            if (buttonView.getId() == view.switch_folderView.getId()) {
                Hawk.put("FILTER_FolderCount", isChecked);

            } else if (buttonView.getId() == view.switch_marqueeView.getId()) {
                Hawk.put("FILTER_MARQUEE", isChecked);

            }

            if (buttonView.getId() == view.switch_imageView.getId()) {
                filterFlags[1] = isChecked;
                Hawk.put("FILTER_IMAGE", isChecked);

            } else if (buttonView.getId() == view.switch_videoView.getId()) {
                filterFlags[2] = isChecked;
                Hawk.put("FILTER_VIDEO", isChecked);

            } else if (buttonView.getId() == view.switch_pdfView.getId()) {
                filterFlags[4] = isChecked;
                Hawk.put("FILTER_PDF", isChecked);

            } else if (buttonView.getId() == view.switch_fileView.getId()) {
                filterFlags[3] = isChecked;
                Hawk.put("FILTER_OFFICE", isChecked);

            } else if (buttonView.getId() == view.switch_bookView.getId()) {
                filterFlags[0] = isChecked;
                Hawk.put("FILTER_CATALOG", isChecked);

            } else if (buttonView.getId() == view.switch_folder2View.getId()) {
                filterFlags[5] = isChecked;
                Hawk.put("FILTER_Folder", isChecked);

            }

            if (!searchIcon.isSelected()) onRefreshCallback.onSettingViewCallback(true, "");
            else onRefreshCallback.onSettingViewCallback(true, searchEditText.getText().toString());
        }
    };

    // 設定 SettingDialog 的部分監聽與 View
    public void setSettingDialog(boolean settingViewCallback, DrawerLayout drawerLayout, final Table_FileDao finalFileBrowser_fileDao) {

        // Each checked listener is attached before setChecked runs, so restoring a saved value
        // that differs from the switch's current state fires the listener. That writes filterFlags
        // and triggers a refresh. A switch already in its saved state fires nothing, so its
        // filterFlags slot is not written.
        view.titileBarTextView.setOnClickListener(v -> closeDrawer(drawerLayout, v));
        // These two calls decide whether the star and download shortcuts are clickable at all, and
        // they must run again after likes or downloads change.
        setFreshStar(finalFileBrowser_fileDao);
        setFreshDownload(finalFileBrowser_fileDao);

        if (showModeButtons) {
            view.image_mode_gird.setOnClickListener(gridModeClickListener);
            view.image_mode_list.setOnClickListener(listModeClickListener);

            view.text_mode_gird.setOnClickListener(gridModeClickListener);
            view.text_mode_list.setOnClickListener(listModeClickListener);
        }
        view.switch_folderView.setOnCheckedChangeListener(checkedChangeListener);
        // The folder-count switch defaults to off when nothing is stored; every other switch
        // defaults to on.
        view.switch_folderView.setChecked(Hawk.get("FILTER_FolderCount", false));

        view.switch_imageView.setOnCheckedChangeListener(checkedChangeListener);
        view.switch_imageView.setChecked(Hawk.get("FILTER_IMAGE", true));

        view.switch_videoView.setOnCheckedChangeListener(checkedChangeListener);
        view.switch_videoView.setChecked(Hawk.get("FILTER_VIDEO", true));

        view.switch_pdfView.setOnCheckedChangeListener(checkedChangeListener);
        view.switch_pdfView.setChecked(Hawk.get("FILTER_PDF", true));

        view.switch_fileView.setOnCheckedChangeListener(checkedChangeListener);
        view.switch_fileView.setChecked(Hawk.get("FILTER_OFFICE", true));

        view.switch_bookView.setOnCheckedChangeListener(checkedChangeListener);
        view.switch_bookView.setChecked(Hawk.get("FILTER_CATALOG", true));

        view.switch_folder2View.setOnCheckedChangeListener(checkedChangeListener);
        view.switch_folder2View.setChecked(Hawk.get("FILTER_Folder", true));

        view.switch_marqueeView.setOnCheckedChangeListener(checkedChangeListener);
        view.switch_marqueeView.setChecked(Hawk.get("FILTER_MARQUEE", true));

        // This requests one more refresh after all the switches are restored, even if none of them
        // fired.
        if (settingViewCallback) {
            if (!searchIcon.isSelected()) onRefreshCallback.onSettingViewCallback(true, "");
            else onRefreshCallback.onSettingViewCallback(true, searchEditText.getText().toString());
        }
    }

    /**
     * 改變 star 和 download icon (空 icon / 點擊 icon)
     */
    public void setFreshDownload(final Table_FileDao finalFileBrowser_fileDao) {
        // The greenDAO where clauses are combined with AND. The shortcut is enabled only if at
        // least one non-folder row for the activity's current button_id has File_needDownload
        // false. Otherwise its click listener is removed and it is greyed out.
        if (finalFileBrowser_fileDao.queryBuilder()
                .where(Table_FileDao.Properties.Button_id.eq(((ArchiveActivity) context).button_id))
                .where(Table_FileDao.Properties.File_needDownload.eq(false), Table_FileDao.Properties.Type.notEq("folder"))
                .count() != 0) {
            view.image_downloadView.setBackgroundResource(R.drawable.archive_download_icon_click);
            view.layout_download.setOnClickListener(downloadClickListener);
            view.text_downloadView.setTextColor(Color.BLACK);

        } else {
            view.image_downloadView.setBackgroundResource(R.drawable.archive_download_icon);
            view.text_downloadView.setTextColor(Color.GRAY);
            view.layout_download.setOnClickListener(null);
        }
    }

    public void setFreshStar(final Table_FileDao finalFileBrowser_fileDao) {
        // The star shortcut is enabled only if at least one row for the current button_id has
        // IsLike true.
        if (finalFileBrowser_fileDao.queryBuilder()
                .where(Table_FileDao.Properties.Button_id.eq(((ArchiveActivity) context).button_id))
                .where(Table_FileDao.Properties.IsLike.eq(true))
                .count() != 0) {
            view.image_starView.setBackgroundResource(R.drawable.archive_star_icon_click);
            view.layout_star.setOnClickListener(starClickListener);
            view.text_starView.setTextColor(Color.BLACK);

        } else {
            view.image_starView.setBackgroundResource(R.drawable.archive_star_icon);
            view.text_starView.setTextColor(Color.GRAY);
            view.layout_star.setOnClickListener(null);
        }
    }

    /**
     * Implemented by ArchiveActivity. isRefresh is always true in this class, and searchText is
     * empty when the search icon is not selected.
     */
    public interface onRefreshCallback {
        void onSettingViewCallback(boolean isRefresh, String searchText);
    }

    public interface OnCallBackListener {
        void onCallBack(boolean isListMode);
    }
}
