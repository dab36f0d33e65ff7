/*
 * Both touch entry points pass straight to ViewPager and behave differently only when it throws
 * IllegalArgumentException.
 */
package com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The preview's pager. A pinch in a page can leave ViewPager with a pointer it no longer tracks,
 * and it then throws "pointerIndex out of range"; such an event is dropped.
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false reports that the pager did not intercept, so the event stays with
            // the child page, such as a zooming image.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false reports the event as not handled, and later events reach ViewPager
            // as usual.
            return false;
        }
    }
}
