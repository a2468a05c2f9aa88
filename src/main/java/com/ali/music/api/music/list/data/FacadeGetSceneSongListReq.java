/*
 * Request body for fetching a scene's song list: a scene id plus paging input. fastjson serializes
 * both under the names given in their JSONField annotations.
 */
package com.ali.music.api.music.list.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class FacadeGetSceneSongListReq implements Serializable {
    @JSONField(name="pagingVO")
    private RequestPagingPO mPagingVO;

    /**
     * An int here, while ScenePO holds scene ids as long.
     */
    @JSONField(name="sceneId")
    private int mSceneId;

    public int getSceneId() {
        return mSceneId;
    }

    public void setSceneId(int mSceneId) {
        this.mSceneId = mSceneId;
    }

    public RequestPagingPO getPagingVO() {
        return mPagingVO;
    }

    public void setPagingVO(RequestPagingPO mPagingVO) {
        this.mPagingVO = mPagingVO;
    }


}
