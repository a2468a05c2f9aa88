/*
 * Lets callers read a container web view's current url and its settings.
 */
package com.selvanix.music.web.core;

/**
 * A web view of the container: its current url and the config it runs with.
 */
public interface IXMWebView {
    String getUrl();

    WebViewConfig getWebViewConfig();
}
