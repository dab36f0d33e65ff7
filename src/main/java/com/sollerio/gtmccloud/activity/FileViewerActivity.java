/*
 * Gives subclasses independent helpers. setUpDescription attaches one toggle listener to two
 * views. share lets the user choose link or file and hands the file case to the subclass's
 * withFile. download wraps ProgressDialogFragment and reports success both to the screen that
 * started this one and to the given callback. deleteSaved removes a message file's copies from
 * disk, then its rows in one transaction.
 */
package com.sollerio.gtmccloud.activity;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_Message_FileDao;
import com.sollerio.gtmccloud.archive.ArchiveSelectDialog;
import com.sollerio.gtmccloud.message.database.Table_Message_File;
import com.sollerio.gtmccloud.message.ui.dialog.ProgressDialogFragment;
import com.sollerio.gtmccloud.widget.ExpandIconView;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;

import java.io.File;
import java.util.List;

/**
 * What the PDF and web viewers share: the description sheet under the page, sharing the file's
 * link or the file, and downloading a file (a message board file is kept and can be deleted).
 */
public abstract class FileViewerActivity extends AppCompatActivity {

    /** Shows the sheet's handle only when there is a description; info and the handle open and close it. */
    protected void setUpDescription(View bottomSheet, ExpandIconView expandIcon, View info, boolean hasDescription) {
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(bottomSheet);
        // A peek height of 0 hides the collapsed sheet entirely. 40 dp is converted to pixels for
        // the screen's density.
        sheet.setPeekHeight(hasDescription ? UtilTool.dp2px(this, 40) : 0);
        sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        expandIcon.setAnimationDuration(400);
        View.OnClickListener toggle = v -> {
            // Every state other than fully expanded, such as collapsed or settling, counts as
            // closed, so a tap opens the sheet.
            boolean open = sheet.getState() != BottomSheetBehavior.STATE_EXPANDED;
            sheet.setState(open ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_COLLAPSED);
            // The icon animates to match the new state: fraction 0 when opened, 1 when collapsed.
            expandIcon.setFraction(open ? 0 : 1, true);
        };
        info.setOnClickListener(toggle);
        expandIcon.setOnClickListener(toggle);
    }

    /** Option 0 shares the link; the other shares the file, which withFile may download first. */
    protected void share(String link, String mime) {
        new ArchiveSelectDialog(this, false, false, true, option -> {
            Intent send = new Intent(Intent.ACTION_SEND);
            if (option == 0) {
                startActivity(Intent.createChooser(send.setType("text/plain").putExtra(Intent.EXTRA_TEXT, link), "Share"));
            } else {
                // FileProvider uses the package name as its authority, so the path must lie in a
                // folder that provider serves. The read grant lets the receiving app open the
                // content URI.
                withFile(path -> startActivity(Intent.createChooser(send.setType(mime)
                        .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName(), new File(path)))
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), "Share")));
            }
        }).show();
    }

    /** Hands the path of the local file to share to then. */
    protected abstract void withFile(ProgressDialogFragment.CallBackListener then);

    /** Downloads with a progress dialog; the caller that started this screen for a result is told RESULT_OK. */
    protected void download(String url, int fileId, String extension, boolean isMessageMode, ProgressDialogFragment.CallBackListener then) {
        ProgressDialogFragment dialog = new ProgressDialogFragment(url, fileId, extension, isMessageMode);
        dialog.setCallBackListener(path -> {
            // setResult runs before the callback, so the result is already set if then finishes
            // the activity.
            setResult(RESULT_OK);
            then.onDownloaded(path);
        });
        dialog.show(getSupportFragmentManager(), "progress_dialog");
    }

    /** Deletes the saved copies of a message board file and their rows. */
    protected void deleteSaved(int fileId) {
        Table_Message_FileDao dao = DBManager.getInstance(this).getMessageFileDao();
        // One file id can have several saved rows, and the file of each one is deleted.
        List<Table_Message_File> files = dao.queryBuilder().where(Table_Message_FileDao.Properties.FileId.eq(fileId)).list();
        for (Table_Message_File file : files) {
            // The result of delete is ignored, so a file that is already gone does not stop its
            // row from being removed.
            new File(file.getPath()).delete();
        }
        // The rows are removed in one transaction, after the files.
        dao.deleteInTx(files);
    }
}
