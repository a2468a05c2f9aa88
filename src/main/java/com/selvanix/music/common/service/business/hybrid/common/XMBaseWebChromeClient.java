/*
 * Chrome client hook for the app's web views. Each override only calls the base client, so
 * behaviour matches BaseWebChromeClient, and these methods are the place to add title, progress or
 * file-chooser handling.
 */
package com.selvanix.music.common.service.business.hybrid.common;

import android.net.Uri;
import android.webkit.ValueCallback;

import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;
import com.selvanix.music.web.core.BaseWebChromeClient;
import com.selvanix.music.web.core.WebViewCore;

public class XMBaseWebChromeClient extends BaseWebChromeClient {

    public XMBaseWebChromeClient(WebViewCore webViewCore) {
        super(webViewCore);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Returns the base result unchanged; in the WebChromeClient contract, a true result means
        // the value callback must later be invoked.
        return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);
    }
}
