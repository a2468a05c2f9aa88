package com.selvanix.music.analytics;

/**
 * 页面逻辑类的参数辅助存储
 *
 */
public interface IPropertyStore {
    /**
     * 保存字段信息
     * @param k
     * @param v
     */
    void putProperty(String k, String v);

    /**
     * 获取字段信息
     *
     * @param k
     * @return 字段信息
     */
    String getProperty(String k);
}
