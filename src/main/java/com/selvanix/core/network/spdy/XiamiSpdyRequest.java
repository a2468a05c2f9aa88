/*
 * Picks the connection protocol for a request: the SPDY-based one only when no proxy applies and
 * the URL's host passes NetworkUtil.isSpdyHost, and a plain HTTPConnectionProtocol in every other
 * case.
 */
package com.selvanix.core.network.spdy;

import com.selvanix.core.network.config.ProxyConfig;
import com.selvanix.core.network.connect.ConnectionListener;
import com.selvanix.core.network.connect.ConnectionTask;
import com.selvanix.core.network.http.HTTPConnectionProtocol;
import com.selvanix.core.network.request.WebRequest;
import com.selvanix.music.util.NetworkUtil;
import com.selvanix.music.util.logtrack.LogTrack;

import java.net.URL;

public class XiamiSpdyRequest extends WebRequest {
    @Override
    public ConnectionTask getConnection(ConnectionListener listener) {
        HTTPConnectionProtocol connection=null;
        ProxyConfig proxyConfig = getProxyConfig();
        // The request's own proxy setting is checked before the global proxy from NetworkUtil, and
        // either one forces HTTP.
        if (proxyConfig!=null&&proxyConfig.isProxyNeeded()){
            // an external proxy is configured, use HTTP instead
           connection = downgradeToHttp(listener);
        }else if (NetworkUtil.getProxy()!=null){
            // a proxy server is configured, use HTTP instead
            connection = downgradeToHttp(listener);
        }else {
            // A malformed or null URL throws here, and any exception, including one from
            // isSpdyHost, also falls back to HTTP.
            try {
                if (!NetworkUtil.isSpdyHost(new URL(getUrl()).getHost())){
                    return downgradeToHttp(listener);
                }
            }catch (Exception e){
                return downgradeToHttp(listener);
            }
            connection = new SpdyConnectionProtocol(this, listener);
        }
        return connection;
    }

    private HTTPConnectionProtocol downgradeToHttp(ConnectionListener listener){
        // Logged on every fallback, the proxy cases included.
        LogTrack.error("spdy not avaiable,downgrade use original http instead");
       return new HTTPConnectionProtocol(this,listener);
    }
}
