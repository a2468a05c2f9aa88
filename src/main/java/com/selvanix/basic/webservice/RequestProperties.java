/*
 * Carries the settings one API request is sent with. ApiRequestTask copies the transport settings
 * onto the connection and reads the cache policy, parser and cache expiry from here. It also
 * decrements retryTimes across re-enqueued attempts of the same request, so that count is state
 * shared between attempts rather than a fixed setting. XiaMiRemoteBusiness reads the cache-key
 * whitelist when deriving cache keys.
 */
package com.selvanix.basic.webservice;

import com.selvanix.basic.rtenviroment.DefaultReachablePolicyHolder;
import com.selvanix.basic.webservice.parser.ParserInterface;
import com.selvanix.core.network.config.MethodEnum;
import com.selvanix.core.network.config.ProtocolEnum;
import com.selvanix.core.network.config.ProxyConfig;
import com.selvanix.core.network.reachepolicy.ReachablePolicy;

import java.nio.charset.Charset;
import java.util.Map;
import java.util.Set;

public class RequestProperties {

    protected ProtocolEnum protocol;
    protected MethodEnum method;
    protected CachePolicyEnum cachePolicy;
    /**
     * Remaining attempts, decremented once per retryable failure in ApiRequestTask; a value of 0
     * or below means the next failure is dispatched instead of retried.
     */
    protected int retryTimes;
    protected boolean autoRedirect;
    protected Map<String, String> requestHeaders;
    /**
     * Whitelist of parameter names passed to QueryStringBuilder when building the cache key.
     */
    protected Set<String> cacheKeyParams;
    protected ProxyConfig proxyConfig;
    private int timeout;

    private Charset charset;
    private ReachablePolicy reachablePolicy;
    /**
     * When true, the shared default policy from DefaultReachablePolicyHolder is returned and any
     * policy given to setReachablePolicy is ignored.
     */
    private boolean useDefaultReachablePolicy;
    private ParserInterface parser;
    /**
     * Passed unchanged to ResponseCacheManager.saveResponse when a successful response is cached.
     */
    private int cacheExpireTime;

    public ProtocolEnum getProtocol() {
        return protocol;
    }

    public MethodEnum getMethod() {
        return method;
    }

    public boolean isAutoRedirect() {
        return autoRedirect;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public void decrementRetryTimes() {
        // No lower bound; repeated calls take the count below zero.
        this.retryTimes--;
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }

    public ProxyConfig getProxyConfig() {
        return proxyConfig;
    }


    public int getTimeout() {
        return this.timeout;
    }

    public Charset getCharset() {
        return charset;
    }

    public ReachablePolicy getReachablePolicy() {
        return useDefaultReachablePolicy ? DefaultReachablePolicyHolder.defaultReachablePolicy : reachablePolicy;
    }

    public void setReachablePolicy(ReachablePolicy reachablePolicy) {
        this.reachablePolicy = reachablePolicy;
    }

    public CachePolicyEnum getCachePolicy() {
        return cachePolicy;
    }

    public Set<String> getCacheKeyParams() {
        return cacheKeyParams;
    }

    public ParserInterface getParser() {
        return parser;
    }

    public int getCacheExpireTime() {
        return cacheExpireTime;
    }

    @Override
    public String toString() {
        // Leaves out proxy, timeout-related reachability, charset, parser, cache-key and
        // cache-expiry settings except timeout.
        return "XiaMiRequestProp [protocol=" + protocol + ", method=" + method + ", autoRedirect=" + autoRedirect
                + ", retryTime=" + retryTimes + ", requestHeaders=" + requestHeaders + ", cacheModel=" + cachePolicy
                + ",timeout="+this.timeout+"]";
    }


}
