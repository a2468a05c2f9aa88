/*
 * Sends synchronous GET or POST calls through a gateway instance that init stores in a static
 * field. Retry count and both timeouts live in static fields too and are applied to every call
 * built by any instance. Header values are read on demand from a registered IRequestHeaderParam.
 * The cache, prefix, policies and mock id are only stored and handed out here for other code to
 * use.
 */
package com.ali.music.api.core.client;

import com.ali.music.api.core.control.IRequestHeaderParam;
import com.ali.music.api.core.policy.INetworkPolicy;
import com.ali.music.api.core.policy.RequestPolicy;
import com.ali.music.cache.XMCache;

import java.io.IOException;
import java.util.Map;

import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * Gateway API client: holds the gateway instance, the response cache, the request settings and
 * the header values, and sends each call through the gateway.
 */
public class MtopApiClient {

    /**
     * Null until init runs; while it is null, request throws an IOException instead of building a
     * call.
     */
    private static Mtop sMtop;
    private static XMCache sApiCache;
    /**
     * Never null: setApiPrefix turns a null argument into the empty string.
     */
    private static String sApiPrefix = "";
    /**
     * The retry count and the two timeouts below are zero until their setters run; the timeouts
     * are passed to the builder's millisecond setters.
     */
    private static int sRetryTime;
    private static int sSocketTimeout;
    private static int sConnectTimeout;
    /**
     * Handed out by getDefaultRequestPolicy; request itself does not read it.
     */
    private static RequestPolicy sRequestPolicy = RequestPolicy.RequestOnlyNetworkIgnoreUpdateCache;
    /**
     * Set through setsRequestHeaderParam; while it is null, the header getters return null for
     * strings, 0 for ints and 0L for getOpenId.
     */
    private static IRequestHeaderParam sRequestHeaderParam;
    private static INetworkPolicy sNetworkPolicy;
    /**
     * Only stored and returned here; request does not read it.
     */
    private static String sMockId;

    public static void init(Mtop mtop, XMCache apiCache) {
        sMtop = mtop;
        sApiCache = apiCache;
    }

    public static Mtop getMtop() {
        return sMtop;
    }

    public static XMCache getApiCache() {
        return sApiCache;
    }

    public static String getApiPrefix() {
        return sApiPrefix;
    }

    public static void setApiPrefix(String apiPrefix) {
        sApiPrefix = apiPrefix == null ? "" : apiPrefix;
    }

    public static void setRetryTime(int retryTime) {
        sRetryTime = retryTime;
    }

    public static void setSocketTimeout(int socketTimeout) {
        sSocketTimeout = socketTimeout;
    }

    public static void setConnectTimeout(int connectTimeout) {
        sConnectTimeout = connectTimeout;
    }

    public static RequestPolicy getDefaultRequestPolicy() {
        return sRequestPolicy;
    }

    public static void setRequestPolicy(RequestPolicy requestPolicy) {
        sRequestPolicy = requestPolicy;
    }

    public static void setsRequestHeaderParam(IRequestHeaderParam requestHeaderParam) {
        sRequestHeaderParam = requestHeaderParam;
    }

    public static INetworkPolicy getsNetworkPolicy() {
        return sNetworkPolicy;
    }

    public static void setsNetworkPolicy(INetworkPolicy networkPolicy) {
        sNetworkPolicy = networkPolicy;
    }

    public static String getMockId() {
        return sMockId;
    }

    public static void setMockId(String mockId) {
        sMockId = mockId;
    }

    // region header values, read from the registered IRequestHeaderParam

    public static String getAccessToken() {
        // Each getter asks the registered object again on every call, so a changed value shows up
        // on the next request.
        return sRequestHeaderParam == null ? null : sRequestHeaderParam.getAccessToken();
    }

    public static int getAppVersion() {
        return sRequestHeaderParam == null ? 0 : sRequestHeaderParam.getAppVersion();
    }

    public static String getCh() {
        return sRequestHeaderParam == null ? null : sRequestHeaderParam.getChannel();
    }

    public static int getNetwork() {
        return sRequestHeaderParam == null ? 0 : sRequestHeaderParam.getNetwork();
    }

    public static String getOsVersion() {
        return sRequestHeaderParam == null ? null : sRequestHeaderParam.getOsVersion();
    }

    public static String getPlatformId() {
        return sRequestHeaderParam == null ? null : sRequestHeaderParam.getPlatformId();
    }

    public static String getProxy() {
        return sRequestHeaderParam == null ? null : sRequestHeaderParam.getProxy();
    }

    public static long getOpenId() {
        return sRequestHeaderParam == null ? 0L : sRequestHeaderParam.getOpenId();
    }

    public static String getResolution() {
        return sRequestHeaderParam == null ? null : sRequestHeaderParam.getResolution();
    }

    public static String getUtdid() {
        return sRequestHeaderParam == null ? null : sRequestHeaderParam.getUtdid();
    }

    public static String getRemoteIp() {
        return sRequestHeaderParam == null ? null : sRequestHeaderParam.getRemoteIp();
    }

    public static String getDeviceId() {
        return sRequestHeaderParam == null ? null : sRequestHeaderParam.getDeviceId();
    }

    public static String getLanguage() {
        return sRequestHeaderParam == null ? null : sRequestHeaderParam.getLanguage();
    }

    public static int getAppId() {
        return sRequestHeaderParam == null ? 0 : sRequestHeaderParam.getAppId();
    }

    public static String getUxid() {
        return sRequestHeaderParam == null ? null : sRequestHeaderParam.getUxid();
    }

    // endregion

    public MtopResponse get(String apiFullName, String apiVersion, String ttid, boolean needCode,
            Map<String, String> headers, String inputRequest, JsonTypeEnum jsonType) throws IOException {
        // Differs from post only in the HTTP method; both pass every argument unchanged to
        // request.
        return request(MethodEnum.GET, apiFullName, apiVersion, ttid, needCode, headers, inputRequest, jsonType);
    }

    public MtopResponse post(String apiFullName, String apiVersion, String ttid, boolean needCode,
            Map<String, String> headers, String inputRequest, JsonTypeEnum jsonType) throws IOException {
        return request(MethodEnum.POST, apiFullName, apiVersion, ttid, needCode, headers, inputRequest, jsonType);
    }

    /**
     * The request JSON (header plus model) is sent as the gateway data.
     */
    private MtopResponse request(MethodEnum method, String apiFullName, String apiVersion, String ttid,
            boolean needCode, Map<String, String> headers, String inputRequest, JsonTypeEnum jsonType)
            throws IOException {
        // Copied to a local so the null check and the build use the same instance even if init
        // runs again meanwhile.
        Mtop mtop = sMtop;
        if (mtop == null) {
            throw new IOException("mtop not inited.");
        }
        MtopRequest request = new MtopRequest();
        request.setApiName(apiFullName);
        request.setVersion(apiVersion);
        request.setNeedEcode(needCode);
        // A null or empty body is sent as "{}", so the gateway always gets a JSON object; for
        // example, inputRequest "" becomes "{}".
        request.setData(inputRequest == null || inputRequest.isEmpty() ? "{}" : inputRequest);
        // Builds the call with the caller's ttid, sets the method, headers, JSON type, retry count
        // and timeouts, then returns the result of syncRequest as is.
        return mtop.build(request, ttid)
                .reqMethod(method)
                .headers(headers)
                .setJsonType(jsonType)
                .retryTime(sRetryTime)
                .setConnectionTimeoutMilliSecond(sConnectTimeout)
                .setSocketTimeoutMilliSecond(sSocketTimeout)
                .syncRequest();
    }
}
