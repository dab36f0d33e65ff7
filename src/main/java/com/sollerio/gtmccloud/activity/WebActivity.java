/*
 * Builds a WebView in code, adds it to the layout and loads the intent's "url", wiring the toolbar
 * to back, reload and the history arrows. From the same intent it works out the file's own URL,
 * MIME type and file id, and puts flags on the data binding that decide which buttons show.
 * Downloads go through the base class's download. savedPath remembers the downloaded copy so that
 * withFile reuses it until the copy is deleted. onDestroy destroys the WebView this screen
 * created.
 */
package com.sollerio.gtmccloud.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.appbar.AppBarLayout;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.databinding.FragmentAgentwebBinding;
import com.sollerio.gtmccloud.message.ui.dialog.ProgressDialogFragment;

/**
 * The web viewer: a WebView that loads "url" (a web page, the register page, or a file through a
 * document viewer), with back, refresh and the page history arrows; in file mode it offers
 * sharing, the description sheet and, for a message board file, download and delete.
 */
public class WebActivity extends FileViewerActivity {

    private FragmentAgentwebBinding binding;
    private WebView webView;
    /**
     * The direct file URL, used for sharing and downloading; it is not always the page shown in
     * the WebView.
     */
    private String fileUrl;
    private String mime;
    private int fileId;
    private boolean isMessageMode;
    private String savedPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_agentweb);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        // A file shown through the document viewer is that viewer's "url" parameter.
        fileUrl = Uri.parse(url).getQueryParameter("url");
        if (fileUrl == null) {
            fileUrl = url;
        }
        mime = intent.getStringExtra("mine");
        fileId = intent.getIntExtra("download_file_id", 0);
        // The message board sends "isMessage", the archive "isMessageMode".
        isMessageMode = intent.getBooleanExtra("isMessageMode", intent.getBooleanExtra("isMessage", false));
        boolean hasDescription = intent.getBooleanExtra("isDescription", false);
        binding.setTitleName("register".equals(intent.getStringExtra("type")) ? getString(R.string.login_register) : intent.getStringExtra("title"));
        binding.setIsFileMode(intent.getBooleanExtra("isFileMode", false));
        binding.setIsShowShare(intent.getBooleanExtra("isShare", false));
        binding.setInfoText(hasDescription ? intent.getStringExtra("description") : "");
        binding.setFileId(fileId);
        binding.setIsMessageMode(isMessageMode);
        binding.setFileMime(mime);

        webView = new WebView(this);
        // A plain WebViewClient keeps the links a page follows inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        // Index 1 puts the WebView second in linearLayout, and ScrollingViewBehavior makes it
        // scroll with the app bar.
        binding.linearLayout.addView(webView, 1, params);
        webView.loadUrl(url);

        binding.back.setOnClickListener(v -> finish());
        binding.refresh.setOnClickListener(v -> webView.reload());
        binding.arrowLeft.setOnClickListener(v -> {
            if (webView.canGoBack()) {
                webView.goBack();
            }
        });
        binding.arrowRight.setOnClickListener(v -> {
            if (webView.canGoForward()) {
                webView.goForward();
            }
        });
        binding.share.setOnClickListener(v -> share(fileUrl, mime));
        binding.download.setOnClickListener(this::onDownloadClick);
        setUpDescription(binding.bottomSheet, binding.expandIcon, binding.info, hasDescription);
    }

    private void onDownloadClick(View view) {
        if (binding.getIsDownload()) {
            // Deleting also clears savedPath, so the next file action downloads again instead of
            // passing on a path that no longer exists.
            deleteSaved(fileId);
            savedPath = null;
            binding.setIsDownload(false);
        } else {
            // A plain download; the empty callback is enough because fetch itself records the path
            // and marks the file as saved.
            fetch(path -> {
            });
        }
    }

    private void fetch(ProgressDialogFragment.CallBackListener then) {
        // The extension comes from the MIME type, so "application/pdf" gives "pdf"; an unknown or
        // null type gives null.
        download(fileUrl, fileId, MimeTypeMap.getSingleton().getExtensionFromMimeType(mime), isMessageMode, path -> {
            savedPath = path;
            binding.setIsDownload(true);
            then.onDownloaded(path);
        });
    }

    @Override
    protected void withFile(ProgressDialogFragment.CallBackListener then) {
        // Reuses the copy this screen saved; otherwise it downloads first and then passes the new
        // path on.
        if (savedPath != null) {
            then.onDownloaded(savedPath);
        } else {
            fetch(then);
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView was created in code rather than inflated, so this screen destroys it before
        // the activity goes.
        webView.destroy();
        super.onDestroy();
    }
}
