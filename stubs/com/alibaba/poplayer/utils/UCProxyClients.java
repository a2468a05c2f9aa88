// Stand-in for the popup layer SDK (PopLayer): clients that log a popup's web view (third-party
// engine) and hand every call on to the clients the web view had.
package com.alibaba.poplayer.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;

import com.uc.webview.export.WebView;

class UCProxyClients {
    static class ProxyChromeClient extends WVUCWebChromeClient {
        private final WVUCWebChromeClient mDelegate;

        ProxyChromeClient(Activity activity, WVUCWebChromeClient delegate) {
            super(activity);
            mDelegate = delegate;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mDelegate != null) {
                mDelegate.onProgressChanged(view, newProgress);
            }
        }
    }

    static class ProxyWebViewClient extends WVUCWebViewClient {
        private final WVUCWebViewClient mDelegate;

        ProxyWebViewClient(Activity activity, WVUCWebViewClient delegate) {
            super(activity);
            mDelegate = delegate;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            DebugLogger.log("$ProxyWebClient.override.url{%s}", url);
            return mDelegate.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mDelegate.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mDelegate.onPageFinished(view, url);
        }
    }
}
