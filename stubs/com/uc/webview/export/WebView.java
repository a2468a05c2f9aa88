// Stand-in for the third-party browser engine's web view: here it runs on the system WebView,
// which it holds and hands the calls to.
package com.uc.webview.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {
    private final android.webkit.WebView mCore;
    private final WebSettings mSettings;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mCore = new android.webkit.WebView(context);
        mSettings = new WebSettings(mCore.getSettings());
        addView(mCore, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected android.webkit.WebView getCoreView() {
        return mCore;
    }

    public void loadUrl(String url) {
        mCore.loadUrl(url);
    }

    public void reload() {
        mCore.reload();
    }

    public boolean canGoBack() {
        return mCore.canGoBack();
    }

    public void goBack() {
        mCore.goBack();
    }

    public String getUrl() {
        return mCore.getUrl();
    }

    public void evaluateJavascript(String script) {
        mCore.evaluateJavascript(script, null);
    }

    public void addJavascriptInterface(Object object, String name) {
        mCore.addJavascriptInterface(object, name);
    }

    public WebSettings getSettings() {
        return mSettings;
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        mCore.setBackgroundColor(color);
    }

    public void setWebChromeClient(final WebChromeClient client) {
        mCore.setWebChromeClient(client == null ? null : new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                client.onReceivedTitle(WebView.this, title);
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView view, ValueCallback<Uri[]> callback,
                    FileChooserParams params) {
                return client.onShowFileChooser(WebView.this, callback,
                        new WebChromeClient.FileChooserParams(params));
            }
        });
    }

    public void setWebViewClient(final WebViewClient client) {
        mCore.setWebViewClient(client == null ? null : new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
                // This wrapper forwards only the request form of this callback, which the system
                // WebView calls from API 24 on. On older devices the system calls the url-string
                // form instead, so the client never hears of link clicks there.
                return client.shouldOverrideUrlLoading(WebView.this, request.getUrl().toString());
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(WebView.this, url);
            }

            @Override
            public void onReceivedSslError(android.webkit.WebView view, android.webkit.SslErrorHandler handler,
                    android.net.http.SslError error) {
                // Only these four callbacks reach the client in this stub. Other events, such as
                // page load errors, are never passed on, unlike the system WebView, which reports
                // them to its client.
                client.onReceivedSslError(WebView.this, new SslErrorHandler(handler), error);
            }
        });
    }

    public void destroy() {
        removeView(mCore);
        mCore.destroy();
    }

    private final com.uc.webview.export.extension.UCExtension mExtension =
            new com.uc.webview.export.extension.UCExtension();

    public com.uc.webview.export.extension.UCExtension getUCExtension() {
        return mExtension;
    }

    public void setDownloadListener(final DownloadListener listener) {
        mCore.setDownloadListener(listener == null ? null : new android.webkit.DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                    String mimetype, long contentLength) {
                listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        });
    }
}
