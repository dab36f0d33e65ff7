/*
 * Holds the page paths and a position. With no turn under way it draws the spread at position.
 * During a turn it draws both the current spread and the target spread, clipped at an edge that
 * follows the finger. onFingerDown records where the finger started. onFingerMove starts a turn
 * once the finger has gone a twentieth of the width, then tracks it. onFingerUp animates the edge
 * off one side and either commits the target or returns to the old page. Page bitmaps are loaded
 * with Glide at the size they are drawn and kept in an eight-entry LRU cache. A page not yet
 * loaded is drawn white, and the view redraws when the page arrives. The listener must be set
 * before init, a jump or any finger input, because it is called without a null check.
 */
package com.sollerio.gtmccloud.widget.catalog.FlipPage;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The catalog's pages, turned by finger and drawn with the Canvas. The reader feeds it the finger
 * positions; it reports a turn that starts (OnDrawMovingGPage) and each page that comes to rest
 * (OnDrawFullPage, on the main thread). Its position is the 0-based page index, or in double mode
 * the index of the right page of the spread: spreads are (-, 0), (1, 2), (3, 4), ...
 */
public class PageFlipView extends View {

    public interface OnDrawListener {
        void OnDrawFullPage(int position);

        void OnDrawMovingGPage();
    }

    private ArrayList<String> pagePaths = new ArrayList<>();
    /**
     * The cache counts entries, not bytes: at most eight decoded pages stay in memory, and the
     * least recently used is dropped first.
     */
    private final LruCache<String, Bitmap> bitmaps = new LruCache<>(8);
    /**
     * Holds the paths whose load is under way, so each page is requested once even though it is
     * drawn many times.
     */
    private final HashSet<String> loading = new HashSet<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private OnDrawListener listener;
    private boolean isDouble;
    private int position;
    // The turn under way: the position it goes to (-1 for none) and the finger's x.
    private int target = -1;
    private float downX;
    private float fingerX;
    /**
     * A single runnable instance, so removeCallbacks can cancel a pending report. It reports
     * position as it is when the runnable runs, not when it was posted.
     */
    private final Runnable notifyFullPage = () -> listener.OnDrawFullPage(position);

    public PageFlipView(Context context) {
        super(context);
    }

    /**
     * startIndex is a 0-based page index; in double mode it is rounded up to the spread that holds
     * it. The report is posted, so it runs on the main thread after the current work is done.
     */
    public void init(ArrayList<String> pagePaths, int startIndex) {
        this.pagePaths = pagePaths;
        position = toPosition(startIndex);
        post(notifyFullPage);
    }

    public void setOnDrawListener(OnDrawListener listener) {
        this.listener = listener;
    }

    public void setSize(int w, int h) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = w;
        params.height = h;
        setLayoutParams(params);
    }

    /** Switches between one page and a spread, keeping the page on show. */
    public void setIsDoubleView(boolean isDouble) {
        if (this.isDouble != isDouble) {
            // Going to double, position is already a page index. Going to single, the spread's
            // right-page position minus 1 is its left page: position 4 shows pages 3 and 4 and
            // becomes index 3. Position 0 stays at 0.
            int index = isDouble ? position : Math.max(position - 1, 0);
            this.isDouble = isDouble;
            position = toPosition(index);
            // Any pending turn is cleared, so the new mode is drawn at rest.
            target = -1;
            invalidate();
            removeCallbacks(notifyFullPage);
            post(notifyFullPage);
        }
    }

    public boolean isSinglePage() {
        return !isDouble;
    }

    /** The page shown at pos: pagePaths[pos], or in double mode pagePaths[pos - 1]; "" for none. */
    public String getPageImagePath(int pos) {
        int index = isDouble ? pos - 1 : pos;
        // Both ends are checked, so the left slot of double-mode position 0 and any slot after the
        // last page draw blank.
        return index >= 0 && index < pagePaths.size() ? pagePaths.get(index) : "";
    }

    public void jumpPage(String path) {
        // A path not in the list gives -1, which the index check below ignores.
        jumpPage(pagePaths.indexOf(path));
    }

    /** Shows the page at this 0-based index; an index off the list is ignored. */
    public void jumpPage(int index) {
        if (index < 0 || index >= pagePaths.size()) {
            return;
        }
        position = toPosition(index);
        target = -1;
        invalidate();
        // Unlike init and setIsDoubleView, this reports the new position immediately rather than
        // by posting.
        listener.OnDrawFullPage(position);
    }

    private int toPosition(int index) {
        // Rounds an odd index up to the next even one: index 3 gives 4, index 4 gives 4 and index
        // 0 gives 0. Spreads therefore sit at even positions, with that page on the right.
        return isDouble ? index + index % 2 : index;
    }

    public void onFingerDown(float x, float y) {
        downX = x;
    }

    public void onFingerMove(float x, float y) {
        // A turn starts at most once per gesture, after the finger moves more than a twentieth of
        // the view width, for example 50 px on a 1000 px view.
        if (target < 0 && Math.abs(x - downX) > getWidth() / 20f) {
            // Moving left turns forward and position grows; moving right turns back. A spread
            // turns two pages at a time.
            int step = (isDouble ? 2 : 1) * (x < downX ? 1 : -1);
            int to = position + step;
            // The last valid position is the final page's spread: 5 pages, indices 0 to 4, give
            // toPosition(4) = 4 in double mode. A turn past either end is not started, and the
            // finger is not tracked for this event.
            if (to < 0 || to > toPosition(pagePaths.size() - 1)) {
                return;
            }
            target = to;
            // Reported once, when the turn begins.
            listener.OnDrawMovingGPage();
        }
        fingerX = x;
        invalidate();
    }

    /** Ends a turn: it completes when the finger went a fifth of the width its way. x is the root's. */
    public void onFingerUp(float x, float y) {
        if (target < 0) {
            return;
        }
        // getX() moves the root-based x into this view's frame, so it can be compared with downX.
        float end = x - getX();
        boolean forward = target > position;
        // Example on a 1000 px view with downX 600: a forward turn completes when the finger lifts
        // left of 400, and a backward turn when it lifts right of 800.
        boolean complete = forward ? end < downX - getWidth() / 5f : end > downX + getWidth() / 5f;
        // A completed forward turn or an undone backward turn sends the edge off the left side, to
        // -width. The other two cases send it to 2 x width, which onDraw clamps to the width.
        // Either way the spread that ends up showing fills the view.
        ValueAnimator animator = ValueAnimator.ofFloat(fingerX, complete == forward ? -getWidth() : 2f * getWidth());
        animator.setDuration(250);
        animator.addUpdateListener(a -> {
            fingerX = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (complete) {
                    // position changes only here; until the animation ends, both spreads are
                    // drawn.
                    position = target;
                }
                // Clearing target lets the next onFingerMove start a new turn and makes onDraw
                // return to the still spread.
                target = -1;
                invalidate();
                listener.OnDrawFullPage(position);
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (target < 0) {
            drawSpread(canvas, position, w, h);
            return;
        }
        // The turning sheet's edge follows the finger and folds halfway to the side it left:
        // forward, the page under the fold shows right of it; backward, the earlier page slides
        // in from the left up to the finger.
        float edge = Math.max(0, Math.min(fingerX, w));
        if (target > position) {
            // The fold sits halfway between the edge and the right side. With edge 200 on a 1000
            // px view the fold is at 600: the old spread shows from 0 to 200, the grey back of the
            // sheet covers 200 to 600, and the target spread shows right of 600.
            float fold = (edge + w) / 2;
            drawSpread(canvas, target, w, h);
            canvas.save();
            canvas.clipRect(0, 0, fold, h);
            drawSpread(canvas, position, w, h);
            canvas.restore();
            paint.setColor(Color.rgb(224, 224, 224));
            canvas.drawRect(edge, 0, fold, h, paint);
        } else {
            drawSpread(canvas, position, w, h);
            canvas.save();
            canvas.clipRect(0, 0, edge, h);
            drawSpread(canvas, target, w, h);
            canvas.restore();
        }
        // The dark line marks the edge in both directions.
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(edge, 0, edge, h, paint);
    }

    private void drawSpread(Canvas canvas, int pos, int w, int h) {
        if (isDouble) {
            // In double mode the left half shows page pos - 1 and the right half page pos, both
            // found through getPageImagePath.
            drawPage(canvas, getPageImagePath(pos), new RectF(0, 0, w / 2f, h));
            drawPage(canvas, getPageImagePath(pos + 1), new RectF(w / 2f, 0, w, h));
        } else {
            drawPage(canvas, getPageImagePath(pos), new RectF(0, 0, w, h));
        }
    }

    private void drawPage(Canvas canvas, String path, RectF rect) {
        paint.setColor(Color.WHITE);
        // Drawn white first, so a blank slot or a page still loading shows as a white sheet.
        canvas.drawRect(rect, paint);
        if (path.isEmpty()) {
            return;
        }
        Bitmap bitmap = bitmaps.get(path);
        // A cached bitmap is stretched to rect whatever size it was loaded at. Otherwise a load
        // starts only if loading.add reports the path as new, so repeated draws request a page
        // once.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, rect, paint);
        } else if (loading.add(path)) {
            // Pages come from files or, read online, from their addresses.
            Glide.with(this).asBitmap().load(path).override(Math.round(rect.width()), Math.round(rect.height()))
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // A finished load leaves the loading set, goes into the cache and
                            // triggers a redraw, so the page replaces the white sheet.
                            loading.remove(path);
                            bitmaps.put(path, resource);
                            invalidate();
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // A failed path leaves the loading set, so the next draw that needs it
                            // asks for it again.
                            loading.remove(path);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            // Once Glide clears the target the bitmap may be reused, so it is also
                            // taken out of the cache.
                            loading.remove(path);
                            bitmaps.remove(path);
                        }
                    });
        }
    }
}
