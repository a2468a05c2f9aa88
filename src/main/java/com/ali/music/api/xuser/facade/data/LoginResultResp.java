/*
 * Holds the result of a login: an access token and a refresh token, each with its own expiry
 * value, plus the numeric user id. fastjson maps each private field to the JSON key named in its
 * @JSONField. Apart from that mapping, the getters and setters only read and store their one
 * field.
 */
package com.ali.music.api.xuser.facade.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding
 * or renaming a field therefore stops previously serialized instances from being read back.
 */
public class LoginResultResp implements Serializable {
    /** @serial */
    @JSONField(name="expires")
    private long mExpires;
    /** @serial */
    @JSONField(name="accessToken")
    private java.lang.String mAccessToken = "";
    /** @serial */
    @JSONField(name="refreshExpires")
    private long mRefreshExpires;
    /** @serial */
    @JSONField(name="userId")
    private long mUserId;
    /** @serial */
    @JSONField(name="refreshToken")
    private java.lang.String mRefreshToken = "";

    public long getExpires() {
        return mExpires;
    }

    public void setExpires(long expires) {
        mExpires = expires;
    }

    public java.lang.String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(java.lang.String accessToken) {
        mAccessToken = accessToken;
    }

    public long getRefreshExpires() {
        return mRefreshExpires;
    }

    public void setRefreshExpires(long refreshExpires) {
        mRefreshExpires = refreshExpires;
    }

    public long getUserId() {
        return mUserId;
    }

    public void setUserId(long userId) {
        mUserId = userId;
    }

    public java.lang.String getRefreshToken() {
        return mRefreshToken;
    }

    public void setRefreshToken(java.lang.String refreshToken) {
        mRefreshToken = refreshToken;
    }
}
