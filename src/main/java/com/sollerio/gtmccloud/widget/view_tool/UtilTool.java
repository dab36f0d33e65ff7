/*
 * Converts dp to whole pixels by the display density, rounded, so 12 dp at density 2.75 gives 33.
 */
package com.sollerio.gtmccloud.widget.view_tool;

import android.content.Context;

public class UtilTool {

    public static int getDP(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
