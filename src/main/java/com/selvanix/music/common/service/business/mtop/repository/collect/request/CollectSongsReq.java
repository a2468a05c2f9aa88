package com.selvanix.music.common.service.business.mtop.repository.collect.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvanix.music.common.service.business.mtop.model.RequestPagingPO;

import java.io.Serializable;

/**
 * @Description 获取收藏夹歌曲Req
 **/
public class CollectSongsReq implements Serializable {

    //收藏夹id
    @JSONField(name = "listId")
    public long listId;

    //是否获取歌曲的播放次数
    @JSONField(name = "includeFreq")
    public boolean includeFreq;

    //歌曲id
    @JSONField(name = "songIds")
    public String songIds;

    //分页信息
    @JSONField(name = "pagingVO")
    public RequestPagingPO pagingVO;
}
