/*
 * Gives the screen's full pixel size, system bars included, through static getters. They read the
 * default display each time, so the values follow rotation. init must have been called once with
 * any context before the first getter.
 */
package com.sollerio.gtmccloud.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/** The screen's real size (system bars included) in its current orientation. */
public class DataBinding {

    /**
     * Only the application context is kept, so no activity is held after it closes.
     */
    private static Context context;

    /**
     * Until this runs, context is null and both getters throw.
     */
    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static int getScreenWidth() {
        return realMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return realMetrics().heightPixels;
    }

    /**
     * getRealMetrics counts the status and navigation bars, unlike getMetrics, so on a phone the
     * height is larger than the usable area.
     */
    private static DisplayMetrics realMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
        return dm;
    }
}
