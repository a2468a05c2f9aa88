/*
 * Groups of int constants, declared as annotation types, for song rows: quality, storage state,
 * rank change and rank id style.
 */
package com.selvanix.music.common.service.business.songitem.constant;

public class SongItemConstants {
    public @interface Quality {
        int HQ = 0;
        int SQ = 1;
        int DEMO = 2;
    }

    public @interface Storage {
        int CLOUD = 0;
        int DOWNLOAD_LOADING = 1;
        int DOWNLOAD_WAITING = 2;
        int LOCAL_IMPORT = 3;
        int LOCAL_SUCCESS = 4;
        int LOCAL_CACHE_SUCCESS = 5;
        int LOCAL_CACHE_FAILURE = 6;
        int CACHE = 7;
    }

    /**
     * ChartSong picks one of these for the rank change icon; numbering restarts at 0 in every
     * group.
     */
    public @interface Rank {
        int UP = 0;
        int DOWN = 1;
        int PRESERVE = 2;
        int NEW = 3;
    }

    public @interface RankIdStyle {
        int NORMAL = 0;
        int FRONT = 1;
        int BEHIND = 2;
    }
}
