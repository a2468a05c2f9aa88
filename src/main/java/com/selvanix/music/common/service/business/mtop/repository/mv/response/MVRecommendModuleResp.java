package com.selvanix.music.common.service.business.mtop.repository.mv.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 类说明：在所有乐库输出的，服务端推荐的MV标签
 */
public class MVRecommendModuleResp implements Serializable{

	/** 服务端推荐的moduleName*/
	@JSONField(name = "moduleName")
	public String moduleName = "";

	/** 服务端推荐的MV*/
	@JSONField(name = "recommendMvs")
	public List<MVResp> recommendMvs;
}
