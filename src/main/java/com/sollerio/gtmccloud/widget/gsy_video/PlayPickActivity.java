/*
 * Plays a single video, taken from intent extras, in a SmartPickVideo player and can hold playback
 * until a shared-element enter transition ends. onCreate copies the extras into fields and then
 * calls setUpPlayer, which reads those fields to set up controls, start playback and pass share,
 * download and description settings to the player. The pause and resume callbacks pause and resume
 * the player. Both the back press and onDestroy clear the player's callbacks and release every
 * video held by GSYVideoManager.
 */
package com.sollerio.gtmccloud.widget.gsy_video;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Transition;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.databinding.ActivityPlayBinding;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PlayPickActivity extends AppCompatActivity {

    /**
     * Transition name given to the player view in playWithTransition; TRANSITION is the intent
     * extra key that sets isTransition.
     */
    public static final String IMG_TRANSITION = "IMG_TRANSITION";
    public static final String TRANSITION = "TRANSITION";
    ActivityPlayBinding binding;
    SmartPickVideo videoPlayer;
    OrientationUtils orientationUtils;
    private boolean isTransition;
    private Transition transition;
    boolean isDescription;
    private String url;
    private boolean isMessageMode;
    private String filePath;
    private String fileUrl;
    private String description;

    private String fileName;
    private  boolean isDownload;
    private boolean isShare;
    /**
     * Stays 0 when the intent carries no id, and that 0 means no download setup in setUpPlayer.
     */
    private int downloadFileId;
    /**
     * Reads the fields filled in onCreate, so it must run after all of them are assigned;
     * requireNonNull throws if the intent has no extras.
     */
    private void setUpPlayer(){
        Bundle bundle = getIntent().getExtras();
        Objects.requireNonNull(bundle);
        String source1 =bundle.getString("FilePath");
        // The source list holds only this one entry, built from the same FilePath extra that is
        // stored in filePath.
        SwitchVideoModel switchVideoModel = new SwitchVideoModel(" ", source1);
        List<SwitchVideoModel> modelList = new ArrayList<>();
        modelList.add(switchVideoModel);
        videoPlayer.setUp(modelList, true, "");
        //增加封面

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        videoPlayer.setThumbImageView(imageView);

        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        //设置旋转轴
        orientationUtils = new OrientationUtils(this, videoPlayer);
        //设置全屏按键功能
        videoPlayer.getFullscreenButton().setOnClickListener(this::onFullscreenClick);
        //设置触摸显示控制bar
        videoPlayer.setIsTouchWiget(true);
        videoPlayer.setNeedShowWifiTip(false);
        videoPlayer.getBackButton().setOnClickListener(this::onBackClick);
        playWithTransition();
        Log.d("download_file_id",String.valueOf(downloadFileId));
        videoPlayer.setDownload_file_id(downloadFileId);
        videoPlayer.setMessageMode(isMessageMode);
        videoPlayer.setFileName(fileName);
        if (isShare){
            videoPlayer.btnShare.setVisibility(View.VISIBLE);
            videoPlayer.setShareOnclick(filePath,fileUrl,fileName);
        }
        else
            videoPlayer.btnShare.setVisibility(View.INVISIBLE);
        videoPlayer.setNeedShowWifiTip(false);
        videoPlayer.setView(isShare,isDescription,description,fileName);
        // The four-argument setView runs every time; a nonzero id, such as 42, also triggers this
        // seven-argument call, while the default 0 skips it.
        if (downloadFileId!=0)
            videoPlayer.setView(isShare, isDescription, description, fileName,isDownload,downloadFileId,url);

    }

    private void onFullscreenClick(View v) {
        orientationUtils.resolveByClick();
    }

    private void playWithTransition(){
        //提供两种播放形式
        if (isTransition && Build.VERSION.SDK_INT >= 21){
            // Postponing and then starting again right away still routes playback through the
            // listener, which starts the video only when the shared-element transition ends;
            // without such a transition the video starts at once.
            postponeEnterTransition();
            ViewCompat.setTransitionName(videoPlayer,IMG_TRANSITION);
            // A null shared-element transition means no listener is attached, so playback starts
            // here rather than waiting for an end event that never comes.
            if (!addTransitionListener()) {
                videoPlayer.startPlayLogic();
            }
            // Without this call the postponed enter transition would never run.
            startPostponedEnterTransition();
        }else {
            videoPlayer.startPlayLogic();
        }

    }

    private void finishWithTransition(){
        finish();
        //添加透明动画过度，更自然
        overridePendingTransition(R.anim.abc_fade_in,R.anim.abc_fade_out);
    }

    /**
     * Clears callbacks and releases players before leaving. With a transition on API 21 or later
     * the system back handling closes the activity; otherwise it finishes after 300 ms with a
     * fade.
     */
    @SuppressLint("PrivateResource")
    @Override
    public void onBackPressed() {
        videoPlayer.setVideoAllCallBack(null);
        GSYVideoManager.releaseAllVideos();
        if (isTransition && Build.VERSION.SDK_INT >= 21){
            super.onBackPressed();
        }else {
            // The no-argument Handler posts to the looper of the calling thread, here the main
            // thread.
            new Handler().postDelayed(
                    this::finishWithTransition,
                    300);
        }
    }

    /**
     * The player's back button follows the same release and exit path as the system back press.
     */
    private void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_play);
        videoPlayer = binding.videoPlayer;
        isTransition = getIntent().getBooleanExtra(TRANSITION, false);

        // Extras are fetched more than once; each fetch returns the same bundle, so the later
        // unchecked getExtras calls follow a null check.
        Bundle bundle1 = getIntent().getExtras();
        Objects.requireNonNull(bundle1);
        filePath=bundle1.getString("FilePath");

        Bundle bundle = getIntent().getExtras();
        Objects.requireNonNull(bundle);
        fileUrl=bundle.getString("FileUrl");

        fileName= getIntent().getExtras().getString("FileName");
        isShare = getIntent().getBooleanExtra("isShare",false);
        isDownload = getIntent().getBooleanExtra("isDownload",false);
        // 0 is the default when no id is passed.
        downloadFileId= getIntent().getIntExtra("download_file_id",0);
        isMessageMode = getIntent().getBooleanExtra("isMessageMode",false);
        url = getIntent().getStringExtra("url");
        isDescription = getIntent().getBooleanExtra("isDescription",false);
        description = getIntent().getExtras().getString("description");
        // Reads the same extra as before, so isTransition keeps its value.
        isTransition = getIntent().getBooleanExtra(TRANSITION,false);

        // Runs last because it depends on every field set above.
        setUpPlayer();

    }

    @TargetApi(19)
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released here too when the activity closes without the back press.
        videoPlayer.setVideoAllCallBack(null);
        GSYVideoManager.releaseAllVideos();
        // orientationUtils is set only in setUpPlayer, so the check covers the case where setup
        // never reached it.
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    /**
     * Returns true only when a listener was attached to a non-null shared-element enter
     * transition.
     */
    @TargetApi(21)
    private boolean addTransitionListener() {
        transition = getWindow().getSharedElementEnterTransition();

        if (transition != null) {

            transition.addListener(new OnTransitionListener() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    super.onTransitionEnd(transition);
                    videoPlayer.startPlayLogic();
                    // The listener removes itself, so playback is started only once even if the
                    // transition ends again.
                    transition.removeListener(this);
                }
            });
            return true;
        }
        return false;
    }
}
