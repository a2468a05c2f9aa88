/*
 * Callback contract for receiving the new Android Configuration after a change.
 */
package com.youku.oneplayer.api;

import android.content.res.Configuration;

/**
 * 配置改变监听者
 */
public interface ConfigurationChangeListener {

    public void onConfigurationChanged(Configuration newConfig);
}
