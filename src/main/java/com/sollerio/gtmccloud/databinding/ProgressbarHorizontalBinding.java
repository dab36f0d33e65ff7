/*
 * Holds the single MagicProgressBar of a horizontal progress layout as a final field, passed in
 * once by a subclass.
 */
package com.sollerio.gtmccloud.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.liulishuo.magicprogresswidget.MagicProgressBar;

/**
 * Binding for progressbar_horizontal: one horizontal progress bar.
 */
public abstract class ProgressbarHorizontalBinding extends ViewDataBinding {
    @NonNull
    public final MagicProgressBar processBar;

    /**
     * A subclass must pass the bar, since callers read it without a null check.
     */
    protected ProgressbarHorizontalBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MagicProgressBar processBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.processBar = processBar;
    }
}
