// Stand-in for the third-party browser engine's chrome client.
package com.uc.webview.export;

import android.net.Uri;
import android.webkit.ValueCallback;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    /** No file chooser of its own: false lets the page know none was shown. */
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        return false;
    }

    /** The page's file chooser request, read from the system WebView's one. */
    public static class FileChooserParams {
        private final android.webkit.WebChromeClient.FileChooserParams mCore;

        public FileChooserParams(android.webkit.WebChromeClient.FileChooserParams core) {
            mCore = core;
        }
    }
}
