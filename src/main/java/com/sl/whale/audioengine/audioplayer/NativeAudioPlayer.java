/*
 * Adapts NativeMp3Player to the BaseAudioPlayer interface. Each call first runs the base class
 * step and then the native player step, so the base state and the native playback change together.
 * The native player's exceptions for missing setup become a printed trace or a zero sample rate
 * instead of reaching the caller. Its completion callback is wrapped so listeners receive this
 * player.
 */
package com.sl.whale.audioengine.audioplayer;

import android.content.Context;

import com.sl.whale.audioengine.recording.service.PlayerService;
import com.sl.whale.audioengine.recording.service.impl.player.common.NativeMp3Player;

/**
 * Default player (type 1): a file decoded by the native decoder and played by NativeMp3Player.
 */
public class NativeAudioPlayer extends BaseAudioPlayer {
    private final NativeMp3Player player = new NativeMp3Player();

    public NativeAudioPlayer(Context context) {
        super(context);
    }

    @Override
    public boolean setDataSource(String path) {
        // The source is always opened with no start offset and no original track.
        return player.setDataSource(path, 0);
    }

    @Override
    public void prepare() {
        player.prepare();
    }

    @Override
    public void start() {
        super.start();
        try {
            player.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stop() {
        super.stop();
        player.stop();
    }

    @Override
    public void release() {
        super.release();
        // NativeMp3Player.stop() already joins the play thread, releases the AudioTrack and closes
        // the decoder, so releasing needs no other native call.
        player.stop();
    }

    @Override
    public int getDuration() {
        return player.getDurationMills();
    }

    @Override
    public int getSampleRate() {
        try {
            return player.getAccompanySampleRate();
        } catch (IllegalStateException e) {
            // Reports 0 when no data source has been set yet.
            return 0;
        }
    }

    @Override
    public int getCurrentPosition() {
        return player.getCurrentTimeMills();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void setOnCompletionListener(final OnCompletionListener listener) {
        // A null listener clears the native callback instead of wrapping null.
        player.setOnCompletionListener(listener == null ? null : new PlayerService.OnCompletionListener() {
            @Override
            public void onCompletion() {
                listener.onCompletion(NativeAudioPlayer.this);
            }
        });
    }
}
