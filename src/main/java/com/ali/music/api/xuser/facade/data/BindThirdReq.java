/*
 * Request model with five fields that fastjson binds to the JSON keys userId, thirdType,
 * loginToken, thirdOpenId and expiresIn. The two strings start as the empty string, and the
 * numbers start at 0.
 */
package com.ali.music.api.xuser.facade.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BindThirdReq implements Serializable { 
	/**
	* userId
	*/
	@JSONField(name = "userId")
	private long mUserId;

	/**
	* thirdType
	*/
	@JSONField(name = "thirdType")
	private int mThirdType;

	/**
	* loginToken
	*/
	@JSONField(name = "loginToken")
	private String mLoginToken = "";

	/**
	* thirdOpenId
	*/
	@JSONField(name = "thirdOpenId")
	private String mThirdOpenId = "";

	/**
	* expiresIn
	*/
	@JSONField(name = "expiresIn")
	private long mExpiresIn;

	/**
	 * expiresIn is a long, and this class gives it no unit. It reads as 0 until set.
	 */
	public long getExpiresIn() {
		return mExpiresIn;
	}

	public void setExpiresIn(long expiresIn) {
		this.mExpiresIn = expiresIn;
	}

	public String getLoginToken() {
		return mLoginToken;
	}

	/**
	 * Stores null as given, which replaces the empty-string default. The same holds for
	 * setThirdOpenId.
	 */
	public void setLoginToken(String loginToken) {
		this.mLoginToken = loginToken;
	}

	public String getThirdOpenId() {
		return mThirdOpenId;
	}

	public void setThirdOpenId(String thirdOpenId) {
		this.mThirdOpenId = thirdOpenId;
	}

	public long getUserId() {
		return mUserId;
	}

	public void setUserId(long userId) {
		this.mUserId = userId;
	}

	public int getThirdType() {
		return mThirdType;
	}

	public void setThirdType(int thirdType) {
		this.mThirdType = thirdType;
	}
}
