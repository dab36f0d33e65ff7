/*
 * The contract between the image preview and an image library: displayImage loads into a view tied
 * to a fragment, and clearMemory frees the library's memory cache.
 */
package com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.loader;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

/**
 * Loads the preview's images; the app sets one through ZoomMediaLoader.init.
 */
public interface IZoomMediaLoader {

    /** path is a remote url, a content uri or a local path. */
    void displayImage(Fragment fragment, String path, ImageView imageView);

    void clearMemory(Context context);
}
