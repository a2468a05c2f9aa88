package com.selvanix.music.analytics;

/**
 * 页面打点
 *
 */
public interface IPageTrack {

    /**
     * 页面出现
     * @param pageInstance 页面实例
     */
    void pageAppear(Object pageInstance);

    /**
     * 页面消失
     * @param pageInstance 页面实例
     */
    void pageDisappear(Object pageInstance);

    /**
     * dialog展示
     * @param dialog dialog实例
     */
    void dialogShow(Object dialog);

}
