/*
 * Extends the base web view client with two behaviours. After a page finishes, it notifies the
 * callback stored in the view's config. On an SSL error, it records tracking data and then lets
 * the PRE environment mode ask the user through a dialog, while every other mode leaves the
 * decision to the base client.
 */
package com.selvanix.music.common.service.business.hybrid.common;

import android.graphics.Bitmap;
import android.net.http.SslError;

import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebView;
import com.selvanix.music.common.service.business.bridge.BusinessBridge;
import com.selvanix.music.common.service.business.hybrid.util.HybridUtil;
import com.selvanix.music.web.callback.IWebViewCallback;
import com.selvanix.music.web.core.BaseWebViewClient;
import com.selvanix.music.web.core.IXMWebView;
import com.selvanix.music.web.core.WebInitConfig;
import com.selvanix.music.web.core.WebViewConfig;
import com.selvanix.music.web.core.WebViewCore;
import com.selvanix.music.web.util.WebLog;

public class XMBaseWebViewClient extends BaseWebViewClient {
    private boolean mShouldInterceptRequest = false;

    public XMBaseWebViewClient(WebViewCore webViewCore) {
        super(webViewCore);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // The base client runs first, so the config callback sees the page only after the base
        // handling is done.
        super.onPageFinished(webView, url);
        // Only IXMWebView instances carry a WebViewConfig; other views get no callback.
        if (webView instanceof IXMWebView) {
            notifyPageFinished((IXMWebView) webView);
        }
    }

    private void notifyPageFinished(IXMWebView webView) {
        WebViewConfig webViewConfig = webView.getWebViewConfig();
        // A missing config or a missing callback simply means nobody is told.
        if (webViewConfig == null) {
            return;
        }
        IWebViewCallback webViewCallback = webViewConfig.mWebViewCallback;
        if (webViewCallback != null) {
            webViewCallback.onPageFinished(webView);
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        WebLog.log("XMBaseWebViewClient onReceivedSslError (error) = " + error);
        // Tracking is wrapped so that any failure in it, including a bridge error, cannot stop the
        // handler decision below from running.
        try {
            String errorInfo = null;
            if (error != null) {
                errorInfo = "url,code = " + error.getUrl() + "," + error.getPrimaryError();
            } else if (webView != null) {
                errorInfo = "url = " + webView.getUrl();
            }
            BusinessBridge.getHybridBridge().trackPrint(XMBaseWebViewClient.class.getName(), "onReceivedSslError", errorInfo);
        } catch (Throwable t) {
            //ignore
        }

        if (BusinessBridge.getHybridBridge().getEnvirMode() == WebInitConfig.EnvironmentMode.PRE) {
            HybridUtil.performOnReceivedSslError(webView, handler, error);
        } else {
            super.onReceivedSslError(webView, handler, error);
        }
    }
}
