/*
 * Callers first set the title and the file names, then call Show, which wraps the vertical item
 * layout in a scroll view inside an AlertDialog whose one OK button only closes it. The item views
 * exist before the dialog does, so getTextViewItems lets the caller reach each item's image view
 * and load its thumbnail, in name order.
 */
package com.sollerio.gtmccloud.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;

import java.util.ArrayList;

/**
 * Tells of files newly added to an archive button (from a push): a title and one item per file,
 * each with a thumbnail that the screen fills in and a click that opens the file.
 */
public class NotifyMessageDialog {

    private final Context context;
    private final LinearLayout itemLayout;
    private final ArrayList<NotifyItemView> items = new ArrayList<>();
    private String title;

    public NotifyMessageDialog(Context context) {
        this.context = context;
        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setItemText(String[] names) {
        // Each call appends, so calling it twice lists both sets of names.
        for (String name : names) {
            NotifyItemView item = new NotifyItemView(context, name);
            itemLayout.addView(item);
            items.add(item);
        }
    }

    public void Show() {
        ScrollView scroll = new ScrollView(context);
        // Show should run once per instance: after this, itemLayout has a parent, and Android
        // refuses to add a view that already has one to another scroll view.
        scroll.addView(itemLayout);
        new AlertDialog.Builder(context).setTitle(title).setView(scroll)
                .setPositiveButton(R.string.okay, null).show();
    }

    /** The items, in the order of setItemText. */
    public ArrayList getTextViewItems() {
        return items;
    }

    /** One new file: its thumbnail and its name. */
    public static class NotifyItemView extends LinearLayout {
        public ImageView imageView;

        public NotifyItemView(Context context, String name) {
            super(context);
            // The sides get twice the vertical padding, and the text gets one more pad on its
            // left.
            int pad = UtilTool.getDP(context, 8);
            setPadding(pad * 2, pad, pad * 2, pad);
            setGravity(android.view.Gravity.CENTER_VERTICAL);
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int size = UtilTool.getDP(context, 48);
            addView(imageView, new LayoutParams(size, size));
            TextView text = new TextView(context);
            text.setText(name);
            text.setPadding(pad, 0, 0, 0);
            addView(text);
        }
    }
}
