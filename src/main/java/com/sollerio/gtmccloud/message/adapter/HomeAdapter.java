/*
 * Feeds the board's posts to a multi-type list: getViewType sorts each post into a view type, and
 * the two registered providers build the rows for those types. The fragment, layout manager and
 * shared map of Glide targets go on to the providers, and the adapter starts with an empty list
 * that callers fill later.
 */
package com.sollerio.gtmccloud.message.adapter;

import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.sollerio.gtmccloud.message.api.Bean.GetListing.DataItem;
import com.sollerio.gtmccloud.message.ui.fragment.HomeFragment;
import com.sollerio.gtmccloud.widget.message.BaseRecyclerviewAdapterHelper.MessageMainFileItemProvider;
import com.sollerio.gtmccloud.widget.message.BaseRecyclerviewAdapterHelper.MessageMainTextItemProvider;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The board's posts: those with files are file rows (view type 200), the others text rows (100).
 * It has no header, since the file rows find their views by data position.
 */
public class HomeAdapter extends MultipleItemRvAdapter<DataItem, BaseViewHolder> {

    private final HomeFragment homeFragment;
    private final LinearLayoutManager layoutManager;
    private final HashMap<Integer, ArrayList<Target<Drawable>>> drawableTargets;

    public HomeAdapter(HomeFragment homeFragment, LinearLayoutManager layoutManager,
                       HashMap<Integer, ArrayList<Target<Drawable>>> drawableTargets) {
        super(new ArrayList<>());
        this.homeFragment = homeFragment;
        this.layoutManager = layoutManager;
        this.drawableTargets = drawableTargets;
        // Must run after the fields are set, since it leads to registerItemProvider, which hands
        // them to the providers; called earlier they would still be null.
        finishInitialize();
    }

    @Override
    protected int getViewType(DataItem item) {
        // A post counts as a file post only with a message and a non-empty file list; a null
        // message or an empty list gives 100.
        boolean hasFiles = item.getMessage() != null && item.getMessage().getFiles() != null
                && !item.getMessage().getFiles().isEmpty();
        return hasFiles ? 200 : 100;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new MessageMainTextItemProvider(homeFragment, this));
        mProviderDelegate.registerProvider(new MessageMainFileItemProvider(homeFragment, layoutManager, this, drawableTargets));
    }
}
