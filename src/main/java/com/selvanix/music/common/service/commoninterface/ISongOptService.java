/*
 * Declares single-song actions. favSong, unFavSong and isFavSongAsync report a Boolean to an
 * RxJava Consumer, while downloadSong and addSongToCollect return nothing. favSong also takes an
 * isFav flag even though a separate unFavSong exists. isFavSongAsync identifies the song by both a
 * local id and a song id.
 */
package com.selvanix.music.common.service.commoninterface;

import android.content.Context;

import com.selvanix.music.common.service.business.model.Song;

import io.reactivex.functions.Consumer;

public interface ISongOptService {
    String SERVICE_NAME = "ISongOptService";
    String PROXY_NAME = "ISongOptServiceProxy";

    /**
     * 喜欢歌曲
     */
    void favSong(Context context,Song song, boolean isFav,Consumer<Boolean> subscriber);

    /**
     * 取消喜欢
     */
    void unFavSong(Context context,Song song,Consumer<Boolean> subscriber);

    /**
     * 下载
     */
    void downloadSong(Song song);

    /**
     * 添加到歌单
     */
    void addSongToCollect(Song song);

    /**
     * 单首歌曲是否已经喜欢
     */
    void isFavSongAsync(long songLocalId,long songId,Consumer<Boolean> subscriber);
}
