/*
 * Request body for genre albums, with an id, a type and a paging object; type is a long here,
 * while GenreSongsReq holds it as an int.
 */
package com.selvanix.music.common.service.business.mtop.repository.genre.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvanix.music.common.service.business.mtop.model.RequestPagingPO;

import java.io.Serializable;

public class GenresAlbumReq implements Serializable {
    @JSONField(name = "id")
    public long id;
    @JSONField(name = "pagingVO")
    public RequestPagingPO pagingVO;
    @JSONField(name = "type")
    public long type;
}
