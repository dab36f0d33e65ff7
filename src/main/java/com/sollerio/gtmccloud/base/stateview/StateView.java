/*
 * Centered TextView that stays hidden until one of its show methods sets a message and makes it
 * visible.
 */
package com.sollerio.gtmccloud.base.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.sollerio.gtmccloud.R;

/**
 * Stands over a list and tells its state: hidden while the list has content, a message when it is
 * empty, loading, or cannot load without the internet.
 */
public class StateView extends AppCompatTextView {

    /**
     * Only the two-argument constructor used by layout inflation is defined.
     */
    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    /**
     * Each show method sets the text first and then the visibility, and none of them hides the
     * view again; hiding is left to setVisibility(GONE).
     */
    public void showEmpty() {
        setText(R.string.state_empty);
        setVisibility(VISIBLE);
    }

    public void showLoading() {
        setText(R.string.state_loading);
        setVisibility(VISIBLE);
    }

    public void showOffline() {
        setText(R.string.Message_please_connect_to_internet);
        setVisibility(VISIBLE);
    }
}
