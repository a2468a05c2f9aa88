package com.selvanix.music.analytics;

/**
 * 页面埋点接口
 *
 */
public interface IPageNameHolder {

    /**
     * 获取页面名称
     *
     * @return 页面名称
     */
    String getPageName();
}
