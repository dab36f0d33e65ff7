/*
 * Hands its inflated view and the post id from the arguments to CommentPanel, which does the work.
 * The panel's close action becomes a back press, and the swipe-back wrapper is the view returned.
 */
package com.sollerio.gtmccloud.message.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.message.base.BaseSwipeBackFragment;
import com.sollerio.gtmccloud.message.ui.fragment_dialog.CommentPanel;

/** A post's comments as a screen over the list, on a phone. */
public class CommentArticleFragment extends BaseSwipeBackFragment {

    private CommentPanel panel;

    public static CommentArticleFragment newInstance(int postId) {
        CommentArticleFragment fragment = new CommentArticleFragment();
        Bundle args = new Bundle();
        args.putInt("id", postId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_comment, container, false);
        panel = new CommentPanel(this, view, getArguments().getInt("id"), v -> _mActivity.onBackPressed());
        return attachToSwipeBack(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with creating the panel in onCreateView, so each view gets its own panel and that
        // panel is cancelled when the view goes.
        panel.cancel();
    }
}
