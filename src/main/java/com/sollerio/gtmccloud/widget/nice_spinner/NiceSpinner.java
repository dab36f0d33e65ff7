/*
 * Keeps its own copy of the entries; attachDataSource replaces them and shows the first. Each tap
 * builds a fresh popup with one TextView per entry, as wide as the spinner and anchored below it.
 * Choosing an entry changes only the shown text and calls the listener; no selected index is
 * stored.
 */
package com.sollerio.gtmccloud.widget.nice_spinner;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A spinner that shows the selected entry and, on a tap, drops down the list of entries. Choosing
 * one selects it and tells the listener its position in the attached list.
 */
public class NiceSpinner extends AppCompatTextView {

    private final List<String> items = new ArrayList<>();
    private AdapterView.OnItemSelectedListener listener;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> showDropDown());
    }

    public void attachDataSource(List<String> data) {
        items.clear();
        items.addAll(data);
        // An empty list shows an empty text, because index 0 is then out of range.
        setSelectedIndex(0);
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int index) {
        // An index at or past the end of the list shows an empty text.
        setText(index < items.size() ? items.get(index) : "");
    }

    private void showDropDown() {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // The popup is created focusable, so it receives key events such as back while open.
        PopupWindow popup = new PopupWindow(list, getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        int pad = getPaddingLeft();
        for (int i = 0; i < items.size(); i++) {
            // Copies i into an effectively final local for the click lambda.
            int position = i;
            TextView entry = new TextView(getContext());
            entry.setText(items.get(i));
            entry.setTextColor(0xFF212121);
            entry.setTextSize(16);
            entry.setPadding(pad, pad, pad, pad);
            entry.setOnClickListener(v -> {
                popup.dismiss();
                setSelectedIndex(position);
                if (listener != null) {
                    // There is no AdapterView behind the spinner, so the parent is null and the id
                    // is the position.
                    listener.onItemSelected(null, v, position, position);
                }
            });
            list.addView(entry);
        }
        popup.showAsDropDown(this);
    }
}
