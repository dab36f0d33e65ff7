/*
 * Shows an advertisement page in a centred popup: onCreate loads the url given at construction
 * into the layout's web view and makes the close button dismiss the popup.
 */
package com.sollerio.gtmccloud.dialog;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lxj.xpopup.core.CenterPopupView;
import com.sollerio.gtmccloud.R;

/**
 * The pushed advertisement: its page in the middle of the screen, with a close button.
 */
public class AdvertisingDialog extends CenterPopupView {
    private final String adUrl;

    public AdvertisingDialog(Context context, String adUrl) {
        super(context);
        this.adUrl = adUrl;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_advertising;
    }

    @Override
    protected void onCreate() {
        WebView webView = findViewById(R.id.ad_web);
        // Setting a WebViewClient keeps pages the ad navigates to inside this web view instead of
        // handing them to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(adUrl);
        findViewById(R.id.ad_close).setOnClickListener(v -> dismiss());
    }
}
