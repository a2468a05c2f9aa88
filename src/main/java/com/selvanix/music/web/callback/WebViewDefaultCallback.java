/*
 * No-op IWebViewCallback whose methods do nothing and whose getThemeColorsJsonObject returns null.
 * Subclasses extend it and override only the callbacks they need, without writing empty bodies for
 * the rest.
 */
package com.selvanix.music.web.callback;

import com.selvanix.music.web.core.IXMWebView;

/**
 * Does nothing on each call; owners override the ones they need.
 */
public class WebViewDefaultCallback implements IWebViewCallback {
    @Override
    public void onPageClose(IXMWebView webView) {
    }

    @Override
    public void onPageBack(IXMWebView webView) {
    }

    @Override
    public void onUpdateTitle(IXMWebView webView, String title) {
    }

    @Override
    public void onPageFinished(IXMWebView webView) {
    }

    @Override
    public String getThemeColorsJsonObject() {
        return null;
    }
}
