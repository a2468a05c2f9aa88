/*
 * Passed with each url to the intercepter; WebViewCore.actionLoad sends LOAD_URL.
 */
package com.selvanix.music.web.extra;

/**
 * Where a url handed to the url intercepter comes from: a loadUrl call of the app, or a page
 * navigating by itself (a link or a redirect).
 */
public enum UrlOrigin {
    LOAD_URL,
    OVERRIDE_URL
}
