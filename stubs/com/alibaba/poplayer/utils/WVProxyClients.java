// Stand-in for the popup layer SDK (PopLayer): clients that log a popup's web view and hand every
// call on to the clients the web view had.
package com.alibaba.poplayer.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.taobao.windvane.webview.WVWebViewClient;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;

class WVProxyClients {
    static class ProxyChromeClient extends WVWebChromeClient {
        private final WVWebChromeClient mDelegate;

        ProxyChromeClient(Activity activity, WVWebChromeClient delegate) {
            super(activity);
            mDelegate = delegate;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            DebugLogger.log(ConsoleLogger.formatConsoleMessage(consoleMessage));
            return mDelegate.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mDelegate.onProgressChanged(view, newProgress);
        }
    }

    static class ProxyWebViewClient extends WVWebViewClient {
        private final WVWebViewClient mDelegate;

        ProxyWebViewClient(Activity activity, WVWebViewClient delegate) {
            super(activity);
            mDelegate = delegate;
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            DebugLogger.log("$ProxyWebClient.override.url{%s}", url);
            return mDelegate != null && mDelegate.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (mDelegate != null) {
                mDelegate.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (mDelegate != null) {
                mDelegate.onPageFinished(view, url);
            }
        }
    }
}
