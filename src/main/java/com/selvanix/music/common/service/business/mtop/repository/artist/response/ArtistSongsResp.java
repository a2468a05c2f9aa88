package com.selvanix.music.common.service.business.mtop.repository.artist.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvanix.music.common.service.business.mtop.model.ResponsePagingPO;
import com.selvanix.music.common.service.business.mtop.model.SongPO;

import java.io.Serializable;
import java.util.List;

/**
 * @description <p>获取艺人歌曲Response</p>
 */
public class ArtistSongsResp implements Serializable {

    /**
     * songVOs分页信息
     */
    @JSONField(name = "pagingVO")
    public ResponsePagingPO mResponsePageVo;

    /**
     * 歌曲列表
     */
    @JSONField(name = "songs")
    public List<SongPO> mSongBasePOs;
}
