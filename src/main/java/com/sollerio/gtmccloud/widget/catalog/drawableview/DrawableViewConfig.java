/*
 * Holds the pen settings that drawing canvases are given. It is a plain mutable bean with no
 * defaults of its own, so until a setter runs the colour is 0, the width is 0 and bounds stay
 * hidden.
 */
package com.sollerio.gtmccloud.widget.catalog.drawableview;

/** The pen of the drawing canvases: colour, width (canvas pixels) and whether bounds show. */
public class DrawableViewConfig {

    private int strokeColor;
    private float strokeWidth;
    private boolean showCanvasBounds;

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public boolean isShowCanvasBounds() {
        return showCanvasBounds;
    }

    public void setShowCanvasBounds(boolean showCanvasBounds) {
        this.showCanvasBounds = showCanvasBounds;
    }
}
