/*
 * Resumes or restarts one HTTP download on a worker thread and records the result on every
 * Table_File row that shares the file_id. For a completed zip it also extracts the archive and
 * records the extracted paths. Progress reaches the UI only through handler posts, which both
 * change the main-thread maps and post EventBus events, so they keep their order. stopDownload()
 * ends the read loop between chunks. A stopped run saves its byte count for a later resume and
 * returns without the end event or the map removal.
 */
package com.sollerio.gtmccloud.archive.module;

import android.content.Context;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_File;
import com.sollerio.gtmccloud.Database.Table_FileDao;
import com.sollerio.gtmccloud.archive.ArchiveAdapter;
import com.sollerio.gtmccloud.event.ArchiveDownLoadEvent;
import com.sollerio.gtmccloud.event.ArchiveUnZipEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one archive file to files/archive/FILE_ID.EXT, going on from the bytes already there
 * after a pause, and reports through ArchiveDownLoadEvent (107 progress, 201 end). A zip is then
 * unzipped into the folder of the same name without extension, reported through ArchiveUnZipEvent
 * (301 progress, 302 end), and its files are listed in unzipFilesJsonString (a JSON array of their
 * paths, sorted). Every row of the same file_id is updated. The progress maps belong to the main
 * thread, so they are changed through the handler, and the events are posted through it too.
 */
public class FileDownloadRunnable implements Runnable {

    /**
     * Shared by all downloads. Each call runs synchronously on the thread executing run().
     */
    private static final OkHttpClient client = new OkHttpClient();

    private final Context context;
    private final Handler handler;
    private final Table_File file;
    private final HashMap<Long, DownloadProgreesData> urlProgressMap;
    private final HashMap<Long, Long> unzipProgressMap;
    /**
     * volatile because stopDownload() is called from another thread while the read loop checks it.
     */
    private volatile boolean stopped;

    public FileDownloadRunnable(AppCompatActivity activity, Handler handler, Table_File file,
                                HashMap<Long, DownloadProgreesData> urlProgressMap,
                                HashMap<Long, Long> unzipProgressMap, ArchiveAdapter.ViewHolder holder) {
        this.context = activity.getApplicationContext();
        this.handler = handler;
        this.file = file;
        this.urlProgressMap = urlProgressMap;
        this.unzipProgressMap = unzipProgressMap;
    }

    public String getUrl() {
        return file.getFile_url();
    }

    public void stopDownload() {
        stopped = true;
    }

    @Override
    public void run() {
        long fileId = file.getFile_id();
        String url = file.getFile_url();
        String extension = file.getFile_extension();
        // The name uses file_id, not the row id, so rows sharing a file_id share one local file.
        File target = new File(new File(context.getFilesDir(), "archive"), fileId + "." + extension);
        target.getParentFile().mkdirs();
        // Resumes only when the file on disk is exactly as long as the size saved at the last
        // stop, otherwise starts from 0. Example: saved 5000 with a 5000-byte file sends "Range:
        // bytes=5000-"; a 4096-byte file is downloaded again in full.
        int received = target.length() == file.getCurrentSize() ? file.getCurrentSize() : 0;
        boolean failed = false;
        Request.Builder request = new Request.Builder().url(url);
        if (received > 0) {
            request.header("Range", "bytes=" + received + "-");
        }
        try (Response response = client.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // Only 206 Partial Content means the Range was honoured. A plain 200 carries the whole
            // file, so the file is overwritten from the start and the count reset.
            boolean append = response.code() == 206;
            if (!append) {
                received = 0;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target, append)) {
                byte[] buffer = new byte[1024];
                int n;
                // stopped is checked before each read, so a stop takes effect after the current
                // 1024-byte chunk.
                while (!stopped && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    received += n;
                    // Each event carries this chunk's size n and the running total received.
                    post(new ArchiveDownLoadEvent(107, fileId, url, n, received, extension));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            failed = true;
        }

        Table_FileDao dao = DBManager.getInstance(context).getFileDao();
        List<Table_File> rows = dao.queryBuilder().where(Table_FileDao.Properties.File_id.eq(fileId)).list();
        // A stopped or failed run still saves received so a later run can resume. Only a finished
        // run sets the path and clears the download flag.
        boolean done = !stopped && !failed;
        for (Table_File row : rows) {
            row.setCurrentSize(received);
            if (done) {
                row.setFile_path(target.getAbsolutePath());
                row.setFile_needDownload(false);
            }
        }
        dao.updateInTx(rows);
        // A stopped run keeps its progress map entry and posts no end event.
        if (stopped) {
            return;
        }
        // A failed run also reaches this point, so 201 marks the end of a failed download as well
        // as a finished one.
        handler.post(() -> urlProgressMap.remove(fileId));
        post(new ArchiveDownLoadEvent(201, fileId, url, 0, received, extension));
        // Extracts only after a complete download, and only when the extension is exactly "zip".
        if (done && extension.equals("zip")) {
            unzip(target, rows, dao);
        }
    }

    // Through the handler, so events and map changes reach the main thread in the order made.
    private void post(Object event) {
        handler.post(() -> EventBus.getDefault().post(event));
    }

    private void unzip(File zipFile, List<Table_File> rows, Table_FileDao dao) {
        long fileId = file.getFile_id();
        // Maps file_id to the row id while extraction runs.
        handler.post(() -> unzipProgressMap.put(fileId, file.getId()));
        String path = zipFile.getAbsolutePath();
        // Extracts into a folder beside the zip with the extension dropped: archive/42.zip goes
        // into archive/42/.
        File dir = new File(path.substring(0, path.lastIndexOf('.')));
        List<String> paths = new ArrayList<>();
        try (ZipFile zip = new ZipFile(zipFile)) {
            int count = 0;
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                // Entry names can contain folders, so the parent folders are created before each
                // file is written.
                File out = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    out.getParentFile().mkdirs();
                    try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                        byte[] buffer = new byte[4096];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            os.write(buffer, 0, n);
                        }
                    }
                    // Only files are listed; directory entries add no path.
                    paths.add(out.getAbsolutePath());
                }
                count++;
                // Progress counts every entry, directories included, so the last entry gives 1.
                // Example: four entries post 0.25, 0.5, 0.75 and 1.0.
                post(new ArchiveUnZipEvent(301, file.getId(), (float) count / zip.size(), file.getName()));
            }
        } catch (IOException e) {
            // On an extraction error the map entry is removed, but no 302 is posted and the rows
            // keep their previous unzip list.
            e.printStackTrace();
            handler.post(() -> unzipProgressMap.remove(fileId));
            return;
        }
        // Sorting makes the stored list independent of the order of entries in the zip.
        Collections.sort(paths);
        String json = new Gson().toJson(paths);
        for (Table_File row : rows) {
            row.setUnzipFilesJsonString(json);
        }
        dao.updateInTx(rows);
        handler.post(() -> unzipProgressMap.remove(fileId));
        post(new ArchiveUnZipEvent(302, file.getId(), 1, file.getName()));
    }
}
