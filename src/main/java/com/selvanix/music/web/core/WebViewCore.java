/*
 * Wraps the web view so that every constructor installs the base clients. updateConfig swaps in
 * new settings and the cookie policy, and app loads pass the config's intercepter before they
 * reach loadUrl. The config object is shared with whoever calls getWebViewConfig.
 */
package com.selvanix.music.web.core;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.CookieManager;

import com.uc.webview.export.WebView;
import com.selvanix.music.web.extra.UrlIntercepter;
import com.selvanix.music.web.extra.UrlOrigin;

/**
 * The container's web view: loads go through the config's url intercepter first, and page
 * events reach the config's callback through the base clients.
 */
public class WebViewCore extends WebView implements IXMWebView {
    /**
     * Starts as a default config, so intercept can read it even before updateConfig is ever
     * called.
     */
    private WebViewConfig mWebViewConfig = new WebViewConfig();

    public WebViewCore(Context context) {
        super(context);
        initClients();
    }

    public WebViewCore(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClients();
    }

    public WebViewCore(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClients();
    }

    private void initClients() {
        setWebViewClient(new BaseWebViewClient(this));
        setWebChromeClient(new BaseWebChromeClient(this));
    }

    public void updateConfig(WebViewConfig webViewConfig) {
        mWebViewConfig = webViewConfig != null ? webViewConfig : new WebViewConfig();
        // CookieManager is process-wide, so this cookie choice also holds for the app's other web
        // views.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(mWebViewConfig.mNeedCookies);
        cookieManager.setAcceptThirdPartyCookies(getCoreView(), mWebViewConfig.mNeedCookies);
    }

    @Override
    public WebViewConfig getWebViewConfig() {
        return mWebViewConfig;
    }

    /**
     * Asks the intercepter about url first; returns true when the web view loaded it itself.
     */
    public boolean actionLoad(String url) {
        // When an intercepter answers true, nothing is loaded and the caller gets false.
        if (intercept(url, UrlOrigin.LOAD_URL)) {
            return false;
        }
        loadUrl(url);
        return true;
    }

    public void actionReload() {
        reload();
    }

    /**
     * Package-private and taking an origin, so other classes of this package can ask the same
     * intercepter; with no intercepter set it returns false.
     */
    boolean intercept(String url, UrlOrigin origin) {
        UrlIntercepter intercepter = mWebViewConfig.mUrlIntercepter;
        return intercepter != null && intercepter.onIntercept(this, url, origin);
    }
}
