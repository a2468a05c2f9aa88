/*
 * Declares song-item queries installed through BusinessBridge.setSongItemBridge: the current song,
 * playing and storage lookups returning SongItemBindUtil.QueryInfo, and a local-info sync.
 */
package com.selvanix.music.common.service.business.bridge;

import android.support.annotation.Nullable;

import com.selvanix.music.common.service.business.model.Song;
import com.selvanix.music.common.service.business.songitem.util.SongItemBindUtil;

public interface ISongItemBridge {
    /**
     * Implementations must accept a null song here.
     */
    boolean isSupportedThirdPartyPlatform(@Nullable Song song);
    Song getCurrentSong();
    SongItemBindUtil.QueryInfo querySongPlaying(Song requestSong);
    SongItemBindUtil.QueryInfo querySongStorage(Song requestSong, SongItemBindUtil.QueryStorageParam queryStorageParam);
    void syncSongLocalInfo(Song song);
}
