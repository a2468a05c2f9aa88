/*
 * Paged MV list request, serialized with fastjson under the JSON names filter, pagingVO and order.
 * Filter and order start as empty strings, so an unset one is sent as "" rather than null.
 * pagingVO has no initializer and stays null until setPagingVO is called.
 */
package com.selvanix.music.common.service.business.mtop.repository.mv.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvanix.music.common.service.business.mtop.model.RequestPagingPO;

import java.io.Serializable;

/**
 * 请求所有乐库MV
 */
public class MVGetMusicListReq implements Serializable{
	/**
	 * The JSON name drops the m prefix, so the key on the wire is filter, not mFilter.
	 */
	@JSONField(name = "filter")
	private String mFilter = "";
	@JSONField(name = "pagingVO")
	private RequestPagingPO mPagingVO;
	@JSONField(name = "order")
	private String mOrder = "";

	public String getFilter() {
		return mFilter;
	}

	public void setFilter(String mFilter) {
		this.mFilter = mFilter;
	}

	public RequestPagingPO getPagingVO() {
		return mPagingVO;
	}

	public void setPagingVO(RequestPagingPO pagingVO) {
		this.mPagingVO = pagingVO;
	}

	public String getOrder() {
		return mOrder;
	}

	public void setOrder(String order) {
		this.mOrder = order;
	}
}
