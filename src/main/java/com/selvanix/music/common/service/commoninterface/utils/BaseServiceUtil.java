/*
 * Resolves a service by proxy and service name, returning the caller's default when a.a(proxyName)
 * or its getService(serviceName) result is null.
 */
package com.selvanix.music.common.service.commoninterface.utils;

import com.alibaba.android.common.a;

public abstract class BaseServiceUtil {
    protected static <SERVICE> SERVICE innerGetService(String proxyName, String serviceName, SERVICE defaultService) {
        SERVICE result = null;
        if (a.a(proxyName) != null) {
            result = (SERVICE) a.a(proxyName).getService(serviceName);
        }
        return result != null ? result : defaultService;
    }
}
