/*
 * Passes the post id and the status id as POST pairs to RequestDialogFragment, which makes the
 * call and shows the waiting dialog.
 */
package com.sollerio.gtmccloud.message.ui.dialog;

/** Sets a post's status (1-based, as in message_status) on the server. */
public class ChangeStatusDialogFragment extends RequestDialogFragment {

    public interface RequestCallBack extends CallBack {
    }

    public ChangeStatusDialogFragment(int postId, int statusId, RequestCallBack callBack) {
        super("message/status", callBack, "id", "" + postId, "status_id", "" + statusId);
    }
}
