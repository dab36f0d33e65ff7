/*
 * Stand-in for ElasticViews' ElasticAnimation (com.skydoves.elasticviews), which no registry
 * serves: only the members the app calls.
 */
package com.skydoves.elasticviews;

import android.view.View;

/** Shrinks a view to the given scale and springs it back, then tells the listener. */
public class ElasticAnimation {

    private final View view;
    private float scaleX = 0.9f;
    private float scaleY = 0.9f;
    private int duration = 400;
    private ElasticFinishListener listener;

    public ElasticAnimation(View view) {
        this.view = view;
    }

    public ElasticAnimation setScaleX(float scaleX) {
        this.scaleX = scaleX;
        return this;
    }

    public ElasticAnimation setScaleY(float scaleY) {
        this.scaleY = scaleY;
        return this;
    }

    public ElasticAnimation setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public ElasticAnimation setOnFinishListener(ElasticFinishListener listener) {
        this.listener = listener;
        return this;
    }

    public void doAction() {
        view.animate().scaleX(scaleX).scaleY(scaleY).setDuration(duration / 2).withEndAction(() ->
                view.animate().scaleX(1f).scaleY(1f).setDuration(duration / 2).withEndAction(() -> {
                    if (listener != null) {
                        listener.onFinished();
                    }
                }));
    }
}
