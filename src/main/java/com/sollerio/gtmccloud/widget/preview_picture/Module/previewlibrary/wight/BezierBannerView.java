/*
 * Draws one grey dot per adapter page, in a row centred in the view, and over them a white rounded
 * bar that marks the current page. Call attachToViewpager first: it stores the pager, reads its
 * current page and registers the view as its page listener, and until then onDraw draws nothing.
 * Each onPageScrolled call stores the page and the swipe fraction and redraws, so the bar's ends
 * follow the finger.
 */
package com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.wight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A dot for each page of a pager; the open page's dot stretches towards the next one while the
 * user swipes.
 */
public class BezierBannerView extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private int position;
    private float offset;

    public BezierBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachToViewpager(ViewPager pager) {
        this.pager = pager;
        position = pager.getCurrentItem();
        pager.addOnPageChangeListener(this);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float r = 4 * density, gap = 16 * density, y = getHeight() / 2f;
        // The dots span (count − 1) gaps, and the rest of the width is split evenly on both sides:
        // width 400, three pages and gap 48 give start 152.
        float start = (getWidth() - (pager.getAdapter().getCount() - 1) * gap) / 2;
        paint.setColor(Color.GRAY);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            canvas.drawCircle(start + i * gap, y, r, paint);
        }
        // The head runs ahead in the first half of a swipe and the tail catches up in the second.
        float head = start + (position + Math.min(1, offset * 2)) * gap;
        // At offset 0.25 the head is half way to the next dot and the tail has not moved. At 0.75
        // the head has arrived and the tail is half way. At 0 both sit on the dot, so the bar is a
        // plain circle of radius r.
        float tail = start + (position + Math.max(0, offset * 2 - 1)) * gap;
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(tail - r, y - r, head + r, y + r, r, r, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ViewPager reports the page whose left part is showing, so a swipe back already names the
        // lower page and its offset runs from 1 down to 0.
        this.position = position;
        offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
