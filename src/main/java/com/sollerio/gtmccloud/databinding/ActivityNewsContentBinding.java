/*
 * Declares the news article screen's binding. It holds the layout's fourteen views as final fields
 * and three bindable strings (date, id and title) whose setters a subclass implements. Every
 * static inflate and bind method ends in ViewDataBinding with the activity_news_content layout,
 * which builds the concrete binding and returns it cast to this type. Callers inflate or bind
 * first and then set the strings; each getter returns the last value stored, or null before any
 * set.
 */
package com.sollerio.gtmccloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.base.stateview.StateView;

public abstract class ActivityNewsContentBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardview;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final RelativeLayout layout2;
    @NonNull
    public final View line;
    @NonNull
    public final ImageView newsBack;
    @NonNull
    public final RelativeLayout newsMainLayout;
    @NonNull
    public final RelativeLayout recycleLayout;
    @NonNull
    public final RecyclerView recyclerview;
    @NonNull
    public final StateView status;
    @NonNull
    public final TextView titleDated;
    @NonNull
    public final RelativeLayout titleLayout;
    @NonNull
    public final TextView titleName;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final AppBarLayout topLayout;
    /**
     * Backing fields for the bindable properties. They are only read in this class and written by
     * the subclass setters; the subclass's bind pass copies date and title into the two title text
     * views.
     */
    @Bindable
    protected String date;
    @Bindable
    protected String id;
    @Bindable
    protected String title;

    /**
     * Stores the views in the order received; the subclass passes them from its slot array, and
     * _localFieldCount tells the base class how many observable fields to track.
     */
    protected ActivityNewsContentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView cardview, ImageView icon, RelativeLayout layout2
        , View line, ImageView newsBack, RelativeLayout newsMainLayout
        , RelativeLayout recycleLayout, RecyclerView recyclerview, StateView status
        , TextView titleDated, RelativeLayout titleLayout, TextView titleName
        , Toolbar toolbar, AppBarLayout topLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardview = cardview;
        this.icon = icon;
        this.layout2 = layout2;
        this.line = line;
        this.newsBack = newsBack;
        this.newsMainLayout = newsMainLayout;
        this.recycleLayout = recycleLayout;
        this.recyclerview = recyclerview;
        this.status = status;
        this.titleDated = titleDated;
        this.titleLayout = titleLayout;
        this.titleName = titleName;
        this.toolbar = toolbar;
        this.topLayout = topLayout;
    }
    /**
     * The subclass stores the value, sets its dirty bit, notifies listeners and requests a rebind.
     */
    public abstract void setDate(@Nullable String date);
    @Nullable
    public String getDate() {
        return date;
    }
    /**
     * The subclass only stores this value; it sets no dirty bit and requests no rebind.
     */
    public abstract void setId(@Nullable String id);
    @Nullable
    public String getId() {
        return id;
    }
    public abstract void setTitle(@Nullable String title);
    @Nullable
    public String getTitle() {
        return title;
    }
    /**
     * Uses the default component registered with DataBindingUtil, which may be null.
     */
    @NonNull
    public static ActivityNewsContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and attachToRoot false, so the new root view is not added to any
     * container.
     */
    @NonNull
    public static ActivityNewsContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityNewsContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // inflateInternal inflates R.layout.activity_news_content and returns the binding made for
        // it; the cast assumes that binding is a subclass of this type.
        return (ActivityNewsContentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_news_content, null, false, _bindingComponent);
    }
    @Deprecated
    @NonNull
    public static ActivityNewsContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        // When attachToRoot is true the inflated view is added to root; either way the binding is
        // returned.
        return (ActivityNewsContentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_news_content, root, attachToRoot, _bindingComponent);
    }
    /**
     * Binds a view of this layout that is already inflated instead of inflating a new one.
     */
    public static ActivityNewsContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityNewsContentBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        // Passes the layout id so the base class can build this layout's binding over the existing
        // view tree.
        return (ActivityNewsContentBinding)bind(_bindingComponent, view, R.layout.activity_news_content);
    }
}
