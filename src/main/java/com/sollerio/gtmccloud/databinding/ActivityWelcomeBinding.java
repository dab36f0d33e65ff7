/*
 * Keeps the start screen's views: two logo ImageViews, a SpinKitView and a MagicProgressBar for
 * loading, two TextViews, and the root RelativeLayout, all set once through the constructor.
 */
package com.sollerio.gtmccloud.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.liulishuo.magicprogresswidget.MagicProgressBar;

/**
 * Binding for activity_welcome: the start screen's views.
 */
public abstract class ActivityWelcomeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView bottomLogo;
    @NonNull
    public final SpinKitView ivLoading;
    @NonNull
    public final RelativeLayout mainLayout;
    @NonNull
    public final MagicProgressBar progressBar;
    @NonNull
    public final ImageView topLogo;
    @NonNull
    public final TextView tvLoading;
    @NonNull
    public final TextView tvVersion;

    /**
     * Parameters are in alphabetical field order. bottomLogo and topLogo are both ImageViews, and
     * tvLoading and tvVersion are both TextViews, so swapping either pair compiles but binds the
     * wrong view.
     */
    protected ActivityWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView bottomLogo
        , SpinKitView ivLoading
        , RelativeLayout mainLayout
        , MagicProgressBar progressBar
        , ImageView topLogo
        , TextView tvLoading
        , TextView tvVersion
    ) {
        // The superclass receives the root before any view field is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLogo = bottomLogo;
        this.ivLoading = ivLoading;
        this.mainLayout = mainLayout;
        this.progressBar = progressBar;
        this.topLogo = topLogo;
        this.tvLoading = tvLoading;
        this.tvVersion = tvVersion;
    }
}
