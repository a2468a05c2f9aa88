/*
 * Adds HTTP settings to Request: the method (GET unless set), the URL, a mutable map of extra
 * header fields, an agent suffix, and whether params are stripped from POST URLs.
 * setValueForHTTPHeadField treats a null value as removal and changes nothing while the request is
 * being destroyed. destroyObject empties the map and then drops it, so the header accessors must
 * not be used afterwards. getUserAgent reads the shared environment rather than a field.
 */
package com.selvanix.core.network.request;

import com.selvanix.core.network.config.MethodEnum;
import com.selvanix.music.rtenviroment.EnvHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 这个类表示的是Web请求，就是基于HTTP协议的请求
 */
public abstract class WebRequest extends Request {
    /**
     * http method, default GET method
     */
    private MethodEnum method = MethodEnum.GET;

    /**
     * 是否从POST请求的URL中去掉参数
     */
    private boolean stripParamFromPostUrl = true;

    /**
     * 用户自定义的HTTP head
     */
    private Map<String, String> headFields = new HashMap<String, String>();

    /**
     * 请求的URL地址
     */
    private String url;

    /**
     * 请求的agent信息
     */
    private String agent_extend = "";

    public String getValueForHTTPHeadField(String key) {
        return headFields.get(key);
    }

    public Map<String, String> getHeadFields() {
        return headFields;
    }

    /**
     * The map is stored, not copied, so later changes the caller makes to it show up in this
     * request.
     */
    public void setHeadFields(Map<String, String> headFields) {
        this.headFields = headFields;
    }

    public void addHeadFields(String key, String value) {
        headFields.put(key, value);
    }

    public boolean isStripParamFromPostUrl() {
        return stripParamFromPostUrl;
    }

    public void setStripParamFromPostUrl(boolean stripParamFromPostUrl) {
        this.stripParamFromPostUrl = stripParamFromPostUrl;
    }

    /**
     * 设置HTTP头，值为null时移除该头
     */
    public void setValueForHTTPHeadField(String key, String value) {
        // Only the DESTROYING state blocks the change; every other state lets it through.
        if (state != DestroyableObjectState.DESTROYING) {
            if (value == null) {
                headFields.remove(key);
            } else {
                headFields.put(key, value);
            }
        }
    }

    @Override
    public void destroyObject(boolean force) {
        synchronized (state) {
            setState(DestroyableObjectState.DESTROYING);
            // Clearing before nulling also empties the map for anyone still holding it from
            // getHeadFields.
            headFields.clear();
            this.headFields = null;
            agent_extend = "";
            url = "";
            setState(DestroyableObjectState.DESTROYED);
        }
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method.getMethod();
    }

    public void setMethod(MethodEnum method) {
        this.method = method;
    }

    public String getAgent_extend() {
        return agent_extend;
    }

    public void setAgent_extend(String agent_extend) {
        this.agent_extend = agent_extend;
    }

    public String getUserAgent() {
        // Read from the shared environment on each call; agent_extend is not appended here.
        return EnvHolder.coreEnvironment.getUserAgent();
    }

}
