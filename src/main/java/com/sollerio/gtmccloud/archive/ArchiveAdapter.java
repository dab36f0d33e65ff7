package com.sollerio.gtmccloud.archive;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_File;
import com.sollerio.gtmccloud.Database.Table_FileDao;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.archive.module.DownloadProgreesData;
import com.sollerio.gtmccloud.archive.module.FileDownloadRunnable;
import com.sollerio.gtmccloud.archive.module.ImageViewScale;
import com.sollerio.gtmccloud.archive.module.OfficeMIME;
import com.sollerio.gtmccloud.archive.module.SettingController;
import com.sollerio.gtmccloud.fragment.ArchiveActionPage;
import com.sollerio.gtmccloud.widget.ActivityTag;
import com.sollerio.gtmccloud.widget.NoDoubleClickListener;
import com.sollerio.gtmccloud.widget.StaticMethodPack;
import com.sollerio.gtmccloud.widget.T;
import com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.GPreviewBuilder;
import com.sollerio.gtmccloud.widget.preview_picture.bean.UserViewInfo;
import com.sollerio.gtmccloud.widget.view_tool.Ruler;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;
import com.orhanobut.hawk.Hawk;
import com.skydoves.elasticviews.ElasticAnimation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.greenrobot.greendao.Property;

/**
 * View type 0 is the grid card and 1 the list row, both derived from listMode. The ViewHolder
 * constructor also reads listMode to decide which views to look up and how to size them, so the
 * two must agree whenever holders are created.
 */
public class ArchiveAdapter extends RecyclerView.Adapter<ArchiveAdapter.ViewHolder> {
    private boolean listMode; // when switch between gird/list mode should notifyDataSetChanged()
    private List<Table_File> files; // should re(bind) data when use this variable
    private boolean[] quickFilters; // when update(replace) quickFilters data should refresh
    private int gridItemLayout; // when update(replace) layout should refresh
    private int listItemLayout; // when update(replace) layout should refresh
    private AppCompatActivity activity;
    private RecyclerView recyclerView;
    GridLayoutManager gridLayoutManager;
    private Handler handler;
    /**
     * Columns per row for list and grid. The grid item width is the screen width divided by
     * gridColumns, while the four device and orientation counts below only feed the button size
     * and state padding branches in the ViewHolder constructor. The constructor replaces these
     * initial values with its arguments.
     */
    private int listColumns;
    private int gridColumns;
    private int padLandscapeColumns = 4;
    private int padPortraitColumns = 3;
    private int phoneLandscapeColumns = 3;
    private int phonePortraitColumns = 2;
    private DrawerLayout drawerLayout;
    private Table_FileDao fileDao;
    private SettingController settingController;
    /**
     * Id of the archive section this adapter shows. clearFolder and the pdf and json lookups in
     * openFile restrict their queries to records carrying this id.
     */
    private long buttonId;
    private boolean showTypeIcon;
    private int screenWidth, screenHeight;
    /**
     * Free bytes on the data partition, read once in the constructor, and the bytes still to fetch
     * for downloads started here. onDownloadClick starts a download only while pending plus the
     * new file's remaining bytes stay below the free figure. For example, with 500 MB free and 300
     * MB pending, a file with 250 MB left sums to 550 MB and is refused, while one with 150 MB
     * left is started and raises pending to 450 MB.
     */
    private long availableBytes;
    private long pendingDownloadBytes;
    ThreadPoolExecutor downloadExecutor, unzipExecutor;
    /**
     * Each runnable started by onDownloadClick is kept here. Pausing can then stop every runnable
     * fetching the same URL, including ones started from a holder that has since been rebound to
     * another record.
     */
    private ArrayList<FileDownloadRunnable> downloadRunnables = new ArrayList<>();
    private Ruler ruler;
    private boolean isPad;

    private OnRefreshFileListener refreshFileListener;
    /**
     * Preview entries for the image viewer. openFile replaces this list on each image open and
     * addViewInfo appends to it, so addViewInfo relies on that reset having happened first.
     */
    ArrayList<UserViewInfo> viewInfos;
    /**
     * Request code passed to startActivityForResult when openWebFromDialog opens the web viewer;
     * the activity receives it back in its result callback.
     */
    public static final int OFFICE_FILE_DOWNLOADED = 0x3b7;

    public ArchiveAdapter(AppCompatActivity activity, boolean listMode, int listColumns, int gridColumns,
                          int padLandscapeColumns, int padPortraitColumns, int phoneLandscapeColumns, int phonePortraitColumns, int extraItems, int gridItemLayout, int listItemLayout,
                          List<Table_File> files,Handler handler, boolean[] filterEnabled, boolean[] quickFilters,
                          RecyclerView recyclerView,GridLayoutManager gridLayoutManager,
                          DrawerLayout drawerLayout, Table_FileDao fileDao, SettingController settingController, long buttonId, boolean showTypeIcon) {
        this.activity = activity;
        this.listMode = listMode;
        this.listColumns = listColumns;
        this.gridColumns = gridColumns;
        this.padLandscapeColumns = padLandscapeColumns;
        this.padPortraitColumns = padPortraitColumns;
        this.phoneLandscapeColumns = phoneLandscapeColumns;
        this.phonePortraitColumns = phonePortraitColumns;
        this.gridItemLayout = gridItemLayout;
        this.listItemLayout = listItemLayout;
        this.files = files;

        this.handler = handler;
        this.quickFilters = quickFilters;
        this.recyclerView = recyclerView;
        this.gridLayoutManager = gridLayoutManager;

        this.drawerLayout = drawerLayout;
        this.fileDao = fileDao;
        this.settingController = settingController;
        this.buttonId = buttonId;
        this.showTypeIcon = showTypeIcon;

        // StatFs reports free space for the filesystem holding the app data directory. The figure
        // is never refreshed, so space freed or used after the adapter is built does not change
        // the limit applied in onDownloadClick.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getAbsolutePath());
        availableBytes = stat.getAvailableBytes();
        pendingDownloadBytes = 0;
        //建立自定義線程池對象、核心線程池數量設為0（不建立核心線程）
        int availableCore = Runtime.getRuntime().availableProcessors();
        // With a core size of 0 and an unbounded LinkedBlockingQueue, ThreadPoolExecutor puts each
        // task in the queue and adds a worker only when none exists. Queued tasks therefore run
        // one after another, and the 60-second keep-alive with core timeout lets that worker end
        // when idle.
        downloadExecutor = new ThreadPoolExecutor(0, availableCore, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        downloadExecutor.allowCoreThreadTimeOut(true);// 超過存活時間將回收核心線程
        unzipExecutor = new ThreadPoolExecutor(0, availableCore, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        unzipExecutor.allowCoreThreadTimeOut(true);// 超過存活時間將回收核心線程
        // Ruler supplies the grid card margins, and isPad is cached for text sizes and list
        // padding. The sizing branches in ViewHolder still call StaticMethodPack.isPad directly.
        ruler = new Ruler(activity);
        isPad = StaticMethodPack.isPad(activity);
    }

    /**
     * Holds one card's views plus the record it shows and the download it started. Views missing
     * from a layout come back null from findViewById, which is why some of them are null-checked
     * in places. The list-only views are looked up only when listMode is set.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup viewGroup;
        public CardView cardView;
        public ImageView thumbnail; // generally used
        public TextView name; // generally used
        public ImageView download; // generally used
        public ImageView state; // generally used
        public NumberProgressBar progress; // generally used
        public TextView timeText;
        public ImageViewScale typeThumbnail; // generally used
        public View line;

        public ImageView update;
        public ImageView clear;
        public ImageView like;

        public TextView descript; // list only
        public TextView date; // list only
        public TextView fileSize; // list only

        /**
         * Set on every bind. The click listeners reach the holder through the view tag and read
         * this field, so they act on the record the card shows at click time.
         */
        public Table_File tablefile;
        /**
         * Runnable started from this holder by onDownloadClick. A pause on this row stops it, and
         * so does a pause on another visible row with the same file id.
         */
        public FileDownloadRunnable downloadRunnable;

        /**
         * Chooses what onStateClick does: 0 nothing, 1 pause the running download, 2 ask about the
         * changed thumbnail, 3 purge a record that is no longer alive. onBindViewHolder sets 4
         * while an unzip runs; 4 matches no case, so a tap then only runs the settings refresh. A
         * recycled holder keeps its previous value when a bind reaches the idle branch, which
         * hides the state button instead.
         */
        int actionType = 0;

        /**
         * Runs once per created holder: it finds the views, wires the shared listeners, then fixes
         * the card geometry from the current screen metrics and device kind. A later orientation
         * change reaches only holders created afterwards.
         */
        ViewHolder(ViewGroup parent, View view) {
            super(view);
            viewGroup = parent;
            cardView = view.findViewById(R.id.ArchiveItem_card);
            thumbnail = view.findViewById(R.id.thumbnail);
            name = view.findViewById(R.id.ArchiveItem_name);
            download = view.findViewById(R.id.ArchiveItem_download);
            state = view.findViewById(R.id.ArchiveItem_state);
            progress = view.findViewById(R.id.ArchiveItem_progress_download);
            timeText = view.findViewById(R.id.ArchiveItem_time);
            typeThumbnail = view.findViewById(R.id.ArchiveItem_typeThumbnail);
            line = view.findViewById(R.id.line);
            if (listMode) {
                descript = view.findViewById(R.id.ArchiveItem_description);
                date = view.findViewById(R.id.ArchiveItem_date);
                // The date text stays hidden in list rows even though onBindViewHolder still fills
                // it.
                date.setVisibility(View.INVISIBLE);
                fileSize = view.findViewById(R.id.ArchiveItem_size);
            }

            // All holders share one listener instance per action, and each listener finds its
            // holder through the clicked view's tag. The card's tag is set here, but the download
            // and state tags are set in onBindViewHolder, so those two buttons depend on a bind
            // having run.
            cardView.setOnClickListener(onEnterClick);
            cardView.setOnLongClickListener(onLongClickListener);
            cardView.setTag(this);

            download.setOnClickListener(onDownloadClick);
            download.setOnLongClickListener(onLongClickListener);

            state.setOnClickListener(onStateClick);
            state.setOnLongClickListener(onLongClickListener);

            // Pixel metrics of the default display, stored in adapter fields, so each new holder
            // overwrites screenWidth and screenHeight with the current values.
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
            if (listMode) {
                // List rows use fixed dp sizes instead of a share of the width, with the card
                // spanning the row width. A pad gets a 200 dp card, 160 dp thumbnail and 40 dp
                // button; a phone gets 120, 100 and 30 dp.
                int itemWidth = screenWidth / listColumns;
                int folderHeight = 0, folderImageSize = 0, buttonSize = 0;

                if (StaticMethodPack.isPad(activity)) {
                    folderHeight = UtilTool.getDP(activity, 200);
                    folderImageSize = UtilTool.getDP(activity, 160);
                    buttonSize = UtilTool.getDP(activity, 40);
                } else {
                    folderHeight = UtilTool.getDP(activity, 120);
                    folderImageSize = UtilTool.getDP(activity, 100);
                    buttonSize = UtilTool.getDP(activity, 30);
                }
                RelativeLayout.LayoutParams cardLayoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        folderHeight);

                cardLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                cardView.setLayoutParams(cardLayoutParams);
                // Pads get extra inner padding on list cards: 20 dp left and right, 10 dp top and
                // bottom.
                if (isPad) {
                    cardView.setPadding(UtilTool.getDP(activity,20),UtilTool.getDP(activity,10),UtilTool.getDP(activity,20),UtilTool.getDP(activity,10));
                }

                if (thumbnail != null) {
                    RelativeLayout.LayoutParams thumnailLayoutParams = new RelativeLayout.LayoutParams(
                            folderImageSize, folderImageSize);
                    thumnailLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    thumbnail.setLayoutParams(thumnailLayoutParams);
                }
                // The download button sits at the row's end, vertically centred, 8 dp in from the
                // edge.
                if (download != null) {
                    RelativeLayout.LayoutParams dRLP = new RelativeLayout.LayoutParams(
                            buttonSize, buttonSize);
                    dRLP.addRule(RelativeLayout.CENTER_VERTICAL);
                    dRLP.addRule(RelativeLayout.ALIGN_PARENT_END);
                    dRLP.rightMargin = UtilTool.getDP(activity,8);
                    download.setLayoutParams(dRLP);
                }
                if (date != null) {
                    RelativeLayout.LayoutParams dateLayoutParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dateLayoutParams.bottomMargin = UtilTool.getDP(activity,8);
                    date.setLayoutParams(dateLayoutParams);
                }
                // These four calls need the list layout to contain the name, date, size and
                // description ids, because they run without a null check.
                name.setTextSize(isPad ? 18 : 16);
                date.setTextSize(isPad ? 16 : 12);
                fileSize.setTextSize(isPad ? 16 : 12);
                descript.setTextSize(isPad ? 16 : 12);

                typeThumbnail.setPadding(2);
            } else {
                // Grid cards take an equal share of the screen width. On a 1080 px wide phone with
                // 2 columns, itemWidth is 540 and the time badge is 72 by 36 px. Further down, the
                // thumbnail is 367 px square inside a 540 by 594 px card.
                int itemWidth = screenWidth / gridColumns;
                int timeHeight = screenWidth / 30;
                int timeWidth = screenWidth / 15;
                int buttonSize = 0, buttonPadding = 0;

                // Button size and state padding depend on orientation, device kind and column
                // count. The divisions are integer and run left to right: in phone portrait,
                // itemWidth 540 with 2 columns gives 540/2=270, 270/3=90, 90*2=180 px padding, and
                // a 1920 px tall screen gives a 73 px button. Pad column counts other than the
                // ones tested leave both values at 0.
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (StaticMethodPack.isPad(activity)) {
                        if (padLandscapeColumns == 4) {
                            buttonSize = UtilTool.getDP(activity, 26);
                            // A 2560 px wide pad in landscape with gridColumns 4 gives itemWidth
                            // 640, then 640/4=160, 160/2=80, 80*3=240 px padding.
                            buttonPadding = itemWidth / padLandscapeColumns / 2 * 3;
                        } else if (padLandscapeColumns == 3) {
                            buttonSize = UtilTool.getDP(activity, 34);
                            buttonPadding = itemWidth / padLandscapeColumns;
                        }
                    } else {
                        buttonSize = screenWidth / 26;
                        buttonPadding = itemWidth / phoneLandscapeColumns;
                    }
                } else {
                    if (StaticMethodPack.isPad(activity)) {
                        if (padPortraitColumns == 3) {
                            buttonSize = UtilTool.getDP(activity, 26);
                            buttonPadding = itemWidth / padPortraitColumns;
                        } else if (padPortraitColumns == 2) {
                            buttonSize = UtilTool.getDP(activity, 34);
                            buttonPadding = itemWidth / padPortraitColumns / 3 * 2;
                        }
                    } else {
                        buttonSize = screenHeight / 26;
                        buttonPadding = itemWidth / phonePortraitColumns / 3 * 2;
                    }
                }

                name.setTextSize(isPad ? 16 : 12);

                int thumbnailSize = (int) (itemWidth*0.68f);
                RelativeLayout.LayoutParams cardLayoutParams = new RelativeLayout.LayoutParams(
                        itemWidth, (int) (itemWidth + itemWidth * 0.1f));
                cardLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                cardLayoutParams.setMargins(
                        ruler.getW(1), ruler.getW(1),
                        ruler.getW(1), ruler.getW(1));
                cardView.setLayoutParams(cardLayoutParams);

                RelativeLayout.LayoutParams thumnailLayoutParams = new RelativeLayout.LayoutParams(
                        thumbnailSize, thumbnailSize);
                // The thumbnail is anchored above the divider line, or above the name when the
                // layout has no line, and centred within the card.
                thumnailLayoutParams.addRule(RelativeLayout.ABOVE, line!=null?line.getId():name.getId());
                if (thumbnail != null) {
                    thumnailLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    thumnailLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    thumbnail.setLayoutParams(thumnailLayoutParams);
                }

                if (download != null) {
                    RelativeLayout.LayoutParams dRLP = new RelativeLayout.LayoutParams(
                            buttonSize, buttonSize);
                    dRLP.addRule(RelativeLayout.ALIGN_PARENT_END);
                    // The download button and the type icon sit in opposite top corners, both at
                    // buttonSize and inset by the MS_1DP_LW dimension.
                    dRLP.setMargins(0, (int) activity.getResources().getDimension(R.dimen.MS_1DP_LW), (int) activity.getResources().getDimension(R.dimen.MS_1DP_LW), 0);
                    download.setLayoutParams(dRLP);
                }

                if (typeThumbnail != null) {
                    RelativeLayout.LayoutParams typeThumbnailRLP = new RelativeLayout.LayoutParams(
                            buttonSize, buttonSize);
                    typeThumbnailRLP.setMargins((int) activity.getResources().getDimension(R.dimen.MS_1DP_LW), (int) activity.getResources().getDimension(R.dimen.MS_1DP_LW), 0, 0);
                    typeThumbnail.setLayoutParams(typeThumbnailRLP);
                    typeThumbnail.setPadding(3);
                }

                if (timeText != null) {
                    RelativeLayout.LayoutParams dRLP = new RelativeLayout.LayoutParams(
                            timeWidth, timeHeight);
                    dRLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    dRLP.setMargins(0, (int) activity.getResources().getDimension(R.dimen.MS_1DP_LW), (int) activity.getResources().getDimension(R.dimen.MS_1DP_LW), (int) activity.getResources().getDimension(R.dimen.MS_1DP_LW));
                    timeText.setLayoutParams(dRLP);
                    // The badge that shows the folder download count is centred in a box one
                    // fifteenth of the screen width wide and one thirtieth high. Pads use 18 sp
                    // text.
                    timeText.setGravity(Gravity.CENTER);
                    if (StaticMethodPack.isPad(activity)) {
                        timeText.setTextSize(18);
                    }
                }
                // Equal padding on all sides shrinks the drawable inside the state view; the phone
                // portrait example above gives 180 px per side.
                state.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (listMode) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Replaces the data list with the reference given, not a copy, sets the mode, then rebinds
     * everything. Because the view type follows listMode, a mode change makes RecyclerView create
     * holders of the new type instead of reusing ones sized for the old mode.
     */
    public void setNotifyDataSetChanged(List<Table_File> list, boolean listMode){
        this.listMode = listMode;
        files = list;
        notifyDataSetChanged();
    }

    /**
     * The listener receives the id to show next: a folder's id when it is opened, or the parent id
     * after a dead record is purged.
     */
    public void setRefreshFileListener(OnRefreshFileListener refreshFileListener){
        this.refreshFileListener = refreshFileListener;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        // Reset to the placeholder first, so a recycled card does not show the previous record's
        // image while Glide loads the new one.
        if(holder.thumbnail!=null){
            holder.thumbnail.setImageResource(R.drawable.archive_null_bg);
        }

        Table_File file = files.get(i);
        // On the first bind of a record with no stored old thumbnail URL, the current URL becomes
        // the baseline and is saved. Later, when the thumbnail URL differs from this baseline on a
        // downloaded file, the row enters the update state (actionType 2).
        if(file.getOld_thumbnail_url() == null){
            file.setOld_thumbnail_url(file.getThumbnail_url());
            Table_FileDao fileDao = DBManager.getInstance(activity.getApplicationContext()).getFileDao();
            fileDao.update(file);
        }
        // Hawk preference, default true. Marquee scrolling in a TextView needs the view to be
        // selected, hence setSelected(true); otherwise long names are cut with an ellipsis at the
        // end.
        Boolean isOpen = Hawk.get("FILTER_MARQUEE", true);
        if(!isOpen){
            holder.name.setEllipsize(TextUtils.TruncateAt.END);
        }else {
            holder.name.setSelected(true);
            holder.name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }
        holder.name.setText(file.getName());
        if (file.getType().equals("folder")) {
            // When the folder count preference (default false) is on, the badge shows
            // downloaded/total children. Total counts every child record; downloaded counts only
            // non-folder children that no longer need a download. A folder with three files, two
            // of them downloaded, and one subfolder shows 2/4. Both count queries run on the main
            // thread on every bind.
            Boolean isOpenFolderCount = Hawk.get("FILTER_FolderCount", false);
            if (isOpenFolderCount) {
                if (holder.timeText != null) {
                    int count = (int) fileDao.queryBuilder().where(Table_FileDao.Properties.Parent_id.eq(files.get(i).getId())).count();
                    int haveDownload = (int) fileDao.queryBuilder().where(Table_FileDao.Properties.Parent_id.eq(files.get(i).getId())).where(
                            Table_FileDao.Properties.File_needDownload.eq(false), Table_FileDao.Properties.Type.notEq("folder")).count();
                    holder.timeText.setVisibility(View.VISIBLE);
                    holder.timeText.setText(haveDownload + "/" + count);
                }
            }else {
                if(holder.timeText != null)
                    holder.timeText.setVisibility(View.INVISIBLE);
            }
            // Folders never show the download button. If a folder's thumbnail URL changed, its
            // cached thumbnail path is cleared and the in-memory baseline moves to the new URL, so
            // the update check below does not fire for folders. No database update is made here.
            holder.download.setVisibility(View.GONE);
            if(!TextUtils.equals(file.getOld_thumbnail_url(), file.getThumbnail_url())){
                file.setThumbnail_path(null);
                file.setOld_thumbnail_url(file.getThumbnail_url());
            }
        } else {
            if(holder.timeText != null)
                holder.timeText.setVisibility(View.GONE);
            // Non-folder records show the download button exactly when they still need a download.
            if (file.getFile_needDownload()) {
                if(holder.download != null){
                    holder.download.setVisibility(View.VISIBLE);
                    holder.download.setTag(holder);
                    holder.download.setSelected(false);
                }
            } else {
                if(holder.download != null){
                    holder.download.setVisibility(View.GONE);
                }
            }
        }

        // The state button takes the first matching case in this order: record not alive (3,
        // prohibition icon), thumbnail changed on a downloaded record (2, refresh icon), download
        // running per url_progressMap (1, pause icon and progress bar), unzip running per
        // unzip_progressMap (4, pause icon), otherwise hidden. A dead record takes this case even
        // while it is downloading.
        if(!file.getIsAlive()){
            holder.actionType = 3;
            if(holder.state != null){
                if(holder.line != null) {
                    holder.line.setVisibility(View.INVISIBLE);
                }
                holder.state.setVisibility(View.VISIBLE);
                holder.state.setImageResource(R.drawable.archive_btn_prohibition);
                // progress is used without a null check in every branch, so each layout needs the
                // progress bar.
                holder.progress.setVisibility(View.INVISIBLE);
            }
        }else {
            boolean state_show = true;
            if (file.getOld_thumbnail_url() != null && file.getThumbnail_url() != null && !file.getOld_thumbnail_url().equals(file.getThumbnail_url()) && !file.getFile_needDownload()) {
                holder.actionType = 2;

                if (holder.state != null) {
                    if (holder.line != null)
                        holder.line.setVisibility(View.INVISIBLE);
                    holder.state.setVisibility(View.VISIBLE);
                    holder.state.setImageResource(R.drawable.archive_btn_refresh);
                    holder.progress.setVisibility(View.INVISIBLE);
                }
            } else if (ArchiveActivity.url_progressMap != null && file.getFile_url() != null && ArchiveActivity.url_progressMap.containsKey(file.getFile_id())) {
                holder.actionType = 1;

                if(holder.state != null){
                    holder.state.setVisibility(View.VISIBLE);
                    holder.state.setImageResource(R.drawable.archive_btn_pause);
                }
                if(holder.line != null) {
                    holder.line.setVisibility(View.INVISIBLE);
                }
                holder.download.setSelected(true);
                holder.download.setVisibility(View.INVISIBLE);
                holder.progress.setVisibility(View.VISIBLE);
                // Percent done comes from the progress entry's bytes received: 3,000,000 of
                // 12,000,000 bytes gives 25. The division is done in double, then truncated to
                // int.
                holder.progress.setProgress((int) ((double) ArchiveActivity.url_progressMap.get(file.getFile_id()).getCurrentSize() / file.getSize() * 100.0));
            }else if (ArchiveActivity.unzip_progressMap != null && ArchiveActivity.unzip_progressMap.containsKey(file.getFile_id())) {
                holder.actionType = 4;

                if(holder.state != null){
                    holder.state.setVisibility(View.VISIBLE);
                    holder.state.setImageResource(R.drawable.archive_btn_pause);
                }
                holder.download.setSelected(true);
                holder.download.setVisibility(View.INVISIBLE);
                holder.progress.setVisibility(View.VISIBLE);
            }else {
                holder.progress.setVisibility(View.INVISIBLE);
                if (holder.state != null) {
                    state_show = false;
                    holder.state.setVisibility(View.INVISIBLE);
                }

            }
            if(holder.state != null) {
                if(!state_show) {
                    holder.state.setVisibility(View.INVISIBLE);
                }
            }
        }

        // Tags are refreshed on every bind so the shared listeners reach this holder. tablefile,
        // which those listeners read, is replaced right after.
        if(holder.state != null) {
            holder.state.setTag(holder);
        }
        holder.download.setTag(holder);
        holder.progress.setTag(holder);

        holder.tablefile = file;

        if (listMode) {
            // An empty description falls back to the name. getDescription must not return null,
            // since equals is called on it.
            if (file.getDescription().equals("")) {
                holder.descript.setText(file.getName());
            } else {
                holder.descript.setText(file.getDescription());
            }
            holder.date.setText(file.getOld_date());
            if (file.getType().equals("folder")) {
                holder.fileSize.setText("");
            } else {
                // Size is shown in mebibytes with two decimals and the default locale's decimal
                // separator: 5,242,880 bytes gives 5.00mb. Folders show no size.
                double f = 1024*1024;
                double num = (double) file.getSize()/f;
                holder.fileSize.setText(String.format(Locale.getDefault(), "%.02fmb", (float) num));
            }
        }

        if(holder.thumbnail != null){
            holder.thumbnail.setEnabled(true);
            // Glide loads from the application context, so the request is not tied to the
            // activity's lifecycle. into() replaces any earlier request on the same ImageView,
            // which keeps a recycled card from receiving the previous record's image.
            RequestOptions options = new RequestOptions();
            options.format(DecodeFormat.PREFER_ARGB_8888).optionalFitCenter();
            Glide.with(activity.getApplicationContext())
                    .load(files.get(i).getThumbnail_url())
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.thumbnail);
        }

        // With type icons enabled, folders show an icon only in list rows, and book records and
        // zip files show the book icon. Other records get an icon by extension: word, slide,
        // spreadsheet, pdf, image and video groups, with a generic office icon for anything else.
        // The extension match is case-sensitive, so JPG falls to the generic icon.
        if (showTypeIcon) {
            if (holder.tablefile.getType().equals("folder")) {
                if (listMode) {
                    holder.typeThumbnail.setVisibility(View.VISIBLE);
                    holder.typeThumbnail.setView(R.drawable.archive_folder2, "folder_count");
                } else {
                    holder.typeThumbnail.setVisibility(View.INVISIBLE);
                }
            } else if (holder.tablefile.getType().equals("book")||holder.tablefile.getFile_extension().equals("zip")) {
                holder.typeThumbnail.setVisibility(View.VISIBLE);
                holder.typeThumbnail.setView(R.drawable.archive_book, "book");
            } else {
                holder.typeThumbnail.setVisibility(View.VISIBLE);
                switch (holder.tablefile.getFile_extension()) {
                    case "docm":

                    case "docx":

                    case "dotx":

                    case "dotm":

                    case "doc":

                    case "dot":
                        holder.typeThumbnail.setView(R.drawable.iv_word, "word");
                        break;
                    case "potx":

                    case "potm":

                    case "pptx":

                    case "pptm":

                    case "ppsx":

                    case "ppsm":

                    case "ppa":

                    case "ppam":

                    case "pps":

                    case "ppt":

                    case "pot":

                        holder.typeThumbnail.setView(R.drawable.archive_ppt, "ppt");
                        break;
                    case "xltx":

                    case "xltm":

                    case "xlam":

                    case "xlsx":

                    case "xlsm":

                    case "xlsb":

                    case "xls":

                    case "xlt":
                        holder.typeThumbnail.setView(R.drawable.archive_execl, "execl");
                        break;
                    case "pdf":
                        holder.typeThumbnail.setView(R.drawable.archive_pdf, "pdf");
                        break;
                    case "jpg":

                    case "jpeg":

                    case "png":
                        holder.typeThumbnail.setView(R.drawable.archive_image, "image");
                        break;
                    case "wmv":

                    case "avi":

                    case "mpg":

                    case "mpeg":

                    case "mp4":
                        holder.typeThumbnail.setView(R.drawable.archive_video, "video");
                        break;
                    default:
                        holder.typeThumbnail.setView(R.drawable.archive_word, "office");
                        break;
                }
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View view;
        // viewType comes from getItemViewType, so 0 inflates the grid layout and anything else the
        // list layout. The holder's sizing reads listMode, which gives the same choice. The root
        // view is tagged with its holder as well as the card.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(gridItemLayout, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(listItemLayout, parent, false);
        }
        ViewHolder holder = new ViewHolder(parent, view);
        view.setTag(holder);
        return holder;
    }

    /**
     * Walks depth-first into each subdirectory under path. listFiles returns null for an
     * unreadable or vanished directory, which ends that branch.
     */
    private void scanFolder(String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        scanFolder(files[i].getAbsolutePath());
                    }
                }
            }
        }
    }
    /**
     * Callback for the choice dialog. Choice 0 opens the in-app web activity on the online
     * document viewer for the remote file, passing the record's metadata and
     * OFFICE_FILE_DOWNLOADED as request code. Any other choice runs the shared download listener
     * on the holder's download button, whose tag identifies the holder. Activities are resolved by
     * class name at run time, and a missing class is only logged.
     */
    private void openWebFromDialog(Bundle bundle, Table_File file, Intent intent, ViewHolder holder, int i) {
        if (i == 0) {
            bundle.putString("FilePath", file.getFile_url());
            bundle.putString("FileName", file.getName());
            intent.putExtra("table_file", file);
            intent.putExtra("title", file.getName());
            String webUrl = "http://docs.google.com/gview?embedded=true&url=" + file.getFile_url();
            intent.putExtra("url", webUrl);
            intent.putExtra("isShare", file.getShared() == 1);
            intent.putExtra("isDescription", !file.getDescription().equals(""));
            intent.putExtra("description", file.getDescription());
            intent.putExtra("isFileMode", true);
            intent.putExtra("download_file_id", file.getFile_id().intValue());
            intent.putExtra("isMessageMode", false);
            intent.putExtra("mine", file.getMime_type());
            intent.putExtra("isFileMode", true);
            try {
                intent.setClass(activity, Class.forName(ActivityTag.WebActivityName));
                activity.startActivityForResult(intent, OFFICE_FILE_DOWNLOADED);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // perform ondownloadClick
            if (holder != null) {
                onDownloadClick.onClick(holder.download);
            }
        }
    }

    /**
     * Deletes a folder record after everything under it. Child records of this section are visited
     * depth-first: subfolders recurse and files go through clearFile, and the folder's own record
     * is deleted last. Children under another buttonId are not visited.
     */
    public void clearFolder(Table_File file) {
        Table_FileDao fileDao = DBManager.getInstance(activity.getApplicationContext()).getFileDao();
        Property PButton_id = Table_FileDao.Properties.Button_id;
        Property PParent_id = Table_FileDao.Properties.Parent_id;
        List<Table_File> folderFiles = fileDao.queryBuilder().where(PButton_id.eq(buttonId), PParent_id.eq(file.getId())).list();
        for (Table_File folderFile : folderFiles
        ) {
            if (folderFile.getType().equals("folder")) {
                clearFolder(folderFile);
            } else {
                clearFile(folderFile);
            }
        }
        fileDao.delete(file);
    }

    /**
     * Deletes the record, and deletes its local file only when no record with the same file id is
     * still alive, since several records can point at one downloaded file. The record itself is
     * among those queried, so a live record keeps its file. For example, two records with file id
     * 7, one alive, leave the file on disk. A null path skips the file step.
     */
    public void clearFile(Table_File file) {
        Table_FileDao fileDao = DBManager.getInstance(activity.getApplicationContext()).getFileDao();
        Property PFile_id = Table_FileDao.Properties.File_id;
        List<Table_File> existFiles = fileDao.queryBuilder().where(PFile_id.eq(file.getFile_id())).list();
        boolean exist = false;
        for (Table_File existFile : existFiles) {
            if (existFile.getIsAlive()) {
                exist = true;
                break;
            }
        }
        if (!exist && file.getFile_path() != null) {
            File nowFile = new File(file.getFile_path());
            if (nowFile.exists()) {
                nowFile.delete();
            }
        }
        fileDao.delete(file);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * Flips the favorite flag and saves it. Both the add and remove actions use this, since the
     * sheet only offers the one matching the current flag.
     */
    private void toggleLike(ViewHolder viewHolder) {
        Table_File file = viewHolder.tablefile;
        file.setIsLike(!file.getIsLike());
        DBManager.getInstance(activity.getApplicationContext()).getFileDao().update(file);
    }

    /**
     * refreshFileListener must be set before a folder is opened. Clearing quickFilters[0] writes
     * into the array passed in at construction, so its owner sees the change.
     */
    public void openFile(ViewHolder viewHolder, Table_File file, String from) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // A folder opens by id through the listener instead of launching an activity. Its name
        // becomes the title on the host, which the cast requires to be an ArchiveActivity, and the
        // first quick filter is switched off. The early return skips the extension switch.
        if (file.getType().equals("folder")) {
            refreshFileListener.onRefreshFile(file.getId());
            ((ArchiveActivity)activity).setTitleText(file.getName());
            if (quickFilters[0]) {
                quickFilters[0] = false;
            }
            return;
        }
        // The switch compares the extension case-sensitively. The folder case covers records with
        // that extension whose type is not folder, and it leaves the title unchanged.
        switch (file.getFile_extension()) {
            case "folder":
                refreshFileListener.onRefreshFile(file.getId());
                if (quickFilters[0]) {
                    quickFilters[0] = false;
                }
                break;
            case "pdf":
                // A pdf of type file is looked up by name among this section's pdf records; the
                // name is used as a LIKE pattern, so % or _ in it act as wildcards. If a match
                // exists, a record needing download gets the choice dialog and a downloaded one
                // opens the pdf activity on its local path. With no match, or with another type,
                // control falls to the catalog branch below.
                if (file.getType().equals("file")) {
                    intent = new Intent();
                    bundle.putLong("FileId", file.getFile_id());
                    List<Table_File> pdfs = fileDao.queryBuilder().where(
                            Table_FileDao.Properties.Name.like(file.getName()),
                            Table_FileDao.Properties.File_extension.eq("pdf"),
                            Table_FileDao.Properties.Button_id.eq(buttonId)
                    ).limit(1).list();
                    if (pdfs.size() > 0) {
                        if (file.getFile_needDownload()) {
                            Intent finalIntent = intent;
                            new ArchiveSelectDialog(activity, false, false, false,
                                    i -> openPdfFromDialog(finalIntent, file, bundle, viewHolder, i)).show();
                        } else {
                            intent.putExtra("type", "file");
                            intent.putExtra("pdfname", file.getName());
                            intent.putExtra("pdfpath", file.getFile_path());
                            intent.putExtra("url", file.getFile_url());
                            intent.putExtra("isShare", file.getShared() == 1);
                            intent.putExtra("download_file_id", file.getFile_id().intValue());
                            // The second put under the same key replaces the first, so the pdf
                            // activity receives type path.
                            intent.putExtra("type", "path");
                            try {
                                intent.setClass(activity, Class.forName(ActivityTag.PdfActivityName));
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    }
                }
                // Catalog opening needs the download. A downloaded record with a stored unzip
                // listing opens the reader directly, otherwise the loading activity. Both get the
                // bundle, which holds FileId only when the type is file.
                if (file.getFile_needDownload()) {
                    Toast.makeText(activity.getApplicationContext(), activity.getText(R.string.Message_cannot_open_without_download), Toast.LENGTH_SHORT).show();
                } else {
                    intent.putExtras(bundle);
                    if (file.getUnzipFilesJsonString() != null && !file.getUnzipFilesJsonString().equals("")) {
                        try {
                            intent.setClass(activity, Class.forName(ActivityTag.CatalogReaderActivityName));
                            activity.startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            intent.setClass(activity, Class.forName(ActivityTag.CatalogLoadingActivityName));
                            activity.startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case "doc":

            case "docx":

            case "docm":

            case "dot":

            case "dotx":

            case "dotm":

            case "potx":

            case "potm":

            case "pot":

            case "ppt":

            case "pptx":

            case "pps":

            case "ppsx":

            case "ppsm":

            case "ppa":

            case "ppam":

            case "pptm":

            case "xls":

            case "xlt":

            case "xlsx":

            case "xltx":

            case "xlsm":

            case "xltm":

            case "xlam":

            case "xlsb":
                // For office files, a record needing download gets the choice dialog. A downloaded
                // one goes to an external app by ACTION_VIEW on a FileProvider content URI whose
                // authority is the package name. The intent is typed by OfficeMIME and grants the
                // receiver read permission. An empty MIME type shows a toast instead.
                if (file.getFile_needDownload()) {
                    Intent finalIntent = intent;
                    new ArchiveSelectDialog(activity, false, false, false,
                            i -> openWebFromDialog(bundle, file, finalIntent, viewHolder, i)).show();
                } else {
                    Intent officeFileIntent = new Intent(Intent.ACTION_VIEW);
                    Uri apkUri = FileProvider.getUriForFile(activity.getApplicationContext(), activity.getPackageName(), new File(file.getFile_path()));

                    OfficeMIME officeMIME = new OfficeMIME();
                    String type = officeMIME.getMIME(file.getFile_extension());
                    if(!type.equals(""))
                    { // 自定义MimeType
                        try{
                            officeFileIntent.setDataAndType(apkUri, type);
                            officeFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION );
                            activity.startActivity(officeFileIntent);
                        }
                        catch (Exception e){
                            if(StaticMethodPack.isNetworkConnecting(activity)){
                                if(e.toString().contains("No Activity found to handle Intent")){
                                    officeFileIntent.putExtra("title", file.getName());
                                    String webUrl = "http://docs.google.com/gview?embedded=true&url=" + file.getFile_url();
                                    officeFileIntent.putExtra("url", webUrl);
                                    try {
                                        officeFileIntent.setClass(activity, Class.forName(ActivityTag.WebActivityName));
                                        activity.startActivity(officeFileIntent);
                                    } catch (ClassNotFoundException e2) {
                                        e2.printStackTrace();
                                    }
                                }
                            }else{
                                Toast.makeText(activity.getApplicationContext(),
                                        R.string.Message_please_connect_to_internet,
                                        Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                    else{
                        Toast.makeText(activity.getApplicationContext(),R.string.Message_not_opne_software, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case "mp4":

            case "wmv":

            case "avi":

            case "mpg":
            case "mpeg":
                // For videos, a record needing download gets the choice dialog, which can stream
                // the remote URL. A downloaded one plays from its local path, with the remote URL
                // passed alongside.
                if (file.getFile_needDownload()) {
                    Intent finalIntent = intent;
                    new ArchiveSelectDialog(activity, false, false, false,
                            i -> playVideoFromDialog(bundle, file, finalIntent, viewHolder, i)).show();
                } else {
                    bundle.putString("FilePath", file.getFile_path());
                    bundle.putString("FileUrl", file.getFile_url());
                    bundle.putString("FileName", file.getName());
                    intent.putExtra("isShare", file.getShared() == 1);
                    intent.putExtra("isDescription", !file.getDescription().equals(""));
                    intent.putExtra("description", file.getDescription());
                    intent.putExtra("download_file_id", file.getFile_id().intValue());
                    try {
                        intent.setClass(activity, Class.forName(ActivityTag.PlayActivityName));
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "png":

            case "jpg":

            case "jpeg":
                // Builds the preview list. From a notification, only the tapped image is listed.
                // Otherwise every png or jpeg record in the adapter list is visited in order.
                // Online, a record needing download contributes its remote URL and a downloaded
                // one a content URI. Offline, tapping an image that still needs downloading shows
                // a toast and opens nothing; otherwise only downloaded images are listed.
                // startPosition is the tapped record's index in the new list.
                viewInfos = new ArrayList<>();
                final int[] startPosition = {0};
                final List<Table_File> picFiles = new ArrayList<>();
                // This local list shadows the adapter's files field, which the loop below reaches
                // as this.files.
                final List<String> files = new ArrayList<>();
                if (from.equals("notifymessage")) {
                    if (!file.getType().equals("folder")
                            && (file.getMime_type().equals("image/png")
                            || file.getMime_type().equals("image/jpeg"))) {
                        if (file.getFile_needDownload()) {
                            files.add(file.getFile_url());
                            addViewInfo(0,file,file.getFile_url());
                            picFiles.add(file);
                            if (file.getId().equals(file.getId())) {
                                startPosition[0] = files.indexOf(file.getFile_url());
                            }
                        } else {
                            if(file.getFile_path()!=null) {
                                try {
                                    String imageUrl = FileProvider.getUriForFile(activity.getApplicationContext(),
                                            activity.getPackageName(),new File(file.getFile_path())).toString();
                                    files.add(imageUrl);
                                    addViewInfo(0,file,imageUrl);
                                    if (file.getId().equals(file.getId())) {
                                        startPosition[0] = files.indexOf(imageUrl);
                                    }
                                }catch (Exception e){}
                            }
                        }
                    }
                } else {
                    // Example: images at adapter positions 1, 3 and 5, all downloaded, with
                    // position 5 tapped, give a three-entry list with startPosition 2. Each
                    // entry's source rectangle comes from the card at its adapter position, not
                    // its index in the list.
                    for (int i = 0; i < this.files.size(); i++) {
                        Table_File picFile = this.files.get(i);
                        if (picFile.getType().equals("folder")
                                || !(picFile.getMime_type().equals("image/png")
                                || picFile.getMime_type().equals("image/jpeg"))) {
                            continue;
                        }
                        if(StaticMethodPack.isNetworkConnecting(activity)){
                            if (picFile.getFile_needDownload()) {
                                files.add(picFile.getFile_url());
                                addViewInfo(i,picFile,picFile.getFile_url());
                                if (picFile.getId().equals(file.getId())) {
                                    startPosition[0] = files.size()-1;
                                }
                            } else {
                                if(picFile.getFile_path()!=null) {
                                    try {
                                        String imageUrl = FileProvider.getUriForFile(activity.getApplicationContext(),
                                                activity.getPackageName(), new File(picFile.getFile_path())).toString();
                                        files.add(imageUrl);
                                        addViewInfo(i, picFile, imageUrl);
                                        if (picFile.getId().equals(file.getId())) {
                                            startPosition[0] = files.size()-1;
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }
                            picFiles.add(picFile);
                        }
                        else{
                            if(file.getFile_needDownload()){
                                Toast.makeText(activity,activity.getString(R.string.Message_please_connect_to_internet),Toast.LENGTH_SHORT).show();
                                return;
                            }else{
                                if(picFile.getFile_path()!=null) {
                                    try {
                                        String imageUrl = FileProvider.getUriForFile(activity.getApplicationContext(),
                                                activity.getPackageName(), new File(picFile.getFile_path())).toString();
                                        files.add(imageUrl);
                                        addViewInfo(i, picFile, imageUrl);
                                        picFiles.add(picFile);
                                        if (picFile.getId().equals(file.getId())) {
                                            startPosition[0] = files.size()-1;
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }
                }
                // The preview opens at startPosition with a numeric page indicator.
                GPreviewBuilder.from(activity)
                        .setData(viewInfos)
                        .setCurrentIndex(startPosition[0])
                        .setSingleFling(true)
                        .setType(GPreviewBuilder.IndicatorType.Number)
                        .start();//启动

                break;
            case "book":

            case "zip":
                // Book and zip records open only when their type is book or file. A json record
                // with the same name in this section allows online reading. If one exists and the
                // record still needs a download, the choice dialog offers reading from the json
                // URL or downloading. Otherwise the pdf branch's download check and
                // reader-or-loading choice apply.
                if (!file.getType().equals("book") && !file.getType().equals("file")) {
                    break;
                }
                intent = new Intent();
                bundle.putLong("FileId", file.getFile_id());
                Log.d("tag",String.valueOf(file.getFile_id()));
                List<Table_File> jsons = fileDao.queryBuilder().where(
                        Table_FileDao.Properties.Name.like(file.getName()),
                        Table_FileDao.Properties.File_extension.eq("json"),
                        Table_FileDao.Properties.Button_id.eq(buttonId)
                ).limit(1).list();
                if (jsons.size() > 0 && file.getFile_needDownload()) {
                    Intent finalIntent = intent;
                    new ArchiveSelectDialog(activity, true, false, false,
                            i -> openReaderFromDialog(bundle, jsons, finalIntent, viewHolder, i)).show();
                } else {
                    if (file.getFile_needDownload()) {
                        Toast.makeText(activity.getApplicationContext(), activity.getText(R.string.Message_cannot_open_without_download), Toast.LENGTH_SHORT).show();
                    } else {
                        intent.putExtras(bundle);
                        if (file.getUnzipFilesJsonString() != null && !file.getUnzipFilesJsonString().equals("")) {
                            try {
                                intent.setClass(activity, Class.forName(ActivityTag.CatalogReaderActivityName));
                                activity.startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                intent.setClass(activity, Class.forName(ActivityTag.CatalogLoadingActivityName));
                                activity.startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
            default:
                // Any other extension is handled like office files, including the online viewer
                // fallback when no app can open it.
                if (file.getFile_needDownload()) {
                    Intent finalIntent = intent;
                    new ArchiveSelectDialog(activity, false, false, false,
                            i -> openWebFromDialog(bundle, file, finalIntent, viewHolder, i)).show();
                } else {
                    Intent fileIntent = new Intent(Intent.ACTION_VIEW);
                    Uri apkUri = FileProvider.getUriForFile(activity.getApplicationContext(), activity.getPackageName(), new File(file.getFile_path()));

                    OfficeMIME officeMIME = new OfficeMIME();
                    String type = officeMIME.getMIME(file.getFile_extension());

                    if(!type.equals(""))
                    { // 自定义MimeType
                        try{
                            fileIntent.setDataAndType(apkUri, type);
                            fileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION );
                            activity.startActivity(fileIntent);
                        }
                        catch (Exception e){
                            if(StaticMethodPack.isNetworkConnecting(activity)){
                                if(e.toString().contains("No Activity found to handle Intent")){
                                    fileIntent.putExtra("title", file.getName());
                                    String webUrl = "http://docs.google.com/gview?embedded=true&url=" + file.getFile_url();
                                    fileIntent.putExtra("url", webUrl);
                                    try {
                                        fileIntent.setClass(activity, Class.forName(ActivityTag.WebActivityName));
                                        activity.startActivity(fileIntent);
                                    } catch (ClassNotFoundException e2) {
                                        e2.printStackTrace();
                                    }
                                }
                            }else{
                                Toast.makeText(activity.getApplicationContext(),
                                        R.string.Message_please_connect_to_internet,
                                        Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                    else{
                        Toast.makeText(activity.getApplicationContext(),R.string.Message_not_opne_software, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * Builds the action sheet for the pressed card. The sheet shows the add or the remove favorite
     * action, matching the current flag, plus delete for downloaded non-folder records. Any
     * earlier sheet under the dialog tag is removed in the same transaction, so only one is shown.
     */
    public View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
       @Override
       public boolean onLongClick(View v) {
           ViewHolder viewHolder = (ViewHolder) v.getTag();
           assert viewHolder != null;
           ArchiveActionPage archiveActionPage = new ArchiveActionPage();
           List<Integer> list = new ArrayList<>();
           Bundle bundle = new Bundle();
           int visibleIcon;
           if (viewHolder.tablefile.getIsLike()) {
               visibleIcon = R.id.ArchiveAction_remove_Favorite;
           } else {
               visibleIcon = R.id.ArchiveAction_add_Favorite;
           }
           list.add(visibleIcon);

           if(!viewHolder.tablefile.getFile_needDownload()){
               if(!viewHolder.tablefile.getType().equals("folder")){
                   list.add(R.id.ArchiveAction_delete_File);
               }
           }

           bundle.putIntegerArrayList("VisibleRes", (ArrayList<Integer>) list);
           FragmentManager fragmentManager = activity.getSupportFragmentManager();
           FragmentTransaction ft = fragmentManager.beginTransaction();
           Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("dialog");
           if (prev != null) {
               ft.remove(prev);
           }
           archiveActionPage.setArguments(bundle);
           // The sheet reports the number of the chosen action, which is handled below with the
           // pressed holder.
           archiveActionPage.setOnArchiveActionSelectListener(method -> {
               handleLongClickAction(viewHolder, method);
           });
           archiveActionPage.show(ft, "dialog");
           // Returning true consumes the long press, so lifting the finger delivers no click.
           return true;
       }

        private void handleLongClickAction(ViewHolder viewHolder, int method) {
            switch (method) {
                // 0 and 1 both flip the flag, since the sheet offered only the action matching the
                // current state.
                case 0: // add to favorites

                case 1: // remove from favorites
                    toggleLike(viewHolder);

                    break;
                case 2: // delete the downloaded file
                        Table_File file = viewHolder.tablefile;
                        Table_FileDao fileDao = DBManager.getInstance(activity.getApplicationContext()).getFileDao();
                        if (file.getFile_path() != null) {
                            // Deleting a downloaded file removes the directory named like the file
                            // without its extension (a.zip gives a) with its unpacked content,
                            // then the file itself. The path must contain a dot: lastIndexOf
                            // returns -1 otherwise, and substring then throws. A failed directory
                            // delete is only logged, and the file is still removed.
                            File zipFile = new File(file.getFile_path().substring(0, file.getFile_path().lastIndexOf(".")));
                            scanFolder(zipFile.getAbsolutePath());
                            try {
                                FileUtils.deleteDirectory(zipFile);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            scanFolder(zipFile.getAbsolutePath());

                            File targetFile = new File(file.getFile_path());
                            targetFile.delete();

                            // Every record sharing the file id returns to the not-downloaded
                            // state: empty path and unzip listing, zero bytes received, needs
                            // download. Visible rows showing any of them get the download button
                            // back, and all the records are saved in one transaction.
                            List<Table_File> files = fileDao.queryBuilder().where(Table_FileDao.Properties.File_id.eq(file.getFile_id())).list();
                            for (int i = 0; i < files.size(); i++) {
                                files.get(i).setFile_path("");
                                files.get(i).setFile_needDownload(true);
                                files.get(i).setCurrentSize(0);
                                files.get(i).setUnzipFilesJsonString("");
                                {
                                    int count = recyclerView.getChildCount();

                                    for (int index = 0; index < count; index++) {
                                        View view = recyclerView.getChildAt(index);
                                        ArchiveAdapter.ViewHolder rowHolder = (ArchiveAdapter.ViewHolder) recyclerView.getChildViewHolder(view);
                                        if (files.get(i).getId().equals(rowHolder.tablefile.getId())) {
                                            rowHolder.progress.setVisibility(View.INVISIBLE);
                                            if(viewHolder.state != null) {
                                                rowHolder.state.setVisibility(View.INVISIBLE);
                                            }
                                            rowHolder.download.setVisibility(View.VISIBLE);
                                            rowHolder.download.setOnClickListener(onDownloadClick);
                                            rowHolder.cardView.setOnClickListener(onEnterClick);
                                        }
                                    }
                                }
                            }
                            fileDao.updateInTx(files);

                            // The pressed row itself then shows the download button and hides its
                            // state view.
                            if (file.getFile_path() != null) {
                                // show Download icon
                                viewHolder.download.setTag(viewHolder);
                                viewHolder.download.setVisibility(View.VISIBLE);
                                if(viewHolder.state != null) {
                                    viewHolder.state.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    break;
                default:
                    break;
            }
            // setSettingDialog runs after every action, including unknown ones.
            settingController.setSettingDialog(true, drawerLayout, fileDao);
        }
    };

    public int position;
    /**
     * Shrinks the card to 90% for 200 ms and opens the record only when the animation ends; the
     * analytics event with section name, record name and extension is logged at once. tablefile is
     * read from the holder when the animation ends.
     */
    public View.OnClickListener onEnterClick = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            ViewHolder viewHolder = (ViewHolder) v.getTag();
            new ElasticAnimation(v)
                    .setScaleX(0.9f)
                    .setScaleY(0.9f)
                    .setDuration(200)
                    .setOnFinishListener(() -> {
                        openFile(viewHolder, viewHolder.tablefile, "archive");
                    })
                    .doAction();
            Bundle bundle = new Bundle();
            bundle.putString("主題", ((ArchiveActivity) activity).firstName);
            bundle.putString("名稱", viewHolder.tablefile.getName());
            bundle.putString("類型", viewHolder.tablefile.getFile_extension());
            ((ArchiveActivity) activity).getmFirebaseAnalytics().logEvent("開啟檔案", bundle);
        }
    };

    public View.OnClickListener onDownloadClick = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // When offline, nothing happens apart from a toast, and the button's selection state
            // is left as it was.
            if(!StaticMethodPack.isNetworkConnecting(activity.getApplicationContext())){
                Toast.makeText(activity.getApplicationContext(),
                        R.string.Message_please_connect_to_internet,
                        Toast.LENGTH_SHORT).show();
                return;
            }

            ViewHolder viewHolder = (ViewHolder) v.getTag();
            assert viewHolder != null;
            if(viewHolder.line != null)
                viewHolder.line.setVisibility(View.INVISIBLE);
            // Only the bytes not yet received count, so a resumed download reserves less: a 100 MB
            // file with 40 MB received reserves 60 MB.
            long nowfileSize = viewHolder.tablefile.getSize() - viewHolder.tablefile.getCurrentSize();

            // The comparison is strict, so a download needing exactly the remaining free space is
            // refused.
            if(pendingDownloadBytes+nowfileSize < availableBytes){
                Bundle bundle = new Bundle();
                bundle.putString("主題", ((ArchiveActivity) activity).firstName);
                bundle.putString("名稱", viewHolder.tablefile.getName());
                bundle.putString("類型", viewHolder.tablefile.getFile_extension());
                ((ArchiveActivity) activity).getmFirebaseAnalytics().logEvent("下載檔案", bundle);

                // The progress entry holds the URL and the bytes already received, keyed by file
                // id. onBindViewHolder uses it to restore the downloading state after a rebind. It
                // is handed to the runnable along with the unzip map, the handler and this holder.
                ArchiveActivity.url_progressMap.put(viewHolder.tablefile.getFile_id(), new DownloadProgreesData(viewHolder.tablefile.getFile_url(), viewHolder.tablefile.getCurrentSize()));
                pendingDownloadBytes+=(viewHolder.tablefile.getSize() - viewHolder.tablefile.getCurrentSize());
                viewHolder.downloadRunnable = new FileDownloadRunnable(activity,handler,viewHolder.tablefile,ArchiveActivity.url_progressMap,ArchiveActivity.unzip_progressMap,viewHolder);
                // The runnable waits in the executor's queue behind earlier downloads, since the
                // pool runs queued tasks one at a time.
                downloadExecutor.execute(viewHolder.downloadRunnable);
                downloadRunnables.add(viewHolder.downloadRunnable);

                // This holder and every visible row with the same file id switch to the
                // downloading state at once. The scan below stops at the first child without a
                // holder or without file ids, leaving later rows unchanged.
                viewHolder.progress.setProgress((int) ((double) viewHolder.tablefile.getCurrentSize() / viewHolder.tablefile.getSize() * 100.0));
                viewHolder.progress.setVisibility(View.VISIBLE);
                viewHolder.actionType = 1;
                viewHolder.download.setVisibility(View.INVISIBLE);

                if(viewHolder.state != null) {
                    viewHolder.state.setVisibility(View.VISIBLE);
                    viewHolder.state.setImageResource(R.drawable.archive_btn_pause);
                }
                {
                    int count=recyclerView.getChildCount();
                    for(int j=0;j<count;j++) {
                        View view=recyclerView.getChildAt(j);
                        ViewHolder ViewHolder=(ViewHolder)recyclerView.getChildViewHolder(view);
                        if(ViewHolder==null){
                            break;
                        }
                        Table_File tb1 = ViewHolder.tablefile;
                        if(tb1 == null || tb1.getFile_id() == null || viewHolder.tablefile.getFile_id() == null){
                            break;
                        }
                        if (ViewHolder.tablefile.getFile_id().equals(viewHolder.tablefile.getFile_id())) {
                            ViewHolder.progress.setProgress((int) ((double) viewHolder.tablefile.getCurrentSize() / viewHolder.tablefile.getSize() * 100.0));
                            ViewHolder.progress.setVisibility(View.VISIBLE);
                            ViewHolder.actionType = 1;
                            ViewHolder.download.setVisibility(View.INVISIBLE);

                            if(viewHolder.state != null) {
                                ViewHolder.state.setVisibility(View.VISIBLE);
                                ViewHolder.state.setImageResource(R.drawable.archive_btn_pause);
                            }
                        }
                    }
                }
            }else{
                // A refusal reports free space in gibibytes with two decimals: 2,147,483,648 bytes
                // shows 2.00 gb.
                Toast.makeText(activity.getApplicationContext(),activity.getString(R.string.Message_not_enough_space)+
                        String.format(Locale.getDefault(),"%.02f",(float) (availableBytes/Math.pow(1024,3)))+" gb",Toast.LENGTH_LONG).show();
            }
            // Runs after both a start and a refusal, flipping the clicked view's selection state.
            v.setSelected(!v.isSelected());
        }
    };

    public View.OnClickListener onStateClick = new NoDoubleClickListener() {
        @Override
        @SuppressLint("CheckResult")
        public void onNoDoubleClick(View v) {
            // Every state action, including pause and purge, requires a connection.
            if(!StaticMethodPack.isNetworkConnecting(activity.getApplicationContext())){
                Toast.makeText(activity.getApplicationContext(),
                        R.string.Message_please_connect_to_internet,
                        Toast.LENGTH_SHORT).show();
                return;
            }
            ViewHolder viewHolder = (ViewHolder) v.getTag();
            assert viewHolder != null;
            switch (viewHolder.actionType) {
                case 0: // do nothing
                    break;
                case 1: // pause all download runnable regarding this item's Table_file
                    // A pause on a record already downloaded skips to the settings refresh.
                    if (!viewHolder.tablefile.getFile_needDownload()) {
                        break;
                    }
                    if(viewHolder.line != null)
                        viewHolder.line.setVisibility(View.VISIBLE);
                    FileDownloadRunnable downloadRunnable = viewHolder.downloadRunnable;
                    if(downloadRunnable != null){
                        downloadRunnable.stopDownload();
                    }
                    // Stops every runnable fetching the same URL, not only this holder's, since
                    // other rows showing the same file can have started their own.
                    for(int i=0;i<downloadRunnables.size();i++){
                        if(viewHolder.tablefile.getFile_url().equals(downloadRunnables.get(i).getUrl())){
                            downloadRunnables.get(i).stopDownload();
                        }
                    }
                    // Removing the map entry makes rebound rows show the idle state. The part not
                    // yet received is no longer reserved; resuming reserves it again.
                    DownloadProgreesData paused = ArchiveActivity.url_progressMap.remove(viewHolder.tablefile.getFile_id());
                    if (paused != null)
                        pendingDownloadBytes -= viewHolder.tablefile.getSize() - paused.getCurrentSize();
                    viewHolder.download.setVisibility(View.VISIBLE);
                    viewHolder.download.setSelected(false);

                    viewHolder.download.setEnabled(true);
                    viewHolder.download.setOnClickListener(onDownloadClick);
                    viewHolder.progress.setVisibility(View.INVISIBLE);
                    if(viewHolder.state != null)
                        viewHolder.state.setVisibility(View.INVISIBLE);

                    {
                        // Visible rows with the same file id go back to the idle state with the
                        // download button enabled, and their own runnables are stopped too. The
                        // scan stops at the first child without a holder or file ids.
                        int count = recyclerView.getChildCount();
                        for (int j = 0; j < count; j++) {
                            View view = recyclerView.getChildAt(j);
                            ViewHolder ViewHolder=(ViewHolder)recyclerView.getChildViewHolder(view);
                            if(ViewHolder==null){
                                break;
                            }
                            Table_File tb1 = ViewHolder.tablefile;
                            if(tb1 == null || tb1.getFile_id() == null || viewHolder.tablefile.getFile_id() == null){
                                break;
                            }
                            if (ViewHolder.tablefile.getFile_id().equals(viewHolder.tablefile.getFile_id())) {
                                ViewHolder.download.setVisibility(View.VISIBLE);
                                ViewHolder.download.setSelected(false);

                                ViewHolder.download.setEnabled(true);
                                ViewHolder.download.setOnClickListener(onDownloadClick);
                                ViewHolder.progress.setVisibility(View.INVISIBLE);
                                if(ViewHolder.state != null)
                                    ViewHolder.state.setVisibility(View.INVISIBLE);

                                FileDownloadRunnable downloadRunnable2 = ViewHolder.downloadRunnable;
                                if(downloadRunnable2 != null){
                                    downloadRunnable2.stopDownload();
                                }
                                if(ViewHolder.line != null)
                                    ViewHolder.line.setVisibility(View.VISIBLE);

                            }
                        }
                    }

                    break;
                case 2: // ask whether to update the item now or open it as it is
                    new AlertDialog.Builder(activity).setMessage(R.string.Title_ask_for_update_archive_item)
                            .setPositiveButton(R.string.Message_Update_Now, (dialog, which) -> {
                                if (!StaticMethodPack.isNetworkConnecting(activity.getApplicationContext())) {
                                    T.showShort(activity.getApplicationContext(), activity.getText(R.string.Message_please_connect_to_internet));
                                } else {
                                    ViewHolder tappedHolder = (ViewHolder) v.getTag();
                                    if (tappedHolder.line != null)
                                        tappedHolder.line.setVisibility(View.VISIBLE);
                                    Table_FileDao fileDao = DBManager.getInstance(activity.getApplicationContext()).getFileDao();
                                    tappedHolder.tablefile.setOld_thumbnail_url(tappedHolder.tablefile.getThumbnail_url());
                                    RequestOptions options = new RequestOptions();
                                    options.format(DecodeFormat.PREFER_ARGB_8888).optionalFitCenter();
                                    if (viewHolder.thumbnail != null) {
                                        Glide.with(activity.getApplicationContext())
                                                .load(tappedHolder.tablefile.getThumbnail_url())
                                                .apply(options)
                                                .transition(DrawableTransitionOptions.withCrossFade())
                                                .into(viewHolder.thumbnail);
                                    }
                                    fileDao.update(tappedHolder.tablefile);
                                    if (listMode) {
                                        if (tappedHolder.tablefile.getType().equals("folder")) {
                                            tappedHolder.fileSize.setText("");
                                        } else {
                                            double f = 1024 * 1024;
                                            double num = (double) tappedHolder.tablefile.getSize() / f;
                                            tappedHolder.fileSize.setText(String.format(Locale.getDefault(), "%.02fmb", (float) num));
                                        }
                                    }
                                    v.setVisibility(View.GONE);
                                }
                            }).setNegativeButton(R.string.Message_Update_Later, (dialog, which) -> {
                        ViewHolder tappedHolder = (ViewHolder) v.getTag();
                        onEnterClick.onClick(tappedHolder.cardView);
                    }).show();
                    break;
                case 3: // remove the database record and its local data, then refresh the list
                    if(viewHolder.tablefile.getType().equals("folder")){
                        clearFolder(viewHolder.tablefile);
                    }else{
                        clearFile(viewHolder.tablefile);
                    }
                    // The parent id reloads the level the record sat in, so the removed entry
                    // disappears from the list.
                    refreshFileListener.onRefreshFile(viewHolder.tablefile.getParent_id());
                    break;
            }
            // setFreshDownload and setFreshStar run after every state action, including the unzip
            // state that matches no case.
            settingController.setFreshDownload(fileDao);
            settingController.setFreshStar(fileDao);
        }
    };

    /**
     * Choice 0 streams the video from its remote URL, passed under the FilePath key that the local
     * case uses for the path; any other choice starts the download through the shared listener.
     */
    private void playVideoFromDialog(Bundle bundle, Table_File file, Intent intent, ViewHolder viewHolder, int i) {
        if (i == 0) {
            bundle.putString("FilePath", file.getFile_url());
            bundle.putString("FileName", file.getName());
            intent.putExtra("isShare", file.getShared() == 1);
            intent.putExtra("isDescription", !file.getDescription().equals(""));
            intent.putExtra("description", file.getDescription());
            intent.putExtra("download_file_id", file.getFile_id().intValue());
            try {
                intent.setClass(activity, Class.forName(ActivityTag.PlayActivityName));
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // perform ondownloadClick
            if (viewHolder != null) {
                onDownloadClick.onClick(viewHolder.download);
            }
        }
    }

    /**
     * Choice 0 opens the pdf activity on the remote URL. The later type put replaces the first, so
     * the activity receives url. Any other choice starts the download through the shared listener.
     */
    private void openPdfFromDialog(Intent intent, Table_File file, Bundle bundle, ViewHolder viewHolder, int i) {
        if (i == 0) {
            intent.putExtra("type", "file");
            intent.putExtra("pdfname", file.getName());
            intent.putExtra("pdfpath", file.getFile_url());
            intent.putExtra("isShare", file.getShared() == 1);
            intent.putExtra("isDescription", !file.getDescription().equals(""));
            intent.putExtra("description", file.getDescription());
            intent.putExtra("download_file_id", file.getFile_id().intValue());
            intent.putExtra("type", "url");
            try {
                intent.setClass(activity, Class.forName(ActivityTag.PdfActivityName));
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // perform ondownloadClick
            if (viewHolder != null) {
                onDownloadClick.onClick(viewHolder.download);
            }
        }
    }

    /**
     * Choice 0 opens the catalog reader with the matching json record's URL alongside the FileId
     * already in the bundle; any other choice starts the download.
     */
    private void openReaderFromDialog(Bundle bundle, List<Table_File> jsons, Intent intent, ViewHolder viewHolder, int i) {
        if (i == 0) {
            bundle.putString("url", jsons.get(0).getFile_url());
            intent.putExtras(bundle);
            try {
                intent.setClass(activity, Class.forName(ActivityTag.CatalogReaderActivityName));
                activity.startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // perform ondownloadClick
            if (viewHolder != null) {
                onDownloadClick.onClick(viewHolder.download);
            }
        }
    }

    /**
     * Adds one preview entry whose bounds are the on-screen rectangle of the card's thumbnail at
     * the given adapter position. A position without a laid-out view, such as one scrolled off
     * screen, leaves the rectangle empty. The rectangle is then moved up by 52 dp; at density 3
     * that is 156 px, so a top of 400 becomes 244.
     */
    private void addViewInfo(int index,Table_File file,String url){
        View view =gridLayoutManager.findViewByPosition(index);
        Rect bounds = new Rect();
        if(view!=null){
            ImageView imageView=view.findViewById(R.id.thumbnail);
            //这个方法获取是相对屏幕的位置
            Point point = new Point(0,-UtilTool.dp2px(activity,52));
            imageView.getGlobalVisibleRect(bounds,point);
        }
        bounds.offset(0,-UtilTool.dp2px(activity,52));
        viewInfos.add(new UserViewInfo(
                bounds,file.getFile_id(),url,
                file.getFile_url(),
                file.getFile_path(),
                file.getName(),
                file.getShared()==1,
                !file.getDescription().equals(""),
                file.getDescription()));
    }

    /**
     * Implemented by the host to show the records under the given id.
     */
    public interface OnRefreshFileListener {
        void onRefreshFile(long id);
    }
}
