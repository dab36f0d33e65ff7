/*
 * Stand-in for MagicProgressWidget's MagicProgressBar (com.liulishuo.magicprogresswidget, not served
 * by the registry): a flat bar that fills its share of the width in the fill colour, and moves to a
 * new share smoothly.
 */
package com.liulishuo.magicprogresswidget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MagicProgressBar extends View {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float percent;
    private ValueAnimator animator;

    public MagicProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    public void setSmoothPercent(float percent) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(this.percent, percent);
        animator.addUpdateListener(a -> setPercent((float) a.getAnimatedValue()));
        animator.setDuration(300L);
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth() * percent, getHeight(), fillPaint);
    }
}
