/*
 * An immutable blur setting built through its Builder. Its defaults are radius 10, a transparent
 * overlay, blurring on the calling thread and no logging. The fields are package-private, so
 * BlurDialogFragment reads them directly.
 */
package com.sollerio.gtmccloud.widget.blur.etsyblur;

import android.graphics.Color;

/**
 * How BlurDialogFragment blurs the screen behind it: the blur radius in pixels of the scaled-down
 * copy, the colour laid over it, whether the blur runs off the main thread, and timing logs.
 */
public class BlurConfig {

    /**
     * Decides from the content's full pixel size whether the blur work runs on a new thread; true
     * means it runs off the calling thread.
     */
    public interface AsyncPolicy {
        boolean shouldAsync(int width, int height);
    }

    final int radius;
    final int overlayColor;
    final AsyncPolicy asyncPolicy;
    final boolean debug;

    private BlurConfig(Builder builder) {
        radius = builder.radius;
        overlayColor = builder.overlayColor;
        asyncPolicy = builder.asyncPolicy;
        debug = builder.debug;
    }

    public static class Builder {
        private int radius = 10;
        private int overlayColor = Color.TRANSPARENT;
        /**
         * By default the blur never leaves the calling thread.
         */
        private AsyncPolicy asyncPolicy = (width, height) -> false;
        private boolean debug;

        public Builder radius(int radius) {
            // The radius divides the screen size, so a radius of 0 or less becomes 1. That avoids
            // a division by zero and leaves the copy at full size.
            this.radius = Math.max(1, radius);
            return this;
        }

        public Builder overlayColor(int overlayColor) {
            this.overlayColor = overlayColor;
            return this;
        }

        public Builder asyncPolicy(AsyncPolicy asyncPolicy) {
            this.asyncPolicy = asyncPolicy;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public BlurConfig build() {
            return new BlurConfig(this);
        }
    }
}
