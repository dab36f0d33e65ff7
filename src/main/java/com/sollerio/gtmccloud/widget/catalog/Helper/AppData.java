/*
 * Reads and writes two ints in the app's private "catalog" preferences. Each getter falls back to
 * its default when nothing has been stored yet.
 */
package com.sollerio.gtmccloud.widget.catalog.Helper;

import android.content.Context;
import android.content.SharedPreferences;

/** The reader's kept settings: the pen's colour and width (first palette colour and 5 at first). */
public class AppData {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("catalog", Context.MODE_PRIVATE);
    }

    public static int getCanvasBrushColor(Context context) {
        // The default is the palette's first colour as CatalogPenColorHelper resolves it, so it
        // follows that colour resource.
        return preferences(context).getInt("brush_color", CatalogPenColorHelper.getInstance(context).getColors()[0]);
    }

    public static void setCanvasBrushColor(Context context, int color) {
        // apply() writes to disk in the background, but the new value can be read back at once
        // from memory.
        preferences(context).edit().putInt("brush_color", color).apply();
    }

    public static int getCanvasBrushWidth(Context context) {
        return preferences(context).getInt("brush_width", 5);
    }

    public static void setCanvasBrushWidth(Context context, int width) {
        preferences(context).edit().putInt("brush_width", width).apply();
    }
}
