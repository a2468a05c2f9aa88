/*
 * Request body for a video list query, with the same shape as the album request: "filter",
 * "pagingVO" and "order". Both strings default to "", and the paging object is null until set.
 */
package com.ali.music.api.recommend.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MvGetMusicListReq implements Serializable {

    @JSONField(name = "filter")
	private String mFilter="";
    @JSONField(name = "pagingVO")
	private RequestPagingPO mPagingVO;
    @JSONField(name = "order")
	private String mOrder="";

	public String getFilter() {
		return mFilter;
	}
    public void setFilter(String filter) {
    	mFilter = filter;
    }
	public RequestPagingPO getPagingVO() {
		return mPagingVO;
	}
    public void setPagingVO(RequestPagingPO pagingVO) {
    	mPagingVO = pagingVO;
    }
	public String getOrder() {
		return mOrder;
	}
    public void setOrder(String order) {
    	mOrder = order;
    }
}
