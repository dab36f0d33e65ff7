/*
 * Binds a web-content screen's header and action views to eight variables, which callers set
 * through typed setters or by id through setVariable. Each setter stores its value, ORs its own
 * bit into dirtyFlags, notifies property listeners and asks for a rebind. executeBindings later
 * takes and clears those bits under the instance lock, then writes only the view properties whose
 * mask contains a set bit. Bit 0x100 stands for a full rebind: invalidateAll sets it and every
 * mask includes it, so the first pass after construction updates every bound view. Views change
 * only inside executeBindings, not in the setters.
 */
package com.sollerio.gtmccloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sollerio.gtmccloud.BR;
import com.sollerio.gtmccloud.R;

public class FragmentAgentwebBindingImpl extends FragmentAgentwebBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array that mapBindings fills. Slots 8–17 are
     * found by id here, while slots 0–7 are not listed and are filled from views that carry
     * binding tags in the layout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The layout includes no sub-layouts, so mapBindings receives null for them.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_sheet, 8);
        sViewsWithIds.put(R.id.expand_icon, 9);
        sViewsWithIds.put(R.id.view_line, 10);
        sViewsWithIds.put(R.id.top_layout, 11);
        sViewsWithIds.put(R.id.toolbar, 12);
        sViewsWithIds.put(R.id.back, 13);
        sViewsWithIds.put(R.id.refresh, 14);
        sViewsWithIds.put(R.id.action_layout, 15);
        sViewsWithIds.put(R.id.arrow_left, 16);
        sViewsWithIds.put(R.id.arrow_right, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout leftLayout;
    @NonNull
    private final android.widget.LinearLayout rightLayout;
    /**
     * Starts as all ones, so hasPendingBindings reports true even before the constructor's
     * invalidateAll runs. Bits 0x1 to 0x40 each mark one variable (titleName, isFileMode, fileId,
     * isShowShare, infoText, isMessageMode, isDownload), and 0x100 marks a full rebind.
     */
    private long dirtyFlags = -1L;

    public FragmentAgentwebBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 18 must be larger than the highest slot in sViewsWithIds, which is 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * Hands the found views to the superclass in its fixed parameter order. The 0 means no
     * observable fields are tracked, which matches onFieldChange never reporting a change.
     */
    private FragmentAgentwebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[13]
            , (androidx.core.widget.NestedScrollView) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (com.sollerio.gtmccloud.widget.ExpandIconView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[12]
            , (com.google.android.material.appbar.AppBarLayout) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[10]
            );
        // Clears the tags that mapBindings used to find these views, leaving each view's tag free
        // for other code. leftLayout and rightLayout are stored in this class because the
        // superclass constructor takes no parameters for them.
        this.download.setTag(null);
        this.info.setTag(null);
        this.linearLayout.setTag(null);
        this.leftLayout = (android.widget.LinearLayout) bindings[2];
        this.leftLayout.setTag(null);
        this.rightLayout = (android.widget.LinearLayout) bindings[3];
        this.rightLayout.setTag(null);
        this.share.setTag(null);
        this.tvDescription.setTag(null);
        this.tvTitle.setTag(null);
        // Links the root view back to this binding so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings, so the views show the
        // default values (false, null) before any setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning instead of ORing drops any single-variable bits. Nothing is lost, because
        // 0x100 is part of every mask checked in executeBindings.
        synchronized(this) {
                dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial all-ones value, means executeBindings still has
            // work to do.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false only for ids this layout does not declare, so the caller can try other
        // bindings. A value of the wrong type throws ClassCastException, and null for a boolean id
        // throws NullPointerException when it is unboxed.
        boolean variableSet = true;
        if (BR.titleName == variableId) {
            setTitleName((java.lang.String) variable);
        }
        else if (BR.isFileMode == variableId) {
            setIsFileMode((boolean) variable);
        }
        else if (BR.fileId == variableId) {
            setFileId((java.lang.Integer) variable);
        }
        else if (BR.isShowShare == variableId) {
            setIsShowShare((boolean) variable);
        }
        else if (BR.infoText == variableId) {
            setInfoText((java.lang.String) variable);
        }
        else if (BR.isMessageMode == variableId) {
            setIsMessageMode((boolean) variable);
        }
        else if (BR.isDownload == variableId) {
            setIsDownload((boolean) variable);
        }
        else if (BR.fileMime == variableId) {
            setFileMime((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitleName(@Nullable java.lang.String TitleName) {
        this.titleName = TitleName;
        synchronized(this) {
            // Bit 0x1 on its own leads only to the tvTitle text update (mask 0x101) in
            // executeBindings.
            dirtyFlags |= 0x1L;
        }
        // Listeners registered for BR.titleName are told right away; the views change later, when
        // the rebind runs.
        notifyPropertyChanged(BR.titleName);
        super.requestRebind();
    }
    @Override
    public void setIsFileMode(boolean IsFileMode) {
        this.isFileMode = IsFileMode;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isFileMode);
        super.requestRebind();
    }
    @Override
    public void setFileId(@Nullable java.lang.Integer FileId) {
        this.fileId = FileId;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.fileId);
        super.requestRebind();
    }
    @Override
    public void setIsShowShare(boolean IsShowShare) {
        this.isShowShare = IsShowShare;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isShowShare);
        super.requestRebind();
    }
    @Override
    public void setInfoText(@Nullable java.lang.String InfoText) {
        this.infoText = InfoText;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.infoText);
        super.requestRebind();
    }
    @Override
    public void setIsMessageMode(boolean IsMessageMode) {
        this.isMessageMode = IsMessageMode;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.isMessageMode);
        super.requestRebind();
    }
    @Override
    public void setIsDownload(boolean IsDownload) {
        this.isDownload = IsDownload;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.isDownload);
        super.requestRebind();
    }
    @Override
    public void setFileMime(@Nullable java.lang.String FileMime) {
        this.fileMime = FileMime;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (count 0 in the constructor), so there is never a
        // field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and then zeroing the flags under the lock means a setter that runs during this
        // pass sets fresh bits and requests another pass, rather than its change being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Each field is read into a local once, so every expression below uses the same value
        // throughout this pass.
        java.lang.String titleName = this.titleName;
        boolean isFileMode = this.isFileMode;
        java.lang.Integer fileId = this.fileId;
        boolean isShowShare = this.isShowShare;
        java.lang.String infoText = this.infoText;
        boolean isMessageMode = this.isMessageMode;
        boolean isDownload = this.isDownload;
        int ifIsFileModeViewGONEViewVISIBLE = 0;
        android.graphics.drawable.Drawable androidadrawableDownload = null;
        int fileIdUnboxed = 0;
        int downloadAndroidAttrVisibilityIsMessageModeVISIBLEGONE = 0;
        boolean infoTextEmpty = false;
        int downloadAndroidAttrVisibilityIsShowShareVISIBLEINVISIBLE = 0;
        int infoTextAndroidAttrVisibilityIsInfoTextEmptyGONEVISIBLE = 0;
        int ifIsFileModeViewVISIBLEViewGONE = 0;
        boolean hasFileIdAndIsMessageMode = false;

                // Mask 0x102 is the isFileMode bit or a full rebind. File mode swaps the two side
                // layouts: true hides leftLayout (GONE) and shows rightLayout (VISIBLE), and false
                // does the reverse.
                if ((dirtyFlags & 0x102L) != 0) {
                    // read isFileMode

                        if ((dirtyFlags & 0x102L) != 0) {
                            if(isFileMode) {
                                    dirtyFlags |= 0x100000L;
                                    dirtyFlags |= 0x400000L;
                            }
                            else {
                                    dirtyFlags |= 0x80000L;
                                    dirtyFlags |= 0x200000L;
                            }
                        }


                        // read isFileMode ? View.GONE : View.VISIBLE
                        ifIsFileModeViewGONEViewVISIBLE = ((isFileMode) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                        // read isFileMode ? View.VISIBLE : View.GONE
                        ifIsFileModeViewVISIBLEViewGONE = ((isFileMode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }

                // The download visibility also depends on isMessageMode, so this mask 0x124
                // combines the fileId bit 0x4, the isMessageMode bit 0x20 and 0x100. safeUnbox
                // turns a null fileId into 0.
                if ((dirtyFlags & 0x124L) != 0) {
                    // read fileId
                    fileIdUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(fileId);

                    if ((dirtyFlags & 0x124L) != 0) {
                        if(fileIdUnboxed != 0) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }
                }

                // When isShowShare is false the share view becomes INVISIBLE rather than GONE, so
                // it keeps its space in the layout.
                if ((dirtyFlags & 0x108L) != 0) {
                    // read isShowShare

                        if ((dirtyFlags & 0x108L) != 0) {
                            if(isShowShare) {
                                    dirtyFlags |= 0x40000L;
                            }
                            else {
                                    dirtyFlags |= 0x20000L;
                            }
                        }


                        // read isShowShare ? View.VISIBLE : View.INVISIBLE
                        downloadAndroidAttrVisibilityIsShowShareVISIBLEINVISIBLE = ((isShowShare) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }

                // Only an exactly empty string counts as empty: "" hides info (GONE), while null
                // or " " leaves it VISIBLE. tvDescription receives infoText under the same mask.
                if ((dirtyFlags & 0x110L) != 0) {
                    // read infoText.equals("")
                    infoTextEmpty = ((infoText) != null) ? (((infoText).equals(""))) : (false);

                    if ((dirtyFlags & 0x110L) != 0) {
                        if(infoTextEmpty) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }


                        // read infoText.equals("") ? View.GONE : View.VISIBLE
                        infoTextAndroidAttrVisibilityIsInfoTextEmptyGONEVISIBLE = ((infoTextEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }

                // isDownload picks the drawable: true loads btn_delet_n and false loads
                // ic_download, both resolved through AppCompatResources with the download view's
                // context.
                if ((dirtyFlags & 0x140L) != 0) {
                    // read isDownload

                        if ((dirtyFlags & 0x140L) != 0) {
                            if(isDownload) {
                                    dirtyFlags |= 0x1000L;
                            }
                            else {
                                    dirtyFlags |= 0x800L;
                            }
                        }


                        // read isDownload ? @drawable/btn_delet_n : @drawable/ic_download
                        androidadrawableDownload = ((isDownload) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(download.getContext(), R.drawable.btn_delet_n)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(download.getContext(), R.drawable.ic_download)));
                }

                // download is shown only when both conditions hold. For example, fileId 42 with
                // isMessageMode true gives VISIBLE, while a null fileId (unboxed to 0) or
                // isMessageMode false gives GONE.
                if ((dirtyFlags & 0x124L) != 0) {

                        // read fileId != 0 && isMessageMode
                        hasFileIdAndIsMessageMode = (fileIdUnboxed != 0)  && isMessageMode;

                        if ((dirtyFlags & 0x124L) != 0) {
                            if(hasFileIdAndIsMessageMode) {
                                    dirtyFlags |= 0x10000L;
                            }
                            else {
                                    dirtyFlags |= 0x8000L;
                            }
                        }


                        // read fileId != 0 && isMessageMode ? View.VISIBLE : View.GONE
                        downloadAndroidAttrVisibilityIsMessageModeVISIBLEGONE = ((hasFileIdAndIsMessageMode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }

        // Each view write below uses the same mask as its computation above, so a view is touched
        // only when one of its inputs or the full-rebind bit changed.
        if ((dirtyFlags & 0x140L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.download, androidadrawableDownload);
        }
        // The image and the visibility of download use separate masks, so setting isDownload
        // changes the picture without re-checking whether the button shows.
        if ((dirtyFlags & 0x124L) != 0) {

            this.download.setVisibility(downloadAndroidAttrVisibilityIsMessageModeVISIBLEGONE);
        }
        if ((dirtyFlags & 0x110L) != 0) {

            this.info.setVisibility(infoTextAndroidAttrVisibilityIsInfoTextEmptyGONEVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription, infoText);
        }
        // Both side layouts are written under one mask, so they always switch together and exactly
        // one of them is visible.
        if ((dirtyFlags & 0x102L) != 0) {

            this.leftLayout.setVisibility(ifIsFileModeViewGONEViewVISIBLE);
            this.rightLayout.setVisibility(ifIsFileModeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x108L) != 0) {

            this.share.setVisibility(downloadAndroidAttrVisibilityIsShowShareVISIBLEINVISIBLE);
        }
        // Only a titleName change or a full rebind rewrites the title text.
        if ((dirtyFlags & 0x101L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, titleName);
        }
    }
}
