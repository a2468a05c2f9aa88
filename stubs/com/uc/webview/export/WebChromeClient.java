// Stand-in for the third-party browser engine's chrome client.
package com.uc.webview.export;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }
}
