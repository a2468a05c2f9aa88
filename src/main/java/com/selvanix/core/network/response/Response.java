/*
 * Holds the raw body and error bytes of one network reply, with a link back to the request that
 * produced it and a lifecycle state read through isDestroyed. It can be turned into JSON bytes,
 * with the request and state fields marked by their annotations to be left out.
 */
package com.selvanix.core.network.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.selvanix.core.network.request.Request;
import com.selvanix.music.util.Destroyable;

import java.io.Serializable;

public class Response implements Destroyable, Serializable {
    protected byte[] responseData;
    protected byte[] responseErrorData;
    @JSONField(serialize = false, deserialize = false)
    protected DestroyableObjectState state = DestroyableObjectState.NONE;
    @JSONField(serialize = false, deserialize = false)
    protected Request request;

    /**
     * Leaves request null and state NONE until setRequest or setState is called.
     */
    public Response() {
        super();
    }

    public Response(Request request) {
        setState(DestroyableObjectState.INIT);
        this.request = request;
    }

    public DestroyableObjectState getState() {
        return state;
    }

    public void setResponse(byte[] responseData) {
        this.responseData = responseData;
    }

    public byte[] getResponseErrorData() {
        return this.responseErrorData;
    }

    public void setResponseErrorData(byte[] respData) {
        this.responseErrorData = respData;
    }

    public byte[] getResponse() {
        return responseData;
    }

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    @Override
    public void destroyObject(boolean rightNow) {
    }

    @Override
    public boolean isDestroyed() {
        // Only DESTROYED counts, so both NONE and INIT report false.
        return state == DestroyableObjectState.DESTROYED;
    }

    @Override
    public void setState(DestroyableObjectState state) {
        synchronized (this.state) {
            this.state = state;
        }
    }

    public byte[] convertToSerialize() {
        // fastjson walks the object here, and getBytes encodes the text with the platform default
        // charset.
        String json = JSON.toJSONString(this);
        return json.getBytes();
    }
}
