package com.sollerio.gtmccloud.message.ui.fragment_dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.sollerio.gtmccloud.message.api.Bean.GetComment.Messages;

/**
 * Captures the click's position, the checked-state array, the text view and the message when it is
 * created. It forwards them with the clicked view to
 * CommentArticleDialogFragment$1.handleMessageClick.
 */
public final class CommentArticleClickListener implements View.OnClickListener {
   public final CommentArticleDialogFragment$1 fragment;
   public final int position;
   public final boolean[] checkedStates;
    public final AppCompatTextView textView;
   public final Messages messages;

   public CommentArticleClickListener(CommentArticleDialogFragment$1 fragment, int position, boolean[] checkedStates, AppCompatTextView textView, Messages messages) {
      this.fragment = fragment;
      this.position = position;
      this.checkedStates = checkedStates;
      this.textView = textView;
      this.messages = messages;
   }

   @Override
   public final void onClick(View view) {
      CommentArticleDialogFragment$1.handleMessageClick(this.fragment, this.position, this.checkedStates, this.textView, this.messages, view);
   }
}
