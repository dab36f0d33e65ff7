/*
 * Runs the comment screen for one post inside whichever fragment hosts its layout. The constructor
 * wires the list, back and send buttons and starts the first load. A successful send empties the
 * box, posts a HomeFragment.CHANGED result to the host's parent fragment manager, and loads the
 * thread again, so new comments and the list's counts show. call always holds the latest call, and
 * cancel stops only that one.
 */
package com.sollerio.gtmccloud.message.ui.fragment_dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.message.api.Bean.GetComment.Messages;
import com.sollerio.gtmccloud.message.api.MessageCall;
import com.sollerio.gtmccloud.message.ui.fragment.HomeFragment;
import com.sollerio.gtmccloud.widget.StaticMethodPack;
import com.sollerio.gtmccloud.widget.T;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * What both comment screens show (layout fragment_message_comment): a post's subject and the
 * messages of its thread, and a box to write one more. A comment sent is reported under
 * HomeFragment.CHANGED, so the list's counts follow.
 */
public class CommentPanel {

    private final Fragment host;
    private final View root;
    private final int postId;
    private final CommentMessageAdapter adapter = new CommentMessageAdapter();
    /**
     * Replaced by every load and send, so cancel reaches only the most recent call; after a send
     * succeeds, the reload it starts becomes the call.
     */
    private MessageCall call;

    /**
     * host must be attached to a fragment manager, since a successful send posts its result
     * through getParentFragmentManager.
     */
    public CommentPanel(Fragment host, View root, int postId, View.OnClickListener close) {
        this.host = host;
        this.root = root;
        this.postId = postId;
        RecyclerView recyclerView = root.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
        recyclerView.setAdapter(adapter);
        root.findViewById(R.id.tv_back).setOnClickListener(close);
        root.findViewById(R.id.tv_send).setOnClickListener(v -> send());
        load();
    }

    private void load() {
        Context context = root.getContext();
        // On failure the subject and messages already shown stay in place and only a toast
        // appears.
        call = new MessageCall(false, "message/comments", json -> {
            if (json == null) {
                T.showShort(context, context.getString(R.string.Message_data_loading_error));
                return;
            }
            ((TextView) root.findViewById(R.id.tv_subject)).setText(json.optString("subject"));
            // Gson turns the "data" array into Messages; if the answer has no "data" array,
            // optJSONArray returns null and the toString call throws.
            Messages[] messages = new Gson().fromJson(json.optJSONArray("data").toString(), Messages[].class);
            // Wrapped in an ArrayList because the adapter may add to or remove from its list,
            // which the fixed-size Arrays.asList list does not allow.
            adapter.setNewData(new ArrayList<>(Arrays.asList(messages)));
        }, "id", "" + postId);
    }

    private void send() {
        Context context = root.getContext();
        EditText box = root.findViewById(R.id.ed_comment);
        String body = box.getText().toString().trim();
        // A box holding only spaces sends nothing; trim also drops spaces around the text that is
        // sent.
        if (body.isEmpty()) {
            return;
        }
        // Checked before the call, so the user is told to connect and the text stays in the box.
        if (!StaticMethodPack.isNetworkConnecting(context)) {
            T.showShort(context, context.getText(R.string.Message_please_connect_to_internet));
            return;
        }
        // On failure the box keeps its text, so the user can send it again.
        call = new MessageCall(true, "message/comment", json -> {
            if (json == null) {
                T.showShort(context, context.getString(R.string.message_not_done));
                return;
            }
            box.setText("");
            // The empty Bundle only tells listeners under HomeFragment.CHANGED that this post
            // changed.
            host.getParentFragmentManager().setFragmentResult(HomeFragment.CHANGED, new Bundle());
            // Reloads the whole thread so the new comment shows as the server stored it.
            load();
        }, "id", "" + postId, "body", body);
    }

    /** Drops the answer of the call under way; for when the screen goes. */
    public void cancel() {
        // call is set by the constructor's load, so it is never null here.
        call.cancle();
    }
}
