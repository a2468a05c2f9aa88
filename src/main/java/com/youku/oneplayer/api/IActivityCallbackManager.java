package com.youku.oneplayer.api;

/**
 * IActivityCallbackManager  --- Activity 回调监听管理
 *
 */
public interface IActivityCallbackManager {

    /**
     * 添加生命周期监听
     * @param listener ActivityLifeCycleListener
     */
    public void addActivityLifeCycleListener(ActivityLifeCycleListener listener);

    /**
     * 添加焦点改变监听
     * @param listener 页面焦点改变监听
     */
    public void addWindowFocusChangeListener(WindowFocusChangeListener listener);

    /**
     * 添加配置改变监听
     * @param listener 页面配置改变监听
     */
    public void addConfigurationChangeListener(ConfigurationChangeListener listener);
}
