/*
 * Genre songs response: a list of SongPO under the JSON key "songs" and a ResponsePagingPO under
 * "pagingVO", both bound by fastjson.
 */
package com.selvanix.music.common.service.business.mtop.repository.genre.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvanix.music.common.service.business.mtop.model.ResponsePagingPO;
import com.selvanix.music.common.service.business.mtop.model.SongPO;

import java.io.Serializable;
import java.util.List;

public class GenreSongsResp implements Serializable {
    @JSONField(name = "pagingVO")
    public ResponsePagingPO pagingVO;
    @JSONField(name = "songs")
    public List<SongPO> songs;
}
