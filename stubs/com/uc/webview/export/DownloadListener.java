// Stand-in for the third-party browser engine's download listener (told when a page asks to
// download a file instead of showing it).
package com.uc.webview.export;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength);
}
