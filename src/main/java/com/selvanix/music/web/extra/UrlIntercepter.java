/*
 * Hook that WebViewCore asks, with the url and its origin, before it loads; it is set per view
 * through WebViewConfig.
 */
package com.selvanix.music.web.extra;

import com.selvanix.music.web.core.WebViewCore;

/**
 * Asked before a url is loaded; true means it was handled and the web view must not load it.
 */
public interface UrlIntercepter {
    boolean onIntercept(WebViewCore webView, String url, UrlOrigin origin);
}
