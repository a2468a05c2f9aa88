package com.selvanix.music.common.service.business.mtop.repository.artist.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvanix.music.common.service.business.mtop.model.AlbumPO;
import com.selvanix.music.common.service.business.mtop.model.ResponsePagingPO;

import java.io.Serializable;
import java.util.List;

/**
 * @description <p>获取艺人专辑Response</p>
 */
public class ArtistAlbumResp implements Serializable {

    /**
     * 专辑列表
     */
    @JSONField(name = "albums")
    public List<AlbumPO> mAlbumPOS;

    /**
     * 分页信息
     */
    @JSONField(name = "pagingVO")
    public ResponsePagingPO pagingPO;

    /**
     * 专辑总数
     */
    @JSONField(name = "total")
    public int total;

}
