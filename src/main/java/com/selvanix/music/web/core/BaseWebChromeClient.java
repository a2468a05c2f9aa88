/*
 * Passes each page title received from the engine to the callback in the owning WebViewCore's
 * config.
 */
package com.selvanix.music.web.core;

import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;
import com.selvanix.music.web.callback.IWebViewCallback;

/**
 * Chrome client of a WebViewCore: hands the page's title to the config's callback.
 */
public class BaseWebChromeClient extends WebChromeClient {
    protected final WebViewCore mWebViewCore;

    public BaseWebChromeClient(WebViewCore webViewCore) {
        mWebViewCore = webViewCore;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // A client built without a core still runs the base handling but reports nothing.
        if (mWebViewCore == null) {
            return;
        }
        IWebViewCallback callback = mWebViewCore.getWebViewConfig().mWebViewCallback;
        if (callback != null) {
            // The core is reported as the IXMWebView, not the engine view given to this method.
            callback.onUpdateTitle(mWebViewCore, title);
        }
    }
}
