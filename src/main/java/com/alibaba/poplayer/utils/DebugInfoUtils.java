/*
 * Reads flags from a config item's debug-info string by plain substring search. A null item or
 * null debug info gives false, and any text that contains the flag matches.
 */
package com.alibaba.poplayer.utils;

import com.alibaba.poplayer.norm.IConfigItem;

public final class DebugInfoUtils {

    public static boolean hasForbidJsClose(IConfigItem configItem) {
        if (null == configItem || null == configItem.getDebugInfo()) {
            return false;
        }
        return configItem.getDebugInfo().contains("forbid_js_close");
    }

    public static boolean hasForceDisplay(IConfigItem configItem) {
        if (null == configItem || null == configItem.getDebugInfo()) {
            return false;
        }
        return configItem.getDebugInfo().contains("force_display");
    }

}
