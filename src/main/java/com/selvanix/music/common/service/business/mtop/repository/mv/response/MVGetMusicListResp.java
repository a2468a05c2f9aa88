/*
 * Paged response for the MV list, read by fastjson: paging info, a list of labels, a server
 * recommend module, and two MVResp lists. One holds the full MV list and one holds recommended
 * MVs. None of the fields has an initializer, so any key missing from the JSON leaves that field
 * null.
 */
package com.selvanix.music.common.service.business.mtop.repository.mv.response;

import com.ali.music.api.recommend.data.LabelPO;
import com.alibaba.fastjson.annotation.JSONField;
import com.selvanix.music.common.service.business.mtop.model.ResponsePagingPO;

import java.io.Serializable;
import java.util.List;

public class MVGetMusicListResp implements Serializable {

	/**分页信息*/
	@JSONField(name = "pagingVO")
	public ResponsePagingPO pagingVO;
	/**返回[步行 骑行 等等标签]*/
	@JSONField(name = "label")
	public List<LabelPO> label;

	/**所有乐库输出的，服务端推荐的MV标签*/
	@JSONField(name = "recommendModule")
	public MVRecommendModuleResp recommendModule;

	/**所有乐库MV*/
	@JSONField(name = "mvs")
	public List<MVResp> mvs;

	/**系统推荐MV*/
	@JSONField(name = "recommendMvs")
	public List<MVResp> recommendMvs;

}
