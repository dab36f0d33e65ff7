/*
 * Binds the catalog reader screen layout. One walk over the inflated tree finds the root and 39
 * id'd views, and those views are cast to their widget types and handed to the parent binding's
 * fields. The static table gives each view id a slot in the bindings array, and the private
 * constructor reads those slots back in the order the parent constructor takes its parameters. The
 * layout has no binding variables or expressions, so the dirty-flag methods only record whether a
 * rebind is pending, and executeBindings just clears that record.
 */
package com.sollerio.gtmccloud.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sollerio.gtmccloud.R;

public class ActivityCatalogReaderBindingV21Impl extends ActivityCatalogReaderBinding {

    /**
     * No included sub-layouts, so mapBindings has nothing outside this layout to descend into.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so ids
        // run from 1 to 39.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content_rl, 1);
        sViewsWithIds.put(R.id.zoom_left_page, 2);
        sViewsWithIds.put(R.id.zoom_right_page, 3);
        sViewsWithIds.put(R.id.dynamic_left_page, 4);
        sViewsWithIds.put(R.id.dynamic_right_page, 5);
        sViewsWithIds.put(R.id.draw_left_page, 6);
        sViewsWithIds.put(R.id.draw_right_page, 7);
        sViewsWithIds.put(R.id.note_left_page, 8);
        sViewsWithIds.put(R.id.note_right_page, 9);
        sViewsWithIds.put(R.id.back_btn, 10);
        sViewsWithIds.put(R.id.menu_layout, 11);
        sViewsWithIds.put(R.id.menu_switch_btn, 12);
        sViewsWithIds.put(R.id.menu_note_keyboard_btn, 13);
        sViewsWithIds.put(R.id.menu_note_keyboard_iv, 14);
        sViewsWithIds.put(R.id.menu_note_draw_btn, 15);
        sViewsWithIds.put(R.id.menu_note_draw_iv, 16);
        sViewsWithIds.put(R.id.menu_draw_btn, 17);
        sViewsWithIds.put(R.id.menu_draw_iv, 18);
        sViewsWithIds.put(R.id.menu_eraser_btn, 19);
        sViewsWithIds.put(R.id.menu_eraser_iv, 20);
        sViewsWithIds.put(R.id.menu_set_pen_btn, 21);
        sViewsWithIds.put(R.id.menu_set_pen_iv, 22);
        sViewsWithIds.put(R.id.menu_select_page_btn, 23);
        sViewsWithIds.put(R.id.menu_select_page_iv, 24);
        sViewsWithIds.put(R.id.menu_jump_page_btn, 25);
        sViewsWithIds.put(R.id.menu_jump_page_iv, 26);
        sViewsWithIds.put(R.id.menu_select_version_btn, 27);
        sViewsWithIds.put(R.id.menu_select_version_iv, 28);
        sViewsWithIds.put(R.id.menu_search_btn, 29);
        sViewsWithIds.put(R.id.menu_search_iv, 30);
        sViewsWithIds.put(R.id.menu_save_btn, 31);
        sViewsWithIds.put(R.id.menu_save_iv, 32);
        sViewsWithIds.put(R.id.loading_view, 33);
        sViewsWithIds.put(R.id.page_select_layout, 34);
        sViewsWithIds.put(R.id.page_select_close_btn, 35);
        sViewsWithIds.put(R.id.page_select_dialog_btn, 36);
        sViewsWithIds.put(R.id.thumb_list_recycler_view, 37);
        sViewsWithIds.put(R.id.page_bar, 38);
        sViewsWithIds.put(R.id.page_bar_txt, 39);
    }

    /**
     * Public entry point: mapBindings allocates 40 slots (the root at 0 plus the 39 ids above),
     * walks the view tree under root and fills each slot, then the private constructor unpacks the
     * array.
     */
    public ActivityCatalogReaderBindingV21Impl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private ActivityCatalogReaderBindingV21Impl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match both the view types in the layout and the parent constructor's
        // parameter order; a slot holding another type throws ClassCastException here, and
        // reordered arguments would store views in the wrong fields. For example bindings[10] is
        // back_btn taken as a FrameLayout and bindings[38] is page_bar taken as a SeekBar.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.sollerio.gtmccloud.widget.catalog.drawableview.DrawableView) bindings[6]
            , (com.sollerio.gtmccloud.widget.catalog.drawableview.DrawableView) bindings[7]
            , (com.sollerio.gtmccloud.widget.catalog.view.DynamicsView) bindings[4]
            , (com.sollerio.gtmccloud.widget.catalog.view.DynamicsView) bindings[5]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.FrameLayout) bindings[25]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.FrameLayout) bindings[31]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.FrameLayout) bindings[29]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.FrameLayout) bindings[27]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.FrameLayout) bindings[12]
            , (com.sollerio.gtmccloud.widget.catalog.notes_view.NotesView) bindings[8]
            , (com.sollerio.gtmccloud.widget.catalog.notes_view.NotesView) bindings[9]
            , (android.widget.SeekBar) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.RelativeLayout) bindings[34]
            , (androidx.recyclerview.widget.RecyclerView) bindings[37]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        // Clears the tag that mapBindings used to locate this view, before setRootTag records this
        // binding on the root so later lookups from the root return this instance.
        this.CatalogReaderLayoutMain.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first bind pass.
        invalidateAll();
    }

    /**
     * Sets the single flag bit under the lock, then requests the rebind after the lock is
     * released.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from invalidateAll until executeBindings has run and cleared the flag.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * With no variables in this layout, any id is accepted: the method returns true without
     * storing the value or checking its type.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No observable fields are tracked, so a field change never causes a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Nothing is pushed into the views; the pass only clears the flag under the lock so
     * hasPendingBindings turns false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
