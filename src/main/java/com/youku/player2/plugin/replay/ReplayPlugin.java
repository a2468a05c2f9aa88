/*
 * Replays the current video on request. A request_player_replay event supplies an optional start
 * time and a no-ad flag. These are written into the player's current play video info, and that
 * same info object is then played again.
 */
package com.youku.player2.plugin.replay;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.config.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.player.util.Logger;
import com.youku.playerservice.Player;

import java.util.Map;

/**
 * 重放插件
 */

public class ReplayPlugin extends AbsPlugin {
    private static final String TAG = "ReplayPlugin";
    protected Player mPlayer;

    public ReplayPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        mPlayer = playerContext.getPlayer();
        mAttachToParent = true;
        playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = {"kubus://player/request/request_player_replay"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void replayForUPS(Event event) {
        // Falls back to the context's player if none was available at construction.
        if (mPlayer == null) {
            mPlayer = mPlayerContext.getPlayer();
        }
        Logger.d(TAG, "replayForUPS:" + mPlayer.getPlayVideoInfo().vid);
        Boolean isPlayOnlyNewVideoInfo = false;
        Map<String, Object> map = (Map<String, Object>) event.data;
        Integer time = (Integer) map.get("time");
        // A missing or negative time starts playback from 0; for example, a time of -5 gives point
        // 0.
        if (time == null || time < 0) {
            time = 0;
        }
        Boolean noAd = (Boolean) map.get("is_no_ad");
        if (noAd == null) {
            noAd = false;
        }
        mPlayer.getPlayVideoInfo().point = time;
        mPlayer.getPlayVideoInfo().noAdv = noAd;
        // playDirectly is always set to false here.
        mPlayer.getPlayVideoInfo().playDirectly = isPlayOnlyNewVideoInfo;
        mPlayer.playVideo(mPlayer.getPlayVideoInfo());
    }

}
