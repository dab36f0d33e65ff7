/*
 * When the dialog starts, the activity's decor view is drawn into a bitmap shrunk by the config's
 * radius. The bitmap is softened by scaling it down and up again, tinted with the overlay colour,
 * and shown in a full-size ImageView added on top of the decor. Dismissing the dialog removes that
 * view. blurConfig() is called once for each blur, and the config's policy decides whether the
 * softening runs on a new thread or inline. Either way the bitmap is handed to the ImageView on
 * the main thread.
 */
package com.sollerio.gtmccloud.widget.blur.etsyblur;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog that lays a blurred copy of its activity's screen, with the config's overlay colour,
 * over that screen while it is shown. Subclasses give the config through blurConfig().
 */
public abstract class BlurDialogFragment extends DialogFragment {

    private static final String TAG = "BlurDialogFragment";
    private ImageView blurView;

    /**
     * Gives the default config; subclasses override this to change the radius, the overlay or the
     * thread policy.
     */
    @NonNull
    protected BlurConfig blurConfig() {
        return new BlurConfig.Builder().build();
    }

    @Override
    public void onStart() {
        super.onStart();
        // blurView also acts as a guard: once the overlay is added, later onStart calls add no
        // second overlay until onDismiss clears the field.
        if (blurView == null && getActivity() != null) {
            ViewGroup decor = (ViewGroup) getActivity().getWindow().getDecorView();
            // A decor that has not been laid out yet has zero size; then no overlay is added and
            // no zero-sized bitmap is created.
            if (decor.getWidth() > 0 && decor.getHeight() > 0) {
                blurView = new ImageView(getActivity());
                blurView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The overlay fills the decor, and FIT_XY stretches the small blurred bitmap
                // across it.
                decor.addView(blurView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                blur(decor, blurConfig());
            }
        }
    }

    private void blur(View content, BlurConfig config) {
        // Example: a 1080x1920 decor with radius 10 gives a 108x192 bitmap. max(1, ...) keeps a
        // side at 1 when the view is smaller than the radius.
        int width = Math.max(1, content.getWidth() / config.radius);
        int height = Math.max(1, content.getHeight() / config.radius);
        Bitmap small = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        // Scaling the canvas by the same ratio makes the whole view draw into the small bitmap.
        canvas.scale(width / (float) content.getWidth(), height / (float) content.getHeight());
        content.draw(canvas);
        // Held in a local so the runnable keeps this ImageView even if onDismiss later sets
        // blurView to null.
        ImageView target = blurView;
        Runnable smooth = () -> {
            long start = SystemClock.uptimeMillis();
            // A scaled-down copy drawn back at full size with filtering is the blur; a second
            // halving softens it further.
            Bitmap half = Bitmap.createScaledBitmap(small, Math.max(1, width / 2), Math.max(1, height / 2), true);
            // The bitmap is scaled back up only to width x height, not to the screen size; the
            // ImageView does the final stretch.
            Bitmap blurred = Bitmap.createScaledBitmap(half, width, height, true);
            // The overlay colour is painted over the whole blurred bitmap; the default transparent
            // colour leaves it unchanged.
            new Canvas(blurred).drawColor(config.overlayColor);
            if (config.debug) {
                Log.d(TAG, "blurred " + width + "x" + height + " in " + (SystemClock.uptimeMillis() - start) + " ms");
            }
            // Posting to the main looper makes the ImageView update legal when the runnable ran on
            // the worker thread. When it ran inline, the update still waits until the current
            // main-thread work is done.
            new Handler(Looper.getMainLooper()).post(() -> target.setImageBitmap(blurred));
        };
        // The policy is given the full view size, not the reduced one.
        if (config.asyncPolicy.shouldAsync(content.getWidth(), content.getHeight())) {
            new Thread(smooth).start();
        } else {
            smooth.run();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The parent check lets dismissal go ahead when the overlay was never added or has already
        // been removed.
        if (blurView != null && blurView.getParent() != null) {
            ((ViewGroup) blurView.getParent()).removeView(blurView);
        }
        blurView = null;
    }
}
