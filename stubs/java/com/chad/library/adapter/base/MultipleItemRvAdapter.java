/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultipleItemRvAdapter (com.chad.library, not
 * served by the registry): rows of several types, each laid out and bound by the item provider
 * registered for its view type.
 */
package com.chad.library.adapter.base;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import java.util.List;

public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {

    /** The providers by view type. */
    public static class ProviderDelegate {
        private final SparseArray<BaseItemProvider> providers = new SparseArray<>();

        public void registerProvider(BaseItemProvider provider) {
            providers.put(provider.viewType(), provider);
        }
    }

    protected ProviderDelegate mProviderDelegate;

    public MultipleItemRvAdapter(List<T> data) {
        super(0, data);
    }

    protected abstract int getViewType(T item);

    public abstract void registerItemProvider();

    /** Registers the providers; call it once the subclass has what they need. */
    public void finishInitialize() {
        mProviderDelegate = new ProviderDelegate();
        registerItemProvider();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @Override
    protected int layoutFor(int viewType) {
        return mProviderDelegate.providers.get(viewType).layout();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull V holder, int position) {
        BaseItemProvider<T, V> provider = mProviderDelegate.providers.get(holder.getItemViewType());
        provider.mContext = holder.itemView.getContext();
        T item = mData.get(position);
        holder.itemView.setOnClickListener(v -> provider.onClick(holder, item, position));
        holder.itemView.setOnLongClickListener(v -> provider.onLongClick(holder, item, position));
        provider.convert(holder, item, position);
    }

    /**
     * Left empty because rows are bound in onBindViewHolder above, whereas the library's convert
     * is where each row goes to its provider.
     */
    @Override
    protected void convert(V helper, T item) {
    }
}
