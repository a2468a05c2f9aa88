// Stand-in for the popup layer SDK (PopLayer): formats web console lines and bridge calls for its log.
package com.alibaba.poplayer.utils;

import android.taobao.windvane.jsbridge.WVCallMethodContext;
import android.webkit.ConsoleMessage;

public class ConsoleLogger {
    public static String formatConsoleMessage(ConsoleMessage message) {
        return String.format("[console.%s] %s (%s:%d)", message.messageLevel(), message.message(),
                message.sourceId(), message.lineNumber());
    }

    public static String formatBridgeCall(WVCallMethodContext call, String result) {
        return String.format("[bridge] %s.%s(%s)%s", call.objectName, call.methodName, call.params,
                result == null ? "" : " => " + result);
    }
}
