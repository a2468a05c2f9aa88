/*
 * Holds the result of a third-party login as a fastjson-mapped bean: each private field is bound
 * to a JSON key by its @JSONField name and read or written through a plain getter and setter pair.
 * It carries the third-party identity (login type, openId, nickname, avatar, scheme link) next to
 * the app's own user ID, access token and refresh token, each token with its own expiry value. No
 * method checks or converts its input; the class only stores what it is given.
 */
package com.ali.music.api.xuser.facade.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * String fields start as empty strings and numbers as zero, so a reply that lacks a key reads back
 * as "" or 0 rather than null; only an explicit setter call with null changes that.
 */
public class ThirdLoginResp implements Serializable {
	/**
	 * 返回有效时间
	 */
	@JSONField(name = "expires")
	private long mExpires;
	/**
	 * 第三方类型，来自定义
	 */
	@JSONField(name = "loginType")
	private int mLoginType;
	/**
	 * 昵称
	 */
	@JSONField(name = "nickName")
	private String mNickName = "";
	/**
	 * 第三方用户id
	 */
	@JSONField(name = "openId")
	private String mOpenId = "";
	/**
	 * scheme 链接
	 */
	@JSONField(name = "schemeUrl")
	private String mSchemeUrl = "";
	/**
	 * 头像
	 */
	@JSONField(name = "avatar")
	private String mAvatar = "";
	/**
	 * 阿里音乐自己的token
	 */
	@JSONField(name = "accessToken")
	private String mAccessToken = "";
	/**
	 * 刷新token有效时间
	 */
	@JSONField(name = "refreshExpires")
	private long mRefreshExpires;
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

	public long getExpires() {
		return mExpires;
	}
	public void setExpires(long expires) {
		this.mExpires = expires;
	}
	public int getLoginType() {
		return mLoginType;
	}
	public void setLoginType(int loginType) {
		this.mLoginType = loginType;
	}
	public String getNickName() {
		return mNickName;
	}
	public void setNickName(String nickName) {
		this.mNickName = nickName;
	}
	public String getOpenId() {
		return mOpenId;
	}
	public void setOpenId(String openId) {
		this.mOpenId = openId;
	}
	public String getSchemeUrl() {
		return mSchemeUrl;
	}
	public void setSchemeUrl(String schemeUrl) {
		this.mSchemeUrl = schemeUrl;
	}
	public String getAvatar() {
		return mAvatar;
	}
	public void setAvatar(String avatar) {
		this.mAvatar = avatar;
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
