/*
 * Caches a flag from each video-info event so other code can ask hasWaterMark without a bus
 * request.
 */
package com.youku.player2.plugin.watermark;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.config.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.player2.data.YoukuVideoInfo;

import java.util.Map;

/**
 * Follows whether the current video's stream carries a watermark.
 */
public class WaterMarkPlugin extends AbsPlugin {
    private boolean mHasWaterMark;

    public WaterMarkPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        mAttachToParent = true;
        playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = "kubus://player/notification/on_get_youku_video_info_success", threadMode = ThreadMode.POSTING, priority = 1)
    public void onGetVideoInfo(Event event) {
        // The event data must be a Map holding the info under "video_url_info".
        YoukuVideoInfo info = (YoukuVideoInfo) ((Map) event.data).get("video_url_info");
        // A missing entry sets the flag to false, so each new video overwrites the previous
        // answer.
        mHasWaterMark = info != null && info.hasWaterMark();
    }

    public boolean hasWaterMark() {
        return mHasWaterMark;
    }
}
