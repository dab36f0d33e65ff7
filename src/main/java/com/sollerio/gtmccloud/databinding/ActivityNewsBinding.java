/*
 * Keeps the news list screen's views: a back ImageView, a toolbar inside an AppBarLayout, a
 * NiceSpinner for choosing a type, and a RecyclerView with a SwipeRefreshLayout. The constructor
 * fixes them all once, and screen code reaches them by field.
 */
package com.sollerio.gtmccloud.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.sollerio.gtmccloud.widget.nice_spinner.NiceSpinner;

/**
 * Binding for activity_news: the news list screen's views.
 */
public abstract class ActivityNewsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView newsBack;
    @NonNull
    public final RelativeLayout newsMainLayout;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * SwipeRefreshLayout keeps showing its spinner until setRefreshing(false) is called, so every
     * refresh path has to end by clearing it.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final AppBarLayout topLayout;
    @NonNull
    public final NiceSpinner typeSpinner;

    /**
     * Parameters follow alphabetical field order, and each type appears only once, so a misordered
     * call fails to compile instead of binding the wrong view.
     */
    protected ActivityNewsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView newsBack
        , RelativeLayout newsMainLayout
        , RecyclerView recyclerView
        , SwipeRefreshLayout swipeRefreshLayout
        , Toolbar toolbar
        , AppBarLayout topLayout
        , NiceSpinner typeSpinner
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.newsBack = newsBack;
        this.newsMainLayout = newsMainLayout;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
        this.topLayout = topLayout;
        this.typeSpinner = typeSpinner;
    }
}
