/*
 * Request body for a hot songs query, carrying a long under "language" and a paging object under
 * "pagingVO". The language reads 0 until set, and paging stays null.
 */
package com.ali.music.api.recommend.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class GetHotSongsReq implements Serializable {

    @JSONField(name = "language")
	private long mLanguage;
    @JSONField(name = "pagingVO")
	private RequestPagingPO mPagingVO;

	public long getLanguage() {
		return mLanguage;
	}
    public void setLanguage(long language) {
    	mLanguage = language;
    }
	public RequestPagingPO getPagingVO() {
		return mPagingVO;
	}
    public void setPagingVO(RequestPagingPO pagingVO) {
    	mPagingVO = pagingVO;
    }
}
