/*
 * Binds each page image path to a thumbnail loaded with Glide, numbered from 1, and marks the
 * thumbnails whose paths are in the selected list. The caller calls updateSelect with one path for
 * a single page or two for a spread, and each call redraws every row. A tap passes that row's path
 * to the listener.
 */
package com.sollerio.gtmccloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.catalog.DataObject.CatalogViewConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The page selector's thumbnails, in the page's shape, the pages on show marked; a tap gives the page's path. */
public class ThumbRecyclerViewAdapter extends RecyclerView.Adapter<ThumbRecyclerViewAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(String path);
    }

    private final Context context;
    private final CatalogViewConfig viewConfig;
    private final ArrayList<String> pagePaths;
    /**
     * Starts empty, so no thumbnail is marked until the first updateSelect.
     */
    private List<String> selected = new ArrayList<>();
    private OnItemClickListener listener;

    public ThumbRecyclerViewAdapter(Context context, CatalogViewConfig viewConfig, ArrayList<String> pagePaths) {
        this.context = context;
        this.viewConfig = viewConfig;
        this.pagePaths = pagePaths;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void updateSelect(String leftPath, String rightPath) {
        // A null path marks nothing, because only a null entry in pagePaths could equal it.
        selected = Arrays.asList(leftPath, rightPath);
        // Every row is redrawn because any row may have gained or lost the mark.
        notifyDataSetChanged();
    }

    public void updateSelect(String path) {
        selected = Arrays.asList(path);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_catalog_thumb, parent, false);
        ViewGroup.LayoutParams params = view.findViewById(R.id.catalog_thumb_image).getLayoutParams();
        // The width follows the page's aspect ratio from the layout's height; for example, height
        // 120 with smallW 3 and smallH 4 gives width 90, and integer division drops any remainder.
        params.width = params.height * viewConfig.smallW / viewConfig.smallH;
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String path = pagePaths.get(position);
        Glide.with(context).load(path).into(holder.image);
        holder.number.setText(String.valueOf(position + 1));
        // Rows are marked by path, not by position, so a path listed twice is marked at both
        // places.
        holder.itemView.setSelected(selected.contains(path));
        holder.itemView.setOnClickListener(v -> listener.onItemClick(path));
    }

    @Override
    public int getItemCount() {
        return pagePaths.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView number;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.catalog_thumb_image);
            number = view.findViewById(R.id.catalog_thumb_number);
        }
    }
}
