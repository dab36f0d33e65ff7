/*
 * Sends only the post id to message/delete through RequestDialogFragment, which reports success or
 * failure.
 */
package com.sollerio.gtmccloud.message.ui.dialog;

/** Deletes a post on the server. */
public class DeleteDialogFragment extends RequestDialogFragment {

    public interface RequestCallBack extends CallBack {
    }

    public DeleteDialogFragment(int postId, RequestCallBack callBack) {
        super("message/delete", callBack, "id", "" + postId);
    }
}
