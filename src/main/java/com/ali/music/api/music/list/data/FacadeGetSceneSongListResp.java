/*
 * Response data for a scene song list: paging info and the songs on that page, mapped from the
 * JSON keys pagingVO and songListVO.
 */
package com.ali.music.api.music.list.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class FacadeGetSceneSongListResp implements Serializable {

	@JSONField(name="pagingVO")
	private ResponsePagingPO mPagingVO;

	/**
	 * There is no default list, so a missing key leaves it null.
	 */
	@JSONField(name="songListVO")
	private List<SongBasePO> mSongListVO;
	
	public List<SongBasePO> getSongListVO(){
		return this.mSongListVO;
	}

	public void setSongListVO(List<SongBasePO> mSongListVO) {
		this.mSongListVO = mSongListVO;
	}

	public ResponsePagingPO getPagingVO(){
		return this.mPagingVO;
	}

	public void setPagingVO(ResponsePagingPO pagingVO) {
		this.mPagingVO = pagingVO;
	}


}
