package com.selvanix.music.common.service.business.mtop.repository.collect.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvanix.music.common.service.business.mtop.model.ResponsePagingPO;
import com.selvanix.music.common.service.business.mtop.model.SongPO;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 获取收藏夹歌曲返回
 **/
public class CollectSongsResp implements Serializable {

    //歌曲列表
    @JSONField(name = "songs")
    public List<SongPO> songs;

    //分页信息
    @JSONField(name = "pagingVO")
    public ResponsePagingPO pagingVO;
}
