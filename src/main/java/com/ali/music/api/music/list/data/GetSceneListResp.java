/*
 * Response data for the scene list: paging info plus one ScenePO per scene, read from the keys
 * pagingVO and sceneList.
 */
package com.ali.music.api.music.list.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class GetSceneListResp implements Serializable {

	@JSONField(name="pagingVO")
	private ResponsePagingPO mPagingVO;

	/**
	 * There is no default, so it stays null if the key is missing.
	 */
	@JSONField(name="sceneList")
	private List<ScenePO> mSceneList;

	public List<ScenePO> getSceneList(){
		return this.mSceneList;
	}

	public void setSceneList(List<ScenePO> list) {
		this.mSceneList = list;
	}

	public ResponsePagingPO getPagingVO(){
		return this.mPagingVO;
	}

	public void setPagingVO(ResponsePagingPO mPagingVO) {
		this.mPagingVO = mPagingVO;
	}

}
