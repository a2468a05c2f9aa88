/*
 * Holds one named request parameter, its value and whether it is encoded; the key exposed through
 * Param is the name.
 */
package com.selvanix.basic.webservice;

import com.selvanix.core.network.param.Param;

/**
 * @Description: 请求参数
 */
public class RequestParam implements Param {

    private String paramName;

    private Object paramValue;

    /**
     * Both constructors that omit the flag leave it true.
     */
    private boolean encoded = true;

    @Override
    public Object getKey() {
        return getName();
    }

    public RequestParam(String name, Object value, boolean encoded) {
        this.paramName = name;
        this.paramValue = value;
        this.encoded = encoded;
    }

    public RequestParam(String name, Object value) {
        this(name, value, true);
    }

    public String getName() {
        return paramName;
    }

    @Override
    public Object getValue() {
        return paramValue;
    }

    public boolean isEncoded() {
        return encoded;
    }

}
