/*
 * Response body for the album-detail call, carrying the album and the ticket details.
 */
package com.selvanix.music.common.service.business.mtop.repository.album.response;

import com.selvanix.music.common.service.business.mtop.model.AlbumPO;
import com.selvanix.music.common.service.business.mtop.model.TicketPO;

import java.io.Serializable;

/**
 * @Description <p>获取专辑详情</p>
 */
public class GetAlbumDetailResp implements Serializable {
    /**
     * 专辑详情
     */
    public AlbumPO albumDetail;

    /**
     * Has no JSONField annotation, so it is read from the key of the same name.
     */
    public TicketPO damaiTicketDetail;
}
