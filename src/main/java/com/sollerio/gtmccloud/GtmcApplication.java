/*
 * Runs once at start-up, before any activity. It initialises Hawk storage, restores the saved
 * Firebase token, gives the zoomable image preview a Glide-based loader and sets the server
 * address.
 */
package com.sollerio.gtmccloud;

import android.app.Application;

import com.orhanobut.hawk.Hawk;
import com.sollerio.gtmccloud.widget.preview_picture.GlideMediaLoader;
import com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.ZoomMediaLoader;

public class GtmcApplication extends Application {

    // The server's address comes from the setting "gtmc.baseurl" and otherwise from the
    // resource base_url; it keeps at least two path segments, which LoginPage splits.
    public static String baseurl;
    public static String firebaseToken = "";
    public static boolean isMobileMode = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Hawk has to be initialised before the Hawk.get on the next line.
        Hawk.init(this).build();
        // Falls back to an empty string when no token is stored.
        firebaseToken = Hawk.get("firebase_token", "");
        ZoomMediaLoader.getInstance().init(new GlideMediaLoader());
        baseurl = System.getProperty("gtmc.baseurl", getString(R.string.base_url));
    }
}
