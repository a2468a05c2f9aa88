/*
 * Holds one static song list shared across the process. set appends rather than replaces, so a
 * fresh selection needs clear first.
 */
package com.selvanix.music.common.service.business.cache;

import com.selvanix.music.common.service.business.model.Song;
import com.selvanix.music.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class BatchSelectSongListCache {
    private static final List<Song> LIST = new ArrayList<>();

    public synchronized static void set(List<Song> songs) {
        LIST.addAll(songs);
    }

    public synchronized static void clear() {
        LIST.clear();
    }

    /**
     * Returns the live list itself, not a copy.
     */
    public static List<Song> get() {
        return LIST;
    }

    public static boolean empty() {
        return ListUtil.isEmpty(LIST);
    }
}
