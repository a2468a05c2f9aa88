/*
 * Genre albums response: a list of AlbumPO under the JSON key "albums" and a ResponsePagingPO
 * under "pagingVO", both bound by fastjson.
 */
package com.selvanix.music.common.service.business.mtop.repository.genre.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvanix.music.common.service.business.mtop.model.AlbumPO;
import com.selvanix.music.common.service.business.mtop.model.ResponsePagingPO;

import java.io.Serializable;
import java.util.List;

public class GenresAlbumsResp implements Serializable {
    @JSONField(name = "albums")
    public List<AlbumPO> albums;
    @JSONField(name = "pagingVO")
    public ResponsePagingPO pagingVO;
}
