/*
 * Source-retained annotation whose int constants are the target-type codes placed in the type
 * field of the favorite requests. The codes are not contiguous: after 9 come 14, 19 and 30.
 */
package com.selvanix.music.common.service.business.mtop.repository.fav.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MyFavType {
    //单曲
    int TYPE_SONG = 1;

    //专辑
    int TYPE_ALBUM = 2;

    //歌手
    int TYPE_ARTIST = 3;

    //MV
    int TYPE_MV = 4;

    //精选集
    int TYPE_COLLECT = 5;

    //单曲反喜欢
    int TYPE_SONG_UNLIKE = 6;

    //歌手反喜欢
    int TYPE_ARTIST_UNLIKE = 7;

    //同名电台
    int TYPE_RADIO = 8;

    //头条
    int TYPE_HEADLINE = 9;

    // 视频
    int TYPE_VIDEO = 19;

    //Vlive
    int TYPE_VLIVE = 14;

    int TYPE_YOUKU_VIDEO = 30;
}
