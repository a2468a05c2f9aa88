/*
 * Base for a network request. It carries the settings a connection needs (reachability policy,
 * timeout, charset, redirect flag, proxy and an optional streamed body) and a lifecycle state for
 * Destroyable. Subclasses supply getConnection, which builds the ConnectionTask that runs the
 * request and reports to the listener. The constructor moves the state from NONE to INIT, and
 * WebRequest's destroyObject moves it through DESTROYING to DESTROYED.
 */
package com.selvanix.core.network.request;

import com.selvanix.core.network.config.ProxyConfig;
import com.selvanix.core.network.connect.ConnectionListener;
import com.selvanix.core.network.connect.ConnectionTask;
import com.selvanix.core.network.http.PostStreamEntity;
import com.selvanix.core.network.reachepolicy.ReachablePolicy;
import com.selvanix.core.network.reachepolicy.ReachablePolicyGroup;
import com.selvanix.music.util.Destroyable;
import com.selvanix.music.util.EncodingConfig;

import java.io.Serializable;
import java.nio.charset.Charset;

/**
 * 请求的基类
 */
public abstract class Request implements Destroyable, Serializable {
    /**
     * 20 * 1000 ms is 20 seconds. Each new request starts with this timeout and with the
     * ALLNetworkable policy looked up from the shared group.
     */
    public final static int DEFAULT_TIME_OUT = 20 * 1000;

    /**
     * the request reachable metric
     */
    private ReachablePolicy mReachablePolicy = ReachablePolicyGroup.getInstance().getPolicy("ALLNetworkable");

    /**
     * timeout milliseconds 超时的毫秒数
     */
    private int timeout = DEFAULT_TIME_OUT;

    /**
     * 请求的字符集
     */
    private Charset charset = EncodingConfig.DEFAULT_CHARSET;

    protected boolean autoRedirect = true;

    /**
     * Also serves as the lock object for setState and for the subclasses' destroyObject.
     */
    protected DestroyableObjectState state = DestroyableObjectState.NONE;

    /**
     * 代理配置
     */
    private ProxyConfig mProxyConfig;

    /**
     * request body
     */
    private PostStreamEntity postStreamEntity;

    public Request() {
        setState(DestroyableObjectState.INIT);
    }

    @Override
    public boolean isDestroyed() {
        return this.state == DestroyableObjectState.DESTROYED;
    }

    @Override
    public void setState(DestroyableObjectState state) {
        // The lock is the enum constant held at the time of the call, and that constant is shared
        // by every request in the same state.
        synchronized (this.state) {
            this.state = state;
        }
    }

    /**
     * Each call builds a new task bound to this request and the listener; XiaMiHttpRequest returns
     * an HTTPConnectionProtocol.
     */
    public abstract ConnectionTask getConnection(ConnectionListener listener);

    public ProxyConfig getProxyConfig() {
        return mProxyConfig;
    }

    public void setProxyConfig(ProxyConfig mProxyConfig) {
        this.mProxyConfig = mProxyConfig;
    }

    public ReachablePolicy getReachablePolicy() {
        return mReachablePolicy;
    }

    public void setReachablePolicy(ReachablePolicy mReachablePolicy) {
        this.mReachablePolicy = mReachablePolicy;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public Charset getCharset() {
        return charset;
    }

    public void setCharset(Charset charset) {
        this.charset = charset;
    }

    public boolean isAutoRedirect() {
        return autoRedirect;
    }

    public void setAutoRedirect(boolean autoRedirect) {
        this.autoRedirect = autoRedirect;
    }

    public PostStreamEntity getPostStreamEntity() {
        return postStreamEntity;
    }

    public void setPostStreamEntity(PostStreamEntity postStreamEntity) {
        this.postStreamEntity = postStreamEntity;
    }

}
