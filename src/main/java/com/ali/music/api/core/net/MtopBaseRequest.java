/*
 * Wraps a request body of type R with a header whose fields are copied from static getters on
 * MtopApiClient when the request is constructed. fastjson writes the two under the keys "model"
 * and "header".
 */
package com.ali.music.api.core.net;

import com.ali.music.api.core.client.MtopApiClient;
import com.alibaba.fastjson.annotation.JSONField;

public class MtopBaseRequest<R> {
	
	@JSONField(name = "model")
	private R mModel;
	@JSONField(name = "header")
	private MtopRequestHeader mHeader = new MtopRequestHeader();
	
	/**
	 * Each new request copies the client values current at that moment, so a value changed on
	 * MtopApiClient afterwards reaches only requests built later.
	 */
	public MtopBaseRequest() {
		mHeader.setAccessToken(MtopApiClient.getAccessToken());
		mHeader.setAppVersion(MtopApiClient.getAppVersion());
		mHeader.setCh(MtopApiClient.getCh());
		mHeader.setNetwork(MtopApiClient.getNetwork());
		mHeader.setOsVersion(MtopApiClient.getOsVersion());
		mHeader.setPlatformId(MtopApiClient.getPlatformId());
		mHeader.setProxy(MtopApiClient.getProxy());
		mHeader.setOpenId(MtopApiClient.getOpenId());
		mHeader.setResolution(MtopApiClient.getResolution());
		mHeader.setUtdid(MtopApiClient.getUtdid());
		mHeader.setRemoteIp(MtopApiClient.getRemoteIp());
		mHeader.setDeviceId(MtopApiClient.getDeviceId());
		mHeader.setLanguage(MtopApiClient.getLanguage());
		mHeader.setAppId(MtopApiClient.getAppId());
		mHeader.setUxid(MtopApiClient.getUxid());
	}
	
	public R getModel() {
		return mModel;
	}
	
	public void setModel(R model) {
		this.mModel = model;
	}
	
	public MtopRequestHeader getHeader() {
		return mHeader;
	}
	
	/**
	 * Replacing the header discards the values copied in the constructor unless the new header
	 * carries its own.
	 */
	public void setHeader(MtopRequestHeader header) {
		this.mHeader = header;
	}
	
}
