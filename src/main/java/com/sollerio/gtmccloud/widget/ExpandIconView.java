/*
 * Draws a two-line chevron whose tip moves with fraction, from below the arms at 0 to above them
 * at 1. setFraction clamps the value and either redraws at once or animates from the current
 * value. switchState uses it to flip between the two ends. onDraw works out the lines from the
 * view's size minus padding, so the arrow fits any size.
 */
package com.sollerio.gtmccloud.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The arrow on a description sheet's handle. Fraction 0 points it down (the sheet is open and can
 * be closed), fraction 1 points it up (the sheet is closed and can be opened); values between bend
 * it part way, so it can follow a dragged sheet.
 */
public class ExpandIconView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts at 1, so an arrow shows pointing up before anything is set.
     */
    private float fraction = 1f;
    /**
     * In milliseconds; only animations started after a change use the new value.
     */
    private long animationDuration = 150;
    /**
     * The animation in progress, so a new setFraction can stop it and start from wherever the
     * arrow has got to.
     */
    private ValueAnimator animator;

    public ExpandIconView(Context context) {
        this(context, null);
    }

    public ExpandIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setAnimationDuration(long duration) {
        animationDuration = duration;
    }

    public void setFraction(float fraction, boolean animate) {
        // Out-of-range values are pinned, so -0.5 draws as 0 and 2 draws as 1.
        fraction = Math.max(0f, Math.min(1f, fraction));
        if (animator != null) {
            // Without this, an old animation would keep writing this.fraction and fight the new
            // one.
            animator.cancel();
        }
        if (!animate) {
            this.fraction = fraction;
            invalidate();
            return;
        }
        // Starts from the drawn fraction, so a reversal mid-animation carries on smoothly instead
        // of jumping.
        animator = ValueAnimator.ofFloat(this.fraction, fraction);
        animator.setDuration(animationDuration);
        animator.addUpdateListener(a -> {
            this.fraction = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Turns the arrow over: a mostly-up arrow goes down, any other goes up. */
    public void switchState() {
        // At exactly 0.5 the arrow is flat and counts as up, so it goes down.
        setFraction(fraction >= 0.5f ? 0f : 1f, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        // The arms reach 35 percent of the smaller side from the centre, so for a 40 by 40 px
        // content area half is 14.
        float half = Math.min(w, h) * 0.35f;
        // The tip sits below the arms at fraction 0 and above them at fraction 1.
        float lift = (fraction * 2f - 1f) * half / 2f;
        // With half 14, fraction 1 gives lift 7: the arm ends sit at cy+7 and the tip at cy-7,
        // above them since y grows downwards. Fraction 0 swaps them, and 0.5 gives lift 0, a flat
        // line.
        canvas.drawLine(cx - half, cy + lift, cx, cy - lift, paint);
        canvas.drawLine(cx, cy - lift, cx + half, cy + lift, paint);
    }
}
