/*
 * Request model with a single long userId under the JSON key userId. An unset id reads as 0.
 */
package com.ali.music.api.xuser.facade.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class GetUserBindInfosReq implements Serializable { 
	/**
	* userId
	*/
	@JSONField(name = "userId")
	private long mUserId;

	public long getUserId() {
		return mUserId;
	}

	public void setUserId(long userId) {
		this.mUserId = userId;
	}
}
