/*
 * Carries a song's name, numeric id and logo string for JSON transfer, with each field bound by
 * @JSONField to its key.
 */
package com.ali.music.api.xuser.facade.data;

import com.alibaba.fastjson.annotation.JSONField;

@SuppressWarnings("serial")
public class NearBySongPO implements java.io.Serializable {
	
	/** @serial */
    @JSONField(name="songName")
    private java.lang.String mSongName = "";
    /** @serial */
    @JSONField(name="songId")
    private long mSongId;
    /** @serial */
    @JSONField(name="songLogo")
    private java.lang.String mSongLogo = "";

    /**
     * 歌曲名称
     */
    public java.lang.String getSongName() {
        return mSongName;
    }

    /**
     * Stores the argument as given, so passing null replaces the empty-string default and
     * getSongName will then return null.
     */
    public void setSongName(java.lang.String songName) {
        mSongName = songName;
    }

    /**
     * 歌曲ID
     */
    public long getSongId() {
        return mSongId;
    }

    public void setSongId(long songId) {
        mSongId = songId;
    }

    public java.lang.String getSongLogo() {
        return mSongLogo;
    }

    public void setSongLogo(java.lang.String songLogo) {
        mSongLogo = songLogo;
    }
    

}
