/*
 * Turns a map of page numbers to joined keywords into one text row each, and reports taps as a
 * 0-based page index. setList replaces all rows at once.
 */
package com.sollerio.gtmccloud.widget.catalog.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sollerio.gtmccloud.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The search results: one row a page with its keywords; a tap gives the page's 0-based index. */
public class CatalogSearchAdapter extends RecyclerView.Adapter<CatalogSearchAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    private final ArrayList<Map.Entry<Integer, String>> rows = new ArrayList<>();
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Pages (1-based) with their joined keywords, in the map's order. */
    public void setList(HashMap<Integer, String> pageKeywords) {
        rows.clear();
        // A HashMap's iteration order is unspecified, so the rows need not be in page order.
        rows.addAll(pageKeywords.entrySet());
        // Every row is rebound; no finer change notices are sent.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catalog_search, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Map.Entry<Integer, String> row = rows.get(position);
        holder.text.setText(holder.itemView.getResources().getString(R.string.catalog_search_row, row.getKey(), row.getValue()));
        // Page numbers are 1-based and indexes 0-based, so page 3 gives index 2.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(row.getKey() - 1));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View view) {
            super(view);
            // The row layout's root must be a TextView, or this cast fails.
            text = (TextView) view;
        }
    }
}
