/*
 * Holds fixed app-wide values in public static fields: whether the privacy policy is shown and the
 * names used with it, the class names of screens that are opened by name, and the resource ids for
 * notification icons. The fields are not final, so any code can change them at run time.
 */
package com.sollerio.gtmccloud.widget;

import com.sollerio.gtmccloud.R;

/**
 * The app's fixed settings: the screens opened by class name, the privacy policy switch and the
 * names it shows, and the notification art.
 */
public class ActivityTag {
    /**
     * The switch for whether the privacy policy is shown; company and appname are the names shown
     * with it.
     */
    public static boolean showPolicy = true;
    public static String company = "Sollerio";
    public static String appname = "GTMC Cloud";

    /**
     * Plain strings, so a class that is moved or renamed is not caught at compile time and only
     * fails when its screen is opened.
     */
    public static String WelcomeActivityName = "com.sollerio.gtmccloud.activity.WelcomActivity";
    public static String MainActivityName = "com.sollerio.gtmccloud.activity.MainActivity";
    public static String ArchiveActivityName = "com.sollerio.gtmccloud.archive.ArchiveActivity";
    public static String WebActivityName = "com.sollerio.gtmccloud.activity.WebActivity";
    public static String PdfActivityName = "com.sollerio.gtmccloud.activity.PdfActivity";
    public static String PlayActivityName = "com.sollerio.gtmccloud.widget.gsy_video.PlayPickActivity";
    public static String CatalogReaderActivityName = "com.sollerio.gtmccloud.activity.CatalogReaderActivity";
    public static String CatalogLoadingActivityName = "com.sollerio.gtmccloud.activity.CatalogLoadingActivity";

    /**
     * The notification's small icon, its tint colour and the large icon, as resource ids.
     */
    public static int small_icon = R.drawable.small_icon;
    public static int small_icon_color = R.color.small_icon_color;
    public static int ic_icon = R.drawable.ic_icon;
}
