// Stand-in for the third-party browser engine's web view settings, on the system WebView's.
package com.uc.webview.export;

public class WebSettings {
    private final android.webkit.WebSettings mCore;

    WebSettings(android.webkit.WebSettings core) {
        mCore = core;
    }

    public void setJavaScriptEnabled(boolean enabled) {
        mCore.setJavaScriptEnabled(enabled);
    }

    @SuppressWarnings("deprecation")
    public void setSavePassword(boolean save) {
        mCore.setSavePassword(save);
    }

    public String getUserAgentString() {
        return mCore.getUserAgentString();
    }

    public void setUserAgentString(String ua) {
        mCore.setUserAgentString(ua);
    }
}
