package com.selvanix.music.common.service.business.mtop.repository.artist.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvanix.music.common.service.business.mtop.model.RequestPagingPO;

import java.io.Serializable;

/**
 * @description <p>获取艺人专辑Request</p>
 */
public class ArtistAlbumReq implements Serializable {

    /**
     * 艺人id
     */
    @JSONField(name = "artistId")
    public long mArtistId;

    /**
     * 分页信息
     */
    @JSONField(name = "pagingVO")
    public RequestPagingPO mPageVo;
}
