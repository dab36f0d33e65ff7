/*
 * Builds a bubble menu of four text entries for a post's status button. Each entry is tied to a
 * fixed action code when it is created, so taking entries out with the two remove methods leaves
 * the other codes unchanged. Its entry-styling helper is shared with StatusPopupView.
 */
package com.sollerio.gtmccloud.message.ui.popView;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollerio.gtmccloud.R;
import com.xujiaji.happybubble.BubbleDialog;

/**
 * The menu of a post's status button: status (action 0), permission (1), email (2) and delete (3).
 * Each entry reports its own action code, whichever entries were removed.
 */
public class MorePopupView extends BubbleDialog {

    public interface ClickListener {
        void onClick(int action);
    }

    /**
     * Entries stack top to bottom in the order they are added, which is the order the menu shows.
     */
    private final LinearLayout list;
    /**
     * Kept so those two entries can be removed later; status and delete cannot be removed.
     */
    private final View permissionView, emailView;
    private ClickListener clickListener;

    /**
     * The codes reported are 0 for status, 1 for permission, 2 for email and 3 for delete.
     */
    public MorePopupView(Context context) {
        super(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        add(context.getString(R.string.message_menu_status), 0);
        permissionView = add(context.getString(R.string.message_menu_permission), 1);
        emailView = add(context.getString(R.string.message_menu_email), 2);
        add(context.getString(R.string.message_delete), 3);
        setContentView(list);
    }

    /**
     * The action is captured in the click lambda, so it stays attached to this entry whatever its
     * later position in the list.
     */
    private View add(CharSequence text, int action) {
        TextView item = item(getContext(), text);
        item.setOnClickListener(v -> {
            // A tap before setClickListener is called does nothing.
            if (clickListener != null) {
                clickListener.onClick(action);
            }
        });
        list.addView(item);
        return item;
    }

    /** An entry of a bubble menu. */
    static TextView item(Context context, CharSequence text) {
        TextView item = new TextView(context);
        // 12 dp converted to pixels; at density 2 this gives 24 px above and below and 48 px at
        // the sides.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        item.setPadding(padding * 2, padding, padding * 2, padding);
        // 16 in the default unit of setTextSize, which is scaled pixels.
        item.setTextSize(16);
        item.setText(text);
        return item;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void removeEditPermissiomView() {
        // Removing a view that is no longer in the list does nothing, so calling this twice is
        // harmless.
        list.removeView(permissionView);
    }

    public void removeEmailView() {
        list.removeView(emailView);
    }
}
