/*
 * A centred, clickable text view whose rounded background is built in code from two
 * GradientDrawable objects chosen by a StateListDrawable. The setters change those drawables
 * directly, so a change shows without a new background being set.
 */
package com.sollerio.gtmccloud.message.ui.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text button with rounded corners whose stroke and background are set in code, with a
 * background of its own while pressed.
 */
public class StateButton extends AppCompatTextView {

    private final GradientDrawable normal = new GradientDrawable();
    private final GradientDrawable pressed = new GradientDrawable();
    /**
     * The stroke width and colour are kept apart from the drawable because setStroke needs both;
     * each setter passes the other's last value.
     */
    private int strokeWidth;
    private int strokeColor;

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp, so 8 px at density 2.
        float radius = 4 * getResources().getDisplayMetrics().density;
        normal.setCornerRadius(radius);
        pressed.setCornerRadius(radius);
        // The pressed background starts as a translucent dark colour until
        // setPressedBackgroundColor replaces it.
        pressed.setColor(0x22000000);
        StateListDrawable background = new StateListDrawable();
        // StateListDrawable uses the first state that matches, so the pressed entry must come
        // before the empty one, which matches every state.
        background.addState(new int[]{android.R.attr.state_pressed}, pressed);
        background.addState(new int[]{}, normal);
        setBackground(background);
        setGravity(Gravity.CENTER);
        // Without this the view would never enter the pressed state unless it had a click
        // listener.
        setClickable(true);
    }

    public void setNormalStrokeWidth(int width) {
        strokeWidth = width;
        // Until a colour is set, strokeColor is 0, which is fully transparent, so the stroke stays
        // invisible.
        normal.setStroke(strokeWidth, strokeColor);
    }

    public void setNormalStrokeColor(int color) {
        strokeColor = color;
        normal.setStroke(strokeWidth, strokeColor);
    }

    public void setNormalBackgroundColor(int color) {
        normal.setColor(color);
    }

    public void setPressedBackgroundColor(int color) {
        pressed.setColor(color);
    }
}
