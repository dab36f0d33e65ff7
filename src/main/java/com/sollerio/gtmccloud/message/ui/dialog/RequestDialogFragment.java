/*
 * Subclasses give only the path and the pairs. The MessageCall starts in onCreate, and its answer
 * arrives on the main thread. The answer closes the dialog, then calls success() or fail().
 */
package com.sollerio.gtmccloud.message.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.message.api.MessageCall;
import com.sollerio.gtmccloud.widget.T;

/**
 * Asks the server for one change of a post (a POST with the given pairs) while showing that it
 * waits, then closes and tells the callback whether it was done; a refusal or failure is also told
 * to the user.
 */
public abstract class RequestDialogFragment extends DialogFragment {

    public interface CallBack {
        void success();

        void fail();
    }

    private final String path;
    private final CallBack callBack;
    private final String[] pairs;

    protected RequestDialogFragment(String path, CallBack callBack, String... pairs) {
        this.path = path;
        this.callBack = callBack;
        this.pairs = pairs;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not cancelable, so the waiting message stays until the server answers. Nothing here
        // cancels the call.
        setCancelable(false);
        // The application context is used for the toast, because the answer may arrive after the
        // fragment is detached.
        Context app = requireContext().getApplicationContext();
        new MessageCall(true, path, json -> {
            dismissAllowingStateLoss();
            if (json != null) {
                callBack.success();
            } else {
                T.showShort(app, app.getString(R.string.message_not_done));
                callBack.fail();
            }
        }, pairs);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext()).setMessage(R.string.message_please_wait).create();
    }
}
