/*
 * Stand-in for HappyBubble's BubbleDialog (com.xujiaji.happybubble, not served by the registry): a
 * dialog shown as a bubble next to a clicked view, below it or above it, on the side of the screen
 * the view is on.
 */
package com.xujiaji.happybubble;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class BubbleDialog extends Dialog {

    /**
     * Only TOP and BOTTOM exist here; the library can also place the bubble to the left or right
     * of the view.
     */
    public enum Position {
        TOP, BOTTOM
    }

    private final Activity activity;
    private Position position = Position.BOTTOM;
    private View clickedView;
    private Auto auto;
    private boolean calBar;

    public BubbleDialog(Context context) {
        super(context);
        activity = (Activity) context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This is a plain rounded white box with a grey outline; the library's bubble has an arrow
        // pointing at the clicked view.
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(Color.WHITE);
        bubble.setStroke(2, Color.LTGRAY);
        bubble.setCornerRadius(12 * context.getResources().getDisplayMetrics().density);
        getWindow().setBackgroundDrawable(bubble);
    }

    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T setPosition(Position position) {
        this.position = position;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T setClickedView(View view) {
        this.clickedView = view;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T autoPosition(Auto auto) {
        this.auto = auto;
        return (T) this;
    }

    /** Whether the status bar's height is taken off the window position. */
    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T calBar(boolean calBar) {
        this.calBar = calBar;
        return (T) this;
    }

    /** throughOutside: touches outside reach the screen below; cancelOutside: they close the bubble. */
    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T setThroughEvent(boolean throughOutside, boolean cancelOutside) {
        if (throughOutside) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
        setCanceledOnTouchOutside(cancelOutside);
        return (T) this;
    }

    @Override
    public void show() {
        if (clickedView != null) {
            Rect at = new Rect();
            clickedView.getGlobalVisibleRect(at);
            Rect screen = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(screen);
            boolean above = position == Position.TOP;
            if (auto == Auto.UP_AND_DOWN) {
                above = at.top - screen.top > screen.bottom - at.bottom;
            }
            WindowManager.LayoutParams params = getWindow().getAttributes();
            boolean right = at.centerX() > screen.centerX();
            params.gravity = (right ? Gravity.END : Gravity.START) | (above ? Gravity.BOTTOM : Gravity.TOP);
            params.x = right ? screen.right - at.right : at.left;
            params.y = above ? screen.bottom - at.top : at.bottom - (calBar ? screen.top : 0);
            params.dimAmount = 0f;
            getWindow().setAttributes(params);
        }
        super.show();
    }
}
