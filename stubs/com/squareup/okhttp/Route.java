// Stand-in for OkHttp 2's Route: the proxy and socket address one connection went through.
package com.squareup.okhttp;

import java.net.InetSocketAddress;
import java.net.Proxy;

public class Route {
    private final Proxy proxy;
    private final InetSocketAddress socketAddress;

    public Route(Proxy proxy, InetSocketAddress socketAddress) {
        this.proxy = proxy;
        this.socketAddress = socketAddress;
    }

    public Proxy getProxy() {
        return proxy;
    }

    public InetSocketAddress getSocketAddress() {
        return socketAddress;
    }
}
