/*
 * Holds paging fields for paged responses, read from the JSON keys pagingVO and total.
 */
package com.selvanix.music.common.service.business.mtop.repository;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvanix.music.common.service.business.mtop.model.ResponsePagingPO;

import java.io.Serializable;

public class PagingResp implements Serializable {
    @JSONField(name = "pagingVO")
    public ResponsePagingPO pagingPO;
    @JSONField(name = "total")
    public int total;

    /**
     * False when pagingVO is absent from the response; otherwise the paging object's own hasMore
     * decides.
     */
    public boolean hasMore(){
        return pagingPO != null && pagingPO.hasMore();
    }
}
