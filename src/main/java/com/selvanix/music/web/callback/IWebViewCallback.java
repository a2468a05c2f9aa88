/*
 * Events a web view reports to its owner, plus one query: getThemeColorsJsonObject lets the owner
 * supply its theme colours as JSON text.
 */
package com.selvanix.music.web.callback;

import com.selvanix.music.web.core.IXMWebView;

/**
 * What a web view tells its owner: the page asks to close or go back, its title changed, it
 * finished loading; and the owner's theme colours handed to the page.
 */
public interface IWebViewCallback {
    void onPageClose(IXMWebView webView);

    void onPageBack(IXMWebView webView);

    void onUpdateTitle(IXMWebView webView, String title);

    void onPageFinished(IXMWebView webView);

    String getThemeColorsJsonObject();
}
