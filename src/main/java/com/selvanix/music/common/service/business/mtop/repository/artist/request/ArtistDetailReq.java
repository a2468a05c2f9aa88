package com.selvanix.music.common.service.business.mtop.repository.artist.request;

import java.io.Serializable;

/**
 * @description <p>获取艺术家详情Req</p>
 */
public class ArtistDetailReq implements Serializable {

    /**
     * 艺术家id
     */
    public long artistId;

}
