/*
 * Builds a Toast around a TextView made here, with white text on the given background, 12 dp of
 * side padding and 6 dp top and bottom, and an optional left icon from Android's own drawables.
 * The toast is only returned, so the caller must call show().
 */
package com.sollerio.gtmccloud.widget.toast;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.sollerio.gtmccloud.widget.view_tool.UtilTool;

/**
 * Coloured toasts: red for errors, SUCCESS_COLOR for success, with an optional icon.
 */
public class Toasty {
    /**
     * Public and not final, so other code can change these colours for all later toasts.
     */
    public static int ERROR_COLOR = Color.parseColor("#D50000");
    public static int SUCCESS_COLOR = Color.parseColor("#388E3C");

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        // An icon id of 0 means no drawable, which is how withIcon set to false leaves the text
        // without one.
        return custom(context, message, duration, ERROR_COLOR, withIcon ? android.R.drawable.ic_delete : 0);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, duration, SUCCESS_COLOR, withIcon ? android.R.drawable.checkbox_on_background : 0);
    }

    private static Toast custom(Context context, CharSequence message, int duration, int color, int icon) {
        // makeText supplies the duration, and setView then replaces its default view.
        Toast toast = Toast.makeText(context, message, duration);
        TextView view = new TextView(context);
        int padding = UtilTool.getDP(context, 12);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setBackgroundColor(color);
        view.setTextColor(Color.WHITE);
        view.setText(message);
        view.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        view.setCompoundDrawablePadding(padding / 2);
        toast.setView(view);
        return toast;
    }
}
