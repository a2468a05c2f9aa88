/*
 * Holds one page's list and total page count; the private constructor forces create, and
 * package-private fields let PagingPresenter read them directly.
 */
package com.selvanix.music.common.service.business.mvp;

import java.util.List;

public class PagingEntity<PO> {

    List<PO> dataList;
    int totalPages;

    private PagingEntity() {
    }

    public static <PO> PagingEntity<PO> create(List<PO> dataList, int totalPages) {
        final PagingEntity<PO> pagingEntity = new PagingEntity<PO>();
        pagingEntity.dataList = dataList;
        pagingEntity.totalPages = totalPages;

        return pagingEntity;
    }
}
