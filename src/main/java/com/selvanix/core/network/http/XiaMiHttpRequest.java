/*
 * HTTP request type whose getConnection returns a new HTTPConnectionProtocol bound to this request
 * and the given listener.
 */
package com.selvanix.core.network.http;

import com.selvanix.core.network.connect.ConnectionListener;
import com.selvanix.core.network.connect.ConnectionTask;
import com.selvanix.core.network.request.WebRequest;

/**
 * HTTP请求的定义，采用HTTPConnectionProtocol实现
 */
public class XiaMiHttpRequest extends WebRequest {

	@Override
	public ConnectionTask getConnection(ConnectionListener listener) {
		return new HTTPConnectionProtocol(this, listener);
	}
}
