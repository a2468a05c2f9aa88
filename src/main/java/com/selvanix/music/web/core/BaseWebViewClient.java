/*
 * Sends page navigations to the owning WebViewCore's intercept, tagged with
 * UrlOrigin.OVERRIDE_URL.
 */
package com.selvanix.music.web.core;

import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;
import com.selvanix.music.web.extra.UrlOrigin;

/**
 * Page client of a WebViewCore: links and redirects of the page go through its url intercepter.
 */
public class BaseWebViewClient extends WebViewClient {
    protected final WebViewCore mWebViewCore;

    public BaseWebViewClient(WebViewCore webViewCore) {
        mWebViewCore = webViewCore;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the engine from loading the url; with no core, or when intercept
        // returns false, the engine loads it itself.
        return mWebViewCore != null && mWebViewCore.intercept(url, UrlOrigin.OVERRIDE_URL);
    }
}
