/*
 * Wraps a click listener so that after a click is passed on, taps within the next second are
 * dropped. The timing uses elapsedRealtime, so changes to the wall clock do not affect it. Each
 * instance keeps its own time, so separate listeners do not block each other.
 */
package com.sollerio.gtmccloud.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets through one click a second: a second click on the same listener
 * within that time is dropped.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starting one delay in the past lets the first click through even right after the device
     * boots, when elapsedRealtime is still small.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Clicks at 0 ms, 400 ms and 1000 ms: the first passes, the second is dropped without
        // moving lastClickTime, and the third passes.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
