/*
 * Names a recommendation module and lists its albums, read from "moduleName" and
 * "recommendAlbums". The name defaults to "", and the list is null when absent.
 */
package com.ali.music.api.recommend.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class AlbumRecommendModuleResp implements Serializable {

    @JSONField(name = "moduleName")
	private String mModuleName="";
    @JSONField(name = "recommendAlbums")
	private List<AlbumResp> mRecommendAlbums;

	public String getModuleName() {
		return mModuleName;
	}
    public void setModuleName(String moduleName) {
    	mModuleName = moduleName;
    }
	public List<AlbumResp> getRecommendAlbums() {
		return mRecommendAlbums;
	}
    public void setRecommendAlbums(List<AlbumResp> recommendAlbums) {
    	mRecommendAlbums = recommendAlbums;
    }
}
