/*
 * An image view for the kind badge. setView sets the drawable and uses the kind as the content
 * description, so accessibility services read the kind instead of nothing.
 */
package com.sollerio.gtmccloud.archive.module;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.sollerio.gtmccloud.widget.view_tool.UtilTool;

/**
 * The small badge on an archive card that tells the file's kind (folder, catalog, word, ppt,
 * excel, pdf, image, video, office).
 */
public class ImageViewScale extends AppCompatImageView {

    public ImageViewScale(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The same padding on every side, in dp. */
    public void setPadding(int dp) {
        // UtilTool.getDP converts the dp value to pixels before the same value is applied to all
        // four sides.
        int px = UtilTool.getDP(getContext(), dp);
        setPadding(px, px, px, px);
    }

    public void setView(int drawableRes, String kind) {
        setImageResource(drawableRes);
        setContentDescription(kind);
    }
}
