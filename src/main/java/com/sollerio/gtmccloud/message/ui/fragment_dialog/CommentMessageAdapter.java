/*
 * Binds each message of a thread to a row showing author name, date and body. Bodies start folded
 * to three lines. checkedStates holds one open-or-folded flag per row and is rebuilt whenever a
 * new list is set. convert reads the flag and hands it to each row's click listener, and
 * handleMessageClick flips it and refolds the text.
 */
package com.sollerio.gtmccloud.message.ui.fragment_dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.message.MessageTools;
import com.sollerio.gtmccloud.message.api.Bean.GetComment.Messages;

import java.util.List;

/**
 * The messages of a post's thread, for both comment screens. A message's text shows 3 lines; a
 * tap on it (through CommentArticleClickListener) shows it whole or folds it again, and
 * checkedStates keeps which ones are open.
 */
public class CommentMessageAdapter extends BaseQuickAdapter<Messages, BaseViewHolder> {

    private static final int FOLDED_LINES = 3;
    /**
     * Indexed by a row's layout position, so it must be as long as the list; it is empty until the
     * first setNewData, and any row bound before then would be out of range.
     */
    private boolean[] checkedStates = new boolean[0];

    public CommentMessageAdapter() {
        super(R.layout.item_message_comment, null);
    }

    @Override
    public void setNewData(List<Messages> data) {
        // A new list opens with every message folded; the flags of the previous list are dropped,
        // since their positions no longer match. data must not be null.
        checkedStates = new boolean[data.size()];
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Messages messages) {
        // The layout position is the message's index in the list, as long as the adapter has no
        // header row.
        int position = helper.getLayoutPosition();
        // A message without an author shows an empty name rather than failing.
        helper.setText(R.id.tv_name, messages.getAuthor() != null ? messages.getAuthor().getName() : "");
        helper.setText(R.id.tv_time, MessageTools.formatDate(mContext, messages.getCreatedAt()));
        AppCompatTextView textView = helper.itemView.findViewById(R.id.tv_body);
        textView.setText(messages.getBody());
        // Rows are recycled, so the line limit is set on every bind; otherwise a reused row would
        // keep the previous message's open or folded state.
        textView.setMaxLines(checkedStates[position] ? Integer.MAX_VALUE : FOLDED_LINES);
        textView.setOnClickListener(new CommentArticleClickListener(this, position, checkedStates, textView, messages));
    }

    /**
     * Flips the flag kept for this position and applies the new line limit to the same text view.
     * For example, an open message at position 2 goes from unlimited lines back to 3. Only
     * position, checkedStates and textView are read.
     */
    static void handleMessageClick(CommentMessageAdapter adapter, int position, boolean[] checkedStates,
                                   AppCompatTextView textView, Messages messages, View clicked) {
        checkedStates[position] = !checkedStates[position];
        textView.setMaxLines(checkedStates[position] ? Integer.MAX_VALUE : FOLDED_LINES);
    }
}
