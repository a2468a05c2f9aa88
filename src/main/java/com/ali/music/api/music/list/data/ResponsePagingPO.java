/*
 * Paging state returned by the list endpoints: total pages, total count, page size and current
 * page. Each is an int bound to the matching JSON key.
 */
package com.ali.music.api.music.list.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ResponsePagingPO implements Serializable {
    @JSONField(name="pages")
    private int mPages;

    @JSONField(name="count")
    private int mCount;

    @JSONField(name="pageSize")
    private int mPageSize;

    /**
     * All four fields default to 0 when their key is absent, so a missing page reads as page 0.
     */
    @JSONField(name="page")
    private int mPage;

    public int getPages() {
        return mPages;
    }
    public void setPages(int mPages) {
        this.mPages = mPages;
    }

    public int getCount() {
        return mCount;
    }
    public void setCount(int mCount) {
        this.mCount = mCount;
    }

    public int getPageSize() {
        return mPageSize;
    }
    public void setPageSize(int mPageSize) {
        this.mPageSize = mPageSize;
    }

    public int getPage() {
        return mPage;
    }
    public void setPage(int mPage) {
        this.mPage = mPage;
    }

}
