/*
 * Single-field request body carrying the song id for favSong.
 */
package com.selvanix.music.common.service.business.mtop.repository.fav.request;

import java.io.Serializable;

/**
 * @Description 收藏单曲的请求体
 **/
public class FavSongReq implements Serializable {
    public long songId;
}
