/*
 * Paging part of a request, serialized by fastjson under the keys page and pageSize. Both values
 * are zero until set, and the setters check no range.
 */
package com.ali.music.api.music.list.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 请求包中的分页对象
 */
public class RequestPagingPO implements Serializable {
    /**
     * 请求的页码
     */
    @JSONField(name = "page")
    private int mPage;
    /**
     * 每页记录数
     */
    @JSONField(name = "pageSize")
    private int mPageSize;

    public int getPage() {
        return mPage;
    }

    public void setPage(int page) {
        this.mPage = page;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public void setPageSize(int pageSize) {
        this.mPageSize = pageSize;
    }
}
