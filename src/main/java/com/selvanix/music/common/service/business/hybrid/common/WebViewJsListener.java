/*
 * Native side of the script bridge: the interface class forwards each script call to the method of
 * the same name here.
 */
package com.selvanix.music.common.service.business.hybrid.common;

/**
 * Js 调用 native 接口
 */

public interface WebViewJsListener {
    void showToast(String content);

    void setTitle(String title);

    void disablePullToRefresh();

    void enablePullToRefresh();

    void backClient();

    void refreshPrePage();

    void pausePlayer();

    void nativeSetWebViewHeight(int height);

    void receiveVipSuccess(long goodID, boolean restart);
}
