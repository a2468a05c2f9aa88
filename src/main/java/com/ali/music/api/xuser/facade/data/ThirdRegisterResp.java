/*
 * Holds what a third-party registration returns: the app's own user ID plus an access token and a
 * refresh token, each with its own expiry value, mapped to JSON keys through @JSONField.
 */
package com.ali.music.api.xuser.facade.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Uses the same token fields and key names as ThirdLoginResp but has no third-party profile data;
 * tokens default to "" and the user ID and expiries to zero until set.
 */
public class ThirdRegisterResp implements Serializable {
	/**
	 * 返回有效时间
	 */
	@JSONField(name = "expires")
	private long mExpires;
	/**
	 * 阿里音乐自己的token
	 */
	@JSONField(name = "accessToken")
	private String mAccessToken = "";
	/**
	 * 阿里音乐自己的用户ID
	 */
	@JSONField(name = "userId")
	private long mUserId;
	/**
	 * 刷新token字段
	 */
	@JSONField(name = "refreshToken")
	private String mRefreshToken = "";
	/**
	 * 刷新token有效时间
	 */
	@JSONField(name = "refreshExpires")
	private long mRefreshExpires;

	public long getExpires() {
		return mExpires;
	}

	public void setExpires(long expires) {
		this.mExpires = expires;
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public void setAccessToken(String accessToken) {
		this.mAccessToken = accessToken;
	}

	public long getRefreshExpires() {
		return mRefreshExpires;
	}

	public void setRefreshExpires(long mRefreshExpires) {
		this.mRefreshExpires = mRefreshExpires;
	}

	public long getUserId() {
		return mUserId;
	}

	public void setUserId(long mUserId) {
		this.mUserId = mUserId;
	}

	public String getRefreshToken() {
		return mRefreshToken;
	}

	public void setRefreshToken(String mRefreshToken) {
		this.mRefreshToken = mRefreshToken;
	}
}
