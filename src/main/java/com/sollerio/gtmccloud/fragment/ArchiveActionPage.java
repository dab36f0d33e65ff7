/*
 * The caller puts the view ids to show into the arguments and sets a listener; onCreateView
 * inflates the sheet, hides every action not listed and gives each one a click that first
 * dismisses the sheet and then reports the action's index in ACTIONS. Reordering that array
 * therefore changes the numbers the listener receives.
 */
package com.sollerio.gtmccloud.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sollerio.gtmccloud.R;

import java.util.ArrayList;

/**
 * The sheet of actions on an archive item: add to favourites (0), remove from favourites (1),
 * delete the downloaded file (2). Only the actions whose view ids are in the argument "VisibleRes"
 * are shown.
 */
public class ArchiveActionPage extends BottomSheetDialogFragment {

    public interface OnArchiveActionSelectListener {
        void onSelect(int method);
    }

    private static final int[] ACTIONS = {R.id.ArchiveAction_add_Favorite, R.id.ArchiveAction_remove_Favorite, R.id.ArchiveAction_delete_File};
    private OnArchiveActionSelectListener listener;

    public void setOnArchiveActionSelectListener(OnArchiveActionSelectListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_archive_action, container, false);
        // requireArguments throws if no arguments were set, and a Bundle without VisibleRes gives
        // null here, which the contains call below cannot take, so callers must always pass the
        // list.
        ArrayList<Integer> visible = requireArguments().getIntegerArrayList("VisibleRes");
        for (int i = 0; i < ACTIONS.length; i++) {
            View action = root.findViewById(ACTIONS[i]);
            action.setVisibility(visible.contains(ACTIONS[i]) ? View.VISIBLE : View.GONE);
            // A copy of i, since the lambda may only capture an effectively final local.
            int method = i;
            action.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onSelect(method);
                }
            });
        }
        return root;
    }
}
