/*
 * Full-screen image gallery that reads a list of image descriptors and options from the launching
 * Intent, builds one photo fragment per image and pages through them in a ViewPager.
 * refreshCurrentPage rebuilds the top bar buttons, the title and the description bottom sheet from
 * the descriptor at currentIndex. It runs once at start and, in the count-text indicator mode,
 * again on each page change. Share, download and delete read currentIndex to pick their image.
 * Sharing sends either a link or a file copied to a shareable place and exposed through
 * FileProvider. Back collapses an expanded sheet first, otherwise plays the current fragment's
 * exit animation before finishing.
 */
package com.sollerio.gtmccloud.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_Message_FileDao;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.archive.ArchiveSelectDialog;
import com.sollerio.gtmccloud.archive.ArchiveSelectShareDialog;
import com.sollerio.gtmccloud.message.database.Table_Message_File;
import com.sollerio.gtmccloud.message.ui.dialog.ProgressDialogFragment;
import com.sollerio.gtmccloud.widget.ExpandIconView;
import com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.GPreviewBuilder;
import com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.ZoomMediaLoader;
import com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.view.BasePhotoFragment;
import com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.wight.BezierBannerView;
import com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.wight.PhotoViewPager;
import com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.wight.SmoothImageView;
import com.sollerio.gtmccloud.widget.preview_picture.bean.UserViewInfo;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;
import com.gyf.immersionbar.ImmersionBar;
import com.jaeger.library.StatusBarUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

import static com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED;
import static com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED;

/**
 * Needs the "imagePaths" extra; "position", "type", "file_id", "urlArray", "duration",
 * "className", "isShow", "isMessageMode", "isSingleFling" and "isDrag" are read with defaults or
 * may be absent.
 */
public class ImagePreviewActivity extends AppCompatActivity {

    PhotoViewPager viewPager;
    TextView countText,titleText,descriptionText;
    ImageView backImage,shareButton,messageButton,infoButton,downloadImage;
    RelativeLayout topLayout;
    LinearLayout topRightLayout;
    View bottomSheet;
    BottomSheetBehavior sheetBehavior;
    ExpandIconView expandIcon;
    /**
     * Mirrors the BottomSheetBehavior state; it starts at 0, which matches neither STATE_COLLAPSED
     * nor STATE_EXPANDED, so the first info click falls into the click listener's last branch.
     */
    int sheetState = 0;
    /**
     * isDownloaded tells whether the current message image is stored locally; createMessageButton,
     * the download callbacks and delete keep it up to date.
     */
    boolean isShare, isDescription, isMessageMode, isDownloaded;
    /**
     * fileIds and fileUrls run parallel to imageInfos and are indexed with currentIndex; the
     * message-mode download and delete actions use them.
     */
    ArrayList<Integer> fileIds;
    ArrayList<String> fileUrls;



    private List<UserViewInfo> imageInfos;
    /**
     * isTransformOut stops the exit animation from starting twice; isShow set to false hides the
     * page indicator when there is just one image.
     */
    private boolean isTransformOut = false, isShow = true;
    private int currentIndex;
    /**
     * One fragment per image, in the same order as imageInfos, so pager position i shows
     * imageInfos entry i.
     */
    private List<BasePhotoFragment> fragments = new ArrayList<>();
    private BezierBannerView bezierBannerView;
    /**
     * Dot selects the bezier banner; any other value, including null, selects the count text.
     */
    private GPreviewBuilder.IndicatorType indicatorType;



    /**
     * 退出动画执行完毕
     */
    private void onTransformOutFinished(@NonNull SmoothImageView.Status status) {
        finishWithoutAnimation();
    }

    // 退出Activity，不使用过渡动画
    private void finishWithoutAnimation() {
        finish();
        // Passing 0 and 0 right after finish turns off the window transition, since the fragment
        // has already animated the image out.
        overridePendingTransition(0, 0);
    }



    /**
     * 分享
     */
    private void onShareClick(View view) {
        sendShareIntent(imageInfos.get(currentIndex).getUrl(), imageInfos.get(currentIndex).getPath(), imageInfos.get(currentIndex).getName());
    }


    /**
     * 回退监听
     *
     */
    private void onBackClick(View v) {
        // The toolbar back button slides the screen out to the right, unlike system back, which
        // runs the zoom-out transformOut.
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }



    private ImageView createShareButton() {
        // A 40dp square with 10dp padding on each side leaves a 20dp icon; refreshCurrentPage
        // clears topRightLayout, so a new button is built on every refresh.
        int shareImagePadding = UtilTool.getDP(this, 10);
        ImageView shareImage = new ImageView(this);
        LinearLayout.LayoutParams shareImageParams = new LinearLayout.LayoutParams(UtilTool.getDP(this, 40), UtilTool.getDP(this, 40));
        shareImageParams.gravity = Gravity.CENTER_VERTICAL;
        shareImageParams.rightMargin = UtilTool.getDP(this, 6);
        shareImage.setLayoutParams(shareImageParams);
        shareImage.setPadding(shareImagePadding, shareImagePadding, shareImagePadding, shareImagePadding);
        shareImage.setImageResource(R.drawable.btn_image_share);
        shareImage.setOnClickListener(this::onShareClick);
        return shareImage;
    }

    /**
     * Must run before initViews, which reads imageInfos, currentIndex and the fragments filled
     * here.
     */
    private void readIntentExtras() {

        imageInfos = getIntent().getParcelableArrayListExtra("imagePaths");

        currentIndex = getIntent().getIntExtra("position", 0);

        indicatorType = (GPreviewBuilder.IndicatorType) getIntent().getSerializableExtra("type");

        isShow = getIntent().getBooleanExtra("isShow", true);

        isMessageMode = getIntent().getBooleanExtra("isMessageMode", false);

        fileIds = getIntent().getIntegerArrayListExtra("file_id");

        fileUrls = getIntent().getStringArrayListExtra("urlArray");


        // The animation duration defaults to 300 ms when the extra is missing.
        int duration = getIntent().getIntExtra("duration", 300);
        try {
            SmoothImageView.setDuration(duration);
            Class clz = (Class) getIntent().getSerializableExtra("className");
            addFragments(imageInfos, currentIndex, clz);
        } catch (Exception e) {
            // Any exception from the try block, such as a ClassCastException from the "className"
            // extra, retries with the base fragment class.
            addFragments(imageInfos, currentIndex, BasePhotoFragment.class);
        }
    }

    @SuppressLint("StringFormatMatches")
    private void initViews() {
        // 注册ViewPager布局
        viewPager = findViewById(R.id.viewPager);
        // 注册PageAdapter
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The page change listener is not attached yet at this point, so the first page is set up
        // by the explicit refreshCurrentPage and count text below.
        viewPager.setCurrentItem(currentIndex);
        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);

        topRightLayout = findViewById(R.id.top_right_layout);

        bezierBannerView = findViewById(R.id.bezierBannerView);
        countText = findViewById(R.id.ltAddDot);
        backImage = findViewById(R.id.iv_back);
        titleText = findViewById(R.id.tv_title);
        topLayout = findViewById(R.id.top_layout);



        bottomSheet = findViewById(R.id.bottom_sheet);
        descriptionText = findViewById(R.id.tvDescription);
        // Must be set before refreshCurrentPage, which sets the peek height and state on it.
        sheetBehavior = BottomSheetBehavior.from(bottomSheet);
        expandIcon = findViewById(R.id.expand_icon);
        expandIcon.setAnimationDuration(400);


        refreshCurrentPage();

        if (indicatorType == GPreviewBuilder.IndicatorType.Dot) {
            bezierBannerView.setVisibility(View.VISIBLE);
            bezierBannerView.attachToViewpager(viewPager);

        } else {
            // INVISIBLE hides the counter but keeps its layout space. The text is 1-based: index 0
            // of 5 images passes 1 and 5 to string_count.
            countText.setVisibility(View.INVISIBLE);
            countText.setText(getString(R.string.string_count, (currentIndex + 1), imageInfos.size()));
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i2) {

                }

                @Override
                public void onPageSelected(int i) {
                    if (countText != null) {
                        countText.setText(getString(R.string.string_count, i + 1, imageInfos.size()));
                    }

                    // This listener is the only place here that moves currentIndex.
                    currentIndex = i;

                    viewPager.setCurrentItem(currentIndex, true);


                    // Rebuilds the buttons, title and sheet for the newly selected image.
                    refreshCurrentPage();
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
        // A lone image with isShow false gets no indicator of either kind.
        if (fragments.size() == 1 && !isShow) {
            bezierBannerView.setVisibility(View.GONE);
            countText.setVisibility(View.GONE);
        }

        // The entry animation waits for the first layout pass so the pager has its size; removing
        // the listener makes it run only once.
        final ViewTreeObserver observer = viewPager.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                fragments.get(currentIndex).transformIn();
            }
        });
    }

    /**
     * Buttons are added left to right in the order share, message, info, each only if the current
     * image or mode calls for it.
     */
    private void refreshCurrentPage(){
        isDescription = imageInfos.get(currentIndex).getIsDescription();
        isShare = imageInfos.get(currentIndex).getIsShare();

        topRightLayout.removeAllViews();
        if(isShare){
            shareButton = createShareButton();
            topRightLayout.addView(shareButton);
        }
        if(isMessageMode){
            messageButton = createMessageButton();
            topRightLayout.addView(messageButton);
        }
        if (isDescription){
            // Fraction 1 matches a collapsed sheet (onSlide maps offset 0 to 1); it is set without
            // animation before the sheet is collapsed.
            expandIcon.setFraction(1,false);
            closeSheetBehavior();
            infoButton = createInfoButton();
            topRightLayout.addView(infoButton);
            descriptionText.setText(imageInfos.get(currentIndex).getDescription());
        }else {
            // A peek height of 0 hides the description sheet entirely for images that have no
            // description; a sheet still expanded from the previous image is collapsed first.
            closeSheetBehavior();
            sheetBehavior.setPeekHeight(0);
        }
        Log.e("count", ""+topRightLayout.getChildCount());
        // The back button's size and listener are reapplied on every refresh.
        int backImagePadding = UtilTool.getDP(this, 10);
        RelativeLayout.LayoutParams backImageParams = new RelativeLayout.LayoutParams(UtilTool.getDP(this, 40), UtilTool.getDP(this, 40));
        backImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backImageParams.rightMargin = UtilTool.getDP(this, 6);
        backImage.setLayoutParams(backImageParams);
        backImage.setPadding(backImagePadding, backImagePadding, backImagePadding, backImagePadding);
        backImage.setOnClickListener(this::onBackClick);

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleParams.addRule(RelativeLayout.RIGHT_OF, backImage.getId());
        titleParams.addRule(RelativeLayout.LEFT_OF, topRightLayout.getId());
        // With one right-hand button, the 40dp back button and that button balance the title. With
        // none, a 40dp right margin takes its place; with two, a 40dp left margin offsets the
        // extra button. Three buttons get no margin.
        if(topRightLayout.getChildCount()==0){
            titleParams.rightMargin = UtilTool.getDP(this, 40);
        }else if(topRightLayout.getChildCount()==2){
            titleParams.leftMargin = UtilTool.getDP(this, 40);
        }
        titleText.setLayoutParams(titleParams);
        titleText.setMaxLines(1);
        titleText.setTextSize(18);
        // MIDDLE ellipsis keeps both the start and the end of a long file name, such as its
        // extension, visible.
        titleText.setEllipsize(TextUtils.TruncateAt.valueOf("MIDDLE"));
        titleText.setTextColor(Color.WHITE);
        titleText.setText(imageInfos.get(currentIndex).getName());

        // The callback is replaced on each refresh; onStateChanged keeps sheetState in step when
        // the user drags the sheet.
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                sheetState = newState;
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                if(!(""+slideOffset).equals("NaN")){
                    // Offsets that print as NaN are skipped. Otherwise the offset is inverted, so
                    // a sheet dragged a quarter open (0.25) gives fraction 0.75.
                    expandIcon.setFraction(Math.abs(slideOffset-1), true);
                }
            }
        });
    }
    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in order: status bar style, layout, Intent extras, then views, since each step
        // relies on the one before it.
        ImmersionBar.with(this).statusBarDarkFont(false);
        setContentView(R.layout.activity_image_preview_photo);
        readIntentExtras();
        initViews();

    }


    @Override
    protected void onDestroy() {

        // Frees the image loader's memory cache for this screen.
        ZoomMediaLoader.getInstance().getLoader().clearMemory(this);

        // Detaches the adapter and listeners and drops the view reference once the screen is gone.
        if (viewPager != null) {
            viewPager.setAdapter(null);
            viewPager.clearOnPageChangeListeners();
            viewPager.removeAllViews();
            viewPager = null;
        }

        // After this, fragments is null; the adapter's getCount checks for that.
        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }

        if (imageInfos != null) {
            imageInfos.clear();
            imageInfos = null;
        }
        super.onDestroy();
    }


    public void sendShareIntent(@NonNull String uri, String path, String name) {



        Intent shareSend = new Intent();



        shareSend.setAction(Intent.ACTION_SEND);


        // An image with a non-empty local path offers a dialog whose choice is a type string
        // ("link" or "file"). Otherwise it offers a dialog whose integer option is 0 for the link
        // or anything else to download first.
        if(imageInfos.get(currentIndex).getPath()!=null && !imageInfos.get(currentIndex).getPath().equals("")){
            new ArchiveSelectShareDialog(ImagePreviewActivity.this, (type) ->
                    shareByType( shareSend, name, type)).show();
        }else {
            new ArchiveSelectDialog(ImagePreviewActivity.this, false, false, true, (option) ->
                    onShareOptionSelected( shareSend,name, option)).show();
        }

    }

    public void setStatusBarColor(int color){
        StatusBarUtil.setColor(this, color);
    }

    public void setTopLayoutColor(int color){
        topLayout.setBackgroundColor(color);
    }

    public void transformOut() {
        // Repeated back presses during the exit animation return here at once.
        if (isTransformOut) return;
        isTransformOut = true;
        int index = viewPager.getCurrentItem();
        // If the pager index lies outside the image list, the screen finishes without animating.
        if (index < imageInfos.size()) {
            BasePhotoFragment fragment = fragments.get(index);
            if (indicatorType != GPreviewBuilder.IndicatorType.Dot) {
                countText.setVisibility(View.GONE);
            } else {
                bezierBannerView.setVisibility(View.GONE);
            }
            fragment.changeBg(0);
            // Passes 0 to changeBg, then starts the fragment's exit animation; its completion
            // callback finishes the activity.
            fragment.transformOut(this::onTransformOutFinished);
        } else {
            finishWithoutAnimation();
        }
    }

    @NonNull
    public List<BasePhotoFragment> getFragments() {
        return fragments;
    }

    public PhotoViewPager getViewPager() {
        return viewPager;
    }

    public void closeSheetBehavior(){
        // A 40dp peek height keeps a strip of the collapsed sheet on screen. sheetState is set
        // directly so it agrees before any callback arrives.
        sheetBehavior.setPeekHeight(UtilTool.dp2px(this, 40));
        sheetBehavior.setState(STATE_COLLAPSED);
        sheetState = STATE_COLLAPSED;
    }

    @Override
    public void onBackPressed() {
        // Only a fully expanded sheet is collapsed here; any other state, including one mid-drag,
        // leads to the exit animation.
        if(sheetState == STATE_EXPANDED){
            sheetBehavior.setState(STATE_COLLAPSED);
            sheetState = STATE_COLLAPSED;
            expandIcon.switchState();
        }else {
            transformOut();
        }
    }

    /**
     * A null list finishes the activity instead of building pages. Only the fragment at
     * currentPosition gets true as its third argument, while every fragment gets the same
     * isSingleFling and isDrag flags, which default to false.
     */
    protected void addFragments(List<UserViewInfo> images, int currentPosition, Class<? extends BasePhotoFragment> clz) {
        if (images != null) {
            int size = images.size();
            boolean single = getIntent().getBooleanExtra("isSingleFling", false);
            boolean drag = getIntent().getBooleanExtra("isDrag", false);
            for (int i = 0; i < size; i++) {
                UserViewInfo imageInfo = images.get(i);
                fragments.add(BasePhotoFragment.getInstance(clz, imageInfo, currentPosition == i, single, drag));

            }
        } else {
            finish();
        }
    }

    /**
     * Serves pages from the activity's fragments list by position; the count follows the list and
     * is 0 once the list is cleared to null.
     */
    private class PhotoPagerAdapter extends FragmentPagerAdapter {

        PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }
    }


    /**
     * Built like the share button. It also binds the same toggle to expandIcon, so the info button
     * and the icon both open and close the sheet.
     */
    private ImageView createInfoButton() {
        int infoImagePadding = UtilTool.getDP(this, 10);
        ImageView infoImage = new ImageView(this);
        LinearLayout.LayoutParams infoImageParams = new LinearLayout.LayoutParams(UtilTool.getDP(this, 40), UtilTool.getDP(this, 40));
        infoImageParams.gravity = Gravity.CENTER_VERTICAL;
        infoImageParams.rightMargin = UtilTool.getDP(this, 6);
        infoImage.setLayoutParams(infoImageParams);
        infoImage.setPadding(infoImagePadding, infoImagePadding, infoImagePadding, infoImagePadding);
        infoImage.setImageResource(R.drawable.btn_image_info);
        infoImage.setOnClickListener(expandClickListener);
        expandIcon.setOnClickListener(expandClickListener);

        return infoImage;
    }

    private void onShareOptionSelected(Intent shareSend,String name, int option) {

        // Option 0 shares the image's origin_url as text; any other option downloads the file
        // first and shares the local copy.
        if (option == 0) {
            // 分享链接
            shareSend.putExtra(Intent.EXTRA_TEXT, imageInfos.get(currentIndex).getOrigin_url());

            shareSend.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareSend.setType("image/*");
            startActivity(Intent.createChooser(shareSend, "Share"));



        } else {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // An earlier dialog with the "progress_dialog" tag is removed in the same transaction,
            // so the dialog shown afterwards is the only one with that tag.
            Fragment prev = getSupportFragmentManager().findFragmentByTag("progress_dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            //包括创建一个progress Dialog的代码
            ProgressDialogFragment newFragment = new ProgressDialogFragment(imageInfos.get(currentIndex).getUrl(), (int) imageInfos.get(currentIndex).getFile_id(),  "png", isMessageMode);

            // Create and show the dialog.
            newFragment.show(ft, "progress_dialog");

            //下载完成后分享文件
            newFragment.setCallBackListener(url ->
            {

                // The image is marked downloaded and the icon swapped before the null checks, so
                // the top bar shows the download even if nothing is shared.
                isDownloaded = true;

                // The descriptor's url and path both point at the downloaded file from now on, so
                // the next share takes the local-file dialog.
                imageInfos.get(currentIndex).setUrl(url);

                imageInfos.get(currentIndex).setPath(url);
                if(downloadImage!=null){
                    downloadImage.setImageResource(R.drawable.ic_delete);
                }
                if(url==null)return;

                if(url.equals(""))return;

                // The extension is the text after the last dot, for example "/data/x/photo.jpg"
                // gives ".jpg". It is used to name the copy.
                String[] substrings = url.split("\\.");
                File copyFile = copyToCache(url, name, "."+substrings[substrings.length-1]);
                if (copyFile == null) return;

                Log.d("shareFile", copyFile.getPath());

                // The FileProvider authority is the package name; the copied file must lie in a
                // directory that provider exposes.
                shareSend.putExtra(Intent.EXTRA_STREAM,  FileProvider.getUriForFile(getApplicationContext(), getPackageName(), copyFile));

                shareSend.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                shareSend.setType("image/*");
                startActivity(Intent.createChooser(shareSend, "Share"));
            });


        }

    }

    private void shareByType(Intent shareSend,String name, String type){

        // Only "link" and "file" do anything; any other type string leaves the intent unsent.
        if(type.equals("link")){

            shareSend.putExtra(Intent.EXTRA_TEXT, imageInfos.get(currentIndex).getOrigin_url());

            shareSend.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareSend.setType("image/*");
            startActivity(Intent.createChooser(shareSend, "Share"));

        }else if(type.equals("file")){

            String path = imageInfos.get(currentIndex).getPath();

            Uri uri;

            // The extension is the text from the last dot of the last path segment, or none.
            int dot = path.lastIndexOf('.');
            // For "/sdcard/v1.2/img" the last dot is at 10 and the last slash at 12, so the file
            // type is empty.
            String fileType = dot > path.lastIndexOf('/') ? path.substring(dot) : "";


            // Paths that are not content URIs are read as plain files and copied next to the
            // source under the display name.
            if(!path.contains("content://")){
                File copyFile = copyToCache( path, name, fileType);
                if (copyFile == null) return;
                String fileProvider = FileProvider.getUriForFile(getApplicationContext(), getPackageName(), copyFile).toString();
                uri = Uri.parse(fileProvider);
            }else {
                // Content URIs are copied into files/attachments, named after the display name
                // plus the extension taken from the URI text.
                File copyFile = fileInDir(new File(getFilesDir(), "attachments"), name + fileType);
                String dataPath = copyFile.getPath();
                Log.d("path", dataPath);


                Uri fileUri = Uri.parse(path);

                // Creates the attachments directory if it does not exist yet.
                copyFile.getParentFile().mkdirs();
                try (InputStream inputStream = getContentResolver().openInputStream(fileUri);
                     OutputStream out = new FileOutputStream(copyFile)) {

                    byte[] bytes = new byte[1024];

                    int i;

                    // read returns -1 at end of stream, which ends the loop; each chunk is up to
                    // 1024 bytes.
                    while ((i = inputStream.read(bytes))> 0) {
                        out.write(bytes, 0, i);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed copy is not shared.
                    return;
                }

                String fileProvider = FileProvider.getUriForFile(getApplicationContext(), getPackageName(), copyFile).toString();
                uri = Uri.parse(fileProvider);
            }


            shareSend.putExtra(Intent.EXTRA_STREAM, uri);
            shareSend.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareSend.setType("image/*");
            startActivity(Intent.createChooser(shareSend, "Share"));
        }
    }


    /**
     * Only the last path segment of fileName is kept, so "x/y.png" becomes dir/y.png.
     */
    private static File fileInDir(File dir, String fileName) {
        return new File(dir, new File(fileName).getName());
    }

    /**
     * The copy is made in the source file's own directory, named after the display name plus
     * fileType, and is returned so FileProvider can expose it.
     */
    private File copyToCache(String from, String name, String fileType){

        File copyFile = fileInDir(new File(from).getParentFile(), name + fileType);
        // A source that already has that name is shared as it is: writing the copy would empty it.
        if (copyFile.equals(new File(from)))
            return copyFile;

        try (FileInputStream inputStream = new FileInputStream(from);
             FileOutputStream out = new FileOutputStream(copyFile)) {

            byte[] bytes = new byte[1024];

            int i;

            while ((i = inputStream.read(bytes))> 0) {
                out.write(bytes, 0, i);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Null when the copy failed, so that nothing is shared.
            return null;
        }

        return copyFile;
    }

    // 切换说明面板的展开/收起状态
    private final View.OnClickListener expandClickListener = view -> {


        if(sheetState == STATE_COLLAPSED){
            sheetBehavior.setState(STATE_EXPANDED);
            sheetState = STATE_EXPANDED;
            expandIcon.switchState();
        }else if(sheetState == STATE_EXPANDED){
            sheetBehavior.setState(STATE_COLLAPSED);
            sheetState = STATE_COLLAPSED;
            expandIcon.switchState();
        }else {
            sheetBehavior.setState(STATE_COLLAPSED);
            sheetState = STATE_COLLAPSED;
            expandIcon.switchState();
        }


    };


    private ImageView createMessageButton() {
        int downloadImagePadding = UtilTool.getDP(this, 10);
        // Stored in a field so the download callbacks can swap its icon later.
        downloadImage = new ImageView(this);
        LinearLayout.LayoutParams downloadImageParams = new LinearLayout.LayoutParams(UtilTool.getDP(this, 40), UtilTool.getDP(this, 40));
        downloadImageParams.gravity = Gravity.CENTER_VERTICAL;
        downloadImageParams.rightMargin = UtilTool.getDP(this, 6);
        downloadImage.setLayoutParams(downloadImageParams);
        downloadImage.setPadding(downloadImagePadding, downloadImagePadding, downloadImagePadding, downloadImagePadding);
        // A url starting with "http" means the file is not local yet, so the button offers
        // download; any other url counts as downloaded and offers delete.
        if(imageInfos.get(currentIndex).getUrl().startsWith("http")){
            isDownloaded = false;
            downloadImage.setImageResource(R.drawable.ic_message_download);
        }else {
            isDownloaded = true;
            downloadImage.setImageResource(R.drawable.ic_delete);
        }
        downloadImage.setOnClickListener(this::onMessageIconClick);
        return downloadImage;
    }

    private void onMessageIconClick(View view) {

        // Downloads need fileIds; without them a click on the download icon does nothing.
        if(!isDownloaded){
            if(fileIds!=null){

                int id = fileIds.get(currentIndex);

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                Fragment prev = getSupportFragmentManager().findFragmentByTag("progress_dialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                //包括创建一个progress Dialog的代码
                ProgressDialogFragment newFragment = new ProgressDialogFragment(fileUrls.get(currentIndex), id,  "png",isMessageMode);

                // Create and show the dialog.
                newFragment.show(ft, "progress_dialog");

                newFragment.setCallBackListener(this::onFileDownloaded);

            }

        }else {

            AbstractDao fileDao = DBManager.getInstance(getApplicationContext()).getMessageFileDao();

            // Looks up at most one message-file row whose FileId matches the current image, then
            // deletes the stored file from disk and the row.
            List<Table_Message_File> files = fileDao.queryBuilder()
                    .limit(1)
                    .where(Table_Message_FileDao.Properties.FileId.eq(fileIds.get(currentIndex)))
                    .list();
            if (files.size() > 0) {
                String path = files.get(0).getPath();
                File file = new File(path);
                file.delete();
                fileDao.deleteInTx(files);
            }

            // Puts the address from fileUrls back into the descriptor, so the image counts as not
            // downloaded again.
            imageInfos.get(currentIndex).setUrl(fileUrls.get(currentIndex));
            isDownloaded = false;
            downloadImage.setImageResource(R.drawable.ic_message_download);
        }

    }

    /**
     * Unlike the share download, this callback updates only the url and the icon; the descriptor's
     * path stays unchanged.
     */
    private void onFileDownloaded(String url){

        isDownloaded = true;

        imageInfos.get(currentIndex).setUrl(url);
        if(downloadImage!=null){
            downloadImage.setImageResource(R.drawable.ic_delete);
        }


    }
}
