/*
 * Builds a dialog from a layout, with no title and a transparent window background so the layout's
 * own shape shows. The width is 85% of the screen and the height follows the content.
 */
package com.sollerio.gtmccloud.widget.catalog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;

/** A dialog of the given layout, without title, 85% of the screen wide. */
public class FitDialog extends Dialog {

    public FitDialog(Context context, @LayoutRes int layout) {
        super(context);
        // The title feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Integer arithmetic: a 1080-pixel-wide screen gives a 918-pixel dialog.
        getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels * 85 / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
