/*
 * Request body for genre songs; fastjson binds each field to the JSON key of the same name.
 * isRepresentative is an int flag rather than a boolean, and GenreRepository only ever sets it to
 * 0 or 1.
 */
package com.selvanix.music.common.service.business.mtop.repository.genre.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvanix.music.common.service.business.mtop.model.RequestPagingPO;

import java.io.Serializable;

public class GenreSongsReq implements Serializable {
    @JSONField(name = "backwardOffsale")
    public int backwardOffsale;
    @JSONField(name = "id")
    public long id;
    @JSONField(name = "isRepresentative")
    public int isRepresentative;
    @JSONField(name = "orderBy")
    public int orderBy;
    @JSONField(name = "pagingVO")
    public RequestPagingPO pagingVO;
    @JSONField(name = "type")
    public int type;
}
