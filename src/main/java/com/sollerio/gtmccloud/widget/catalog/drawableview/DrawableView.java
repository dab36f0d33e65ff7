/*
 * In modes 1 and 2, touch events are turned into fractions of the view size. Mode 1 adds them to a
 * new stroke started on finger down; any other non-zero mode removes strokes near the finger. On
 * finger down the listener gets onDrawTouch. On finger up it gets a copy of the stroke list
 * through onPainted, or through onEraserCleared when erasing emptied the list. Callers load a
 * page's strokes with updatePaths or clear them with clear. setListener and setCanvasSize must
 * come before any touch, since the listener is called without a check and stroke widths and the
 * eraser's reach use canvasW and canvasH.
 */
package com.sollerio.gtmccloud.widget.catalog.drawableview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sollerio.gtmccloud.widget.catalog.drawableview.draw.SerializablePath;

import java.util.ArrayList;

/**
 * A transparent canvas over a page. Mode 0 lets touches through; mode 1 draws strokes with the
 * config's pen; mode 2 erases the strokes the finger crosses. Strokes are kept in fractions of the
 * canvas, which is setCanvasSize's size times setScale's scale on the screen.
 */
public class DrawableView extends View {

    public interface Listener {
        void onDrawTouch(DrawableView view);

        void onPainted(DrawableView view, ArrayList<SerializablePath> pagePaths);

        void onUndo(DrawableView view, ArrayList<SerializablePath> pagePaths);

        void onEraserCleared(DrawableView view, ArrayList<SerializablePath> pagePaths);
    }

    private Listener listener;
    private DrawableViewConfig config = new DrawableViewConfig();
    /**
     * Each stroke holds a colour, a width as a fraction of the canvas width, and points as
     * fractions of the view's width and height, so strokes keep their place at any scale.
     */
    private ArrayList<SerializablePath> paths = new ArrayList<>();
    private SerializablePath drawing;
    private boolean erased;
    private int mode;
    private int canvasW;
    private int canvasH;
    private float scale = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DrawableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setConfig(DrawableViewConfig config) {
        this.config = config;
    }

    public void setCanvasSize(int w, int h) {
        canvasW = w;
        canvasH = h;
        applySize();
    }

    public void setScale(float scale) {
        this.scale = scale;
        applySize();
    }

    private void applySize() {
        ViewGroup.LayoutParams params = getLayoutParams();
        // The laid-out size is the canvas size times the scale: 800x600 at 1.5 gives 1200x900. The
        // layout params must already exist, as they are read without a check.
        params.width = Math.round(canvasW * scale);
        params.height = Math.round(canvasH * scale);
        setLayoutParams(params);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void clear() {
        // A fresh list replaces the old one; the listener is not told.
        paths = new ArrayList<>();
        invalidate();
    }

    public void updatePaths(ArrayList<SerializablePath> pagePaths) {
        // The given list is copied, so later strokes do not change the caller's list; null means
        // no strokes.
        paths = pagePaths == null ? new ArrayList<>() : new ArrayList<>(pagePaths);
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In mode 0, or before layout, returning false lets the touch go to the views below.
        if (mode == 0 || getWidth() == 0) {
            return false;
        }
        // Points are stored as fractions of the view: x 300 on a 1200 px wide view becomes 0.25.
        float x = event.getX() / getWidth();
        float y = event.getY() / getHeight();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            listener.onDrawTouch(this);
            erased = false;
            if (mode == 1) {
                // The pen width is divided by the unscaled canvas width. Width 5 on an 800 px
                // canvas gives 0.00625, which is drawn 7.5 px wide on a 1200 px view.
                drawing = new SerializablePath(config.getStrokeColor(), config.getStrokeWidth() / canvasW);
                paths.add(drawing);
            }
        }
        // Down, move and up events each add a point or erase, so the down point is the stroke's
        // first point; any mode other than 1 erases.
        if (mode == 1) {
            drawing.points.add(new float[]{x, y});
        } else {
            erase(x, y);
        }
        if (action == MotionEvent.ACTION_UP) {
            if (mode == 1) {
                // Only finger up reports, and always with a copy, so later strokes do not change
                // what the listener holds.
                listener.onPainted(this, new ArrayList<>(paths));
            } else if (erased && paths.isEmpty()) {
                // Reached when this gesture erased something and no strokes are left.
                listener.onEraserCleared(this, new ArrayList<>(paths));
            } else if (erased) {
                // Erasing that leaves strokes reports like painting; a gesture that erased nothing
                // reports nothing.
                listener.onPainted(this, new ArrayList<>(paths));
            }
        }
        invalidate();
        return true;
    }

    // Removes every stroke with a point within reach of the finger (a tenth of the canvas width).
    private void erase(float x, float y) {
        float reach = 0.1f;
        // Walking backwards lets paths.remove(i) run without shifting the strokes still to be
        // checked. break leaves the point loop, since stroke i is gone.
        for (int i = paths.size() - 1; i >= 0; i--) {
            for (float[] p : paths.get(i).points) {
                // The y gap is multiplied by canvasH / canvasW so both axes are measured in
                // canvas-width units. On an 800x1200 canvas a y gap of 0.08 counts as 0.12 and is
                // out of reach, while an x gap of 0.08 is within it.
                if (Math.abs(p[0] - x) < reach && Math.abs(p[1] - y) * canvasH / canvasW < reach) {
                    paths.remove(i);
                    erased = true;
                    break;
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (config.isShowCanvasBounds()) {
            paint.setColor(Color.GRAY);
            paint.setStrokeWidth(1);
            // The bounds rectangle is inset by one pixel so its right and bottom lines fall inside
            // the view.
            canvas.drawRect(0, 0, w - 1, h - 1, paint);
        }
        for (SerializablePath path : paths) {
            paint.setColor(path.color);
            // Widths and points are rebuilt from fractions at the current size on every frame, so
            // strokes scale with setScale.
            paint.setStrokeWidth(path.width * w);
            canvas.drawPath(path.toPath(w, h), paint);
        }
    }
}
