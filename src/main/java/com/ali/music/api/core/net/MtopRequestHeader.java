/*
 * Holds the device, app and session values sent with each request. fastjson writes each field
 * under the name in its annotation, so renaming a Java field leaves the wire name unchanged.
 * MtopBaseRequest fills most fields from MtopApiClient when a request is built; callId and spm are
 * not among them.
 */
package com.ali.music.api.core.net;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MtopRequestHeader implements Serializable{
	@JSONField(name = "callId")
	private String mCallId;
	@JSONField(name = "appVersion")
	private int mAppVersion;
	@JSONField(name = "ch")
	private String mCh;
	@JSONField(name = "network")
	private int mNetwork;
	@JSONField(name = "utdid")
	private String mUtdid;
	@JSONField(name = "resolution")
	private String mResolution;
	@JSONField(name = "osVersion")
	private String mOsVersion;
	@JSONField(name = "accessToken")
	private String mAccessToken;
	@JSONField(name = "platformId")
	private String mPlatformId;
	@JSONField(name = "proxy")
	private String mProxy;
	@JSONField(name = "remoteIp")
	private String mRemoteIp;
	@JSONField(name = "deviceId")
	private String mDeviceId;
	@JSONField(name = "appId")
	private int mAppId;
	@JSONField(name = "language")
	private String mLanguage;
	@JSONField(name = "openId")
	private long mOpenId;
	@JSONField(name = "spm")
	private String mSpm;
	@JSONField(name = "uxid")
	private String mUxid;

	public String getCallId() {
		return mCallId;
	}

	public void setCallId(String callId) {
		this.mCallId = callId;
	}

	public int getAppVersion() {
		return mAppVersion;
	}

	public void setAppVersion(int appVersion) {
		this.mAppVersion = appVersion;
	}

	public String getCh() {
		return mCh;
	}

	public void setCh(String ch) {
		this.mCh = ch;
	}

	public int getNetwork() {
		return mNetwork;
	}

	public void setNetwork(int network) {
		this.mNetwork = network;
	}

	public String getUtdid() {
		return mUtdid;
	}

	public void setUtdid(String utdid) {
		this.mUtdid = utdid;
	}

	public String getResolution() {
		return mResolution;
	}

	public void setResolution(String resolution) {
		this.mResolution = resolution;
	}

	public String getOsVersion() {
		return mOsVersion;
	}

	public void setOsVersion(String osVersion) {
		this.mOsVersion = osVersion;
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public void setAccessToken(String accessToken) {
		this.mAccessToken = accessToken;
	}

	public String getPlatformId() {
		return mPlatformId;
	}

	public void setPlatformId(String platformId) {
		this.mPlatformId = platformId;
	}

	public String getProxy() {
		return mProxy;
	}

	public void setProxy(String proxy) {
		this.mProxy = proxy;
	}

	public String getRemoteIp() {
		return mRemoteIp;
	}

	public void setRemoteIp(String remoteIp) {
		this.mRemoteIp = remoteIp;
	}

	public String getDeviceId() {
		return mDeviceId;
	}

	public void setDeviceId(String deviceId) {
		this.mDeviceId = deviceId;
	}

	public int getAppId() {
		return mAppId;
	}

	public void setAppId(int appId) {
		this.mAppId = appId;
	}

	public String getLanguage() {
		return mLanguage;
	}

	public void setLanguage(String language) {
		this.mLanguage = language;
	}

	public long getOpenId() {
		return mOpenId;
	}

	public void setOpenId(long openId) {
		this.mOpenId = openId;
	}

	public String getSpm() {
		return mSpm;
	}

	public void setSpm(String spm) {
		this.mSpm = spm;
	}

	public String getUxid() {
		return mUxid;
	}

	public void setUxid(String uxid) {
		this.mUxid = uxid;
	}
}
