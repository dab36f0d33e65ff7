/*
 * Merges one archive button's file list into Table_File during the AsyncTask background step, then
 * posts the refresh event and calls the listener on the main thread. Each row is loaded by id and
 * overwritten with the server's fields. The button's rows that the server omitted are gathered
 * with them, and all rows are written in one transaction. bean.files must not be null.
 */
package com.sollerio.gtmccloud.archive;

import android.content.Context;
import android.os.AsyncTask;

import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_File;
import com.sollerio.gtmccloud.Database.Table_FileDao;
import com.sollerio.gtmccloud.archive.model.ArchiveButtonBean;
import com.sollerio.gtmccloud.event.ArchiveRefreshViewEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stores an archive button's folders and files from the server in Table_File, then asks the
 * archive screen to refresh (ArchiveRefreshViewEvent) and calls back. Rows keep what is only on
 * this device (download, favourite, old thumbnail); rows the server no longer lists are marked not
 * alive.
 */
public class ArchiveSaveDataBaseTask extends AsyncTask<Void, Void, Void> {

    public interface CallBackListener {
        void onFinish();
    }

    private final Context context;
    private final long buttonId;
    private final ArchiveButtonBean bean;
    private CallBackListener listener;

    public ArchiveSaveDataBaseTask(Context context, long buttonId, ArchiveButtonBean bean) {
        // Keeps the application context so the task holds no activity while it runs.
        this.context = context.getApplicationContext();
        this.buttonId = buttonId;
        this.bean = bean;
    }

    public void setCallBackListener(CallBackListener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        Table_FileDao dao = DBManager.getInstance(context).getFileDao();
        Set<Long> listed = new HashSet<>();
        List<Table_File> rows = new ArrayList<>();
        for (ArchiveButtonBean.FileBean f : bean.files) {
            // Loading the existing row first keeps every column this loop does not set.
            Table_File row = dao.load(f.id);
            if (row == null) {
                row = new Table_File();
                row.setId(f.id);
                // Only a new row is marked for download. An existing row keeps its flag, so a file
                // already on the device stays downloaded after new server data.
                row.setFile_needDownload(true);
            }
            row.setButton_id(buttonId);
            row.setParent_id(f.parent_id);
            row.setFile_id(f.file_id);
            row.setName(f.name);
            row.setOld_name(f.old_name);
            row.setType(f.type);
            row.setFile_extension(f.file_extension);
            row.setMime_type(f.mime_type);
            row.setFile_url(f.file_url);
            row.setThumbnail_url(f.thumbnail_url);
            // A null description is stored as "", so readers of the row need no null check.
            row.setDescription(f.description == null ? "" : f.description);
            row.setOld_date(f.date);
            row.setSize(f.size);
            row.setShared(f.shared);
            row.setOrder(f.order);
            // Also revives a row that an earlier run marked not alive.
            row.setIsAlive(true);
            rows.add(row);
            listed.add(f.id);
        }
        // Rows of this button whose ids the server did not list are kept and flagged, never
        // deleted. Example: stored ids 1, 2, 3 and a server list of 1 and 3 leave row 2 not alive.
        for (Table_File row : dao.queryBuilder().where(Table_FileDao.Properties.Button_id.eq(buttonId)).list()) {
            if (!listed.contains(row.getId())) {
                row.setIsAlive(false);
                rows.add(row);
            }
        }
        // One transaction for every changed and flagged row, so the table never holds half of the
        // new list.
        dao.insertOrReplaceInTx(rows);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs on the main thread after the write has finished, so the screen re-reads a complete
        // table.
        EventBus.getDefault().post(new ArchiveRefreshViewEvent());
        if (listener != null) {
            listener.onFinish();
        }
    }
}
