/*
 * Response model that holds the userBindInfoVOList array as a List of UserBindInfoPO.
 */
package com.ali.music.api.xuser.facade.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class GetUserBindInfosResp implements Serializable { 
	/**
	* userBindInfoVOList
	*/
	@JSONField(name = "userBindInfoVOList")
	private List<UserBindInfoPO> mUserBindInfoVOList;

	/**
	 * Returns the stored reference, which is null if the key was missing, so check it before
	 * iterating.
	 */
	public List<UserBindInfoPO> getUserBindInfoVOList() {
		return mUserBindInfoVOList;
	}

	public void setUserBindInfoVOList(List<UserBindInfoPO> userBindInfoVOList) {
		this.mUserBindInfoVOList = userBindInfoVOList;
	}
}
