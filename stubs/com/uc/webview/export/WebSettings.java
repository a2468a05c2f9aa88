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

    public void setSupportZoom(boolean support) {
        mCore.setSupportZoom(support);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        mCore.setBuiltInZoomControls(enabled);
    }

    public void setLoadWithOverviewMode(boolean overview) {
        mCore.setLoadWithOverviewMode(overview);
    }

    public void setGeolocationEnabled(boolean flag) {
        mCore.setGeolocationEnabled(flag);
    }

    public void setDomStorageEnabled(boolean flag) {
        mCore.setDomStorageEnabled(flag);
    }

    public void setAllowFileAccess(boolean allow) {
        mCore.setAllowFileAccess(allow);
    }

    public void setAllowContentAccess(boolean allow) {
        mCore.setAllowContentAccess(allow);
    }

    public void setMixedContentMode(int mode) {
        mCore.setMixedContentMode(mode);
    }
}
