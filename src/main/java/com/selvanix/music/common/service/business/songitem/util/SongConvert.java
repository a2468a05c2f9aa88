/*
 * Turns a list of Song into a new list of BaseSong, one per input in the same order, each filled
 * by copyValue; a null input yields an empty list, never null.
 */
package com.selvanix.music.common.service.business.songitem.util;

import com.selvanix.music.common.service.business.model.Song;
import com.selvanix.music.common.service.business.songitem.song.BaseSong;

import java.util.ArrayList;
import java.util.List;

public class SongConvert {

    public static List<BaseSong> convert2BaseSong(List<Song> originSongs) {
        List<BaseSong> songs = new ArrayList<>();
        if (originSongs != null) {
            BaseSong baseSong;
            for (Song song : originSongs) {
                baseSong = new BaseSong();
                baseSong.copyValue(song);
                songs.add(baseSong);
            }
        }

        return songs;
    }
}
