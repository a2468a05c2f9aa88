/*
 * Response body for the artist-detail call.
 */
package com.selvanix.music.common.service.business.mtop.repository.artist.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvanix.music.common.service.business.mtop.model.ArtistPO;
import com.selvanix.music.common.service.business.mtop.model.TicketPO;

import java.io.Serializable;

/**
 * @description <p>获取艺术家详情Response</p>
 */
public class ArtistDetailResp implements Serializable {

    /**
     * Has no annotation, so fastjson reads it from the key artistDetailVO.
     */
    public ArtistPO artistDetailVO;//艺人详情

    /**
     * The Java name ticket differs from the JSON key, so this annotation is what maps
     * damaiTicketDetail onto it.
     */
    @JSONField(name = "damaiTicketDetail")
    public TicketPO ticket;//演出详情
}
