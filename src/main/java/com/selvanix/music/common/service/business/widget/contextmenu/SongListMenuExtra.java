/*
 * Carries a song plus invalid and local flags for menu decisions. isXiamiSong and isBackUpSong
 * need song to be non-null.
 */
package com.selvanix.music.common.service.business.widget.contextmenu;

import com.selvanix.music.common.service.business.model.Song;

public class SongListMenuExtra {

    public Song song;

    public boolean songInvalid;

    public boolean songLocal;

    public boolean isXiamiSong() {
        // Only a positive id counts; zero or a negative id returns false.
        return song.getSongId() > 0;
    }

    public boolean isValidSong() {
        return !songInvalid;
    }

    public boolean isBackUpSong() {
        return song.isBackUpIdExist();
    }

    public boolean isLocalSong() {
        return songLocal;
    }
}
