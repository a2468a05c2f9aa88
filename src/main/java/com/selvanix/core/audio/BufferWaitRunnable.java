/*
 * Runs whenever playback must wait for data, reposting itself until a remote source has enough
 * audio buffered. It then resets the backoff, reports buffering done, catches the engine up to a
 * pending seek target and resumes if play is wanted.
 */
package com.selvanix.core.audio;

import android.os.SystemClock;

import com.selvanix.music.config.AppConfig;
import com.selvanix.music.util.logtrack.LogTrack;

class BufferWaitRunnable implements Runnable {
    final TTAudioPlayer player;

    BufferWaitRunnable(TTAudioPlayer p) {
        player = p;
    }

    public final void run() {
        player.playerHandler.removeCallbacks(this);
        long speed = 1;
        int bufferPos = player.getBufferPosition();
        long elapsed = SystemClock.uptimeMillis() - player.loadStartTime;
        // This check applies only within 2000 ms of loadStartTime and only while the ratio is
        // under 2. A measured speed below 50 counts as too slow and forces another wait, even if
        // the buffer check passes.
        if (!player.localSource && elapsed < 2000 && bufferPos >= 0 && player.waitBackoffRatio < 2f) {
            speed = player.bufferSpeedMonitor.getSpeed(bufferPos);
            LogTrack.errorFormat("~~speed:%d", speed);
            if (speed < 50) {
                speed = 0;
            } else {
                speed = 1;
            }
        }
        if (!player.localSource && (!player.isBufferEnough() || speed == 0)) {
            LogTrack.info("wait for more buffer data");
            player.playerHandler.postDelayed(this, AppConfig.successCode);
            // Each wait scales the ratio by AppConfig.scaleFactor, capped at 2. isBufferEnough
            // multiplies its required lead by this ratio, so repeated waits demand more buffered
            // audio.
            player.waitBackoffRatio = Math.min(2f, player.waitBackoffRatio * AppConfig.scaleFactor);
            player.recordTrace("12-1");
            return;
        }
        player.waitBackoffRatio = 1f;
        LogTrack.error("onBufferingDone");
        player.recordTrace("12-2");
        if (player.listener != null) {
            player.listener.onBlockBufferDone();
        }
        // Only a forward gap is closed here, where the engine is behind the seek target. The short
        // mute hides the jump. In buffer mode the engine position is not changed here.
        if (player.curMediaPlayer.getPosition() < player.seekRunnable.getOverrideSeekPosition()) {
            LogTrack.infoAlt("mCurMediaPlayer.getPosition():" + player.curMediaPlayer.getPosition() + " mSeekRunnable.getOverrideSeekPosition():" + player.seekRunnable.getOverrideSeekPosition());
            player.recordTrace("12-3");
            LogTrack.errorFormat("TTAudioPlayer seek to %d ", player.seekRunnable.getOverrideSeekPosition());
            player.muteBriefly();
            if (!player.bufferMode) {
                player.curMediaPlayer.setPosition(player.seekRunnable.getOverrideSeekPosition(), 0);
            }
        }
        if (player.overridePlaying.get()) {
            player.resumeInternal();
        }
    }
}
