/*
 * Names a recommendation module and lists its videos, read from "moduleName" and "recommendMvs".
 * The name defaults to "", and the list is null when absent.
 */
package com.ali.music.api.recommend.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class MvRecommendModuleResp implements Serializable {

    @JSONField(name = "moduleName")
	private String mModuleName="";
    @JSONField(name = "recommendMvs")
	private List<MvResp> mRecommendMvs;

	public String getModuleName() {
		return mModuleName;
	}
    public void setModuleName(String moduleName) {
    	mModuleName = moduleName;
    }
	public List<MvResp> getRecommendMvs() {
		return mRecommendMvs;
	}
    public void setRecommendMvs(List<MvResp> recommendMvs) {
    	mRecommendMvs = recommendMvs;
    }
}
