/*
 * Looks up a stored response by the call's key in the shared API cache and tags a hit as coming
 * from the cache. A missing cache, a null context or a miss all yield null.
 */
package com.ali.music.api.core.net.producer;

import com.ali.music.api.core.client.MtopApiClient;
import com.ali.music.api.core.net.ApiCallContext;
import com.ali.music.api.core.net.MtopBaseResponse;
import com.ali.music.cache.XMCache;

public class CacheProducer<O> implements Producer {
    public MtopBaseResponse<O> produceResults(ApiCallContext callContext) {
        if (callContext == null) {
            return null;
        }
        MtopBaseResponse<O> response = getFromCache(callContext.getKey());
        if (response != null) {
            response.setFrom(ResponseProducer.FROM_CACHE);
        }
        return response;
    }

    @SuppressWarnings("unchecked")
    private MtopBaseResponse<O> getFromCache(String key) {
        XMCache cache = MtopApiClient.getApiCache();
        if (cache != null) {
            try {
                // The cast only checks the raw response class. An entry of any other class is
                // printed, evicted and treated as a miss.
                return (MtopBaseResponse<O>) cache.get(key);
            } catch (ClassCastException e) {
                e.printStackTrace();
                cache.removeByKey(key);
            }

        }
        return null;
    }
}
