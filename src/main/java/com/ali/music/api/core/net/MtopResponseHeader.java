/*
 * Header decoded from a response's "header" object, carrying version, ttl, trace id, bid and an
 * A/B version string.
 */
package com.ali.music.api.core.net;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MtopResponseHeader implements Serializable{

	@JSONField(name = "version")
	private int mVersion;
	@JSONField(name = "ttl")
	private int mTtl;
	@JSONField(name = "traceId")
	private String mTraceId;
	@JSONField(name = "bid")
	private String mBid;
	@JSONField(name = "abVersion")
	private String abVersion;

	public int getVersion() {
		return mVersion;
	}

	public void setVersion(int version) {
		this.mVersion = version;
	}

	public int getTtl() {
		// Negative values read as 0, so a stored -5 is returned as 0 while the field keeps -5.
		int ttl = mTtl;
		if (ttl < 0) {
			ttl = 0;
		}
		return ttl;
	}

	public void setTtl(int ttl) {
		this.mTtl = ttl;
	}

	/**
	 * MtopBaseResponse.getRemoteTraceID reads this and returns "" only when the whole header is
	 * missing, so a missing trace id still comes back as null.
	 */
	public String getTraceId() {
		return mTraceId;
	}

	public void setTraceId(String traceId) {
		this.mTraceId = traceId;
	}

	public String getBid() {
		return mBid;
	}

	public void setBid(String bid) {
		this.mBid = bid;
	}

	public String getAbVersion() {
		return abVersion;
	}

	public void setAbVersion(String abVersion) {
		this.abVersion = abVersion;
	}
}
