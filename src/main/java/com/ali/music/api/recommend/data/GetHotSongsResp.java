/*
 * Reply to a hot songs query, holding a list of SongResp under "songs", paging data under
 * "pagingVO" and labels under "label". Each stays null when its key is missing.
 */
package com.ali.music.api.recommend.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class GetHotSongsResp implements Serializable {

    @JSONField(name = "songs")
	private List<SongResp> mSongs;
    /**
     * The same ResponsePagingPO type as the album and video list replies use.
     */
    @JSONField(name = "pagingVO")
	private ResponsePagingPO mPagingVO;
    @JSONField(name = "label")
	private List<LabelPO> mLabel;

	public List<SongResp> getSongs() {
		return mSongs;
	}
    public void setSongs(List<SongResp> songs) {
    	mSongs = songs;
    }
	public ResponsePagingPO getPagingVO() {
		return mPagingVO;
	}
    public void setPagingVO(ResponsePagingPO pagingVO) {
    	mPagingVO = pagingVO;
    }
	public List<LabelPO> getLabel() {
		return mLabel;
	}
    public void setLabel(List<LabelPO> label) {
    	mLabel = label;
    }
}
