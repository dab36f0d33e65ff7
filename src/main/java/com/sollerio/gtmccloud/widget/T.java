/*
 * One static helper that shows the given text as a short toast on the given context.
 */
package com.sollerio.gtmccloud.widget;

import android.content.Context;
import android.widget.Toast;

/** Short toasts. */
public class T {

    public static void showShort(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
