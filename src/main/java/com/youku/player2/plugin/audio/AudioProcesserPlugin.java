/*
 * Ties audio focus to player events from the bus. A start event requests lasting music-stream
 * focus, with this plugin as the focus listener. Release or completion gives focus back. When the
 * system reports that focus is lost for good, a playing player is paused.
 */
package com.youku.player2.plugin.audio;

import android.content.Context;
import android.media.AudioManager;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.config.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.playerservice.Player;

/**
 * Holds the audio focus while the player plays and pauses the player when another app takes it.
 */
public class AudioProcesserPlugin extends AbsPlugin implements AudioManager.OnAudioFocusChangeListener {
    private final AudioManager mAudioManager;

    public AudioProcesserPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        mAttachToParent = true;
        // getSystemService can return null, which is why each handler checks the manager before
        // use.
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_start", threadMode = ThreadMode.POSTING, priority = 1)
    public void onPlayerStart(Event event) {
        if (mAudioManager != null) {
            // Requested on every start event, so resuming after a pause asks for focus again.
            mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_release", "kubus://player/notification/on_player_completion"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onPlayerStop(Event event) {
        if (mAudioManager != null) {
            // Focus is given back on release or completion but not on pause, so a paused player
            // keeps it.
            mAudioManager.abandonAudioFocus(this);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Player player = mPlayerContext == null ? null : mPlayerContext.getPlayer();
        // Only permanent loss pauses. Transient loss and ducking leave playback running, and
        // regaining focus starts nothing.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS && player != null && player.isPlaying()) {
            player.pause();
        }
    }
}
