/*
 * Runs one API call as a queued task. compute() first checks the token and the request signature,
 * then picks a SPDY or HTTP request and consults the response cache according to the cache policy.
 * Unless a fresh cached result is used, it starts a connection, whose completion comes back
 * through connectionEnd to onConnectionResponse. Bodies are parsed with the request's parser, or
 * with fastjson, into the class of the responseType sample. buildResponse wraps the parsed body
 * and dispatchResult hands it to the callback and records it in lastResponse. Retryable failures
 * re-enqueue the same request through ResponseCacheManager, and onConnectionResponse finishes by
 * removing taskKey from the manager's enqueued tasks.
 */
package com.selvanix.basic.webservice;

import com.alibaba.fastjson.JSON;
import com.selvanix.basic.webservice.parser.NormalAPIParser;
import com.selvanix.basic.webservice.parser.ParserInterface;
import com.selvanix.core.network.CommunicationCodes;
import com.selvanix.core.network.config.MethodEnum;
import com.selvanix.core.network.connect.ConnectionListener;
import com.selvanix.core.network.connect.ConnectionTask;
import com.selvanix.core.network.http.XiaMiHttpRequest;
import com.selvanix.core.network.http.XiaMiHttpResponse;
import com.selvanix.core.network.request.WebRequest;
import com.selvanix.core.network.spdy.XiamiSpdyRequest;
import com.selvanix.flow.taskqueue.Task;
import com.selvanix.flow.taskqueue.TaskIdentity;
import com.selvanix.music.storage.cache.file.FileCacheEntry;
import com.selvanix.music.util.EncodingConfig;
import com.selvanix.music.util.NetworkUtil;
import com.selvanix.music.util.ProcessUtil;
import com.selvanix.music.util.logtrack.LogTrack;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class ApiRequestTask<T> extends Task implements ConnectionListener {
    /**
     * May be null; every dispatch, redirect and header check tests it first, and without it
     * onConnectionResponse neither dispatches nor saves to the cache.
     */
    protected XiaMiAPIRequestCallBack<T> callback;
    /**
     * Sample instance used only for its runtime class when parsing, and, when it is a
     * NormalAPIParser, as the source of the type copied onto parsed results; it must be non-null
     * because getClass() is called on it.
     */
    T responseType;

    XiaMiRemoteBusiness remoteBusiness;
    protected CachePolicyEnum cachePolicy;
    /**
     * Replaced at the start of compute, so the cache read there and the cache save in
     * onConnectionResponse use the same key.
     */
    protected String cacheKey = "";

    /**
     * Set by dispatchResult before the callback runs; compute returns it, so it is non-null only
     * if a result was dispatched before compute finished.
     */
    XiaMiAPIResponse lastResponse = null;

    /**
     * True only when a cached body parsed successfully and was not treated as expired; reset to
     * false for an empty, unparsable or expired cache entry.
     */
    boolean cacheHit = false;

    /**
     * Passed to every callback method and used as the deduplication key in
     * ResponseCacheManager.enqueuedTasks.
     */
    private TaskIdentity taskKey;

    @Override
    public void connectionEnd(ConnectionTask connectionTask, Object body, int responseCode) {
        // The cast assumes the connection delivers a XiaMiHttpResponse; a body of any other type
        // throws ClassCastException here.
        onConnectionResponse(connectionTask, (XiaMiHttpResponse) body, responseCode);
    }

    public ApiRequestTask(XiaMiRemoteBusiness remoteBusiness, XiaMiAPIRequestCallBack<T> callback, T responseType,
                          TaskIdentity taskKey) {
        this.callback = callback;
        this.remoteBusiness = remoteBusiness;
        // The cache policy is copied once at construction, so later changes to requestProp's cache
        // policy do not affect this task.
        this.cachePolicy = remoteBusiness.requestProp.getCachePolicy();
        this.responseType = responseType;
        this.taskKey = taskKey;
    }

    @Override
    public Object compute() throws Exception {

        Object result = null;

        // The key is computed before the proxy parameter below is added.
        cacheKey = remoteBusiness.getCacheKey();

        // requestProperties
        RequestProperties requestProp = remoteBusiness.requestProp;

        // network request
        WebRequest http;
        if (remoteBusiness.request.isXiamiAPI()) {
            // The proxy flag is 1 only when a proxy config exists and says a proxy is needed;
            // otherwise it is 0, and non-Xiami APIs get no flag.
            if (requestProp.getProxyConfig() != null && requestProp.getProxyConfig().isProxyNeeded()) {
                remoteBusiness.request.addParam("proxy", 1);
            } else {
                remoteBusiness.request.addParam("proxy", 0);
            }
        }

        requestProp.getProtocol();

        int tokenStatus = remoteBusiness.request.checkToken();
        // Status 1 means the token is usable. A status of -1 gives retCode 205 and 0 gives 206;
        // any other value dispatches a response carrying only the API name. This branch starts no
        // connection and compute returns null.
        if (tokenStatus != 1) {
            XiaMiAPIResponse response = new XiaMiAPIResponse();
            response.setApiName(remoteBusiness.request.getApiName());
            if (tokenStatus == -1) {
                response.setRetCode(205);
                response.setErrorInfo("通信失败 token过期");
            } else if (tokenStatus == 0) {
                response.setRetCode(206);
                response.setErrorInfo("通信失败 无token");
            }

            dispatchResult(response);
        } else {

            try {
                // Called only to surface SignatureFailException. On failure a 202 response is
                // dispatched and compute returns null before any connection is built.
                remoteBusiness.request.getApiFullURL();
            } catch (SignatureFailException e) {
                XiaMiAPIResponse response = new XiaMiAPIResponse();
                response.setApiName(remoteBusiness.request.getApiName());
                response.setRetCode(202);
                response.setErrorInfo("通信失败 request缺少必要的配置信息");
                dispatchResult(response);
                return result;
            }

            try {
                URL apiUrl = new URL(remoteBusiness.request.getApiFullURL());
                // SPDY is used only for a SPDY host with a GET method; a malformed URL falls back
                // to plain HTTP.
                if (NetworkUtil.isSpdyHost(apiUrl.getHost()) && requestProp.getMethod().equals(MethodEnum.GET)) {
                    http = new XiamiSpdyRequest();
                } else {
                    http = new XiaMiHttpRequest();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                http = new XiaMiHttpRequest();
            }

            http.setUrl(remoteBusiness.request.getApiFullURL());
            LogTrack.infoFormat("api request(%s):%s", requestProp.getMethod(), http.getUrl());
            http.setPostStreamEntity(remoteBusiness.request.getPostStreamEntity());
            http.setStripParamFromPostUrl(remoteBusiness.request.isStripParamFromPostUrl());

            http.setHeadFields(requestProp.getRequestHeaders());
            http.setMethod(requestProp.getMethod());
            http.setCharset(requestProp.getCharset());
            http.setProxyConfig(requestProp.getProxyConfig());
            http.setReachablePolicy(requestProp.getReachablePolicy());
            http.setTimeout(requestProp.getTimeout());
            http.setAutoRedirect(requestProp.isAutoRedirect());

            FileCacheEntry entry = null;
            // Only the two cache-first policies read the cache here, so under any other policy
            // result stays null and a connection always starts. A null cachePolicy makes this enum
            // switch throw NullPointerException.
            switch (cachePolicy) {
                case RequestUseCacheWhenExpireReload:
                case RequestUseCacheThenReload: {
                    LogTrack.infoAlt("Webservice::cache key:" + cacheKey);
                    entry = ResponseCacheManager.getInstance().loadCachedResponse(cacheKey);
                    result = entry;

                    break;
                }
            }

            // check use cache

            LogTrack.infoAlt("api (policy,key,cache,expire) = " + cachePolicy + "," + cacheKey + "," + result + ","
                    + ((result != null) ? entry.isExpired() : false));
            if (result == null) {
                LogTrack.info("cache not exist or ignore");
                ConnectionTask ct = http.getConnection(ApiRequestTask.this);
                ct.start();
            } else {

                XiaMiHttpResponse response = XiaMiHttpResponse.getXiaMiHttpResponse(entry.getResponse());
                // The stored bytes are cleared right after conversion; later code in this method
                // only asks the entry whether it has expired.
                entry.clearResponse();

                if (response == null) {// 缓存文件为空
                    cacheHit = false;
                    ConnectionTask ct = http.getConnection(ApiRequestTask.this);
                    ct.start();
                } else {
                    // 读取系列化对象
                    result = null;
                    // The cached body is parsed exactly as a network body is in
                    // onConnectionResponse.
                    ParserInterface parser = requestProp.getParser();
                    if (parser != null) {
                        result = parser.parser(response.getResponse(), responseType.getClass());
                    } else {
                        result = JSON.parseObject(response.getResponse(), responseType.getClass());
                    }

                    if (result != null) {
                        cacheHit = true;
                        LogTrack.info("cache hint");

                        // With RequestUseCacheThenReload the cached result is dispatched first and
                        // a connection still starts, so the callback can receive two results for
                        // one task: cached, then fresh.
                        if (cachePolicy == CachePolicyEnum.RequestUseCacheThenReload) {
                            if (callback != null) {
                                XiaMiAPIResponse webResponse = buildResponse(response, (T) result);
                                this.dispatchResult(webResponse);
                            }

                            ConnectionTask ct = http.getConnection(ApiRequestTask.this);
                            ct.start();
                        } else if (cachePolicy == CachePolicyEnum.RequestUseCacheWhenExpireReload) {
                            // With RequestUseCacheWhenExpireReload an expired entry is never
                            // dispatched and only the network result arrives, while an unexpired
                            // entry is dispatched and no connection starts.
                            if (entry.isExpired()) {
                                cacheHit = false;
                                ConnectionTask ct = http.getConnection(ApiRequestTask.this);
                                ct.start();
                            } else {
                                if (callback != null) {
                                    XiaMiAPIResponse webResponse = buildResponse(response, (T) result);
                                    this.dispatchResult(webResponse);
                                }
                            }
                        }
                    } else {
                        // A cached body that parses to null is treated like a cache miss.
                        cacheHit = false;
                        ConnectionTask ct = http.getConnection(ApiRequestTask.this);
                        ct.start();
                    }
                }
            }

            if (lastResponse != null) {
                // Links the remote business to a response that was already dispatched, such as a
                // cached result.
                lastResponse.setXiaMiRemoteBusiness(remoteBusiness);
            }

            result = lastResponse;
        }

        return result;
    }

    @Override
    public void connectionStart() {

    }

    @Override
    public void connectionRedirect(final String newURL) {
        if (this.callback != null) {
            // The callback always runs on the main thread. From another thread this posts to the
            // main handler and blocks on the latch until the callback returns; an interrupt prints
            // the stack trace and stops the wait early.
            if (ProcessUtil.isMainThread()) {
                this.callback.inUIThreadConnectionRedirect(taskKey, newURL);
            } else {
                final CountDownLatch countDownLatch = new CountDownLatch(1);
                ProcessUtil.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ApiRequestTask.this.callback.inUIThreadConnectionRedirect(taskKey, newURL);
                        countDownLatch.countDown();
                    }
                });
                try {
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public boolean isConnectionHeadsError(Map fields, int responseCode) {
        // Runs the callback on the calling thread and reports no error when there is no callback;
        // responseCode is not passed on.
        boolean flag = false;
        if (this.callback != null) {
            flag = this.callback.inBackgroundIsConnectionHeadsError(taskKey, fields);
        }

        return flag;
    }

    @Override
    public void connectionProgress(int current, int total, byte[] bytes, int totalBytes) {

    }

    // if request success and cache-policy is request to use cache, record the
    // cache
    public void onConnectionResponse(ConnectionTask connectionTask, XiaMiHttpResponse response, final int responseCode) {
        // only request success and errorCache we need the success data
        // if request failed, just try cache-data
        Object realResponse = null;
        // Filled only when a failed request runs under RequestReloadFailUseCache.
        FileCacheEntry cache = null;
        // Only a success code leads to parsing; any parse exception becomes null. A successful
        // response that yields no object gets result code 200 and a deserialization error text,
        // which buildResponse then shows as the error info.
        if (CommunicationCodes.isSuccess(responseCode)) {
            try {
                // The body is decoded with EncodingConfig.charset for logging only.
                LogTrack.infoAlt("api response:" + new String(response.getResponse(), EncodingConfig.charset.name()));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                ParserInterface parser = remoteBusiness.requestProp.getParser();
                if (parser != null) {
                    realResponse = parser.parser(response.getResponse(), responseType.getClass());
                } else {
                    realResponse = JSON.parseObject(response.getResponse(), responseType.getClass());
                }
            } catch (Exception e) {
                realResponse = null;
            }

            if (realResponse == null) {
                response.setResponseResultCode(200);
                response.setResponseErrorData("通信失败 反序列化错误".getBytes());
            }

        }

        // Each retryable failure decrements the shared retry count and re-enqueues while it stays
        // above zero. Example: starting at 3, the first failure leaves 2 and re-enqueues, the
        // second leaves 1 and re-enqueues, and the third reaches 0 and dispatches the failure. A
        // start of 0 drops to -1 and dispatches at once. This path never reads the cache.
        if (realResponse == null && CommunicationCodes.isRetryable(responseCode)) {
            remoteBusiness.requestProp.decrementRetryTimes();

            boolean requestTimeRemain = (remoteBusiness.requestProp.getRetryTimes() > 0);
            if (requestTimeRemain) {
                // The new task reuses the same remoteBusiness, callback, responseType and taskKey,
                // and nothing is dispatched for this attempt.
                ResponseCacheManager.getInstance().enqueueRequest(remoteBusiness, callback, responseType, taskKey);
            } else {
                if (callback != null) {
                    XiaMiAPIResponse httpResponse = buildResponse(response, (T) realResponse);
                    this.dispatchResult(httpResponse);
                }

            }
        } else {
            if (callback != null) {
                if (realResponse != null) {
                    LogTrack.infoAlt("api 网络请求数据 成功");
                    XiaMiAPIResponse httpResponse = buildResponse(response, (T) realResponse);
                    // The fresh result is dispatched before the cache save, so a failed or
                    // out-of-memory save cannot block delivery.
                    this.dispatchResult(httpResponse);
                    switch (cachePolicy) {
                        case RequestReload:
                        case RequestReloadFailUseCache:
                        case RequestUseCacheWhenExpireReload:
                        case RequestUseCacheThenReload: {
                            boolean validResponse = httpResponse.isApiSuccess();
                            LogTrack.infoAlt("api save-cache (send,api,key) = ," + validResponse + "," + cacheKey);
                            // Only responses whose isApiSuccess() is true are cached, with the
                            // request's expiry time, under the key computed in compute.
                            if (validResponse) {
                                try {
                                    ResponseCacheManager.getInstance().saveResponse(cacheKey, response,
                                            remoteBusiness.requestProp.getCacheExpireTime());
                                } catch (OutOfMemoryError e) {
                                    LogTrack.error("api save-cache saveResponseCache outOfMemoryError");
                                }
                            } else {
                                LogTrack.error("use cache but request is failed");
                            }
                            break;
                        }
                    }
                } else {
                    LogTrack.infoAlt("api 网络请求数据 失败");
                    // On failure only RequestReloadFailUseCache falls back to the cache. The
                    // dispatched response still carries the failed HTTP codes and error info, with
                    // the cached object, when present, as its parsed body.
                    switch (cachePolicy) {
                        case RequestReloadFailUseCache: {
                            cache = ResponseCacheManager.getInstance().loadCachedResponse(cacheKey);
                            LogTrack.infoAlt("api get-cache (key,result) = " + cacheKey + "," + cache);
                            break;
                        }
                    }

                    this.dispatchResult(buildResponse(response,
                            ((cache != null) ? (T) this.readCachedData(cache, cachePolicy) : (T) realResponse)));
                }
            }
        }

        // remove deduplicate
        ResponseCacheManager.getInstance().enqueuedTasks.remove(taskKey);

    }

    @Override
    public boolean ignoreTotalResponseData() {
        return false;
    }

    /**
     * Parses a cache entry's stored response with the same parser choice as live responses; parse
     * failures are caught and give null.
     */
    private T readCachedData(FileCacheEntry entry, CachePolicyEnum cachePolicy) {
        T globalParser = null;
        XiaMiHttpResponse xiaMiResponse = XiaMiHttpResponse.getXiaMiHttpResponse(entry.getResponse());
        ParserInterface parser = remoteBusiness.requestProp.getParser();
        try {
            if (parser != null) {
                globalParser = (T) parser.parser(xiaMiResponse.getResponse(), responseType.getClass());
            } else {
                globalParser = JSON.parseObject(xiaMiResponse.getResponse(), responseType.getClass());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return globalParser;
    }

    /**
     * Copies the HTTP response code, result code and headers. The error info comes from explicit
     * error data when present, such as the deserialization message, and otherwise from the message
     * registered for the result code; new String uses the platform default charset.
     */
    public XiaMiAPIResponse buildResponse(XiaMiHttpResponse response, T gsonObject) {
        XiaMiAPIResponse xiaMiResponse = new XiaMiAPIResponse();
        xiaMiResponse.setResponseCode(response.getResponseCode());
        xiaMiResponse.setRetCode(response.getResultCode());
        xiaMiResponse.setHeaderFields(response.getHeads());
        if (response.getResponseErrorData() != null) {
            xiaMiResponse.setErrorInfo(new String(response.getResponseErrorData()));
        } else {
            xiaMiResponse.setErrorInfo(CommunicationCodes.getCodeMessage(response.getResultCode()));
        }
        // When responseType is a NormalAPIParser, the parsed object is cast to NormalAPIParser
        // too, given the sample's type and re-serialized before being attached.
        if (gsonObject != null && responseType instanceof NormalAPIParser) {
            ((NormalAPIParser) gsonObject).setType(((NormalAPIParser) responseType).getType());
            ((NormalAPIParser) gsonObject).reSerializeData();
        }
        xiaMiResponse.setGlobalParser(gsonObject);
        xiaMiResponse.setHttpResponse(response);
        xiaMiResponse.setApiName(remoteBusiness.request.getApiName());
        xiaMiResponse.setXiaMiRemoteBusiness(remoteBusiness);

        return xiaMiResponse;
    }

    public boolean dispatchResult(XiaMiAPIResponse response) {
        boolean flag = false;
        // Recorded before the callback check so compute can return the response even when there is
        // no callback; returns the callback's result, or false without one.
        lastResponse = response;
        if (this.callback != null) {
            flag = this.callback.inUIThreadConnectionEnd(taskKey, response);
        }
        return flag;
    }

}
