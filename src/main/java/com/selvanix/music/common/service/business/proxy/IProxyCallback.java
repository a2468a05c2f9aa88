/*
 * Receives a proxy result with its task token; the boolean goes back through Proxy.setProxyResult.
 */
package com.selvanix.music.common.service.business.proxy;

import com.selvanix.flow.taskqueue.TaskIdentity;

public interface IProxyCallback {

    boolean onProxyResult(ProxyResult<?> proxyResult,TaskIdentity token);
}
