/*
 * A single enum instance hands out a policy that blurs off the calling thread when the content has
 * more pixels than 1920x1080.
 */
package com.sollerio.gtmccloud.widget.blur.etsyblur;

/**
 * Blurs large screens off the main thread and small ones on it.
 */
public enum SmartAsyncPolicyHolder {
    INSTANCE;

    private static final int ASYNC_PIXELS = 1920 * 1080;

    public BlurConfig.AsyncPolicy smartAsyncPolicy() {
        // The long cast keeps width * height from overflowing an int.
        return (width, height) -> (long) width * height > ASYNC_PIXELS;
    }
}
