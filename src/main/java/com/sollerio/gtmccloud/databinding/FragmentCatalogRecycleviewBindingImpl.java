/*
 * Gives typed access to the views of a layout holding a RecyclerView and an empty-state text view,
 * with no variables to bind. mapBindings fills a three-slot array from the root (slot 0) and the
 * two ids listed in sViewsWithIds. The constructor clears the root layout's tag and marks the
 * binding dirty once, and executeBindings only resets that flag.
 */
package com.sollerio.gtmccloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sollerio.gtmccloud.R;

public class FragmentCatalogRecycleviewBindingImpl extends FragmentCatalogRecycleviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers are positions in the bindings array; the superclass receives slot 2 first,
        // then slot 1.
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.empty_text, 2);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * All ones until the constructor's invalidateAll sets it to 0x1; any nonzero value reads as a
     * pending binding.
     */
    private long dirtyFlags = -1L;

    public FragmentCatalogRecycleviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 must be larger than the highest slot used, which is 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentCatalogRecycleviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // The root RelativeLayout from slot 0 is stored in this class, since the superclass takes
        // only the two inner views.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules one pass of executeBindings, which clears the flag because nothing is bound.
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
        // No variable ids are handled, so the value passed is ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag under the lock is the whole pass, since this layout binds no
            // values.
            this.dirtyFlags = 0;
        }
    }
}
