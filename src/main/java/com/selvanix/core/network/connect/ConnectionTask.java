/*
 * Base for a network operation that holds a request, a current request, a response and a listener,
 * and leaves start and end to subclasses. It also listens for network changes: when the request's
 * reachable policy no longer allows the request, it records cancel code 301, while cancel()
 * records 400. Only the code is stored here, so subclasses must read cancelCode to stop work. The
 * static getContentLength reports the full size of a resource, partial responses included.
 */
package com.selvanix.core.network.connect;

import com.selvanix.core.network.NetworkChangeListener;
import com.selvanix.core.network.NetworkStateMonitor;
import com.selvanix.core.network.NetworkStateMonitor.NetWorkType;
import com.selvanix.core.network.reachepolicy.ReachablePolicy;
import com.selvanix.core.network.request.Request;
import com.selvanix.core.network.response.Response;
import com.selvanix.music.util.Destroyable;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ConnectionTask<K extends Request, V extends Response> implements NetworkChangeListener, Destroyable {
    protected static final int DEFAULT_READ_PER_TIME = 4096;
    protected ConnectionListener mConnectionListener;
    protected DestroyableObjectState state = DestroyableObjectState.NONE;
    protected K request;
    /**
     * Starts as the same object as request; setRequest later changes only request.
     */
    protected K currentRequest;
    protected V response = null;
    protected int cancelCode = 0;
    protected Throwable lastErr;

    public ConnectionTask(K requestContent, ConnectionListener observer) {
        setState(DestroyableObjectState.INIT);
        this.request = requestContent;
        currentRequest = request;
        this.mConnectionListener = observer;
    }

    public boolean isNetworkConnected() {
        return NetworkStateMonitor.getInstance().getNetWorkType() != NetWorkType.NONE;
    }

    public Throwable getLastErr() {
        return lastErr;
    }

    public abstract int start();

    public abstract void end();

    /**
     * Returns false when there is no request or no reachable policy, so such a task is cancelled
     * on the first network change.
     */
    public boolean isNetworkAllow() {
        boolean networkAllow = false;

        if (request != null) {
            ReachablePolicy reachablePolicy = request.getReachablePolicy();
            if (reachablePolicy != null) {
                networkAllow = reachablePolicy
                        .isRequestReachable();
            }
        }
        return networkAllow;
    }


    @Override
    public boolean isDestroyed() {
        return state == DestroyableObjectState.DESTROYED;
    }

    @Override
    public void setState(DestroyableObjectState state) {
        synchronized (this.state) {
            this.state = state;
        }
    }

    public void cancel() {
        cancel(400);
    }

    public void cancel(int cancelCode) {
        this.cancelCode = cancelCode;
    }

    public ConnectionListener getmConnectionListener() {
        return mConnectionListener;
    }

    public void setmConnectionListener(
            ConnectionListener mConnectionListener) {
        this.mConnectionListener = mConnectionListener;
    }

    public K getRequest() {
        return request;
    }

    public void setRequest(K request) {
        this.request = request;
    }

    public K getCurrentRequest() {
        return currentRequest;
    }

    public V getResponse() {
        return response;
    }

    public void setResponse(V response) {
        this.response = response;
    }

    @Override
    public void stateChanged(NetWorkType netType) {
        if (!isNetworkAllow()) {
            cancel(301);
        }
    }

    /**
     * For a 206 response the total comes from the digits after the slash in Content-Range, so
     * bytes 0-99/1000 gives 1000 rather than the 100-byte body. Other responses use the
     * connection's content length, which is -1 when unknown. A total beyond int range makes
     * Integer.valueOf throw NumberFormatException.
     */
    public static int getContentLength(HttpURLConnection conn) throws IOException {
        int totalLength = 0;

        if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
            totalLength = conn.getContentLength();
        } else {
            String range = conn.getHeaderField("Content-Range");
            Pattern pattern = Pattern.compile("/(\\d{1,})");
            Matcher matcher = pattern.matcher(range);
            if (matcher.find() && matcher.groupCount() == 1) {
                String l = matcher.group(1);
                totalLength = Integer.valueOf(l);
            } else {
                totalLength = conn.getContentLength();
            }
        }

        return totalLength;
    }
}
