/*
 * Exposes a fixed set of methods to page script and forwards each call unchanged to a listener
 * supplied at construction. The listener field is final, so the target cannot change after
 * creation. Every method checks the listener for null first, which turns all calls into no-ops
 * when none was given.
 */
package com.selvanix.music.common.service.business.hybrid.common;

import android.webkit.JavascriptInterface;

/**
 * Js 接口
 */

public class WebViewXiamiJsInterface {
    /**
     * Object name for registering this bridge; only methods marked with JavascriptInterface are
     * reachable from script on API 17 and above.
     */
    public static final String XIAMI_JS = "XMJsBridge";

    private final WebViewJsListener mWebViewJsListener;

    public WebViewXiamiJsInterface(WebViewJsListener jsListener) {
        mWebViewJsListener = jsListener;
    }

    @JavascriptInterface
    public void showToast(String content) {
        if (mWebViewJsListener != null) {
            mWebViewJsListener.showToast(content);
        }
    }


    @JavascriptInterface
    public void setTitle(String title) {
        if (mWebViewJsListener != null) {
            mWebViewJsListener.setTitle(title);
        }
    }


    @JavascriptInterface
    public void disablePullToRefresh() {
        if (mWebViewJsListener != null) {
            mWebViewJsListener.disablePullToRefresh();
        }
    }

    @JavascriptInterface
    public void enablePullToRefresh() {
        if (mWebViewJsListener != null) {
            mWebViewJsListener.enablePullToRefresh();
        }
    }

    @JavascriptInterface
    public void backClient() {
        if (mWebViewJsListener != null) {
            mWebViewJsListener.backClient();
        }
    }

    @JavascriptInterface
    public void refreshPrePage() {
        if (mWebViewJsListener != null) {
            mWebViewJsListener.refreshPrePage();
        }
    }


    @JavascriptInterface
    public void pausePlayer() {
        if (mWebViewJsListener != null) {
            mWebViewJsListener.pausePlayer();
        }
    }

    /**
     * The height comes from a script number converted to int and is passed on without any range
     * check.
     */
    @JavascriptInterface
    public void nativeSetWebViewHeight(int height) {
        if (mWebViewJsListener != null) {
            mWebViewJsListener.nativeSetWebViewHeight(height);
        }
    }

    @JavascriptInterface
    public void receiveVipSuccess(long goodID, boolean restart) {
        if (mWebViewJsListener != null) {
            mWebViewJsListener.receiveVipSuccess(goodID, restart);
        }
    }
}
