/*
 * Four constants that tell kinds of download apart; no behavior is attached here.
 */
package com.selvanix.music.common.service.business.download;

public enum DownLoadType {
    NORMAL_DOWNLOAD,
    MUSIC_PACKAGE_DOWNLOAD,
    WIFI_AUTO_DOWNLOAD,
    LYRIC_DOWNLOAD
}
