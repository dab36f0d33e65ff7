/*
 * Builds the start screen binding by having mapBindings find the views by id, then passes them on
 * in the superclass's parameter order. Because nothing is bound, its dirty flag only records that
 * the one initial rebind is still pending.
 */
package com.sollerio.gtmccloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sollerio.gtmccloud.R;

/**
 * Has no variables. It exposes the start screen's views found by id at slots 1 to 6, with the root
 * main_layout at slot 0.
 */
public class ActivityWelcomeBindingImpl extends ActivityWelcomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_logo, 1);
        sViewsWithIds.put(R.id.bottom_logo, 2);
        sViewsWithIds.put(R.id.iv_loading, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
        sViewsWithIds.put(R.id.tv_loading, 5);
        sViewsWithIds.put(R.id.tv_version, 6);
    }
    private long dirtyFlags = -1L;

    public ActivityWelcomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots are needed: the root plus the six ids in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityWelcomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the superclass parameters, not the slots: bottomLogo comes first from
        // bindings[2], and mainLayout takes bindings[0], which is the root itself.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.liulishuo.magicprogresswidget.MagicProgressBar) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // mainLayout is the root, so this clears the root's tag before setRootTag ties it to this
        // binding.
        this.mainLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit is enough, because executeBindings has nothing to update and only
            // clears it.
            dirtyFlags = 0x1L;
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
        // Accepts any id without storing it.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag makes hasPendingBindings report false after the first pass.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
