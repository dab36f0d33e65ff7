/*
 * Shows a bare ProgressBar in a dialog with a transparent window, so only the spinner appears over
 * the screen. showDialog creates and shows it; the caller keeps the instance it returns and
 * dismisses it when the work ends.
 */
package com.sollerio.gtmccloud.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A round loading spinner over the screen.
 */
public class CircleProgressDialog extends DialogFragment {

    public static CircleProgressDialog showDialog(FragmentManager manager) {
        CircleProgressDialog dialog = new CircleProgressDialog();
        // The user cannot close it with back or a tap outside; it goes only when dismissed.
        dialog.setCancelable(false);
        // The fixed tag means findFragmentByTag can locate a shown spinner, but several can be
        // shown at once.
        dialog.show(manager, "CircleProgressDialog");
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(new ProgressBar(requireContext()));
        // Clears the default dialog frame so only the spinner is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }
}
