/*
 * Holds typed references to the views of one archive row: a card with the file's name,
 * description, date, time and size, a type thumbnail and a preview image, a state icon, a download
 * icon with a progress bar, and a divider. Code that fills a row sets these fields for each item
 * rather than searching the view tree.
 */
package com.sollerio.gtmccloud.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.sollerio.gtmccloud.archive.module.ImageViewScale;

/**
 * Binding for item_archive_content_list: one row of the archive list.
 */
public abstract class ItemArchiveContentListBinding extends ViewDataBinding {
    @NonNull
    public final CardView ArchiveItemCard;
    @NonNull
    public final TextView ArchiveItemDate;
    @NonNull
    public final TextView ArchiveItemDescription;
    @NonNull
    public final ImageView ArchiveItemDownload;
    @NonNull
    public final TextView ArchiveItemName;
    /**
     * The progress bar type comes from an outside library rather than the Android widgets.
     */
    @NonNull
    public final NumberProgressBar ArchiveItemProgressDownload;
    @NonNull
    public final TextView ArchiveItemSize;
    @NonNull
    public final ImageView ArchiveItemState;
    @NonNull
    public final TextView ArchiveItemTime;
    /**
     * ImageViewScale is the app's own view type from the archive module, distinct from the plain
     * thumbnail field.
     */
    @NonNull
    public final ImageViewScale ArchiveItemTypeThumbnail;
    @NonNull
    public final View line;
    @NonNull
    public final RelativeLayout rl;
    @NonNull
    public final ImageView thumbnail;

    /**
     * The thirteen views follow the field order; many share a type (five TextViews, three
     * ImageViews), so a swapped argument compiles but binds the wrong view.
     */
    protected ItemArchiveContentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView ArchiveItemCard, TextView ArchiveItemDate, TextView ArchiveItemDescription,
            ImageView ArchiveItemDownload, TextView ArchiveItemName, NumberProgressBar ArchiveItemProgressDownload,
            TextView ArchiveItemSize, ImageView ArchiveItemState, TextView ArchiveItemTime,
            ImageViewScale ArchiveItemTypeThumbnail, View line, RelativeLayout rl, ImageView thumbnail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ArchiveItemCard = ArchiveItemCard;
        this.ArchiveItemDate = ArchiveItemDate;
        this.ArchiveItemDescription = ArchiveItemDescription;
        this.ArchiveItemDownload = ArchiveItemDownload;
        this.ArchiveItemName = ArchiveItemName;
        this.ArchiveItemProgressDownload = ArchiveItemProgressDownload;
        this.ArchiveItemSize = ArchiveItemSize;
        this.ArchiveItemState = ArchiveItemState;
        this.ArchiveItemTime = ArchiveItemTime;
        this.ArchiveItemTypeThumbnail = ArchiveItemTypeThumbnail;
        this.line = line;
        this.rl = rl;
        this.thumbnail = thumbnail;
    }
}
