/*
 * Generic envelope that fastjson maps from the gateway's JSON answer. The JSONField names api, v,
 * ret and data bind the private fields, and O is the payload type carried inside the
 * MtopBaseResponse.
 */
package com.ali.music.api.core.net;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Envelope of a gateway answer: api name, version, return codes ("CODE::message") and the
 * response of the API (header plus payload of type O).
 */
public class MtopApiResponse<O> implements Serializable {

    @JSONField(name = "api")
    private String mApi;

    @JSONField(name = "v")
    private String mVersion;

    /**
     * Stays null when the answer has no ret key; nothing here checks or splits the entries.
     */
    @JSONField(name = "ret")
    private String[] mRet;

    @JSONField(name = "data")
    private MtopBaseResponse<O> mData;

    public String getApi() {
        return mApi;
    }

    public void setApi(String api) {
        mApi = api;
    }

    /**
     * The v accessors pair with the v key, not with the field's name.
     */
    public String getV() {
        return mVersion;
    }

    public void setV(String version) {
        mVersion = version;
    }

    public String[] getRet() {
        return mRet;
    }

    public void setRet(String[] ret) {
        mRet = ret;
    }

    public MtopBaseResponse<O> getData() {
        return mData;
    }

    public void setData(MtopBaseResponse<O> data) {
        mData = data;
    }
}
