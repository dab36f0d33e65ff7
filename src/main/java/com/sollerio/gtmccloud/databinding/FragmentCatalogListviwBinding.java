/*
 * Keeps typed, final references to a catalog screen's ListView and the text shown when it is
 * empty, so callers reach them as fields instead of looking them up by id.
 */
package com.sollerio.gtmccloud.databinding;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_catalog_listviw: a list with its empty text.
 */
public abstract class FragmentCatalogListviwBinding extends ViewDataBinding {
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final ListView listview;

    /**
     * A subclass passes the views it found; the base constructor takes the root and the count of
     * observed fields.
     */
    protected FragmentCatalogListviwBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView emptyText
        , ListView listview
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyText = emptyText;
        this.listview = listview;
    }
}
