/*
 * Declares the PDF viewer screen's binding. It holds fourteen views as final fields and nine
 * bindable properties (file id, info text, four boolean switches, path, title and url) whose
 * setters a subclass implements. The static inflate overloads create the activity_pdf layout and
 * its binding in one step, while bind attaches a binding to a view that is already inflated; both
 * return the concrete binding cast to this type. The getters read the protected fields directly,
 * so they report the last value a setter stored.
 */
package com.sollerio.gtmccloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.ExpandIconView;
import com.sollerio.gtmccloud.widget.pdf_handler.PDFLayout;
import com.skydoves.elasticviews.ElasticImageView;

public abstract class ActivityPdfBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout actionLayout;
    @NonNull
    public final ImageView back;
    @NonNull
    public final NestedScrollView bottomSheet;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final ElasticImageView download;
    @NonNull
    public final ExpandIconView expandIcon;
    @NonNull
    public final ElasticImageView info;
    @NonNull
    public final TextView infoText;
    @NonNull
    public final TextView pageNumber;
    @NonNull
    public final PDFLayout pdfLayout;
    @NonNull
    public final ElasticImageView share;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final AppBarLayout topLayout;
    @NonNull
    public final TextView tvTitle;
    /**
     * fileId is a boxed Integer and may be null, while the four boolean flags start as false until
     * they are set.
     */
    @Bindable
    protected Integer fileId;
    /**
     * This field cannot share the name infoText with the TextView field above, so getInfoText
     * returns this string rather than the view.
     */
    @Bindable
    protected String infoTextValue;
    @Bindable
    protected boolean isDownload;
    @Bindable
    protected boolean isMessageMode;
    @Bindable
    protected boolean isShowInfo;
    @Bindable
    protected boolean isShowShare;
    @Bindable
    protected String path;
    @Bindable
    protected String titleName;
    @Bindable
    protected String url;

    /**
     * Takes the views in a fixed parameter order that the subclass must match, stores them, and
     * passes _localFieldCount to ViewDataBinding, which uses it to size its observable-field
     * tracking.
     */
    protected ActivityPdfBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout actionLayout, ImageView back, NestedScrollView bottomSheet
        , RelativeLayout contentLayout, ElasticImageView download, ExpandIconView expandIcon
        , ElasticImageView info, TextView infoText, TextView pageNumber
        , PDFLayout pdfLayout, ElasticImageView share, Toolbar toolbar
        , AppBarLayout topLayout, TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionLayout = actionLayout;
        this.back = back;
        this.bottomSheet = bottomSheet;
        this.contentLayout = contentLayout;
        this.download = download;
        this.expandIcon = expandIcon;
        this.info = info;
        this.infoText = infoText;
        this.pageNumber = pageNumber;
        this.pdfLayout = pdfLayout;
        this.share = share;
        this.toolbar = toolbar;
        this.topLayout = topLayout;
        this.tvTitle = tvTitle;
    }
    public abstract void setFileId(@Nullable Integer fileId);
    @Nullable
    public Integer getFileId() {
        return fileId;
    }
    /**
     * The property keeps the name infoText, matching getInfoText, even though its value is held in
     * infoTextValue.
     */
    public abstract void setInfoText(@Nullable String infoText);
    @Nullable
    public String getInfoText() {
        return infoTextValue;
    }
    public abstract void setIsDownload(boolean isDownload);
    public boolean getIsDownload() {
        return isDownload;
    }
    public abstract void setIsMessageMode(boolean isMessageMode);
    public boolean getIsMessageMode() {
        return isMessageMode;
    }
    public abstract void setIsShowInfo(boolean isShowInfo);
    public boolean getIsShowInfo() {
        return isShowInfo;
    }
    public abstract void setIsShowShare(boolean isShowShare);
    public boolean getIsShowShare() {
        return isShowShare;
    }
    public abstract void setPath(@Nullable String path);
    @Nullable
    public String getPath() {
        return path;
    }
    public abstract void setTitleName(@Nullable String titleName);
    @Nullable
    public String getTitleName() {
        return titleName;
    }
    public abstract void setUrl(@Nullable String url);
    @Nullable
    public String getUrl() {
        return url;
    }
    /**
     * Looks up the default component and delegates to the four-argument overload.
     */
    @NonNull
    public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes no parent and attachToRoot false, so the returned root view is not added to any
     * container.
     */
    @NonNull
    public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // Inflates R.layout.activity_pdf with no parent; the cast relies on that layout's binding
        // being a subclass of this type.
        return (ActivityPdfBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_pdf, null, false, _bindingComponent);
    }
    @Deprecated
    @NonNull
    public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        // When attachToRoot is true the inflated view is added to root; either way the binding is
        // returned.
        return (ActivityPdfBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_pdf, root, attachToRoot, _bindingComponent);
    }
    /**
     * Wraps a view tree of this layout that is already inflated, using the default component.
     */
    public static ActivityPdfBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityPdfBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        // Hands the view and the layout id to ViewDataBinding.bind, which builds that layout's
        // binding over the given view.
        return (ActivityPdfBinding)bind(_bindingComponent, view, R.layout.activity_pdf);
    }
}
