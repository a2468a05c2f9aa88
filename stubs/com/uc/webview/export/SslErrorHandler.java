// Stand-in for the third-party browser engine's SSL error handler: it hands the answer (go on or
// stop loading) to the system WebView's handler.
package com.uc.webview.export;

public class SslErrorHandler {
    private final android.webkit.SslErrorHandler mCore;

    public SslErrorHandler(android.webkit.SslErrorHandler core) {
        mCore = core;
    }

    public void proceed() {
        mCore.proceed();
    }

    public void cancel() {
        mCore.cancel();
    }
}
