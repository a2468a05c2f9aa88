/*
 * Reply to a video list query, mirroring the album reply with MvResp in place of AlbumResp. It
 * holds a main list, a recommendation module, a separate recommended list, paging data and labels.
 * Each part stays null when its key is missing.
 */
package com.ali.music.api.recommend.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class MvGetMusicListResp implements Serializable {

    @JSONField(name = "mvs")
	private List<MvResp> mMvs;
    /**
     * Recommended videos can appear both inside this module and in the top-level recommendMvs
     * list. The two are parsed separately and never merged here.
     */
    @JSONField(name = "recommendModule")
	private MvRecommendModuleResp mRecommendModule;
    @JSONField(name = "recommendMvs")
	private List<MvResp> mRecommendMvs;
    @JSONField(name = "pagingVO")
	private ResponsePagingPO mPagingVO;
    /**
     * Uses the same LabelPO type as the album and hot song replies.
     */
    @JSONField(name = "label")
	private List<LabelPO> mLabel;

	public List<MvResp> getMvs() {
		return mMvs;
	}
    public void setMvs(List<MvResp> mvs) {
    	mMvs = mvs;
    }
	public MvRecommendModuleResp getRecommendModule() {
		return mRecommendModule;
	}
    public void setRecommendModule(MvRecommendModuleResp recommendModule) {
    	mRecommendModule = recommendModule;
    }
	public List<MvResp> getRecommendMvs() {
		return mRecommendMvs;
	}
    public void setRecommendMvs(List<MvResp> recommendMvs) {
    	mRecommendMvs = recommendMvs;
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
