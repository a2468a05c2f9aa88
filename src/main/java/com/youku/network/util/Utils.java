/*
 * Static helpers that turn a method string into an MTop MethodEnum and swap the host inside a URL
 * string.
 */
package com.youku.network.util;

import android.text.TextUtils;

import java.net.URI;

import mtopsdk.mtop.domain.MethodEnum;

public class Utils {

    public static MethodEnum convertMethod(String method) {
        // Matching ignores case. Null and any other verb, such as "PUT", fall back to GET.
        MethodEnum m = MethodEnum.GET;
        if ("GET".equalsIgnoreCase(method)) {
            m = MethodEnum.GET;
        } else if ("POST".equalsIgnoreCase(method)) {
            m = MethodEnum.POST;
        } else if ("HEAD".equalsIgnoreCase(method)) {
            m = MethodEnum.HEAD;
        } else if ("PATCH".equalsIgnoreCase(method)) {
            m = MethodEnum.PATCH;
        }
        return m;
    }


    public static String replaceUrlHost(String url, String replaceHost) {
        try {
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(replaceHost)) {
                return url;
            }

            URI uri = URI.create(url);
            String host = uri.getHost();
            url = url.replaceFirst(host, replaceHost);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

}
