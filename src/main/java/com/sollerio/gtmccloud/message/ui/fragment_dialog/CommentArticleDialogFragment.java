/*
 * Shows a post's comment thread as a floating dialog over most of the screen. The layout and all
 * its behaviour come from CommentPanel; this fragment only gives it a window, sizes the window and
 * cancels the panel's call when its view goes.
 */
package com.sollerio.gtmccloud.message.ui.fragment_dialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sollerio.gtmccloud.R;

/** A post's comments as a dialog over the list, on a tablet. */
public class CommentArticleDialogFragment extends DialogFragment {

    private final int postId;
    private CommentPanel panel;

    public CommentArticleDialogFragment(int postId) {
        this.postId = postId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_comment, container, false);
        // The panel's back button closes the dialog; the panel starts loading the thread as soon
        // as it is built.
        panel = new CommentPanel(this, view, postId, v -> dismiss());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics screen = getResources().getDisplayMetrics();
        // The window takes four fifths of the screen each way, so on a 1200 by 1920 pixel screen
        // it is 960 by 1536. This is done in onStart because the dialog's window exists by then.
        getDialog().getWindow().setLayout(screen.widthPixels * 4 / 5, screen.heightPixels * 4 / 5);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the panel's latest call so its answer does not reach views that are gone.
        panel.cancel();
    }
}
