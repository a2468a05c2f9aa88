/*
 * Chained download options for song-list menus. Both are off by default, and each setter returns
 * this.
 */
package com.selvanix.music.common.service.business.widget.contextmenu;

public class SongListMenuParam {

    /**
     * Package-private, so only classes in this package read it.
     */
    boolean mDeleteLocalSongWhenDownloaded = false;

    boolean mUpdateSongWhenDownload = false; // 下载时,默认应该使用传进来的song, 当 设置 该参数为true 时，会使用返回的新对象

    public SongListMenuParam() {
    }

    public SongListMenuParam deleteLocalSongWhenDownloaded(boolean isDeleteLocalSongWhenDownloaded) {
        mDeleteLocalSongWhenDownloaded = isDeleteLocalSongWhenDownloaded;
        return this;
    }

    public SongListMenuParam updateSongWhenDownload(boolean isUpdateSongWhenDownload) {
        mUpdateSongWhenDownload = isUpdateSongWhenDownload;
        return this;
    }
}
