/*
 * Holds the web viewer's views and the bindable values that drive them, such as a title, a
 * description text, a file id, a MIME type and several mode flags. The constructor fixes the views
 * once, while the values are protected fields that a subclass writes through the abstract setters
 * declared here.
 */
package com.sollerio.gtmccloud.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.sollerio.gtmccloud.widget.ExpandIconView;

/**
 * Binding for fragment_agentweb: the web viewer's bar, its file buttons and description sheet,
 * and the state they show.
 */
public abstract class FragmentAgentwebBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout actionLayout;
    @NonNull
    public final ImageView arrowLeft;
    @NonNull
    public final ImageView arrowRight;
    @NonNull
    public final ImageView back;
    @NonNull
    public final NestedScrollView bottomSheet;
    @NonNull
    public final ImageView download;
    @NonNull
    public final ExpandIconView expandIcon;
    @NonNull
    public final ImageView info;
    @NonNull
    public final CoordinatorLayout linearLayout;
    @NonNull
    public final ImageView refresh;
    @NonNull
    public final ImageView share;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final AppBarLayout topLayout;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View viewLine;
    @Bindable
    protected String titleName;
    @Bindable
    protected boolean isFileMode;
    /**
     * fileId is a boxed Integer and may be null, unlike the boolean flags, which default to false.
     */
    @Bindable
    protected Integer fileId;
    @Bindable
    protected boolean isShowShare;
    @Bindable
    protected String infoText;
    @Bindable
    protected boolean isMessageMode;
    @Bindable
    protected boolean isDownload;
    @Bindable
    protected String fileMime;

    /**
     * Views come in alphabetical order. Seven parameters are ImageViews (arrowLeft, arrowRight,
     * back, download, info, refresh, share), so a misplaced one still compiles and binds the wrong
     * button.
     */
    protected FragmentAgentwebBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout actionLayout, ImageView arrowLeft, ImageView arrowRight, ImageView back
        , NestedScrollView bottomSheet, ImageView download, ExpandIconView expandIcon, ImageView info
        , CoordinatorLayout linearLayout, ImageView refresh, ImageView share, Toolbar toolbar
        , AppBarLayout topLayout, TextView tvDescription, TextView tvTitle, View viewLine
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionLayout = actionLayout;
        this.arrowLeft = arrowLeft;
        this.arrowRight = arrowRight;
        this.back = back;
        this.bottomSheet = bottomSheet;
        this.download = download;
        this.expandIcon = expandIcon;
        this.info = info;
        this.linearLayout = linearLayout;
        this.refresh = refresh;
        this.share = share;
        this.toolbar = toolbar;
        this.topLayout = topLayout;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
        this.viewLine = viewLine;
    }

    public abstract void setTitleName(@Nullable String titleName);

    public abstract void setIsFileMode(boolean isFileMode);

    public abstract void setFileId(@Nullable Integer fileId);

    public abstract void setIsShowShare(boolean isShowShare);

    public abstract void setInfoText(@Nullable String infoText);

    public abstract void setIsMessageMode(boolean isMessageMode);

    public abstract void setIsDownload(boolean isDownload);

    /**
     * Reads the stored field directly, so it reflects the last value written whether or not the
     * views have been rebound yet.
     */
    public boolean getIsDownload() {
        return isDownload;
    }

    public abstract void setFileMime(@Nullable String fileMime);
}
