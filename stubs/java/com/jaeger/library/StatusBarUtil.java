// Stand-in for StatusBarUtil (com.jaeger.library), which no registry serves: the one call the app
// makes, setColor, colours the status bar.
package com.jaeger.library;

import android.app.Activity;
import android.view.WindowManager;

public class StatusBarUtil {

    public static void setColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The colour is set exactly as given, without the library's default translucent darkening.
        activity.getWindow().setStatusBarColor(color);
    }
}
