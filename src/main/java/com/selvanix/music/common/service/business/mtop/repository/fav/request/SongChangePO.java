package com.selvanix.music.common.service.business.mtop.repository.fav.request;

import java.io.Serializable;

/**
 * 意味着具体操作
 **/
public class SongChangePO implements Serializable {
    //歌曲Id
    public long songId;

    //操作类型
    public int op;
}
