package com.ali.music.api.xuser.facade.data;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Paging data. The four counters are independent ints; nothing here checks that pages matches
 * count and pageSize, and all default to 0.
 */
public class ResponsePagingPO implements java.io.Serializable {
	
	/** @serial */
	@JSONField(name="page")
	private int mPage;
	/** @serial */
	@JSONField(name="count")
	private int mCount;
	/** @serial */
	@JSONField(name="pageSize")
	private int mPageSize;
	/** @serial */
	@JSONField(name="pages")
	private int mPages;
	
	/**
	 * 
	 * Default constructor
	 */
	public ResponsePagingPO() {
	}
	
	/**
	 * 返回本页页码
	 * @return page
	 */
	public int getPage() {
		return mPage;
	}
	
	/**
	 * 设置页码
	 * @param pageNumber
	 */
	public void setPage(int pageNumber) {
		this.mPage = pageNumber;
	}
	
	/**
	 * 返回总条数
	 * @return count
	 */
	public int getCount() {
		return mCount;
	}
	
	/**
	 * 设置总条数
	 * @param count
	 */
	public void setCount(int count) {
		this.mCount = count;
	}
	
	/**
	 * 返回每页条数
	 * @return  pageSize
	 */
	public int getPageSize() {
		return mPageSize;
	}
	
	/**
	 * 设置每页条数
	 * @param pageSize
	 */
	public void setPageSize(int pageSize) {
		this.mPageSize = pageSize;
	}
	
	/**
	 * @return Returns the pages.
	 */
	public int getPages() {
		// Returned as stored; it is not derived from count and pageSize.
		return mPages;
	}
	
	/**
	 * @param pages
	 *            The pages to set.
	 */
	public void setPages(int pages) {
		this.mPages = pages;
	}

}
