/*
 * Lists the names of the message_status string array as one bubble menu entry each. Tapping an
 * entry reports its 0-based index. setState marks one entry from a 1-based status id by making it
 * bold and adding a tick before its name.
 */
package com.sollerio.gtmccloud.message.ui.popView;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollerio.gtmccloud.R;
import com.xujiaji.happybubble.BubbleDialog;

/**
 * The statuses of message_status to choose from, the current one marked; reports the index (0
 * for the first) of the one tapped.
 */
public class StatusPopupView extends BubbleDialog {

    private final LinearLayout list;
    /**
     * Kept so setState can rebuild each entry's text from its plain name; otherwise the tick would
     * stay once added.
     */
    private final String[] states;
    private MorePopupView.ClickListener clickListener;

    public StatusPopupView(Context context) {
        super(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        states = context.getResources().getStringArray(R.array.message_status);
        for (int i = 0; i < states.length; i++) {
            // A copy made for each entry, so every lambda reports its own index and not the loop's
            // final value.
            int index = i;
            TextView item = MorePopupView.item(context, states[i]);
            item.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onClick(index);
                }
            });
            list.addView(item);
        }
        setContentView(list);
    }

    /** Marks the current status, 1-based. */
    public void setState(int statusId) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView item = (TextView) list.getChildAt(i);
            // statusId 2 marks the entry at index 1 in bold with a tick. Every other entry is
            // reset to normal text without a tick, so an earlier mark is cleared. An id of 0 or
            // one past the end marks nothing.
            item.setTypeface(null, i == statusId - 1 ? Typeface.BOLD : Typeface.NORMAL);
            item.setText((i == statusId - 1 ? "✓ " : "") + states[i]);
        }
    }

    public void setClickListener(MorePopupView.ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
