/*
 * Request body for syncFavSongs, filled field by field from that method's four arguments.
 */
package com.selvanix.music.common.service.business.mtop.repository.fav.request;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 同步歌曲的请求
 **/
public class SyncSongsReq implements Serializable {
    //客户端管理的本地usn
    public long usn;

    public boolean eof;

    //单次同步的数量上限
    public int limit;

    // 歌曲变化
    public List<SongChangePO> changes;
}
