package com.selvanix.music.analytics;

import android.support.annotation.Nullable;

import java.util.Map;

/**
 * 页面额外属性提供者
 *
 */
public interface IPagePropertyHolder {
    /**
     * 获取扩展属性，一般是业务属性
     *
     * @return 属性
     */
    @Nullable
    Map<String, String> getPageProperties();
}
