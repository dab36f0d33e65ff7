/*
 * Attaches a touch listener that works on the scroll view's first child's translationX. The
 * finger's last x is kept in a one-element array shared across the listener's calls. Returning
 * false leaves normal scrolling to the view, while an edge move returns true and consumes the
 * event.
 */
package com.sollerio.gtmccloud.widget.overscroll;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Gives a horizontal scroll view an elastic edge: dragged past either end, its content follows
 * the finger at a third of the distance and springs back when let go.
 */
public class OverScrollDecoratorHelper {

    @SuppressLint("ClickableViewAccessibility")
    public static void setUpOverScroll(HorizontalScrollView view) {
        // Turns off the platform's edge glow, so the translated content alone shows the edge.
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        float[] lastX = new float[1];
        view.setOnTouchListener((v, event) -> {
            View content = view.getChildAt(0);
            if (content == null) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX[0] = event.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getX() - lastX[0];
                    lastX[0] = event.getX();
                    // Past an edge, every move counts while the content is still pulled out.
                    // Dragging back therefore first undoes the offset; for example, dx 30 moves
                    // the content by 10.
                    boolean atStart = !view.canScrollHorizontally(-1) && (dx > 0 || content.getTranslationX() > 0);
                    boolean atEnd = !view.canScrollHorizontally(1) && (dx < 0 || content.getTranslationX() < 0);
                    if (atStart || atEnd) {
                        content.setTranslationX(content.getTranslationX() + dx / 3);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Springs back to rest over 200 ms.
                    content.animate().translationX(0).setDuration(200).start();
                    break;
            }
            return false;
        });
    }
}
