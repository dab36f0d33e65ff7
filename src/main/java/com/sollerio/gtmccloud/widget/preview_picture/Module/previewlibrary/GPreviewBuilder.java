/*
 * Fills a single Intent with extras under fixed keys; each setter returns this for chaining, and
 * start launches the Intent. The keys must match the ones the preview activity reads. Since the
 * activity is named by a string, renaming it breaks only at run time.
 */
package com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import com.sollerio.gtmccloud.widget.preview_picture.bean.UserViewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the image preview (activity.ImagePreviewActivity) on a list of images, with the extras that
 * screen reads.
 */
public class GPreviewBuilder {

    /** How the preview shows which image is open: dots, or an "n/total" count. */
    public enum IndicatorType {
        /**
         * Stored as a Serializable extra under "type", which every enum supports.
         */
        Dot, Number
    }

    /**
     * The activity is launched through setClassName with this name, so it must be declared under
     * exactly this name in the app.
     */
    private static final String PREVIEW_ACTIVITY = "com.sollerio.gtmccloud.activity.ImagePreviewActivity";

    private final Activity activity;
    private final Intent intent = new Intent();

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public GPreviewBuilder setData(List<UserViewInfo> imgUrls) {
        // The extra requires an ArrayList of Parcelables, so the list is copied into one.
        intent.putParcelableArrayListExtra("imagePaths", new ArrayList<>(imgUrls));
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int currentIndex) {
        intent.putExtra("position", currentIndex);
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        intent.putExtra("type", type);
        return this;
    }

    public GPreviewBuilder setSingleFling(boolean isSingleFling) {
        intent.putExtra("isSingleFling", isSingleFling);
        return this;
    }

    public GPreviewBuilder setDrag(boolean isDrag) {
        intent.putExtra("isDrag", isDrag);
        return this;
    }

    /** Message board images: the preview offers to save or delete each one by its file id. */
    public GPreviewBuilder setMessageMode(boolean isMessageMode) {
        intent.putExtra("isMessageMode", isMessageMode);
        return this;
    }

    public GPreviewBuilder setFileIdArray(ArrayList<Integer> fileIds) {
        intent.putIntegerArrayListExtra("file_id", fileIds);
        return this;
    }

    public GPreviewBuilder setUrlArray(ArrayList<String> urls) {
        intent.putStringArrayListExtra("urlArray", urls);
        return this;
    }

    public void start() {
        intent.setClassName(activity, PREVIEW_ACTIVITY);
        activity.startActivity(intent);
        // Passing 0, 0 turns off the window transition; the page's transformIn animation plays
        // instead.
        activity.overridePendingTransition(0, 0);
    }
}
