/*
 * Shows the edit versions kept by the shared save-data helper and the notes of the selected
 * version, in two panes inflated into one container and switched by two tabs. Choosing a version
 * or a note reports it to the listener and closes the dialog, while export and delete keep it
 * open. Deleting reloads the version list. When the deleted version was the selected one, it also
 * tells the listener and reloads the notes pane.
 */
package com.sollerio.gtmccloud.widget.catalog.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.CenterPopupView;
import com.sollerio.gtmccloud.Database.CatalogEditVersion;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.databinding.FragmentCatalogListviwBinding;
import com.sollerio.gtmccloud.databinding.FragmentCatalogRecycleviewBinding;
import com.sollerio.gtmccloud.widget.catalog.ConfirmDialog;
import com.sollerio.gtmccloud.widget.catalog.Helper.CatalogSaveDataHelper;
import com.sollerio.gtmccloud.widget.catalog.notes_view.NoteItem;
import com.sollerio.gtmccloud.widget.catalog.notes_view.NotesView;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved versions of this catalog's edits, in two tabs: the versions (choose one, export it,
 * delete it after a confirmation) and the notes of the chosen version (a tap opens its page).
 */
public class CatalogVersionInfosDialog extends CenterPopupView {

    public interface Listener {
        void onDismiss();

        void onVersionChange(CatalogEditVersion version);

        void onVersionExport(CatalogEditVersion version);

        void onDeleteCurrentVersion();

        void onPageChange(String path);
    }

    private Listener listener;
    /**
     * A shared instance; the selection it reports marks the chosen version and decides which notes
     * are listed.
     */
    private final CatalogSaveDataHelper data = CatalogSaveDataHelper.getInstance();
    private FragmentCatalogRecycleviewBinding versionsPane;
    private FragmentCatalogListviwBinding notesPane;

    public CatalogVersionInfosDialog(Context context, FragmentManager fragmentManager) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_catalog_version_infos;
    }

    @Override
    protected void onCreate() {
        FrameLayout content = findViewById(R.id.catalog_version_content);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Both panes are attached to the same container, and showTab keeps exactly one visible.
        versionsPane = DataBindingUtil.inflate(inflater, R.layout.fragment_catalog_recycleview, content, true);
        notesPane = DataBindingUtil.inflate(inflater, R.layout.fragment_catalog_listviw, content, true);
        versionsPane.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        versionsPane.emptyText.setText(R.string.catalog_no_versions);
        notesPane.emptyText.setText(R.string.catalog_no_notes);
        // The ListView shows its empty text on its own; the RecyclerView pane's empty text is
        // toggled by hand in showVersions.
        notesPane.listview.setEmptyView(notesPane.emptyText);
        View versionsTab = findViewById(R.id.catalog_tab_versions);
        View notesTab = findViewById(R.id.catalog_tab_notes);
        versionsTab.setOnClickListener(v -> showTab(true));
        notesTab.setOnClickListener(v -> showTab(false));
        findViewById(R.id.catalog_version_close).setOnClickListener(v -> dismiss());
        // Both panes are filled now, so switching tabs needs no reload; the versions tab shows
        // first.
        showVersions();
        showNotes();
        showTab(true);
    }

    private void showTab(boolean versions) {
        // Selected state marks the active tab, with one true and the other false.
        findViewById(R.id.catalog_tab_versions).setSelected(versions);
        findViewById(R.id.catalog_tab_notes).setSelected(!versions);
        versionsPane.getRoot().setVisibility(versions ? VISIBLE : GONE);
        notesPane.getRoot().setVisibility(versions ? GONE : VISIBLE);
    }

    private void showVersions() {
        List<CatalogEditVersion> versions = data.getAllVersion();
        versionsPane.emptyText.setVisibility(versions.isEmpty() ? VISIBLE : GONE);
        versionsPane.recyclerView.setAdapter(new VersionAdapter(versions));
    }

    // The text notes, then the drawn notes, of the chosen version, each with its page number.
    private void showNotes() {
        ArrayList<String> pages = data.getPagePathList();
        ArrayList<NoteItem> notes = data.getSelectedVersionNote(NotesView.MODE_TEXT);
        // Text notes come first, then drawn ones, not in page order.
        notes.addAll(data.getSelectedVersionNote(NotesView.MODE_DRAW));
        ArrayList<String> rows = new ArrayList<>();
        for (NoteItem note : notes) {
            // The page number is the note's page's position in the path list plus one, so a page
            // not in the list gives -1 + 1 and shows as page 0.
            String page = getResources().getString(R.string.catalog_page_no, pages.indexOf(note.imagePath) + 1);
            // Drawn notes show a fixed label in place of their stroke JSON.
            rows.add(page + "  " + (note.mode == NotesView.MODE_TEXT ? note.text : getResources().getString(R.string.catalog_drawn_note)));
        }
        notesPane.listview.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
        notesPane.listview.setOnItemClickListener((parent, view, position, id) -> {
            // Rows were built in the same order as notes, so the position picks the matching note,
            // whose page path the listener gets.
            listener.onPageChange(notes.get(position).imagePath);
            dismiss();
        });
    }

    private void confirmDelete(CatalogEditVersion version) {
        ConfirmDialog confirm = new ConfirmDialog(getContext(), R.string.catalog_delete_version);
        confirm.setListener(() -> {
            // Read before the delete, so the check compares with the selection as it stood.
            CatalogEditVersion selected = data.getSelectedVersion();
            data.deleteVersion(version);
            // Ids are Long objects, so equals compares their values, where == would compare the
            // boxes.
            if (selected != null && selected.getId().equals(version.getId())) {
                listener.onDeleteCurrentVersion();
                // Only deleting the current version reloads the notes pane and tells the listener;
                // the version list is reloaded every time.
                showNotes();
            }
            showVersions();
        });
        confirm.show();
    }

    @Override
    protected void onDismiss() {
        listener.onDismiss();
    }

    private class VersionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<CatalogEditVersion> versions;

        VersionAdapter(List<CatalogEditVersion> versions) {
            this.versions = versions;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_catalog_version, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CatalogEditVersion version = versions.get(position);
            // The selection is read on every bind, so a rebind shows any change to it.
            CatalogEditVersion selected = data.getSelectedVersion();
            TextView name = holder.itemView.findViewById(R.id.catalog_version_name);
            boolean chosen = selected != null && selected.getId().equals(version.getId());
            // The selected version's name goes through the chosen-version string; the others show
            // plain.
            name.setText(chosen ? getResources().getString(R.string.catalog_version_chosen, version.getName()) : version.getName());
            name.setOnClickListener(v -> {
                listener.onVersionChange(version);
                // Choosing a version closes the dialog; export below leaves it open.
                dismiss();
            });
            holder.itemView.findViewById(R.id.catalog_version_export).setOnClickListener(v -> listener.onVersionExport(version));
            // Delete asks first; nothing changes unless the confirmation's listener runs.
            holder.itemView.findViewById(R.id.catalog_version_delete).setOnClickListener(v -> confirmDelete(version));
        }

        @Override
        public int getItemCount() {
            return versions.size();
        }
    }
}
