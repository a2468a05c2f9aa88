// Stand-in for the short-url SDK's url rewriting by encode/decode rules.
package com.taobao.wireless.tbShortUrl.helper;

import com.taobao.wireless.tbShortUrl.entity.DecodeEntity;
import com.taobao.wireless.tbShortUrl.entity.EncodeEntity;

import java.util.regex.Matcher;

public class URLHandler {

    private static String query(String url) {
        int q = url.indexOf('?');
        return q < 0 ? "" : url.substring(q + 1);
    }

    /** The short form of the url, or null when the rule does not match it. */
    public static String encodeURL(EncodeEntity ee, String url) {
        Matcher m = ee.match.matcher(url);
        if (!m.find()) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        m.appendReplacement(sb, ee.shortForm);
        return sb.toString();
    }

    /** The url's query parameters that the rule carries over, "k=v&k2=v2". */
    public static String getAppendParamURL(EncodeEntity ee, String url) {
        StringBuilder sb = new StringBuilder();
        for (String pair : query(url).split("&")) {
            String name = pair.split("=", 2)[0];
            if (pair.length() > 0 && ee.params.contains(name)) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(pair);
            }
        }
        return sb.toString();
    }

    /** Every query parameter of the url. */
    public static String getAllParamURL(EncodeEntity ee, String url) {
        return query(url);
    }

    public static String decodeURL(DecodeEntity de, String url) {
        Matcher m = de.match.matcher(url);
        if (!m.find()) {
            return url;
        }
        StringBuffer sb = new StringBuffer();
        m.appendReplacement(sb, de.longForm);
        String q = query(url);
        return q.length() == 0 ? sb.toString() : sb.toString() + (sb.indexOf("?") < 0 ? "?" : "&") + q;
    }
}
