// Stand-in for the popup layer SDK (PopLayer): formats web console lines and bridge calls for its log.
package com.alibaba.poplayer.utils;

import android.graphics.Color;
import android.taobao.windvane.jsbridge.WVCallMethodContext;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.webkit.ConsoleMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConsoleLogger {
    private static final int MAX_LOGS = 500;
    private static final List<LogDO> LOGS = new ArrayList<>();

    /** One console line: its level (v, d, i, w, e), tag (the part before the first ']' of a
     * "[tag] ..." message, else PopLayer) and text. */
    public static class LogDO implements Serializable {
        public final char level;
        public final String tag;
        public final String message;

        LogDO(char level, String tag, String message) {
            this.level = level;
            this.tag = tag;
            this.message = message;
        }

        public SpannableString toSpannableString() {
            SpannableString text = new SpannableString(level + "/" + tag + ": " + message);
            int color = level == 'e' ? Color.RED : level == 'w' ? Color.YELLOW : Color.WHITE;
            text.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return text;
        }
    }

    public static LogDO createLog(String message, char level) {
        String tag = "PopLayer";
        if (message.startsWith("[console")) {
            tag = "WebConsole";
        } else if (message.startsWith("[bridge")) {
            tag = "WindVane";
        }
        return new LogDO(level, tag, message);
    }

    public static synchronized void addLog(LogDO log) {
        LOGS.add(log);
        if (LOGS.size() > MAX_LOGS) {
            LOGS.remove(0);
        }
    }

    /** The logs of a tag, or all of them for "All". */
    public static synchronized List<LogDO> getLogs(String tag) {
        List<LogDO> logs = new ArrayList<>();
        for (LogDO log : LOGS) {
            if ("All".equals(tag) || log.tag.equals(tag)) {
                logs.add(log);
            }
        }
        return logs;
    }

    public static synchronized void clearLogs() {
        LOGS.clear();
    }

    public static String formatConsoleMessage(ConsoleMessage message) {
        return String.format("[console.%s] %s (%s:%d)", message.messageLevel(), message.message(),
                message.sourceId(), message.lineNumber());
    }

    public static String formatBridgeCall(WVCallMethodContext call, String result) {
        return String.format("[bridge] %s.%s(%s)%s", call.objectName, call.methodName, call.params,
                result == null ? "" : " => " + result);
    }
}
