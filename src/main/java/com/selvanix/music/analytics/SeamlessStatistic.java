package com.selvanix.music.analytics;

import java.util.Map;
import java.util.Properties;

/**
 * 无埋点 统计
 *
 */
public abstract class SeamlessStatistic {

    /**
     * 自定义打点
     *
     * @param controlName 控件名
     * @param args 携带的扩展字段赋值
     */
    @Deprecated
    public static void customEvent(final String controlName, final Properties args) {
        // Properties reaches the Properties overload of Ext.commitEvent, not the Map one.
        TrackerManager.Ext.commitEvent(controlName, args);
    }
    /**
     * 自定义打点
     *
     * @param controlName 控件名
     * @param args 携带的扩展字段赋值
     */
    public static void customEvent(final String controlName, final Map args) {
        // Subject to the TBS whitelist; nothing is sent if TBS tracking is off.
        TrackerManager.Ext.commitEvent(controlName, args);
    }

}
