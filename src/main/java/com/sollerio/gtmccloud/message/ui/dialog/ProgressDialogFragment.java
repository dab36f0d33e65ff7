/*
 * The download starts in onCreate on a plain thread and reports back through the main-thread
 * handler. It sends progress to the bar, then either a toast and dismissal, or dismissal and the
 * listener. The stopped flag, set in onDestroy, is the only link from the UI back to the thread:
 * it ends the copy loop and silences both outcomes. The destination file takes its name from the
 * URL's last segment, prefixed with the file id.
 */
package com.sollerio.gtmccloud.message.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.message.database.Table_Message_File;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one file while showing its progress, then calls back on the main thread with the local
 * path. Message board files (isMessageMode) are kept in files/message_download and recorded in the
 * message file table under their file id; other files go to the cache, for sharing. A failed
 * download shows a toast and does not call back; closing the dialog drops the download.
 */
public class ProgressDialogFragment extends DialogFragment {

    public interface CallBackListener {
        void onDownloaded(String path);
    }

    private static final OkHttpClient client = new OkHttpClient();

    private final String url;
    private final int fileId;
    private final String extension;
    private final boolean isMessageMode;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CallBackListener listener;
    private ProgressBar progressBar;
    /**
     * volatile because it is written on the main thread and read in the download loop.
     */
    private volatile boolean stopped;

    public ProgressDialogFragment(String url, int fileId, String extension, boolean isMessageMode) {
        this.url = url;
        this.fileId = fileId;
        this.extension = extension;
        this.isMessageMode = isMessageMode;
    }

    public void setCallBackListener(CallBackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is kept for the thread, because the download and its toast may
        // outlive this fragment.
        Context app = requireContext().getApplicationContext();
        File dir = isMessageMode ? new File(app.getFilesDir(), "message_download") : new File(app.getCacheDir(), "download");
        new Thread(() -> download(app, dir)).start();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        progressBar = new ProgressBar(requireContext(), null, android.R.attr.progressBarStyleHorizontal);
        // Max 100, so the percent values the download posts map straight onto the bar.
        progressBar.setMax(100);
        int padding = UtilTool.getDP(requireContext(), 20);
        progressBar.setPadding(padding, padding, padding, padding);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.download_progress)
                .setView(progressBar)
                .create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopped = true;
    }

    private void download(Context app, File dir) {
        String name = Uri.parse(url).getLastPathSegment();
        // A URL with no path gives a null or empty segment, so a fixed name is used instead.
        if (name == null || name.isEmpty()) {
            name = "file";
        }
        // The extension is added only when the name has none. Segment report with extension pdf
        // gives report.pdf, and with file id 12 the file is 12_report.pdf.
        if (!name.contains(".")) {
            name = name + "." + extension;
        }
        File file = new File(dir, fileId + "_" + name);
        boolean ok = false;
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (response.isSuccessful() && body != null) {
                dir.mkdirs();
                long total = body.contentLength();
                long done = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while (!stopped && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // contentLength() is -1 when the size is unknown, and then the bar is left
                        // alone. With 2,000,000 bytes in total and 500,000 done, the bar shows 25.
                        if (total > 0) {
                            int percent = (int) (done * 100 / total);
                            handler.post(() -> progressBar.setProgress(percent));
                        }
                    }
                }
                // A stop during the loop leaves a partial file, so ok stays false and the file is
                // deleted below.
                ok = !stopped;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!ok) {
            file.delete();
            // The stop came from onDestroy, so no toast or dismissal is posted to a fragment that
            // is already gone.
            if (!stopped) {
                handler.post(() -> {
                    Toast.makeText(app, R.string.Message_data_loading_error, Toast.LENGTH_SHORT).show();
                    dismissAllowingStateLoss();
                });
            }
            return;
        }
        if (isMessageMode) {
            // Recorded on this background thread before the callback is posted, so the row exists
            // by the time the listener runs.
            DBManager.getInstance(app).getMessageFileDao().insert(new Table_Message_File(null, fileId, file.getPath()));
        }
        handler.post(() -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onDownloaded(file.getPath());
            }
        });
    }
}
