/*
 * Keeps typed, final references to a catalog screen's RecyclerView and the text shown when it is
 * empty, filled once by a subclass through the protected constructor.
 */
package com.sollerio.gtmccloud.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for fragment_catalog_recycleview: a recycler view with its empty text.
 */
public abstract class FragmentCatalogRecycleviewBinding extends ViewDataBinding {
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Both views must be non-null, as the field annotations promise, because callers use them
     * without checks.
     */
    protected FragmentCatalogRecycleviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView emptyText
        , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
    }
}
