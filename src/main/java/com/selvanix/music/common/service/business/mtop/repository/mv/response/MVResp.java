/*
 * One MV entry as sent by the server, bound field by field to fastjson keys. String fields start
 * as "" and numeric fields as 0, so a key missing from the JSON reads as empty or zero rather than
 * null.
 */
package com.selvanix.music.common.service.business.mtop.repository.mv.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MVResp implements Serializable{

	/**MV推荐理由 */
	@JSONField(name = "reason")
	public String reason = "";
	/**MV id */
	@JSONField(name = "mvId")
	public String mvId = "";

	/**MV的封面url*/
	@JSONField(name = "mvCover")
	public String mvCover = "";

	/**艺人名称*/
	@JSONField(name = "artistName")
	public String artistName = "";

	/**艺人ID*/
	@JSONField(name = "artistId")
	public long artistId;

	/**MV title*/
	@JSONField(name = "title")
	public String title = "";

	/**MV 状态*/
	@JSONField(name = "status")
	public int status;

	/**过期时间*/
	@JSONField(name = "expire")
	public long expire;

	/**没有过期时间的值*/
	@JSONField(name = "lastRecommend")
	public long lastRecommend;

	/**
	 * Has no comment of its own but follows the same rule: it defaults to "" when absent.
	 */
	@JSONField(name = "url")
	public String url = "";
}
