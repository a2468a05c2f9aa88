/*
 * Holds the paging block of a response as four ints that fastjson reads from and writes to the
 * JSON keys pages, count, pageSize and page. The getters and setters only copy values. Nothing
 * here checks that the fields agree, such as pages matching count divided by pageSize.
 */
package com.ali.music.api.recommend.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 响应包中的分页对象
 */
public class ResponsePagingPO implements Serializable {
    /**
     * 总页数
     */
    @JSONField(name = "pages")
    private int mPages;
    /**
     * 总记录数
     */
    @JSONField(name = "count")
    private int mCount;
    /**
     * 每页记录数
     */
    @JSONField(name = "pageSize")
    private int mPageSize;
    /**
     * 请求的页码
     */
    @JSONField(name = "page")
    private int mPage;

    /**
     * Any field that was never set or deserialised reads as 0, Java's default for int.
     */
    public int getPages() {
        return mPages;
    }

    public void setPages(int pages) {
        this.mPages = pages;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public void setPageSize(int pageSize) {
        this.mPageSize = pageSize;
    }

    public int getPage() {
        return mPage;
    }

    public void setPage(int page) {
        this.mPage = page;
    }
}
