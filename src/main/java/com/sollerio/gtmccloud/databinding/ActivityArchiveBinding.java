/*
 * Declares the typed handle for the archive screen's layout. It holds final references to sixteen
 * views plus a bindable ArchiveViewModel slot, and offers static inflate and bind entry points.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with R.layout.activity_archive,
 * and both bind overloads end in the base bind keyed by that same layout. The concrete subclass
 * fills the view fields through the protected constructor and stores the view model that
 * getViewModel returns.
 */
package com.sollerio.gtmccloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.archive.ArchiveViewModel;

public abstract class ActivityArchiveBinding extends ViewDataBinding {
  @NonNull
  public final TextView ArchiveMessageNoFile;

  @NonNull
  public final RelativeLayout archiveMainLayout;

  @NonNull
  public final RelativeLayout archiveSearchLayout;

  @NonNull
  public final RelativeLayout archiveTitleLayout;

  @NonNull
  public final ImageView back;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView home;

  @NonNull
  public final ImageView imageBg;

  @NonNull
  public final RelativeLayout navView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ImageView search;

  @NonNull
  public final EditText searchContent;

  @NonNull
  public final ImageView setting;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * Holds the screen's view model. It is null until the subclass's setViewModel assigns it, and
   * getViewModel returns it as stored.
   */
  @Bindable
  protected ArchiveViewModel viewModel;

  /**
   * The first three arguments go straight to ViewDataBinding. The remaining views are stored in
   * parameter order, so callers must pass them in exactly this sequence: several share a type, so
   * a swap would still compile.
   */
  protected ActivityArchiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView ArchiveMessageNoFile, RelativeLayout archiveMainLayout,
      RelativeLayout archiveSearchLayout, RelativeLayout archiveTitleLayout, ImageView back,
      DrawerLayout drawerLayout, ImageView home, ImageView imageBg, RelativeLayout navView,
      RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, ImageView search,
      EditText searchContent, ImageView setting, TextView title, RelativeLayout titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ArchiveMessageNoFile = ArchiveMessageNoFile;
    this.archiveMainLayout = archiveMainLayout;
    this.archiveSearchLayout = archiveSearchLayout;
    this.archiveTitleLayout = archiveTitleLayout;
    this.back = back;
    this.drawerLayout = drawerLayout;
    this.home = home;
    this.imageBg = imageBg;
    this.navView = navView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.search = search;
    this.searchContent = searchContent;
    this.setting = setting;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  public abstract void setViewModel(@Nullable ArchiveViewModel viewModel);

  @Nullable
  public ArchiveViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Uses the default binding component. With attachToRoot true the inflated view is added to root;
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static ActivityArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the result is detached and gets no parent layout parameters.
   */
  @NonNull
  public static ActivityArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id ties this class to activity_archive, and inflateInternal returns the binding
    // built for that layout as this type.
    return ViewDataBinding.<ActivityArchiveBinding>inflateInternal(inflater, R.layout.activity_archive, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above with a null root and attachToRoot false.
    return ViewDataBinding.<ActivityArchiveBinding>inflateInternal(inflater, R.layout.activity_archive, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_archive instead of inflating a new one.
   */
  public static ActivityArchiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityArchiveBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityArchiveBinding)bind(component, view, R.layout.activity_archive);
  }
}
