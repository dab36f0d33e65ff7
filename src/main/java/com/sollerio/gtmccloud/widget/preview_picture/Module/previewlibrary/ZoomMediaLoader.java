/*
 * A process-wide singleton that holds one IZoomMediaLoader. init replaces it, and getLoader
 * returns null until init has run, so BasePhotoFragment needs init called first.
 */
package com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary;

import com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.loader.IZoomMediaLoader;

/**
 * Holds the image loader that the preview uses.
 */
public class ZoomMediaLoader {

    /**
     * The instance is created eagerly when the class loads.
     */
    private static final ZoomMediaLoader INSTANCE = new ZoomMediaLoader();
    private IZoomMediaLoader loader;

    public static ZoomMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(IZoomMediaLoader loader) {
        this.loader = loader;
    }

    public IZoomMediaLoader getLoader() {
        return loader;
    }
}
