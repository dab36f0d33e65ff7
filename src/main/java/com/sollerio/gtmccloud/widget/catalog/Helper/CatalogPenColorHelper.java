/*
 * A process-wide singleton that resolves the five palette colour resources once. It maps a colour
 * value back to the drawable at the same index in the background and swatch tables. The three
 * tables must keep the same order and length, because a colour's place in COLORS picks its
 * drawables.
 */
package com.sollerio.gtmccloud.widget.catalog.Helper;

import android.content.Context;

import com.sollerio.gtmccloud.R;

/** The pen's colours, each with the round background that shows it on the menu buttons. */
public class CatalogPenColorHelper {

    /**
     * Created on first use and kept for the life of the process.
     */
    private static CatalogPenColorHelper instance;

    private static final int[] COLORS = {R.color.catalog_pen_black, R.color.catalog_pen_red,
            R.color.catalog_pen_blue, R.color.catalog_pen_green, R.color.catalog_pen_yellow};
    private static final int[] BACKGROUNDS = {R.drawable.catalog_pen_black, R.drawable.catalog_pen_red,
            R.drawable.catalog_pen_blue, R.drawable.catalog_pen_green, R.drawable.catalog_pen_yellow};
    private static final int[] SWATCHES = {R.drawable.catalog_swatch_black, R.drawable.catalog_swatch_red,
            R.drawable.catalog_swatch_blue, R.drawable.catalog_swatch_green, R.drawable.catalog_swatch_yellow};
    private final int[] colors;

    private CatalogPenColorHelper(Context context) {
        colors = new int[COLORS.length];
        for (int i = 0; i < COLORS.length; i++) {
            // Each resource is resolved once, so the values reflect the resources as they were at
            // first use.
            colors[i] = context.getResources().getColor(COLORS[i]);
        }
    }

    public static CatalogPenColorHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is used instead of the caller's, so the static field never
            // holds an activity.
            instance = new CatalogPenColorHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the internal array itself; changing its entries changes what pick matches.
     */
    public int[] getColors() {
        return colors;
    }

    /** The background of this colour; an unknown colour gets the first one's. */
    public int getMenuBtnBg(int color) {
        return pick(BACKGROUNDS, color);
    }

    /** The palette's swatch of this colour, with the colour's name on it. */
    public int getSwatch(int color) {
        return pick(SWATCHES, color);
    }

    /**
     * A linear search on the exact colour value. If two colours are equal, the first index wins; a
     * colour not in the palette falls back to index 0.
     */
    private int pick(int[] drawables, int color) {
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == color) {
                return drawables[i];
            }
        }
        return drawables[0];
    }
}
