/*
 * Two transforms are kept apart here. The zoom matrix holds only the user's pinch, double tap and
 * pan, laid over a fit-to-centre base that applyMatrix rebuilds from the drawable and view size on
 * every call. The view's own scale and translation properties carry the enter and exit animation
 * and the vertical drag. Touches feed a ScaleGestureDetector and a GestureDetector, whose
 * callbacks change the zoom or the translation and report drags, and onTouchEvent reports the
 * release. transformIn expects the view to be laid out with its drawable and thumbnail rect set,
 * and transformOut clears the zoom before it measures.
 */
package com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.wight;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewPropertyAnimator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * One previewed image: it grows out of its thumbnail's place on the screen and shrinks back into
 * it (or fades when that place is unknown), zooms with a pinch or a double tap, pans when zoomed,
 * and, when dragging is on, follows a vertical drag. A single tap is a click.
 */
public class SmoothImageView extends AppCompatImageView {

    public enum Status {
        STATE_IN, STATE_OUT
    }

    public interface OnTransformListener {
        void onTransformCompleted(Status status);
    }

    /** fraction: how far the image was dragged, in view heights; released: the finger is up. */
    public interface DragListener {
        void onDrag(float fraction, boolean released);
    }

    private static final float MAX_ZOOM = 4f;
    /**
     * Static, so setDuration changes the in and out animation length for every instance.
     */
    private static int duration = 300;
    /**
     * The user's zoom and pan in view pixels, applied after the fit. Its x scale is the zoom
     * level, which is 1 when the image is untouched.
     */
    private final Matrix zoom = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private Rect thumbRect;
    private DragListener dragListener;

    public static void setDuration(int duration) {
        SmoothImageView.duration = duration;
    }

    public SmoothImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        // The pivot sits at the top left so that the scaleX and scaleY set in transform scale
        // about that corner, which the thumbnail maths there relies on.
        setPivotX(0);
        setPivotY(0);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the step so the total zoom stays between 1 and MAX_ZOOM. At level 3 a
                // pinch factor of 2 is cut to 4/3, and at level 1 a factor of 0.8 becomes 1.
                float factor = Math.max(1 / zoomLevel(), Math.min(detector.getScaleFactor(), MAX_ZOOM / zoomLevel()));
                zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap toggles. Any zoom above 1 goes back to the fitted image, otherwise
                // the image zooms to 2x about the tapped point, and applyMatrix then pulls the
                // result back inside the view.
                if (zoomLevel() > 1) {
                    zoom.reset();
                } else {
                    zoom.postScale(2, 2, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (zoomLevel() > 1) {
                    // GestureDetector gives the distance as the last position minus the new one,
                    // so it is negated to move the image with the finger.
                    zoom.postTranslate(-dx, -dy);
                    applyMatrix();
                } else if (dragListener != null) {
                    // When not zoomed, the whole view follows the finger vertically. The fraction
                    // is the distance from rest in view heights, so 300 px in a 1500 px view gives
                    // 0.2.
                    setTranslationY(getTranslationY() - dy);
                    dragListener.onDrag(Math.abs(getTranslationY()) / getHeight(), false);
                }
                return true;
            }
        });
    }

    /** The thumbnail's place on the screen, where the image grows from and shrinks back to. */
    public void setThumbRect(Rect thumbRect) {
        this.thumbRect = thumbRect;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    /**
     * Only uniform scales are posted and translations leave the scale alone, so the x scale stands
     * for both axes.
     */
    private float zoomLevel() {
        float[] values = new float[9];
        zoom.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Fits the image in the view, then applies the zoom, kept from leaving gaps at the edges. */
    private void applyMatrix() {
        Drawable d = getDrawable();
        // There is nothing to fit without a sized drawable or before layout. The zoom keeps its
        // value and is applied on the next call from onSizeChanged or setImageDrawable.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || getWidth() == 0) {
            return;
        }
        Matrix m = new Matrix();
        m.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        // The fit comes first and the zoom after it, so the zoom's focus and pan points are in
        // view coordinates.
        m.postConcat(zoom);
        RectF shown = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        m.mapRect(shown);
        // Each axis is handled alone. An image smaller than the view is centred, and a larger one
        // moves only enough to close a gap at one edge: width 1000, left 50 and right 1600 give
        // max(min(0, −50), −600) = −50, which puts the left edge at 0.
        float dx = shown.width() <= getWidth() ? getWidth() / 2f - shown.centerX()
                : Math.max(Math.min(0, -shown.left), getWidth() - shown.right);
        float dy = shown.height() <= getHeight() ? getHeight() / 2f - shown.centerY()
                : Math.max(Math.min(0, -shown.top), getHeight() - shown.bottom);
        // The correction also goes into zoom, so the clamp lasts and the next pan starts from the
        // corrected place.
        zoom.postTranslate(dx, dy);
        m.postTranslate(dx, dy);
        setImageMatrix(m);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable always starts unzoomed.
        zoom.reset();
        applyMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // A zoomed image pans instead of letting the pager turn the page.
        getParent().requestDisallowInterceptTouchEvent(zoomLevel() > 1 || event.getPointerCount() > 1);
        int action = event.getActionMasked();
        // Only a view that was really dragged reports the release, with its final fraction. The
        // view is not moved back here, so the listener decides what follows.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && dragListener != null && getTranslationY() != 0) {
            dragListener.onDrag(Math.abs(getTranslationY()) / getHeight(), true);
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    public void transformIn() {
        transform(true, null);
    }

    public void transformOut(OnTransformListener listener) {
        // Clearing the zoom and refitting makes the exit start from the fitted image, whose bounds
        // transform then measures.
        zoom.reset();
        applyMatrix();
        transform(false, listener);
    }

    private void transform(boolean in, OnTransformListener listener) {
        // shown is the image's rectangle inside the view, mapped through the current image matrix.
        // Without a sized drawable it is the whole view.
        RectF shown = new RectF(0, 0, getWidth(), getHeight());
        if (getDrawable() != null && getDrawable().getIntrinsicWidth() > 0) {
            shown.set(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
            getImageMatrix().mapRect(shown);
        }
        ViewPropertyAnimator animator = animate().setDuration(duration);
        // With no usable thumbnail or image rectangle the view fades instead. Going in it starts
        // from transparent, and going out it fades from its current alpha.
        if (thumbRect == null || thumbRect.isEmpty() || shown.isEmpty()) {
            setAlpha(in ? 0 : getAlpha());
            animator.alpha(in ? 1 : 0);
        } else {
            // Scaled about the view's top left corner, the shown image lands on the thumbnail.
            float sx = thumbRect.width() / shown.width(), sy = thumbRect.height() / shown.height();
            // With a thumbnail at (100,200)–(300,400) and shown at (0,500)–(1000,1500), sx = sy =
            // 0.2, tx = 100 and ty = 200 − 100 = 100, so the image's top lands at 500·0.2 + 100 =
            // 200.
            float tx = thumbRect.left - shown.left * sx, ty = thumbRect.top - shown.top * sy;
            if (in) {
                // Going in, the view is first shrunk onto the thumbnail and then animates back to
                // identity.
                setScaleX(sx);
                setScaleY(sy);
                setTranslationX(tx);
                setTranslationY(ty);
                animator.scaleX(1).scaleY(1).translationX(0).translationY(0);
            } else {
                animator.scaleX(sx).scaleY(sy).translationX(tx).translationY(ty);
            }
        }
        // The listener hears STATE_IN or STATE_OUT only when the animation ends. transformIn
        // passes no listener.
        animator.withEndAction(() -> {
            if (listener != null) {
                listener.onTransformCompleted(in ? Status.STATE_IN : Status.STATE_OUT);
            }
        }).start();
    }
}
