/*
 * Reads the screen width once, in the constructor, from the activity's default display, and keeps
 * it fixed. For a screen 1080 px wide, getW(96.0) = round(1036.8) = 1037.
 */
package com.sollerio.gtmccloud.widget.view_tool;

import android.app.Activity;
import android.util.DisplayMetrics;

/** Sizes as a percentage of the screen width: getW(96.0) is 96% of it, in pixels. */
public class Ruler {

    private final int screenWidth;

    public Ruler(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
    }

    public int getW(double percent) {
        return (int) Math.round(screenWidth * percent / 100.0);
    }
}
