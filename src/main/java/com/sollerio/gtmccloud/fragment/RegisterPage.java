/*
 * Builds the dialog once in the constructor, with a JavaScript-enabled web view loading url as its
 * whole content, so Show only displays it.
 */
package com.sollerio.gtmccloud.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sollerio.gtmccloud.widget.view_tool.UtilTool;

/**
 * The register page on a tablet: a dialog that shows the register web page of the given language.
 */
public class RegisterPage {
    private final Dialog dialog;

    public RegisterPage(Activity activity, String url, String language) {
        WebView webView = new WebView(activity);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        dialog = new Dialog(activity);
        dialog.setContentView(webView);
        // The window gets a fixed size of getDP 560 wide by 480 high rather than wrapping the
        // page.
        dialog.getWindow().setLayout(UtilTool.getDP(activity, 560), UtilTool.getDP(activity, 480));
    }

    public void Show() {
        dialog.show();
    }
}
