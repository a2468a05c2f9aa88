/*
 * Response model with a single long, bindId, read from the JSON key of the same name. It stays 0
 * if that key is missing.
 */
package com.ali.music.api.xuser.facade.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BindThirdResp implements Serializable { 
	/**
	* bindId
	*/
	@JSONField(name = "bindId")
	private long mBindId;

	public long getBindId() {
		return mBindId;
	}

	public void setBindId(long bindId) {
		this.mBindId = bindId;
	}
}
