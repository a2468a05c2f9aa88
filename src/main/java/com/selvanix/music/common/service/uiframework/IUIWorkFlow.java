/*
 * Declares three setup steps, for data, views and listeners.
 */
package com.selvanix.music.common.service.uiframework;

public interface IUIWorkFlow {
    void initData();
    void initView();
    void initListener();
}
