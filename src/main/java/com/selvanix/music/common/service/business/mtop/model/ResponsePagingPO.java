/*
 * Plain public fields filled from a response, with one derived check.
 */
package com.selvanix.music.common.service.business.mtop.model;

import java.io.Serializable;

/**
 * 响应包中的分页对象: the page returned, page size, total records and total pages.
 */
public class ResponsePagingPO implements Serializable {
    public int page;
    public int pageSize;
    public int count;
    public int pages;

    /**
     * True while the returned page is before the last one.
     */
    public boolean hasMore() {
        // With page 2 and pages 3 the result is true; with 3 and 3 it is false. A response with
        // pages 0 gives false for any page from 0 up.
        return page < pages;
    }
}
