/*
 * Parses an alias once, in the constructor, into scheme, path and a decoded, insertion-ordered
 * parameter map; the getters return those stored values. getParams returns the live map, which
 * AMShellClient.execute writes into. A failed decode is logged and reported to the PipelineValve
 * flow monitor, and that pair is left out.
 */
package com.selvanix.amshell;

import com.selvanix.amshell.utils.AMShellLog;
import com.selvanix.amshell.valve.PipelineValve;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * alias格式：scheme://path/path?key1=${key1}&key2=${key2}
 */
public final class AliasUri {

    private String scheme;

    private Map<String, String> params;
    private String path;
    private String rawAlias;

    public AliasUri(String rawAlias) {
        this.rawAlias = rawAlias;

        // 提取scheme
        int index = rawAlias.indexOf(":");
        // Scheme is the text before the first ':' anywhere in the string; a missing or leading ':'
        // gives "", and a null input throws.
        if (index > 0) {
            scheme = rawAlias.substring(0, index);
        } else {
            scheme = "";
        }

        // 提取path
        int startPos = 0;
        int pathIndex = rawAlias.indexOf("?");
        if (pathIndex < 0) {
            path = rawAlias;
            startPos = -1;
        } else {
            path = rawAlias.substring(0, pathIndex);
            startPos = pathIndex + 1;
        }

        // 解析参数列表
        params = new LinkedHashMap<>();
        if (startPos != -1) {
            String paramsStr = rawAlias.substring(startPos);
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < paramsStr.length(); i++) {
                char c = paramsStr.charAt(i);
                // Splits on every '&'; empty segments reach parseParam and are dropped there.
                if (c == '&') {
                    this.parseParam(builder.toString());
                    builder = new StringBuilder();
                } else {
                    builder.append(c);
                }
            }

            // The last segment has no closing '&', so it is parsed here.
            if (builder.length() > 0) {
                this.parseParam(builder.toString());
            }
        }
    }

    private void parseParam(String param) {
        // split drops trailing empty strings, so "k=" and "k" yield one part and are ignored. One
        // '=' inside a value is kept, e.g. "t=a=b" maps t to "a=b", but segments with two or more
        // are dropped.
        String[] kv_arr = param.split("=");
        if (kv_arr.length == 2 && kv_arr[0] != null && kv_arr[1] != null) {
            String key = kv_arr[0];
            String value = kv_arr[1];
            try {
                key = URLDecoder.decode(key, "UTF-8");
                value = URLDecoder.decode(value, "UTF-8");
                // A repeated key keeps the later value.
                params.put(key, value);
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                AMShellLog.error(e.getMessage());
                PipelineValve.getInstance().getFlowMonitor().onUploadError(rawAlias, "alias build param fail, cause " + e.getMessage());
            }
        } else if (kv_arr.length == 3 && kv_arr[0] != null && kv_arr[1] != null && kv_arr[2] != null) {
            // 这里对value中含有一个“=”的情况特殊处理一下
            String key = kv_arr[0];
            String value = kv_arr[1] + "=" + kv_arr[2];
            try {
                key = URLDecoder.decode(key, "UTF-8");
                value = URLDecoder.decode(value, "UTF-8");
                params.put(key, value);
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                AMShellLog.error(e.getMessage());
                PipelineValve.getInstance().getFlowMonitor().onUploadError(rawAlias, "alias build param fail, cause " + e.getMessage());
            }
        }
    }

    public String getScheme() {
        return scheme;
    }

    public String getRawAlias() {
        return rawAlias;
    }

    public String getPath() {
        return path;
    }

    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return rawAlias;
    }
}
