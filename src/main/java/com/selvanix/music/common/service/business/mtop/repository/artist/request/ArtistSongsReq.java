/*
 * Request body for the artist-songs call. JSONField annotations map the Java fields to the keys
 * backwardOffSale, artistId and pagingVO.
 */
package com.selvanix.music.common.service.business.mtop.repository.artist.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvanix.music.common.service.business.mtop.model.RequestPagingPO;

import java.io.Serializable;

/**
 * @description <p>获取艺人歌曲Request</p>
 */
public class ArtistSongsReq implements Serializable {
    /**
     * 是否回溯下架
     */
    @JSONField(name = "backwardOffSale")
    public boolean isBackwardOffSale;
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


    /**
     * Has no annotation, so it is sent under the key type. ArtistRepository sets it to 0 unless
     * the caller passes a type.
     */
    public int type;
}
