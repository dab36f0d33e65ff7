/*
 * Implements IZoomMediaLoader with Glide. displayImage loads under the fragment's lifecycle and
 * clearMemory empties Glide's memory cache. It takes effect once passed to ZoomMediaLoader.init
 * before the preview opens.
 */
package com.sollerio.gtmccloud.widget.preview_picture;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.loader.IZoomMediaLoader;

/**
 * The image preview's loader: Glide.
 */
public class GlideMediaLoader implements IZoomMediaLoader {

    @Override
    public void displayImage(Fragment fragment, String path, ImageView imageView) {
        Glide.with(fragment).load(path).into(imageView);
    }

    @Override
    public void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }
}
