/*
 * Holds one decoded response. fastjson fills the header and data from "header" and "data", while
 * the error object and raw string are excluded from JSON and set by code. Success and error code
 * are both read through the error object, which starts as a fresh MtopError.
 */
package com.ali.music.api.core.net;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MtopBaseResponse<R> implements Serializable{

	/**
	 * A new MtopError has integer code 0, so isSuccess is true until something sets a failing
	 * code.
	 */
	@JSONField(deserialize = false, serialize = false)
	private MtopError mError = new MtopError();
	/**
	 * Starts as "cache" until setFrom replaces it; from and getFrom return the same field.
	 */
	private String mFrom = "cache";
	@JSONField(name = "header")
	private MtopResponseHeader mHeader;

	@JSONField(name = "data")
	private R mData;

	@JSONField(deserialize = false, serialize = false)
	private String mMtopString = "";
	
	public String getHTTPCode() {
		return "";
	}
	
	public MtopError getError() {
		return mError;
	}
	
	public void setError(MtopError error) {
		this.mError = error;
	}
	
	public String getErrorCode() {
		return mError.getMtopCode();
	}
	
	public boolean isSuccess() {
		return mError.isSuccess();
	}
	
	public String from() {
		return mFrom;
	}
	
	public void setFrom(String mFrom) {
		this.mFrom = mFrom;
	}
	
	public String getFrom() {
		return mFrom;
	}
	
	public MtopResponseHeader getHeader() {
		return mHeader;
	}
	
	/**
	 * Returns an empty string when no header was decoded, so callers need no null check before
	 * reading the trace id.
	 */
	public String getRemoteTraceID() {
		return mHeader == null ? "" : mHeader.getTraceId();
	}
	
	public void setHeader(MtopResponseHeader header) {
		this.mHeader = header;
	}
	
	public R getData() {
		return mData;
	}

	public void setData(R data) {
		this.mData = data;
	}

	@Deprecated
	public String getMtopString() {
		return mMtopString;
	}

	@Deprecated
	public void setMtopString(String mtopString) {
		this.mMtopString = mtopString;
	}

	public String getContent(){
		return null;
	}
}
