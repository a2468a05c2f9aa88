/*
 * Request model holding only a long userId, which fastjson writes under the key userId. It is 0
 * until set.
 */
package com.ali.music.api.xuser.facade.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class GetSongReq implements Serializable { 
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
