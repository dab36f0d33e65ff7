/*
 * Gives typed access to the views of an archive list item: a card with a thumbnail and type icon,
 * date, size and time texts, name and description, a download icon, a state icon and a numeric
 * progress bar. No variables are declared, so content is set on the views directly, and
 * executeBindings only resets the dirty flag. The constructor fills a fourteen-slot array with
 * mapBindings, passes the inner views to the superclass and keeps the root layout itself.
 */
package com.sollerio.gtmccloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sollerio.gtmccloud.R;

public class ItemArchiveContentListBindingImpl extends ItemArchiveContentListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 13 are found by id; slot 0 is the item's root RelativeLayout.
        sViewsWithIds.put(R.id.ArchiveItem_card, 1);
        sViewsWithIds.put(R.id.thumbnail, 2);
        sViewsWithIds.put(R.id.ArchiveItem_typeThumbnail, 3);
        sViewsWithIds.put(R.id.rl, 4);
        sViewsWithIds.put(R.id.ArchiveItem_date, 5);
        sViewsWithIds.put(R.id.ArchiveItem_size, 6);
        sViewsWithIds.put(R.id.ArchiveItem_time, 7);
        sViewsWithIds.put(R.id.ArchiveItem_download, 8);
        sViewsWithIds.put(R.id.ArchiveItem_name, 9);
        sViewsWithIds.put(R.id.ArchiveItem_description, 10);
        sViewsWithIds.put(R.id.line, 11);
        sViewsWithIds.put(R.id.ArchiveItem_state, 12);
        sViewsWithIds.put(R.id.ArchiveItem_progress_download, 13);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * All ones until the constructor's invalidateAll sets it to 0x1; any nonzero value counts as a
     * pending binding.
     */
    private long dirtyFlags = -1L;

    public ItemArchiveContentListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 must be larger than the highest slot used, which is 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ItemArchiveContentListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The inner views are cast to their exact types, including the library progress bar in
        // slot 13 and the custom scaling image view in slot 3. A mismatch with the layout would
        // throw ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.daimajia.numberprogressbar.NumberProgressBar) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (com.sollerio.gtmccloud.archive.module.ImageViewScale) bindings[3]
            , (android.view.View) bindings[11]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ImageView) bindings[2]
            );
        // The root layout is stored in this class because the superclass takes only the thirteen
        // inner views.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules one executeBindings pass, which clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variable ids are handled, so the value passed is ignored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (count 0 in the constructor), so there is never a
        // field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass only resets the flag, since nothing in this item is bound through
            // variables.
            this.dirtyFlags = 0;
        }
    }
}
