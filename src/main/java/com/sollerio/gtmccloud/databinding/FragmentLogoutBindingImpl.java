/*
 * Gives typed access to the views of a logout layout: title, divider, three item texts, a confirm
 * text and a close icon. It declares no variables, so the dirty flag is the only state, and
 * executeBindings just clears it. The constructor fills a nine-slot array with mapBindings, casts
 * each slot for the superclass and clears the main layout's tag before scheduling the first pass.
 */
package com.sollerio.gtmccloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sollerio.gtmccloud.R;

public class FragmentLogoutBindingImpl extends FragmentLogoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Several ids are the same ones the login layout uses; each layout's binding maps them
        // only to its own slots. Slot 0 is the root.
        sViewsWithIds.put(R.id.login_linear, 1);
        sViewsWithIds.put(R.id.Login_Title, 2);
        sViewsWithIds.put(R.id.login_line1, 3);
        sViewsWithIds.put(R.id.Logout_item1, 4);
        sViewsWithIds.put(R.id.Logout_item2, 5);
        sViewsWithIds.put(R.id.Logout_item3, 6);
        sViewsWithIds.put(R.id.Logout_ok, 7);
        sViewsWithIds.put(R.id.Login_close, 8);
    }
    /**
     * Starts with all bits set; invalidateAll in the constructor replaces this with 0x1.
     */
    private long dirtyFlags = -1L;

    public FragmentLogoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 must be larger than the highest slot in sViewsWithIds, which is 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentLogoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views go to the superclass in its parameter order, starting with the close icon
        // (slot 8) and ending with the root (slot 0).
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Clears the binding tag on loginMainLayout, leaving that view's tag free for other code.
        this.loginMainLayout.setTag(null);
        setRootTag(root);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass only resets the flag, because this layout binds no values.
            this.dirtyFlags = 0;
        }
    }
}
