// Stand-in for the video SDK's helpers: url-encoded query strings.
package com.youku.httpcommunication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class Utils {
    public static String encodeQueryParams(Map<String, String> params, String charset) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                sb.append(URLEncoder.encode(e.getKey(), charset)).append('=');
                if (e.getValue() != null) {
                    sb.append(URLEncoder.encode(e.getValue(), charset));
                }
            } catch (UnsupportedEncodingException ex) {
                throw new IllegalArgumentException(ex);
            }
        }
        return sb.toString();
    }
}
