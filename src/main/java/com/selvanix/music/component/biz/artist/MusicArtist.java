/*
 * Data for one artist item; strings start empty, so unset fields show blank text and no play icon.
 */
package com.selvanix.music.component.biz.artist;

import com.selvanix.music.component.biz.BaseModel;

/**
 * 歌手组件的数据
 */

public class MusicArtist extends BaseModel {

    public String title = "";
    public String avatar = "";
    public String tag = "";
    public String playUrl = "";
    public boolean isShowMusicianIcon = false;/*是否显示音乐人角标*/
    public int visit;
}
