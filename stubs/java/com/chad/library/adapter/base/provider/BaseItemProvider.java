/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseItemProvider (com.chad.library, not served
 * by the registry): lays out and binds the rows of one view type of a MultipleItemRvAdapter.
 */
package com.chad.library.adapter.base.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class BaseItemProvider<T, V extends BaseViewHolder> {

    /** The context of the row being bound. */
    public Context mContext;

    public abstract int viewType();

    public abstract int layout();

    public abstract void convert(V helper, T data, int position);

    public void onClick(V helper, T data, int position) {
    }

    public boolean onLongClick(V helper, T data, int position) {
        return false;
    }
}
