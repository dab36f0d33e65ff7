/*
 * Extends the GSY base player with a layout holding share, info and download buttons and a
 * description text. Callers set it up with setUp, loadCoverImage, setShareOnclick and one of the
 * setView overloads. The seven-argument setView stores the url and file id that the download
 * button later uses. It reads messageMode, so setMessageMode must be called before it. Download
 * state lives in isDownload and is flipped by showDownloaded after a finished download or a
 * delete.
 */
package com.sollerio.gtmccloud.widget.gsy_video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_Message_FileDao;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.archive.ArchiveSelectShareDialog;
import com.sollerio.gtmccloud.message.database.Table_Message_File;
import com.sollerio.gtmccloud.message.ui.dialog.ProgressDialogFragment;

import java.io.File;
import java.util.List;

/**
 * The app's video player: plays the first of its sources, shows a frame of the video as cover, and
 * in the full-screen player offers share, the file's description and, for message board files,
 * download or delete of the local copy.
 */
public class SmartPickVideo extends GSYBaseVideoPlayer {

    TextView btnShare;
    private final TextView btnInfo, btnDownload, descriptionText;
    /**
     * messageMode is read only when setView runs. isDownload decides whether a tap on the download
     * button downloads or deletes.
     */
    private boolean messageMode, isDownload;
    private int downloadFileId;
    private String url;

    public SmartPickVideo(Context context) {
        this(context, null);
    }

    public SmartPickVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.video_smart_pick, this);
        btnShare = findViewById(R.id.video_share);
        btnInfo = findViewById(R.id.video_info);
        btnDownload = findViewById(R.id.video_download);
        descriptionText = findViewById(R.id.video_description);
        // The info button toggles the description text between visible and gone.
        btnInfo.setOnClickListener(v -> descriptionText.setVisibility(descriptionText.getVisibility() == VISIBLE ? GONE : VISIBLE));
        btnDownload.setOnClickListener(v -> onDownloadClick());
    }

    public void setUp(List<SwitchVideoModel> urls, boolean cacheWithPlay, String title) {
        // Only the first source plays; an empty list throws from get(0).
        setUp(urls.get(0).getUrl(), cacheWithPlay, title);
    }

    /** Shows the frame at one second of the video, or errorRes when there is none. */
    public void loadCoverImage(String url, int errorRes) {
        ImageView cover = new ImageView(getContext());
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Loading through the application context keeps the request off the hosting activity's
        // lifecycle.
        Glide.with(getContext().getApplicationContext())
                .load(url)
                .apply(RequestOptions.frameOf(1000000).placeholder(errorRes).error(errorRes))
                .into(cover);
        setThumbImageView(cover);
    }

    public void setDownload_file_id(int downloadFileId) {
        this.downloadFileId = downloadFileId;
    }

    public void setMessageMode(boolean messageMode) {
        this.messageMode = messageMode;
    }

    public void setFileName(String fileName) {
        getTitleTextView().setText(fileName);
    }

    /**
     * filePath is what plays: a remote address is shared as a link; a file on the device is shared
     * as fileUrl or as the file itself, as the user chooses.
     */
    public void setShareOnclick(String filePath, String fileUrl, String fileName) {
        btnShare.setOnClickListener(v -> {
            // The player must be hosted by an Activity context for this cast.
            Activity activity = (Activity) getContext();
            // Any path beginning with "http", https included, is shared as a link without asking.
            if (filePath.startsWith("http")) {
                send(activity, fileName, filePath, null);
            } else {
                // The dialog reports a type. "file" shares the local file through a FileProvider
                // whose authority is the package name; any other type shares fileUrl as text.
                new ArchiveSelectShareDialog(activity, type -> send(activity, fileName, fileUrl, type.equals("file")
                        ? FileProvider.getUriForFile(activity, activity.getPackageName(), new File(filePath)) : null)).show();
            }
        });
    }

    private static void send(Activity activity, String name, String link, Uri file) {
        Intent send = new Intent(Intent.ACTION_SEND);
        // A null Uri means a plain-text share of the link. Otherwise the file is streamed, and the
        // receiving app is granted read access to it.
        if (file == null) {
            send.putExtra(Intent.EXTRA_TEXT, link);
            send.setType("text/plain");
        } else {
            send.putExtra(Intent.EXTRA_STREAM, file);
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            send.setType("video/*");
        }
        activity.startActivity(Intent.createChooser(send, name));
    }

    public void setView(boolean isShare, boolean isDescription, String description, String fileName) {
        btnShare.setVisibility(isShare ? VISIBLE : GONE);
        btnInfo.setVisibility(isDescription ? VISIBLE : GONE);
        descriptionText.setText(description);
        setFileName(fileName);
    }

    /** As above; in message mode also the download or delete button for the file downloadFileId at url. */
    public void setView(boolean isShare, boolean isDescription, String description, String fileName,
                        boolean isDownload, int downloadFileId, String url) {
        setView(isShare, isDescription, description, fileName);
        this.downloadFileId = downloadFileId;
        this.url = url;
        // The download button shows only in message mode.
        btnDownload.setVisibility(messageMode ? VISIBLE : GONE);
        showDownloaded(isDownload);
    }

    private void showDownloaded(boolean isDownload) {
        this.isDownload = isDownload;
        btnDownload.setText(isDownload ? R.string.video_delete : R.string.video_download);
    }

    private void onDownloadClick() {
        // When not yet downloaded, ProgressDialogFragment fetches url as an mp4 for
        // downloadFileId, and its callback turns the button into delete.
        if (!isDownload) {
            ProgressDialogFragment dialog = new ProgressDialogFragment(url, downloadFileId, "mp4", true);
            dialog.setCallBackListener(path -> showDownloaded(true));
            dialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "progress_dialog");
        } else {
            // When already downloaded, every message-file row with this file id is found and its
            // file on disk removed. The rows are then deleted in one transaction, and the button
            // returns to download.
            Table_Message_FileDao dao = DBManager.getInstance(getContext().getApplicationContext()).getMessageFileDao();
            List<Table_Message_File> files = dao.queryBuilder().where(Table_Message_FileDao.Properties.FileId.eq(downloadFileId)).list();
            for (Table_Message_File file : files) {
                new File(file.getPath()).delete();
            }
            dao.deleteInTx(files);
            showDownloaded(false);
        }
    }
}
