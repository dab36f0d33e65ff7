/*
 * Opens a PDF in PDFLayout from a path or a URL, as the intent chooses, and takes page changes and
 * open errors back through the PDFLayout.Listener methods. Every intent extra is put on the data
 * binding, which then holds the state the buttons read. The share button uses the binding's URL.
 * The download button switches between downloading that URL and deleting the saved copy by file
 * id. withFile gives the base class the file PDFLayout already holds, so file actions need no
 * second download.
 */
package com.sollerio.gtmccloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.databinding.ActivityPdfBinding;
import com.sollerio.gtmccloud.message.ui.dialog.ProgressDialogFragment;
import com.sollerio.gtmccloud.widget.pdf_handler.PDFLayout;

import java.io.File;

/**
 * The PDF viewer: shows a PDF from a local path ("type" "path") or from a URL that it downloads
 * first ("type" "url", or no type, as the catalog reader sends only the URL), with the page
 * number, the title, sharing, the description sheet and, for a message board file, download and
 * delete of the saved copy.
 */
public class PdfActivity extends FileViewerActivity implements PDFLayout.Listener {

    private ActivityPdfBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pdf);
        Intent intent = getIntent();
        String pdfPath = intent.getStringExtra("pdfpath");
        // Any type other than "path", including none, means pdfpath is a URL.
        boolean isUrl = !"path".equals(intent.getStringExtra("type"));
        String url = intent.getStringExtra("url");
        boolean hasDescription = intent.getBooleanExtra("isDescription", false);
        binding.setTitleName(intent.getStringExtra("pdfname"));
        binding.setPath(pdfPath);
        // With no separate "url" extra, a URL-mode pdfpath also serves as the share and download
        // URL; in path mode without "url" the binding's URL is null.
        binding.setUrl(url == null && isUrl ? pdfPath : url);
        binding.setIsShowShare(intent.getBooleanExtra("isShare", false));
        binding.setIsShowInfo(hasDescription);
        binding.setInfoText(intent.getStringExtra("description"));
        // 0 when no file id was sent.
        binding.setFileId(intent.getIntExtra("download_file_id", 0));
        binding.setIsDownload(intent.getBooleanExtra("isDownload", false));
        binding.setIsMessageMode(intent.getBooleanExtra("isMessageMode", false));

        binding.back.setOnClickListener(v -> finish());
        binding.share.setOnClickListener(v -> share(binding.getUrl(), "application/pdf"));
        binding.download.setOnClickListener(this::onDownloadClick);
        setUpDescription(binding.bottomSheet, binding.expandIcon, binding.info, hasDescription);
        binding.pdfLayout.setListener(this);
        if (isUrl) {
            binding.pdfLayout.openUrl(pdfPath);
        } else {
            binding.pdfLayout.openFile(new File(pdfPath));
        }
    }

    private void onDownloadClick(View view) {
        int fileId = binding.getFileId();
        // The binding's isDownload flag is the saved state: true deletes the copy for this file
        // id, false downloads it. After a download, the flag turns true only once the download
        // calls back with its path.
        if (binding.getIsDownload()) {
            deleteSaved(fileId);
            binding.setIsDownload(false);
        } else {
            download(binding.getUrl(), fileId, "pdf", true, path -> binding.setIsDownload(true));
        }
    }

    @Override
    protected void withFile(ProgressDialogFragment.CallBackListener then) {
        // The shown PDF is already on the device.
        File file = binding.pdfLayout.getFile();
        // When PDFLayout returns no file, then is never called and the action does nothing.
        if (file != null) {
            then.onDownloaded(file.getPath());
        }
    }

    @Override
    public void onPage(int page, int count) {
        // page and count fill the pdf_page_number format; the label stays hidden until the first
        // page report.
        binding.pageNumber.setText(getString(R.string.pdf_page_number, page, count));
        binding.pageNumber.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError() {
        Toast.makeText(this, R.string.pdf_open_error, Toast.LENGTH_SHORT).show();
    }
}
