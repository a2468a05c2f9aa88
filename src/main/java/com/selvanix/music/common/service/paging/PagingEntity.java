/*
 * One transformed page: its items and the key of the next page to load, where END_PAGE, which is
 * null, marks the last page.
 */
package com.selvanix.music.common.service.paging;

import java.util.List;

public class PagingEntity<PO> {


    public static final Integer END_PAGE = null;
    List<PO> dataList;
    Integer nextPage;

    private PagingEntity() {

    }

    public static <PO> PagingEntity<PO> create(List<PO> dataList, Integer nextPage) {
        PagingEntity<PO> pagingEntity = new PagingEntity<PO>();
        pagingEntity.dataList = dataList;
        pagingEntity.nextPage = nextPage;
        return pagingEntity;
    }
}
