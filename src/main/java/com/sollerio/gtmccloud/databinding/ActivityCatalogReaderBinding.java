/*
 * Holds the catalog reader screen's views as final fields that a subclass supplies once, so screen
 * code reaches each view by field instead of looking it up by id. The constructor hands the root
 * and the local field count to ViewDataBinding and then stores every view. The fields fall into
 * groups: a menu of FrameLayout buttons with matching ImageView icons, two page sides each with
 * drawing, dynamic, note and zoom views, a page bar with its label, and a page selection panel
 * with a thumbnail list.
 */
package com.sollerio.gtmccloud.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sollerio.gtmccloud.widget.catalog.drawableview.DrawableView;
import com.sollerio.gtmccloud.widget.catalog.notes_view.NotesView;
import com.sollerio.gtmccloud.widget.catalog.view.DynamicsView;

/**
 * Binding for activity_catalog_reader: the catalog reader's views.
 */
public abstract class ActivityCatalogReaderBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout CatalogReaderLayoutMain;
    @NonNull
    public final FrameLayout backBtn;
    @NonNull
    public final ConstraintLayout contentRl;
    /**
     * Each page side has four views of its own, a DrawableView, a DynamicsView, a NotesView and an
     * ImageView, whose Left and Right names differ only in that word; mixing them up still
     * compiles but acts on the wrong page.
     */
    @NonNull
    public final DrawableView drawLeftPage;
    @NonNull
    public final DrawableView drawRightPage;
    @NonNull
    public final DynamicsView dynamicLeftPage;
    @NonNull
    public final DynamicsView dynamicRightPage;
    @NonNull
    public final RelativeLayout loadingView;
    /**
     * Menu entries come as a FrameLayout ending in Btn and an ImageView ending in Iv with the same
     * prefix; menuSwitchBtn is the one button without a matching icon field.
     */
    @NonNull
    public final FrameLayout menuDrawBtn;
    @NonNull
    public final ImageView menuDrawIv;
    @NonNull
    public final FrameLayout menuEraserBtn;
    @NonNull
    public final ImageView menuEraserIv;
    @NonNull
    public final FrameLayout menuJumpPageBtn;
    @NonNull
    public final ImageView menuJumpPageIv;
    @NonNull
    public final LinearLayout menuLayout;
    @NonNull
    public final FrameLayout menuNoteDrawBtn;
    @NonNull
    public final ImageView menuNoteDrawIv;
    @NonNull
    public final FrameLayout menuNoteKeyboardBtn;
    @NonNull
    public final ImageView menuNoteKeyboardIv;
    @NonNull
    public final FrameLayout menuSaveBtn;
    @NonNull
    public final ImageView menuSaveIv;
    @NonNull
    public final FrameLayout menuSearchBtn;
    @NonNull
    public final ImageView menuSearchIv;
    @NonNull
    public final FrameLayout menuSelectPageBtn;
    @NonNull
    public final ImageView menuSelectPageIv;
    @NonNull
    public final FrameLayout menuSelectVersionBtn;
    @NonNull
    public final ImageView menuSelectVersionIv;
    @NonNull
    public final FrameLayout menuSetPenBtn;
    @NonNull
    public final ImageView menuSetPenIv;
    @NonNull
    public final FrameLayout menuSwitchBtn;
    @NonNull
    public final NotesView noteLeftPage;
    @NonNull
    public final NotesView noteRightPage;
    /**
     * pageBar and pageBarTxt are a SeekBar and a TextView held separately, so moving the bar does
     * not change the text unless screen code updates it.
     */
    @NonNull
    public final SeekBar pageBar;
    @NonNull
    public final TextView pageBarTxt;
    /**
     * The page selection group is pageSelectLayout, pageSelectCloseBtn, pageSelectDialogBtn and
     * thumbListRecyclerView; its two buttons are ImageViews, unlike the FrameLayout menu buttons.
     */
    @NonNull
    public final ImageView pageSelectCloseBtn;
    @NonNull
    public final ImageView pageSelectDialogBtn;
    @NonNull
    public final RelativeLayout pageSelectLayout;
    @NonNull
    public final RecyclerView thumbListRecyclerView;
    @NonNull
    public final ImageView zoomLeftPage;
    @NonNull
    public final ImageView zoomRightPage;

    /**
     * Views arrive by position in alphabetical field order, with the capitalised
     * CatalogReaderLayoutMain first. Many parameters share a type, such as the FrameLayout buttons
     * and the ImageView icons, so swapping two still compiles but binds the wrong view. Any change
     * to this list must be matched in the subclass that calls it.
     */
    protected ActivityCatalogReaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout CatalogReaderLayoutMain
        , FrameLayout backBtn
        , ConstraintLayout contentRl
        , DrawableView drawLeftPage
        , DrawableView drawRightPage
        , DynamicsView dynamicLeftPage
        , DynamicsView dynamicRightPage
        , RelativeLayout loadingView
        , FrameLayout menuDrawBtn
        , ImageView menuDrawIv
        , FrameLayout menuEraserBtn
        , ImageView menuEraserIv
        , FrameLayout menuJumpPageBtn
        , ImageView menuJumpPageIv
        , LinearLayout menuLayout
        , FrameLayout menuNoteDrawBtn
        , ImageView menuNoteDrawIv
        , FrameLayout menuNoteKeyboardBtn
        , ImageView menuNoteKeyboardIv
        , FrameLayout menuSaveBtn
        , ImageView menuSaveIv
        , FrameLayout menuSearchBtn
        , ImageView menuSearchIv
        , FrameLayout menuSelectPageBtn
        , ImageView menuSelectPageIv
        , FrameLayout menuSelectVersionBtn
        , ImageView menuSelectVersionIv
        , FrameLayout menuSetPenBtn
        , ImageView menuSetPenIv
        , FrameLayout menuSwitchBtn
        , NotesView noteLeftPage
        , NotesView noteRightPage
        , SeekBar pageBar
        , TextView pageBarTxt
        , ImageView pageSelectCloseBtn
        , ImageView pageSelectDialogBtn
        , RelativeLayout pageSelectLayout
        , RecyclerView thumbListRecyclerView
        , ImageView zoomLeftPage
        , ImageView zoomRightPage
    ) {
        // ViewDataBinding receives the root and the count of observable local fields before any
        // view field is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.CatalogReaderLayoutMain = CatalogReaderLayoutMain;
        this.backBtn = backBtn;
        this.contentRl = contentRl;
        this.drawLeftPage = drawLeftPage;
        this.drawRightPage = drawRightPage;
        this.dynamicLeftPage = dynamicLeftPage;
        this.dynamicRightPage = dynamicRightPage;
        this.loadingView = loadingView;
        this.menuDrawBtn = menuDrawBtn;
        this.menuDrawIv = menuDrawIv;
        this.menuEraserBtn = menuEraserBtn;
        this.menuEraserIv = menuEraserIv;
        this.menuJumpPageBtn = menuJumpPageBtn;
        this.menuJumpPageIv = menuJumpPageIv;
        this.menuLayout = menuLayout;
        this.menuNoteDrawBtn = menuNoteDrawBtn;
        this.menuNoteDrawIv = menuNoteDrawIv;
        this.menuNoteKeyboardBtn = menuNoteKeyboardBtn;
        this.menuNoteKeyboardIv = menuNoteKeyboardIv;
        this.menuSaveBtn = menuSaveBtn;
        this.menuSaveIv = menuSaveIv;
        this.menuSearchBtn = menuSearchBtn;
        this.menuSearchIv = menuSearchIv;
        this.menuSelectPageBtn = menuSelectPageBtn;
        this.menuSelectPageIv = menuSelectPageIv;
        this.menuSelectVersionBtn = menuSelectVersionBtn;
        this.menuSelectVersionIv = menuSelectVersionIv;
        this.menuSetPenBtn = menuSetPenBtn;
        this.menuSetPenIv = menuSetPenIv;
        this.menuSwitchBtn = menuSwitchBtn;
        this.noteLeftPage = noteLeftPage;
        this.noteRightPage = noteRightPage;
        this.pageBar = pageBar;
        this.pageBarTxt = pageBarTxt;
        this.pageSelectCloseBtn = pageSelectCloseBtn;
        this.pageSelectDialogBtn = pageSelectDialogBtn;
        this.pageSelectLayout = pageSelectLayout;
        this.thumbListRecyclerView = thumbListRecyclerView;
        this.zoomLeftPage = zoomLeftPage;
        this.zoomRightPage = zoomRightPage;
    }
}
