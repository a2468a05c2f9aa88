/*
 * One scene entry in GetSceneListResp, with its id, logo and title.
 */
package com.ali.music.api.music.list.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ScenePO implements Serializable {
	
    /**
     * A long here, so passing it to FacadeGetSceneSongListReq.setSceneId, which takes an int,
     * needs a narrowing cast.
     */
    @JSONField(name="sceneId")
    private long mSceneId;

    /**
     * The text fields default to an empty string, not null.
     */
    @JSONField(name="logo")
    private String mLogo = "";

    @JSONField(name="title")
    private String mTitle = "";

    public long getSceneId() {
        return mSceneId;
    }
    public void setSceneId(long mSceneId) {
        this.mSceneId = mSceneId;
    }

    public String getLogo() {
        return mLogo;
    }
    public void setLogo(String mLogo) {
        this.mLogo = mLogo;
    }

    public String getTitle() {
        return mTitle;
    }
    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
