/*
 * Opens HTTP connections through one static client shared by every instance, set up once with a
 * 500 ms connect timeout and a retry setting of zero. The host is resolved through NetworkUtil and
 * handed to the client as a socket address with the port, while the downgrade flag switches to a
 * plain URL connection instead. isRetryRegularForException decides which failures allow falling
 * back, and downGrade stamps the time of a fallback into NetworkUtil.
 */
package com.selvanix.core.network.spdy;

import android.os.SystemClock;

import com.zenrelin.util.SpduConnectionFailed;
import com.selvanix.core.network.NetworkTrack;
import com.selvanix.core.network.connect.ConnectionListener;
import com.selvanix.core.network.http.HTTPConnectionProtocol;
import com.selvanix.core.network.request.WebRequest;
import com.selvanix.music.util.NetworkUtil;
import com.selvanix.music.util.logtrack.LogTrack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

public class SpdyConnectionProtocol extends HTTPConnectionProtocol {
    /**
     * Static, so the timeout and retry values set in the block below apply to connections made by
     * every instance.
     */
    static public com.zenrelin.a.a spdyClient = new com.zenrelin.a.a();
    static {
        spdyClient.setConnectTimeout(500l, TimeUnit.MILLISECONDS);
        spdyClient.setSpdyRetryConnectionTime(0);
    }
    public SpdyConnectionProtocol(WebRequest webRequest, ConnectionListener listener) {
        super(webRequest, listener);
        if(webRequest!=null)
        NetworkTrack.log(webRequest.getUrl(),"spdu_connection","create timeout:500ms spdu_retry:0");
    }

    @Override
    public void downGrade(){
        // uptimeMillis counts from boot and is not moved by wall-clock changes, so the stamp can
        // be compared with later readings of the same clock.
        NetworkUtil.lastDowngradeTime= SystemClock.uptimeMillis();
    }

    @Override
    protected HttpURLConnection createUNProxyConnection(URL url, boolean downgrade) throws IOException {
        HttpURLConnection conn;
        if (downgrade) {
            LogTrack.infoAlt("downgrade to regular url connection");
            conn = (HttpURLConnection) url.openConnection();
        } else {
            LogTrack.infoAlt("use spdy HttpURLConnection");
            // URL.getPort() returns -1 when no port is given, so the scheme's default port is
            // used then (80 for http, 443 for https).
            int port=url.getPort()>0?url.getPort():url.getDefaultPort();
            // The URL keeps its host name; the resolved address is given to the client separately,
            // together with the chosen port.
            InetSocketAddress address = new InetSocketAddress(NetworkUtil.resolveHost(url.getHost()),port );
            conn= spdyClient.open(url,2,address);
        }
        return conn;
    }

    @Override
    protected boolean replaceURLWithHttpDNSIP(){
        return false;
    }

    @Override
    protected boolean isRetryRegularForException(Exception e) {

        // Example: an IOException whose message is "stream was reset: CANCEL" gives true, and the
        // null check on the message comes first so indexOf is never called on null; other
        // exceptions are logged and left to the parent's rule.
        boolean b= e instanceof SpduConnectionFailed || e instanceof SocketTimeoutException || (e instanceof IOException && e.getMessage() != null && e.getMessage().indexOf("stream was reset")>=0);
        if(!b){
            NetworkTrack.log(request.getUrl(),"spdu_fail_undown",e.getMessage());
            return super.isRetryRegularForException(e);
        }
       return true;
    }
}
