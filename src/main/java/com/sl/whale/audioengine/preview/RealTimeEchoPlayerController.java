package com.sl.whale.audioengine.preview;

import android.os.Handler;

import java.util.TimerTask;

/**
 * Implements the player's callbacks with empty bodies and provides a position read plus a timer
 * task that posts that position to a Handler as UPDATE_PLAY_VOICE_PROGRESS, with the milliseconds
 * in arg1.
 */
public class RealTimeEchoPlayerController implements IPlayerController,
        RealTimeEchoPlayer.OnBufferingUpdateListener, RealTimeEchoPlayer.OnPreparedListener,
        RealTimeEchoPlayer.PlayerStatusListener {

    private RealTimeEchoPlayer player;
    private Handler handler;

    public void onPlaying(int currentPosition, int duration, boolean playing) {

    }

    public void onCompletion() {

    }

    public void onError(int type) {

    }

    public void onPrepared(RealTimeEchoPlayer player) {

    }

    public void onBufferingUpdate(RealTimeEchoPlayer player, int percent) {

    }

    public int positionOffset;

    /**
     * Player position plus positionOffset; any exception gives 0.
     */
    public int getCurrentPosition() {
        int position = 0;
        try {
            position = player.getPlaybackPositionMs() + positionOffset;
            return position;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return position;
    }

    class MusicTimerTask extends TimerTask {

        @Override
        public void run() {
            int currPos = getCurrentPosition();
            // A position of 0 is not posted, so nothing is sent before playback reports a
            // position.
            if (currPos != 0 && handler != null) {
                handler.sendMessage(handler.obtainMessage(UPDATE_PLAY_VOICE_PROGRESS, currPos, 0));
            }
        }
    }
}
