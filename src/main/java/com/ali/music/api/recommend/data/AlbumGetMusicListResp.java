/*
 * Reply to an album list query. It holds the main album list, a recommendation module with its own
 * album list, a separate list of recommended albums, paging data and labels. Each part maps to its
 * own JSON key, and each list and object stays null when the reply omits that key.
 */
package com.ali.music.api.recommend.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class AlbumGetMusicListResp implements Serializable {

    @JSONField(name = "albums")
	private List<AlbumResp> mAlbums;
    /**
     * Recommended albums can arrive twice: inside this module and in the top-level recommendAlbums
     * list below. Each is parsed separately, and nothing here merges them.
     */
    @JSONField(name = "recommendModule")
	private AlbumRecommendModuleResp mRecommendModule;
    @JSONField(name = "recommendAlbums")
	private List<AlbumResp> mRecommendAlbums;
    @JSONField(name = "pagingVO")
	private ResponsePagingPO mPagingVO;
    /**
     * A list of LabelPO read from the key "label"; its type and items come from the reply as
     * given.
     */
    @JSONField(name = "label")
	private List<LabelPO> mLabel;

	public List<AlbumResp> getAlbums() {
		return mAlbums;
	}
    public void setAlbums(List<AlbumResp> albums) {
    	mAlbums = albums;
    }
	public AlbumRecommendModuleResp getRecommendModule() {
		return mRecommendModule;
	}
    public void setRecommendModule(AlbumRecommendModuleResp recommendModule) {
    	mRecommendModule = recommendModule;
    }
	public List<AlbumResp> getRecommendAlbums() {
		return mRecommendAlbums;
	}
    public void setRecommendAlbums(List<AlbumResp> recommendAlbums) {
    	mRecommendAlbums = recommendAlbums;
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
