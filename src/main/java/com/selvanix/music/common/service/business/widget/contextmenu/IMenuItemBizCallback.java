/*
 * Receives the results of business actions started from menu items. Favouriting and unfavouriting
 * songs, albums, artists and collects each report the object and a success flag. Song deletion
 * also reports success, while restore and queueing report only the song.
 */
package com.selvanix.music.common.service.business.widget.contextmenu;

import com.selvanix.music.common.service.business.model.Album;
import com.selvanix.music.common.service.business.model.Artist;
import com.selvanix.music.common.service.business.model.Collect;
import com.selvanix.music.common.service.business.model.Song;

public interface IMenuItemBizCallback {

    // 成功或者失败的回调
    void onSongFavResult(Song song, boolean success);

    void onAlbumFavResult(Album album, boolean success);

    void onArtistFavResult(Artist artist, boolean success);

    void onCollectFavResult(Collect collect, boolean success);

    void onSongUnfavResult(Song song, boolean success);

    void onAlbumUnfavResult(Album album, boolean success);

    void onArtistUnfavResult(Artist artist, boolean success);

    void onCollectUnfavResult(Collect collect, boolean success);

    /**
     * Carries a SongExt rather than a Song, and has no success flag.
     */
    void onSongExtResult(SongExt songExt);

    // 删除
    void onSongDelete(Song song, boolean success);

    // 回收恢复到歌单
    void onSongRestore(Song song);

    // 加入下一首播放
    void onSongAdd2NextPlay(Song song);

    // 添加到播放列表
    void onSongAdd2PlayList(Song song);
}
