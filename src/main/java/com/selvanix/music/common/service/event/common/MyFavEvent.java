/*
 * Extends FavEvent with an action string and a list of song ids. The inherited public fields are
 * still available alongside these. The constants are action strings that can be set through
 * setAction. The Chinese notes on them name the target: favorited playlist, album, artist, a
 * created playlist, or a single song.
 */
package com.selvanix.music.common.service.event.common;

import java.util.List;

public class MyFavEvent extends FavEvent {
    public static final String ACTION_MY_FAV_MV = "fm.xiami.main.action_my_fav_mv";// MV
    public static final String ACTION_MY_FAV_COLLECT = "fm.xiami.main.action_my_fav_collect";// 收藏歌单
    public static final String ACTION_MY_FAV_ALBUM = "fm.xiami.main.action_my_fav_album";// 收藏专辑
    public static final String ACTION_MY_FAV_ARTIST = "fm.xiami.main.action_my_fav_artist";// 收藏艺人
    public static final String ACTION_MY_CREATE_COLLECT = "fm.xiami.main.action_my_create_collect";// 创建歌单
    public static final String ACTION_MY_FAV_SONG = "fm.xiami.main.action_my_fav_song";// 收藏单曲

    /**
     * Null until setAction is called.
     */
    private String mAction;
    /**
     * The list reference is stored and returned as given, without copying.
     */
    private List<Long> mSongIdList;

    public List<Long> getSongIdList() {
        return mSongIdList;
    }

    public void setSongIdList(List<Long> songIdList) {
        mSongIdList = songIdList;
    }

    public String getAction() {
        return mAction;
    }

    public void setAction(String action) {
        mAction = action;
    }
}
