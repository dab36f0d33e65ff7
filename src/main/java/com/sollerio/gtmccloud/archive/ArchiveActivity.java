/*
 * Shows the files of one archive button as a grid or a list read from a local greenDAO table,
 * narrowed by the open folder, a search keyword, two quick filters and six per-type switches.
 * onCreate builds the views, the filter state and the recycler before it picks a path. A bundle
 * whose "type" is "archive" opens a dialog listing newly added files. Any other launch calls
 * getData, which fetches the button's data over the network and hands it to a background save
 * task. Every list change goes through queryFiles, which rebuilds one query from parentId,
 * quickFilters, the search box and filterEnabled and passes the result to the adapter. Download
 * and unzip progress arrive as EventBus events on the main thread and update visible view holders
 * directly, with download progress kept in public static maps.
 */
package com.sollerio.gtmccloud.archive;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_File;
import com.sollerio.gtmccloud.Database.Table_FileDao;
import com.sollerio.gtmccloud.GtmcApplication;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.activity.BaseActivity;
import com.sollerio.gtmccloud.activity.MainActivity;
import com.sollerio.gtmccloud.api.Parser.ArchiveApiParser;
import com.sollerio.gtmccloud.archive.model.ArchiveButtonBean;
import com.sollerio.gtmccloud.archive.module.DownloadProgreesData;
import com.sollerio.gtmccloud.archive.module.SettingController;
import com.sollerio.gtmccloud.archive.module.SettingView;
import com.sollerio.gtmccloud.base.retrofit.ApiMethods;
import com.sollerio.gtmccloud.base.retrofit.observer.MyObserver;
import com.sollerio.gtmccloud.base.retrofit.observer.ObserverOnNextListener;
import com.sollerio.gtmccloud.databinding.ActivityArchiveBinding;
import com.sollerio.gtmccloud.dialog.NotifyMessageDialog;
import com.sollerio.gtmccloud.event.ArchiveDownLoadEvent;
import com.sollerio.gtmccloud.event.ArchiveRefreshViewEvent;
import com.sollerio.gtmccloud.event.ArchiveUnZipEvent;
import com.sollerio.gtmccloud.widget.ActivityTag;
import com.sollerio.gtmccloud.widget.LanguageHelper;
import com.sollerio.gtmccloud.widget.StaticMethodPack;
import com.sollerio.gtmccloud.widget.T;
import com.sollerio.gtmccloud.widget.toast.Toasty;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Implements both SettingController callbacks: onSettingViewCallback requeries after a drawer
 * change, and onCallBack switches between grid and list.
 */
public class ArchiveActivity extends BaseActivity implements SettingController.onRefreshCallback, SettingController.OnCallBackListener {

    //內存的緩存1,下載-高清檔案
    public static HashMap<Long, DownloadProgreesData> url_progressMap = null;

    //內存的緩存2,解壓縮
    public static HashMap<Long, Long> unzip_progressMap = null;
    // The maps this screen made: a screen opened over it (a push) makes its own before this one
    // is destroyed.
    private HashMap<Long, DownloadProgreesData> ownUrlProgressMap;
    private HashMap<Long, Long> ownUnzipProgressMap;

    ActivityArchiveBinding binding;
    ArchiveViewModel viewModel;

    private ArchiveAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * Holds six flags indexed like filterNames and read from Hawk with a default of true. A false
     * flag removes that type from every query.
     */
    private boolean[] filterEnabled;

    /**
     * Hawk keys whose index order matches the switch in queryFiles: 0 excludes zip, 1 images, 2
     * videos, 3 office files, 4 pdf, 5 folders.
     */
    String[] filterNames = new String[]{
            "FILTER_CATALOG",
            "FILTER_IMAGE",
            "FILTER_VIDEO",
            "FILTER_OFFICE",
            "FILTER_PDF",
            "FILTER_Folder"
    };
    /**
     * Index 0 shows only favourites (IsLike) and index 1 shows only downloaded non-folder files.
     * Index 0 wins when both are set. The same array object goes to SettingController and the
     * adapter.
     */
    private boolean[] quickFilters;
    private DrawerLayout drawerLayout;
    private RelativeLayout navView;
    private SettingView settingView;
    private SettingController settingController;
    /**
     * Passed to the adapter; this class posts nothing on it.
     */
    private Handler handler = new Handler();

    /**
     * Holds the last query result. queryFiles replaces it, while entering search mode empties it
     * in place. The adapter receives it when it is built and again on each notify.
     */
    private List<Table_File> files;

    //是否列表模式
    private boolean listMode = false;

    private Table_FileDao fileDao;

    /**
     * Set to -1 when the id is unknown. It goes into getData's URL, the folder and search queries,
     * the adapter and ArchiveApiParser.
     */
    public long button_id = -1;
    private String userId = "-1";
    /**
     * Holds the folder being shown, where 0 is the starting level. Back navigation walks up
     * through each row's parent_id.
     */
    private long parentId = 0;

    /**
     * Kept in step by the drawer listener so that back closes the drawer before anything else.
     */
    private boolean drawerOpen = false;

    public String firstName;

    /**
     * Both flags are read only when SettingView and SettingController are built in onCreate, and
     * thumbnailEnabled also when the adapter is built. A setter call affects only objects built
     * after it.
     */
    private boolean settingModeEnabled = true;
    private boolean thumbnailEnabled = true;

    /**
     * Handed to each new adapter, so a setter takes effect on the next setupRecyclerView.
     */
    int gridResLayout = R.layout.item_archive_content_grid;
    int listResLayout = R.layout.item_archive_content_list;

    /**
     * Grid column counts chosen by device type and orientation in setupRecyclerView. List mode
     * ignores them and uses columnCount.
     */
    int padLandscapeColumns = 4;
    int padPortraitColumns = 3;
    int phoneLandscapeColumns = 3;
    int phonePortraitColumns = 2;

    int extraItems = 0;
    private int currentColumns;
    private int columnCount;

    /**
     * Non-null while the notification file fetch is pending. setupRecyclerView shows the refresh
     * spinner while it is set, and loadNotifyItems clears it.
     */
    private ArchiveApiParser apiParser;
    private NotifyMessageDialog notifyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setRecyclerView so that the first layout already matches the saved grid or
        // list choice.
        listMode = Hawk.get("archive_mode", false);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_archive);
        // May be null. The check comes after the views are built, so the error path still leaves a
        // complete screen for onDestroy.
        Bundle extra = getIntent().getExtras();

        new LanguageHelper().setLanguage(this);
        userId = Hawk.get("userid", "-1");
        // Views, data and list are made before any path below returns, since onResume and the
        // notification dialog use them; the adapter keeps the button id it is made with.
        button_id = getIntent().getLongExtra("button_id", -1);
        initView();
        initData();
        setRecyclerView();

        // With no extras at all there is nothing to load: an error toast is shown and the screen
        // closes.
        if (extra == null) {
            T.showShort(getApplicationContext(), getString(R.string.Message_Something_Error));
            finish();
            return;
        }

        // A "type" of "archive" marks a launch from a notification. That path shows the dialog and
        // skips getData; the list shows whatever the local table already holds.
        if (extra.containsKey("type")) {
            if (extra.getString("type").equals("archive")) {
                handleExtras(extra);
                return;
            }
        }

        // A normal launch needs a button id. With -1 the screen closes, because every query and
        // the request URL depend on it.
        button_id = getIntent().getLongExtra("button_id", -1);
        if (button_id == -1) {
            T.showShort(getApplicationContext(), getString(R.string.Message_Something_Error));
            finish();
            return;
        }
        // The local rows are already on screen from setRecyclerView, and this fetch brings the
        // server copy.
        getData();
    }

    /**
     * Accepts button_id as either a String or a long extra. A String is parsed with
     * Long.parseLong, which throws on non-numeric text. Bundle.getLong returns the default when
     * the key holds a String, so the String "42" leaves onCreate's value at -1 and this method
     * sets the field to 42. The field is overwritten only while it is still -1, and the local
     * value goes to the dialog.
     */
    private void handleExtras(Bundle extra) {
        long button_id = 0;
        if (extra.getString("button_id") == null) {
            button_id = extra.getLong("button_id", -1);
            if (this.button_id == -1) {
                this.button_id = extra.getLong("button_id", -1);
            }
        } else {
            button_id = Long.parseLong(extra.getString("button_id", "-1"));
            if (this.button_id == -1) {
                this.button_id = Long.parseLong(extra.getString("button_id", "-1"));
            }
        }
        openNotifyMessage(extra.getString("title_notification"), extra.getString("filename"),
                extra.getString("ids"), button_id);
    }

    /**
     * Without a network connection it only shows a toast. Otherwise it builds the request from
     * button_id, userId and the Firebase token in GtmcApplication; button 42 and user "7" give
     * "app/button/42?user_id=7&firebase_token=…".
     */
    public void getData() {
        if (!StaticMethodPack.isNetworkConnecting(this)) {
            T.showShort(ArchiveActivity.this, getString(R.string.Message_please_connect_to_internet));
            return;
        }
        String url = "app/button/" + button_id + "?user_id=" + userId + "&firebase_token=" + GtmcApplication.firebaseToken;

        // onError stops the swipe spinner. onNext passes the bean to ArchiveSaveDataBaseTask, and
        // when that task calls back, Glide requests are resumed on the UI thread. The list itself
        // is not requeried in this method.
        ObserverOnNextListener<ArchiveButtonBean> nextListener = new ObserverOnNextListener<ArchiveButtonBean>() {
            @Override
            public void onError(Throwable e) {
                binding.refreshLayout.setRefreshing(false);
                T.showShort(ArchiveActivity.this, getString(R.string.Message_data_loading_error));
            }

            @Override
            public Response onNext(ArchiveButtonBean bean) {
                ArchiveSaveDataBaseTask baseTask = new ArchiveSaveDataBaseTask(ArchiveActivity.this, button_id, bean);
                baseTask.setCallBackListener(() -> runOnUiThread(() -> resumeGlide()));
                baseTask.execute();
                return null;
            }

            // Undoes any pauseRequests left by the scroll listener if the save finishes
            // mid-scroll.
            private void resumeGlide() {
                Glide.with(getApplicationContext()).resumeRequests();
            }
        };
        // MyObserver wraps the listener, and ApiMethods performs the request and delivers to it.
        MyObserver archiveObserver = new MyObserver(this, nextListener);
        ApiMethods.getArchiveData(ArchiveActivity.this, archiveObserver, url);
    }

    /**
     * Must run after initView, because SettingController takes settingView, drawerLayout and
     * navView, which are created there.
     */
    @SuppressLint("UseSparseArrays")
    public void initData() {
        filterEnabled = new boolean[6];
        for (int i = 0; i < filterNames.length; i++)
            filterEnabled[i] = Hawk.get(filterNames[i], true);

        // Quick filters start off on every launch and are not persisted.
        quickFilters = new boolean[2];

        // Keeping a private reference to each new map lets clearProgressMaps tell by identity
        // whether the static field still holds this screen's map.
        url_progressMap = ownUrlProgressMap = new HashMap<>();
        unzip_progressMap = ownUnzipProgressMap = new HashMap<>();

        fileDao = DBManager.getInstance(this).getFileDao();

        // The archive_title extra becomes the title only when there is no "filename" extra, which
        // is the normal launch path. A missing title becomes "" for later use in queryFiles.
        firstName = getIntent().getStringExtra("archive_title");
        //判斷標題是否是優先
        if (getIntent().getStringExtra("filename") == null) {
            if (firstName != null) {
                binding.title.setText(firstName);
            } else {
                firstName = "";
            }
        }

        // Gets the same array objects that queryFiles reads, so changes the controller makes to
        // their elements are seen without copying.
        settingController = new SettingController(this, settingView,
                quickFilters, filterEnabled,
                binding.search, binding.searchContent,
                drawerLayout, navView, settingModeEnabled);
        settingController.setCallBackListener(this);
    }

    /**
     * An empty keyword returns to the folder listing. Otherwise the text in the search box, not
     * the keyword argument, is queried.
     */
    @Override
    public void onSettingViewCallback(boolean isQuickFilter, String keyword) {
        //搜尋為最優先的判斷
        if (keyword.equals(""))
            reloadFiles(true);
        else
            queryFiles(true, binding.searchContent.getText().toString());
    }


    @SuppressLint("ClickableViewAccessibility")
    @SuppressWarnings("ConstantConditions")
    public void initView() {
        // The view model is bound to the layout before any click listeners are wired.
        viewModel = ViewModelProviders.of(this).get(ArchiveViewModel.class);
        binding.setViewModel(viewModel);

        // A pull on the list starts a network reload through getData.
        binding.refreshLayout.setOnRefreshListener(this::reloadData);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setItemViewCacheSize(0);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Glide pauses while the list is dragged or settling and resumes when it is idle,
                // so images load only after scrolling stops.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        if (getApplicationContext() != null)
                            Glide.with(getApplicationContext()).pauseRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (getApplicationContext() != null)
                            Glide.with(getApplicationContext()).resumeRequests();
                        break;
                }
            }


        });

        binding.back.setOnClickListener(this::onBackClick);
        binding.setting.setOnClickListener(this::toggleDrawer);
        binding.home.setOnClickListener(this::onHomeClick);
        // The search view's selected state is the flag for search mode throughout this class.
        binding.search.setSelected(false);
        binding.search.setOnClickListener(searchToggleListener);
        binding.searchContent.addTextChangedListener(searchWatcher);
        binding.searchContent.setOnClickListener(this::onSearchContentClick);

        // The drawer views are found by id rather than through the binding, and the SettingView is
        // added as the drawer's content.
        navView = findViewById(R.id.nav_view);
        settingView = new SettingView(this, settingModeEnabled);
        navView.addView(settingView);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.END);
        // On open, the controller rebuilds its panel with fileDao. drawerOpen mirrors the drawer
        // so that back can close it.
        drawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                drawerOpen = false;
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                settingController.setSettingDialog(false, drawerLayout, fileDao);
                drawerOpen = true;
            }
        });


    }


    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Opens the drawer only. If search mode is on, the search box is cleared, the keyboard is
     * hidden and the folder listing returns. Clearing the text also fires searchWatcher, which
     * reloads as well.
     */
    private void toggleDrawer(View view) {
        drawerLayout.openDrawer(navView);
        //點開設定時，一定關閉SEARCH
        if (binding.search.isSelected()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            binding.search.setVisibility(View.VISIBLE);
            binding.searchContent.setText("");
            imm.hideSoftInputFromWindow(binding.searchContent.getWindowToken(), 0);
            reloadFiles(true);
            binding.search.setSelected(!binding.search.isSelected());
        }
    }

    private void reloadData() {
        getData();
    }

    /**
     * Leaving search mode clears the text, hides the keyboard and reloads the folder. Entering it
     * empties the shown list until something is typed, focuses the box and forces the keyboard up.
     * The last line flips the selected state that both branches test.
     */
    private View.OnClickListener searchToggleListener = view -> {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view.isSelected()) {
            binding.search.setVisibility(View.INVISIBLE);
            binding.searchContent.setText("");
            imm.hideSoftInputFromWindow(binding.searchContent.getWindowToken(), 0);
            reloadFiles(true);
        } else {
            files.clear();
            if (binding.recyclerView.getAdapter() != null)
                adapter.setNotifyDataSetChanged(files, listMode);
            binding.search.setVisibility(View.VISIBLE);
            binding.searchContent.requestFocus();
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
        view.setSelected(!view.isSelected());
    };

    /**
     * Each text change queries the table: non-empty text runs a search, and empty text returns to
     * the folder listing. Text set in code also triggers it. The adapter check skips calls made
     * before the recycler is set up.
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (binding.recyclerView.getAdapter() != null)
                if (binding.searchContent.getText().length() > 0)
                    queryFiles(true, binding.searchContent.getText().toString());
                else {
                    reloadFiles(true);
                }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Reloads only for a successful office-file download result, so that the row's downloaded
     * state shows.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ArchiveAdapter.OFFICE_FILE_DOWNLOADED)
                reloadFiles(true);
        }
    }

    /**
     * Finishes this screen directly, without the welcome-screen check that back performs at the
     * starting level.
     */
    private void onHomeClick(View view) {
        finish();
    }

    /**
     * Tapping the box enters search mode if it is off. Both quick filters are cleared because they
     * take priority over the keyword in queryFiles.
     */
    private void onSearchContentClick(View view) {
        if (!binding.search.isSelected()) {
            files.clear();
            if (binding.recyclerView.getAdapter() != null)
                adapter.setNotifyDataSetChanged(files, listMode);

            binding.search.setSelected(true);
            binding.search.setVisibility(View.VISIBLE);
            quickFilters[0] = false;
            quickFilters[1] = false;
        }
    }

    /**
     * Back peels one layer per press in this order: drawer, favourites filter, downloaded filter,
     * search mode, parent folder, then leaving. Example: with parentId 15 whose row has parent_id
     * 3, folder 3 is shown. If row 3's parent_id is 0, the next press shows the starting level. If
     * the row is missing or its parent_id is null, the screen closes.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressedSupport() {
        if (drawerOpen)
            drawerLayout.closeDrawer(navView);
        else if (quickFilters[0]) {
            quickFilters[0] = false;
            if (binding.search.isSelected())
                queryFiles(true, binding.searchContent.getText().toString());
            else
                reloadFiles(true);
        } else if (quickFilters[1]) {
            quickFilters[1] = false;
            if (binding.search.isSelected())
                queryFiles(true, binding.searchContent.getText().toString());
            else
                reloadFiles(true);
        } else if (binding.search.isSelected()) {
            searchToggleListener.onClick(binding.search);
        } else {
            if (parentId == 0) {
                // At the starting level, when MainActivity.isAlive is false, the welcome activity
                // is started by class name before this screen closes.
                if (!MainActivity.isAlive) {

                    Intent intent = new Intent();
                    try {
                        intent.setClass(this, Class.forName(ActivityTag.WelcomeActivityName));
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    super.onBackPressedSupport();
                } else
                    super.onBackPressedSupport();
            } else {
                Table_File parentFile = fileDao.load(parentId);
                if (parentFile == null) {
                    super.onBackPressedSupport();
                    return;
                }
                if (parentFile.getParent_id() == null) {
                    super.onBackPressedSupport();
                    return;
                }
                parentId = parentFile.getParent_id();
                reloadFiles(true);
            }
        }
    }

    /**
     * Wired as the adapter's refresh listener: it makes the tapped folder the current one and
     * lists it.
     */
    private void openFolder(long fileID) {
        parentId = fileID;
        reloadFiles(true);
    }

    /**
     * Conditions are chosen in priority order: favourites, then downloaded, then the folder
     * listing when the keyword is null, then a search. The two quick-filter branches do not add
     * button_id or parentId. Each branch also sets the title. The type exclusions are then ANDed
     * onto whichever branch was taken, and the result replaces files.
     */
    private synchronized void queryFiles(boolean setRefreshing, @Nullable String keyword) {
        WhereCondition btnID = Table_FileDao.Properties.Button_id.eq(button_id);
        WhereCondition parentID = Table_FileDao.Properties.Parent_id.eq(parentId);
        // Example: the keyword "pdf" builds "%pdf%", which matches "report.pdf". This condition is
        // used only in the search branch.
        WhereCondition fileName = Table_FileDao.Properties.Name.like("%" + keyword + "%");
        WhereCondition fileExtension = Table_FileDao.Properties.File_extension.notEq("json");

        QueryBuilder<Table_File> query = fileDao.queryBuilder()
                .where(fileExtension);

        if (quickFilters[0]) {
            query = query.where(Table_FileDao.Properties.IsLike.eq(true));
            binding.title.setText(R.string.Title_favorite_file);
        } else if (quickFilters[1]) {
            // Downloaded means File_needDownload is false, and folders are left out.
            query = query.where(Table_FileDao.Properties.File_needDownload.eq(false), Table_FileDao.Properties.Type.notEq("folder"));
            binding.title.setText(R.string.Text_Filter_Downloaded);
        } else if (keyword == null) {
            // If no row has the id parentId, the title falls back to firstName.
            Table_File parentFile = fileDao.load(parentId);

            query = query.where(btnID, parentID);
            if (parentFile != null)
                binding.title.setText(parentFile.getOld_name());
            else
                binding.title.setText(firstName == null ? "" : firstName);
        } else {
            // The search branch starts a new builder with the json condition again. It matches
            // names at any folder depth of this button.
            query = fileDao.queryBuilder().where(btnID, fileName, fileExtension);
            binding.title.setText("");
        }

        // Sorts every branch by Order ascending.
        query.orderAsc(Table_FileDao.Properties.Order);

        // Each disabled type adds not-equal conditions, and conditions inside one where call are
        // ANDed. Example: with filterEnabled[4] false, a search for "%a%" keeps only rows whose
        // extension is not "pdf".
        for (int i = 0; i < 6; i++) {
            if (!filterEnabled[i]) {
                switch (i) {
                    case 0:
                        // Index 0, stored under FILTER_CATALOG, excludes rows whose extension is
                        // zip.
                        WhereCondition folderType = Table_FileDao.Properties.File_extension.notEq("zip");

                        query = query.where(folderType);
                        break;
                    case 1:
                        WhereCondition image = Table_FileDao.Properties.File_extension.notEq("png");
                        WhereCondition imageJPG = Table_FileDao.Properties.File_extension.notEq("jpg");
                        WhereCondition imageJPEG = Table_FileDao.Properties.File_extension.notEq("jpeg");

                        query = query.where(image, imageJPG, imageJPEG);
                        break;
                    case 2:
                        WhereCondition video = Table_FileDao.Properties.File_extension.notEq("mp4");
                        WhereCondition videoWMV = Table_FileDao.Properties.File_extension.notEq("wmv");
                        WhereCondition videoAVI = Table_FileDao.Properties.File_extension.notEq("avi");
                        WhereCondition videoMPEG = Table_FileDao.Properties.File_extension.notEq("mpeg");
                        WhereCondition videoMPG = Table_FileDao.Properties.File_extension.notEq("mpg");

                        query = query.where(video, videoWMV, videoAVI, videoMPEG, videoMPG);
                        break;
                    case 3:
                        WhereCondition word = Table_FileDao.Properties.File_extension.notEq("doc");
                        WhereCondition wordDOT = Table_FileDao.Properties.File_extension.notEq("dot");
                        WhereCondition wordDOCX = Table_FileDao.Properties.File_extension.notEq("docx");
                        WhereCondition wordDOTX = Table_FileDao.Properties.File_extension.notEq("dotx");
                        WhereCondition wordDOCM = Table_FileDao.Properties.File_extension.notEq("docm");
                        WhereCondition wordDOTM = Table_FileDao.Properties.File_extension.notEq("dotm");

                        WhereCondition excel = Table_FileDao.Properties.File_extension.notEq("xls");
                        WhereCondition excelXLT = Table_FileDao.Properties.File_extension.notEq("xlt");
                        WhereCondition excelXLSX = Table_FileDao.Properties.File_extension.notEq("xlsx");
                        WhereCondition excelXLTX = Table_FileDao.Properties.File_extension.notEq("xltx");
                        WhereCondition excelXLSM = Table_FileDao.Properties.File_extension.notEq("xlsm");
                        WhereCondition excelXLTM = Table_FileDao.Properties.File_extension.notEq("xltm");
                        WhereCondition excelXLAM = Table_FileDao.Properties.File_extension.notEq("xlam");
                        WhereCondition excelXLSB = Table_FileDao.Properties.File_extension.notEq("xlsb");

                        WhereCondition ppt = Table_FileDao.Properties.File_extension.notEq("ppt");
                        WhereCondition pptPOT = Table_FileDao.Properties.File_extension.notEq("pot");
                        WhereCondition pptPPS = Table_FileDao.Properties.File_extension.notEq("pps");
                        WhereCondition pptPPA = Table_FileDao.Properties.File_extension.notEq("ppa");
                        WhereCondition pptPPTX = Table_FileDao.Properties.File_extension.notEq("pptx");
                        WhereCondition pptXPOTX = Table_FileDao.Properties.File_extension.notEq("potx");
                        WhereCondition pptXPPSX = Table_FileDao.Properties.File_extension.notEq("ppsx");
                        WhereCondition pptXPPAM = Table_FileDao.Properties.File_extension.notEq("ppam");
                        WhereCondition pptXPPTM = Table_FileDao.Properties.File_extension.notEq("pptm");
                        WhereCondition pptXPOTM = Table_FileDao.Properties.File_extension.notEq("potm");
                        WhereCondition pptXPPSM = Table_FileDao.Properties.File_extension.notEq("ppsm");

                        query = query.where(word, wordDOT, wordDOCX, wordDOTX, wordDOCM, wordDOTM, excel, excelXLT, excelXLSX, excelXLTX, excelXLSM, excelXLTM, excelXLAM, excelXLSB, ppt, pptPOT, pptPPS, pptPPA, pptPPTX, pptXPOTX, pptXPPSX, pptXPPAM, pptXPPTM, pptXPOTM, pptXPPSM);
                        break;
                    case 4:
                        WhereCondition pdf = Table_FileDao.Properties.File_extension.notEq("pdf");
                        query = query.where(pdf);
                        break;
                    case 5:
                        // Folders are excluded by their Type column, not by extension.
                        WhereCondition typeFolder = Table_FileDao.Properties.Type.notEq("folder");

                        query = query.where(typeFolder);
                        break;
                }
            }
        }

        // list() runs the SQL synchronously on the calling thread, which is the main thread for
        // the UI callers here.
        files = query.list();

        // The first setupRecyclerView queries before any adapter exists, and the constructor then
        // receives files. On later rebuilds the old adapter is still attached and gets notified
        // before it is replaced.
        if (binding.recyclerView.getAdapter() != null)
            adapter.setNotifyDataSetChanged(files, listMode);
        // This stops any spinner, including one started for a pull-to-refresh.
        binding.refreshLayout.setRefreshing(false);
    }


    /**
     * Runs only when the activity handles the configuration change itself instead of being
     * recreated. The layout manager and adapter are rebuilt for the new column count.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setRecyclerView();
    }

    /**
     * Requeries while keeping search mode if it is active.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(ArchiveRefreshViewEvent event) {
        if (binding.search.isSelected())
            queryFiles(true, binding.searchContent.getText().toString());
        else
            reloadFiles(true);
    }

    /**
     * Updates only the rows on screen; rows scrolled off pick up state from the adapter when they
     * are rebound. Type 107 events move the bar and keep a running total in url_progressMap. Type
     * 201 events remove the entry and reset the matching row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(ArchiveDownLoadEvent event)//刷新已下載圖示(只更新Viewhoder)
    {
        int childCount = binding.recyclerView.getChildCount();
        long file_id = event.getFile_id();
        String url = event.getUrl();

        // The event's progress is added to the stored entry's getCurrentSize(), and the sum is
        // cast to int and saved in a new entry for that file.
        if (event.getType() == 107) {
            if (!url_progressMap.containsKey(file_id))
                return;

            float progress = event.getProgress();
            int currentSize = event.getCurrentSize();
            progress += url_progressMap.get(file_id).getCurrentSize();

            for (int i = 0; i < childCount; i++) {
                View view = binding.recyclerView.getChildAt(i);
                ArchiveAdapter.ViewHolder holder = (ArchiveAdapter.ViewHolder) binding.recyclerView.getChildViewHolder(view);

                if (holder != null)
                    if (holder.tablefile != null)
                        if (!holder.tablefile.getType().equals("folder"))
                            if (holder.tablefile.getFile_id() == file_id) {
                                // The bar uses the event's currentSize against the file size: 250
                                // of 1000 shows 25. A value at or above the size hides the bar and
                                // the download button.
                                if (currentSize >= holder.tablefile.getSize()) {
                                    holder.progress.setVisibility(View.INVISIBLE);
                                    holder.download.setVisibility(View.GONE);
                                } else {
                                    holder.progress.setProgress((int) ((double) currentSize / (double) holder.tablefile.getSize() * 100));

                                }
                            }
            }

            url_progressMap.put(file_id, new DownloadProgreesData(url, (int) progress));
        } else if (event.getType() == 201) {
            // Rows are matched by URL here, not by file id. The thumbnail is disabled for zip
            // files and enabled otherwise. The download button reappears only if the row's stored
            // file still needs downloading.
            url_progressMap.remove(file_id);
            for (int i = 0; i < childCount; i++) {
                View view = binding.recyclerView.getChildAt(i);
                ArchiveAdapter.ViewHolder holder = (ArchiveAdapter.ViewHolder) binding.recyclerView.getChildViewHolder(view);

                if (holder != null)
                    if (holder.tablefile != null)
                        if (holder.tablefile.getFile_url() != null)
                            if (holder.tablefile.getFile_url().equals(url)) {
                                if (event.getFile_extension() != null) {
                                    if (event.getFile_extension().equals("zip")) {
                                        holder.thumbnail.setEnabled(false);
                                    } else
                                        holder.thumbnail.setEnabled(true);
                                } else
                                    holder.thumbnail.setEnabled(true);

                                holder.download.setSelected(false);
                                holder.download.setEnabled(true);
                                if (holder.state != null)
                                    holder.state.setVisibility(View.INVISIBLE);
                                holder.progress.setVisibility(View.INVISIBLE);

                                if (holder.tablefile.getFile_needDownload())
                                    holder.download.setVisibility(View.VISIBLE);
                                else
                                    holder.download.setVisibility(View.INVISIBLE);
                                if (holder.line != null)
                                    holder.line.setVisibility(View.VISIBLE);
                            }
            }
        }
    }


    /**
     * Type 301 events show the unzip fraction and block clicks on the card. Type 302 events toast
     * success, hide the bar and restore adapter.onEnterClick. Rows are matched by the row id from
     * getId, not by file id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(ArchiveUnZipEvent event)//刷新解壓縮進度圖示(只更新Viewhoder)
    {
        int childCount = binding.recyclerView.getChildCount();
        long file_id = event.getId();

        if (event.getType() == 301) {

            for (int i = 0; i < childCount; i++) {
                View view = binding.recyclerView.getChildAt(i);
                ArchiveAdapter.ViewHolder holder = (ArchiveAdapter.ViewHolder) binding.recyclerView.getChildViewHolder(view);

                if (holder.tablefile.getId() == file_id) {
                    if (holder.line != null)
                        holder.line.setVisibility(View.INVISIBLE);
                    holder.progress.setVisibility(View.VISIBLE);
                    // The event's fraction is scaled to a percent: 0.42 shows 42. The bar is
                    // hidden when the product equals 100, as with a fraction of 1.0.
                    holder.progress.setProgress((int) (event.getProgress() * 100));
                    if(event.getProgress() * 100==100)
                        holder.progress.setVisibility(View.INVISIBLE);
                    //點選防呆
                    holder.cardView.setOnClickListener(null);
                }
            }

        } else if (event.getType() == 302) {

            Toasty.success(this, event.getName() + getResources().getString(R.string.Text_Archive_Download), Toast.LENGTH_SHORT, true).show();

            for (int i = 0; i < childCount; i++) {
                View view = binding.recyclerView.getChildAt(i);
                ArchiveAdapter.ViewHolder holder = (ArchiveAdapter.ViewHolder) binding.recyclerView.getChildViewHolder(view);

                if (holder.tablefile.getId() == file_id) {
                    holder.progress.setVisibility(View.INVISIBLE);
                    holder.cardView.setOnClickListener(adapter.onEnterClick);

                }
            }
        }
    }

    /**
     * Runs on the main thread from onDestroy, as initData does, so a screen made meanwhile keeps
     * the maps it set. Deleting the filter keys makes the next open
     * start with every type filter enabled. Only this screen's own maps are cleared.
     */
    private void clearProgressMaps() {
        for (int i = 0; i < filterNames.length; i++) {
            Hawk.delete(filterNames[i]);
        }
        if (url_progressMap != null && url_progressMap == ownUrlProgressMap) {
            url_progressMap.clear();
            url_progressMap = null;
        }
        if (unzip_progressMap != null && unzip_progressMap == ownUnzipProgressMap) {
            unzip_progressMap.clear();
            unzip_progressMap = null;
        }
    }

    /**
     * Rebinds every row so that downloads finished while the screen was hidden show up. The
     * adapter exists here because setupRecyclerView already ran in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }

    /**
     * The maps are cleared before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        //清空暫存
        clearProgressMaps();
        super.onDestroy();
    }

    /**
     * Saves the grid or list choice for the next launch and rebuilds the recycler with the new
     * span count.
     */
    @Override
    public void onCallBack(boolean listMode) {
        this.listMode = listMode;
        Hawk.put("archive_mode", listMode);
        setRecyclerView();
    }

    /**
     * runOnUiThread runs the action at once on the main thread, so in onCreate the adapter is set
     * by the time this returns. From another thread it is posted instead.
     */
    public void setRecyclerView() {
        runOnUiThread(this::setupRecyclerView);
    }

    /**
     * Builds a new layout manager and adapter on each call: one column in list mode, otherwise the
     * device and orientation count, such as 2 on a phone in portrait. The files are queried first
     * so that the new adapter starts with current data. The spinner is turned on while a
     * notification fetch is pending.
     */
    @SuppressWarnings("ConstantConditions")
    private void setupRecyclerView() {
        columnCount = 1;

        //設定行數
        if (StaticMethodPack.isPad(getApplicationContext())) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                currentColumns = padLandscapeColumns;
            } else {
                currentColumns = padPortraitColumns;
            }
        } else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                currentColumns = phoneLandscapeColumns;
            } else {
                currentColumns = phonePortraitColumns;
            }
        }

        layoutManager = new GridLayoutManager(this, listMode ? columnCount : currentColumns);
        binding.recyclerView.setLayoutManager(layoutManager);
        reloadFiles(false);

        adapter = new ArchiveAdapter(this, listMode, columnCount, currentColumns,
                padLandscapeColumns, padPortraitColumns,
                phoneLandscapeColumns, phonePortraitColumns,
                extraItems,
                gridResLayout, listResLayout,
                files, handler, filterEnabled, quickFilters, binding.recyclerView, layoutManager, drawerLayout, fileDao, settingController, button_id, thumbnailEnabled);
        binding.recyclerView.setAdapter(adapter);
        adapter.setRefreshFileListener(this::openFolder);
        if (apiParser != null)
            binding.refreshLayout.setRefreshing(true);
    }

    /**
     * A null keyword selects the folder branch of queryFiles, though active quick filters still
     * take priority.
     */
    private synchronized void reloadFiles(boolean isFirst) {
        queryFiles(isFirst, null);
    }

    /**
     * The colour and background setters below change the views at once, and setStateBarColor
     * colours the status bar.
     */
    public void setArchiveTitleLayoutColor(int color) {
        binding.archiveTitleLayout.setBackgroundColor(color);
    }

    public void setArchiveSearchLayoutColor(int color) {
        binding.archiveSearchLayout.setBackgroundColor(color);
    }

    public void setArchiveTitleLayoutBackgroundRse(int res) {
        binding.archiveTitleLayout.setBackgroundResource(res);
    }

    /**
     * This and the layout and column setters below are read by setupRecyclerView, so they apply on
     * its next run.
     */
    public void setTypeThumbnailEnable(boolean typeThumbnailEnable) {
        this.thumbnailEnabled = typeThumbnailEnable;
    }

    public void setGrid_res_layout(int grid_res_layout) {
        this.gridResLayout = grid_res_layout;
    }

    public void setList_res_layout(int list_res_layout) {
        this.listResLayout = list_res_layout;
    }

    public void setGrideCount(int padLandscapeColumns, int padPortraitColumns, int phoneLandscapeColumns, int phonePortraitColumns) {
        this.padLandscapeColumns = padLandscapeColumns;
        this.padPortraitColumns = padPortraitColumns;
        this.phoneLandscapeColumns = phoneLandscapeColumns;
        this.phonePortraitColumns = phonePortraitColumns;
    }

    public void setTitleText(String text) {
        binding.title.setText(text);
    }

    /**
     * Writes a static field on Toasty, so every success toast in the process uses the new colour
     * from then on.
     */
    public void setToastColor(int Color) {
        Toasty.SUCCESS_COLOR = Color;
    }

    public void setSettingModeEnable(boolean settingModeEnable) {
        this.settingModeEnabled = settingModeEnable;
    }

    public void setStateBarColor(int color) {
        StatusBarUtil.setColor(this, color);
    }

    public void setBackGroundResource(int res) {
        binding.imageBg.setImageResource(res);
    }

    public void setBackGroundColor(int color) {
        binding.imageBg.setBackgroundColor(color);
    }


    public void openNotifyMessage(String notifyTitle, String filenamesJson, String idsJson, long button_id) {
        // All quotes are removed, then the first and last characters are dropped and the rest is
        // split on commas. Example: ["a.pdf","b.jpg"] gives a.pdf and b.jpg, so the count is 2.
        // "[]" yields one empty name, so the count is 1. filenamesJson must be non-null.
        String[] filename_str = filenamesJson.replaceAll("\"", "").substring(1, filenamesJson.replaceAll("\"", "").length() - 1).split(",");

        // The title joins Text_Archive_Add, the name count and Text_Archive_File with spaces.
        String title = getString(R.string.Text_Archive_Add) + " " + filename_str.length + " " + getString(R.string.Text_Archive_File);

        //打開
        notifyDialog = new NotifyMessageDialog(this);
        notifyDialog.setTitleText(title);
        notifyDialog.setItemText(filename_str);
        notifyDialog.Show();


        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1);
        String ids;
        try {
            // A null idsJson throws here. The dialog then stays without thumbnails or clicks and
            // no fetch starts.
            ids = idsJson.replaceAll("\"", "");
        } catch (Exception e) {
            //ID 可能為空
            return;
        }
        // The ids are parsed the same way as the names: ["12","15"] gives 12 and 15. Positions
        // pair with the dialog rows by index in loadNotifyItems.
        notifyFileIds = ids.substring(1, ids.length() - 1).split(",");

        // ArchiveApiParser is given the user, button and DAO. When it reports back,
        // loadNotifyItems fills in the dialog rows.
        if (notifyDialog != null) {
            ArrayList notify_Items = notifyDialog.getTextViewItems();
            apiParser = new ArchiveApiParser(this, userId, button_id, fileDao);
            apiParser.run();
            if (notify_Items != null)
                apiParser.setCallBackListener(isOK -> loadNotifyItems(notify_Items, isOK));
        }
    }

    /**
     * Holds the notification's file ids in the same order as the dialog rows.
     */
    String[] notifyFileIds = null;

    /**
     * On success, the id at each row's index is loaded with Long.valueOf. Ids with no row in the
     * table leave that dialog row unbound. Any exception, such as a non-numeric id, ends the loop
     * silently. Clearing apiParser stops later rebuilds from showing the spinner.
     */
    private void loadNotifyItems(ArrayList notify_Items, boolean isOK) {
        try {
            if (isOK) {

                Table_FileDao fileDao = DBManager.getInstance(getApplicationContext()).getFileDao();
                for (int i = 0; i < notify_Items.size(); i++) {
                    Table_File file = fileDao.load(Long.valueOf(notifyFileIds[i]));
                    if (file != null) {
                        // The lambda needs an effectively final copy of the loop index.
                        int finalI = i;
                        // Binding is posted with runOnUiThread because it touches views and Glide
                        // targets.
                        runOnUiThread(() -> bindNotifyItem(file, notify_Items, finalI));
                    }
                }
            }
            apiParser = null;
        } catch (Exception e) {

        }
    }

    /**
     * Loads the file's thumbnail into the row's image with a cross-fade, then makes a tap on the
     * row open that file.
     */
    private void bindNotifyItem(Table_File file, ArrayList notify_Items, int index) {
        Glide.with(getApplicationContext()).load(file.getThumbnail_url())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(((NotifyMessageDialog.NotifyItemView) notify_Items.get(index)).imageView);


        ((NotifyMessageDialog.NotifyItemView) notify_Items.get(index)).setOnClickListener((View view) -> onNotifyItemClick(file, view));


    }

    /**
     * Opens through the current adapter with the source tag "notifymessage" and null as the first
     * argument, so the file opens the same way as one tapped in the list.
     */
    private void onNotifyItemClick(Table_File file, View view) {
        adapter.openFile(null, file, "notifymessage");
    }
}
