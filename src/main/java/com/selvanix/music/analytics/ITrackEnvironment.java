package com.selvanix.music.analytics;

/**
 * 埋点环境提供者
 *
 */
public interface ITrackEnvironment {
    /**
     * 获取当前网络类型
     *
     * @return 网络类型
     */
    String getCurrentNetType();

    /**
     * 获取当前运营商类型
     *
     * @return 运营商类型
     */
    String getCurrentOperatorType();
}
