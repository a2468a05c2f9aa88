/*
 * Wraps one bus request in a typed call.
 */
package com.youku.player2.util;

import com.youku.kubus.Event;
import com.youku.oneplayer.KubusUtils;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.data.YoukuVideoInfo;

/**
 * Asks the player plugin for the current video's info over the bus (null before any is known).
 */
public class VideoInfoUtils {
    public static YoukuVideoInfo getYoukuVideoInfo(PlayerContext playerContext) {
        // Whatever the responder returns is cast here; null passes through unchanged.
        return (YoukuVideoInfo) KubusUtils.request(playerContext, new Event("kubus://player/request/getyouku_video_info"));
    }
}
