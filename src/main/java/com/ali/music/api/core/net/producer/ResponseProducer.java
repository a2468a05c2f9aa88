/*
 * Runs one API call under a chosen RequestPolicy by combining the cache and network producers and
 * handing results to a consumer. produceResults dispatches on the policy. Successful network
 * responses are written back to the shared cache under the call's key, using either the header ttl
 * or a fixed long expiry. The two deliver helpers decide whether a response reaches the consumer,
 * and the success-only helper also drives the fallback order.
 */
package com.ali.music.api.core.net.producer;

import com.ali.music.api.core.client.MtopApiClient;
import com.ali.music.api.core.net.ApiCallContext;
import com.ali.music.api.core.net.MtopBaseResponse;
import com.ali.music.api.core.policy.RequestPolicy;
import com.ali.music.cache.XMCache;

public class ResponseProducer {
    /**
     * Fixed expiry passed to the cache by the two policies that ignore the header ttl.
     */
    private static final long UNEXPIRE_DURATION = 8640000L;

    public static String FROM_CACHE = "cache";
    public static String FROM_NETWORK = "network";
    // Producer
    private CacheProducer mCacheProducer;
    private NetworkProducer mNetworkProducer;
    // Consumer
    private ResponseConsumer mResponseConsumer;
    // Context
    private ApiCallContext mApiCallContext;

    /**
     * Each instance holds its own producers, consumer and context, so one instance serves one
     * call, and produceResults reuses that context.
     */
    public ResponseProducer(ResponseConsumer resConsumer, ApiCallContext apiContext) {
        mCacheProducer = new CacheProducer();
        mNetworkProducer = new NetworkProducer();
        mResponseConsumer = resConsumer;
        mApiCallContext = apiContext;
    }

    /**
     * A null or unlisted policy matches no branch, so nothing is fetched and the consumer is never
     * called.
     */
    public void produceResults(RequestPolicy policy) {
        ApiCallContext apiContext = mApiCallContext;
        // 只尝试从缓存获取，数据成功与否、只有缓存才会响应回调
        if (RequestPolicy.RequestOnlyCacheIgnoreNetwork.equals(policy)) {
            // 缓存回调动作非空就可以,不成功也要回调、如果为null就是不回调
            MtopBaseResponse<Object> response = mCacheProducer.produceResults(apiContext);
            // performAnyReponse passes the cache result on even when it is null or failed.
            performAnyReponse(response);
        }
        // 只尝试从网络获取，成功即更新缓存，成功与否都会回调
        else if (RequestPolicy.RequestOnlyNetworkIfSuccessUpdateCache.equals(policy)) {
            // 网络
            MtopBaseResponse<Object> response = mNetworkProducer.produceResults(apiContext);
            // Only a successful response is stored, with the ttl taken from its header.
            updateCache(apiContext.getKey(), response);
            performAnyReponse(response);
        }
        // 只尝试从网络获取，成功即回调，失败即回调，不管缓存要不要更新、如果为null就是不回调
        else if (RequestPolicy.RequestOnlyNetworkIgnoreUpdateCache.equals(policy)) {
            // 网络
            MtopBaseResponse<Object> response = mNetworkProducer.produceResults(apiContext);
            performAnyReponse(response);
        }
        // 网络获取失败后再去缓存获取，若网络获取成功，即响应且更新缓存，否则从缓存中获取；缓存只有在网络请求失败的情况下才会出现并且performHandlerCallback响应。
        else if (RequestPolicy.RequestNetworkFirstIfFailGoCache.equals(policy)) {
            // 网络
            MtopBaseResponse<Object> response = mNetworkProducer.produceResults(apiContext);
            // True means the network result was successful and has already been delivered, so the
            // cache write happens after the callback.
            if (performOnlySuccessReponse(response)) {
                updateCache(apiContext.getKey(), response);
            } else {
                // 缓存数据成功就回调缓存，否则回调网络结果
                if (!performOnlySuccessReponse(mCacheProducer.produceResults(apiContext))) {
                    // This branch makes exactly one callback: cached data if it succeeds,
                    // otherwise the failed network response.
                    performAnyReponse(response);
                }
            }
        }
        // 缓存失败后再试图从网络获取，若缓存请求成功即响应，否则从网络中获取并回调，网络成功则更新缓存。
        else if (RequestPolicy.RequestCacheFirstIfFailGoNetwork.equals(policy)) {
            //优先走缓存
            MtopBaseResponse<Object> resp = mCacheProducer.produceResults(apiContext);
            //成功则返回
            if (!performOnlySuccessReponse(resp)) {
                //失败走网络
                MtopBaseResponse<Object> response = mNetworkProducer.produceResults(apiContext);
                updateCache(apiContext.getKey(), response);
                performAnyReponse(response);
            }
        }
        // 同时从缓存和网络中获取，若缓存成功就会performHandlerCallback响应缓存；之后总会响应网络数据，网络请求成功则更新缓存。
        else if (RequestPolicy.RequestCacheFirstAndNetwork.equals(policy)) {
            //优先走缓存
            performOnlySuccessReponse(mCacheProducer.produceResults(apiContext));
            //走网络
            MtopBaseResponse<Object> response = mNetworkProducer.produceResults(apiContext);
            // Under this policy the consumer can be called twice: first for a successful cache
            // hit, then for the network result in every case.
            updateCache(apiContext.getKey(), response, UNEXPIRE_DURATION);
            performAnyReponse(response);
        }
        else if(RequestPolicy.RequestNetworkFirstIfFailGoUnexpiredCache.equals(policy)){
            // 网络
            MtopBaseResponse<Object> response = mNetworkProducer.produceResults(apiContext);
            if (performOnlySuccessReponse(response)) {
                updateCache(apiContext.getKey(), response, UNEXPIRE_DURATION);
            } else {
                // 缓存数据成功就回调缓存，否则回调网络结果
                if (!performOnlySuccessReponse(mCacheProducer.produceResults(apiContext))) {
                    performAnyReponse(response);
                }
            }
        }
    }

    /**
     * Returns true only if the response was actually delivered. With no consumer it returns false
     * even on success, so the fallback branches still fetch the second source. For example, a
     * cache hit under cache-first still goes on to the network and updates the cache.
     */
    private boolean performOnlySuccessReponse(MtopBaseResponse response) {
        boolean result = false;
        if (mResponseConsumer != null && response != null && response.isSuccess()) {
            mResponseConsumer.performHandlerCallback(response);
            result = true;
        }
        return result;
    }

    /**
     * Delivers anything, including null, whenever a consumer is set.
     */
    private void performAnyReponse(MtopBaseResponse response) {
        if (mResponseConsumer != null) {
            mResponseConsumer.performHandlerCallback(response);
        }
    }

    private void updateCache(String key, MtopBaseResponse response) {
        if (response != null && response.isSuccess()) {
            // A missing header gives a ttl of 0, which saveToCache turns into removing the key.
            saveToCache(key, response, response.getHeader() != null ? response.getHeader().getTtl() : 0);
        }
    }

    private void updateCache(String key, MtopBaseResponse response, long expiredTime) {
        if (response != null && response.isSuccess()) {
            saveToCache(key, response, expiredTime);
        }
    }

    private void saveToCache(String key, Object object, long expiredTime) {
        XMCache cache = MtopApiClient.getApiCache();
        if (cache != null) {
            // A non-positive expiry evicts any existing entry for the key instead of keeping it.
            // Both callers pass only successful responses.
            if (object != null && expiredTime > 0) {
                cache.put(key, object, expiredTime);
            } else {
                cache.removeByKey(key);
            }
        }
    }
}
