/*
 * Search request body that fastjson serializes; isTouFu defaults to true and pagingPO starts
 * non-null, so callers can set paging fields directly.
 */
package com.selvanix.music.common.service.business.mtop.repository.search.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvanix.music.common.service.business.mtop.model.RequestPagingPO;

import java.io.Serializable;

public class SearchReq implements Serializable {

    @JSONField(name = "isTouFu")
    public boolean isTouFu = true;

    @JSONField(name = "isRecommendCorrection")
    public boolean isRecommendCorrection;

    @JSONField(name = "key")
    public String key;

    /**
     * Sent under the JSON key pagingVO even though the field is named pagingPO.
     */
    @JSONField(name = "pagingVO")
    public RequestPagingPO pagingPO = new RequestPagingPO();
}
