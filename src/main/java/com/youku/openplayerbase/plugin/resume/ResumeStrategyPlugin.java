/*
 * Links player state to the Activity lifecycle through two bus events. On pause, a playing player
 * is paused and mNeedResume records that. On resume, only a player stopped by that pause is
 * started again. The flag can also be read and set through the IAutoResumeStrategy methods.
 */
package com.youku.openplayerbase.plugin.resume;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.config.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.playerservice.Chain;
import com.youku.playerservice.Player;

/**
 * Pauses the player when the Activity pauses and plays on when it resumes, if it was playing.
 */
public class ResumeStrategyPlugin extends AbsPlugin implements IAutoResumeStrategy {
    /**
     * Set only when the pause event stopped a playing player, so a video the user had paused stays
     * paused after resume.
     */
    private boolean mNeedResume;

    public ResumeStrategyPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        mAttachToParent = true;
        // Registering here lets the @Subscribe methods below get activity events on the posting
        // thread.
        playerContext.getEventBus().register(this);
    }

    @Override
    public boolean needResume() {
        return mNeedResume;
    }

    @Override
    public void setNeedResume(boolean needResume) {
        mNeedResume = needResume;
    }

    @Override
    public void intercept(Chain<Void> chain) {
        // Every chain step passes straight on; this plugin adds no condition.
        chain.proceed();
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_pause", threadMode = ThreadMode.POSTING, priority = 1)
    public void onActivityPause(Event event) {
        Player player = mPlayerContext.getPlayer();
        if (player != null && player.isPlaying()) {
            setNeedResume(true);
            player.pause();
        }
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_resume", threadMode = ThreadMode.POSTING, priority = 1)
    public void onActivityResume(Event event) {
        Player player = mPlayerContext.getPlayer();
        // The flag is cleared before start, so a repeated resume event does not start the player
        // again.
        if (player != null && needResume()) {
            setNeedResume(false);
            player.start();
        }
    }
}
