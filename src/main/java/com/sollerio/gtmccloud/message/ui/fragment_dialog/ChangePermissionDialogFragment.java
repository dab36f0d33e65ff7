/*
 * Lets the user choose who may see one post: everyone, or the groups and people ticked in two
 * lists. onCreateDialog builds the dialog and at once starts a load call for the post's current
 * setting. The load's callback fills the public box and two lists of Permission, which the
 * adapters show and change in place. Save reads those same lists and the box when the positive
 * button is tapped. onDestroy cancels the load so its answer is not applied after the dialog is
 * gone.
 */
package com.sollerio.gtmccloud.message.ui.fragment_dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.message.adapter.SelectPermissionAdapter;
import com.sollerio.gtmccloud.message.api.MessageCall;
import com.sollerio.gtmccloud.message.entity.Permission;
import com.sollerio.gtmccloud.widget.T;

import java.util.ArrayList;

/**
 * Who may see a post: public, or the chosen groups and people. Loads the post's current choice
 * from the server and saves the new one.
 */
public class ChangePermissionDialogFragment extends DialogFragment {

    /**
     * The post whose setting is loaded and saved; it is sent to the server as text under "id".
     */
    private final int postId;
    /**
     * Kept only so onDestroy can cancel the load; the save call is not kept, so it may still
     * answer after the dialog has closed.
     */
    private MessageCall loading;
    private CheckBox publicBox;
    /**
     * Both stay null until the load answers; afterwards the adapters tick and untick entries in
     * these same lists, and save reads the ticks from them.
     */
    private ArrayList<Permission> groups, people;

    public ChangePermissionDialogFragment(int postId) {
        this.postId = postId;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_dialog_change_permission, null);
        publicBox = view.findViewById(R.id.cb_public);
        RecyclerView groupsView = view.findViewById(R.id.rv_groups);
        RecyclerView peopleView = view.findViewById(R.id.rv_people);
        groupsView.setLayoutManager(new LinearLayoutManager(context));
        peopleView.setLayoutManager(new LinearLayoutManager(context));
        // The first argument is false here and true for the save; the name/value pairs after the
        // callback carry the post id.
        loading = new MessageCall(false, "message/permission", json -> {
            // A null answer means the load failed, and the dialog closes instead of offering an
            // empty choice that could then be saved.
            if (json == null) {
                T.showShort(context, context.getString(R.string.Message_data_loading_error));
                dismissAllowingStateLoss();
                return;
            }
            // A missing "public" key reads as false, so the post is shown as not public.
            publicBox.setChecked(json.optBoolean("public"));
            groups = Permission.from(json.optJSONArray("groups"));
            people = Permission.from(json.optJSONArray("people"));
            groupsView.setAdapter(new SelectPermissionAdapter(groups, true));
            peopleView.setAdapter(new SelectPermissionAdapter(people, false));
        }, "id", "" + postId);
        // Cancel has no listener and only closes the dialog; the positive button also closes it,
        // and the save answers after that, so the toast uses the application context.
        return new AlertDialog.Builder(context)
                .setTitle(R.string.message_permission_title)
                .setView(view)
                .setNegativeButton(R.string.message_cancel, null)
                .setPositiveButton(R.string.message_save, (dialog, which) -> save(context.getApplicationContext()))
                .create();
    }

    private void save(Context app) {
        // A tap before the load has answered, or after it failed, saves nothing, because no
        // current setting was ever shown.
        if (groups == null) {
            return;
        }
        // Sends the post id, the box's state as "true" or "false", and the ids of the ticked
        // groups and people; a null answer shows message_not_done, any other shows message_saved.
        new MessageCall(true, "message/permission",
                json -> T.showShort(app, app.getString(json != null ? R.string.message_saved : R.string.message_not_done)),
                "id", "" + postId, "public", "" + publicBox.isChecked(),
                "groups", Permission.selectedIds(groups), "people", Permission.selectedIds(people));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // loading is set in onCreateDialog, which runs before onDestroy once the dialog has been
        // shown.
        loading.cancle();
    }
}
