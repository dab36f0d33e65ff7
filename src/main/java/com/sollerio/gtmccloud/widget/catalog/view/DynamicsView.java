/*
 * Builds a page's auto-scrolling image strips on a fixed-size board. setSize fixes the board at
 * the base size. setScale scales the board from its top-left corner and sizes this view to match
 * in a ConstraintSet. addNewView fills the board from CatlogReaderHelper.pageHashMap. setSize must
 * run before addNewView, because object positions are scaled by baseW.
 */
package com.sollerio.gtmccloud.widget.catalog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintSet;

import com.sollerio.gtmccloud.widget.catalog.DataObject.InfoBean;
import com.sollerio.gtmccloud.widget.catalog.Helper.CatlogReaderHelper;

import java.util.List;

/**
 * The live objects of one page: each tag-sheet object of type "scroll" becomes an auto-scrolling
 * strip of its file_array images at its place. They sit on a board of the base size, scaled to
 * the page.
 */
public class DynamicsView extends FrameLayout {

    public interface OnEventListener {
        void onPopEvent(View v, String url);

        void onJumpPage(View v, int jumpPageInt);
    }

    private OnEventListener listener;
    private int baseW;
    private int baseH;
    private final FrameLayout board;

    public DynamicsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        board = new FrameLayout(context);
        // With the pivot at the top-left corner, the scaled board stays anchored at the view's
        // origin, so the size set in setScale matches what is drawn.
        board.setPivotX(0);
        board.setPivotY(0);
        addView(board);
    }

    public void setOnEventListener(OnEventListener listener) {
        this.listener = listener;
    }

    public void setSize(int w, int h) {
        baseW = w;
        baseH = h;
        board.setLayoutParams(new LayoutParams(w, h));
    }

    public void setScale(ConstraintSet cs, float scale) {
        board.setScaleX(scale);
        board.setScaleY(scale);
        // Scaling the board does not change its layout size, so this view's own size is set here.
        // For example, baseW 1000 at scale 0.5 gives a width of 500.
        cs.constrainWidth(getId(), Math.round(baseW * scale));
        cs.constrainHeight(getId(), Math.round(baseH * scale));
    }

    public void clear() {
        board.removeAllViews();
    }

    /** Shows the live objects of the page at this 0-based index (none for an index off the list). */
    public void addNewView(int pageIndex, InfoBean infoBean) {
        // Clearing first means a page with no entry leaves an empty board instead of the previous
        // page's strips.
        clear();
        // The map's keys count pages from 1, hence pageIndex + 1.
        List<InfoBean.ObjectBean> objects = CatlogReaderHelper.pageHashMap.get(pageIndex + 1);
        if (objects == null) {
            return;
        }
        // Objects are placed in page-image pixels; the board is baseW wide.
        float k = baseW / (float) infoBean.getWidth();
        for (InfoBean.ObjectBean object : objects) {
            if (!"scroll".equals(object.getType())) {
                continue;
            }
            Object[] urls = new Object[object.getFile_array().size()];
            for (int i = 0; i < urls.length; i++) {
                urls[i] = object.getFile_array().get(i).getUrl();
            }
            HorizontalAutoScrollView strip = new HorizontalAutoScrollView(getContext());
            int w = Math.round(object.getW() * k);
            int h = Math.round(object.getH() * k);
            strip.setImagePaths(urls);
            strip.setSize(w, h);
            // At most three images share the strip at once, and fewer when the object has fewer
            // files.
            strip.setDivision_num(Math.min(urls.length, 3));
            LayoutParams params = new LayoutParams(w, h);
            params.leftMargin = Math.round(object.getX() * k);
            params.topMargin = Math.round(object.getY() * k);
            board.addView(strip, params);
        }
    }
}
