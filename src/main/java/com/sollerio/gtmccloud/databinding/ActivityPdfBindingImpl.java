/*
 * Keeps the PDF viewer's variables in step with its views. Each setter stores a value and calls
 * changed, which marks a dirty bit and schedules a rebind; executeBindings later takes and clears
 * all bits at once and updates only the views whose bits were set. invalidateAll marks everything,
 * so the first pass, scheduled from the constructor, binds every view.
 */
package com.sollerio.gtmccloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import com.sollerio.gtmccloud.BR;
import com.sollerio.gtmccloud.R;

/**
 * Binds the PDF viewer's variables to its views. Dirty bits: 0x1 titleName, 0x2 infoText, 0x4
 * isShowShare, 0x8 isShowInfo, 0x10 isDownload, 0x20 fileId or isMessageMode; 0x40 forces every
 * binding. path and url are only stored.
 */
public class ActivityPdfBindingImpl extends ActivityPdfBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the array that mapBindings fills, with slot 0 holding
        // the root; the casts in the private constructor depend on these numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_layout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.back, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.action_layout, 5);
        sViewsWithIds.put(R.id.download, 6);
        sViewsWithIds.put(R.id.info, 7);
        sViewsWithIds.put(R.id.share, 8);
        sViewsWithIds.put(R.id.content_layout, 9);
        sViewsWithIds.put(R.id.pdf_layout, 10);
        sViewsWithIds.put(R.id.page_number, 11);
        sViewsWithIds.put(R.id.bottom_sheet, 12);
        sViewsWithIds.put(R.id.expand_icon, 13);
        sViewsWithIds.put(R.id.info_text, 14);
    }
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x40; every
     * read and write is done under this object's lock.
     */
    private long dirtyFlags = -1L;

    public ActivityPdfBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots are needed: the root plus the fourteen ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityPdfBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order, so each index must
        // match the static map; for example, bindings[5] is action_layout as a LinearLayout and
        // bindings[12] is bottom_sheet as a NestedScrollView.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[12]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.skydoves.elasticviews.ElasticImageView) bindings[6]
            , (com.sollerio.gtmccloud.widget.ExpandIconView) bindings[13]
            , (com.skydoves.elasticviews.ElasticImageView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (com.sollerio.gtmccloud.widget.pdf_handler.PDFLayout) bindings[10]
            , (com.skydoves.elasticviews.ElasticImageView) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        ((View) bindings[0]).setTag(null);
        // The root's tag is cleared first, and then setRootTag ties the root view to this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x40 is part of every mask in executeBindings, so a full invalidation rebinds all
            // six outputs.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown ids return false; the boolean ids unbox their argument, so passing null for one
        // of them throws NullPointerException.
        if (BR.fileId == variableId) {
            setFileId((Integer) variable);
        } else if (BR.infoText == variableId) {
            setInfoText((String) variable);
        } else if (BR.isDownload == variableId) {
            setIsDownload((boolean) variable);
        } else if (BR.isMessageMode == variableId) {
            setIsMessageMode((boolean) variable);
        } else if (BR.isShowInfo == variableId) {
            setIsShowInfo((boolean) variable);
        } else if (BR.isShowShare == variableId) {
            setIsShowShare((boolean) variable);
        } else if (BR.path == variableId) {
            setPath((String) variable);
        } else if (BR.titleName == variableId) {
            setTitleName((String) variable);
        } else if (BR.url == variableId) {
            setUrl((String) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * The bit is set under the lock before the rebind is requested, so the pass that follows sees
     * it. A setter called twice before a rebind only sets the same bit again.
     */
    private void changed(long bit, int brId) {
        synchronized(this) {
            dirtyFlags |= bit;
        }
        notifyPropertyChanged(brId);
        super.requestRebind();
    }

    @Override
    public void setFileId(@Nullable Integer fileId) {
        this.fileId = fileId;
        changed(0x20L, BR.fileId);
    }
    @Override
    public void setInfoText(@Nullable String infoText) {
        this.infoTextValue = infoText;
        changed(0x2L, BR.infoText);
    }
    @Override
    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
        changed(0x10L, BR.isDownload);
    }
    @Override
    public void setIsMessageMode(boolean isMessageMode) {
        this.isMessageMode = isMessageMode;
        // Shares 0x20 with setFileId because both decide whether the download button is visible.
        changed(0x20L, BR.isMessageMode);
    }
    @Override
    public void setIsShowInfo(boolean isShowInfo) {
        this.isShowInfo = isShowInfo;
        changed(0x8L, BR.isShowInfo);
    }
    @Override
    public void setIsShowShare(boolean isShowShare) {
        this.isShowShare = isShowShare;
        changed(0x4L, BR.isShowShare);
    }
    @Override
    public void setPath(@Nullable String path) {
        this.path = path;
    }
    @Override
    public void setTitleName(@Nullable String titleName) {
        this.titleName = titleName;
        changed(0x1L, BR.titleName);
    }
    @Override
    public void setUrl(@Nullable String url) {
        this.url = url;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing the flags in one locked step means a setter that runs during this
        // pass marks a bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // For example, after only setIsShowShare the flags are 0x4. Then 0x4 & 0x41 is 0, so the
        // title is skipped, while 0x4 & 0x44 is 0x4, so share is shown or hidden.
        if ((dirtyFlags & 0x41L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, titleName);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoText, infoTextValue);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            this.share.setVisibility(isShowShare ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            this.info.setVisibility(isShowInfo ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // isDownload only chooses the drawable here; whether download is visible at all is
            // decided by the block below.
            this.download.setImageDrawable(AppCompatResources.getDrawable(download.getContext(),
                    isDownload ? R.drawable.btn_delet_n : R.drawable.ic_download));
        }
        // safeUnbox turns a null fileId into 0, so without an id the button stays gone even in
        // message mode.
        if ((dirtyFlags & 0x60L) != 0) {
            // Download and delete are offered only for a message board file.
            this.download.setVisibility(safeUnbox(fileId) != 0 && isMessageMode ? View.VISIBLE : View.GONE);
        }
    }
}
