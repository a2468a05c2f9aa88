/*
 * Resolves an ISongOptService under ISongOptServiceProxy, or a fallback whose favourite, collect
 * and download operations do nothing.
 */
package com.selvanix.music.common.service.commoninterface.utils;

import android.content.Context;

import com.selvanix.music.common.service.business.model.Song;
import com.selvanix.music.common.service.commoninterface.ISongOptService;

import io.reactivex.functions.Consumer;

public class SongOptServiceUtil  {
    public static ISongOptService getService() {
        return BaseServiceUtil.innerGetService("ISongOptServiceProxy", "ISongOptService", new AbsSongOptService());
    }

    /**
     * The fallback never calls the Consumer passed to favSong, unFavSong or isFavSongAsync, so
     * callers waiting for a favourite result or status get no answer.
     */
    public static class AbsSongOptService implements ISongOptService {

        @Override
        public void favSong(Context context, Song song, boolean syncFavCloud, Consumer<Boolean> consumer) {

        }

        @Override
        public void unFavSong(Context context, Song song, Consumer<Boolean> consumer) {

        }

        @Override
        public void isFavSongAsync(long userId, long songId, Consumer<Boolean> consumer) {

        }

        /**
         * addSongToCollect and downloadSong ignore the song.
         */
        @Override
        public void addSongToCollect(Song song) {

        }

        @Override
        public void downloadSong(Song song) {

        }
    }
}
