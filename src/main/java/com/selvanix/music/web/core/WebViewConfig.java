/*
 * Per-view settings that WebViewCore reads. Cookies are off by default, and a null callback or
 * intercepter means nothing is told or asked.
 */
package com.selvanix.music.web.core;

import com.selvanix.music.web.callback.IWebViewCallback;
import com.selvanix.music.web.extra.UrlIntercepter;

/**
 * Settings of one web view: whether it keeps cookies, who hears its page events and who may
 * take over the urls it is about to load.
 */
public class WebViewConfig {
    public boolean mNeedCookies;
    public IWebViewCallback mWebViewCallback;
    public UrlIntercepter mUrlIntercepter;
}
