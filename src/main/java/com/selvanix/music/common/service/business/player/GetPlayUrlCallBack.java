package com.selvanix.music.common.service.business.player;

import com.selvanix.music.common.service.business.model.Song;

/**
 * 获取播放url的回调
 *
 */

public interface GetPlayUrlCallBack {

    /**
     * 获取播放URL
     */
    String getPlayUrl(Song song, boolean checkFreeFlow);

}
