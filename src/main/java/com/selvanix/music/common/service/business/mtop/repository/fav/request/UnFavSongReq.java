package com.selvanix.music.common.service.business.mtop.repository.fav.request;

import java.io.Serializable;

/**
 * @Description 取消收藏一首歌
 **/
public class UnFavSongReq implements Serializable{
    //取消收藏的歌曲id
    public long songId;
}
