package com.ali.music.api.xuser.facade.data;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Third-party login request. The login type is an int defaulting to 0 and the token and open id
 * default to "".
 */
public class ThirdLoginReq implements java.io.Serializable {
	
	/** @serial */
	@JSONField(name="loginType")
	private int mLoginType;
	/** @serial */
	@JSONField(name="loginToken")
	private java.lang.String mLoginToken ="";

	@JSONField(name="thirdOpenId") 
	private java.lang.String mThirdOpenId ="";
	
	/** @serial */
	@JSONField(name="thirdTokenExpires")
	private long mThirdTokenExpires;//过期时间

	/**
	 * 
	 * Default constructor
	 */
	public ThirdLoginReq() {
	}

	/**
	 * Returned as stored; no unit is applied here and the value is 0 when the JSON omits it.
	 */
	public long getThirdTokenExpires() {
		return mThirdTokenExpires;
	}

	/**
	 * The parameter shadows the field, so this. is needed for the assignment to take effect.
	 */
	public void setThirdTokenExpires(long mThirdTokenExpires) {
		this.mThirdTokenExpires = mThirdTokenExpires;
	}

	/**
	 * 登录方式
	 * 
	 * @return Returns the loginType.
	 */
	public int getLoginType() {
		return mLoginType;
	}

	/**
	 * @param loginType
	 *            The loginType to set.
	 */
	public void setLoginType(int loginType) {
		this.mLoginType = loginType;
	}

	/**
	 * 第三方登录凭证
	 * 
	 * @return Returns the loginToken.
	 */
	public java.lang.String getLoginToken() {
		return mLoginToken;
	}

	/**
	 * @param loginToken
	 *            The loginToken to set.
	 */
	public void setLoginToken(java.lang.String loginToken) {
		this.mLoginToken = loginToken;
	}

	/**
	 * @return Returns the thirdOpenId.
	 */
	public java.lang.String getThirdOpenId() {
		return mThirdOpenId;
	}

	/**
	 * @param thirdOpenId
	 *            The thirdOpenId to set.
	 */
	public void setThirdOpenId(java.lang.String thirdOpenId) {
		this.mThirdOpenId = thirdOpenId;
	}

}
