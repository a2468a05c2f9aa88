/*
 * Joins params into a query string in the collection's iteration order, url-encoding values but
 * not keys. Nulls and keys outside a non-null white list are skipped without leaving a stray
 * separator.
 */
package com.selvanix.core.network;

import com.selvanix.core.network.param.Param;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Set;

/**
 * Builds "k1=v1&k2=v2" from params, url-encoding each value; with a white list only the listed
 * keys are taken.
 */
public class QueryStringBuilder {

    /**
     * A null params gives "", and a null whiteList lets every key through. With UTF-8, the params
     * (a, "x y") and (b, null) give "a=x+y&b=".
     */
    public static String buildQueryString(Collection<? extends Param> params, String charsetName, Set<String> whiteList) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Param param : params) {
            if (param == null) {
                continue;
            }
            // A null key becomes the text "null". It is matched against the white list and written
            // in that form.
            String key = String.valueOf(param.getKey());
            if (whiteList != null && !whiteList.contains(key)) {
                continue;
            }
            Object value = param.getValue();
            // The separator goes before every entry except the first written one, so skipped
            // params leave no leading or doubled "&".
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key).append('=');
            // A null value still writes "key=" with nothing after it.
            if (value != null) {
                try {
                    sb.append(URLEncoder.encode(String.valueOf(value), charsetName));
                } catch (UnsupportedEncodingException e) {
                    // If the charset name is not supported, the value is appended as its raw text
                    // without encoding.
                    sb.append(value);
                }
            }
        }
        return sb.toString();
    }
}
