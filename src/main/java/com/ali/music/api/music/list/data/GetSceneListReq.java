/*
 * Request body for listing scenes, holding only the paging input serialized as pagingVO.
 */
package com.ali.music.api.music.list.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class GetSceneListReq implements Serializable {
    @JSONField(name="pagingVO")
    private RequestPagingPO mPagingVO;

    public RequestPagingPO getPagingVO(){
        return mPagingVO;
    }

    public void setPagingVO(RequestPagingPO mPagingVO) {
        this.mPagingVO = mPagingVO;
    }

}
