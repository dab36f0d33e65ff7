/*
 * showWarnAlert builds the whole view tree in code and adds it to the activity's
 * android.R.id.content, so it lasts only as long as that content. The single cover field is the
 * shared state. dismiss() clears it first, then fades the saved view out and removes it. Each
 * button's click runs dismiss() before its listener. The Builder from getDefaultBuilder() is read
 * when the prompt is shown, so it must be set before showWarnAlert is called.
 */
package com.sollerio.gtmccloud.message.module.PromptDialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A prompt drawn over an activity's content: a dimmed cover with a box holding a text and a row
 * of buttons. Any button closes it.
 */
public class PromptDialog {

    /** How the prompt looks and behaves. */
    public static class Builder {
        boolean touchAble;
        float round;

        /** Whether a tap on the dimmed cover closes the prompt. */
        public Builder touchAble(boolean touchAble) {
            this.touchAble = touchAble;
            return this;
        }

        /** The box's corner radius in dp. */
        public Builder round(float round) {
            this.round = round;
            return this;
        }

        /** How long a loading prompt shows; a warn alert has no loading phase. */
        public Builder loadingDuration(long duration) {
            return this;
        }
    }

    /**
     * Length of the fade-out in ms. delyClick buttons use the same delay, so their action runs as
     * the fade ends.
     */
    private static final int CLOSE_MILLIS = 200;
    private final Activity activity;
    private final Builder builder = new Builder();
    private FrameLayout cover;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public Builder getDefaultBuilder() {
        return builder;
    }

    public void showWarnAlert(String text, PromptButton... buttons) {
        // Sizes are given in dp and multiplied by density. On a density-2 screen the 16 dp padding
        // is 32 px and the box is 560 px wide.
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        cover = new FrameLayout(activity);
        cover.setBackgroundColor(0x66000000);
        // Clickable so that taps on the cover never reach the views underneath, even when
        // touchAble is false.
        cover.setClickable(true);
        if (builder.touchAble) {
            cover.setOnClickListener(v -> dismiss());
        }
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        // The box is clickable too, so a tap inside it is consumed and does not reach the cover's
        // close listener.
        box.setClickable(true);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(builder.round * density);
        box.setBackground(background);
        TextView message = new TextView(activity);
        message.setText(text);
        message.setTextSize(16);
        message.setTextColor(Color.BLACK);
        message.setGravity(Gravity.CENTER);
        message.setPadding(padding, padding * 3 / 2, padding, padding * 3 / 2);
        box.addView(message);
        LinearLayout row = new LinearLayout(activity);
        for (PromptButton button : buttons) {
            TextView view = new TextView(activity);
            view.setText(button.text);
            view.setTextSize(16);
            view.setTextColor(button.textColor);
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, padding * 3 / 4, 0, padding * 3 / 4);
            StateListDrawable pressed = new StateListDrawable();
            pressed.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(button.focusBacColor));
            view.setBackground(pressed);
            view.setOnClickListener(v -> {
                // Saved before dismiss() nulls cover, so a delayed action still has a view to post
                // on while the prompt fades.
                FrameLayout closing = cover;
                dismiss();
                if (button.delyClick) {
                    closing.postDelayed(() -> button.listener.onClick(button), CLOSE_MILLIS);
                } else {
                    button.listener.onClick(button);
                }
            });
            // Zero width with weight 1 splits the row evenly among the buttons.
            row.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        box.addView(row);
        cover.addView(box, new FrameLayout.LayoutParams((int) (280 * density), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(cover);
    }

    public void dismiss() {
        if (cover != null) {
            FrameLayout closing = cover;
            // Cleared before the fade starts, so a second dismiss() during the animation does
            // nothing.
            cover = null;
            closing.animate().alpha(0f).setDuration(CLOSE_MILLIS).withEndAction(() -> ((ViewGroup) closing.getParent()).removeView(closing)).start();
        }
    }
}
