/*
 * Keeps one stroke in a size-free form and rebuilds an Android Path from it for whatever canvas
 * size is asked, joining the points with straight segments.
 */
package com.sollerio.gtmccloud.widget.catalog.drawableview.draw;

import android.graphics.Path;

import java.util.ArrayList;

/**
 * One drawn stroke: its colour, its width and its points, all in fractions of the canvas it was
 * drawn on, so it fits the page at any size. Gson stores it; the id is the stored row's and is
 * not part of the text.
 */
public class SerializablePath {

    /**
     * transient keeps Gson from writing or reading it, so a path parsed from text has a null id
     * until setId is called.
     */
    private transient Long id;
    public int color;
    public float width;
    public ArrayList<float[]> points = new ArrayList<>();

    public SerializablePath(int color, float width) {
        this.color = color;
        this.width = width;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** The stroke on a canvas of w x h; a single point becomes a dot. */
    public Path toPath(float w, float h) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            float[] p = points.get(i);
            if (i == 0) {
                // Points are read as {x, y} fractions: (0.5, 0.25) on a 400 x 200 canvas lands at
                // (200, 50).
                path.moveTo(p[0] * w, p[1] * h);
            } else {
                path.lineTo(p[0] * w, p[1] * h);
            }
        }
        if (points.size() == 1) {
            // A lone moveTo has no length and strokes to nothing, so a half-pixel segment gives a
            // one-point stroke something to draw.
            path.rLineTo(0.5f, 0);
        }
        return path;
    }
}
