package com.selvanix.music.common.service.business.mtop.repository.album.request;

import java.io.Serializable;

/**
 * @Description <p>获取专辑详情</p>
 */
public class GetAlbumDetailReq implements Serializable {
    /**
     * 专辑id
     */
    public long albumId;
}
