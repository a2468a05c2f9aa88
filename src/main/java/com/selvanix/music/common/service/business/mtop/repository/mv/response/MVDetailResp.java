/*
 * Detail response for one MV: the MV object, its description text and the list of songs it maps
 * to, each bound to a fastjson key of the same name.
 */
package com.selvanix.music.common.service.business.mtop.repository.mv.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvanix.music.common.service.business.mtop.model.Mv4Mtop;
import com.selvanix.music.common.service.business.mtop.model.SongPO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MVDetailResp implements Serializable{

	@JSONField(name = "mvDetailVO")
	public Mv4Mtop mvDetailVO;

	@JSONField(name = "mvDescription")
	public String mvDescription;//MV介绍

	@JSONField(name = "songs")
	public List<SongPO> songs = new ArrayList<>();//MV对应的歌曲列表

}
