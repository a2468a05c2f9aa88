/*
 * Pairs an API request with its properties and derives the response-cache key as the MD5 of a
 * query string built from the request's data parameters.
 */
package com.selvanix.basic.webservice;

import com.selvanix.core.network.QueryStringBuilder;
import com.selvanix.core.utils.md5.NativeMD5;
import com.selvanix.music.util.EncodingConfig;

import java.util.Set;

public class XiaMiRemoteBusiness {
    public XiaMiAPIRequest request;
    public RequestProperties requestProp;

    public String getCacheKey() {
        // Both public fields must be set first; the same parameters and whitelist always give the
        // same key.
        String data = buildSignString();
        String result = NativeMD5.md5(data);
        return result;
    }

    public String buildSignString() {

        Set<String> cacheParamWhiteList = requestProp.getCacheKeyParams();

        // The whitelist limits which parameters enter the key, and values are encoded with
        // EncodingConfig.charset.
        return QueryStringBuilder.buildQueryString(request.getDataParams().values(),
                EncodingConfig.charset.name(), cacheParamWhiteList);
    }
}
