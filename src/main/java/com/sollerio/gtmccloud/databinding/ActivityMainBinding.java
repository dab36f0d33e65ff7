/*
 * Keeps the main screen's root RelativeLayout, an inner RelativeLayout and four ImageViews, all
 * supplied once by a subclass through the constructor and fixed from then on.
 */
package com.sollerio.gtmccloud.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_main: the main screen's views.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final ImageView MainBackground;
    @NonNull
    public final ImageView MainTextAccount;
    @NonNull
    public final ImageView MainTextUnit;
    @NonNull
    public final ImageView MainTextUpdate;
    @NonNull
    public final RelativeLayout activityLayoutMain;
    @NonNull
    public final RelativeLayout layout2;

    /**
     * Parameters follow alphabetical field order. The four ImageViews come in a row and the two
     * RelativeLayouts share a type too, so swapping two of either kind still compiles but binds
     * the wrong view; a subclass must pass them in exactly this order.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView MainBackground
        , ImageView MainTextAccount
        , ImageView MainTextUnit
        , ImageView MainTextUpdate
        , RelativeLayout activityLayoutMain
        , RelativeLayout layout2
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.MainBackground = MainBackground;
        this.MainTextAccount = MainTextAccount;
        this.MainTextUnit = MainTextUnit;
        this.MainTextUpdate = MainTextUpdate;
        this.activityLayoutMain = activityLayoutMain;
        this.layout2 = layout2;
    }
}
