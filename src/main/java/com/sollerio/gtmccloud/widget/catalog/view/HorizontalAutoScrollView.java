/*
 * Shows a horizontal strip of images that scrolls itself one image width at a time and opens a
 * full-screen preview of a tapped image. On the first attach it builds a LinearLayout with one
 * ImageView per entry in imagePaths, each contentWidth / divisionNum wide and loaded through
 * Glide. A Handler reposts scrollRunnable, and each run animates scrollX to the next image. A
 * scroll listener recomputes currentPage from the real offset, so manual drags decide where
 * auto-scroll resumes. Touch, window focus and detach cancel or restart the loop, and a restart
 * first removes pending runs so only one is queued.
 */
package com.sollerio.gtmccloud.widget.catalog.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.sollerio.gtmccloud.widget.overscroll.OverScrollDecoratorHelper;
import com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.GPreviewBuilder;
import com.sollerio.gtmccloud.widget.preview_picture.bean.UserViewInfo;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;

import java.util.ArrayList;

//  自动横向滚动
public class HorizontalAutoScrollView extends HorizontalScrollView {

    private LinearLayout container;
    /**
     * setImagePaths and setSize must be called before attach, because setupLayout reads these
     * fields in the first onAttachedToWindow.
     */
    private Object[] imagePaths = new Object[1];
    private int contentWidth;
    private int contentHeight;
    /**
     * Number of images visible at once, and each image is contentWidth / divisionNum pixels wide.
     */
    private int divisionNum = 3;

    /**
     * Built without a Looper argument, so it posts to the thread that created the view.
     */
    private Handler handler = new Handler();
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = () -> syncPageWithScroll();
    /**
     * Index of the leftmost image, written by both scrollRunnable and syncPageWithScroll.
     */
    int currentPage = 0;
    int scrollDelay = 2000;

    public HorizontalAutoScrollView(Context context) {
        super(context, null);
    }

    public HorizontalAutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void populateImages() {
        for (Object imgPath : imagePaths) {
            ImageView img = new ImageView(getContext());
            img.setId(View.generateViewId());
            img.setLayoutParams(new LinearLayout.LayoutParams(contentWidth / divisionNum, contentHeight));
            container.addView(img);
            loadImage(img, imgPath);
            img.setOnClickListener(view -> {
                showPreview(imgPath, view);
            });
        }
    }

    private void setupLayout() {
        OverScrollDecoratorHelper.setUpOverScroll(this);

        container = new LinearLayout(getContext());
        container.setId(View.generateViewId());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(contentWidth, contentHeight);
        container.setLayoutParams(layoutParams);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);
        populateImages();
    }

    /**
     * Wraps at imagePaths.length - divisionNum, the last index at which a full row of images still
     * fills the view. Example: 5 images with divisionNum 3 visit pages 0, 1 and 2, then jump back
     * to 0.
     */
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            int imageWidth = contentWidth / divisionNum; // 单张图片的宽度

            // 计算应该滚动到的页面偏移量
            if (currentPage >= (imagePaths.length - divisionNum)) {
                currentPage = 0;
            } else {
                currentPage++;
            }
            // The "scrollX" property is applied through setScrollX, which fires scrollListener, so
            // currentPage also follows the animation.
            ObjectAnimator animator = ObjectAnimator.ofInt(HorizontalAutoScrollView.this, "scrollX", imageWidth * currentPage);
            animator.setDuration(500); // 设置动画持续时间为500毫秒
            animator.start();

            // 循环滚动，每隔时间段执行一次
            handler.postDelayed(scrollRunnable, scrollDelay);
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Stops a second container being added when the view is detached and attached again.
        if (container == null) {
            setupLayout();
        }
        setHorizontalScrollBarEnabled(false);
        setFocusable(false);
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);

        // No removeCallbacks comes first here, but onDetachedFromWindow clears the runnable, so a
        // reattach starts a single loop.
        handler.postDelayed(scrollRunnable, 500);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 释放资源，停止handler和runnable
        handler.removeCallbacks(scrollRunnable);
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 用户按下屏幕时停止滚动
                setHorizontalScrollBarEnabled(true);
                // Removing the callback pauses auto-scroll for as long as the finger is down.
                handler.removeCallbacks(scrollRunnable);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 用户抬起手指时开始自动滚动
                setHorizontalScrollBarEnabled(false);
                handler.removeCallbacks(scrollRunnable);
                // Resumes after scrollDelay / 2, which is 1000 ms with the default, rather than
                // the full delay.
                handler.postDelayed(scrollRunnable, scrollDelay/2);
                break;
        }
        Log.e("getPointerCount", ""+ev.getPointerCount());
        return super.onTouchEvent(ev);
    }
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            // 当窗口重新获得焦点时，可以恢复滚动
            handler.removeCallbacks(scrollRunnable);
            handler.postDelayed(scrollRunnable, 300);
        } else {
            // 当窗口失去焦点时，停止滚动
            handler.removeCallbacks(scrollRunnable);
        }
    }
    public void setDivision_num(int division_num) {
        this.divisionNum = division_num;
    }

    public void setImagePaths(Object[] imagePaths) {
        this.imagePaths = imagePaths;
    }

    public void setSize(int contentWidth, int contentHeight) {
        this.contentWidth = contentWidth;
        this.contentHeight = contentHeight;
    }

    private void syncPageWithScroll() {
        // 获取当前滚动的像素数
        int scrollX = getScrollX();

        int imageWidth = contentWidth / divisionNum; // 单张图片的宽度


        // 计算对应的页面
        currentPage = scrollX / (imageWidth);
    }

    private void showPreview(Object path, View view) {
        ArrayList list=new ArrayList<>();
        Rect rect = new Rect();
        // The Point argument is an output that receives the view's global offset, so the value
        // passed in is overwritten and only the next line shifts the rect up by 52dp.
        view.getGlobalVisibleRect(rect, new Point(0, -UtilTool.dp2px(getContext(),52)));  //获取相对 decorView 的矩形位置
        rect.offset(0, -UtilTool.dp2px(getContext(),52));
        list.add(new UserViewInfo(rect, path.toString(), "", false, false, ""));
        // The cast needs this view to be created with an Activity context.
        GPreviewBuilder.from((Activity) getContext())
                .setData(list)
                .setCurrentIndex(0)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Number)//指示器类型
                .start();
    }

    private void loadImage(ImageView view, Object path) {
        // Glide.with(this) ties the request to this view, and load takes the Object as is, so
        // imagePaths may hold any model type Glide accepts.
        Glide.with(this)
                .load(path)
                .into(view);
    }

}
