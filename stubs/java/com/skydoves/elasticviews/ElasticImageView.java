/*
 * Stand-in for ElasticViews' ElasticImageView (com.skydoves.elasticviews), which no registry
 * serves: the app only places it in layouts as an image button, so it is a plain ImageView
 * (without the library's press animation).
 */
package com.skydoves.elasticviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ElasticImageView extends AppCompatImageView {

    public ElasticImageView(Context context) {
        super(context);
    }

    public ElasticImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
