// Stand-in for the TOP API client's request base: the method name, text parameters and the
// caller's extra parameters.
package com.taobao.topapi;

import com.taobao.topapi.internal.util.TaobaoHashMap;

import java.util.Map;

public abstract class BaseTaobaoRequest<T extends TaobaoResponse> {
    protected TaobaoHashMap udfParams;

    public void putOtherTextParam(String key, String value) {
        if (udfParams == null) {
            udfParams = new TaobaoHashMap();
        }
        udfParams.put(key, value);
    }

    public abstract String getApiMethodName();

    public abstract Map<String, String> getTextParams();

    public abstract Class<T> getResponseClass();

    public abstract void check() throws ApiRuleException;
}
