/*
 * Carries the request to register through a third-party account: the login type, the third party's
 * login token and its expiry, the third-party open ID and a platform ID, each stored in a field
 * whose JSON key is set by @JSONField.
 */
package com.ali.music.api.xuser.facade.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ThirdRegisterReq implements Serializable {
	/**
	 * 第三方凭证有效时间
	 */
	@JSONField(name = "thirdTokenExpires")
	private long mThirdTokenExpires;
	/**
	 * 第三方类型，来自定义
	 */
	@JSONField(name = "loginType")
	private int mLoginType;
	/**
	 * 第三方的登录态
	 */
	@JSONField(name = "loginToken")
	private String mLoginToken = "";
	/**
	 * 第三方的用户标识
	 */
	@JSONField(name = "thirdOpenId")
	private String mThirdOpenId = "";

	/**
	 * The platform ID has no doc comment; like the other strings it defaults to "" and
	 * setPlatformId stores whatever value it is given, null included.
	 */
	@JSONField(name = "platformId")
	private String mPlatformId = "";

	public long getThirdTokenExpires() {
		return mThirdTokenExpires;
	}

	public void setThirdTokenExpires(long thirdTokenExpires) {
		this.mThirdTokenExpires = thirdTokenExpires;
	}

	public int getLoginType() {
		return mLoginType;
	}

	public void setLoginType(int loginType) {
		this.mLoginType = loginType;
	}

	public String getLoginToken() {
		return mLoginToken;
	}

	public void setLoginToken(String loginToken) {
		this.mLoginToken = loginToken;
	}

	public String getThirdOpenId() {
		return mThirdOpenId;
	}

	public void setThirdOpenId(String thirdOpenId) {
		this.mThirdOpenId = thirdOpenId;
	}

	public String getPlatformId() {
		return mPlatformId;
	}

	public void setPlatformId(String mPlatformId) {
		this.mPlatformId = mPlatformId;
	}
}
