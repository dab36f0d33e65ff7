/*
 * Runs the catalog reader screen: page flipping, pinch zoom, tapping tagged page objects, freehand
 * drawing, notes, page navigation and saving edits as named versions. The constructor groups the
 * tag sheet's objects and search entries by page into static maps, binds views, registers
 * listeners on the flip view, canvases, note views and dynamic views, then picks a size config
 * from the physical display shape. Touches on the main layout go either to PageFlipView finger
 * calls or, once a second finger lands, into a zoom mode that scales and pans the content layout
 * between 1x and 2x; short taps are hit-tested against the current page's objects. Strokes and
 * notes are kept in two maps keyed by page image path, written out through CatalogSaveDataHelper
 * on a background task and swapped out when a version is chosen. After each full page draw, a
 * delayed runnable reloads annotations, dynamic views and the thumbnail selection for currentPage.
 */
package com.sollerio.gtmccloud.widget.catalog.Helper;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sollerio.gtmccloud.Database.CatalogEditVersion;
import com.sollerio.gtmccloud.Database.Table_File;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.activity.CatalogReaderActivity;
import com.sollerio.gtmccloud.adapter.ThumbRecyclerViewAdapter;
import com.sollerio.gtmccloud.databinding.ActivityCatalogReaderBinding;
import com.sollerio.gtmccloud.widget.ActivityTag;
import com.sollerio.gtmccloud.widget.DataBinding;
import com.sollerio.gtmccloud.widget.T;
import com.sollerio.gtmccloud.widget.catalog.DataObject.CatalogViewConfig;
import com.sollerio.gtmccloud.widget.catalog.DataObject.InfoBean;
import com.sollerio.gtmccloud.widget.catalog.FlipPage.PageFlipView;
import com.sollerio.gtmccloud.widget.catalog.drawableview.DrawableView;
import com.sollerio.gtmccloud.widget.catalog.drawableview.DrawableViewConfig;
import com.sollerio.gtmccloud.widget.catalog.drawableview.draw.SerializablePath;
import com.sollerio.gtmccloud.widget.catalog.notes_view.NoteItem;
import com.sollerio.gtmccloud.widget.catalog.notes_view.NotesView;
import com.sollerio.gtmccloud.widget.catalog.view.CatalogColorSettingDialog;
import com.sollerio.gtmccloud.widget.catalog.view.CatalogJumpPageDialog;
import com.sollerio.gtmccloud.widget.catalog.view.CatalogPopLayout;
import com.sollerio.gtmccloud.widget.catalog.view.CatalogSaveDataDialog;
import com.sollerio.gtmccloud.widget.catalog.view.CatalogSearchBottomSheet;
import com.sollerio.gtmccloud.widget.catalog.view.CatalogVersionInfosDialog;
import com.sollerio.gtmccloud.widget.catalog.view.DynamicsView;
import com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.GPreviewBuilder;
import com.sollerio.gtmccloud.widget.preview_picture.bean.UserViewInfo;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * One helper is built per CatalogReaderActivity, but mTouchMode, mZoomMode, pageHashMap and
 * searchHashMap are static, so they are shared by every instance and each constructor call
 * replaces both maps.
 */
public class CatlogReaderHelper {

    /**
     * Used as the context for dialogs, Glide loads, the input method service, toasts and starting
     * the PDF activity.
     */
    private CatalogReaderActivity activity;
    /**
     * Replaced on each tap of a "pop" object or a video "photo" object; the new layout is added
     * full size on top of the main reader layout.
     */
    public CatalogPopLayout cataLogPopLayout;

    /**
     * view
     * **/
    // 最外面的loading view
    public RelativeLayout mLoadingView;
    // 放置內容的view
    public ConstraintLayout mContentConstraintLayout;
    // 翻頁view
    public PageFlipView mPageFlipView;
    // 用來模擬放大的 imageview
    public ImageView mTempZoomPageLeft;
    /**
     * Like the left image, kept GONE except while zooming; OnDrawFullPage loads the page images
     * into both views in advance so the zoom layer shows at once.
     */
    public ImageView mTempZoomPageRight;
    // 左畫布
    public DrawableView mDrawPageLeft;
    // 右畫布
    public DrawableView mDrawPageRight;
    // 左頁動態view 用來裝DynamicView
    public DynamicsView dynamicLeftPage;
    // 右頁動態view 用來裝DynamicView
    public DynamicsView dynamicRightPage;
    // 左頁筆記view
    public NotesView notesViewLeft;
    // 右頁筆記view
    public NotesView notesViewRight;

    // menu layout
    public LinearLayout menuLayout;
    // 開合menu btn
    public View menuBtn;
    // 輸入筆記 btn
    public View noteTextBtn;
    // 輸入筆記 img btn
    public ImageView noteTextImage;
    // 繪圖筆記 btn
    public View noteDrawBtn;
    // 繪圖筆記 img btn
    public ImageView noteDrawImage;
    // 繪圖 btn
    public View drawBtn;
    // 繪圖 img btn
    public ImageView drawImage;
    // 橡皮擦 btn
    public View eraserBtn;
    // 橡皮擦 img btn
    public ImageView eraserImage;
    // 筆設定 btn
    public View setPenBtn;
    // 筆設定 img btn
    public ImageView setPenImage;
    // 頁面選單 btn
    public View selectPageBtn;
    // 頁面選單 img btn
    public ImageView selectPageImage;
    // 跳頁 btn
    public View jumpPageBtn;
    // 跳頁 img btn
    public ImageView jumpPageImage;
    // 版本 選單 btn
    public View selectVersionBtn;
    // 版本 選單 img btn
    public ImageView selectVersionImage;
    // 儲存btn
    public View saveBtn;
    // 儲存 img btn
    public ImageView saveImage;
    // 搜尋btn
    public View searchBtn;
    // 搜尋 img btn
    public ImageView searchImage;

    // 頁面選擇 thumb list
    public RecyclerView tumbListRecyclerView;
    // 頁面選擇 page bar(用來快速滾動頁面
    public SeekBar pageBar;
    // 頁面選擇 page bar text(用來快速滾動頁面顯示hint
    public TextView pageBarTxt;
    // 整個頁面選擇區塊,用來動畫顯示開合
    public View pageSelectLayout;

    // touch mode
    public static TouchMode mTouchMode = TouchMode.NONE;
    // zoom mode, NONE: 沒在zoom畫面, DRAG: 拖拉放大檔, ZOOM: 放大縮小鍵縮放
    public static ZoomMode mZoomMode = ZoomMode.NONE;

    // 目前的滿版狀態狀態
    private CatalogViewConfig.ViewSizeConfig viewSizeConfig;

    /**
     * 各種helper
     **/
    // menu動畫helper
    private MenuAnimationHelper menuAnimationHelper;
    // 顏色選擇helper
    private CatalogPenColorHelper penColorHelper;
    // 儲存資料helper
    private CatalogSaveDataHelper saveDataHelper;
    /**
     * May be null; then no objects are hit-tested, no dynamic views are filled, search shows an
     * empty list and landscape uses the double config instead of the dynamic one.
     */
    private InfoBean infoBean;
    /**
     * Source of every bound view and of the main layout that receives touches and popup layouts.
     */
    ActivityCatalogReaderBinding binding;
    /**
     * Supplies the file id for the save helper and the download flag that blocks version export.
     */
    private Table_File tableFile;

    /**
     * data
     **/
    private ArrayList<String> pagePaths = new ArrayList<>();
    // 依頁碼分組的物件
    public static HashMap<Integer, List<InfoBean.ObjectBean>> pageHashMap;
    /**
     * Filled in the constructor the same way as pageHashMap, keyed by each search entry's page
     * value.
     */
    public static HashMap<Integer, List<InfoBean.SearchBean>> searchHashMap;
    // 初始化資料設定
    private CatalogViewConfig viewConfig;
    // 用來尺寸設定
    private DrawableViewConfig drawableConfig = new DrawableViewConfig();

    /**
     * zoom design
     **/
    // 縮放比例
    private float zoomScale = 1f;
    // 上一次的縮放因子
    private float lastScaleFactor = 0f;
    // 開始拖拉的x點
    private float dragStartX = 0f;
    // 開始拖拉的y點
    private float dragStartY = 0f;
    // x方向移動的距離(拖動用
    private float translationX = 0f;
    // y方向移動的距離(拖動用
    private float translationY = 0f;
    // 放開後縮放區域的x方向移動位移
    private float savedTranslationX = 0f;
    // 放開後縮放區域的y方向移動位移
    private float savedTranslationY = 0f;
    /**
     * Position last reported by OnDrawFullPage. pagePaths lookups in double mode use currentPage -
     * 1 and currentPage for the two pages, while getPageImagePath lookups use currentPage and
     * currentPage + 1.
     */
    private int currentPage = 0;

    // 縮放的工具 (實際上是設定View的scalex, scaley
    private ScaleGestureDetector scaleDetector;

    // draw data
    private HashMap<String, ArrayList<SerializablePath>> paintPaths = new HashMap<>();
    // note data
    private HashMap<String, ArrayList<NoteItem>> pageNotes = new HashMap<>();

    /**
     * Created on the constructing thread and used only to post updatePageRunnable 100 ms after a
     * page draw, a rotation or a version switch.
     */
    private Handler handler = new Handler();

    // 點選其他地方隱藏軟鍵盤
    private Runnable hideKeyboardRunnable;

    /**
     * Order matters here: the page maps are built first, bindViews fills the view fields the
     * listener calls need, viewConfig is set before setCanvasSizes and initThumbList read it, and
     * initMenu creates menuAnimationHelper before updateSaveButtonVisibility uses it.
     */
    public CatlogReaderHelper(ActivityCatalogReaderBinding binding, PageFlipView pageFlipView, CatalogReaderActivity activity, Table_File tableFile, CatalogViewConfig viewConfig, ArrayList<String> pagePaths, InfoBean infoBean) {
        // Assigned first so the runnable is non-null when it is handed to both note views further
        // down.
        hideKeyboardRunnable = this::hideKeyboardTask;
        // binding
        this.binding = binding;
        // activity
        this.activity = activity;
        // table file data
        this.tableFile = tableFile;
        // 翻頁view
        this.mPageFlipView = pageFlipView;
        // 文件path
        this.pagePaths = pagePaths;
        //tug sheet
        this.infoBean = infoBean;
        // New maps on every construction, so page objects from a previously opened catalog are
        // dropped.
        pageHashMap = new HashMap<>();
        searchHashMap = new HashMap<>();
        if (infoBean != null) {
            // Objects keep their source order within a page; for objects on pages 3, 3 and 5 the
            // result is {3: [a, b], 5: [c]}.
            for (InfoBean.ObjectBean objectBean : this.infoBean.getObject()) {
                List<InfoBean.ObjectBean> list = pageHashMap.get(objectBean.getPage());
                if (list == null) {
                    list = new LinkedList<>();
                    pageHashMap.put(objectBean.getPage(), list);
                }
                list.add(objectBean);
            }
            // The search list is optional, so the map stays empty when it is absent.
            if (infoBean.getSearch() != null) {
                for (InfoBean.SearchBean searchBean : this.infoBean.getSearch()) {
                    List<InfoBean.SearchBean> list = searchHashMap.get(searchBean.getPage());
                    if (list == null) {
                        list = new LinkedList<>();
                        searchHashMap.put(searchBean.getPage(), list);
                    }
                    list.add(searchBean);
                }
            }
        }

        // Also installs the touch listener and every menu click listener through
        // setTouchListeners.
        bindViews();

        // 相關config
        this.viewConfig = viewConfig;

        // 鉛筆顏色的helper
        penColorHelper = CatalogPenColorHelper.getInstance(activity);
        // 儲存資料的helper
        saveDataHelper = CatalogSaveDataHelper.newInstance(activity, this.tableFile.getFile_id(), pagePaths);

        // 設定文件 paths 跟起始頁
        pageFlipView.init(pagePaths, 0);
        // 設定滑動的listener
        pageFlipView.setOnDrawListener(pageDrawListener);

        // Fed only while mTouchMode is ZOOM; its callbacks update zoomScale, which the touch
        // listener then clamps and applies.
        scaleDetector = new ScaleGestureDetector(activity, scaleListener);

        // 設定動態view的listener
        dynamicLeftPage.setOnEventListener(dynamicsListener);
        // Both pages share one listener each for dynamics, drawing and notes; the callbacks tell
        // left from right by comparing view ids.
        dynamicRightPage.setOnEventListener(dynamicsListener);

        // 設定畫布的listener
        mDrawPageLeft.setListener(drawListener);
        mDrawPageRight.setListener(drawListener);

        // 設定筆記的listener
        notesViewLeft.setOnChangeListener(notesChangeListener);
        notesViewRight.setOnChangeListener(notesChangeListener);

        // 點選其他地方隱藏軟鍵盤的listener
        notesViewLeft.setHideKeyboardRunable(hideKeyboardRunnable);
        notesViewRight.setHideKeyboardRunable(hideKeyboardRunnable);

        // 套用畫布的筆顏色還有粗細
        applyDrawConfig();

        // 設定menu
        initMenu();

        // 初始化時設定的欄位大小(不放大的時候設定
        setCanvasSizes();

        // 設定標籤list
        initThumbList();

        // 設定儲存按鈕狀態
        updateSaveButtonVisibility(0);

        // 設定全螢幕 設成動態模式
        // 得到螢幕物理解析度
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics measures the whole physical display, including system bar areas, so the
        // landscape test does not depend on the app window size.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        // 獲取實際高度
        int h = dm.heightPixels;
        // w大於h就設定為全螢幕
        if (dm.widthPixels > h) {
            // Landscape: the dynamic config when a tag sheet exists, otherwise the double config;
            // onConfigurationChanged repeats this rule.
            viewSizeConfig = viewConfig.dynamicConfig;
            if(infoBean == null)
                viewSizeConfig = viewConfig.doubleConfig;
        } else {
            // Portrait (or square) displays always show a single page.
            viewSizeConfig = viewConfig.singleConfig;
        }
        // 套用設定
        applyViewSize();
    }

    // 套用縮放的設定
    private void applyZoomTransform() {
        // Scale is applied around the view's pivot, by default its center, and the translation is
        // added after scaling, which is what the clamp in the touch listener assumes.
        mContentConstraintLayout.setScaleX(zoomScale);// 縮放x
        mContentConstraintLayout.setScaleY(zoomScale);// 縮放y
        mContentConstraintLayout.setTranslationX(translationX);// 平移x
        mContentConstraintLayout.setTranslationY(translationY);// 平移y
    }

    // 隱藏縮放時候使用的view(imageview)
    private void hideZoomLayers() {
        // 移除背景
        mContentConstraintLayout.setBackgroundColor(Color.TRANSPARENT);
        // 設定constraint visible gone
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning copies every current constraint, so only the two zoom images change visibility
        // when the set is applied back.
        constraintSet.clone(mContentConstraintLayout);
        constraintSet.setVisibility(mTempZoomPageLeft.getId(), ConstraintSet.GONE);
        constraintSet.setVisibility(mTempZoomPageRight.getId(), ConstraintSet.GONE);
        constraintSet.applyTo(mContentConstraintLayout);
    }

    // 設定畫布的大小
    private void setCanvasSizes() {
        // Canvases, dynamic views and notes all start at viewConfig.smallW by smallH;
        // applyViewSize then scales them with drawableScale for the chosen layout.
        int width = viewConfig.smallW;
        int height = viewConfig.smallH;
        mDrawPageLeft.setCanvasSize(width, height);
        mDrawPageRight.setCanvasSize(width, height);
        dynamicLeftPage.setSize(width, height);
        dynamicRightPage.setSize(width, height);
        notesViewLeft.setSize(width, height);
        notesViewRight.setSize(width, height);
    }

    // 套用畫布的筆顏色還有粗細
    private void applyDrawConfig() {
        // Colour and width come from AppData, where the pen setting dialog stores them, so the
        // last chosen pen survives a restart.
        drawableConfig.setStrokeColor(AppData.getCanvasBrushColor(activity));
        drawableConfig.setShowCanvasBounds(false);
        drawableConfig.setStrokeWidth(AppData.getCanvasBrushWidth(activity));
        mDrawPageLeft.setConfig(drawableConfig);
        mDrawPageRight.setConfig(drawableConfig);
        notesViewLeft.setmDrawableViewConfig(drawableConfig);
        notesViewRight.setmDrawableViewConfig(drawableConfig);
        // Keeps the draw and note-draw buttons tinted to the active colour.
        updatePenButtonBg();
    }

    // init menu 顯示後關閉
    private void initMenu() {
        menuLayout.setVisibility(View.VISIBLE);
        // The helper receives the menu toggle and every menu button; the save button is later
        // hidden or shown through its addHideId and removeHideId.
        menuAnimationHelper = new MenuAnimationHelper(menuLayout, menuBtn, noteTextBtn, noteDrawBtn, drawBtn, eraserBtn, setPenBtn, selectPageBtn, jumpPageBtn, selectVersionBtn, searchBtn, saveBtn);
        // Closed right after being made visible, so the menu starts collapsed.
        menuAnimationHelper.close();
    }

    // 設定pagelist list
    private ThumbRecyclerViewAdapter thumbAdapter;
    /**
     * The thumbnail list and the page bar both address pages by their 0-based index in pagePaths.
     */
    private void initThumbList() {
        CenterLayoutManager layoutManager = new CenterLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        tumbListRecyclerView.setLayoutManager(layoutManager);
        thumbAdapter = new ThumbRecyclerViewAdapter(activity, viewConfig, pagePaths);
        thumbAdapter.setOnItemClickListener(this::onThumbItemClick);
        tumbListRecyclerView.setAdapter(thumbAdapter);
        // Max is size - 1 so progress equals a pagePaths index; a one-page catalog gives max 0.
        pageBar.setMax(pagePaths.size() - 1);
        pageBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The hint is 1-based; progress 4 in a 10-page catalog shows "5 - 10".
                pageBarTxt.setText(String.valueOf(progress + 1) + " - " + String.valueOf(pagePaths.size()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                pageBarTxt.setText(String.valueOf(seekBar.getProgress() + 1) + " - " + String.valueOf(pagePaths.size()));
                pageBarTxt.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                pageBarTxt.setVisibility(View.INVISIBLE);
                // Navigation happens only on release, so dragging the bar updates the hint without
                // loading pages.
                tumbListRecyclerView.smoothScrollToPosition(seekBar.getProgress());
                navigateToPath(pagePaths.get(seekBar.getProgress()));
            }
        });
        // Starts the panel hidden by sliding it down its own height; togglePageSelect treats
        // translationY 0 as open.
        ObjectAnimator.ofFloat(pageSelectLayout, View.TRANSLATION_Y, 0f, pageSelectLayout.getHeight()).start();
    }

    // 點選縮圖跳到該頁
    private void onThumbItemClick(String path) {
        // Thumbnails identify pages by path, so the jump goes through jumpPage(String).
        navigateToPath(path);
    }

    // 設定先確的滾動置中
    public static class CenterLayoutManager extends LinearLayoutManager {

        /**
         * Every smooth scroll through this manager ends with the target item centred instead of
         * just visible.
         */
        public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                           int position) {
            // A new scroller per call; it targets the adapter position and uses the centring rule
            // below.
            CenterSmoothScroller centerSmoothScroller = new CenterSmoothScroller(recyclerView.getContext());
            centerSmoothScroller.setTargetPosition(position);
            startSmoothScroll(centerSmoothScroller);
        }

        private static class CenterSmoothScroller extends LinearSmoothScroller {
            CenterSmoothScroller(android.content.Context context) {
                super(context);
            }

            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                        int snapPreference) {
                // Returns box center minus view center and ignores snapPreference; a box of
                // 0..1000 and an item at 100..300 give 500 - 200 = 300, the distance that puts the
                // item's center on the list's center.
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }
        }

    }

    // 找到view, 並且設定對應的listener
    private void bindViews() {
        // Copies the bound views into public fields so other classes can reach them through this
        // helper.
        mLoadingView = binding.loadingView;

        mContentConstraintLayout = binding.contentRl;

        mTempZoomPageLeft = binding.zoomLeftPage;
        mTempZoomPageRight = binding.zoomRightPage;

        mDrawPageLeft = binding.drawLeftPage;
        mDrawPageRight = binding.drawRightPage;

        menuLayout = binding.menuLayout;
        menuBtn = binding.menuSwitchBtn;

        noteTextBtn = binding.menuNoteKeyboardBtn;
        noteTextImage = binding.menuNoteKeyboardIv;

        noteDrawBtn = binding.menuNoteDrawBtn;
        noteDrawImage = binding.menuNoteDrawIv;

        drawBtn = binding.menuDrawBtn;
        drawImage = binding.menuDrawIv;

        eraserBtn = binding.menuEraserBtn;
        eraserImage = binding.menuEraserIv;

        setPenBtn = binding.menuSetPenBtn;
        setPenImage = binding.menuSetPenIv;

        selectPageBtn = binding.menuSelectPageBtn;
        selectPageImage = binding.menuSelectPageIv;

        jumpPageBtn = binding.menuJumpPageBtn;
        jumpPageImage = binding.menuJumpPageIv;

        selectVersionBtn = binding.menuSelectVersionBtn;
        selectVersionImage = binding.menuSelectVersionIv;

        saveBtn = binding.menuSaveBtn;
        saveImage = binding.menuSaveIv;

        searchBtn = binding.menuSearchBtn;
        searchImage = binding.menuSearchIv;

        dynamicLeftPage = binding.dynamicLeftPage;
        dynamicRightPage = binding.dynamicRightPage;

        notesViewLeft = binding.noteLeftPage;
        notesViewRight = binding.noteRightPage;

        tumbListRecyclerView = binding.thumbListRecyclerView;

        pageBar = binding.pageBar;

        pageBarTxt = binding.pageBarTxt;

        pageSelectLayout = binding.pageSelectLayout;

        // 觸控滑動的listener
        setTouchListeners();
    }

    // 點選按鈕開啟畫筆設定
    private void onPenSettingClick(View view) {
        // Marks the pen button selected until the dialog reports dismissal.
        hideSoftKeyboard();
        setPenImage.setSelected(true);
        // The dialog receives the current colour and the width cast to int.
        CatalogColorSettingDialog settingDialog = new CatalogColorSettingDialog(activity, drawableConfig.getStrokeColor(), (int) drawableConfig.getStrokeWidth());
        // The listener is attached after show(); the dialog callbacks below only arrive from user
        // actions afterwards.
        new XPopup.Builder(activity).popupAnimation(PopupAnimation.ScaleAlphaFromCenter).asCustom(settingDialog).show();
        settingDialog.setOnColorSettingListener(new CatalogColorSettingDialog.OnColorSettingListener() {
            @Override
            public void onDismiss() {
                setPenImage.setSelected(false);
            }

            @Override
            public void onSettingChange(int color, int width) {
                // Updates the drawableConfig instance that applyDrawConfig handed to the canvases
                // and note views, and persists both values to AppData for the next session.
                drawableConfig.setStrokeColor(color);
                drawableConfig.setStrokeWidth(width);
                AppData.setCanvasBrushColor(activity, color);
                AppData.setCanvasBrushWidth(activity, width);
                updatePenButtonBg();
            }
        });
    }

    // 點選橡皮擦按鈕
    private void onEraserClick(View view) {
        hideSoftKeyboard();
        // Mode 2 is eraser (see setEraserMode); a second tap returns both canvases to mode 0. Only
        // the left canvas is checked because both are always set together.
        if (mDrawPageLeft.getMode() == 2) {
            clearDrawMode();
        } else {
            setEraserMode();
        }
    }

    // rest狀態
    private void resetState() {
        // 幾個模式初始化
        mTouchMode = TouchMode.NONE;
        // Both static modes are reset, so zoom and flip state are cleared for the whole reader.
        mZoomMode = ZoomMode.NONE;

        // 一些參數初始化
        zoomScale = 1f;
        // Restores 1x with no pan so the next applyZoomTransform puts the content back in place.
        lastScaleFactor = 0f;
        dragStartX = 0f;
        dragStartY = 0f;
        translationX = 0f;
        translationY = 0f;
        savedTranslationX = 0f;
        savedTranslationY = 0f;

        // 畫布還有筆記的模式切換回一般模式
        clearDrawMode();
        // Leaves both editing modes so a new page never opens with a tool active.
        clearNoteMode();

        // 把畫布還有筆記跟dynamicview清掉
        mDrawPageLeft.clear();
        // Only the visible layers are cleared; paintPaths and pageNotes keep the edits, and
        // updatePageRunnable reloads them for the new page.
        mDrawPageRight.clear();
        notesViewLeft.setAllGone();
        notesViewRight.setAllGone();
        dynamicLeftPage.clear();
        dynamicRightPage.clear();
    }

    // 跳頁選單dialog
    private void showJumpPageDialog(View view) {
        hideSoftKeyboard();
        jumpPageImage.setSelected(true);
        // The dialog gets the page count for its range.
        CatalogJumpPageDialog jumpPageDialog = new CatalogJumpPageDialog(activity, pagePaths.size());
        new XPopup.Builder(activity).popupAnimation(PopupAnimation.ScaleAlphaFromCenter).autoOpenSoftInput(true).moveUpToKeyboard(true).asCustom(jumpPageDialog).show();
        jumpPageDialog.setListener(new CatalogJumpPageDialog.Listener() {
            @Override
            public void onDismiss() {
                jumpPageImage.setSelected(false);
            }

            @Override
            public void onOk(String page) {
                try {
                    // Input is 1-based: "3" opens pagePaths.get(2); "0", a number above the count
                    // or non-numeric text does nothing, the last through the swallowed parse
                    // exception.
                    int no = Integer.valueOf(page);
                    if (no > 0 && no <= pagePaths.size()) {
                        navigateToPath(pagePaths.get(no - 1));
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    // 點選版本選單
    private void showVersionDialog(View view) {
        hideSoftKeyboard();
        selectVersionImage.setSelected(true);
        // The dialog lists saved versions and reports selection, export, deletion and page jumps
        // through the listener below.
        CatalogVersionInfosDialog versionDiaog = new CatalogVersionInfosDialog(activity, activity.getSupportFragmentManager());
        new XPopup.Builder(activity).popupAnimation(PopupAnimation.ScaleAlphaFromCenter).autoOpenSoftInput(true).asCustom(versionDiaog).show();
        versionDiaog.setListener(new CatalogVersionInfosDialog.Listener() {
            @Override
            public void onDismiss() {
                selectVersionImage.setSelected(false);
            }

            @Override
            public void onVersionChange(CatalogEditVersion catalogEditVersion) {
                // A freshly loaded version has no unsaved changes, so the save button is hidden.
                switchVersion(catalogEditVersion);
                updateSaveButtonVisibility(0);
            }

            @Override
            public void onVersionExport(CatalogEditVersion version) {
                // Export reads page images, so it is refused while the catalog still needs
                // downloading.
                if (tableFile.getFile_needDownload()){
                    T.showShort(activity, "請先下載型錄才能匯出");
                    return;
                }

                // No reference to the helper is kept.
                new CatalogExportHelper(activity, pagePaths, infoBean, version);
            }



            @Override
            public void onDeleteCurrentVersion() {
                // With no version selected and empty maps, the current pages are redrawn bare and
                // the save button is hidden until the next edit.
                saveDataHelper.setSelectVersion(null);
                paintPaths = new HashMap<>();
                pageNotes = new HashMap<>();
                refreshPageAnnotations();
                updateSaveButtonVisibility(0);
            }

            @Override
            public void onPageChange(String path) {
                navigateToPath(path);
            }
        });
    }

    // touch事件
    @SuppressLint("ClickableViewAccessibility")
    private void setTouchListeners() {
        // One listener on the main layout handles flipping, pinch zoom, panning and object taps;
        // setTouchListeners runs again on rotation, which replaces it and resets the fields below.
        binding.CatalogReaderLayoutMain.setOnTouchListener(new View.OnTouchListener() {
            // Down position, used on ACTION_UP to tell a tap from a swipe.
            float mDownX, mDownY;
            // 縮放後內容相對於邊界的偏移
            float distanceDx, distanceDy;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 軟鍵盤隱藏
                hideSoftKeyboard();
                // Masking the action lets secondary-pointer down and up events reach their own
                // cases.
                int action = event.getAction();
                switch (action & MotionEvent.ACTION_MASK) {
                    // Records the down point for every touch, whatever the mode.
                    case MotionEvent.ACTION_DOWN:
                        mDownX = event.getX();
                        mDownY = event.getY();
                        if (mTouchMode == TouchMode.ZOOM) {
                            // Panning only starts when zoomed above 1x; the start point subtracts
                            // the saved translation so the pan resumes from where the last one
                            // ended: saved 40, finger at 200 gives start 160, and moving to 230
                            // gives translation 70.
                            if (zoomScale > 1f) {
                                mZoomMode = ZoomMode.DRAG;
                                dragStartX = event.getX() - savedTranslationX;
                                dragStartY = event.getY() - savedTranslationY;
                            }
                        } else {
                            if (mPageFlipView != null) {
                                // Subtracting the margins puts the point in the flip view's own
                                // coordinates; touches outside the page area are not forwarded.
                                float x = event.getX() - viewSizeConfig.left;
                                float y = event.getY() - viewSizeConfig.top;
                                if (x >= 0 && x <= viewSizeConfig.width && y >= 0 && y <= viewSizeConfig.height) {
                                    mPageFlipView.onFingerDown(x, y);
                                }
                            }
                        }
                        break;
                    // A second finger switches from normal or flipping into zoom only from NONE,
                    // and shows the static page images that are scaled instead of the flip view.
                    case MotionEvent.ACTION_POINTER_DOWN:
                        Log.w("CatlogReaderHelper", "ACTION_POINTER_DOWN");
                        if (mTouchMode == TouchMode.NONE) {
                            mTouchMode = TouchMode.ZOOM;
                            showZoomPages();
                        }
                        if (mTouchMode == TouchMode.ZOOM) {
                            mZoomMode = ZoomMode.ZOOM;
                        }
                        break;
                    // In zoom mode only DRAG moves the content; pinch changes arrive through
                    // scaleDetector below.
                    case MotionEvent.ACTION_MOVE:
                        Log.w("CatlogReaderHelper", "ACTION_MOVE");
                        if (mTouchMode == TouchMode.ZOOM) {
                            if (mZoomMode == ZoomMode.DRAG) {
                                translationX = event.getX() - dragStartX;
                                translationY = event.getY() - dragStartY;
                            }
                        } else {
                            if (mPageFlipView != null) {
                                float x = event.getX() - viewSizeConfig.left;
                                float y = event.getY() - viewSizeConfig.top;
                                if (x >= 0 && x <= viewSizeConfig.width && y >= 0 && y <= viewSizeConfig.height) {
                                    mPageFlipView.onFingerMove(x, y);
                                    // Returning here skips the zoom block, which does not matter
                                    // outside zoom mode.
                                    return true;
                                }
                            }
                        }
                        break;
                    // Lifting one of two fingers ends the pinch, but panning needs a new
                    // ACTION_DOWN to restart.
                    case MotionEvent.ACTION_POINTER_UP:
                        Log.w("CatlogReaderHelper", "ACTION_POINTER_UP");
                        if (mTouchMode == TouchMode.ZOOM) {
                            mZoomMode = ZoomMode.NONE;
                        }
                        break;
                    // Ends a pan or a flip and, for short touches, runs the object hit-test.
                    case MotionEvent.ACTION_UP:
                        Log.w("CatlogReaderHelper", "ACTION_UP");
                        if (mTouchMode == TouchMode.ZOOM) {
                            mZoomMode = ZoomMode.NONE;
                            // Kept so the next drag continues from this offset.
                            savedTranslationX = translationX;
                            savedTranslationY = translationY;
                            // A pinch that ended back at 1x leaves zoom mode and hides the image
                            // layers, uncovering the flip view.
                            if (zoomScale == 1f) {
                                mTouchMode = TouchMode.NONE;
                                hideZoomLayers();
                            }
                        } else {
                            if (mPageFlipView != null) {
                                mPageFlipView.onFingerUp(event.getX(), event.getY());
                            }
                        }
                        // Object taps are checked in NONE and ZOOM, not while a page flip is in
                        // progress.
                        if (mTouchMode != TouchMode.FLIP) {
                            // A move of more than 20 px on either axis counts as a swipe, so no
                            // object opens.
                            if (Math.abs((int) (event.getX() - mDownX)) > 20 || Math.abs((int) (event.getY() - mDownY)) > 20) {
                                return true;
                            }
                            // Outside zoom there is no pan offset; in zoom the offsets from the
                            // last clamp are kept.
                            if (mTouchMode == TouchMode.NONE) {
                                distanceDx = 0;
                                distanceDy = 0;
                            }
                            // 確認是否有tug sheet object,有的話, 計算xy是否在範圍內, 在的話開啟, 不在的話取消
                            float scaledatio = 1; // 目前螢幕縮放的比例, 依需要套用在要跳去對應object的x, y上
                            // Maps tag-sheet coordinates to on-screen size. With a flip view as
                            // wide as the screen, 2000 px in double mode and a sheet width of 500,
                            // it is 1000 / 500 = 2.0; a full-height flip view then overrides this
                            // with the height ratio.
                            if (infoBean != null) {
                                if (mPageFlipView.getWidth() == DataBinding.getScreenWidth()) {
                                    scaledatio = (mPageFlipView.isSinglePage() ? mPageFlipView.getWidth() : (mPageFlipView.getWidth() / 2)) / (float) infoBean.getWidth();
                                }
                                if (mPageFlipView.getHeight() == DataBinding.getScreenHeight()) {
                                    scaledatio = mPageFlipView.getHeight() / (float) infoBean.getHeight();
                                }
                            }
                            // Dividing by zoomScale turns screen positions back into unscaled
                            // layout coordinates, so object boxes can be compared without scaling
                            // them.
                            float offsetx = mPageFlipView.getX() / zoomScale;
                            float offsety = mPageFlipView.getY() / zoomScale;
                            // distanceDx and distanceDy come from the zoom clamp and run from 0 to
                            // twice the maximum translation, shifting the tap by how far the
                            // content is panned.
                            float actx = (event.getX() + distanceDx) / zoomScale;
                            float acty = (event.getY() + distanceDy) / zoomScale;

                            // pageHashMap is keyed by 1-based page number. In double mode
                            // currentPage is the 0-based index of the right page, so the right
                            // page is currentPage + 1 and the left page is currentPage. In single
                            // mode the lookup only goes on when the page at currentPage + 1 has
                            // objects; in double mode the tapped page is looked up below.
                            List<InfoBean.ObjectBean> objectBeanList = pageHashMap.get(currentPage + 1);
                            // Horizontal origin of the tapped page; stays 0 for a single page or
                            // the left page.
                            float notchOffect = 0; // 刘海屏的偏移量
                            // Single mode goes on only when the page has objects; double mode
                            // always goes on because the page depends on which half was tapped.
                            if (objectBeanList != null || !mPageFlipView.isSinglePage()) {
                                if (mPageFlipView.isSinglePage()) {
                                    objectBeanList = pageHashMap.get(currentPage + 1);
                                } else {
                                    // A tap on the right half is measured from the right page's
                                    // left edge: half the screen width, plus the notch height on
                                    // notched screens, replaces offsetx as the origin.
                                    if (actx > DataBinding.getScreenWidth() / 2) {
                                        objectBeanList = pageHashMap.get(currentPage + 1);
                                        notchOffect = DataBinding.getScreenWidth() / 2.0f;
                                        offsetx = 0;
                                        if (ImmersionBar.hasNotchScreen(activity)) {
                                            notchOffect = DataBinding.getScreenWidth() / 2.0f + ImmersionBar.getNotchHeight(activity);
                                        }
                                    } else {
                                        objectBeanList = pageHashMap.get(currentPage);
                                    }
                                }
                                // No objects on the tapped page, so the tap is consumed without
                                // action.
                                if (objectBeanList == null) {
                                    return true;
                                }
                                // Bounds are strict on every side and the first matching object
                                // wins through the break after the action.
                                for (InfoBean.ObjectBean objectBean : objectBeanList) {
                                    if ((objectBean.getX() * scaledatio + offsetx < actx - notchOffect && actx - notchOffect < objectBean.getX() * scaledatio + offsetx + objectBean.getW() * scaledatio)
                                            && (objectBean.getY() * scaledatio + offsety < acty && acty < objectBean.getY() * scaledatio + offsety + objectBean.getH() * scaledatio)) {
                                        // "page" objects hold a 1-based target, converted to the
                                        // flip view's index here.
                                        if (objectBean.getType().equals("page")) {
                                            navigateToIndex(objectBean.getToPage() - 1);
                                        } else if (objectBean.getType().equals("pop")) {
                                            //联播 开启 直接取file_array第0位数组的url
                                            List<InfoBean.ObjectBean.FileUrlBean> fileArray = objectBean.getFile_array();
                                            // Opens the first entry of file_array in a full-size
                                            // pop layout tinted with the sheet colour.
                                            cataLogPopLayout = new CatalogPopLayout(activity, fileArray.get(0).getUrl(), infoBean.getColor());
                                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                                            binding.CatalogReaderLayoutMain.addView(cataLogPopLayout, layoutParams);
                                        } else if (objectBean.getType().equals("photo") && objectBean.getFile_url().getUrl() != null) {
                                            String url = objectBean.getFile_url().getUrl();
                                            // Takes the text after the last dot, so
                                            // "media/clip.mp4" gives "mp4"; a URL without a dot
                                            // yields the whole string. Comparisons below are
                                            // case-sensitive.
                                            String fileType = url.substring(url.lastIndexOf(".") + 1);
                                            if (fileType.equals("mp4") || fileType.equals("mov")) {//影片类型的文件点开打开弹窗播放
                                                cataLogPopLayout = new CatalogPopLayout(activity, url, infoBean.getColor());
                                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                                                binding.CatalogReaderLayoutMain.addView(cataLogPopLayout, layoutParams);
                                            } else if (fileType.equals("pdf")) {
                                                try {
                                                    Intent intent = new Intent();
                                                    // The PDF activity is looked up by class name; if
                                                    // that class is missing, the error is logged and
                                                    // nothing opens.
                                                    intent.setClass(activity, Class.forName(ActivityTag.PdfActivityName));
                                                    intent.putExtra("pdfpath", url);
                                                    activity.startActivity(intent);
                                                } catch (ClassNotFoundException e) {
                                                    e.printStackTrace();
                                                }
                                            } else if (fileType.equals("png") || fileType.equals("jpg") || fileType.equals("jpeg") || fileType.equals("gif")) {
                                                ArrayList<UserViewInfo> userViewInfos = new ArrayList<>();
                                                Rect rect = new Rect();
                                                // The hit box is turned back into screen pixels by
                                                // removing the pan offset and multiplying by
                                                // zoomScale, so the image preview starts its
                                                // animation from where the object appears.
                                                rect.set((int) ((objectBean.getX() * scaledatio + offsetx - distanceDx / zoomScale) * zoomScale), (int) ((objectBean.getY() * scaledatio + offsety - distanceDy / zoomScale) * zoomScale),
                                                        (int) ((objectBean.getX() * scaledatio + offsetx + objectBean.getW() * scaledatio - distanceDx / zoomScale) * zoomScale), (int) ((objectBean.getY() * scaledatio + offsety + objectBean.getH() * scaledatio - distanceDy / zoomScale) * zoomScale));
                                                // 工作列偏移
                                                rect.offset(0, -UtilTool.dp2px(activity, 52));
                                                // A single-image list, opened at index 0.
                                                userViewInfos.add(new UserViewInfo(rect, url, "", false, false, ""));
                                                GPreviewBuilder.from(activity).setData(userViewInfos).setCurrentIndex(0).setSingleFling(true).setType(GPreviewBuilder.IndicatorType.Number).start();
                                            }
                                        }

                                        break;
                                    }


                                }
                            }
                        }
                        break;
                }
                // Runs for every event while zooming, after the action switch, so pinch and pan
                // both end in the same clamp and apply step.
                if (mTouchMode == TouchMode.ZOOM) {
                    scaleDetector.onTouchEvent(event);
                    if (mZoomMode == ZoomMode.DRAG && zoomScale >= 1f
                            || mZoomMode == ZoomMode.ZOOM) {
                        // maxTx reduces to width * (zoomScale - 1) / 2: at 1000 px and 1.5x, (1000
                        // - 666.7) / 2 * 1.5 = 250, the largest shift that keeps the scaled
                        // content covering the layout.
                        float maxTx = (mContentConstraintLayout.getWidth() - mContentConstraintLayout.getWidth() / zoomScale) / 2.0f * zoomScale;
                        float maxTy = (mContentConstraintLayout.getHeight() - mContentConstraintLayout.getHeight() / zoomScale) / 2.0f * zoomScale;
                        translationX = Math.min(Math.max(translationX, -maxTx), maxTx);
                        translationY = Math.min(Math.max(translationY, -maxTy), maxTy);
                        // With maxTx 250, a translation of 250 gives 0 and -250 gives 500; the tap
                        // hit-test above adds this before dividing by zoomScale.
                        distanceDx = maxTx - translationX;
                        distanceDy = maxTy - translationY;
                        Log.e("CatlogReaderHelper", "Width: "+mContentConstraintLayout.getWidth()+", scale "+zoomScale+", dx "+translationX+", dy "+translationY+", maxDx "+maxTx+", maxDy "+maxTy+", distanceDx "+distanceDx+", distanceDy "+distanceDy);

                        // Applied on each move, so panning and pinching follow the fingers
                        // directly.
                        applyZoomTransform();
                    }
                }

                // Every path returns true so the layout receives the whole gesture, including
                // moves and ups.
                return true;
            }
        });
        // Each menu button calls a handler in this class; the page-select close button and the
        // open button share togglePageSelect.
        binding.menuNoteKeyboardBtn.setOnClickListener(this::onNoteTextClick);
        binding.menuNoteDrawBtn.setOnClickListener(this::onNoteDrawClick);
        binding.menuDrawBtn.setOnClickListener(this::onDrawClick);
        binding.menuSetPenBtn.setOnClickListener(this::onPenSettingClick);
        binding.menuEraserBtn.setOnClickListener(this::onEraserClick);
        binding.menuSelectPageBtn.setOnClickListener(this::onPageSelectClick);
        binding.menuJumpPageBtn.setOnClickListener(this::showJumpPageDialog);
        binding.menuSelectVersionBtn.setOnClickListener(this::showVersionDialog);
        binding.menuSaveBtn.setOnClickListener(this::onSaveClick);
        binding.menuSearchBtn.setOnClickListener(this::onSearchClick);
        binding.pageSelectCloseBtn.setOnClickListener(this::togglePageSelectClick);
        binding.pageSelectDialogBtn.setOnClickListener(this::onPageSelectDialogClick);
    }

    // 更新畫筆顏色
    private void updatePenButtonBg() {
        // The colour helper maps the stroke colour to a button background resource.
        int bgRes = penColorHelper.getMenuBtnBg(drawableConfig.getStrokeColor());
        drawImage.setBackgroundResource(bgRes);
        noteDrawImage.setBackgroundResource(bgRes);
    }

    // 這個是必要的,會在onconfig設定, 或是初始化狀態階段要套用設定
    private void applyViewSize() {
        // 內容模式尺寸設定還有邊界設定
        mPageFlipView.setSize(viewSizeConfig.width, viewSizeConfig.height);
        // Applies the chosen config's size and single or double mode to the flip view.
        mPageFlipView.setIsDoubleView(viewSizeConfig.isDouble);
        RelativeLayout.LayoutParams pageParams = (RelativeLayout.LayoutParams) mPageFlipView.getLayoutParams();
        // Equal left/right and top/bottom margins center the page area; the content layout gets
        // the same margins so overlays line up with the pages.
        pageParams.setMargins(viewSizeConfig.left, viewSizeConfig.top, viewSizeConfig.left, viewSizeConfig.top);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mContentConstraintLayout.getLayoutParams();
        params.setMargins(viewSizeConfig.left, viewSizeConfig.top, viewSizeConfig.left, viewSizeConfig.top);
        // 設定baseview的大小
        mDrawPageRight.setScale(viewSizeConfig.drawableScale);
        // Canvases scale by drawableScale from the base size set in setCanvasSizes.
        mDrawPageLeft.setScale(viewSizeConfig.drawableScale);
        // 拿到constraint layout設定可能會是visible gone
        ConstraintSet constraintSet = new ConstraintSet();
        // The dynamic and note views write their scaled sizes into this set, which is applied once
        // at the end.
        constraintSet.clone(mContentConstraintLayout);
        // Both sides are scaled even in single mode so a later switch to double needs no rescale.
        dynamicLeftPage.setScale(constraintSet, viewSizeConfig.drawableScale);
        dynamicRightPage.setScale(constraintSet, viewSizeConfig.drawableScale);
        notesViewLeft.setScale(constraintSet, viewSizeConfig.drawableScale);
        notesViewRight.setScale(constraintSet, viewSizeConfig.drawableScale);

        // 設定雙頁的時候顯示右邊的
        if (viewSizeConfig.isDouble) {
            // The right canvas and notes exist only in double mode; GONE in single mode lets the
            // left side take the layout.
            constraintSet.setVisibility(mDrawPageRight.getId(), ConstraintSet.VISIBLE);
            constraintSet.setVisibility(notesViewRight.getId(), ConstraintSet.VISIBLE);
        } else {
            constraintSet.setVisibility(mDrawPageRight.getId(), ConstraintSet.GONE);
            constraintSet.setVisibility(notesViewRight.getId(), ConstraintSet.GONE);
        }
        // 套用設定
        constraintSet.applyTo(mContentConstraintLayout);
    }

    // 頁面選單開關
    private void togglePageSelect() {
        // translationY 0 means open, so the panel slides down by its height to close.
        if (pageSelectLayout.getTranslationY() == 0) {
            selectPageImage.setSelected(false);
            ObjectAnimator.ofFloat(pageSelectLayout, View.TRANSLATION_Y, 0f, pageSelectLayout.getHeight()).start();
        } else {
            // Made visible before sliding up, in case it was hidden elsewhere.
            pageSelectLayout.setVisibility(View.VISIBLE);
            selectPageImage.setSelected(true);
            ObjectAnimator.ofFloat(pageSelectLayout, View.TRANSLATION_Y, pageSelectLayout.getHeight(), 0).start();
        }
    }

    // 得到縮放文件的顯示
    // 會根據目前頁面是單頁還是雙頁來設定顯示
    private void showZoomPages() {
        // 設定背景還有畫面拿得到
        mContentConstraintLayout.setBackgroundColor(activity.getResources().getColor(R.color.md_grey_200));
        // Background and image visibility are applied together through one constraint set.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mContentConstraintLayout);
        constraintSet.setVisibility(mTempZoomPageLeft.getId(), ConstraintSet.VISIBLE);
        if (!mPageFlipView.isSinglePage()) {
            // At position 0 in double mode there is no left page, so the left image is INVISIBLE,
            // keeping its space so the right one stays in place.
            if (currentPage > 0) {
                Glide.with(activity).load(pagePaths.get(currentPage - 1)).into(mTempZoomPageLeft);
            } else {
                constraintSet.setVisibility(mTempZoomPageLeft.getId(), ConstraintSet.INVISIBLE);
            }
            constraintSet.setVisibility(mTempZoomPageRight.getId(), ConstraintSet.VISIBLE);
            // Positions at or past the end leave the right side blank.
            if (currentPage < pagePaths.size()) {
                Glide.with(activity).load(pagePaths.get(currentPage)).into(mTempZoomPageRight);
            } else {
                constraintSet.setVisibility(mTempZoomPageRight.getId(), ConstraintSet.INVISIBLE);
            }
        } else {
            // Single mode shows one image on the left and removes the right one from the layout.
            Glide.with(activity).load(pagePaths.get(currentPage)).into(mTempZoomPageLeft);
            constraintSet.setVisibility(mTempZoomPageRight.getId(), ConstraintSet.GONE);
        }
        constraintSet.applyTo(mContentConstraintLayout);
    }

    // 文字筆記模式
    private void setNoteTextMode() {
        // Drawing is turned off first so canvases and notes never take input at the same time.
        clearDrawMode();
        notesViewLeft.setMode(NotesView.MODE_TEXT);
        notesViewRight.setMode(NotesView.MODE_TEXT);
        noteTextImage.setSelected(true);
        noteDrawImage.setSelected(false);
    }

    // 繪圖筆記模式
    private void setNoteDrawMode() {
        clearDrawMode();
        notesViewLeft.setMode(NotesView.MODE_DRAW);
        notesViewRight.setMode(NotesView.MODE_DRAW);
        noteDrawImage.setSelected(true);
        noteTextImage.setSelected(false);
    }

    /**
     * Exposes the flip view passed to the constructor.
     */
    public PageFlipView getPageFlipView() {
        return mPageFlipView;
    }

    // 螢幕方向改變時重新套用尺寸設定
    public void onConfigurationChanged(Configuration configuration) {
        // Zoom, tool modes and overlays are reset before the size changes, since scale and offsets
        // from the old orientation would be wrong in the new one.
        resetState();
        applyZoomTransform();
        hideZoomLayers();
        // Reinstalls the touch listener, which also resets its stored down point and pan offsets.
        setTouchListeners();
        // Uses the configuration's orientation here, unlike the constructor, which compares
        // display width and height.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            viewSizeConfig = viewConfig.dynamicConfig;
            if (infoBean == null)
                viewSizeConfig = viewConfig.doubleConfig;
            applyViewSize();
        } else {
            viewSizeConfig = viewConfig.singleConfig;
            applyViewSize();
        }
        // The delay lets the flip view lay out in its new size before annotations are reloaded for
        // currentPage.
        handler.postDelayed(updatePageRunnable, 100);
    }

    /**
     * Only hides the keyboard.
     */
    private void onPageSelectDialogClick(View view) {
        hideSoftKeyboard();
    }

    private void onNoteTextClick(View view) {
        hideSoftKeyboard();
        // Only the left view's mode is read because both note views are set together; a second tap
        // turns text mode off.
        if (notesViewLeft.getMode() == NotesView.MODE_TEXT) {
            clearNoteMode();
        } else {
            setNoteTextMode();
        }
    }

    // 隱藏軟鍵盤
    public void hideSoftKeyboard() {
        // Only the focused view's window token can close the keyboard; an EditText also loses
        // focus so its cursor goes away.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            if (view instanceof EditText) {
                view.clearFocus();
            }
        }
    }

    private void onNoteDrawClick(View view) {
        hideSoftKeyboard();
        if (notesViewLeft.getMode() == NotesView.MODE_DRAW) {
            clearNoteMode();
        } else {
            setNoteDrawMode();
        }
    }

    // 開始畫圖
    private void setDrawMode() {
        clearNoteMode();
        // Mode 1 draws on both canvases; notes are switched off first so only one layer takes
        // touches.
        mDrawPageLeft.setMode(1);
        mDrawPageRight.setMode(1);
        drawImage.setSelected(true);
        eraserImage.setSelected(false);
    }

    // 開始橡皮擦
    private void setEraserMode() {
        clearNoteMode();
        mDrawPageLeft.setMode(2);
        mDrawPageRight.setMode(2);
        drawImage.setSelected(false);
        eraserImage.setSelected(true);
    }

    // 取消畫筆模式
    private void clearDrawMode() {
        // Mode 0 lets touches pass to page flipping.
        mDrawPageLeft.setMode(0);
        mDrawPageRight.setMode(0);
        drawImage.setSelected(false);
        eraserImage.setSelected(false);
    }

    // 取消筆記模式
    private void clearNoteMode() {
        notesViewLeft.setMode(NotesView.MODE_NORMAL);
        notesViewRight.setMode(NotesView.MODE_NORMAL);
        noteTextImage.setSelected(false);
        noteDrawImage.setSelected(false);
    }

    // 儲存事件
    private void onSaveClick(View view) {
        hideSoftKeyboard();
        // Without a selected version, a version name is asked for first; with no edits at all, a
        // toast explains that nothing changed.
        if (saveDataHelper.getSelectedVersion() == null) {
            if (paintPaths.size() == 0 && pageNotes.size() == 0) {
                Toast.makeText(activity, R.string.there_is_no_change, Toast.LENGTH_SHORT).show();
            } else {
                // Suggests a default name from the save helper.
                String defValue = saveDataHelper.getVersionDefName();
                CatalogSaveDataDialog saveDataDialog = new CatalogSaveDataDialog(activity, R.string.catalog_version_name, defValue, "");
                new XPopup.Builder(activity).autoOpenSoftInput(true).moveUpToKeyboard(true).asCustom(saveDataDialog).show();
                // Confirming the name creates the version and saves straight away.
                saveDataDialog.setListener(versionName -> createVersion(versionName));
            }
        } else {
            // A selected version is overwritten with the current edits.
            saveAnnotations();
        }
    }

    // 搜尋事件
    private void onSearchClick(View view) {
        hideSoftKeyboard();
        searchImage.setSelected(true);
        // Max height leaves 100 px of screen uncovered; no shadow keeps the page visible behind
        // the sheet.
        XPopup.Builder builder = new XPopup.Builder(activity)
                .maxHeight(DataBinding.getScreenHeight() - 100)
                .hasShadowBg(false);
        // Without a tag sheet or its search list, the sheet shows an empty list.
        CatalogSearchBottomSheet searchBottomSheet = new CatalogSearchBottomSheet(activity, infoBean == null || infoBean.getSearch() == null ? new ArrayList<>() : infoBean.getSearch());
        builder.asCustom(searchBottomSheet).show();
        searchBottomSheet.setListener(new CatalogSearchBottomSheet.Listener() {

            @Override
            public void onSelect(int page) {
                // The selected value is passed to navigateToIndex unchanged, unlike page-object
                // taps, which subtract one.
                navigateToIndex(page);
            }

            @Override
            public void onDismiss() {
                searchImage.setSelected(false);
            }
        });
    }

    // 創建版本事件
    private void createVersion(String versionName) {
        // The version must be selected before saving so saveAnnotations writes into it; the save
        // button is then hidden.
        saveDataHelper.initSelectVersion(versionName);
        saveAnnotations();
        updateSaveButtonVisibility(0);
    }

    // 頁面選擇事件
    private void onPageSelectClick(View view) {
        hideSoftKeyboard();
        togglePageSelect();
    }

    // 頁面開合事件
    private void togglePageSelectClick(View view) {
        hideSoftKeyboard();
        togglePageSelect();
    }

    // 開始儲存文件
    private void saveAnnotations() {
        // The helper returns maps that replace paintPaths and pageNotes; the current pages are
        // redrawn from them on the main thread in onPostExecute.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                paintPaths = saveDataHelper.saveBursh(paintPaths);
                pageNotes = saveDataHelper.saveNote(pageNotes);
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The loading view covers the reader while the worker writes.
                setLoadingVisible(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // Redraws the visible pages from the maps returned by the helper.
                refreshPageAnnotations();
                setLoadingVisible(View.GONE);
                Toast.makeText(activity, R.string.save_complete, Toast.LENGTH_SHORT).show();
            }
        }.execute();
    }

    // 畫筆筆觸事件
    private void savePaths(ArrayList<SerializablePath> paths, boolean isRight) {
        // Right-side edits belong to currentPage + 1. An empty list removes the page's entry, so
        // the maps hold only pages with content and the empty-map check in onSaveClick means no
        // edits.
        int pos = isRight ? currentPage + 1 : currentPage;
        if (paths.size() == 0) {
            paintPaths.remove(mPageFlipView.getPageImagePath(pos));
        } else {
            paintPaths.put(mPageFlipView.getPageImagePath(pos), paths);
        }
    }

    // 畫筆筆記事件
    private void saveNotes(ArrayList<NoteItem> notes, boolean isRight) {
        int pos = isRight ? currentPage + 1 : currentPage;
        if (notes.size() == 0) {
            pageNotes.remove(mPageFlipView.getPageImagePath(pos));
        } else {
            // The list is cloned shallowly so later changes in the note view do not alter the
            // stored list, while NoteItem objects stay shared.
            pageNotes.put(mPageFlipView.getPageImagePath(pos), (ArrayList<NoteItem>) notes.clone());
        }
    }

    // 跳到指定路徑
    private void navigateToPath(String path) {
        // The loading view stays until updatePageRunnable runs after the jumped-to page is drawn.
        setLoadingVisible(View.VISIBLE);
        // 重置狀態
        resetState();
        applyZoomTransform();// 縮放的設定
        hideZoomLayers();// 隱藏縮放的layer
        // Posting to the flip view runs the jump after the reset and any pending layout.
        mPageFlipView.post(() -> scrollToPath(path));
    }

    /**
     * Same sequence as navigateToPath, but by flip-view index.
     */
    private void navigateToIndex(int index) {
        setLoadingVisible(View.VISIBLE);
        // 重置狀態
        resetState();
        applyZoomTransform();// 縮放的設定
        hideZoomLayers();// 隱藏縮放的layer
        mPageFlipView.post(() -> scrollToIndex(index));
    }

    /**
     * The flip view resolves the path to a page.
     */
    private void scrollToPath(String path) {
        mPageFlipView.jumpPage(path);
    }

    /**
     * Jumps by flip-view index.
     */
    private void scrollToIndex(int index) {
        mPageFlipView.jumpPage(index);
    }

    // 設定是否顯示loading
    private void setLoadingVisible(int visibly) {
        // Takes View.VISIBLE or View.GONE as passed by callers.
        mLoadingView.setVisibility(visibly);
    }

    // 畫筆模式
    private void onDrawClick(View view) {
        hideSoftKeyboard();
        // Mode 1 is drawing; tapping again while drawing leaves draw mode.
        if (mDrawPageLeft.getMode() == 1) {
            clearDrawMode();
        } else {
            setDrawMode();
        }
    }

    // 切換版本
    private void switchVersion(CatalogEditVersion catalogEditVersion) {
        // The version is selected at once; its stored paths and notes are then loaded off the main
        // thread.
        saveDataHelper.setSelectVersion(catalogEditVersion);
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                // The version's maps are read on the worker thread; onPostExecute clears and
                // refills the existing maps in place on the main thread, then posts
                // updatePageRunnable to redraw the page.
                return new HashMap[]{saveDataHelper.getSelectedPaintPathHashMap(), saveDataHelper.getSelectedNoteHashMap()};
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // Maps are cleared and refilled in place, so every holder of these instances sees
                // the loaded version.
                paintPaths.clear();
                paintPaths.putAll(((HashMap[]) o)[0]);
                pageNotes.clear();
                pageNotes.putAll(((HashMap[]) o)[1]);
                resetState();
                applyZoomTransform();// 縮放的設定
                hideZoomLayers();// 隱藏縮放的layer
                handler.postDelayed(updatePageRunnable, 100);
                setLoadingVisible(View.GONE);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                setLoadingVisible(View.VISIBLE);
                // Path lookups for the current page, and the right page in double mode, run on the
                // main thread before loading starts.
                mPageFlipView.getPageImagePath(currentPage);
                if (!mPageFlipView.isSinglePage()) {
                    mPageFlipView.getPageImagePath(currentPage + 1);
                }
            }
        }.execute();
    }

    // 點選空白位置
    private void hideKeyboardTask() {
        // Used as the note views' hideKeyboardRunnable.
        hideSoftKeyboard();
    }

    /**
     * 各種listener
     **/
    // 放大縮小的listener
    private ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
        // Returning true lets the detector send onScale events for the gesture.
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            Log.i("CatlogReaderHelper", "onScaleBegin");
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Factor since the previous event, as reported by ScaleGestureDetector.
            float scaleFactor = detector.getScaleFactor();
            Log.i("CatlogReaderHelper", "onScale" + scaleFactor);
            // When the sign differs from the previous factor, this event is skipped and the
            // history cleared, so the next event scales again.
            if (lastScaleFactor != 0 && Math.signum(scaleFactor) != Math.signum(lastScaleFactor)) {
                lastScaleFactor = 0;
            } else {
                // Scale builds up by multiplication and is clamped to 1x..2x: 1.8 times 1.2 is
                // 2.16, stored as 2.0.
                zoomScale *= scaleFactor;
                zoomScale = Math.max(1f, Math.min(zoomScale, 2.0f));
                lastScaleFactor = scaleFactor;
            }
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            Log.i("CatlogReaderHelper", "onScaleEnd");
        }
    };
    // 畫筆的listener
    private DrawableView.Listener drawListener = new DrawableView.Listener() {
        // Any touch on a canvas closes the keyboard.
        @Override
        public void onDrawTouch(DrawableView drawableView) {//view是代表左或右邊的canvas
            hideSoftKeyboard();
        }

        /*
         * **** paths是指此頁面的路徑集合****
         * drawableView.getId() == mDrawPageRight.getId()是判断是左邊頁面(false)還是右邊頁面(true)
         * */
        @Override
        public void onPainted(DrawableView drawableView, ArrayList<SerializablePath> paths) {
            // The view id decides the side, which savePaths turns into currentPage or currentPage
            // + 1.
            savePaths(paths, drawableView.getId() == mDrawPageRight.getId());
            // A new stroke shows the save button.
            updateSaveButtonVisibility(1);
        }

        @Override
        public void onUndo(DrawableView drawableView, ArrayList<SerializablePath> paths) {

        }

        // After clearing, drawing mode is left, the emptied list removes the page entry, and -1
        // makes the save button follow the remaining content.
        @Override
        public void onEraserCleared(DrawableView drawableView, ArrayList<SerializablePath> paths) {
            clearDrawMode();
            savePaths(paths, drawableView.getId() == mDrawPageRight.getId());
            updateSaveButtonVisibility(-1);
        }
    };


    // 編輯筆記的listener
    private NotesView.OnChangeListener notesChangeListener = new NotesView.OnChangeListener() {
        // Every note change stores the full list for that side's page.
        @Override
        public void onTextChange(NotesView view, ArrayList<NoteItem> mNotes) {
            saveNotes(mNotes, view.getId() == notesViewRight.getId());
            updateSaveButtonVisibility(1);

        }

        @Override
        public void onAddNote(NotesView view, ArrayList<NoteItem> mNotes) {
            // Adding a note also leaves note mode, so the next tap does not create another.
            clearNoteMode();
            saveNotes(mNotes, view.getId() == notesViewRight.getId());
            updateSaveButtonVisibility(1);
        }

        @Override
        public void onDeleteNote(NotesView view, ArrayList<NoteItem> mNotes) {

            saveNotes(mNotes, view.getId() == notesViewRight.getId());
            // Deletion may leave no content, so -1 recomputes the save button from both maps.
            updateSaveButtonVisibility(-1);
        }

        @Override
        public void onEditStatusChange(NotesView view, ArrayList<NoteItem> mNotes) {
            saveNotes(mNotes, view.getId() == notesViewRight.getId());
            updateSaveButtonVisibility(1);
        }

        @Override
        public void onDragChanged(NotesView view, ArrayList<NoteItem> mNotes) {
            saveNotes(mNotes, view.getId() == notesViewRight.getId());
            updateSaveButtonVisibility(1);
        }

        @Override
        public void onNoteVisibleChange(NotesView view, ArrayList<NoteItem> mNotes) {
            saveNotes(mNotes, view.getId() == notesViewRight.getId());
            updateSaveButtonVisibility(1);
        }

        @Override
        public void onDrawChange(NotesView view, ArrayList<NoteItem> mNotes) {
            saveNotes(mNotes, view.getId() == notesViewRight.getId());
            updateSaveButtonVisibility(1);

        }
    };

    // 動態的listener
    private DynamicsView.OnEventListener dynamicsListener = new DynamicsView.OnEventListener() {
        @Override
        public void onPopEvent(View v, String url) {
        }

        @Override
        public void onJumpPage(View v, int jumpPageInt) {
            // Calls jumpPage directly, without the reset and loading view used by navigateToIndex.
            mPageFlipView.jumpPage(jumpPageInt);
        }
    };

    // 頁面顯示後更新畫布、筆記、動態view及縮圖選取
    private Runnable updatePageRunnable = new Runnable() {
        // Runs only in NONE; during zoom or a flip in progress the overlays are left as they are.
        @Override
        public void run() {
            if (mTouchMode == TouchMode.NONE) {
                // This path is the key into paintPaths and pageNotes for the left or only page.
                String path = mPageFlipView.getPageImagePath(currentPage);

                // 設定小畫布
                mDrawPageLeft.updatePaths(paintPaths.get(path));
                notesViewLeft.updateNotes(pageNotes.get(path));

                // 設定constraint可視性
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(mContentConstraintLayout);
                // A page without an image path, such as an empty side of a spread, hides its
                // canvas and notes.
                constraintSet.setVisibility(mDrawPageLeft.getId(), TextUtils.isEmpty(path) ? ConstraintSet.INVISIBLE : ConstraintSet.VISIBLE);
                constraintSet.setVisibility(notesViewLeft.getId(), TextUtils.isEmpty(path) ? ConstraintSet.INVISIBLE : ConstraintSet.VISIBLE);
                constraintSet.setVisibility(dynamicLeftPage.getId(), ConstraintSet.VISIBLE);

                // 用現在的key值去找存在物件
                if (infoBean != null) {
                    if (!mPageFlipView.isSinglePage()) {
                        // Dynamic views use different positions from the path lookups: currentPage
                        // - 1 and currentPage in double mode, currentPage in single mode.
                        dynamicLeftPage.addNewView(currentPage - 1, infoBean);
                    } else {
                        dynamicLeftPage.addNewView(currentPage, infoBean);
                    }
                }

                if (!mPageFlipView.isSinglePage()) {
                    int currentRightPage = currentPage + 1;
                    String rightPath = mPageFlipView.getPageImagePath(currentRightPage);
                    // Both visible pages are highlighted in the thumbnail list.
                    thumbAdapter.updateSelect(path, rightPath);
                    Log.d("KARO", "right no = " + currentRightPage + " rightPath = " + rightPath);

                    // 設定右畫布
                    mDrawPageRight.updatePaths(paintPaths.get(rightPath));
                    // note
                    notesViewRight.updateNotes(pageNotes.get(rightPath));
                    // 用現在的key值去找存在物件
                    if (infoBean != null) {
                        dynamicRightPage.addNewView(currentPage, infoBean);
                    }

                    // 設定constraint可視性
                    constraintSet.setVisibility(mDrawPageRight.getId(), TextUtils.isEmpty(rightPath) ? ConstraintSet.INVISIBLE : ConstraintSet.VISIBLE);
                    constraintSet.setVisibility(notesViewRight.getId(), TextUtils.isEmpty(rightPath) ? ConstraintSet.INVISIBLE : ConstraintSet.VISIBLE);
                    constraintSet.setVisibility(dynamicRightPage.getId(), TextUtils.isEmpty(rightPath) ? ConstraintSet.INVISIBLE : ConstraintSet.VISIBLE);
                } else {
                    thumbAdapter.updateSelect(path);
                    // Single mode forces the left layers visible and removes the right ones.
                    constraintSet.setVisibility(mDrawPageLeft.getId(), ConstraintSet.VISIBLE);
                    constraintSet.setVisibility(mDrawPageRight.getId(), ConstraintSet.GONE);
                    constraintSet.setVisibility(notesViewLeft.getId(), ConstraintSet.VISIBLE);
                    constraintSet.setVisibility(notesViewRight.getId(), ConstraintSet.GONE);
                    constraintSet.setVisibility(dynamicLeftPage.getId(), ConstraintSet.VISIBLE);
                    constraintSet.setVisibility(dynamicRightPage.getId(), ConstraintSet.GONE);
                }
                // 取消loading的顯示
                setLoadingVisible(View.GONE);
                // 應用constraint的設定
                constraintSet.applyTo(mContentConstraintLayout);
                // 縮圖捲動到下個位置
                int position = pagePaths.indexOf(path);
                // A path not in pagePaths falls back to the first thumbnail and bar position.
                if (position == -1) {
                    position = 0;
                }
                // Thumbnail list and page bar follow the page reached by flipping, not only by
                // menu navigation.
                tumbListRecyclerView.smoothScrollToPosition(position);
                pageBar.setProgress(position);
            }
        }
    };

    // 重新載入目前頁面的畫筆及筆記
    private void refreshPageAnnotations() {
        // Redraws strokes and notes for the visible pages from the maps, without touching dynamic
        // views or visibility.
        Log.e("updateBurshNote","updateBurshNote");
        String key = mPageFlipView.getPageImagePath(currentPage);
        mDrawPageLeft.updatePaths(paintPaths.get(key));
        notesViewLeft.updateNotes(pageNotes.get(key));
        if (!mPageFlipView.isSinglePage()) {
            int currentRightPage = currentPage + 1;
            String path = mPageFlipView.getPageImagePath(currentRightPage);
            mDrawPageRight.updatePaths(paintPaths.get(path));
            notesViewRight.updateNotes(pageNotes.get(path));
        }
    }

    // 更新儲存的按鈕狀態
    private void updateSaveButtonVisibility(int state) {
        // 0 hides the save button, 1 shows it, and any other value recomputes: always shown with a
        // version selected, otherwise only while a page still has strokes or notes.
        if (state == 0) {
            menuAnimationHelper.addHideId(saveBtn.getId());
            return;
        } else if (state == 1) {
            menuAnimationHelper.removeHideId(saveBtn.getId());
            return;
        } else {
            // 已選版本時一律顯示, 未選版本時有畫筆或筆記才顯示
            boolean isVisible = true;
            // Null entries or empty lists count as no content.
            if (saveDataHelper.getSelectedVersion() == null) {
                isVisible = false;
                for (ArrayList<SerializablePath> paths : paintPaths.values()) {
                    if (paths != null && paths.size() > 0) {
                        isVisible = true;
                        break;
                    }
                }
                if (!isVisible) {
                    for (ArrayList<NoteItem> notes : pageNotes.values()) {
                        if (notes != null && notes.size() > 0) {
                            isVisible = true;
                            break;
                        }
                    }
                }
            }
            if (isVisible) {
                menuAnimationHelper.removeHideId(saveBtn.getId());
            } else {
                menuAnimationHelper.addHideId(saveBtn.getId());
            }
        }
    }

    // 翻頁繪製的listener
    private PageFlipView.OnDrawListener pageDrawListener = new PageFlipView.OnDrawListener() {
        // Loads the page images into the zoom layer early so a pinch shows them at once.
        @Override
        public void OnDrawFullPage(int position) {
            // 設定目前頁面index
            currentPage = position;
            // 檢查頁面paths是否存在
            if (pagePaths == null) return;

            // 提前更新大畫布的圖檔內容
            if (viewSizeConfig.isDouble) {
                // In double mode currentPage is the right image and currentPage - 1 the left; each
                // side is loaded only when its index is in range.
                if (currentPage < pagePaths.size()) {
                    Glide.with(activity).load(pagePaths.get(currentPage)).into(mTempZoomPageRight);
                }
                if (currentPage > 0) {
                    Glide.with(activity).load(pagePaths.get(currentPage - 1)).into(mTempZoomPageLeft);
                }
            } else {
                if (currentPage < pagePaths.size()) {
                    Glide.with(activity).load(pagePaths.get(currentPage)).into(mTempZoomPageLeft);
                }
            }

            // 重置狀態
            if (mTouchMode == TouchMode.FLIP) {
                // A finished flip returns to NONE so updatePageRunnable will run.
                mTouchMode = TouchMode.NONE;
            }
            // The 100 ms delay lets the flip settle before overlays are redrawn.
            handler.postDelayed(updatePageRunnable, 100);

        }

        @Override
        public void OnDrawMovingGPage() {
            // 滑動頁面事件, 用來關閉相關功能的顯示
            if (mTouchMode == TouchMode.ZOOM) {
                Log.e("CatlogReaderHelper", "!!!!!!!!!OnDrawMovingGPage 卻在ZOOM mod!!!!!!!!!");
            } else {
                // During a flip the overlays belong to the old pages, so they are cleared and
                // hidden; updatePageRunnable restores them after the next full page draw.
                mTouchMode = TouchMode.FLIP;
                mDrawPageLeft.clear();
                mDrawPageRight.clear();
                notesViewLeft.setAllGone();
                notesViewRight.setAllGone();
                dynamicLeftPage.clear();
                dynamicRightPage.clear();
            }
        }
    };

    // 滑動模式
    // NONE不在滑動狀態, ZOOM縮放模式(縮放範圍為1倍到2倍), FLIP翻頁狀態
    public enum TouchMode {
        /**
         * Static state shared by the touch listener, the flip callbacks and updatePageRunnable.
         */
        NONE,
        ZOOM,
        FLIP
    }

    // ZOOM
    private enum ZoomMode {
        /**
         * DRAG pans the content with one finger when zoomed above 1x; ZOOM means two fingers are
         * down and pinching.
         */
        NONE,
        DRAG,
        ZOOM
    }
}
