package com.sollerio.gtmccloud.message.ui.fragment_dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.sollerio.gtmccloud.message.api.Bean.GetComment.Messages;

/**
 * Captures the click's position, the checked-state array, the text view and the message when it is
 * created. It forwards them with the clicked view to
 * CommentMessageAdapter.handleMessageClick.
 */
public final class CommentArticleClickListener implements View.OnClickListener {
   public final CommentMessageAdapter adapter;
   public final int position;
   public final boolean[] checkedStates;
    public final AppCompatTextView textView;
   public final Messages messages;

   public CommentArticleClickListener(CommentMessageAdapter adapter, int position, boolean[] checkedStates, AppCompatTextView textView, Messages messages) {
      this.adapter = adapter;
      this.position = position;
      this.checkedStates = checkedStates;
      this.textView = textView;
      this.messages = messages;
   }

   @Override
   public final void onClick(View view) {
      CommentMessageAdapter.handleMessageClick(this.adapter, this.position, this.checkedStates, this.textView, this.messages, view);
   }
}
